package ORG.torvodex.adl.parsers.adljava;

/** AllocationExpression node; typed by the type checker. */
public class ASTAllocationExpression extends TypedNode {
  public ASTAllocationExpression(int id) {
    super(id);
  }

  public ASTAllocationExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
