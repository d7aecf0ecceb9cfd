package ORG.torvodex.adl.parsers.adljava;

/** InclusiveOrExpression node; typed by the type checker. */
public class ASTInclusiveOrExpression extends TypedNode {
  public ASTInclusiveOrExpression(int id) {
    super(id);
  }

  public ASTInclusiveOrExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
