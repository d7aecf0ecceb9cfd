package ORG.torvodex.adl.parsers.adljava;

/** ADL_Return node; typed by the type checker. */
public class ASTADL_Return extends TypedNode {
  public ASTADL_Return(int id) {
    super(id);
  }

  public ASTADL_Return(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
