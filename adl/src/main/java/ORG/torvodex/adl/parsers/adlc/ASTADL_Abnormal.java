/*
 * Parse-tree node that gets its type from TypedNode and hands itself, with the caller's data, to
 * the visitor's matching visit overload.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTADL_Abnormal extends TypedNode {
  public ASTADL_Abnormal(int id) {
    super(id);
  }

  public ASTADL_Abnormal(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
