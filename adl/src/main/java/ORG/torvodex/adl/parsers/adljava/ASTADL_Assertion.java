package ORG.torvodex.adl.parsers.adljava;

/** ADL_Assertion node; typed by the type checker. */
public class ASTADL_Assertion extends TypedNode {
  public ASTADL_Assertion(int id) {
    super(id);
  }

  public ASTADL_Assertion(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
