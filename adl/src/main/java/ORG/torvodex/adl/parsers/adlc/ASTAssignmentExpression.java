/*
 * TypedNode subclass whose type stays null until setType; jjtAccept returns whatever the matching
 * visit overload returns.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTAssignmentExpression extends TypedNode {
  public ASTAssignmentExpression(int id) {
    super(id);
  }

  public ASTAssignmentExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
