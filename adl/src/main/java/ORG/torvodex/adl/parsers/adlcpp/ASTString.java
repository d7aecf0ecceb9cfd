/*
 * Parse-tree node for a string literal. It keeps the literal text under the node property "name"
 * and reports its type as a pointer to the symbol table's char type.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

// Class representing a string node
//
public class ASTString extends SimpleNode implements Typed
{
    public ASTString(int id)
    {
        super(id);
    }

    public ASTString(ADLCPPParser p, int id)
    {
        super(p, id);
    }

    public  String getName()
    {
	try {
	    return (String) getProperty("name");
	} catch (PropertyAccessException e) {	
	    // When the name property cannot be read, a single space is returned instead of null, so
	    // callers always get a non-null string.
	    return " ";
	}   
    }

    // string is a pointer to char For example : strings \"aa\" ,\"cc\" are pointers to char 
    public  LType getType() 
    {
	// The char symbol is looked up on each call and wrapped by the symbol factory in a new pointer
	// type. The second argument, 0, is passed as given.
	LType type = (LType) stm.getSymbol("char");
	return sbf.newPointer(type, 0);
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
    {
        return visitor.visit(this, data);
    }
    
   public static Node jjtCreate(int id) {
      return new ASTString(id);
   }

   public static Node jjtCreate(ADLCPPParser p, int id){
      return new ASTString(p, id);
   }


    public  void setName(String name)
    {
       try {
	    setProperty("name", name);
	} catch (PropertyAccessException e) {	
	} 
    }
}
