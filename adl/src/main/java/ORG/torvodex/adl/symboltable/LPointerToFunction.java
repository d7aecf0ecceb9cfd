/*
 * Pointer-to-function type exposing a signature comparator and a pointed-to type.
 */
package ORG.torvodex.adl.symboltable;

public interface LPointerToFunction extends LType
{
	public LCallableEqualsComparator getPointedComparator();
	public LType getPointedToType();
}
