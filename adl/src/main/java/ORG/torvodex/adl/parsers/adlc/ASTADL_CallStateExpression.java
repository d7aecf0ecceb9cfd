/*
 * Typed parse-tree node with no logic of its own; jjtAccept makes the visitor run the visit
 * overload written for this class.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTADL_CallStateExpression extends TypedNode {
  public ASTADL_CallStateExpression(int id) {
    super(id);
  }

  public ASTADL_CallStateExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
