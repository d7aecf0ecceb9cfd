package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

/**
 * Class representing a TDD dataset expression node.
 */
public class ASTTDDDatasetExpr extends SimpleNode implements Typed
{
	public ASTTDDDatasetExpr(int id)
	{
		super(id);
	}

	public ASTTDDDatasetExpr(ADLCPPParser p, int id)
	{
		super(p, id);
	}

	// the stored type, or the type of the first child if none can be read
	public LType getType()
	{
		try {
			return (LType)getProperty("type");
		}
		catch (PropertyAccessException e) {
			// This fallback is used only when reading the property throws. A stored null is
			// returned as is, and the first child must implement Typed.
			Typed child = (Typed) jjtGetChild(0);
			return child.getType();
		}
	}

	/**
	 * Once set, this type takes precedence over the child's type.
	 */
	public void setType(LType type) 
	{
		try {
			setProperty("type",type);
		} catch (PropertyAccessException e) {	
		}
	}

	public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
	{
		return visitor.visit(this, data);
	}

	public static Node jjtCreate(int id) {
		return new ASTTDDDatasetExpr(id);
	}

	public static Node jjtCreate(ADLCPPParser p,int id){
		return new ASTTDDDatasetExpr(p,id);
	}

}
