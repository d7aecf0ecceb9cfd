/*
 * Wraps a local variable declaration as the only child of an ASTBlockStatement; the declaration is
 * given either directly or as a builder's generated tree.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.adljava.ASTBlockStatement;
import ORG.torvodex.adl.parsers.adljava.ASTLocalVariableDeclaration;

public class BlockStatementBuilder {

    public BlockStatementBuilder(ASTLocalVariableDeclaration b){
	   JGenericVisitor.parentChild(root, b , 0);
    }

  /**
   * Field initialisers run before constructor bodies, so root exists for the constructor declared
   * above it.
   */
  private ASTBlockStatement root = new ASTBlockStatement(105);


  public BlockStatementBuilder(LocalVariableDeclarationBuilder b){
    JGenericVisitor.parentChild(root, b.generatedAST(), 0);
  }


  public ASTBlockStatement generatedAST() {
    return root;
  }


}
