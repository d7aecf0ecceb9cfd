/*
 * Models the C++ builtin arithmetic and void types as a fixed set of shared instances. It resolves
 * a spelled type name such as "unsigned long int" to one of them, decides whether one type may be
 * assigned to another, and picks the result type of binary arithmetic. A name is resolved by
 * turning each keyword into a bit flag, OR-ing the flags, and mapping the combination to a
 * canonical name that is looked up in the inherited builtinTypes table, which the static block
 * fills. assignable unwraps references, and synthesisType also unwraps typedefs and enums, before
 * both compare the shared instances through equals.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.LArray;
import ORG.torvodex.adl.symboltable.LBuiltinType;
import ORG.torvodex.adl.symboltable.LBuiltinTypeImpl;
import ORG.torvodex.adl.symboltable.LPointer;
import ORG.torvodex.adl.symboltable.LReference;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.LTypedef;
import ORG.torvodex.adl.symboltable.LUnion;
import ORG.torvodex.adl.symboltable.Symbol;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class CPPBuiltinType extends LBuiltinTypeImpl
{
    /**
     * Each constant is a shared instance named with its canonical spelling, which is the spelling
     * getBuiltinType produces. The constants are declared before zeroT, arithT and the static
     * block because those read them during class initialization, which runs in textual order.
     */
    public static final CPPBuiltinType voidT  = new CPPBuiltinType("void");
    public static final CPPBuiltinType charT  = new CPPBuiltinType("char");
    public static final CPPBuiltinType ucharT = new CPPBuiltinType("unsigned char");
    public static final CPPBuiltinType shortT  = new CPPBuiltinType("short");
    public static final CPPBuiltinType ushortT = new CPPBuiltinType("unsigned short");
    public static final CPPBuiltinType intT   = new CPPBuiltinType("int");
    public static final CPPBuiltinType boolT  = new CPPBuiltinType("bool");
    public static final CPPBuiltinType uintT  = new CPPBuiltinType("unsigned int");
    public static final CPPBuiltinType longT  = new CPPBuiltinType("long");
    public static final CPPBuiltinType ulongT = new CPPBuiltinType("unsigned long");
    public static final CPPBuiltinType floatT   = new CPPBuiltinType("float");
    public static final CPPBuiltinType ufloatT  = new CPPBuiltinType("unsigned float");
    public static final CPPBuiltinType doubleT  = new CPPBuiltinType("double");
    public static final CPPBuiltinType udoubleT = new CPPBuiltinType("unsigned double");
    public static final CPPBuiltinType ldoubleT = new CPPBuiltinType("long double");
    /** The type of a constant 0 argument looked up again: an int that any pointer takes too. */
    public static final LType zeroT = intT.newTypedef("int");
    /** The type of an arithmetic value converted, as C++ converts it, to any arithmetic type. */
    public static final LType arithT = intT.newTypedef("int");

    /**
     * Each keyword has its own bit, so OR-ing the flags of a name's tokens gives a set whose value
     * identifies the combination whatever the word order.
     */
    private static final int SIGNED   = 0x0001;
    private static final int UNSIGNED = 0x0002;
    private static final int CHAR     = 0x0004;
    private static final int SHORT    = 0x0008;
    private static final int INT      = 0x0010;
    private static final int LONG     = 0x0020;
    private static final int FLOAT    = 0x0040;
    private static final int DOUBLE   = 0x0080;
    private static final int VOID     = 0x0100;
    private static final int BOOL     = 0x0200;

    /**
     * Maps each type keyword to its flag. It is filled once in the static block and only read
     * afterwards, by getBuiltinType.
     */
    private static Hashtable builtinTypeConstants;

    static {
	// Registers every instance in the inherited builtinTypes table under its name, which is the
	// key getBuiltinType looks up.
	builtinTypes.put(voidT.getName(), voidT);
	builtinTypes.put(charT.getName(), charT);
	builtinTypes.put(ucharT.getName(), ucharT);
	builtinTypes.put(shortT.getName(), shortT);
	builtinTypes.put(ushortT.getName(), ushortT);
	builtinTypes.put(boolT.getName(), boolT);
	builtinTypes.put(intT.getName(), intT);
	builtinTypes.put(uintT.getName(), uintT);
	builtinTypes.put(longT.getName(), longT);
	builtinTypes.put(ulongT.getName(), ulongT);
	builtinTypes.put(floatT.getName(), floatT);
	builtinTypes.put(ufloatT.getName(), ufloatT);
	builtinTypes.put(doubleT.getName(), doubleT);
	builtinTypes.put(udoubleT.getName(), udoubleT);
	builtinTypes.put(ldoubleT.getName(), ldoubleT);

	builtinTypeConstants = new Hashtable();
	builtinTypeConstants.put("signed", new Integer(SIGNED));
	builtinTypeConstants.put("unsigned", new Integer(UNSIGNED));
	builtinTypeConstants.put("char", new Integer(CHAR));
	builtinTypeConstants.put("short", new Integer(SHORT));
	builtinTypeConstants.put("int", new Integer(INT));
        builtinTypeConstants.put("bool", new Integer(BOOL));
	builtinTypeConstants.put("long", new Integer(LONG));
	builtinTypeConstants.put("float", new Integer(FLOAT));
	builtinTypeConstants.put("double", new Integer(DOUBLE));
	builtinTypeConstants.put("void", new Integer(VOID));
    }

    /**
     * Private, so the constants above are the only instances of this class.
     */
    private CPPBuiltinType(String name)
    {
	super(name);
    }

    // true if this assignment is legal
    // false if they don't match
    public boolean assignable(Symbol t)
    {
	// Checks whether a value of type t may be assigned to this type. References are unwrapped
	// first, and any other non-builtin source gives false, but an enum and the pointers, arrays and
	// unions of bool reach their branches. Targets with no branch below (char, unsigned char,
	// unsigned short, long double) accept only an equal type.
	boolean result = false;

	// A missing source type is never assignable.
	if (t == null)
	    result = false;
	else if (t == arithT)
	    result = !isVoid();
	else if (t instanceof LReference)
	    result = assignable(((LReference)t).getReferenced());
	else if (!(t instanceof LBuiltinType || t instanceof CEnum || this.equals(boolT)))
	    result = false;
	else if (this.equals(t))
	    result = true;
	else if (this.equals(shortT))
            result = t.equals(charT) || t.equals(ucharT);
	else if (this.equals(intT))
            result = t.equals(charT) || t.equals(ucharT) || t.equals(shortT) ||
                     t.equals(ushortT) || t instanceof CEnum || t.equals(boolT);
	else if ( this.equals(boolT) )
            result = t instanceof LPointer || t instanceof LArray || t instanceof LUnion ||
                     t instanceof CPPBuiltinType;
	else if (this.equals(uintT))
            result = t.equals(charT) || t.equals(ucharT) || t.equals(shortT) ||
                     t.equals(ushortT);
	else if (this.equals(longT) || this.equals(ulongT))
            result = t.equals(charT) || t.equals(ucharT) || t.equals(shortT) ||
                     t.equals(ushortT) || t.equals(intT) || t.equals(uintT);
	else if (this.equals(floatT) || this.equals(ufloatT))
            result = t.equals(charT) || t.equals(ucharT) || t.equals(shortT) ||
                     t.equals(ushortT) || t.equals(intT) || t.equals(uintT)  ||
                     t.equals(longT) || t.equals(ulongT);
	else if (this.equals(doubleT) || this.equals(udoubleT))
            result = t.equals(charT) || t.equals(ucharT) || t.equals(shortT) ||
                     t.equals(ushortT) || t.equals(intT) || t.equals(uintT)  ||
                     t.equals(longT) || t.equals(ulongT) || t.equals(floatT) ||
		     t.equals(ufloatT);

	return result;
    }

    /*
     * Determines if a LType can be converted to a boolean.
     */
    static public boolean convertibleToBool( LType t )
    {
        // Matches the bool branch of assignable for these kinds but does not unwrap references, so
        // a reference argument gives false.
        return t instanceof LPointer || t instanceof LArray ||
               t instanceof LUnion || t instanceof CPPBuiltinType;
    }

    public boolean equals(Object obj)
    {
        // A null argument is compared as if it were voidT.
        if ( obj == null )
	    return super.equals(voidT);

        return super.equals(obj);
    }

    /**
     * Returns the shared instance for a spelled type name. It returns null when any token is not a
     * type keyword or when the keyword combination has no case below.
     */
    public static LBuiltinType getBuiltinType(String name)
    {
	LBuiltinType result = null;
	int typeAttrs = 0;

	String typeStr = name;
	// Splits on whitespace only, so extra spaces between keywords are harmless, but "unsigned_int"
	// stays one unknown token.
	StringTokenizer st = new StringTokenizer(name);
	while (st.hasMoreTokens()) {
	    String s = st.nextToken();
	    Integer i = (Integer) builtinTypeConstants.get(s);
	    // The first unknown token ends the lookup with null.
	    if (i == null)
		return result;
	    // Repeating a keyword sets no new bit, so "long long" gives LONG, the same as "long".
	    typeAttrs |= i.intValue();
	}

	// Example: "unsigned short int" gives 0x0002 | 0x0008 | 0x0010 = 0x001A. That is the UNSIGNED
	// | SHORT | INT case, so the name becomes "unsigned short".
	switch (typeAttrs) {
	case ( SIGNED | CHAR ):
	case ( CHAR ):
	    typeStr = "char";
	    break;
	case ( UNSIGNED | CHAR ):
	    typeStr = "unsigned char";
	    break;
	case ( SHORT ):
	case ( SIGNED | SHORT ):
	case ( SHORT | INT ):
	case ( SIGNED | SHORT | INT ):
	    typeStr = "short";
	    break;
	case ( UNSIGNED | SHORT ):
	case ( UNSIGNED | SHORT | INT ):
	    typeStr = "unsigned short";
	    break;
	case ( INT ):
	case ( SIGNED | INT ):
	// A lone "signed" means int, just as a lone "unsigned" below means unsigned int.
	case ( SIGNED ):
	    typeStr = "int";
	    break;
	case ( UNSIGNED | INT ):
	case ( UNSIGNED ):
	    typeStr = "unsigned int";
	    break;
	case ( LONG | INT ):
	case ( SIGNED | LONG | INT ):
	case ( LONG ):
	case ( SIGNED | LONG ):
	    typeStr = "long";
	    break;
	case ( UNSIGNED | LONG | INT ):
	case ( UNSIGNED | LONG ):
	    typeStr = "unsigned long";
	    break;
	case ( FLOAT ):
	    typeStr = "float";
	    break;
	case ( VOID ):
	    typeStr = "void";
	    break;
    case ( BOOL ):
        typeStr = "bool";
        break;
	case ( DOUBLE ):
	    typeStr = "double";
	    break;
	case ( LONG | DOUBLE ):
	    typeStr = "long double";
	    break;
	// Conflicting or unlisted sets end here with null. Examples are "signed unsigned", "short
	// long" and an empty name, whose flag set is 0.
	default:
	    return result;
	}

	// typeStr now holds one of the names registered in the static block.
	result = (LBuiltinType) builtinTypes.get(typeStr);

	return result;
    }

    public static boolean isValidBuiltinTypeName(String name)
    {
	boolean result = false;

	// A name is valid exactly when getBuiltinType resolves it, so the same keyword and combination
	// rules apply.
	if (getBuiltinType(name) != null)
	    result = true;

	return result;
    }

    public boolean isVoid()
    {
        return this.equals(voidT);
    }

    public LType synthesisType(LType y)
    {
	// Result type of a binary arithmetic operation on this and y. A pointer y is returned as is,
	// references and typedefs are unwrapped, an enum counts as an int, and other non-builtins give
	// null. Example: int with unsigned int gives long, and float with int gives double. Void,
	// unsigned float and unsigned double have no branch, so they yield null unless y equals them.
	LType result = null;

	// A null operand gives a null result type rather than an exception.
	if (y == null)
	    return null;
	else if (y instanceof LPointer)
	    result = y;
	else if (y instanceof LReference)
	    result = synthesisType(((LReference)y).getReferenced());
	else if (y instanceof LTypedef)
	    result = synthesisType(y.getRealType());
	else if (!(y instanceof CPPBuiltinType || y instanceof CEnum))
	    result = null;
	else if (y instanceof CEnum)
	    result = synthesisType(intT);
	else if (this.equals(y))
	    result = y;
	else if (isPromoted(this) || isPromoted(y)) {
	    // bool, char and short of two types are promoted to int first; float with them stays float
	    LType other = isPromoted(this) ? y : this;
	    // Examples: char with float gives float. short with unsigned long becomes unsigned long
	    // combined with int, which gives unsigned long. unsigned short with unsigned int becomes
	    // unsigned int combined with int, which gives unsigned int.
	    result = isPromoted(other) ? intT : other.equals(floatT) ? other : other.synthesisType(intT);
	}
	else if (this.equals(ldoubleT) || y.equals(ldoubleT))
	    result = ldoubleT;
	else if (this.equals(doubleT))
	    result = doubleT;
	else if (this.equals(floatT))
	    if (y.equals(ushortT) || y.equals(ucharT) || y.equals(charT) ||
		    y.equals(shortT))
		result = floatT;
	    else
		result = doubleT;
	else if (this.equals(intT))
	    if (y.equals(ushortT) || y.equals(ucharT) || y.equals(shortT) ||
		y.equals(charT) || y instanceof CEnum || y.equals(boolT))
		result = intT;
	    else if (y.equals(longT) || y.equals(uintT))
		result = longT;
	    else if (y.equals(ulongT))
		result = ulongT;
	    else
		result = doubleT;
        else if ( this.equals(boolT) )
            if ( y.equals(ushortT) || y.equals(ucharT) || y.equals(shortT) ||
                 y.equals(charT) || y instanceof CEnum || y.equals(boolT) )
                result = intT;
            else if ( y.equals(longT) || y.equals(uintT) )
                result = longT;
            else
                result = doubleT;
	else if (this.equals(longT))
	    if (y.equals(uintT) || y.equals(ushortT) || y.equals(ucharT) ||
		y.equals(shortT) || y.equals(charT) || y.equals(longT) ||
		y.equals(intT))
		result = longT;
	    else if (y.equals(ulongT))
		result = ulongT;
	    else
		result = doubleT;
	else if (this.equals(shortT))
	    if (y.equals(ucharT) || y.equals(charT))
		result = shortT;
	    else if (y.equals(ushortT) || y.equals(intT))
		result = intT;
	    else if (y.equals(longT) || y.equals(ulongT) || y.equals(floatT))
		result = y;
	    else
		result = doubleT;
	else if (this.equals(charT))
	    if (y.equals(shortT) || y.equals(intT) || y.equals(longT) ||
		y.equals(ulongT) || y.equals(floatT))
		result = y;
	    else
		result = doubleT;
	else if (this.equals(uintT))
	    if (y.equals(intT) || y.equals(ushortT) || y.equals(ucharT))
		result = uintT;
	    else
		if (y.equals(ulongT) || y.equals(longT))
		    result = y;
		else
		    result = doubleT;
	else if (this.equals(ulongT))
	    if (y.equals(uintT) || y.equals(ushortT) || y.equals(ucharT) ||
		y.equals(charT) || y.equals(shortT) || y.equals(intT) || y.equals(longT))
		result = ulongT;
	    else
		result = doubleT;
	else if (this.equals(ushortT))
	    if (y.equals(intT) || y.equals(longT) || y.equals(ulongT) || y.equals(floatT))
		result = y;
	    else
		if (y.equals(ucharT))
		    result = ushortT;
		else
		    result = doubleT;
	else if (this.equals(ucharT))
	    if (y.equals(charT) || y.equals(doubleT))
		result = doubleT;
	    else
		result = y;

	return result;
    }

    /**
     * Lists the types that take part in integral promotion before arithmetic: bool, both chars and
     * both shorts.
     */
    private static boolean isPromoted(LType t)
    {
	return t.equals(boolT) || t.equals(charT) || t.equals(ucharT) || t.equals(shortT) || t.equals(ushortT);
    }

    private final static boolean debug = false;
}
