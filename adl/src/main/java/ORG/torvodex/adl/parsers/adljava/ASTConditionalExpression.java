package ORG.torvodex.adl.parsers.adljava;

/** ConditionalExpression node; typed by the type checker. */
public class ASTConditionalExpression extends TypedNode {
  public ASTConditionalExpression(int id) {
    super(id);
  }

  public ASTConditionalExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
