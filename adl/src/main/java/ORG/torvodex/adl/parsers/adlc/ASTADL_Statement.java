/*
 * Adds no fields to TypedNode; visiting calls the visitor's overload for this exact class and
 * returns its value.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTADL_Statement extends TypedNode {
  public ASTADL_Statement(int id) {
    super(id);
  }

  public ASTADL_Statement(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
