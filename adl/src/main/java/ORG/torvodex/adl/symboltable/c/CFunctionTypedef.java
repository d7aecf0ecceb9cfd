/*
 * Function-type alias: each query reads through getRealType to the function type given to the
 * constructor, and setting the return type writes into that type's shared comparator, changing the
 * original and every alias of it.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.LCallableEqualsComparator;
import ORG.torvodex.adl.symboltable.LConstructedType;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.LTypedef;

public class CFunctionTypedef extends LTypedef implements CFunctionType
{
protected CFunctionTypedef(String str, CFunctionType type)
{
	super(str, type);
}

public LConstructedType getEnclosingClass() 
{
	return ((CFunctionType) getRealType()).getEnclosingClass();
}

public LCallableEqualsComparator getFunctionTypeComparator() 
{
	return ((CFunctionType) getRealType()).getFunctionTypeComparator();
}

public LType getFunctionTypeReturnType() 
{
	return ((CFunctionType) getRealType()).getFunctionTypeReturnType();
}

public void setFunctionTypeReturnType(LType type) 
{
	((CFunctionType) getRealType()).setFunctionTypeReturnType(type);
}
}
