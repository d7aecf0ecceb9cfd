/*
 * TypedNode subtype whose type is null until set; visiting dispatches to the overload for this
 * class.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTShiftExpression extends TypedNode {
  public ASTShiftExpression(int id) {
    super(id);
  }

  public ASTShiftExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
