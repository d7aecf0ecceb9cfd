package ORG.torvodex.adl.parsers.adljava;

/** ADL_AssertionGroup node; typed by the type checker. */
public class ASTADL_AssertionGroup extends TypedNode {
  public ASTADL_AssertionGroup(int id) {
    super(id);
  }

  public ASTADL_AssertionGroup(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
