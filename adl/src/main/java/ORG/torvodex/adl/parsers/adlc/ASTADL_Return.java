/*
 * Node whose type comes from TypedNode and is null until set; jjtAccept dispatches to the visit
 * overload for this class.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTADL_Return extends TypedNode {
  public ASTADL_Return(int id) {
    super(id);
  }

  public ASTADL_Return(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
