/*
 * Untyped parse-tree node, built on SimpleNode rather than TypedNode; jjtAccept sends it and the
 * caller's data to the visitor.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTADL_NamedParamList extends SimpleNode {
  public ASTADL_NamedParamList(int id) {
    super(id);
  }

  public ASTADL_NamedParamList(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
