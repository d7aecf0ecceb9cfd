package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class holds ADL classes.
 * <p>
 * ADL's concept of class does not map directly into Java.
 * Therefore we have to have a new class representation,
 * not just add ADL specific fields and methods to the LClassImpl class.
 * <p>
 * ADLClass instances do not appear in their own right in
 * the source files but are built by amalgamating the
 * class and connect definition of an ADL class found
 * in the source files.
 * <p>
 * Comparator: SymbolSelector.ADL_CLASS_SELECT
 *
 * @see ADLClass
 */
public class ADLClass extends LConstructedTypeImpl implements FileScope {

    private LClass _testedClass	= null;
    private Vector _adlSuperClassNames = new Vector();
    private Vector _adlSuperClasses    = new Vector();
    private String _fullName   = null;

    /**
     * A null lClass gives the placeholder name "adl" and no full name until setLClass is called. A
     * null or empty super class name is not recorded.
     */
    public ADLClass(LClass lClass, String adlSuperClassName)
    {
	super(lClass != null ? lClass.getName() : "adl",
	      new LModifier(0),
	      1099511627776L);
	_testedClass = lClass;
	if (_testedClass != null)
	    _fullName = _testedClass.getFullName();
	// Skipping empty names keeps "" out of header() and hasSuperClass().
	if ((adlSuperClassName != null) && (adlSuperClassName.length() > 0))
	    _adlSuperClassNames.addElement(adlSuperClassName);
    }
	
    public void addSuperClass(ADLClass superClass)
    {
	_adlSuperClasses.addElement(superClass);
    }

    public void addSuperClassName(String superClassName)
    {
	_adlSuperClassNames.addElement(superClassName);
    }

    public UnaryPredicate getComparator()
    {
	return SymbolSelector.ADL_CLASS_SELECT;
    }

    /**
     * Get the full class name for the ADL class.
     *
     * @return full class name
     */
    public String getFullName()
    {
	// Falls back to the short name while no Java class has supplied a full name.
	if (_fullName != null)
	    return _fullName;
	else
	    return getName();
    }

    /**
     * Get the Java class associated with this ADL class.
     *
     * @return Java class, or null if none
     */
    public LClass getLClass()
    {
	return _testedClass;
    }	

    /**
     * Get ADL class <em>not-last</em> name part.
     * <p>
     * Returns either an empty vector if there is no
     * associated Java class, or the scope of the
     * Java class, create the Vector <i>then</i>
     * add className to it.
     *
     * @return <em>not-last</em> name part of ADL class
     */
    public Vector getNLName()
    {
	// The path is the Java class's parent scope path with this name appended. For example, a
	// parent path [a, b] and name C give [a, b, C]. With no Java class it is just [C].
	Scope scope = (getLClass() != null)
	    ? getLClass().getParent()
	    : (Scope) null;
	Vector result = (scope == null)
	    ? new Vector()
	    : scope.getNLName();
	result.addElement(getName());
	return result;
    }

    /**
     * Get first super class.
     * <p>
     * Return super class, even if the context scope is incomplete.
     * Use only if all super classes are known to be defined in context scope
     *
     * @return ADL super class, or null if none
     */
    public ADLClass getSuperClass()
    {
	// Only the first super class, in the order addSuperClass was called.
	return (_adlSuperClasses.size() > 0)
	    ? (ADLClass)_adlSuperClasses.elementAt(0)
	    : (ADLClass)null;
    }

    /**
     * Get first super class name.
     * <p>
     * Return super class, even if the context scope is incomplete.
     * Use only if all super classes are known to be defined in context
     * scope
     *
     * @return ADL super class name, or null if none
     */
    public String getSuperClassName()
    {
	return (_adlSuperClassNames.size() > 0)
	    ? (String)_adlSuperClassNames.elementAt(0)
	    : (String)null;
    }

    /**
     * Get names of all super classes.
     * <p>
     * Return array of super class names, even if the context scope is
     * incomplete.
     * Use only if all super classes are known to be defined in context
     * scope
     *
     * @return ADL super class full names as an array
     */
    public String[] getSuperClassNames()
    {
	// The caller gets a new array, so changing it leaves the stored names untouched.
	String[] result = new String[_adlSuperClassNames.size()];
	_adlSuperClassNames.copyInto(result);
	return result;
    }

    /**
     * Get all super classes.
     * <p>
     * Return array of super classes, even if the context scope is
     * incomplete.
     * Use only if all super classes are known to be defined in context
     * scope
     *
     * @return ADL super classes as an array
     */
    public ADLClass[] getSuperClasses()
    {
	// The caller gets a new array; the ADLClass objects themselves are shared.
	ADLClass[] result = new ADLClass[_adlSuperClasses.size()];
	_adlSuperClasses.copyInto(result);
	return result;
    }

    /**
     * Get ADL class or Java class symbol.
     *
     * @return found symbol, or null if none
     */
    public Symbol getSymbol(String name, UnaryPredicate predicate, Object context)
    {
	Symbol result;

	// The class's own name resolves to the Java class itself, provided the predicate accepts it.
	if ((name.equals(getName()))
	    && ((predicate == null) || (predicate.execute(_testedClass))))
	{
	    result = _testedClass;
	}
	else
	{
	    result = super.getSymbol(name, predicate, context);
	    // The Java class's members are searched only when this scope has no match.
	    if ((result == null) && (_testedClass != null))
		result = _testedClass.getSymbol(name, predicate, context);
	}
	return result;
    }
    
    /**
     * Check if super class name is already known.
     *
     * @return true if superClassName is already known.
     */
    public boolean hasSuperClass(String superClassName)
    {
	// Vector.contains uses equals, so this is an exact string match.
	return _adlSuperClassNames.contains(superClassName);
    }

    protected String header()
    {
	String result = "";
	    
	// For example, names [A, B] give "adl class X inherits A, B", and no names give "adl class X".
	for (int i = 0; i < _adlSuperClassNames.size(); i++)
	{
	    result += (i == 0)
		? " inherits "
		: ", ";
	    result += (String)_adlSuperClassNames.elementAt(i);
	}
	return "adl class " + getFullName() + result;
    }

    /**
     * Set associated Java or VXBL class.
     *
     * @param lClass Java or VXBL class associated with the ADL class.
     */
    public void setLClass(LClass lClass)
    {
	// lClass must be non-null. Its name and full name replace those taken in the constructor.
	setName(lClass.getName());
	_testedClass 	= lClass;
	_fullName	= lClass.getFullName();
    }

    /**
     * Check if one of the super classes of this class, directly
     * or transitively, is the parameter class
     *
     * @param superClass class to be checked
     * @return <code>true</code> if a super class of this class
     *         equals superClass or is its subclass
     */
    boolean subclassOf(LType superClass)
    {
	// Depth-first over the direct supers, stopping at the first match. For example, with C
	// inherits B and B inherits A, C.subclassOf(A) is true through B. A class with no supers gives
	// false.
	boolean result = false;
        Enumeration supers = _adlSuperClasses.elements();
	
	while (supers.hasMoreElements())
	{
	    ADLClass super1 = (ADLClass)supers.nextElement();
	    result = (super1.equals(superClass))
		? true
		: super1.subclassOf(superClass);
	    if (result)
		break;
	}
	return result;
    }
}
