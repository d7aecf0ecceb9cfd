/*
 * Represents a C function type whose identity lies entirely in an LCallableEqualsComparator:
 * equality, assignability, name and return type all delegate to it. The optional enclosing class
 * is kept beside it and reported as the enclosing construct. Typedefs made by newTypedef forward
 * back to this object, so a return type set here is seen through every alias.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.LCallableEqualsComparator;
import ORG.torvodex.adl.symboltable.LConstructedType;
import ORG.torvodex.adl.symboltable.LModifier;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.LTypeImpl;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.Symbol;

public class CFunctionTypeImpl extends LTypeImpl implements CFunctionType
{
	protected LCallableEqualsComparator comparator;
	protected LConstructedType parentClass;

	protected static final boolean debug = false;

//		CONSTRUCTORS
public CFunctionTypeImpl(LCallableEqualsComparator meth, LConstructedType cons)
{
	super("", new LModifier(0), 1073741824L);
	// A null comparator is rejected with an Error, so every later method may call comparator
	// without a null check; cons may be null.
	if (meth == null)
		throw (new Error("Could not construct function type : no valid comparator provided"));
	else
	{
		comparator = meth;
		parentClass = cons;
	}
}

//		COMPARISON
//
//		POST : Return true if symbol is assignable to *this*
public boolean assignable(Symbol symbol) 
{
	// Assignable only from another function type, typedefs included, whose comparator equals this
	// one, the same test equals applies.
	if (symbol == null || !(symbol instanceof CFunctionType))
		return false;
	return comparator.equals(((CFunctionType) symbol).getFunctionTypeComparator());
}

//		POST : Return true if *this* equals symbol
public boolean equals(Object obj) 
{
	return (obj instanceof CFunctionType) && comparator.equals(((CFunctionType) obj).getFunctionTypeComparator());
}

public LConstructedType getEnclosingClass() 
{
	return parentClass;
}

public Symbol getEnclosingConstruct()
{ 
	return getEnclosingClass();
}

//		Return the comparator used to check type equality 
public LCallableEqualsComparator getFunctionTypeComparator()
{ 
	return comparator;
}

public LType getFunctionTypeReturnType() 
{
	return comparator.getReturnType();
}

public String getName() 
{
	return comparator.toString("");
}

public Scope getScope() 
{
	throw (new Error("CFunctionTypeImpl.getScope() should not be called."));
}

public boolean hasScopeAccess() 
{
	return false;
}

public String mixNameAndType(String name) 
{
	// Wraps the declarator in parentheses before the comparator formats it, so name f is passed as
	// (f).
	return comparator.toString(new StringBuffer("(").append(name).append(")").toString());
}

public LType newTypedef(String str) 
{
	return new CFunctionTypedef(str, this);
}

public void setFunctionTypeReturnType(LType type) 
{
	comparator.setReturnType(type);
}

public String toString(String str) 
{
	return new StringBuffer(String.valueOf(str)).append(getName()).toString();
}
}
