/*
 * Typed tree node that adds nothing but dispatch: jjtAccept passes itself and data to the visit
 * overload for this class.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTMultiplicativeExpression extends TypedNode {
  public ASTMultiplicativeExpression(int id) {
    super(id);
  }

  public ASTMultiplicativeExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
