package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * Implementation of the LArray interface.
 * <p>
 * Comparator: SymbolSelector.ARRAY_SELECT
 *
 */
public class LArrayImpl
    extends LTypeImpl
    implements LArray {

    /**
     * array element type
     */
    private LType elementType;

    private static final boolean debug = false;

    /**
     * Creates a new empty array of unspecified element type.
     *
     */
    public LArrayImpl() {
	// The stored name stays empty; getName() derives the name from the element type instead.
	super("", new LModifier(0), 262144L);
	elementType = null;
    }
    
    /**
     * Create an array of elementType.
     *
     */
     public LArrayImpl(LType elementType) {
	super("", new LModifier(0), 262144L);
	this.elementType = elementType;
     }

    /**
     * Check if the variable assignable to array.
     * <p> 
     * Both must be arrays and the element types must be assignable.
     *
     * @param variable
     * @return true if the variable assignable to array, false otherwise
     */
    public boolean assignable(Symbol variable) {
	// Element types are checked recursively, so int[][] accepts only arrays whose elements are
	// assignable to int[]. This array's element type must be non-null.
	return (variable instanceof LArray)
	    && (this.getElementType()
		.assignable(((LArray)variable).getElementType()));
    }

    /**
     * Get the number of array indexes applied to arrays above.
     *
     * @return integer level
     */
    public int getArrayLevel()
    {
	// For example, int[][] has element type int[], giving 1 + 1 = 2. A null or non-array element
	// type counts as level 1.
	return ((elementType != null) && (elementType instanceof LArray))
	    ? 1 + ((LArray)elementType).getArrayLevel()
	    : 1;
    }

    /**
     * Return comparator function for this object.
     *
     */
    public UnaryPredicate getComparator() {
	return SymbolSelector.ARRAY_SELECT;
    }

    /**
     * Get type of items in the array.
     *
     * @return element type of the array.
     */
    public LType getElementType() { return elementType; }

    /**
     * Return name of the array.
     *
     * @return "&lt;no name&gt;[]" if no element Type set.
     *          "&lt;element type name&gt;[]" otherwise.
     */
    public String getName() { return ((elementType != null)
				      ? (elementType.getName() + "[]")
				      : "<no name>[]");
    }

    /**
     * Arrays have no member scope; check hasScopeAccess(), which is false, before calling this.
     */
    public Scope getScope() {
	throw new Error("LArrayImpl.getScope() should not be called."); }

    public boolean hasScopeAccess() { return false; }
	
    /**
     * The typedef shares this instance, so a later setElementType shows through the typedef.
     */
    public LType newTypedef(String name) {
	return new LArrayTypedef(name, this);
    }

    public void setElementType(LType elementType) {
	this.elementType = elementType;
    }

    public String toString(String indent) {
	return indent + getName();
    }
}
