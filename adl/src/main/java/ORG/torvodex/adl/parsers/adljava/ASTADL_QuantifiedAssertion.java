package ORG.torvodex.adl.parsers.adljava;

/** ADL_QuantifiedAssertion node; typed by the type checker. */
public class ASTADL_QuantifiedAssertion extends TypedNode {
  public ASTADL_QuantifiedAssertion(int id) {
    super(id);
  }

  public ASTADL_QuantifiedAssertion(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
