package ORG.torvodex.adl.parsers.adljava;

/** AndExpression node; typed by the type checker. */
public class ASTAndExpression extends TypedNode {
  public ASTAndExpression(int id) {
    super(id);
  }

  public ASTAndExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
