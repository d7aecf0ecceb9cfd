/*
 * Typed node; jjtAccept dispatches this instance and the data argument to the visitor's overload
 * for it.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTTDD_FactoryCall extends TypedNode {
  public ASTTDD_FactoryCall(int id) {
    super(id);
  }

  public ASTTDD_FactoryCall(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
