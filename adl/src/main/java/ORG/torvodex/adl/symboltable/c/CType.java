/*
 * Static predicates that classify C types, either by comparing them with the CBuiltinType
 * singletons through equals or by testing their Java class; the wider tests such as isScalar and
 * isArithmetic are built from the narrower ones.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.LPointer;
import ORG.torvodex.adl.symboltable.LPointerToFunction;
import ORG.torvodex.adl.symboltable.LType;

public class CType {
    // Prevent debugging trace for release
    private static final boolean debug = false;

    public static boolean isArithmetic(LType t) {
	return isIntegral(t) || isFloat(t);
    }

    public static boolean isBasic(LType t) {
	return isChar(t) || isSignedInteger(t) || isUnsignedInteger(t) ||
	isFloat(t);
    }

    public static boolean isBitfield(LType t) {
	// TBD
	return false;
    }

    public static boolean isChar(LType t) {
	return CBuiltinType.charT.equals(t);
    }

    public static boolean isFloat(LType t) {
	return CBuiltinType.floatT.equals(t) ||
	CBuiltinType.doubleT.equals(t) || CBuiltinType.ldoubleT.equals(t);
    }

    public static boolean isFunctionDesignator(LType t) {
	return t instanceof CFunctionType;
    }

    /**
     * Unlike isBasic, this test counts enums as integral, so an enum type is arithmetic and scalar
     * but not basic.
     */
    public static boolean isIntegral(LType t) {
	return isChar(t) || isSignedInteger(t) || isUnsignedInteger(t) ||
	t instanceof CEnum;
    }

    /**
     * Compares with the void pointer that the CSymbolTableMgr constructor stores in
     * CPointer._NULL.
     */
    public static boolean isNullPointerConstant(LType t) {
	return CPointer._NULL.equals(t);
    }

    public static boolean isPointer(LType t) {
	return t instanceof LPointer || t instanceof LPointerToFunction;
    }

    /**
     * Function pointers are LPointerToFunction, so they pass isPointer but not this test.
     */
    public static boolean isPointerToObject(LType t) {
	return t instanceof LPointer;
    }

    public static boolean isScalar(LType t) {
	return isArithmetic(t) || isPointer(t);
    }

    public static boolean isSignedInteger(LType t) {
	// charT appears here as well as in isChar, so plain char is classed as signed.
	return CBuiltinType.charT.equals(t) ||
	CBuiltinType.shortT.equals(t) ||
	CBuiltinType.intT.equals(t) ||
	CBuiltinType.longT.equals(t);
    }

    public static boolean isUnsignedInteger(LType t) {
	return CBuiltinType.ucharT.equals(t) ||
	CBuiltinType.ushortT.equals(t) ||
	CBuiltinType.uintT.equals(t) ||
	CBuiltinType.ulongT.equals(t);
    }

    public static boolean isVoidPointer(LType t) {
	// A pointer whose pointed-to type is null yields false rather than failing.
	if (t instanceof LPointer) {
	    LType pointedToType = ((LPointer) t).getPointedToType();
	    return pointedToType != null && pointedToType.isVoid();
	} else {
	    return false;
	}
    }
}
