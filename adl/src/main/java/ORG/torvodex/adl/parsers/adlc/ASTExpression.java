/*
 * Typed node; jjtAccept forwards this node and the data argument to the visitor's matching
 * overload.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTExpression extends TypedNode {
  public ASTExpression(int id) {
    super(id);
  }

  public ASTExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
