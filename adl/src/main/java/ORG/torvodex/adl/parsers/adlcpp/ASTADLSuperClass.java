/*
 * Parse-tree node for an ADL super class declaration. checkADLSuperClass resolves a name against
 * the classes returned by getSuperClasses of the ADL class's LClass and reports an error when none
 * matches. storeSuperClasses and getSuperClasses only keep and hand back a vector reference,
 * without copying it.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.ADLClass;
import ORG.torvodex.adl.symboltable.LClass;

import java.util.Vector;

public class ASTADLSuperClass extends SimpleNode
{
  /**
   * Null until storeSuperClasses is called; the stored reference is shared with the caller that
   * passed it in.
   */
  private Vector supers;
  
  public ASTADLSuperClass(int id)
  {
    
    super(id);
  }
  
  
  public ASTADLSuperClass(ADLCPPParser p,int id)
  {
    
    super(p, id);
  }
  
  
  /**
   * Returns the C++ super class of adlc named className. When there is none, it reports an error
   * naming className.
   */
  public LClass checkADLSuperClass(String className, ADLClass adlc) throws ParseException
  {
    boolean found = false;
    
    LClass superClassToBe = null;
    
    // for each super class of adl...
    
    LClass adlLc = adlc.getLClass();
    
    LClass []superClasses = adlLc.getSuperClasses();
    
    for (int j=0;j<superClasses.length;j++)
      {
	
	// A match needs both the name and subclassOf to agree. The loop stops at the first match, so
	// when names repeat the earliest entry is returned.
	if (className.equals(superClasses[j].getName()) && adlLc.subclassOf(superClasses[j]))
	  {
	    superClassToBe = superClasses[j];
	    found = true;
	    break;
	  }
      }
    
    if (!found)
      errorMessage("ADL super slass declaration : " +
		   adlc.getName() +
		   " has no superclass called " +
		   className);
    
    return superClassToBe;
  }
  
  public Vector getSuperClasses()
  {
    return supers;
  }
  
  
  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
  {
    
    return visitor.visit(this, data);
  }
  
  public static Node jjtCreate(int id)
  {
    
    return new ASTADLSuperClass(id);
  }
  
  public static Node jjtCreate(ADLCPPParser p, int id)
  {
    
    return new ASTADLSuperClass(p, id);
  }
  
  public void storeSuperClasses(Vector superClasses)
  {
    supers = superClasses;
  }
}
