package ORG.torvodex.adl.parsers.adljava;

/** ADL_CallStateExpression node; typed by the type checker. */
public class ASTADL_CallStateExpression extends TypedNode {
  public ASTADL_CallStateExpression(int id) {
    super(id);
  }

  public ASTADL_CallStateExpression(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
