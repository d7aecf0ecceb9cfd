package ORG.torvodex.adl.parsers.adljava;

/** AdditiveExpression node; typed by the type checker. */
public class ASTAdditiveExpression extends TypedNode {
  public ASTAdditiveExpression(int id) {
    super(id);
  }

  public ASTAdditiveExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
