/*
 * Pointer-to-member-function type that joins a callable comparator to its owning class. The
 * constructor requires a class and a non-null comparator and throws Error otherwise. Scope lookups
 * and the enclosing construct go to that class, and the pointed-to type is the comparator's return
 * type.
 */
package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * @supplierCardinality 1
 */
public class LPointerToFunctionMemberImpl extends LTypeImpl implements LPointerToFunctionMember
{
	/**
	 * @supplierCardinality 1
	 */
	private LCallableEqualsComparator pointed;
	/**
	 * @supplierCardinality 1
	 */
	private LConstructedType encloseClass;

  private static final boolean debug = false;
	public LPointerToFunctionMemberImpl(LCallableEqualsComparator aPointed, LConstructedType aEncloseClass)
	{	super(aPointed != null ? aPointed.toString("(*)") : "", new LModifier(0), 8388608L);
		// instanceof is false for null, so a null class is rejected here before the comparator is
		// checked.
		if( !(aEncloseClass instanceof LClass) )
			throw new Error("Pointer to function member can be created only for classes and structs");
		if( aPointed != null )
		{
			encloseClass = aEncloseClass;
			pointed = aPointed;
		}
		else
			throw new Error("Could not construct pointer to function member : no valid pointed function provided");
	}
	/**
	 * Unlike a plain function pointer, matching uses comparator equality rather than execute, and
	 * our class must be a subclass of the source's class.
	 */
	public boolean assignable(Symbol symb)
	{
		return (symb != null) && (symb instanceof LPointerToFunctionMember) && pointed.equals(((LPointerToFunctionMember)symb).getPointedComparator()) &&
			( (encloseClass instanceof LClass) && ((LClass)encloseClass).subclassOf(((LPointerToFunctionMember)symb).getEnclosingClass()) );
	}
	/**
	 * Equal when the other is a member-function pointer with an equal comparator and an equal
	 * owning class.
	 */
	public boolean equals(LType aType)
	{
		return (aType instanceof LPointerToFunctionMember) && (pointed.equals(((LPointerToFunctionMember)aType).getPointedComparator()) &&
			encloseClass.equals(((LPointerToFunctionMember)aType).getEnclosingClass()));
	}
	public UnaryPredicate getComparator()
	{
		return SymbolSelector.POINTER_TO_FUNCTION_MEMBER_SELECT;
	}
	public LConstructedType getEnclosingClass()
	{
		return encloseClass;
	}
	public Symbol getEnclosingConstruct()
	{
		return getEnclosingClass();
	}
	public LCallableEqualsComparator getPointedComparator()
	{
		return pointed;
	}
	public LType getPointedToType()
	{
		return pointed.getReturnType();
	}
	public Scope getScope()
	{
		return encloseClass.getScope();
	}
	public boolean hasScopeAccess()
	{
		return true;
	}
	/**
	 * For class A and name f, the comparator renders with "( A:: *f)" as its declarator.
	 */
	public String mixNameAndType(String arg)
	{
		return pointed.toString(new StringBuffer("( ").append(encloseClass.getName()).append(":: *").append(arg).append(")").toString());
	}
	public LType newTypedef(String aName)
	{
		return new LPointerToFunctionMemberTypedef(aName, this);
	}
	/**
	 * Prints the class name, "::" and the name derived from the comparator, then a newline.
	 */
	public String toString(String indentation)
	{
		String buf = indentation+encloseClass.getName()+"::"+getName()+"\n";
		return buf;
	}
}
