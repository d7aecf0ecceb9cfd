/*
 * Named alias of a pointer-to-data-member type; both getters cast the real type and forward to it.
 */
package ORG.torvodex.adl.symboltable;

/**
 * @supplierCardinality 1
 */
public class LPointerToFieldMemberTypedef extends LTypedef implements LPointerToFieldMember
{
	protected LPointerToFieldMemberTypedef(String aName, LPointerToFieldMember aPointer)
	{
		super(aName, aPointer);
	}
	public LConstructedType getEnclosingClass()
	{
		return ((LPointerToFieldMember)getRealType()).getEnclosingClass();
	}
	public LType getPointedToType()
	{
		return ((LPointerToFieldMember)getRealType()).getPointedToType();
	}
}
