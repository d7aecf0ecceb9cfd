/*
 * TypedNode subtype whose only added behaviour is jjtAccept, which dispatches to the visitor's
 * overload for this class.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTExclusiveOrExpression extends TypedNode {
  public ASTExclusiveOrExpression(int id) {
    super(id);
  }

  public ASTExclusiveOrExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
