/*
 * Reference type for C and C++: a reference to a class accepts references to that class or a
 * subclass, and otherwise the referenced type's own assignable check decides, applied to the other
 * reference's target or to the plain symbol.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LReference;
import ORG.torvodex.adl.symboltable.LReferenceImpl;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Symbol;

/**
 See {@link LReferenceImpl LReferenceImpl}.
 */
public class CReference
	extends
		LReferenceImpl
{
	public CReference(LType referenced)
	{
		super(referenced);
	}

	public boolean assignable(Symbol symbol)
	{
		boolean result;

		if( symbol == null)
			result = false;
		else if(
			(symbol instanceof LReference) &&
			(referenced instanceof LClass) ) {
			// A reference to a class rejects a reference whose target is not a class, rather than
			// deferring to the referenced type's check.
			if(((LReference)symbol).getReferenced() instanceof LClass
				&&
				((LClass)((LReference)symbol).getReferenced())
				.subclassOf(referenced))
				result = true;
			else
				result = false;
		} else if(symbol instanceof LReference)
			result = getReferenced().assignable(((LReference)
				symbol).getReferenced());
		else
			result = getReferenced().assignable(symbol);

		return result;
	}
}
