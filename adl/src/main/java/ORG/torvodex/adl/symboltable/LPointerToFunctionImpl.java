/*
 * Pointer-to-function type described by a callable comparator rather than by a type. Its name is
 * the comparator rendered with "(*)" in the name position, and assignability runs the comparator
 * on a callable. The pointed-to type is the comparator's return type.
 */
package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * @supplierCardinality 0..*
 */
public class LPointerToFunctionImpl extends LTypeImpl implements LPointerToFunction
{
	/**
	 * @supplierCardinality 1
	 */
	protected LCallableEqualsComparator pointed;

  protected static final boolean debug = false;

	/**
	 * With a null comparator the name is empty and pointed stays null.
	 */
	public LPointerToFunctionImpl(LCallableEqualsComparator aPointed, LModifier aModifier)
	{	super(aPointed != null ? aPointed.toString("(*)") : "", aModifier, 4194304L);
		pointed = aPointed;
	}
	/**
	 * should be compatible
	 */
	public boolean assignable(Symbol symbol)
	{
		// Accepts only a callable symbol, and only when the comparator's execute matches it.
		return (symbol instanceof LCallable) && pointed.execute( (LCallable)symbol);
	}
	public boolean equals(Object aType)
	{
		// Two function pointers are equal when their comparators are equal.
		return (aType instanceof LPointerToFunction) && pointed.equals(((LPointerToFunction)aType).getPointedComparator());
	}
	public UnaryPredicate getComparator()
	{
		return SymbolSelector.POINTER_TO_FUNCTION_SELECT;
	}
	public LCallableEqualsComparator getPointedComparator()
	{
		return pointed;
	}
	public LType getPointedToType()
	{
		return pointed.getReturnType();
	}
	/**
	 * Throws, and hasScopeAccess returns false for this type.
	 */
	public Scope getScope()
	{
		throw new Error("LPointerToFunction.getScope() should not be called.");
	}
	public boolean hasScopeAccess()
	{
		return false;
	}
	/**
	 * Inserts a declarator name: for name f the comparator renders with "(*f)" in the name
	 * position, as the constructor does with "(*)".
	 */
	public String mixNameAndType(String theName)
	{
		return pointed.toString(new StringBuffer("(*").append(theName).append(")").toString());
	}
	public LType newTypedef(String aName)
	{
		return new LPointerToFunctionTypedef(aName, this);
	}
	public String toString(String indentation)
	{	String buf = new StringBuffer(indentation).append(getName()).append("\n").toString();
		return buf;
	}
}
