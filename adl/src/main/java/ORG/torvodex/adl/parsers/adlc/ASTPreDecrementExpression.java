/*
 * TypedNode subclass with no fields; the visitor reaches it through jjtAccept, which calls the
 * overload for this class.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTPreDecrementExpression extends TypedNode {
  public ASTPreDecrementExpression(int id) {
    super(id);
  }

  public ASTPreDecrementExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
