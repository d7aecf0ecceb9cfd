/*
 * Builds an ASTForStatement with four children in order: a ForInit holding the variable
 * declaration, an Expression wrapper holding the condition, a ForUpdate holding the update, and
 * then the loop body. Every node is linked inside the constructor.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.adljava.ASTExpression;
import ORG.torvodex.adl.parsers.adljava.ASTForInit;
import ORG.torvodex.adl.parsers.adljava.ASTForStatement;
import ORG.torvodex.adl.parsers.adljava.ASTForUpdate;
import ORG.torvodex.adl.parsers.adljava.ASTLocalVariableDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTPostfixExpression;
import ORG.torvodex.adl.parsers.adljava.Node;

public class ForStatementBuilder {


  public ForStatementBuilder(ASTLocalVariableDeclaration v,
		      Node e1,
		      ASTPostfixExpression e2, 
		      Node s){
    
    ASTForInit ffi = new ASTForInit(114);
    ASTExpression fe1 = new ASTExpression(121);
    ASTForUpdate ffu = new ASTForUpdate(127);

    JGenericVisitor.parentChild(root, ffi, 0);
    JGenericVisitor.parentChild(root, fe1, 1);
    JGenericVisitor.parentChild(root, ffu, 2);
    JGenericVisitor.parentChild(root, s, 3);
    JGenericVisitor.parentChild(ffi, v, 0);
    JGenericVisitor.parentChild(fe1, e1, 0);
    JGenericVisitor.parentChild(ffu, e2, 0);
  }

  /**
   * Although declared after the constructor, this field is initialised before the constructor body
   * runs, so root is ready for the attachments above.
   */
  private ASTForStatement root = new ASTForStatement(113);

  public ASTForStatement generatedAST(){
    return root;
  }

}
