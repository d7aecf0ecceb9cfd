/*
 * Typed node; jjtAccept lets the visitor handle it through the visit overload declared for this
 * class.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTPostfixExpression extends TypedNode {
  public ASTPostfixExpression(int id) {
    super(id);
  }

  public ASTPostfixExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
