/*
 * Typed node whose children are reached through SimpleNode; jjtAccept dispatches to this class's
 * visit overload.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTConditionalExpression extends TypedNode {
  public ASTConditionalExpression(int id) {
    super(id);
  }

  public ASTConditionalExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
