/*
 * Turns a parsed exception specification into exception types on a callable: the declarations
 * under the node are read as parameters, and each one's type is added through addException.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LParameter;

public class ASTExceptionSpec extends SimpleNode{

  public ASTExceptionSpec(int id) {
    super(id);
  }

  public ASTExceptionSpec(ADLCPPParser p, int id) {
    super(p, id);
  }

  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
    return visitor.visit(this, data);
  }

  
  //***************** Specific methods of ExceptionSpec *****************
  
  
  public LCallable addExceptions(LCallable function) throws ParseException {
    // An empty specification leaves the callable untouched.
    if (jjtGetNumChildren() == 0)
      return function;
    Node n = jjtGetChild(0);
    
    // Child 0 is either one declaration or a list; a list of two declarations adds two exception
    // types, and any other child kind adds none.
    if (n instanceof ASTParameterDeclaration) {
      LParameter param = ((ASTParameterDeclaration) n).getFctParameter();
      function.addException(param.getType());
    } else if (n instanceof ASTParameterDeclarationList) {
      ASTParameterDeclarationList plist = (ASTParameterDeclarationList) n;
      LParameter [] params = plist.getFctParameters();
      for (int i=0; i<params.length; i++)
	function.addException(params[i].getType());
      return function;
    } else
      return function;

    return function;
  }
}
