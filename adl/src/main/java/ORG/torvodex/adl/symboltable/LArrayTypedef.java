package ORG.torvodex.adl.symboltable;

/**
 * Typedef of an array type; delegates to the real array type.
 *
 */
public class LArrayTypedef extends LTypedef
    implements LArray
{

    /**
     * Covariant specialization of LTypedef ctor
     *
     */
    protected LArrayTypedef(String name, LArray realType)
    {
	// realType must be an LArray, because every method below casts getRealType() to LArray.
	super(name, realType);
    }

    /**
     * Get the number of array indexes applied to arrays above.
     *
     * @return integer level
     */
    public int getArrayLevel()
    {
	// A typedef adds no dimension; the level is that of the real array type.
	return   ((LArray)getRealType()).getArrayLevel();
    }

    /**
     * Get type of items in the array.
     *
     * @return element type of the array.
     */
    public LType getElementType() { return ((LArray)getRealType()).getElementType(); }

    /**
     * Set type of items in the array.
     *
     */
    public void setElementType(LType elementType)
    {
	((LArray)getRealType()).setElementType(elementType);
    }
}
