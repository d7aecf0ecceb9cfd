/*
 * Pointer type whose name, full name and equality all come from the pointed-to type, which may be
 * null until setPointedToType is called. For pointed type int the name is "int*", and without a
 * target it is "<no name>*".
 */
package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * @supplierCardinality 0..1
 */
public class LPointerImpl extends LTypeImpl implements LPointer
{
	/**
	 * @supplierCardinality 0..1
	 */
	protected LType pointed; 
  protected static final boolean debug = false;
	public LPointerImpl()
	{	super("", new LModifier(0), 2097152L);
		pointed = null;
	}
	public LPointerImpl(LType aPointed, LModifier aModifier)
	{
		super("", aModifier, 2097152L);
		pointed = aPointed;
	}
	/**
	 * Assignable only from another pointer whose target is assignable to this pointer's target; a
	 * null target here makes the result false.
	 */
	public boolean assignable(Symbol symbol)
	{
		return (symbol instanceof LPointer) && pointed != null && pointed.assignable( ((LPointer)symbol).getPointedToType() );
	}
	/**
	 * It REALLY has to be a pointer
	 */
	public boolean equals(Object aType)
	{
		// Compares targets only, so a pointer typedef whose target is equal also matches; a
		// pointer with a null target equals nothing.
		if( aType instanceof LPointer && pointed != null )
			return pointed.equals(((LPointer)aType).getPointedToType());
		return false;
	}
	public UnaryPredicate getComparator()
	{
		return SymbolSelector.POINTER_SELECT;
	}
	public String getName()
	{
		return pointed != null ? pointed.getName()+"*" : "<no name>*";
	}
	public String getFullName()
	{
		return pointed != null ? pointed.getFullName()+"*" : getName();
	}
	public LType getPointedToType()
	{
		return pointed;
	}
	/**
	 * Pointers have no scope, and hasScopeAccess returns false to match.
	 */
	public Scope getScope()
	{
		throw new Error("LPointerImpl.getScope() should not be called."); 
	}
	public boolean hasScopeAccess()
	{
		return false;
	}
	/**
	 * The typedef wraps this pointer and forwards reads and writes of the target to it.
	 */
	public LType newTypedef(String aName)
	{
		return new LPointerTypedef(aName, this);
	}
	public void setPointedToType(LType aPointed)
	{
		pointed = aPointed;
	}
	public String toString(String indentation)
	{	String buf = indentation+getName();
		return buf;
	}
}
