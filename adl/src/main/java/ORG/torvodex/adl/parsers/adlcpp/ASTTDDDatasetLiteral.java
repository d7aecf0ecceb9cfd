/*
 * Parse-tree node for one literal of a TDD dataset. Its type is stored under "type" or taken from
 * its first child.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LType;

/**
 * this class represents a single literal from a TDDDataset
 */
public class ASTTDDDatasetLiteral extends SimpleNode implements Typed
{
	public ASTTDDDatasetLiteral(int id)
	{
		super(id);
	}
	
	public ASTTDDDatasetLiteral(ADLCPPParser p, int id)
	{
		super(p, id);
	}
	
	/**
	 * The type stored by setType wins. The first child's type is used only when reading the
	 * property throws, not when it yields null. That child must implement Typed, or the cast
	 * throws a ClassCastException.
	 */
	public LType getType() 
	{
		try {
			return (LType)getProperty("type");
		} catch (PropertyAccessException e) {
			Typed child = (Typed) jjtGetChild(0);
			return child.getType();
		}
	}
	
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
		return new ASTTDDDatasetLiteral(id);
	}
	
	public static Node jjtCreate(ADLCPPParser p,int id){
		return new ASTTDDDatasetLiteral(p,id);
	}
}
