package ORG.torvodex.adl.parsers.adljava;

/** EqualityExpression node; typed by the type checker. */
public class ASTEqualityExpression extends TypedNode {
  public ASTEqualityExpression(int id) {
    super(id);
  }

  public ASTEqualityExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
