package ORG.torvodex.adl.parsers.adljava;

/** TDD_DatasetLiteral node; typed by the type checker. */
public class ASTTDD_DatasetLiteral extends TypedNode {
  public ASTTDD_DatasetLiteral(int id) {
    super(id);
  }

  public ASTTDD_DatasetLiteral(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
