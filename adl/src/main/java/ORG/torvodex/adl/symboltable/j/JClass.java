package ORG.torvodex.adl.symboltable.j;

import ORG.torvodex.adl.symboltable.LArray;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LClassImpl;
import ORG.torvodex.adl.symboltable.LModifier;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Symbol;

public final class JClass extends LClassImpl {
    private final String _fullName;

    public JClass(String fullName, LModifier modifier) {
	// The simple name is the text after the last dot, e.g. "java.lang.String" gives "String". A
	// name with no dot is kept whole, because -1 + 1 is 0.
	super(fullName.substring(fullName.lastIndexOf(".")+1),
		modifier, 0x20000L);
	_fullName = fullName;
    }

    public JClass(String fullName, LModifier modifier, long
		classScopeCategories) {
	super(fullName.substring(fullName.lastIndexOf(".")+1),
		modifier, classScopeCategories | 0x20000L);
	_fullName = fullName;
    }

    public boolean assignable(Symbol s) {
	if (!(s instanceof LType))
	    return false;

	LType lt = (LType) s;
	if(JTypeKind.REFERENCE_TYPE.equals(lt.getTypeKind())) {
	    // The null type accepts nothing, not even itself.
	    if (equals(JTypes._null))
		return false;
	    if (equals(lt))
		return true;
	    // extends Object = implements Object, so we need to handle these
	    // two special classes
	    if (equals(JTypes._Object))
		return true;
	    if (lt.equals(JTypes._null))
		return true;
	    // Arrays are also assignable to Cloneable
	    if (equals(JTypes._Cloneable))
		return (lt instanceof LClass  && ((LClass) lt).subclassOf(this)) || lt instanceof LArray;
	    return (lt instanceof LClass  && ((LClass) lt).subclassOf(this));
	}

	return false;
    }

    public boolean equals(Object other) {
        // A proxy decides equality itself, so the result does not depend on which side holds the
        // proxy.
        if (other instanceof JClassProxy) {
	    // If it is a proxy, then forward
	    return other.equals(this);
	}
	else {
	    return super.equals(other);
	}
    }

    /**
     * The full name associated with this class in fully qualified form.
     */
    public String getFullName(){
	return _fullName;
    }

    public Integer getTypeKind(){
	return JTypeKind.REFERENCE_TYPE;
    }
}
