package ORG.torvodex.adl.parsers.adlc;

public class ASTADL_Prolog extends SimpleNode {
  public ASTADL_Prolog(int id) {
    super(id);
  }

  public ASTADL_Prolog(ADLCParser p, int id) {
    super(p, id);
  }

  /** The prolog runs in the scope of its class or behaviour, which is already entered. */
  public boolean manageScope() {
    return false;
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
