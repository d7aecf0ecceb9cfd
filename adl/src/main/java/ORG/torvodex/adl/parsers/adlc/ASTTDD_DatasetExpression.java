/*
 * Typed node whose only added behaviour is dispatch to the visitor's overload for this class.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTTDD_DatasetExpression extends TypedNode {
  public ASTTDD_DatasetExpression(int id) {
    super(id);
  }

  public ASTTDD_DatasetExpression(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
