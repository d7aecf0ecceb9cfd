/*
 * Handles a function declarator that starts with a pointer or reference operator in child 0 and
 * nests a further declarator in child 1. Name and parameter requests are forwarded down child 1
 * until they reach the direct declarator, while UpdateFctType wraps the return type once per
 * operator level on the way down.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LType;

public class ASTFunctionDeclarator extends SimpleNode{

  public ASTFunctionDeclarator(int id) {
    super(id);
  }

  public ASTFunctionDeclarator(ADLCPPParser p, int id) {
    super(p, id);
  }

  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
    return visitor.visit(this, data);
  }

  /** JJTree Factory methods **/

  /** Create a new node of this class. Called by JJTree  **/
  public static Node jjtCreate(int id) {
    return new ASTFunctionDeclarator(id);
  }

  /** Create a new node of this class. Called by JJTree **/
  public static Node jjtCreate(ADLCPPParser p, int id) {
    return new ASTFunctionDeclarator(p, id);
  }


  // **************** Specific Methods of the FunctionNodes ************

  public LCallable addFctParameters(LCallable function)throws ParseException{
    // Child 1 is expected to be a direct declarator or another declarator of this kind; the call
    // recurses until the direct one adds the parameters.
    if (jjtGetChild(1) instanceof ASTFunctionDirectDeclarator)
      return ((ASTFunctionDirectDeclarator)jjtGetChild(1)).addFctParameters(function);
    else
      return ((ASTFunctionDeclarator)jjtGetChild(1)).addFctParameters(function);
  }


  // ***** Sets the name of the function method*************************

  public void setFctName(String name) throws ParseException {
    if(jjtGetChild(1) instanceof ASTFunctionDirectDeclarator)
      ((ASTFunctionDirectDeclarator)jjtGetChild(1)).setFctName(name);
    else if (jjtGetChild(1) instanceof ASTFunctionDeclarator)
      ((ASTFunctionDeclarator)jjtGetChild(1)).setFctName(name);
    else
      errorMessage("Error : Unvalid Function Declaration");
  }


  // ******* Returns the name of the function method *****************

  public ScopedName getFctName() throws ParseException {
    ScopedName name= null;
    if(jjtGetChild(1) instanceof ASTFunctionDirectDeclarator)
      name = ((ASTFunctionDirectDeclarator)jjtGetChild(1)).getFctName();
    else if (jjtGetChild(1) instanceof ASTFunctionDeclarator)
      name = ((ASTFunctionDeclarator)jjtGetChild(1)).getFctName();
    else
      errorMessage("Error : Unvalid Function Declaration");
    return name;
  }
  
  // ********** Gets the modified function type ********************
  
  public LType UpdateFctType(LType t){
    LType tmp;

    tmp = t;
    // Without a leading operator the type is returned as is, and deeper levels are not visited.
    if (jjtGetChild(0) instanceof ASTPtrOperator){
      String type = ((ASTPtrOperator)jjtGetChild(0)).getPtrkind();
      // PointerToMember builds the same pointer as PointerTo; an unknown kind leaves tmp equal to
      // t.
      if (type.equals("PointerTo"))
	tmp = (LType) sbf.newPointer(t,0);
      else if (type.equals("ReferenceTo"))
	tmp = (LType)sbf.newReference(t);
      else if (type.equals("PointerToMember"))
	tmp = (LType)sbf.newPointer(t,0);
      // The wrapped type is handed inward, so the outer operator ends up innermost: for int *&f(),
      // the outer level makes pointer to int and the nested level turns it into reference to
      // pointer to int.
      if(jjtGetChild(1) instanceof ASTFunctionDeclarator)
	return ((ASTFunctionDeclarator)jjtGetChild(1)).UpdateFctType(tmp);
      else
	return tmp;
    }
    else
      return t;
  }

}
