package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LType;

/**
 * this class represents the access to a dataset element
 */
public class ASTTDDDatasetMember extends SimpleNode implements Typed
{
    public ASTTDDDatasetMember(int id)
    {
        super(id);
    }

    public ASTTDDDatasetMember(ADLCPPParser p, int id)
    {
        super(p, id);
    }	
    
	/**
	 * returns the type of the first child
	 */
	public LType getType()
	{
		// The element's type is its first child's type. The child must implement Typed, and
		// nothing is stored on this node.
		Typed child = (Typed) jjtGetChild(0);
		return child.getType();
	}

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
    {
        return visitor.visit(this, data);
    }


}
