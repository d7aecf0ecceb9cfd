/*
 * TypedNode subclass; the static class chooses the visit overload that jjtAccept calls, whose
 * result is returned unchanged.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTLogicalOrExpression extends TypedNode {
  public ASTLogicalOrExpression(int id) {
    super(id);
  }

  public ASTLogicalOrExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
