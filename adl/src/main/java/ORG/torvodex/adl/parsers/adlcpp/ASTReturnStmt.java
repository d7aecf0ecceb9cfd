/*
 * Parse-tree node for a return statement whose type is taken from its expression rather than
 * stored on the node.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LType;

// Class representing a return statement node.
//
// Example:
//	return identifier;
//
public class ASTReturnStmt extends SimpleNode implements Typed
{
    public ASTReturnStmt(int id)
    {
        super(id);
    }

    public ASTReturnStmt(ADLCPPParser p, int id)
    {
        super(p, id);
    }

    public LType getType()
    {
	// The first child must implement Typed, or this cast throws a ClassCastException. Its getType
	// result is returned unchanged, null included.
	Typed child = (Typed) jjtGetChild(0);
	LType type = child.getType();  
	return type;
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
    {
        return visitor.visit(this, data);
    }

}
