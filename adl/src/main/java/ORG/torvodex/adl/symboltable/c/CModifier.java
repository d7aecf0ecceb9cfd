/*
 * Holds C and C++ declaration modifiers as a bit set in the inherited modifier field, with one
 * flag per keyword and a test method for each flag but MUTABLE. Flags combine with bitwise OR, and
 * toString renders the set back into keyword text.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.LModifier;

public final class CModifier extends LModifier
{
	//		MODIFIER MASK CONSTANTS
	public static final int PUBLIC     = 1;
	/**
	 * Each flag is its own power of two, bits 0 to 13, so any mix can be stored and tested without
	 * overlap; bits outside these are ignored by every test here.
	 */
	public static final int PRIVATE    = 2; 
	public static final int PROTECTED  = 4; 
	public static final int STATIC     = 8; 
	public static final int CONST      = 16; 
	public static final int VOLATILE   = 32; 
	public static final int TYPEDEF    = 64; 
	public static final int AUTO       = 128; 
	public static final int REGISTER   = 256; 
	public static final int FRIEND     = 512; 
	public static final int EXTERN     = 1024;
	public static final int INLINE     = 2048;
	public static final int VIRTUAL    = 4096;
	public static final int MUTABLE    = 8192;

	public CModifier(int mod)
	{
		super(mod);
	}
	public boolean isAuto()
	{
		return (modifier & AUTO) != 0;
	}
	public boolean isConstant()
	{
		return (modifier & CONST) != 0;
	}
	public boolean isExtern()
	{
		return (modifier & EXTERN) != 0;
	}
	public boolean isFriend()
	{
		return (modifier & FRIEND) != 0;
	}
	public boolean isInline()
	{
		return (modifier & INLINE) != 0;
	}
	public boolean isPrivate()
	{
		return (modifier & PRIVATE) != 0;
	}
	public boolean isProtected()
	{
		return (modifier & PROTECTED) != 0;
	}
	public boolean isPublic()
	{
		return (modifier & PUBLIC) != 0;
	}
	public boolean isRegister()
	{
		return (modifier & REGISTER) != 0;
	}
	public boolean isStatic()
	{
		return (modifier & STATIC) != 0;
	}
	public boolean isTypedef()
	{
		return (modifier & TYPEDEF) != 0;
	}
	public boolean isVirtual()
	{
		return (modifier & VIRTUAL) != 0;
	}

	public boolean isVolatile()
	{
		return (modifier & VOLATILE) != 0;
	}

	/**
	 * Prints at most one access keyword, with public taking precedence over private, then
	 * protected. The other flags follow in a fixed order. Each word ends with a space, so the
	 * result is either empty or ends in a space. Bits above MUTABLE are never printed.
	 */
	public String toString()
	{
		String mod = "";

		// Worked: 1|8|16 = 25 prints 'public static const ', while 2|4 = 6 prints only 'private '
		// since the access keywords are chained with else.
		if (isPublic())
			mod = new StringBuffer(mod).append("public ").toString();
		else if (isPrivate())
			mod = new StringBuffer(mod).append("private ").toString();
		else if (isProtected())
			mod = new StringBuffer(mod).append("protected ").toString();
		// The remaining flags are independent tests, so several can print; their order here, not
		// the bit order, fixes the output order, e.g. typedef after virtual although its bit is
		// lower.
		if (isStatic())
			mod = new StringBuffer(mod).append("static ").toString();
		if (isConstant())
			mod = new StringBuffer(mod).append("const ").toString();
		if (isVolatile())
			mod = new StringBuffer(mod).append("volatile ").toString();
		if (isAuto())
			mod = new StringBuffer(mod).append("auto ").toString();
		if (isExtern())
			mod = new StringBuffer(mod).append("extern ").toString();
		if (isRegister())
			mod = new StringBuffer(mod).append("register ").toString();
		if (isFriend())
			mod = new StringBuffer(mod).append("friend ").toString();
		if (isVirtual())
			mod = new StringBuffer(mod).append("virtual ").toString();
		if (isTypedef())
			mod = new StringBuffer(mod).append("typedef ").toString();
		if (isInline())
			mod = new StringBuffer(mod).append("inline ").toString();
		// MUTABLE is the one flag tested directly because no isMutable method exists.
		if ((modifier & MUTABLE) != 0)
			mod = new StringBuffer(mod).append("mutable ").toString();
		return mod;
	}
}
