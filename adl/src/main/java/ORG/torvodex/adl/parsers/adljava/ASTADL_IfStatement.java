package ORG.torvodex.adl.parsers.adljava;

/** ADL_IfStatement node; typed by the type checker. */
public class ASTADL_IfStatement extends TypedNode {
  public ASTADL_IfStatement(int id) {
    super(id);
  }

  public ASTADL_IfStatement(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
