package ORG.torvodex.adl.parsers.adlc;

public class ASTDeclarationSpecifiers extends TypedNode {
  public ASTDeclarationSpecifiers(int id) {
    super(id);
  }

  public ASTDeclarationSpecifiers(ADLCParser p, int id) {
    super(p, id);
  }

  private int modifier = 0;

  /** The CModifier bits of the storage classes and qualifiers. */
  public int getModifier() {
    return modifier;
  }

  public void setModifier(int m) {
    modifier = m;
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
