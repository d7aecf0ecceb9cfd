/*
 * Parse-tree node without a type, since it extends SimpleNode rather than TypedNode; jjtAccept
 * routes it to the visitor's matching overload.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTADL_ImplOp extends SimpleNode {
  public ASTADL_ImplOp(int id) {
    super(id);
  }

  public ASTADL_ImplOp(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
