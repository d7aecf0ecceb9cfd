/*
 * Parse-tree node for an inherited-semantics clause; it stores the named super class as the node
 * property "supername". checkInhSemantics validates the clause in two steps: it looks up that
 * super class by name in the given vector, then asks the symbol table for a method in that class's
 * scope that matches the current method's comparator. Each failed step is reported through
 * errorMessage.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.Symbol;

import com.objectspace.jgl.UnaryPredicate;

import java.util.Vector;

public class ASTADLInhSemantics extends SimpleNode
{
  
  public ASTADLInhSemantics(int id) 
  {
    
    super(id);
  }
  
  
  public ASTADLInhSemantics(ADLCPPParser p,int id) 
  {
    
    super(p, id);
  }
  
  /**
   * ADLBSFound switches the name that is looked up. When it is false, the method's own name is
   * used; when it is true, the super class name itself is used, e.g. with superClassName "Base"
   * the search is for "Base" in Base's scope.
   */
  public void checkInhSemantics(LCallable method,
			 Vector superClasses,
			 String superClassName,
			 boolean ADLBSFound) throws ParseException
  {
    String methodName;
    
    Symbol superClass = null;
    
    UnaryPredicate ptrToMethodComparator;
    
    LClass tmp = null;	  
    
    if (superClasses==null)
      errorMessage("Error : Illegal use of inherited semantics");
    
    // The first element named superClassName wins, and every element visited is cast to LClass.
    for (int i = 0;i<superClasses.size();i++)
      {
	tmp = (LClass) superClasses.elementAt(i);
	if (superClassName.equals(tmp.getName()))
	  {
	    superClass = tmp;
	    break;
	  }
      }
    
    if (superClass==null)
      errorMessage("Error: "+superClassName+" is not an ADL super class");
    
    ptrToMethodComparator = method.getOperationComparator();
    
    
    // now check
    if (!ADLBSFound)
      methodName = method.getName();
    else
      methodName = superClassName;
    
    Scope sScope = superClass.getScope();
    Symbol mt = stm.getMethod(methodName,ptrToMethodComparator,null,sScope);
    if (mt==null)
      errorMessage("Error: method "+methodName+" not found in C++ class "+superClassName);
    
  }
  
  public String getSuperClassName()
  {
    String name = "";
    try 
    {
      name = (String) getProperty("supername");
    }
    catch (PropertyAccessException e) 
    {}
    return name;
  }
  
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    
    return visitor.visit(this, data);
  }
  
  public static Node jjtCreate(int id)
  {
    
    return new ASTADLInhSemantics(id);
  }
  
  public static Node jjtCreate(ADLCPPParser p, int id)
  {
    
    return new ASTADLInhSemantics(p, id);
  }
  
  public void setSuperClassName(String name)
  {
    try 
    {
      setProperty("supername",name);
    }
    catch (PropertyAccessException e) 
    {}
  }
  
}
