package ORG.torvodex.adl.parsers.adljava;

/** TDD_DatasetMember node; typed by the type checker. */
public class ASTTDD_DatasetMember extends TypedNode {
  public ASTTDD_DatasetMember(int id) {
    super(id);
  }

  public ASTTDD_DatasetMember(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
