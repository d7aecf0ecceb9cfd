package ORG.torvodex.adl.parsers.adljava;

/** TDD_ADLExpression node; typed by the type checker. */
public class ASTTDD_ADLExpression extends TypedNode {
  public ASTTDD_ADLExpression(int id) {
    super(id);
  }

  public ASTTDD_ADLExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
