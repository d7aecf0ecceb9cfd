/*
 * Typed node with no extra fields; jjtAccept passes itself to the visit overload for this class.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTUnaryOperatorExpression extends TypedNode {
  public ASTUnaryOperatorExpression(int id) {
    super(id);
  }

  public ASTUnaryOperatorExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
