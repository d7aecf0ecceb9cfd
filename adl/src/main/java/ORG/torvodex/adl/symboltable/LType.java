package ORG.torvodex.adl.symboltable;

/**
 * getRealType returns the type itself in LTypeImpl and resolves the whole alias chain in LTypedef,
 * so compare and dispatch on the real type.
 */
public interface LType extends Symbol {

    /**
     * Conformance predicate of self type to argument type.
     *
     * Formally, allows emulating
     *
     *      if t isOfType t' then ... else ... fi
     *
     */

    public  boolean assignable(Symbol s);

     /**
     * Access name of the self type,
     * i.e. identifier in its definition.
     */

    public  String getName();

    /**
     * Whenever necessary, access the real type of the self type.
     */
    public LType getRealType();

    /**
     * Accesses the kind of the self type.
     */
    public  Integer getTypeKind();

    /**
     * Whether the self type is void.
     */

    public boolean isVoid();

    /**
     * Construct the C-like representation of nested user defined types,
     * including arrays and functions
     */
    public  String mixNameAndType(String variableName);

    /**
     * Build a typedef for the self type.
     *
     * Thus hides what kind of typedef is constructed, according to self type.
     */
    public LType newTypedef(String name);

    /**
     * Build a synthesis type of the self type and the argument:
     * the one of both types the other is assignable to.
     *
     * Return null to signal a synthesis error.
     */
    public LType synthesisType(final LType other);
}
