/*
 * Typed node with no extra state; jjtAccept sends this instance to the visitor's overload for this
 * class and returns that.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTParentheizedExpression extends TypedNode {
  public ASTParentheizedExpression(int id) {
    super(id);
  }

  public ASTParentheizedExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
