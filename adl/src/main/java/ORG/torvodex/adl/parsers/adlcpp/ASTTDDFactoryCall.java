/*
 * Parse-tree node for a TDD factory call that carries two independent node properties: the called
 * signature under "factorySignature" and the result type under "factoryType". Each property has a
 * setter that ignores write errors and a getter that returns null when the property cannot be
 * read. Type queries on this node therefore give a useful answer only after setType has run.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LType;

/**
 * Class representing a factory call node.
 */
public class ASTTDDFactoryCall extends SimpleNode implements Typed
{
	public ASTTDDFactoryCall(int id)
	{
		super(id);
	}

	public ASTTDDFactoryCall(ADLCPPParser p, int id)
	{
		super(p, id);
	}

	public LCallable getSignature() 
	{	
		LCallable lc = null;
		try {
			lc = (LCallable) getProperty("factorySignature");
		} catch (PropertyAccessException e) {
		}                             
		// A null result covers both a signature that was never stored and one that could not be
		// read.
		return lc;
	}
	
	public void setSignature(LCallable lc) 
	{
		try {
			setProperty("factorySignature", lc);
		} catch (PropertyAccessException e) {	
		}	
	}

	/**
	 * Unlike the dataset literal node, there is no fallback to a child's type. A failed read
	 * simply yields null.
	 */
	public LType getType()
	{
		try {
			return (LType)getProperty("factoryType");
		}
		catch (PropertyAccessException e) {
			return null;
		}
	}

	public void setType(LType type) 
	{
		try {
			setProperty("factoryType",type);
		} catch (PropertyAccessException e) {	
		}
	}

	public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
	{
		return visitor.visit(this, data);
	}

	public static Node jjtCreate(int id) {
		return new ASTTDDFactoryCall(id);
	}

	public static Node jjtCreate(ADLCPPParser p,int id){
		return new ASTTDDFactoryCall(p,id);
	}

}
