/*
 * Typed node carrying only what TypedNode and SimpleNode hold; jjtAccept picks this class's visit
 * overload.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTSizeOfExpression extends TypedNode {
  public ASTSizeOfExpression(int id) {
    super(id);
  }

  public ASTSizeOfExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
