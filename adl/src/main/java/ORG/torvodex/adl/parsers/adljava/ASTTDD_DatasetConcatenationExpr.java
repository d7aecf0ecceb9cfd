package ORG.torvodex.adl.parsers.adljava;

/** TDD_DatasetConcatenationExpr node; typed by the type checker. */
public class ASTTDD_DatasetConcatenationExpr extends TypedNode {
  public ASTTDD_DatasetConcatenationExpr(int id) {
    super(id);
  }

  public ASTTDD_DatasetConcatenationExpr(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
