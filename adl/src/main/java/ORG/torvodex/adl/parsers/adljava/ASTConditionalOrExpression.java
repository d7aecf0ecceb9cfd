package ORG.torvodex.adl.parsers.adljava;

/** ConditionalOrExpression node; typed by the type checker. */
public class ASTConditionalOrExpression extends TypedNode {
  public ASTConditionalOrExpression(int id) {
    super(id);
  }

  public ASTConditionalOrExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
