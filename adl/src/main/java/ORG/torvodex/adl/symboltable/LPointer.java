/*
 * Type that points to another type, whose target can be read and replaced.
 */
package ORG.torvodex.adl.symboltable;

public interface LPointer extends LType
{
	public LType getPointedToType();
	public void setPointedToType(LType aType);
}
