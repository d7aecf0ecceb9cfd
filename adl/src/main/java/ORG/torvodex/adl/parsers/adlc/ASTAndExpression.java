/*
 * Holds nothing beyond TypedNode; jjtAccept calls visitor.visit with this class, so overload
 * resolution picks its handler.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTAndExpression extends TypedNode {
  public ASTAndExpression(int id) {
    super(id);
  }

  public ASTAndExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
