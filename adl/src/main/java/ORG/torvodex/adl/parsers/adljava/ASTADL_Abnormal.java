package ORG.torvodex.adl.parsers.adljava;

/** ADL_Abnormal node; typed by the type checker. */
public class ASTADL_Abnormal extends TypedNode {
  public ASTADL_Abnormal(int id) {
    super(id);
  }

  public ASTADL_Abnormal(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
