package ORG.torvodex.adl.parsers.adljava;

/** PrimaryExpression node; typed by the type checker. */
public class ASTPrimaryExpression extends TypedNode {
  public ASTPrimaryExpression(int id) {
    super(id);
  }

  public ASTPrimaryExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
