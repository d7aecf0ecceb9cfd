/*
 * Function type interface: the class enclosing it, the comparator that decides equality, and a
 * readable and writable return type.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.LCallableEqualsComparator;
import ORG.torvodex.adl.symboltable.LConstructedType;
import ORG.torvodex.adl.symboltable.LType;

public interface CFunctionType extends LType
{

	LConstructedType getEnclosingClass();

	LCallableEqualsComparator getFunctionTypeComparator();
	LType getFunctionTypeReturnType();

	void setFunctionTypeReturnType(LType type);
}
