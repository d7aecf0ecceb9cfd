/*
 * Typed node class with no fields of its own; the visitor sees it through its own visit overload.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTInclusiveOrExpression extends TypedNode {
  public ASTInclusiveOrExpression(int id) {
    super(id);
  }

  public ASTInclusiveOrExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
