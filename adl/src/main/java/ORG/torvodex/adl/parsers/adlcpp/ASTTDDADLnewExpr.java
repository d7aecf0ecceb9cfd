package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;

/**
 * Class representing a TDD ADL new expression node.
 */
public class ASTTDDADLnewExpr extends SimpleNode
{
    public ASTTDDADLnewExpr(int id)
    {
        super(id);
    }

    public ASTTDDADLnewExpr(ADLCPPParser p, int id)
    {
        super(p, id);
    }
    
	/**
	 * returns the ScopedName of the first child
	 */
	public ScopedName getScopedName()
	{
		// The first child must be an ASTIdExpr, or the cast throws ClassCastException. Nothing is
		// cached on this node.
		ASTIdExpr child = (ASTIdExpr) jjtGetChild(0);
		return child.getScopedName();
	}

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
    {
        return visitor.visit(this, data);
    }
}
