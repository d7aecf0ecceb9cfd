/*
 * TypedNode subclass; jjtAccept returns what the visitor's overload for this class returns for it.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTUnaryPlusMinusConstant extends TypedNode {
  public ASTUnaryPlusMinusConstant(int id) {
    super(id);
  }

  public ASTUnaryPlusMinusConstant(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
