/*
 * Typed node with no extra fields; accepting a visitor invokes the visit overload declared for
 * this class.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTCastExpression extends TypedNode {
  public ASTCastExpression(int id) {
    super(id);
  }

  public ASTCastExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
