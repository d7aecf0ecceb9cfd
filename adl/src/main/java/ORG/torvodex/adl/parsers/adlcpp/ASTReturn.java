/*
 * Parse-tree node for a return that keeps the returned type as the node property "type".
 * setReturnType writes that property and skips a null type. getType reads it back and yields null
 * when nothing was stored or reading fails. Property access errors are swallowed on both sides.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

// Class representing a return node.
//
// Example:
//	return identifier;
//
public class ASTReturn extends SimpleNode implements Typed
{
    public ASTReturn(int id)
    {
        super(id);
    }

    public ASTReturn(ADLCPPParser p, int id)
    {
        super(p, id);
    }

    public LType getType()
    {
	LType type = null;
	try {
	    type = (LType) getProperty("type");
	} catch (PropertyAccessException e) {	
	}                                              
	return type;
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
    {
        return visitor.visit(this, data);
    }
    
   /**
    * Static factories let node-building code create this node by id alone, or together with its
    * parser through the overload below.
    */
   public static Node jjtCreate(int id) {
      return new ASTReturn(id);
   }

   public static Node jjtCreate(ADLCPPParser p,int id){
      return new ASTReturn(p,id);
   }

    // save the return type as a node property, unless it is null
    public void setReturnType(LType lt)
    {
	try {
	    if(lt != null)
		setProperty("type", lt);
	} catch (PropertyAccessException e) {	
	}
    }

}
