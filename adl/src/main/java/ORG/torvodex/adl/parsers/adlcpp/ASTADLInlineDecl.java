package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.ADLClass;
import ORG.torvodex.adl.symboltable.ADLInline;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.SymbolAlreadyDefinedException;

import com.objectspace.jgl.UnaryPredicate;

import java.util.EmptyStackException;

/**
 * Syntax tree node for an ADL inline method declaration. It reads the declarator and the
 * declaration specifiers from the parser node stack, so it depends on the stack layout at the
 * moment it is called.
 */
public class ASTADLInlineDecl extends SimpleNode
{
  /**
   * Modifier taken from the declaration specifiers as a side effect of getADLInlineType; it stays
   * 0 when there are none.
   */
  private int modifier = 0;
  
  public ASTADLInlineDecl(int id) 
  {
    
    super(id);
  }
  
  public ASTADLInlineDecl(ADLCPPParser p,int id) 
  {
    
    super(p, id);
  }
  
  /**
   * Builds the inline method symbol, rejects a clash with the tested class and duplicates,
   * registers it, and opens its scope. closeADLInlineScope must be called afterwards to balance
   * that open scope.
   */
  public void MakeUpADLInline(ADLClass adlct) throws ParseException
  {
    // get the inline name from the function declarator on the stack
    String inlineName = getADLInlineName();
    
    LType evalType =null;
    
    // get type of evaluation expression
    LType tmp = getADLInlineType();  
    evalType = UpdateADLInlineType(tmp);
    
    // modifier is set by getADLInlineType, so that call must stay before this line.
    int modifierValue = modifier;
    LCallable adlInline = sbf.newADLInline(inlineName,modifierValue);
    adlInline.setReturnType(evalType);
    
    // STEP 1: copy the parameter list from the function declarator
    adlInline = addADLInlineParameters(adlInline);
    
    // reject a name and signature already used by the tested class
    Scope s = adlct.getLClass().getScope();
    String name = adlct.getLClass().getName();
    UnaryPredicate C1 = ((ADLInline) adlInline).getComparator();
    // The lookup runs in the tested class scope, so only a method with the same name and a
    // matching signature counts as a clash.
    boolean symPresent = (stm.getMethod(inlineName,C1,null,s) != null);
    if (symPresent)
      errorMessage("Error : ADL inline method can not have the same name and"+
		   "signature as a method of the tested C++ class "+name);
    
    
    try 
    {
      // A duplicate in the current scope throws and is reported as an error.
      adlInline = (ADLInline) stm.putSymbol(adlInline);  
    }
    catch (SymbolAlreadyDefinedException E)
    {
      // if a symbol dup is present we have an error!!
      errorMessage("Error: Duplicate inline declaration " + inlineName);
    }
    
    // STEP 2: open the scope of the new inline method
    stm.openScope(adlInline);
    
    // Stored so getADLInline can return the symbol later.
    setADLInline((ADLInline)adlInline);
    
  }


  /**
   * Lets a function declarator on top of the node stack adjust the evaluation type; any other node
   * leaves the type unchanged.
   */
  private LType UpdateADLInlineType(LType tempType)
  {
    LType returnType = tempType;

    Node FunctionNd;
    
    FunctionNd = parser.jjtree.peekNode();
    if (FunctionNd instanceof ASTFunctionDeclarator)
      returnType = ((ASTFunctionDeclarator) FunctionNd).UpdateFctType(tempType);

    return returnType;
  }
  
  /**
   * Copies parameters from whichever declarator kind is on top of the stack; with neither kind,
   * the method comes back with no parameters added.
   */
  public LCallable addADLInlineParameters(LCallable methodToBe) throws ParseException
  {
    // copy the param list from the function declarator and/or direct declarator
    Node FunctionNd;


    FunctionNd = parser.jjtree.peekNode();
    if (FunctionNd instanceof ASTFunctionDeclarator)
      return ((ASTFunctionDeclarator) FunctionNd).addFctParameters(methodToBe);    
    else if (FunctionNd instanceof ASTFunctionDirectDeclarator)
      return ((ASTFunctionDirectDeclarator)FunctionNd).addFctParameters(methodToBe);
    
    return methodToBe;
  }
  
  /**
   * Closes the scope opened at the end of MakeUpADLInline; the two calls must pair up.
   */
  public void closeADLInlineScope()
  {
    stm.closeScope();
  } 
  
  /**
   * Returns null when no inline method was stored.
   */
  public ADLInline getADLInline()
  {
    ADLInline inl = null;
    try 
    {
      inl = (ADLInline) getProperty("inlineMethod");
      return inl;
    }
    catch (PropertyAccessException e) 
    {}
    return null;
  }
  
  /**
   * Expects a function declarator or a function direct declarator on top of the stack. A
   * scope-qualified name is rejected.
   */
  private String getADLInlineName() throws ParseException
  {
    // check if the node is a function declarator or a direct declarator
    Node NodeOnStack;
    NodeOnStack = parser.jjtree.peekNode();
    
    ScopedName declName;
    
    
    if (NodeOnStack instanceof ASTFunctionDeclarator)
      declName = ((ASTFunctionDeclarator) NodeOnStack).getFctName();
    else
      declName = ((ASTFunctionDirectDeclarator) NodeOnStack).getFctName();
    
    if (declName.Scope != null)
      errorMessage("Error: scope override not allowed in ADL inline method");
    
    return declName.Name;
  }


    
  /**
   * Pops the declarator to inspect the node below it, then pushes it back, so the stack is
   * unchanged on return. Without declaration specifiers, the type defaults to int and modifier
   * keeps its value.
   */
  private LType getADLInlineType() throws ParseException
  {
    LType returnType = null;

    // set the declarator aside to reach the declaration specifiers below it
    Node DeclSpecNd;
    DeclSpecNd = parser.jjtree.popNode();
    
    Node declSpecs;

    
    try
      {
	// An empty stack after the pop means the declarator stood alone.
	declSpecs = parser.jjtree.peekNode();
      }
    catch (EmptyStackException e)
      {
	// if the stack is empty then return int
	parser.jjtree.pushNode(DeclSpecNd);
	return (LType)stm.getSymbol("int");    
	
      }
      
    if (declSpecs instanceof ASTDeclarationSpecifiers)
      {
	returnType = ((ASTDeclarationSpecifiers)declSpecs).getType();
	modifier = ((ASTDeclarationSpecifiers)declSpecs).getModifier();
      }
    else
      // if no declStuff, assume int
      returnType = (LType)stm.getSymbol("int");

    // push back the declarator
    parser.jjtree.pushNode(DeclSpecNd);
    return returnType;
  }
  
  

  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    
    return visitor.visit(this, data);
  }
  
  public static Node jjtCreate(int id)
  {
    
    return new ASTADLInlineDecl(id);
  }
  
  public static Node jjtCreate(ADLCPPParser p, int id)
  {
    
    return new ASTADLInlineDecl(p, id);
  }
  
  private void setADLInline(ADLInline inl)
  {
    try 
    {
      setProperty("inlineMethod",inl);
    }
    catch (PropertyAccessException e) 
    {}
  }
  
  
}
