package ORG.torvodex.adl.parsers.adljava;

/** PreDecrementExpression node; typed by the type checker. */
public class ASTPreDecrementExpression extends TypedNode {
  public ASTPreDecrementExpression(int id) {
    super(id);
  }

  public ASTPreDecrementExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
