/*
 * Subclass of TypedNode that adds only visitor dispatch: jjtAccept calls the overload for this
 * class and returns its result.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTConstantExpression extends TypedNode {
  public ASTConstantExpression(int id) {
    super(id);
  }

  public ASTConstantExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
