package ORG.torvodex.adl.symboltable;

/**
 * Represents an array type.
 * <p>
 * Comparator: SymbolSelector.ARRAY_SELECT
 *
 * @see Symbol
 * @see LBuiltinType
 * @see SymbolSelector
 */
public interface LArray extends LType {
    /**
     * Get array level.
     * <p>
     * The array level is the number of dimensions of this array,
     * starting at one; it increments by one for every array
     * this array holds.
     */
    int getArrayLevel();

    /**
     * Get type of items in this array.
     */
    LType getElementType();

    /**
     * Set element type.
     */
    void setElementType(LType elementType);
}
