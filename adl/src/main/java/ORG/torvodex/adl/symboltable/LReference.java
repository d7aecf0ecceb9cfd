/*
 * Type that refers to another type, whose target can be read and replaced.
 */
package ORG.torvodex.adl.symboltable;

public interface LReference extends LType
{
	public LType getReferenced();
	public void setReferenced(LType referenced);
}
