/*
 * Array type for the Java symbol table that reports a reference kind and decides assignability by
 * peeling array levels off both sides.
 */
package ORG.torvodex.adl.symboltable.j;

import ORG.torvodex.adl.symboltable.LBuiltinType;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LObjectArray;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Symbol;

public class JArray extends LObjectArray {
    public JArray(LType type) {
	super(type);
    }

    public boolean assignable(Symbol s) {
	if (!(s instanceof LType))
	    return false;

	LType t = (LType) s;

	if (equals(t) || t.equals(JTypes._null))
	    return true;

	if (JTypeKind.REFERENCE_TYPE.equals(t.getTypeKind()) &&
	    (t instanceof LObjectArray)) {
	    LType lhtype, rhtype;
		    
	    lhtype = this; rhtype = t; // avoid side-effects 
	    // Strips one array level from each side per pass and stops once either side is not an
	    // array; e.g. int[][] against int[] leaves int[] and int, which matches neither test below
	    // and gives false.
	    while((lhtype instanceof LObjectArray) &&
		  (rhtype instanceof LObjectArray)) {
		lhtype = ((LObjectArray) lhtype).getElementType();
		rhtype = ((LObjectArray) rhtype).getElementType();
	    }
		    
	    if (lhtype instanceof LClass && rhtype instanceof LClass)
		return ((LClass) rhtype).subclassOf((LClass) lhtype); 
	    if (lhtype instanceof LBuiltinType && rhtype instanceof LBuiltinType)
		return lhtype.equals(rhtype);
	}

	return false;

    }

    public Integer getTypeKind() {
	return JTypeKind.REFERENCE_TYPE;
    }
}
