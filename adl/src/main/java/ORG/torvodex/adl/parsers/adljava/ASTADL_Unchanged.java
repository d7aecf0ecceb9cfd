package ORG.torvodex.adl.parsers.adljava;

/** ADL_Unchanged node; typed by the type checker. */
public class ASTADL_Unchanged extends TypedNode {
  public ASTADL_Unchanged(int id) {
    super(id);
  }

  public ASTADL_Unchanged(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
