/*
 * Pointer-to-member-function type exposing the owning class, a signature comparator and a
 * pointed-to type.
 */
package ORG.torvodex.adl.symboltable;

/**
 * Should be renamed LPointerToFunctionFieldMember
 */
public interface LPointerToFunctionMember extends LType
{
	public LConstructedType getEnclosingClass();
	public LCallableEqualsComparator getPointedComparator();
	public LType getPointedToType();
}
