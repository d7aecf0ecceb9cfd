package ORG.torvodex.adl.parsers.adljava;

/** CastExpression node; typed by the type checker. */
public class ASTCastExpression extends TypedNode {
  public ASTCastExpression(int id) {
    super(id);
  }

  public ASTCastExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
