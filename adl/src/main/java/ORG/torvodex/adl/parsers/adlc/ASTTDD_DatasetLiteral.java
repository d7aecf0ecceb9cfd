/*
 * Typed node whose type is set through setType; jjtAccept forwards to the matching visit overload.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTTDD_DatasetLiteral extends TypedNode {
  public ASTTDD_DatasetLiteral(int id) {
    super(id);
  }

  public ASTTDD_DatasetLiteral(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
