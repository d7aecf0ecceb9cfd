/*
 * Named alias of a pointer type that forwards reads and writes of the target to the real type, so
 * a set through the alias changes the aliased pointer.
 */
package ORG.torvodex.adl.symboltable;

/**
 * @supplierCardinality 1
 */
public class LPointerTypedef extends LTypedef implements LPointer
{
	protected LPointerTypedef(String aName, LPointer aPointer)
	{
		super(aName, aPointer);
	}
	public LType getPointedToType()
	{
		return ((LPointer)getRealType()).getPointedToType();
	}
	public void setPointedToType(LType aType)
	{
		((LPointer)getRealType()).setPointedToType(aType);
	}
}
