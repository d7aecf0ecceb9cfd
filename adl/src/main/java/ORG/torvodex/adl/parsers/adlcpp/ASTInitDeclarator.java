/*
 * Forwards symbol creation for one declarator to its first child, passing along the type and
 * category it was given.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LType;

public class ASTInitDeclarator  extends SimpleNode {

  public boolean notInitialized = false;


 
  public ASTInitDeclarator(int id) {
    super(id);
  }

  public ASTInitDeclarator(ADLCPPParser p, int id) {
    super(p, id);
  }

  
  // ********* Creates the variable or field symbol 
  
  public void MakeUpInitDecl (LType type, int categorie)throws ParseException{

    // Child 0 may be a declarator or a direct declarator; for any other kind nothing is created
    // and no error is raised.
    if (jjtGetChild(0) instanceof ASTDeclarator)
      ((ASTDeclarator)jjtGetChild(0)).MakeUpDeclarator(type, categorie);
      
    else if (jjtGetChild(0) instanceof ASTDirectDeclarator)
      ((ASTDirectDeclarator)jjtGetChild(0)).MakeUpDirectDeclarator(type, categorie);
    
  }
  
 
 
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
    return visitor.visit(this, data);
  }

  /** JJTree  Creation Methods **/

  public static Node jjtCreate(int id){
    return new ASTInitDeclarator(id);
  }
  
  public static Node jjtCreate(ADLCPPParser p, int id){
    return new ASTInitDeclarator(p, id);
  }

  
}
