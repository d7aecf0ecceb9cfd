package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LCallableEqualsComparator;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LConstructedType;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Scope;

/**
 *	Abstract Declarator needs to process function parameters as well
 abstractBody  ::= FCTPARAM [ ArrayDecl ( [ ArrayDecl ] )...]
 | ArrayDecl( [ ArrayDecl ] )...
 */
public class ASTAbstractDeclarator extends SimpleNode
{
  
  /**
   * Count of array suffixes; 0 means the declarator adds no array layers.
   */
  private int numberArrays = 0;
  
  public ASTAbstractDeclarator(int id) 
  {
    
    super(id);
  }
  
  public ASTAbstractDeclarator(ADLCPPParser p,int id) 
  {
    
    super(p, id);
  }
  
  /**
   * Builds a function-typed parameter such as void (*)(int) from the comparator. With no children
   * it yields a plain function type. Otherwise the first child must be a pointer operator and the
   * second an abstract declarator that wraps the result further.
   */
  public LType abstractDeclaratorAsFunction(LCallableEqualsComparator lf) throws ParseException
  {
    if (jjtGetNumChildren()==0)
      return sbf.newFunctionType(lf,null);
    
    LType ToBeFctType = null;
    
    
    // the first child contains the PtrOperator: a pointer, reference
    // or pointer to member
    if (jjtGetNumChildren()!=2 ||
	!(jjtGetChild(0) instanceof ASTPtrOperator))
      errorMessage("Error:illegal abstarct parameter declaration");
    
    ASTPtrOperator PtrOp = (ASTPtrOperator)jjtGetChild(0);
    
    String FctPtrType = PtrOp.getPtrkind();
    
    if (FctPtrType.equals("PointerTo"))
      {
	// PointerTo creation
	ToBeFctType = sbf.newPointerToFunction(lf,0);
      }
    else
      if (FctPtrType.equals("ReferenceTo"))
	{
	  // References to functions are rejected, so no type is built for this case.
	  errorMessage("Error : cannot declare references to functions");
	}
      else
	if (FctPtrType.equals("PointerToMember"))
	  {
            // PointerToMember creation
	    Scope s = PtrOp.getScopedName().Scope;
	    // A pointer to member needs a class scope; any other scope is reported as an error.
	    if (s instanceof LClass)
	      {
		ToBeFctType = sbf.newPointerToFunctionMember(lf,(LClass)s);
	      }
	    else
	      errorMessage("Error : illegal pointer to function member declartion");
	  }
    
    // visit the abstract decl to create the parameter list;
    return ((ASTAbstractDeclarator) jjtGetChild(1)).updateParamType(ToBeFctType);
  }
  
  
  /**
   * Number of array suffixes in the abstract declarator; the array types
   * are built from this count innermost first.
   */
  public int getNumberArrays()
  {
    return numberArrays;
  }
  
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    
    return visitor.visit(this, data);
  }
  
  
  public void setNumberArrays(int i)
  {
    numberArrays = i;
  }
  
  
  /**
   * Wraps lt in the layers this declarator describes and returns the result. A leaf applies one
   * pointer, reference or pointer to member, or else its array count. A single nested declarator
   * delegates to it, and a declarator with a suffix applies the suffix first.
   */
  public LType updateParamType(LType lt) throws ParseException
  {
    if (jjtGetNumChildren()<=0 ||
	!(jjtGetChild(0) instanceof ASTAbstractDeclarator))
      {
	if (jjtGetNumChildren()>0 &&
  	    jjtGetChild(0) instanceof ASTPtrOperator)
	  {
	    ASTPtrOperator PtrOp = (ASTPtrOperator)jjtGetChild(0);
	    String pointerKind = PtrOp.getPtrkind();
	    
	    if (pointerKind.equals("PointerTo"))
	      {
		// PointerTo creation
		lt = sbf.newPointer(lt,0);
	      }
	    else
	      if (pointerKind.equals("ReferenceTo"))
		{
		  lt = sbf.newReference(lt);
		}
	      else
		if (pointerKind.equals("PointerToMember"))
		  {
		    // PointerToMember creation
		    Scope s = PtrOp.getScopedName().Scope;
		    lt = sbf.newPointerToFieldMember(lt,(LConstructedType)s);
		  }
	  }
	else
	  {
	    int nbrArrays = getNumberArrays();
	    
	    // Each pass wraps once, so a count of 2 on int gives an array of array of int.
	    for (int y=0;y<nbrArrays;y++)
	      lt = sbf.newArray(lt);
	  }
	return lt;
	
      }	
    else
      if (jjtGetNumChildren()==1)
	{
	  return ((ASTAbstractDeclarator)jjtGetChild(0)).updateParamType(lt);
	}
    
      else
	{
	  // function or array type...
	  ASTAbstractDeclaratorSuffix ADS = ((ASTAbstractDeclaratorSuffix)jjtGetChild(1));
			
	  // now go deeper in case this is a function/ptr to fct param (void (*p)(int))
	  Object o = ADS.updateDeclarationType(lt);
	  
	  // The suffix yields either a finished type or a callable comparator; a comparator means the
	  // nested declarator describes a pointer to function.
	  if (o instanceof LType)
	    {
	      lt = ((ASTAbstractDeclarator) jjtGetChild(0)).updateParamType((LType) o);
	    }
	  else
	    if (o instanceof LCallableEqualsComparator)
	      {
		// Pointer to function param creation
		lt = ((ASTAbstractDeclarator) jjtGetChild(0)).abstractDeclaratorAsFunction((LCallableEqualsComparator)o);
	      }
	
	  return lt;
	  
	}
  }
  
}
