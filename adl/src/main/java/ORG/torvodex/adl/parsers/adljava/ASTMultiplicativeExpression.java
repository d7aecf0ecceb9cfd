package ORG.torvodex.adl.parsers.adljava;

/** MultiplicativeExpression node; typed by the type checker. */
public class ASTMultiplicativeExpression extends TypedNode {
  public ASTMultiplicativeExpression(int id) {
    super(id);
  }

  public ASTMultiplicativeExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
