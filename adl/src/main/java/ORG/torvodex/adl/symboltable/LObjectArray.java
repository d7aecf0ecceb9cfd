/*
 * Array type over an element type: its name is the element's name plus "[]", and two arrays are
 * equal when their element types are equal.
 */
package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * @supplierCardinality 1
 */
public class LObjectArray extends LClassImpl
{
	/**
	 * @supplierCardinality 1
	 */
	private LType elementType;

  private static final boolean debug = false;
	/**
	 * The name is computed in the super call before the null check, so for element int the name is
	 * "int[]", while a null element passes an empty name and then fails with an Error.
	 */
	public LObjectArray(LType aElementType)
	{	super(aElementType != null ? aElementType.getName()+"[]" : "",
        new LModifier(0), 655360L);
		if( aElementType != null )
		{	elementType = aElementType;
		}
		else
			throw new Error("Could not construct array type : no valid element type provided");
	}
	public boolean equals(Object obj)
	{
		if( obj instanceof LObjectArray )
			return getElementType().equals(((LObjectArray)obj).getElementType());
		return false;
	}
	public UnaryPredicate getComparator()
	{
		return SymbolSelector.OBJECT_ARRAY_SELECT;
	}
	public LType getElementType()
	{
		return elementType;
	}
	/**
	 * Uses the element's full name, so an element whose full name is X gives "X[]"; the fallback
	 * applies only if elementType is null, which the constructor rejects.
	 */
	public String getFullName()
	{	String name = "<no name>[]";

		if( elementType != null )
			name = elementType.getFullName()+"[]";
		return name;
	}
}
