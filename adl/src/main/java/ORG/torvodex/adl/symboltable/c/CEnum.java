/*
 * Marker interface for C enum types, tested with instanceof.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.LConstructedType;

public interface CEnum extends LConstructedType
{
//no methods
}
