/*
 * Typed node kind told apart only by its class, so jjtAccept picks the visitor's overload for it.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTADL_Unchanged extends TypedNode {
  public ASTADL_Unchanged(int id) {
    super(id);
  }

  public ASTADL_Unchanged(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
