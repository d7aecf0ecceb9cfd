package ORG.torvodex.adl.parsers.adljava;

/** ADL_TryStatement node; typed by the type checker. */
public class ASTADL_TryStatement extends TypedNode {
  public ASTADL_TryStatement(int id) {
    super(id);
  }

  public ASTADL_TryStatement(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
