/*
 * Parse-tree node for a TDD class declaration. It names a given class object and opens that
 * class's scope in the symbol table.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.TDDClass;

// Class representing a TDD Class declaration.
//
// Example:
//     tddclass ..."name";
//
public class ASTTDDClassDecl extends SimpleNode
{
    private boolean debug = true;
    public ASTTDDClassDecl(int id)
    {
        super(id);
    }

    public ASTTDDClassDecl(ADLCPPParser p, int id)
    {
        super(p, id);
    }

    /**
     * The current scope is first reset to the unit scope, so the class scope opens at unit level
     * whatever scope was active before. The scope that was just opened is then recorded on this
     * node. Code that expects the class scope to be current must run after this call.
     */
    public TDDClass MakeUpTDDClass(String Name,TDDClass tddc) throws ParseException
    {
	   if (tddc == null) 
        {
            errorMessage("Error : Can not create TDD Class ");
        }
         tddc.setName(Name);
        stm.setCurrentScope(stm.getUnitScope());
        stm.openScope(tddc);
        setScope(stm.getCurrentScope());
	return tddc;
	
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
    {
        return visitor.visit(this, data);
    }
    
   public static Node jjtCreate(int id) {
      return new ASTTDDClassDecl(id);
   }

   public static Node jjtCreate(ADLCPPParser p,int id){
      return new ASTTDDClassDecl(p,id);
   }
}
