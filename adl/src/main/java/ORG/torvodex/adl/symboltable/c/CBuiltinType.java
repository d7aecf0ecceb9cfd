/*
 * Defines the thirteen C arithmetic and void types as shared instances, registers them by name in
 * the inherited builtinTypes table, and answers type questions about them. getBuiltinType turns a
 * whitespace-separated list of specifier keywords into a bit set, maps each accepted set to one
 * canonical name and fetches the registered instance. synthesisType gives the result type of a
 * binary operation: it unwraps references and typedefs, passes pointers through, promotes char and
 * short kinds, then widens by a fixed table of pairs. Class initialization runs the static blocks
 * before any of these lookups.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.LBuiltinType;
import ORG.torvodex.adl.symboltable.LBuiltinTypeImpl;
import ORG.torvodex.adl.symboltable.LPointer;
import ORG.torvodex.adl.symboltable.LReference;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.LTypedef;
import ORG.torvodex.adl.symboltable.Symbol;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class CBuiltinType extends LBuiltinTypeImpl
{
	public static final CBuiltinType voidT     = new CBuiltinType("void");
	public static final CBuiltinType charT     = new CBuiltinType("char");
	public static final CBuiltinType scharT    = new CBuiltinType("signed char");
	public static final CBuiltinType ucharT    = new CBuiltinType("unsigned char");
	public static final CBuiltinType shortT    = new CBuiltinType("short");
	public static final CBuiltinType ushortT   = new CBuiltinType("unsigned short");
	public static final CBuiltinType intT      = new CBuiltinType("int");
	public static final CBuiltinType uintT     = new CBuiltinType("unsigned int");
	public static final CBuiltinType longT     = new CBuiltinType("long");
	public static final CBuiltinType ulongT    = new CBuiltinType("unsigned long");
	public static final CBuiltinType floatT    = new CBuiltinType("float");
	public static final CBuiltinType doubleT   = new CBuiltinType("double");
	public static final CBuiltinType ldoubleT  = new CBuiltinType("long double");
	/** The type of the constant 0: an int that is also a null pointer constant. */
	public static final LType zeroT = intT.newTypedef("int");
	
	/**
	 * Runs after the constants above because static initializers execute in textual order; each
	 * instance is keyed by its own name, the canonical key getBuiltinType reads at its last step.
	 * zeroT is not registered.
	 */
	static
	{
		builtinTypes.put(voidT.getName()   , voidT   );
		builtinTypes.put(charT.getName()   , charT   );
		builtinTypes.put(scharT.getName()  , scharT  );
		builtinTypes.put(ucharT.getName()  , ucharT  );
		builtinTypes.put(shortT.getName()  , shortT  );
		builtinTypes.put(ushortT.getName() , ushortT );
		builtinTypes.put(intT.getName()    , intT    );
		builtinTypes.put(uintT.getName()   , uintT   );
		builtinTypes.put(longT.getName()   , longT   );
		builtinTypes.put(ulongT.getName()  , ulongT  );
		builtinTypes.put(floatT.getName()  , floatT  );
		builtinTypes.put(doubleT.getName() , doubleT );
		builtinTypes.put(ldoubleT.getName(), ldoubleT);
	}

	/**
	 * One distinct bit per keyword, so OR-ing a declaration's keywords builds an order-free set;
	 * 'unsigned short int' gives 2|8|16 = 26.
	 */
	private static final int SIGNED   = 1; 
	private static final int UNSIGNED = 2; 
	private static final int CHAR     = 4; 
	private static final int SHORT    = 8; 
	private static final int INT      = 16; 
	private static final int LONG     = 32; 
	private static final int FLOAT    = 64; 
	private static final int DOUBLE   = 128; 
	private static final int VOID     = 256; 

	private static Hashtable builtinTypeConstants = new Hashtable();

	static
	{
		builtinTypeConstants.put("signed", new Integer(SIGNED)); 
		builtinTypeConstants.put("unsigned", new Integer(UNSIGNED)); 
		builtinTypeConstants.put("char", new Integer(CHAR)); 
		builtinTypeConstants.put("short", new Integer(SHORT)); 
		builtinTypeConstants.put("int", new Integer(INT)); 
		builtinTypeConstants.put("long", new Integer(LONG)); 
		builtinTypeConstants.put("float", new Integer(FLOAT)); 
		builtinTypeConstants.put("double", new Integer(DOUBLE)); 
		builtinTypeConstants.put("void", new Integer(VOID)); 
	}

private static final boolean debug = false;

//		CONSTRUCTORS
private CBuiltinType(String name)
{
	// Private, so the thirteen constants are the only instances.
	super(name);
}

//		POST : Return true if my type can be assigned to symbol's Type
public boolean assignable(Symbol symbol)
{ 
	// Depends only on the target: any non-void LType that CType.isArithmetic accepts qualifies,
	// whatever this type is. The instanceof test also excludes null before the cast.
	return symbol instanceof LType &&
			!voidT.equals(symbol) &&
			CType.isArithmetic((LType) symbol);
}

//		POST : Return true if Objects are equal.  Also return true if Null is compared to void 
public boolean equals(Object o)
{ 
	if (o == null)
		return super.equals(voidT); 
	return super.equals(o); 
}

public static LBuiltinType getBuiltinType(String name) 
{  
	// Tokens are split on whitespace and OR-ed together, so order does not matter and a repeated
	// keyword adds nothing: 'int unsigned' equals 'unsigned int'. A word missing from
	// builtinTypeConstants returns null at once; an empty name leaves 0, which matches no case and
	// also gives null.
	int builtinTypeConstant = 0;
	for(StringTokenizer st = new StringTokenizer(name); st.hasMoreTokens();)
	{
		String identifier = st.nextToken();
		Integer i = (Integer) builtinTypeConstants.get(identifier);
		if (i == null)
			return null;
		builtinTypeConstant |= i.intValue();
	}
	String normalizedBuiltinTypeName;
	// Only the exact sets listed are accepted: plain char stays apart from signed char, a lone
	// signed means int, a lone unsigned means unsigned int, and 'long double' is 32|128 = 160.
	// Mixes such as 'unsigned float' or 'short long' reach the final else and give null.
	if (builtinTypeConstant == CHAR)
		normalizedBuiltinTypeName = charT.getName();
	else if (builtinTypeConstant == (CHAR | SIGNED))
		normalizedBuiltinTypeName = scharT.getName();
	else if (builtinTypeConstant == (CHAR | UNSIGNED))
		normalizedBuiltinTypeName = ucharT.getName();
	else if (builtinTypeConstant == SHORT ||
			 builtinTypeConstant == (SHORT | INT) ||
			 builtinTypeConstant == (SHORT | SIGNED) ||
			 builtinTypeConstant == (SHORT | SIGNED | INT))
		normalizedBuiltinTypeName = shortT.getName();
	else if (builtinTypeConstant == (SHORT | UNSIGNED) ||
			 builtinTypeConstant == (SHORT | UNSIGNED | INT))
		normalizedBuiltinTypeName = ushortT.getName();
	else if (builtinTypeConstant == INT ||
			 builtinTypeConstant == (INT | SIGNED) ||
			 builtinTypeConstant == SIGNED)
		normalizedBuiltinTypeName = intT.getName();
	else if (builtinTypeConstant == UNSIGNED ||
			 builtinTypeConstant == (UNSIGNED | INT))
		normalizedBuiltinTypeName = uintT.getName();
	else if (builtinTypeConstant == LONG ||
			 builtinTypeConstant == (LONG | INT) ||
			 builtinTypeConstant == (LONG | SIGNED) ||
			 builtinTypeConstant == (LONG | SIGNED | INT))
		normalizedBuiltinTypeName = longT.getName();
	else if (builtinTypeConstant == (LONG | UNSIGNED) ||
			 builtinTypeConstant == (LONG | UNSIGNED | INT))
		normalizedBuiltinTypeName = ulongT.getName();
	else if (builtinTypeConstant == FLOAT)
		normalizedBuiltinTypeName = floatT.getName();
	else if (builtinTypeConstant == VOID)
		normalizedBuiltinTypeName = voidT.getName();
	else if (builtinTypeConstant == DOUBLE)
		normalizedBuiltinTypeName = doubleT.getName();
	else if (builtinTypeConstant == (LONG | DOUBLE))
		normalizedBuiltinTypeName = ldoubleT.getName();
	else
		return null;
	return (LBuiltinType) builtinTypes.get(normalizedBuiltinTypeName);
} 

public static boolean isValidBuiltinTypeName(String name)
{
	return getBuiltinType(name) != null;
}

public boolean isVoid()
{
	return this.equals(voidT);
}

private static boolean isPromoted(LType t)
{
	// The five types widened by C integer promotion; synthesisType sends any operand among them
	// through its promotion step.
	return t.equals(charT) || t.equals(scharT) || t.equals(ucharT) || t.equals(shortT) || t.equals(ushortT);
}

//		POST : Return the Type that results from the Type*this* OP type
public LType synthesisType(LType type)
{
	// A null operand gives null; references and typedefs are unwrapped recursively, and any other
	// type that is not a builtin gives null.
	if (type == null)
		return null;

	// A pointer operand is returned unchanged, so the result keeps the pointer type; the receiver
	// is not checked.
	if (type instanceof LPointer)
		return type;

	if (type instanceof LReference)
		return synthesisType(((LReference) type).getReferenced());

	if (type instanceof LTypedef)
		return synthesisType(type.getRealType());

	if (!(type instanceof CBuiltinType))
		return null;                                	// Not found

	// C promotes char and short, signed or not, to int first; float with them stays float
	if (isPromoted(this) || isPromoted(type)) {
		// other is the operand that is not promoted, or type when both are. Worked: charT with
		// longT sets other = longT, and longT.synthesisType(intT) returns longT; shortT with
		// doubleT ends at doubleT; two char kinds give intT; char with float stays floatT.
		LType other = isPromoted(this) ? type : this;
		return isPromoted(other) ? intT : other.equals(floatT) ? other : other.synthesisType(intT);
	}

	// Past the promotion step neither operand is a char or short kind. Equal types give
	// themselves, and long double on either side gives ldoubleT.
	if (this.equals(type))
		return type;
	else if (this.equals(ldoubleT) || type.equals(ldoubleT))
		return ldoubleT;
	else if (this.equals(doubleT))                 	// Convert to double
		return doubleT;
	else if (this.equals(floatT))                  	// float / * + -
	{
		// A float receiver with int, long, their unsigned forms or double gives doubleT.
		if (type.equals(ushortT) || type.equals(ucharT) || type.equals(charT) || type.equals(shortT))
			return floatT;
		else
			return doubleT;
	}
	else if (this.equals(intT))                    	// int / * + -
	{
		// int with unsigned int or long gives longT, with unsigned long gives ulongT; intT with
		// floatT reaches the else and gives doubleT.
		if (type.equals(ushortT) || type.equals(ucharT) || type.equals(shortT) || type.equals(charT) || (type instanceof CEnum))
			return intT;
		else if (type.equals(longT) || type.equals(uintT))
			return longT;
		else if (type.equals(ulongT))
			return ulongT;
		else
			return doubleT;
	}
	else if (this.equals(longT))                   		// long / * + -
	{
		// long with int or unsigned int gives longT, with unsigned long gives ulongT, and a
		// floating operand gives doubleT.
		if (type.equals(uintT) || type.equals(ushortT) || type.equals(ucharT) ||
			type.equals(shortT) || type.equals(charT) || type.equals(longT) || type.equals(intT))
			return longT;
		else if (type.equals(ulongT))
			return ulongT;
		else
			return doubleT;
	}
	else if (this.equals(shortT))                 		// short / * -
	{
		if (type.equals(ucharT) || type.equals(charT))
			return shortT;
		else if (type.equals(ushortT) || type.equals(intT))
			return intT;
		else if (type.equals(longT) || type.equals(ulongT) || type.equals(floatT))
			return type;
		else
			return doubleT;
	}
	else if (this.equals(charT))                  		// char / * -
	{
		if (type.equals(shortT) || type.equals(intT) || type.equals(longT) || type.equals(ulongT) ||
			type.equals(floatT))
			return type;
		else
			return doubleT;
	}
	else if (this.equals(uintT))                            // unsigned int / * + -
	{
		// unsigned int with int gives uintT, with either long kind returns that long type, and a
		// floating operand gives doubleT.
		if (type.equals(intT) || type.equals(ushortT) || type.equals(ucharT))
			return uintT;
		else if (type.equals(ulongT) || type.equals(longT))
			return type;
		else
			return doubleT;
	}
	else if (this.equals(ulongT))                           // unsigned long / * + -
	{
		// unsigned long absorbs int, unsigned int and long; a floating operand gives doubleT.
		if (type.equals(uintT) || type.equals(ushortT) || type.equals(ucharT) ||
			type.equals(charT) || type.equals(shortT) || type.equals(intT) || type.equals(longT))
			return ulongT;
		else
			return doubleT;
	}
	else if (this.equals(ushortT))                          // unsigned short / * -
	{
		if (type.equals(intT) || type.equals(longT) || type.equals(ulongT) || type.equals(floatT))
			return type;
		else if (type.equals(ucharT))
			return ushortT;
		else
			return doubleT;
	}
	else if (this.equals(ucharT))                           // unsigned char / * -
	{
		if (type.equals(charT) || type.equals(doubleT))
			return doubleT;
		else
			return type;
	}
	// Reached when the receiver is void and the operand is a different type, since no branch above
	// tests for void.
	return null;
}
}
