package ORG.torvodex.adl.symboltable;

/**
 * This class contains informations about constructed type, like ADLClass
 * or TDDClass.
 *
 */
public interface LConstructedType extends LType, Scope, FileScope
{
	/**
    * Use to helping lookups of symbols.
    */
   public void addLookupScope(Scope aParent);

}
