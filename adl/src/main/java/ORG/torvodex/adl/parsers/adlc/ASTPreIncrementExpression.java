/*
 * Typed node, empty beyond its constructors; jjtAccept dispatches to the visit overload matching
 * this class and returns its result.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTPreIncrementExpression extends TypedNode {
  public ASTPreIncrementExpression(int id) {
    super(id);
  }

  public ASTPreIncrementExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
