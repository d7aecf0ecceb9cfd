package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTBuiltinTypeSpecifier;
import ORG.torvodex.adl.parsers.adlc.ASTCastExpression;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlc.ASTInitializer;
import ORG.torvodex.adl.parsers.adlc.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlc.ASTStorageStructSpecifier;
import ORG.torvodex.adl.parsers.adlc.ASTTypeName;
import ORG.torvodex.adl.parsers.adlc.Node;
import ORG.torvodex.adl.parsers.adlc.SimpleNode;
import ORG.torvodex.adl.symboltable.LArray;
import ORG.torvodex.adl.symboltable.LPointer;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.c.CBuiltinType;

import java.util.StringTokenizer;

/**
 * Static helpers that map symbol-table types to generated C names and build small AST fragments.
 */
public final class CTypeAux {
	
    /** Return required right-hand-side node for initializing LValue */
    public static Node getDefaultValue(LType lt, boolean isInCompound) {
		// A struct/union or an array gets an initializer node wrapping the constant 0, which fits
		// inside a compound declaration; elsewhere a struct/union gets it as a compound literal,
		// (T) { 0 }, and an array throws an Error.
		if (lt.isA(262144L | 269484032L)) {
		    if (!isInCompound && lt.isA(262144L))
				throw new Error("Cannot handle array in such expression!");
			ASTInitializer init = new ASTInitializer(61);
			ADLCGenericVisitor.parentChild(init,
				ADLCGenericVisitor.makeConstant("0"), 0);
			if (isInCompound)
			    return init;
			ASTCastExpression cast = new ASTCastExpression(93);
			ASTTypeName name = new ASTTypeName(62);
			name.setName(lt.getName());
			ADLCGenericVisitor.parentChild(cast, name, 0);
			ADLCGenericVisitor.parentChild(cast, init, 1);
		    return cast;
		} else {
		    return ADLCGenericVisitor.makeConstant("0");
		}
    }

    /**
     * Builtin names become their words joined by underscores plus "T", e.g. "unsigned long" gives
     * "unsigned_longT". Pointers and arrays map to voidT, and any other name falls back to intT.
     */
    public static String getLiteralType(LType t) {
    	LType t2 = t.getRealType();
    	if (t2.isA(2097152L) || t2.isA(262144L))
    	    return "voidT";
    	String name = t2.getName();
    	if (CBuiltinType.isValidBuiltinTypeName(name)){
    		StringTokenizer st = new StringTokenizer(name);
    		String res = st.nextToken();
    		while (st.hasMoreTokens()){
    			res = res + "_" + st.nextToken();
    		}	
	    	res += "T";
	    	return res;
    	}
    	else return "intT";
    }
 
	/**
	 * Builtin names become "ADL_Print_" plus each word capitalized, e.g. "unsigned int" gives
	 * "ADL_Print_UnsignedInt". Char pointers and arrays map to ADL_Print_CharP, and everything
	 * else to ADL_Print_Pointer.
	 */
	public static String getPrintType(LType t) {
		LType t2 = t.getRealType();
		if (CBuiltinType.isValidBuiltinTypeName(t2.getName())){
			String result = "ADL_Print_";
			StringTokenizer st = new StringTokenizer(t2.getName());
			while(st.hasMoreTokens()){
				String name = st.nextToken();
				result += String.valueOf(Character.toUpperCase(name.charAt(0)))+name.substring(1);	
			}
			return result; 
		}else
			if (isCharP(t2))
				return "ADL_Print_CharP";
			else
				return "ADL_Print_Pointer";
    }

    /**
     * Each cast is reached only after its matching isA test, so a non-pointer, non-array type
     * returns false without a cast.
     */
    public static boolean isCharP(LType t) {
    	return (t.isA(2097152L) && ((LPointer)t).getPointedToType().equals(CBuiltinType.charT)) ||
    	       (t.isA(262144L) && ((LArray)t).getElementType().equals(CBuiltinType.charT));
    }

	/** Returns true if evaluates to C basic type and false if C non-basic type */
	public static boolean isPrimitiveType(ASTDeclarationSpecifiers decl_specs) {
		return decl_specs.getType().getRealType().isA(65536L);
	}

	/**
	 * Only the first specifier child is checked, so a storage class that makeStatic puts in front
	 * makes this return false.
	 */
	public static boolean isVoid(ASTDeclarationSpecifiers decl_specs) {
		if(decl_specs.jjtGetChild(0) instanceof ASTBuiltinTypeSpecifier)
			return ((SimpleNode)decl_specs.jjtGetChild(0)).getName().equals("void");
		else
			return false;
	}
	
	public static boolean isVoid(ASTDeclarationSpecifiers decl_specs, Node direct_decl) {
		// A leading pointer operator means void*, which does not count as void.
		if(direct_decl.jjtGetChild(0) instanceof ASTPtrOperator)
			return false;
		else
			return isVoid(decl_specs);
	}
	
	
	
	/**
	 * Mutates and returns the same node, with "static" ending up at child 0, or in place of the
	 * storage class it has.
	 */
	public static ASTDeclarationSpecifiers makeStatic(ASTDeclarationSpecifiers spec) {
        int num = spec.jjtGetNumChildren();
        // a storage class given (static const int N) becomes the static: C takes only one
        for (int i = 0; i < num; i++) {
            String name = ((SimpleNode) spec.jjtGetChild(i)).getName();
            if (spec.jjtGetChild(i) instanceof ASTStorageStructSpecifier && (name.equals("static")
                || name.equals("extern") || name.equals("auto") || name.equals("register"))) {
                ((SimpleNode) spec.jjtGetChild(i)).setName("static");
                return spec;
            }
        }
        // Shifting from the last child down moves each child one slot right before its old slot is
        // overwritten.
        for (int i = num; i > 0; i--)
		    spec.jjtAddChild(spec.jjtGetChild(i - 1),i);
		SimpleNode d = new ASTStorageStructSpecifier(41);
        d.setName("static");
        ADLCGenericVisitor.parentChild(spec,d,0);
        return spec;
    }
}
