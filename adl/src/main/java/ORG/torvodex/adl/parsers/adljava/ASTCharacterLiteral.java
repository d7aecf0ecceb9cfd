package ORG.torvodex.adl.parsers.adljava;

/** CharacterLiteral node; typed by the type checker. */
public class ASTCharacterLiteral extends TypedNode {
  public ASTCharacterLiteral(int id) {
    super(id);
  }

  public ASTCharacterLiteral(ADLJavaParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLJavaParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
