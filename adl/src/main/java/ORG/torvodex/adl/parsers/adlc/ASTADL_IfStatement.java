/*
 * Typed parse-tree node for an if statement; jjtAccept hands it to the visitor, and the visitor's
 * result is returned unchanged.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTADL_IfStatement extends TypedNode {
  public ASTADL_IfStatement(int id) {
    super(id);
  }

  public ASTADL_IfStatement(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
