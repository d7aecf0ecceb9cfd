package ORG.torvodex.adl.parsers.adljava;

/** TDD_DatasetSingleton node; typed by the type checker. */
public class ASTTDD_DatasetSingleton extends TypedNode {
  public ASTTDD_DatasetSingleton(int id) {
    super(id);
  }

  public ASTTDD_DatasetSingleton(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
