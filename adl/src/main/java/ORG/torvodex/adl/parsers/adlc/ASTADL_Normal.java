/*
 * Typed parse-tree node; jjtAccept hands it to the visitor's overload for this class, passing the
 * caller's data straight through.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTADL_Normal extends TypedNode {
  public ASTADL_Normal(int id) {
    super(id);
  }

  public ASTADL_Normal(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
