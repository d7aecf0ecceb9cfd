/*
 * Extends the C-family factory with the symbols of the ADL and C runtime. newRuntime builds the
 * runtime functions and int constants into a fresh array on each call. It also stores the three
 * range functions in fields that the getters return. Those getters return null until newRuntime
 * has run, and each later call replaces the stored functions with new objects.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LFunction;
import ORG.torvodex.adl.symboltable.LPointer;
import ORG.torvodex.adl.symboltable.Symbol;

import java.util.Vector;

public class CSymbolFactory
	extends
		CStarSymbolFactory
{
	/**
	 * Null until newRuntime runs; set to the same object that newRuntime places in its result
	 * array.
	 */
	LFunction _ADL_short_range = null;
	LFunction _ADL_int_range = null;
	LFunction _ADL_long_range = null;

	public LFunction getADLIntRange()
	{
		return _ADL_int_range;
	}

	public LFunction getADLLongRange()
	{
		return _ADL_long_range;
	}

	public LFunction getADLShortRange()
	{
		return _ADL_short_range;
	}

	/**
	Generates the symbols needed to represent the
	C and C++ runtime package.
	@return an array of symbols, that represent the
	ADL and C / C++ runtime.
	*/
	public Symbol[] newRuntime()
	{
		// The array keeps the order in which symbols are added: all functions first, then the
		// constants.
		Vector v = new Vector();
		// One char pointer type is shared by every char* parameter and by the return type of
		// ADL_getvar.
		LPointer charPointer = newPointer( CBuiltinType.charT, 0 );
		LCallable func;

		/*
		the following are wrapper functions provided by the runtime.
		*/
		func = newRuntimeFunction(
			"ADL_getNumInstances", 0 );
		func.setReturnType(CBuiltinType.intT);
		v.addElement(func);
		func = newRuntimeFunction(
			"ADL_infoline", 0 );
		func.setReturnType(CBuiltinType.voidT);
		func.addParameter( newParameter(
			"line", 0, charPointer ));
		v.addElement(func);
		func = newRuntimeFunction(
			"ADL_printf", 0 );
		func.setReturnType(CBuiltinType.voidT);
		func.addParameter( newParameter(
			"format", 0, charPointer ));
		// Marks ADL_printf as variadic after its format parameter.
		func.setLastParameterIsEllipsis();
		v.addElement(func);
		func = newRuntimeFunction(
			"ADL_getvar", 0 );
		func.setReturnType(charPointer);
		func.addParameter(newParameter(
			"name", 0, charPointer ));
		v.addElement(func);
		func = newRuntimeFunction(
			"ADL_setblock", 0 );
		func.setReturnType(CBuiltinType.voidT);
		v.addElement(func);
		func = newRuntimeFunction(
			"ADL_result", 0 );
		func.setReturnType(CBuiltinType.voidT);
		func.addParameter(newParameter(
			"res", 0, CBuiltinType.intT ));
		v.addElement(func);
		func = newRuntimeFunction(
			"ADL_assertionStart", 0 );
		func.setReturnType(CBuiltinType.voidT);
		func.addParameter(newParameter(
			"assertion", 0, charPointer ));
		v.addElement(func);
		func = newRuntimeFunction(
			"ADL_assertionResult", 0 );
		func.setReturnType(CBuiltinType.voidT);
		func.addParameter( newParameter(
			"res", 0, CBuiltinType.intT ));
		v.addElement(func);
		func = newRuntimeFunction(
			"ADL_factoryResult", 0 );
		func.setReturnType(CBuiltinType.voidT);
		func.addParameter( newParameter(
			"res", 0, CBuiltinType.intT ));
		func.addParameter( newParameter(
			"msg", 0, charPointer ));
		v.addElement(func);

		LCallable caseFunc;

		// The tdd_ functions return int, while most ADL_ wrappers above return void.
		caseFunc = newRuntimeFunction(
			"tdd_result", 0);
		caseFunc.setReturnType(
			CBuiltinType.intT);
		caseFunc.addParameter(newParameter(
			"res", 0, CBuiltinType.intT));
		caseFunc.addParameter(newParameter(
			"msg", 0, charPointer));
		v.addElement(caseFunc);

		caseFunc = newRuntimeFunction(
			"tdd_assert", 0);
		caseFunc.setReturnType(
			CBuiltinType.intT);
		caseFunc.addParameter(newParameter(
			"assertText", 0, charPointer));
		caseFunc.addParameter(newParameter(
			"assertRes", 0, CBuiltinType.intT));
		v.addElement(caseFunc);

		caseFunc = newRuntimeFunction(
			"tdd_skip", 0);
		caseFunc.setReturnType(
			CBuiltinType.intT);
		v.addElement(caseFunc);

		caseFunc = newRuntimeFunction(
			"tdd_end_case", 0);
		caseFunc.setReturnType(
			CBuiltinType.intT);
		caseFunc.addParameter(newParameter(
			"assertText", 0, charPointer));
		v.addElement(caseFunc);

		caseFunc = newRuntimeFunction(
			"tdd_end_test", 0);
		caseFunc.setReturnType(
			CBuiltinType.intT);
		v.addElement(caseFunc);

		// Each range function takes two parameters of its integer type and returns that same type,
		// for short, int and long alike.
		_ADL_short_range = newRuntimeFunction(
			"ADL_short_range", 0);
		_ADL_short_range.setReturnType(
			CBuiltinType.shortT);
		_ADL_short_range.addParameter(newParameter(
			"_", 0, CBuiltinType.shortT));
		_ADL_short_range.addParameter(newParameter(
			"_", 0, CBuiltinType.shortT));
		v.addElement(_ADL_short_range);

		_ADL_int_range = newRuntimeFunction(
			"ADL_int_range", 0);
		_ADL_int_range.setReturnType(
			CBuiltinType.intT);
		_ADL_int_range.addParameter(newParameter(
			"_", 0, CBuiltinType.intT));
		_ADL_int_range.addParameter(newParameter(
			"_", 0, CBuiltinType.intT));
		v.addElement(_ADL_int_range);

		_ADL_long_range = newRuntimeFunction(
			"ADL_long_range", 0);
		_ADL_long_range.setReturnType(
			CBuiltinType.longT);
		_ADL_long_range.addParameter(newParameter(
			"_", 0, CBuiltinType.longT));
		_ADL_long_range.addParameter(newParameter(
			"_", 0, CBuiltinType.longT));
		v.addElement(_ADL_long_range);

		/*
		the following constants are used in the implementation
		of the C and C++ runtime.
		*/
		v.addElement(
			newAttribute(
			"ADL_PASS", 0, CBuiltinType.intT ));
		// Each constant is an int attribute created with modifier bits 0; this factory gives none
		// of them a value.
		v.addElement(
			newAttribute(
			"ADL_FAIL", 0, CBuiltinType.intT ));
		v.addElement(
			newAttribute(
			"ADL_UNRESOLVED", 0, CBuiltinType.intT ));
		v.addElement(
			newAttribute(
			"ADL_NOTINUSE", 0, CBuiltinType.intT ));
		v.addElement(
			newAttribute(
			"ADL_UNSUPPORTED", 0, CBuiltinType.intT ));
		v.addElement(
			newAttribute(
			"ADL_UNTESTED", 0, CBuiltinType.intT ));
		v.addElement(
			newAttribute(
			"ADL_UNINITIATED", 0, CBuiltinType.intT ));
		v.addElement(
			newAttribute(
			"ADL_NORESULT", 0, CBuiltinType.intT ));
		v.addElement(
			newAttribute(
			"ADL_UNEVALUATED", 0, CBuiltinType.intT ));
		v.addElement(
			newAttribute(
			"ADL_ERROR", 0, CBuiltinType.intT ));
		v.addElement(
			newAttribute(
			"ADL_SKIPPED", 0, CBuiltinType.intT ));
		v.addElement(
			newAttribute(
			"ADL_AMBIGUOUS", 0, CBuiltinType.intT ));
		v.addElement(
			newAttribute(
			"ADL_UNDEFINED", 0, CBuiltinType.intT ));

		// The array is sized to the exact count collected, 30 here: 17 functions (9 ADL wrappers,
		// 5 tdd functions, 3 range functions) and 13 constants.
		Symbol[] result = new Symbol[v.size()];

		v.copyInto(result);

		return result;
	}
}
