/*
 * Builds an ASTFormalParameter with the type at child 0 and the name at child 1. String arguments
 * become nodes through makeType or makeName, and every constructor ends in the first one.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.adljava.ASTFormalParameter;
import ORG.torvodex.adl.parsers.adljava.ASTName;
import ORG.torvodex.adl.parsers.adljava.ASTType;

public class FormalParameterBuilder {

  private ASTFormalParameter root = new ASTFormalParameter(72);
  
  public FormalParameterBuilder(ASTType type , ASTName name){
    JGenericVisitor.parentChild(root , type , 0);
    JGenericVisitor.parentChild(root , name , 1);
  }
  
  public FormalParameterBuilder(ASTType type , String s){
    this(type, JGenericVisitor.makeName(s));
  }

  public FormalParameterBuilder(String s, ASTName n){
    this(JGenericVisitor.makeType(s), n);
  }

  /**
   * For example, ("int", "n") gives a parameter with an int type node and the name n.
   */
  public FormalParameterBuilder(String s1, String s2){
    this(JGenericVisitor.makeType(s1), JGenericVisitor.makeName(s2));
  }

  public ASTFormalParameter generatedAST(){
    return root;
  }

}
