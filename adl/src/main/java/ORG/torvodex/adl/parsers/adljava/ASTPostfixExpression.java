package ORG.torvodex.adl.parsers.adljava;

/** PostfixExpression node; typed by the type checker. */
public class ASTPostfixExpression extends TypedNode {
  public ASTPostfixExpression(int id) {
    super(id);
  }

  public ASTPostfixExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
