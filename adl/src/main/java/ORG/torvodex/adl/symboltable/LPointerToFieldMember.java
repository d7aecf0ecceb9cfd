package ORG.torvodex.adl.symboltable;

/**
 * Should be renamed LPointerToMember
 */
public interface LPointerToFieldMember extends LType
{
	/**
	 * The class the member belongs to, paired with the pointed-to member type below.
	 */
	public LConstructedType getEnclosingClass();
	public LType getPointedToType();
}
