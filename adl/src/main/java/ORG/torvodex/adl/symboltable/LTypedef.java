package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * Base class implementation of type renaming based on the delegation technique.
 */

public abstract class LTypedef implements LType {

    /**
     * The name of the typedef.
     */

    private final String _name;

    /**
     * May itself be a typedef; getRealType walks the chain down to a non-typedef type.
     */
    private final LType _type;

    public String getFullName() {
        return getRealType().getFullName();
    }

    public UnaryPredicate getComparator() {
	return getRealType().getComparator();
    }

    public String getName() {
	return _name;
    }

    public long getSymbolId() {
	return getRealType().getSymbolId();
    }

    public boolean isA(long symbolId) {
	return getRealType().isA(symbolId);
    }

    /**
     * Does nothing: the alias name is final and fixed at construction.
     */
    public void setName(String refName) {
    }

    public Integer getTypeKind() {
        return getRealType().getTypeKind();
    }

    public Scope getScope() {
      return getRealType().getScope();
    }

    public boolean hasScopeAccess() {
      return getRealType().hasScopeAccess();
    }

    public LModifier getModifier(){
	return getRealType().getModifier();
    }
    public void setModifier(LModifier modifier) {
        // Modifiers live on the real type, so this changes them for every alias of it.
        getRealType().setModifier(modifier);
    }
    public boolean isDefined() {
	return getRealType().isDefined();
    }
    public void setDefined() {
	getRealType().setDefined();
    }

    public LType getRealType() {
	return _type.getRealType();
    }

    public Symbol getEnclosingConstruct() {
        return getRealType().getEnclosingConstruct();
    }

    /**
     * This is "alias" sensitive.
     */

    public boolean equals(final Object other) {
	// Compares the real type, so an alias equals the type it names.
	return getRealType().equals(other);
    }

    /**
     * All following features are asked to the real type.
     */

    public boolean assignable(final Symbol other) {
	return getRealType().assignable(other);
    }

    public boolean isVoid() {
	return getRealType().isVoid();
    }

    /**
     * Hides what kind of typedef is constructed, according to self type.
     */

    public String mixNameAndType(final String variable) {
	// Uses the alias name, not the real type's form, so declarations print the typedef name.
	return  _name + " " + variable;
    }

    /**
     * Hides what kind of typedef is constructed, according to self type.
     */

    public LType newTypedef(final String name) {
	// Delegating through _type lets the real type build the new typedef, so it aliases the real
	// type, not this alias.
	return _type.newTypedef(name);
    }

    public LType synthesisType(final LType other) {
	return getRealType().synthesisType(other);
    }

    public String toString() {
	return getName();
    }

    protected LTypedef(final String name, final LType type) {
	_name = name;
	_type = type;
    }

    /**
     * Convert to String with typedef info.
     */

    public String toString(final String prefix) {
	// Prints the alias name first, then the real type's own text.
	return prefix + "<typedef ... " + _name + "> " + getRealType().toString(prefix) + "\n";
    }

}
