package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * Basic implementation of reference to function construct.
 *
 * A reference to function is defined on a callable comparator.
 * The name of the reference function type is built from the
 * referenced function representation with "(&)" as the name part.
 */

public class LReferenceToFunctionImpl extends LTypeImpl implements LReferenceToFunction {

    /**
     * Never null after construction; the constructor throws before this is set otherwise.
     */
    private LCallableEqualsComparator referenced;

    public boolean assignable(final Symbol sym) {
	// Only callable symbols qualify, and the match is decided by the referenced comparator, not by
	// equality.
	return sym instanceof LCallable && referenced.execute((LCallable) sym);
    }

    public UnaryPredicate getComparator() {
	// Returns one shared selector rather than a new SymbolSelector per call.
	return SymbolSelector.REFERENCE_TO_FUNCTION_SELECT;
    }

    public LCallableEqualsComparator getReferencedFunction() {
      return referenced;
    }

    /**
     * Reference to Functions are not accessible through scope access and do not have any scope associated.
     * @throws Error always
     */
    public Scope getScope() {
      throw new Error("LReferenceToFunctionImpl.getScope() should not be called.");
    }

    public boolean hasScopeAccess() {
      return false;
    }

    // Return the C like representation of the Reference to Function according to the nested function type mix.
    public String mixNameAndType(String phrase) {
      // The phrase is wrapped as "(&" + phrase + ")" and placed inside the function's own text,
      // e.g. "f" becomes "(&f)".
      return referenced.toString("(&" + phrase + ")");
    }

    public LType newTypedef(final String typedef) {
	return new LReferenceToFunctionTypedef(typedef, this);
    }

    private static final boolean debug = false;

    public LReferenceToFunctionImpl(final LCallableEqualsComparator referencedType) {
	// The super call must come first, so a null argument gets an empty name here and is then
	// rejected below.
	super(referencedType != null ? referencedType.toString("(&)") : "", new LModifier(0), SymbolId.REFERENCE_TO_FUNCTION);
	if (referencedType == null) {
	    throw new Error("Could not construct reference to function : no valid referenced function provided");
	}
	referenced = referencedType;
    }

    public String toString(final String prefix) {
	return prefix + getName() + "\n";
    }

}
