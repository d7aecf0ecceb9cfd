/*
 * Typed node; jjtAccept calls the visit overload for this class and returns whatever that gives
 * back.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTTDD_ADLExpression extends TypedNode {
  public ASTTDD_ADLExpression(int id) {
    super(id);
  }

  public ASTTDD_ADLExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
