package ORG.torvodex.adl.parsers.adljava;

/** StaticInitializer node; the grammar does not parse it, the translators build it. */
public class ASTStaticInitializer extends SimpleNode {
  public ASTStaticInitializer(int id) {
    super(id);
  }

  public ASTStaticInitializer(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
