/*
 * Typed node with no state of its own; visiting hands this instance to the visit overload for its
 * class and returns that.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTEqualityExpression extends TypedNode {
  public ASTEqualityExpression(int id) {
    super(id);
  }

  public ASTEqualityExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
