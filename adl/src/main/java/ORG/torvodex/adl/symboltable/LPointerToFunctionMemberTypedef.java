/*
 * Named alias of a pointer-to-member-function type. Each getter casts the real type to the
 * member-function pointer interface and forwards to it, so the class, comparator and pointed-to
 * type come from the aliased type.
 */
package ORG.torvodex.adl.symboltable;

/**
 * @supplierCardinality 1
 */
public class LPointerToFunctionMemberTypedef extends LTypedef implements LPointerToFunctionMember
{
	protected LPointerToFunctionMemberTypedef(String aName, LPointerToFunctionMember aPointer)
	{
		super(aName, aPointer);
	}
	public LConstructedType getEnclosingClass()
	{
		return ((LPointerToFunctionMember)getRealType()).getEnclosingClass();
	}
	public LCallableEqualsComparator getPointedComparator()
	{
		return ((LPointerToFunctionMember)getRealType()).getPointedComparator();
	}
	public LType getPointedToType()
	{
		return ((LPointerToFunctionMember)getRealType()).getPointedToType();
	}
}
