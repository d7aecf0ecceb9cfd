package ORG.torvodex.adl.parsers.adljava;

/** ADL_Statement node; typed by the type checker. */
public class ASTADL_Statement extends TypedNode {
  public ASTADL_Statement(int id) {
    super(id);
  }

  public ASTADL_Statement(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
