/*
 * A module scope built with symbol id 4, selected by the name-space comparator and printed with
 * the header "Name space".
 */
package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

public class LNameSpace extends LModule
{
	public LNameSpace(String name, Scope s)
	{
		super(name, s, 4L);
	}
	public UnaryPredicate getComparator()
	{
		return SymbolSelector.NAME_SPACE_SELECT;
	}
	protected String header()
	{
		return "Name space";
	}
}
