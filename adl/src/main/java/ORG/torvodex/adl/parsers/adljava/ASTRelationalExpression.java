package ORG.torvodex.adl.parsers.adljava;

/** RelationalExpression node; typed by the type checker. */
public class ASTRelationalExpression extends TypedNode {
  public ASTRelationalExpression(int id) {
    super(id);
  }

  public ASTRelationalExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
