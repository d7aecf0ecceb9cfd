package ORG.torvodex.adl.parsers.adlc;

public class ASTADL_AssertionGroup extends TypedNode {
  public ASTADL_AssertionGroup(int id) {
    super(id);
  }

  public ASTADL_AssertionGroup(ADLCParser p, int id) {
    super(p, id);
  }

  /** A group is checked in the scope of the construct that holds it. */
  public boolean manageScope() {
    return false;
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
