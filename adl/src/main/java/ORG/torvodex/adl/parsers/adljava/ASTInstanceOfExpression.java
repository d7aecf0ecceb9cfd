package ORG.torvodex.adl.parsers.adljava;

/** InstanceOfExpression node; typed by the type checker. */
public class ASTInstanceOfExpression extends TypedNode {
  public ASTInstanceOfExpression(int id) {
    super(id);
  }

  public ASTInstanceOfExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
