/*
 * Enum typedef that also implements CEnum, so instanceof CEnum still matches aliases.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.LConstructedTypedef;

public class CEnumTypedef extends LConstructedTypedef implements CEnum
{
	//		CONSTRUCTOR
protected CEnumTypedef(String name, CEnum enumType)
{
	super(name, enumType);
}

}
