/*
 * TypedNode subclass; visiting calls the overload declared for this class and passes the data
 * argument along.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTTDD_DatasetSingleton extends TypedNode {
  public ASTTDD_DatasetSingleton(int id) {
    super(id);
  }

  public ASTTDD_DatasetSingleton(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
