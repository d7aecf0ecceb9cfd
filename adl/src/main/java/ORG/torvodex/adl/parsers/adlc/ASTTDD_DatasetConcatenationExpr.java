/*
 * TypedNode subclass with no fields; jjtAccept routes it to the visitor's overload for this exact
 * class.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTTDD_DatasetConcatenationExpr extends TypedNode {
  public ASTTDD_DatasetConcatenationExpr(int id) {
    super(id);
  }

  public ASTTDD_DatasetConcatenationExpr(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
