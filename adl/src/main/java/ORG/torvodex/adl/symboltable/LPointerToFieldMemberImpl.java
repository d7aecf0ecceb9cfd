/*
 * Pointer-to-data-member type that ties a pointed type to the class owning the member. Both are
 * fixed at construction and must be valid there. Equality needs equal pointed types and equal
 * classes. Assignability accepts a source whose pointed type is assignable to this one and whose
 * class this class subclasses. Scope lookups and the enclosing construct both go to the owning
 * class.
 */
package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * @supplierCardinality 1
 */
public class LPointerToFieldMemberImpl extends LTypeImpl implements LPointerToFieldMember
{
	/**
	 * @supplierCardinality 1
	 */
	private LType pointed;
	/**
	 * @supplierCardinality 1
	 */
	private LConstructedType encloseClass;

  private static final boolean debug = false;
	/**
	 * The name is built before the checks. For enclosing class A and pointed type int it is
	 * "int A::*". The enclosing class must be an LClass and the pointed type non-null, otherwise an
	 * Error is thrown.
	 */
	public LPointerToFieldMemberImpl(LType aPointed, LConstructedType aEncloseClass)
	{	super((aPointed!=null ? aPointed.getName()+" " : "")+(aEncloseClass != null ? aEncloseClass.getName()+"::*" : ""),
            new LModifier(0), 16777216L);
	
		// instanceof is false for null, so a null class fails here before the pointed type is
		// checked.
		if( !(aEncloseClass instanceof LClass) )
			throw new Error("Pointer to Member can be created only for classes and structs.");
		if( aPointed == null )
			throw new Error("Could not construct pointer to member type : no valid pointed type provided.");

		encloseClass = aEncloseClass;
		pointed = aPointed;
	}
	/**
	 * All three must hold: the source is a member pointer, its pointed type is assignable to ours,
	 * and our class is a subclass of the source's class as subclassOf decides.
	 */
	public boolean assignable(Symbol symb)
	{
		return (symb instanceof LPointerToFieldMember) &&
			pointed.assignable(((LPointerToFieldMember)symb).getPointedToType()) &&
			( (encloseClass instanceof LClass) && ((LClass)encloseClass).subclassOf(((LPointerToFieldMember)symb).getEnclosingClass()) );
	}
	public boolean equals(Object aType)
	{
		if( aType instanceof LPointerToFieldMember )
			return pointed.equals(((LPointerToFieldMember)aType).getPointedToType()) && encloseClass.equals(((LPointerToFieldMember)aType).getEnclosingClass());
		else  	return false;
	}
	public UnaryPredicate getComparator()
	{
		return SymbolSelector.POINTER_TO_FIELD_MEMBER_SELECT;
	}
	public LConstructedType getEnclosingClass()
	{
		return encloseClass;
	}
	/**
	 * Reports the owning class as the enclosing construct rather than walking up the parents.
	 */
	public Symbol getEnclosingConstruct()
	{
		return getEnclosingClass();
	}

	public LType getPointedToType()
	{
		return pointed;
	}
	/**
	 * Member lookups resolve in the owning class's scope, which is why hasScopeAccess returns
	 * true.
	 */
	public Scope getScope()
	{
		return encloseClass.getScope();
	}
	public boolean hasScopeAccess()
	{
		return true;
	}
	public LType newTypedef(String aName)
	{
		return new LPointerToFieldMemberTypedef(aName, this);
	}
	/**
	 * For pointed type int and class A this prints "int A::* " with a trailing space and a
	 * newline.
	 */
	public String toString(String indentation)
	{	String buf = indentation+pointed.getName()+" "+encloseClass.getName()+"::*"+" "+"\n";
		return buf;
	}
}
