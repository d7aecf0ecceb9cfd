package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Scope;

/**
 * Type name with an explicit scope override. The name and the scope are kept as node properties.
 */
public class ASTFullyScopedType  extends SimpleNode {

  public ASTFullyScopedType(int id) {
    super(id);
  }

  public ASTFullyScopedType(ADLCPPParser p, int id) {
    super(p, id);
  }


  
  //******** JJTree Housekeeping Functions *************

  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
    return visitor.visit(this, data);
  }

  public static Node jjtCreate(int id) {
    return new ASTFullyScopedType(id);
  }

  public static Node jjtCreate(ADLCPPParser p, int id) {
    return new ASTFullyScopedType(p, id);
  }

  // ********* Adds Informations to the node **********
  
  //*  Sets the name of the class
  public void  setTypeName(String name){
    try{
      setProperty("type", name);
    }catch(PropertyAccessException pae){
    }    
  }

  //* Sets the scope of the class
  public void setScopeOverride(ScopedName scope){
    try{
      setProperty("scopeoverride", scope);
    }catch(PropertyAccessException pae){
    }
  } 

  //******* Returns Stored Informations *************
  
  //* returns the name of the Class
  public String getTypeName(){
    try{
      return (String )getProperty("type");
    }catch(PropertyAccessException pae){
      // An unset name reads as an empty string, so getFullTypeName can still concatenate.
      return "";
    }
  }

  //* returns the Scope Informations
  public ScopedName getScopeOverride(){
    try{
      return (ScopedName)getProperty("scopeoverride");
    }catch(PropertyAccessException pae){
      // An unset scope yields a placeholder with a one-space name and a null scope, so getType
      // then looks the name up with a null scope.
      return new ScopedName(" ", null);
    }
  } 
 
  //**************  Specific Methods *********************
  
  //Returns the Lytype of the Class related to the Scope
  public LType getType()throws ParseException {
    String typeName = getTypeName();
    Scope scope = getScopeOverride().Scope;
    LType t = (LType)stm.getType(typeName, scope);
    if(t==null)
      errorMessage("Error: type not found in the specified scope");
    return t;
  }

  //Returns the fully scoped type
  public String getFullTypeName(){
    String n = getScopeOverride().Name;
    String m = getTypeName();
    // Plain concatenation with no separator, so any separator must already end the scope name.
    // Without an override the result starts with the placeholder's single space.
    return n+m;
  }
}
