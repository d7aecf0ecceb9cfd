package ORG.torvodex.adl.parsers.adljava;

/** Expression node; typed by the type checker. */
public class ASTExpression extends TypedNode {
  public ASTExpression(int id) {
    super(id);
  }

  public ASTExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
