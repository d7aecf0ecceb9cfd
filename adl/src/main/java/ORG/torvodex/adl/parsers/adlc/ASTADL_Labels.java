package ORG.torvodex.adl.parsers.adlc;

import ORG.torvodex.adl.symboltable.LType;

public class ASTADL_Labels extends TypedNode {
  public ASTADL_Labels(int id) {
    super(id);
  }

  public ASTADL_Labels(ADLCParser p, int id) {
    super(p, id);
  }

  /** The type of the labelled assertion: that of the last child of the parent. */
  public LType getType() {
    Node p = jjtGetParent();
    if (p == null || p.jjtGetNumChildren() == 0)
      return null;
    Node last = p.jjtGetChild(p.jjtGetNumChildren() - 1);
    return (last instanceof TypedNode && last != this) ? ((TypedNode) last).getType() : null;
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
