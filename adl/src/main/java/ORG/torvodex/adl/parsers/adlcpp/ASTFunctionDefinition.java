/*
 * Builds the symbol for a function body from the nodes still on the parser's jjtree stack: the
 * declarator on top gives name, parameters and pointer levels, and the declaration specifiers just
 * below it give the return type and modifiers. MakeUpFct handles free functions and out-of-class
 * definitions with a scope override, and MakeUpFctMember handles definitions inside a class body.
 * Both read the return type before creating the symbol, because that read also fills
 * functionModifier, and both keep their result in storedFunction.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LFunction;
import ORG.torvodex.adl.symboltable.LMethod;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.SymbolAlreadyDefinedException;
import ORG.torvodex.adl.symboltable.c.CModifier;
import ORG.torvodex.adl.symboltable.c.CPPBuiltinType;

import com.objectspace.jgl.UnaryPredicate;

import java.util.EmptyStackException;

public class ASTFunctionDefinition  extends SimpleNode {

  
  /**
   * The symbol this definition ended up bound to; null until one of the MakeUp methods has run.
   */
  public LCallable storedFunction;
  
  private LType FctType;

  /**
   * Modifier bits taken from the declaration specifiers, plus the current access specifier for
   * class members; zero when no specifiers precede the declarator.
   */
  private int functionModifier = 0;

  public ASTFunctionDefinition(int id) {
    super(id);
  }

  public ASTFunctionDefinition(ADLCPPParser p, int id) {
    super(p, id);
  }


  // *********  Constructs the Function Symbol *********************
  
  public LCallable MakeUpFct() throws ParseException {
    ScopedName scnme = getFctName();
    String name = scnme.Name;
    Scope scope = scnme.Scope;

    // getFctReturnType must run before newFunction so that functionModifier already holds the
    // specifiers' bits.
    LType fctreturntype = UpdateFctType(getFctReturnType());


    LCallable tmpF = sbf.newFunction(name, functionModifier);
    tmpF.setReturnType(fctreturntype);
    tmpF = (LFunction) addFctParameters(tmpF);
    
    if (scope == null){  
      // if no scope override , put Symbol in Symboltable 
      try {
	tmpF = (LFunction)stm.putSymbol(tmpF);
      }catch(SymbolAlreadyDefinedException SADE){
	// A duplicate definition is accepted only when it carries extern.
	CModifier modifier = new CModifier(this.functionModifier);
	if(!modifier.isExtern())
	  errorMessage("Error: duplicate definition of a Function");
      }
      storedFunction = tmpF;
    }else{
      // When scope override get the Lcallable stored in symbole table
      LCallable tmpM;
      // With a scope override the function must already be declared there: the comparator from the
      // freshly built callable matches a method with the same signature, and that earlier
      // declaration, not the new object, becomes storedFunction; one already marked defined is
      // rejected.
      UnaryPredicate op = tmpF.getOperationComparator();     
      tmpM = (LMethod)stm.getMethod(name, op, null, scope);
      if(tmpM==null)
	errorMessage("Error: Method "+ name + " was not found "+"with the same signature in the specified scope");
      if(tmpM.isDefined())
	 errorMessage("Error : attempt to redefine : "+name);
      storedFunction = tmpM;
    }
    return storedFunction;
  }
  

  public LCallable MakeUpFctMember(String className) throws ParseException {
    ScopedName scnme = getFctName();
    if(scnme.Scope != null)
      errorMessage("Error: scope override not allowed in scope of a class");
    String name = scnme.Name;
    // getFctReturnType overwrites functionModifier, so it has to run before the current access
    // specifier is OR'ed in below; swapping the steps would drop the access bits.
    LType fctreturntype = UpdateFctType(getFctReturnType());

    // Create the LMethod
    this.functionModifier |= parser.currentAccessSpecifier;
    
    LCallable tmp =(LCallable) sbf.newMethod(name, this.functionModifier);
    tmp.setReturnType(fctreturntype);
    tmp = (LMethod) addFctParameters(tmp);

    // Store the LMethod in SymbolTable
    try{
      tmp = (LMethod)stm.putSymbol(tmp);
    }catch(SymbolAlreadyDefinedException SADE){
      errorMessage("Error: function already defined in class "+className);
    }
    storedFunction = tmp;

    return storedFunction;
  }

 
  
  // ********** Add the function parameters to the function *****************
  
  public LCallable addFctParameters(LCallable function)throws ParseException{
    
    // Relies on the function's declarator being the node on top of the jjtree stack; any other top
    // node leaves the callable unchanged.
    Node n = parser.jjtree.peekNode();
    if (n instanceof ASTFunctionDeclarator) 
      function = ((ASTFunctionDeclarator)n).addFctParameters(function);
    else if ( n instanceof ASTFunctionDirectDeclarator )
      function =((ASTFunctionDirectDeclarator)n).addFctParameters(function);
    return function;
  }
  
  // ********* Returns the function Name from the Declarator NodeStack **********

  public ScopedName getFctName()throws ParseException{
    Node n = parser.jjtree.peekNode();
    ScopedName name=null;
    if (n instanceof ASTFunctionDeclarator )
      name = ((ASTFunctionDeclarator)n).getFctName();
    else if ( n instanceof ASTFunctionDirectDeclarator )
      name = ((ASTFunctionDirectDeclarator)n).getFctName();
    else
      errorMessage("Error : Function Name not found");
    return name;
  }

  // ********** Gets the modified function type ********************

  public LType UpdateFctType(LType t){
     Node n = parser.jjtree.peekNode();
     if(n instanceof ASTFunctionDeclarator)
       return ((ASTFunctionDeclarator)n).UpdateFctType(t);
     else
       return t;
  }

  // *********** Get the Function return type ***********************
  
  public LType getFctReturnType()throws ParseException{
    LType type=null;
    // The declarator on top is popped to look at the node beneath it, and it is pushed back on
    // every path, so the stack is left as it was.
    Node node = parser.jjtree.popNode();
    Node n = null;
    try{
       n =(Node)parser.jjtree.peekNode();
    }catch(EmptyStackException ese){
      //Rückgabetyp ist int
      parser.jjtree.pushNode(node);     
      // An empty stack below the declarator means no specifiers were written, so the return type
      // defaults to int, as it also does when the node below is not a declaration specifier node.
      return CPPBuiltinType.intT;
    }
    if (n instanceof ASTDeclarationSpecifiers){
      type = ((ASTDeclarationSpecifiers)n).getType();
      this.functionModifier = ((ASTDeclarationSpecifiers)n).getModifier();

    }else //ist auch hier int
      type = CPPBuiltinType.intT;
    
    parser.jjtree.pushNode(node);
    return type;
  }

  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
    return visitor.visit(this, data);
  }

  /** JJTree Factory methods **/

  /** Create a new node of this class. Called by JJTree  **/
  public static Node jjtCreate(int id) {
    return new ASTFunctionDefinition(id);
  }

  /** Create a new node of this class. Called by JJTree **/
  public static Node jjtCreate(ADLCPPParser p, int id) {
    return new ASTFunctionDefinition(p, id);
  }
}
