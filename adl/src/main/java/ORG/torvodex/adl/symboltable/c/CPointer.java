package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.LArray;
import ORG.torvodex.adl.symboltable.LBuiltinType;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LModifier;
import ORG.torvodex.adl.symboltable.LPointer;
import ORG.torvodex.adl.symboltable.LPointerImpl;
import ORG.torvodex.adl.symboltable.LPointerToFunction;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Symbol;

/**
 * LPointer implementation for C & C++ languages.
 */
public class CPointer
	extends
		LPointerImpl 
{
	/**
	 * Stays null until a CPPSymbolTableMgr is constructed. assignable compares against it with
	 * equals.
	 */
	public static LType _NULL;

	/** The type of C's constant 0, or of a C++ 0 argument, set by the managers; it goes into any pointer. */
	public static LType _ZERO;

	public CPointer(LType pointed, LModifier modifier)
	{
		super(pointed, modifier);
	}

	/**
	 * For C++
	 */
	public boolean assignable(Symbol type)
	{
		// The order of checks matters. Builtin values other than the constant 0 are never
		// assignable, and NULL goes into any pointer. A NULL pointer accepts any pointer. Class pointers accept only pointers to the
		// same class or a subclass. An array is accepted when its element type equals the pointed
		// type.
		boolean result = false;

		if( type == null)
			result = false;
		else if( type == _ZERO )
			result = true;
		else if( type instanceof LBuiltinType )
			result = false;
		else if( type.equals(_NULL))
			result = true;
		else if( equals(_NULL) && type instanceof LPointer )
			result = true;
		// Allow pointer to Derive assigned to pointer to Base
		// , but not pointer to Base to pointer to Derived.
		else if( (type instanceof LPointer) &&
			(pointed instanceof LClass)) {
			// When this points to a class, a pointer to a non-class is rejected outright and never
			// reaches pointed.assignable.
			if(((LPointer)type).getPointedToType() instanceof LClass
				&&
				((LClass)((LPointer)type).getPointedToType())
				.subclassOf(pointed))
				result = true;
			else
				result = false;
		} else if(type instanceof LArray) {
			result = pointed.equals(
				((LArray)type).getElementType());
		} else if(type instanceof LPointerToFunction) {
			result = pointed.assignable(
				((LPointerToFunction) type).
				getPointedToType());
		} else
			result = ( (type instanceof LPointer) &&
				pointed.assignable(((LPointer)type).
				getPointedToType()));

		return result;
	}
}
