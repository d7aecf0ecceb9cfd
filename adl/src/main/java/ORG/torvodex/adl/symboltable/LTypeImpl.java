package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * Base implementation of the LType interface.
 * Offers implementations for the methods
 * defined in this interface.
 *
 */

public abstract class LTypeImpl implements LType {

    /**
     * The name of the self type.
     */

    private String name = null;

    /**
     * The "symbol id" (type identifier) of the self type.
     *
     * This id is ultimately used by jgl comparators as keyword
     * for self type.
     */

    private final long _symbolId;

    /**
     * Field initializers run before this body, so the modifier passed in replaces the default,
     * even when it is null.
     */
    protected LTypeImpl(String name, final LModifier modifier,final long symbolId) {
        this.name = name;
        this.modifier = modifier;
        this._symbolId = symbolId;
    }

    public boolean assignable(Symbol s) {
        return equals(s);
    }

    public boolean equals(Object other) {
	// Identity against the other's real type, so a typedef of this type is equal to it.
	return other instanceof LType && super.equals(((LType) other).getRealType());
    }

    public String getFullName() {
        return getName();
    }

    public UnaryPredicate getComparator() {
	return new SymbolSelector(getSymbolId());
    }

    public Symbol getEnclosingConstruct() {
        return null;
    }

    /**
     * Access name of the self type,
     * i.e. identifier in its definition.
     */

    public String getName() {
	return name;
    }

    public long getSymbolId() {
	return _symbolId;
    }

    public boolean isA(long symbolId) {
	// Any shared bit counts, so passing a mask such as SymbolId.CONSTRUCTED_MASK matches every
	// kind it covers.
	return (symbolId & _symbolId) != 0;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public Integer getTypeKind() {
        // Always kind 0 unless overridden.
        return new Integer(0);
    }

    /**
     * Type modifiers
     */
    protected LModifier modifier = new LModifier(0);

    public LModifier getModifier(){
	return modifier;
    }

    /**
     * Set the modifier.
     * @param modifier LModifier The modifier to be set
     */
    public void setModifier(LModifier modifier) {
        this.modifier = modifier;
    }

    public boolean isDefined() {
	return true;
    }

    /**
     * Does nothing, because isDefined is always true here.
     */
    public void setDefined() {
    }

    /**
     * Whenever necessary, return the real type of the self type.
     */

    public LType getRealType() {
        return this;
    }

    /**
     * Get attached scope.
     */

    public abstract Scope getScope();

    public abstract boolean hasScopeAccess();

    /**
     * Implement void protocol ... by no !
     */

    public boolean isVoid() {
	return false;
    }

    /**
     * Construct the C-like representation of nested user defined types,
     * including arrays and functions
     */

    public String mixNameAndType(final String phrase) {
        return getName() + " " + phrase;
    }

    /**
     * Build a typedef for the self type.
     *
     * Thus hides what kind of typedef is constructed, according to type self type.
     */

    public LType newTypedef(final String typedef) {
	// Default for types that have no alias form; subclasses that support typedefs override this.
	throw new Error("No typedef defined for " + getClass());
    }

    /**
     * Build a synthesis type of the self type and the argument:
     * the one of both types the other is assignable to.
     *
     * Return null to signal a synthesis error.
     */

    public LType synthesisType(final LType other) {
	// When both types are assignable to each other, this one wins; null means neither is
	// assignable.
	return other == null ? null : assignable(other) ? this : other.assignable(this) ? other : null;
    }

    /**
     * Convert to String.
     */

    public String toString() {
	return getName();
    }        


    public abstract String toString(String prefix);
}
