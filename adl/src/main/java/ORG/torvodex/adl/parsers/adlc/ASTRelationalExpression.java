/*
 * Typed node; jjtAccept calls the visitor's overload for this class and hands back its return
 * value.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTRelationalExpression extends TypedNode {
  public ASTRelationalExpression(int id) {
    super(id);
  }

  public ASTRelationalExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
