/*
 * Named alias of a function pointer type; the comparator and pointed-to type are read from the
 * real type through a cast.
 */
package ORG.torvodex.adl.symboltable;

/**
 * @supplierCardinality 1
 */
public class LPointerToFunctionTypedef extends LTypedef implements LPointerToFunction
{
	protected LPointerToFunctionTypedef(String aName, LPointerToFunction aPointer)
	{
		super(aName, aPointer);
	}
	public LCallableEqualsComparator getPointedComparator()
	{
		return ((LPointerToFunction)getRealType()).getPointedComparator();
	}
	public LType getPointedToType()
	{
		return ((LPointerToFunction)getRealType()).getPointedToType();
	}
}
