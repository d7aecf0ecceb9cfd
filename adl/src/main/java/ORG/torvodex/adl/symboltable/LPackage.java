/*
 * Package module whose natural-language name is the parent's name parts followed by its own name
 * split on dots.
 */
package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

import java.util.Vector;

public class LPackage extends LModule
{
	public LPackage(String name, Scope s)
	{
		super(name, s, 2L);
	}
	public UnaryPredicate getComparator()
	{
		return SymbolSelector.PACKAGE_SELECT;
	}
	/**
	 * With parent parts [a] and name "b.c", the loop adds "b" and the tail adds "c", giving [a, b,
	 * c]; an empty or null name adds nothing.
	 */
	public Vector getNLName()
	{	Scope s = getParent();
		Vector result = s == null ? new Vector() : s.getNLName();
		if( name != null && !name.equals("") )
		{
			int i = 0;
			for( int j = name.indexOf('.'); j != -1; i = j+1, j = name.indexOf('.', i) )
			{
				result.addElement(name.substring(i, j));
			}
			result.addElement(name.substring(i));
		}
		return result;
	}
	protected String header()
	{
		return "Package";
	}
}
