/*
 * Typed node; jjtAccept returns the visitor's result for this class, and type lookups fall to
 * TypedNode.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTLogicalAndExpression extends TypedNode {
  public ASTLogicalAndExpression(int id) {
    super(id);
  }

  public ASTLogicalAndExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
