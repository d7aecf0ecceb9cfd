package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Scope;

public class ASTIdExpr extends SimpleNode implements Typed {

  //sure if expression is class attribute of class currently tested
  private boolean isTestedClassAttribute = false;
  public boolean isDataset = false;
  public ASTIdExpr(int id) {
    super(id);
  }

  public ASTIdExpr(ADLCPPParser p, int id) {
    super(p, id);
  }


  //************  ID Node Specific Functions ******************
  
  //store the name of the variable

  public void setIdName(String name){
    try{
      setProperty("IDname", name);
    }catch(PropertyAccessException pae){
    }
  }

  public void setType(LType type){
    try{
      setProperty("type", type);
    }catch(PropertyAccessException pae){
    }
  }

  // get the name of the variable

  public String getIdName(){
    try{
      return (String)getProperty("IDname");
    }catch(PropertyAccessException pae){
      // An unset name reads as a single space, unlike getType, which gives null.
      return " ";
    }
  }

  public LType getType(){
    try{
      return (LType)getProperty("type");
    }catch(PropertyAccessException pae){
      // Null means no type was stored. Unlike ASTExpr, there is no fallback to a child.
      return null;
    }
  }

 

  //returns the ScopedName fo the Idexpr Node

  public ScopedName getScopedName (){
    ScopedName tmp;
    Scope tmpScope = null;
    String name = null;
    
    // Combines the scope from SimpleNode with the stored name. An unset name becomes a one-space
    // name.
    tmpScope = getScope();
    name = getIdName();
    tmp= new ScopedName(name,tmpScope);
    return tmp;
  }  

  // specifies if this IDExpr is of the CLassType currently tested or not
  
  public void indicateIfClassAttribute(boolean bool){
    this.isTestedClassAttribute=bool;
  }

  public boolean isTestedClassField(){
    return this.isTestedClassAttribute;
  }
  

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
    return visitor.visit(this, data);
  }

  /** JJTree Management functions **/
  public static Node jjtCreate(int id){
    return new ASTIdExpr(id);
  }
  
  public static Node jjtCreate(ADLCPPParser p, int id){
    return new ASTIdExpr(p, id);
  }
    
}
