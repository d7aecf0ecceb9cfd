package ORG.torvodex.adl.parsers.adljava;

/** ExclusiveOrExpression node; typed by the type checker. */
public class ASTExclusiveOrExpression extends TypedNode {
  public ASTExclusiveOrExpression(int id) {
    super(id);
  }

  public ASTExclusiveOrExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
