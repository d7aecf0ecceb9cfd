/*
 * Defines the eight Java primitive types plus void as singletons and registers each by name in the
 * builtinTypes map when the class initializes, so getBuiltinType and isValidBuiltinTypeName can
 * find them. assignable encodes widening primitive conversion, synthesisType falls back to int for
 * mixed small integral operands, and getTypeKind sorts each type into boolean, void or arithmetic.
 */
package ORG.torvodex.adl.symboltable.j;

import ORG.torvodex.adl.symboltable.LBuiltinType;
import ORG.torvodex.adl.symboltable.LBuiltinTypeImpl;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Symbol;

/**
 * Builtin java types.
 */
public class JBuiltinType extends LBuiltinTypeImpl {

    // Prevent debugging trace for release
    private static final boolean debug = false;

    public static final JBuiltinType voidT = new JBuiltinType("void");
    public static final JBuiltinType booleanT = new JBuiltinType("boolean");
    // integral types
    public static final JBuiltinType byteT = new JBuiltinType("byte");
    public static final JBuiltinType charT = new JBuiltinType("char");
    public static final JBuiltinType shortT = new JBuiltinType("short");
    public static final JBuiltinType intT = new JBuiltinType("int");
    public static final JBuiltinType longT = new JBuiltinType("long");
    public static final JBuiltinType floatT = new JBuiltinType("float");
    public static final JBuiltinType doubleT = new JBuiltinType("double");
    
    // Register the builtin types by name
    static {
	builtinTypes.put(voidT.getName(), voidT);
	builtinTypes.put(booleanT.getName(), booleanT);
	// integral types
	builtinTypes.put(byteT.getName(), byteT);
	builtinTypes.put(charT.getName(), charT);
	builtinTypes.put(shortT.getName(), shortT);
	builtinTypes.put(intT.getName(), intT);
	builtinTypes.put(longT.getName(), longT);
	builtinTypes.put(floatT.getName(), floatT);
	builtinTypes.put(doubleT.getName(), doubleT);
    }

    /**
     * Package-private, so new builtin types can only be made within this package.
     */
    JBuiltinType(String name) {
	super(name);
    }

    public boolean assignable(Symbol s) {

	if (!(s instanceof LType))
	    return false;

	LType t = (LType) s;
   
	if (t == null)
	    return false;
	if (JTypeKind.REFERENCE_TYPE.equals(t.getTypeKind()))
	    return false;
	if (equals(t))
	    return true;
	
	// Each branch lists the narrower types that widen to the target; byte, char and boolean accept
	// only themselves, so shortT.assignable(charT) is false.
	if (equals(shortT))
	    return t.equals(byteT);
	if (equals(intT))
	    return t.equals(byteT) || t.equals(charT) || t.equals(shortT);
	if (equals(longT))
	    return t.equals(byteT) || t.equals(charT) || t.equals(shortT) ||
		t.equals(intT);
	if (equals(floatT))
	    return t.equals(byteT) || t.equals(charT) || t.equals(shortT) ||
		t.equals(intT) || t.equals(longT);
	if (equals(doubleT))
	    return t.equals(byteT) || t.equals(charT) || t.equals(shortT) ||
		t.equals(intT) || t.equals(longT) || t.equals(floatT);
	
	return false;
    }

    /**
     * As LTypeImpl's, but char with byte or short, neither of which holds the other, gives int, as
     * Java promotes both (c - b).
     */
    public LType synthesisType(final LType other) {
	LType result = super.synthesisType(other);
	// When the superclass finds no common type, both operands must widen to int: char with byte
	// gives int, while a boolean operand never yields int here because intT.assignable(booleanT)
	// is false.
	return result == null && intT.assignable(this) && intT.assignable(other) ? intT : result;
    }

    public boolean equals(Object o) {
	if (o == null) /* null only matches void */
	    return this == JTypes.voidT;
	else
	    return super.equals(o);
    }


    /**
     * Return the builtin type with the given name.
     */
    public static LBuiltinType getBuiltinType(String name) {
	return (LBuiltinType) builtinTypes.get(name);
    }

    public Integer getTypeKind() {
	// JTypes._null reaches the Error below, because only voidT returns from the middle branch.
	if (this == JTypes.booleanT) {
	    return JTypeKind.BOOLEAN_TYPE;
	} else if (this == JTypes.voidT || this == JTypes._null) {
	    // The null type has no builtin kind
	    if (this == JTypes.voidT) return JTypeKind.VOID_TYPE;
	} else {
	    return JTypeKind.ARITHMETIC_TYPE;
	}
	throw new Error("Unknown builtin type " + this);
    }

    public static boolean isValidBuiltinTypeName(String name) {
	return builtinTypes.containsKey(name);
    }

    public boolean isVoid() {
	return equals(JTypes.voidT);
    }
}
