package ORG.torvodex.adl.parsers.adljava;

/** TDD_DatasetExpr node; typed by the type checker. */
public class ASTTDD_DatasetExpr extends TypedNode {
  public ASTTDD_DatasetExpr(int id) {
    super(id);
  }

  public ASTTDD_DatasetExpr(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
