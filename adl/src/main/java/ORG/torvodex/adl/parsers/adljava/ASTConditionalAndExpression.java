package ORG.torvodex.adl.parsers.adljava;

/** ConditionalAndExpression node; typed by the type checker. */
public class ASTConditionalAndExpression extends TypedNode {
  public ASTConditionalAndExpression(int id) {
    super(id);
  }

  public ASTConditionalAndExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
