package ORG.torvodex.adl.parsers.adljava;

/** PreIncrementExpression node; typed by the type checker. */
public class ASTPreIncrementExpression extends TypedNode {
  public ASTPreIncrementExpression(int id) {
    super(id);
  }

  public ASTPreIncrementExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
