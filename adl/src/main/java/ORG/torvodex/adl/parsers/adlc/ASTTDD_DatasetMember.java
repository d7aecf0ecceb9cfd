/*
 * Typed node with no state of its own; jjtAccept returns the result of its visit overload.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTTDD_DatasetMember extends TypedNode {
  public ASTTDD_DatasetMember(int id) {
    super(id);
  }

  public ASTTDD_DatasetMember(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
