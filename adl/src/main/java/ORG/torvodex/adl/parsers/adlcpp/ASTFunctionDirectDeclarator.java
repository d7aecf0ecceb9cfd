/*
 * Holds the innermost part of a function declarator: child 0 is the name, optionally followed by
 * one parameter declaration or a list, and then an exception specification. It puts parameters, an
 * ellipsis flag and exceptions onto a callable, and it keeps the "=0" initialiser image and the
 * qualifier bits as node properties.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LParameter;

public class ASTFunctionDirectDeclarator extends SimpleNode{

  public ASTFunctionDirectDeclarator(int id) {
    super(id);
  }

  public ASTFunctionDirectDeclarator(ADLCPPParser p, int id) {
    super(p, id);
  }


  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
    return visitor.visit(this, data);
  }

  /** JJTree Management functions **/
  public static Node jjtCreate(int id){
    return new ASTFunctionDirectDeclarator(id);
  }
  
  public static Node jjtCreate(ADLCPPParser p, int id){
    return new ASTFunctionDirectDeclarator(p, id);
  }

  // ****** Specific function methods ****************************
  
  // ******* Add Function parameters to the function method *****
  
  public LCallable addFctParameters(LCallable function)throws ParseException{
    int nbChild = jjtGetNumChildren();
    // cur is the index of the next unread child; it moves past the parameter child only when one
    // is present.
    int cur =1;
    if (nbChild<2)
      return function;

    if (jjtGetChild(1) instanceof ASTParameterDeclaration){
      LParameter param = ((ASTParameterDeclaration)jjtGetChild(1)).getFctParameter();
      function.addParameter(param);
      cur++;
    }
    else if (jjtGetChild(1) instanceof ASTParameterDeclarationList ){
      ASTParameterDeclarationList n = (ASTParameterDeclarationList) jjtGetChild(1);
      LParameter [] param = n.getFctParameters();
      for (int i=0; i<param.length;i++)
	function.addParameter(param[i]);
      cur++;
    }
    // The ellipsis flag is set once all parameters have been added.
    if (lastParameterIsEllipsis())
      function.setLastParameterIsEllipsis();
    // Example: children [name, list, exception spec] give nbChild 3 and cur 2, so child 2 is read;
    // with [name, exception spec] cur stays 1 and child 1 is read; with only [name, list] cur 2
    // exceeds 1 and the method returns.
    if(cur>nbChild-1)
      return function;

    if ( jjtGetChild(cur) instanceof ASTExceptionSpec)
      function=((ASTExceptionSpec)jjtGetChild(cur)).addExceptions(function);
    
    return function;
  }

  // ********* stores the name of the function method
  
  public void setFctName(String name){
    // A name child of any other kind is left unchanged, and getFctName then returns null for it.
    if(jjtGetChild(0) instanceof ASTQualifiedId)
      ((ASTQualifiedId)jjtGetChild(0)).setName(name);
  }

  // ********** Returns the Name of the function method as scoped name *****
  
  public ScopedName getFctName(){
    if(jjtGetChild(0) instanceof ASTQualifiedId)
      return new ScopedName(((ASTQualifiedId)jjtGetChild(0)).getName(),((ASTQualifiedId)jjtGetChild(0)).getScope());
    else
      return null;
  }

  
  // ******* Adds the initialisation value of "=0"  *****************
  
  public void setInitValueImage(String s ){
    try{
      setProperty("initVal", s);
    }catch(PropertyAccessException pae){
    }
  }

  
  
  
  // ******* Stores the const and volatile bits (CModifier) after the parameters *****

  public void setTypeQualifier(int qualifier){
    try{
      setProperty("qualifier", new Integer(qualifier));
    }catch(PropertyAccessException pae){
    }
  }

  // ******* Returns them, 0 when unset

  public int getTypeQualifier(){
    try{
      return ((Integer)getProperty("qualifier")).intValue();
    }catch(PropertyAccessException pae){
      return 0;
    }
  }

  // **********  get Initialisation value of 0
  
  public String getInitValueImage ()
  {
    try{
      return (String)getProperty("initVal");
    }catch(PropertyAccessException pae){
      // An unset value reads as a single space.
      return " ";
    }
  } 
  
}
