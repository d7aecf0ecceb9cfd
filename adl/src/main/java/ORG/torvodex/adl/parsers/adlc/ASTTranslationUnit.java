/*
 * Parse-tree node for a translation unit, which visitors reach through their matching visit
 * overload.
 */
package ORG.torvodex.adl.parsers.adlc;

public class ASTTranslationUnit extends SimpleNode {
  public ASTTranslationUnit(int id) {
    super(id);
  }

  public ASTTranslationUnit(ADLCParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCParserVisitor visitor, Object data) {
    // The static type of this selects the overload, and its result is returned unchanged.
    return visitor.visit(this, data);
  }
}
