package ORG.torvodex.adl.parsers.adljava;

/** ShiftExpression node; typed by the type checker. */
public class ASTShiftExpression extends TypedNode {
  public ASTShiftExpression(int id) {
    super(id);
  }

  public ASTShiftExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
