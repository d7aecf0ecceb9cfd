/*
 * Expression symbol for a parameter, built with symbol id 2048, selected by the parameter
 * comparator and printed with the header "parameter".
 */
package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

public class LParameter extends LExpression
{
	public LParameter( String aName, LModifier aModifier, LType aType )
	{
		super( aName, aModifier, aType, 2048L);
	}
	public UnaryPredicate getComparator()
	{
		return SymbolSelector.PARAMETER_SELECT;
	}
	public String header()
	{
		return "parameter";
	}
}
