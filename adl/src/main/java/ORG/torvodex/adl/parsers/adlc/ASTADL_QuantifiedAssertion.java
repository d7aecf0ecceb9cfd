/*
 * Typed tree node with no state of its own; jjtAccept passes itself to the visitor's matching
 * visit overload and returns that result.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTADL_QuantifiedAssertion extends TypedNode {
  public ASTADL_QuantifiedAssertion(int id) {
    super(id);
  }

  public ASTADL_QuantifiedAssertion(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
