/*
 * Typed parse-tree node for an assertion; jjtAccept passes it and the caller's data to the visitor
 * and returns whatever that visit returns.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTADL_Assertion extends TypedNode {
  public ASTADL_Assertion(int id) {
    super(id);
  }

  public ASTADL_Assertion(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
