package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Implementation of a built-in type.
 * Can store the singleton instances of these objects.
 * <p>
 * Comparator: SymbolSelector.BUILTIN_TYPE_SELECT
 *
 */
public abstract class LBuiltinTypeImpl
    extends LTypeImpl
    implements LBuiltinType {

    /**
     * Built-in types by name.
     *
     */
    protected static final Hashtable builtinTypes = new Hashtable();

    /**
     * The constructor does not add the instance to builtinTypes; the table only holds what is put
     * into it.
     */
    protected LBuiltinTypeImpl(String name)
    {
	super(name,
	      new LModifier(0),
	      65536L);
    }

    /**
     * Find a builtin type with the given name.
     *
     * @param name fully qualified type text.
     * @return Builtin type with given name, or null if no such builtin type exists.
     */
    public static LBuiltinType getBuiltinType(String name)
    {
	// Returns null for unknown names. A null name throws NullPointerException from Hashtable.
	return (LBuiltinType)builtinTypes.get(name);
    }

    /**
     * Get values() (enumeration of builtin-types).
     *
     * @return enumeration of builtin-types
     */
    protected static Enumeration getBuiltinTypes()
    {
	return builtinTypes.elements();
    }

    public UnaryPredicate getComparator()
    {
	return SymbolSelector.BUILTIN_TYPE_SELECT;
    }

    /**
     * Built-in types have no member scope; hasScopeAccess() returns false.
     */
    public Scope getScope() {
	throw new Error("LBuiltinTypeImpl.getScope() should not be called."); }

    public boolean hasScopeAccess() { return false; }
	
    /**
     * Uses the same keys as getBuiltinType, so true here means that lookup returns non-null.
     */
    public static boolean isValidBuiltinTypeName(String name)
    {
	return builtinTypes.containsKey(name);
    }

    public LType newTypedef(String name) {
	return new LBuiltinTypedef(name, this);
    }

    /**
     * indent is ignored, unlike LArrayImpl.toString(indent).
     */
    public String toString(String indent) {
	return getName();
    }
}
