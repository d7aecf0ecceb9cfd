/*
 * Typed parse-tree node; walking code reaches it only through jjtAccept, which dispatches to the
 * visitor's overload for this class.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTADL_DomainExpression extends TypedNode {
  public ASTADL_DomainExpression(int id) {
    super(id);
  }

  public ASTADL_DomainExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
