/*
 * Typed parse-tree node; jjtAccept lets a visitor handle it through the overload for this class
 * and returns that overload's result.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTADL_ImplExpression extends TypedNode {
  public ASTADL_ImplExpression(int id) {
    super(id);
  }

  public ASTADL_ImplExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
