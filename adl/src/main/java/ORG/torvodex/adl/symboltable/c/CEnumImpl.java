/*
 * Named C enum type: it is assignable only from a symbol it equals, its header reads 'Enum ' plus
 * its name, and its typedefs are CEnumTypedef so they still count as CEnum.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.LConstructedTypeImpl;
import ORG.torvodex.adl.symboltable.LModifier;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Symbol;

public class CEnumImpl extends LConstructedTypeImpl implements CEnum
{
//		CONSTRUCTORS
public CEnumImpl(String name)
{
	super(name, new LModifier(0), 536870912L);
}

//		INQUIRY
public boolean assignable(Symbol symbol)
{
	return equals(symbol);
}

protected String header()
{
	return new StringBuffer ("Enum ").append(getName()).toString();
}

public LType newTypedef(String str)
{
	return new CEnumTypedef(str, this);
}

}
