package ORG.torvodex.adl.parsers.adljava;

/** TDD_FactoryCall node; typed by the type checker. */
public class ASTTDD_FactoryCall extends TypedNode {
  public ASTTDD_FactoryCall(int id) {
    super(id);
  }

  public ASTTDD_FactoryCall(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
