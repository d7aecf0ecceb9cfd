/*
 * Reference type whose name, full name, equality and assignability all come from the referenced
 * type. The target may be null after the no-argument constructor. setReferenced ignores null, so
 * once a target is set it can be replaced but not cleared.
 */
package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * @supplierCardinality 0..1
 */
public class LReferenceImpl extends LTypeImpl implements LReference
{
	/**
	 * @supplierCardinality 0..1
	 */
	protected LType referenced;

  protected static final boolean debug = false;
	public LReferenceImpl()
	{	super("", new LModifier(0), 33554432L);
		referenced = null;
	}
	public LReferenceImpl(LType aReferenced)
	{	super("", new LModifier(0), 33554432L);
		referenced = aReferenced;
	}
	/**
	 * A reference is assignable from another reference whose
	 * referenced type is assignable to this referenced type
	 */
	public boolean assignable(Symbol symbol)
	{
		// For target T, another reference to S is accepted when T.assignable(S) holds; any symbol
		// that is not a reference is rejected.
		if( symbol instanceof LReference )	return referenced.assignable(((LReference)symbol).getReferenced());
		else	return false;
	}
	public boolean equals(Object aType)
	{
		return (aType instanceof LReference) && referenced.equals(((LReference)aType).getReferenced());
	}
	public UnaryPredicate getComparator()
	{
		return SymbolSelector.REFERENCE_SELECT;
	}
	/**
	 * For target int the name is "int&"; without a target it is "<no name>&".
	 */
	public String getName()
	{
		return referenced != null ? referenced.getName()+"&" : "<no name>&";
	}
	/**
	 * Falls back to getName only when the target is null.
	 */
	public String getFullName()
	{
		return referenced != null ? referenced.getFullName()+"&" : getName();
	}
	public LType getReferenced()
	{
		return referenced;
	}
	/**
	 * Throws, and hasScopeAccess returns false for references.
	 */
	public Scope getScope()
	{
		throw new Error("LReferenceImpl.getScope() should not be called."); 
	}
	public boolean hasScopeAccess()
	{
		return false;
	}
	public LType newTypedef(String aName)
	{
		return new LReferenceTypedef(aName, this);
	}
	public void setReferenced(LType aReferenced)
	{
		// Null is ignored, so the previous target is kept.
		if( aReferenced != null )
			referenced = aReferenced;
	}
	public String toString(String indentation)
	{
		String buf = indentation+getName()+"\n";
		return buf;
	}
}
