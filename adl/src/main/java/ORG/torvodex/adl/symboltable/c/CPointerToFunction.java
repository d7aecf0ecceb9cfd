package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.LCallableEqualsComparator;
import ORG.torvodex.adl.symboltable.LModifier;
import ORG.torvodex.adl.symboltable.LPointerToFunction;
import ORG.torvodex.adl.symboltable.LPointerToFunctionImpl;
import ORG.torvodex.adl.symboltable.Symbol;

/**
 * Defines a pointer to a function
 */
public class CPointerToFunction
	extends
		LPointerToFunctionImpl
{
	public CPointerToFunction(
		LCallableEqualsComparator comparator,
		LModifier modifier)
	{
		super(comparator, modifier);
	}

	public boolean assignable(Symbol symbol)
	{
		// A function whose signature the comparator matches, or a function pointer whose signature
		// comparator equals this one, is accepted. Null gives false.
		return super.assignable(symbol) || ( (symbol != null) &&
			(symbol instanceof LPointerToFunction) &&
			(pointed.equals(((LPointerToFunction)symbol).getPointedComparator())));
	}
}
