package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LType;

/**
 * Class representing a TDD ADL expression node.
 */
public class ASTTDDADLExpr extends SimpleNode implements Typed
{
    public ASTTDDADLExpr(int id)
    {
        super(id);
    }

    public ASTTDDADLExpr(ADLCPPParser p, int id)
    {
        super(p, id);
    }
    
	/**
	 * returns the type of the expression held by the first child
	 */
	public LType getType()
	{
		// Requires a first child that implements Typed. This node adds nothing to that type and
		// stores none of its own.
		Typed child = (Typed) jjtGetChild(0);
		return child.getType(); 
	}

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
    {
        return visitor.visit(this, data);
    }
}
