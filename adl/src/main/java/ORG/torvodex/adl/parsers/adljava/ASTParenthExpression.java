package ORG.torvodex.adl.parsers.adljava;

/** ParenthExpression node; typed by the type checker. */
public class ASTParenthExpression extends TypedNode {
  public ASTParenthExpression(int id) {
    super(id);
  }

  public ASTParenthExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
