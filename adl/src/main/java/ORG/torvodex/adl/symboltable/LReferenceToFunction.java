/*
 * Package-private type for a reference to a function, exposing its callable comparator.
 */
package ORG.torvodex.adl.symboltable;

interface LReferenceToFunction extends LType
{
	public LCallableEqualsComparator getReferencedFunction();
}
