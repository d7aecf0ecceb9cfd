package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * A <code>UnaryPredicate</code>, it is a class view on a symbol kind.
 *
 */
public class SymbolSelector implements UnaryPredicate {

    /**
     * Each group mask covers one byte of kind bits. 0xFF holds the unit, package and name-space
     * bits, so MODULE_SELECT matches all three.
     */
    public final static SymbolSelector MODULE_SELECT = new SymbolSelector(0xFF);
    /**
     * 0xFF00 spans the dataset, binding, attribute, parameter and variable bits.
     */
    public final static SymbolSelector EXPRESSION_SELECT = new SymbolSelector(0xFF00);
    /**
     * The L suffix is required. As an int, 0xFFFF0000 is negative and widens to
     * 0xFFFFFFFFFFFF0000, which would also match the operation and ADL/TDD class bits. Bits 16 to
     * 31 cover the builtin through enum kinds.
     */
    public final static SymbolSelector TYPE_SELECT = new SymbolSelector(0xFFFF0000L);
    /**
     * Bits 32 to 39 hold the callable kinds that the masks in SymbolTableMgr pick from.
     */
    public final static SymbolSelector OPERATION_SELECT = new SymbolSelector(0xFF00000000L);
    public final static SymbolSelector COMPILATION_UNIT_SELECT = new SymbolSelector(0x0001);
    public final static SymbolSelector PACKAGE_SELECT = new SymbolSelector(0x0002);
    public final static SymbolSelector NAME_SPACE_SELECT = new SymbolSelector(0x0004);
    public final static SymbolSelector TDD_DATASET_SELECT = new SymbolSelector(0x0100);
    public final static SymbolSelector ADL_BINDING_SELECT = new SymbolSelector(0x0200);
    public final static SymbolSelector ATTRIBUTE_SELECT = new SymbolSelector(0x0400);
    public final static SymbolSelector PARAMETER_SELECT = new SymbolSelector(0x0800);
    public final static SymbolSelector VARIABLE_SELECT = new SymbolSelector(0x1000);
    public final static SymbolSelector BUILTIN_TYPE_SELECT = new SymbolSelector(0x010000);
    public final static SymbolSelector CLASS_SELECT = new SymbolSelector(0x020000);
    public final static SymbolSelector ARRAY_SELECT = new SymbolSelector(0x040000);
    public final static SymbolSelector OBJECT_ARRAY_SELECT = new SymbolSelector(0x080000);
    public final static SymbolSelector STRUCT_SELECT = new SymbolSelector(0x100000);
    public final static SymbolSelector POINTER_SELECT = new SymbolSelector(0x200000);
    public final static SymbolSelector POINTER_TO_FUNCTION_SELECT = new SymbolSelector(0x400000);
    public final static SymbolSelector POINTER_TO_FUNCTION_MEMBER_SELECT = new SymbolSelector(0x800000);
    public final static SymbolSelector POINTER_TO_FIELD_MEMBER_SELECT = new SymbolSelector(0x1000000);
    public final static SymbolSelector REFERENCE_SELECT = new SymbolSelector(0x2000000);
    public final static SymbolSelector REFERENCE_TO_FIELD_MEMBER_SELECT = new SymbolSelector(0x4000000);
    public final static SymbolSelector REFERENCE_TO_FUNCTION_SELECT = new SymbolSelector(0x8000000);
    public final static SymbolSelector UNION_SELECT = new SymbolSelector(0x10000000);
    public final static SymbolSelector ENUM_SELECT = new SymbolSelector(0x20000000);
    /**
     * Bits 40 and 41 lie outside TYPE_SELECT, so type lookups never return ADL or TDD classes.
     */
    public final static SymbolSelector ADL_CLASS_SELECT = new SymbolSelector(0x10000000000L);
    public final static SymbolSelector TDD_CLASS_SELECT = new SymbolSelector(0x20000000000L);

    private long _symbolIdMask;
    
    /**
     * SymbolSelector constructor.
     * 
     * @param symbolIdMask a mask for symbol kind selection.
     */
    public SymbolSelector(long symbolIdMask) {
        _symbolIdMask = symbolIdMask;
    }
    
    /**
     * Indicates whether this SymbolSelector instance can select a symbol kind
     * 
     * @param symbolId  a symbol kind representation
     *
     * @return true if this can select symbolId
     */
    public boolean canSelect(long symbolId) {
        // One shared bit is enough. A mask of 0 selects nothing.
        return (_symbolIdMask & symbolId) != 0;
    }
    
    /**
     * <code>UnaryPredicate</code> interface method.
     * Indicates whether the corresponding symbol is a selected kind.
     */
    public boolean execute(Object object) {
        // Non-Symbol objects, including null, never match.
        return object instanceof Symbol &&
                (((Symbol)object).getSymbolId() & _symbolIdMask) != 0;
    }
    
    /**
     * Symbol id mask getter.
     * Returns a mask for symbol kind selection.
     * 
     */
    public long getSymbolIdMask() {
        return _symbolIdMask;
    }

    /**
     * Symbol id mask setter.
     * Sets a mask for symbol kind selection.
     * 
     */
    public void setSymbolIdMask(long symbolIdMask) {
        // Changes the mask in place. The static selectors above are shared, so changing one
        // affects every later lookup that uses it.
        _symbolIdMask = symbolIdMask;
    }

    /**
     * Returns the <code>String</code> representation of this SymbolSelector.
     * This representation is useful for debugging purpose.
     *
     * @return the <code>String</code> representation.
     */
    public String toString() {
        return "SymbolSelector <" + SymbolId.stringize(_symbolIdMask) + ">";
    }
}
