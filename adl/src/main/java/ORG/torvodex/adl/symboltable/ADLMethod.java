package ORG.torvodex.adl.symboltable;

/**
 * This class holds user methods.
 *  
 * This is for methods with class or connect scope.
 * The former are embedded in the ADL class definition.
 * The latter are embedded in the connect file.
 * The information held is similar in both cases.
 *
 * @see ADLClass
 * @see ADLConnectFile
 */
public class ADLMethod extends LCallable {

    /**
     * Empty name and null modifier; both are expected to be set later.
     */
    public ADLMethod() {
	this("", null);
    }

    public ADLMethod(String name, LModifier modifier) {
	super(name, modifier, 17179869184L);
    }

    protected String header() { return ""; }

    /**
     * A method named like its enclosing ADL class has constructor semantics. An enclosing
     * construct that is not an ADLClass throws ClassCastException.
     */
    public boolean isConstructorSemantics()
    {
	LTypeImpl enclosingConstruct =
	    (ADLClass)getEnclosingConstruct();
	return getName().equals(enclosingConstruct.getName());
    }

    /**
     * Set return-type of this method.
     * <p>
     * Also registers a "return" parameter of that type.
     *
     * @param type Type of return parameter
     *
     * @see LParameter
     */
    public void setReturnType(LType type)
    {
	// The return type is also stored as a parameter named "return", so it can be looked up like
	// any other parameter.
	super.setReturnType(type);
	putSymbol(new LParameter("return",
				 new LModifier(0),
				 type));
    }
}
