/*
 * Typed tree node whose children and type live in the superclasses; jjtAccept routes to the
 * matching visit method.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTAdditiveExpression extends TypedNode {
  public ASTAdditiveExpression(int id) {
    super(id);
  }

  public ASTAdditiveExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
