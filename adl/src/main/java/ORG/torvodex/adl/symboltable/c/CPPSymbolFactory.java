/*
 * Extends the C-family symbol factory for C++ by seeding each new scope with predefined symbols.
 * Classes and structs get a "this" attribute typed as themselves. ADL classes get an exception
 * attribute and three range methods. TDD classes get five runtime methods and eleven int
 * result-code attributes, and TDD factories get their own end-of-case, skip, end-of-test and
 * result methods. Each group is built into static fields on the first call of its method, and
 * those same objects then go into every scope created afterwards by any factory instance.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.ADLClass;
import ORG.torvodex.adl.symboltable.LAttribute;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LMethod;
import ORG.torvodex.adl.symboltable.TDDClass;
import ORG.torvodex.adl.symboltable.TDDFactory;

public class CPPSymbolFactory extends CStarSymbolFactory
{
    /**
     * Shared by all ADL classes and built on the first newADLClass call. The null check on the
     * exception attribute also guards the three range methods.
     */
    private static LAttribute _adl_thrownException              = null;
    private static LMethod _ADL_short_range		        = null;
    private static LMethod _ADL_int_range		        = null;
    private static LMethod _ADL_long_range		        = null;

    /**
     * Runtime methods for TDD classes, built together on the first newTDDClass call. They are
     * separate objects from the TDD factory methods further down, even where the names match.
     */
    private static LMethod _tdd_tdd_result			= null;
    private static LMethod _tdd_tdd_assert			= null;
    private static LMethod _tdd_tdd_skip			= null;
    private static LMethod _tdd_tdd_end_case		= null;
    private static LMethod _tdd_infoline			= null;

    /**
     * Result codes seen as int attributes in every TDD class. They are built in the same block as
     * the TDD runtime methods.
     */
    private static LAttribute _ADL_PASS		  	= null;
    private static LAttribute _ADL_FAIL		  	= null;
    private static LAttribute _ADL_UNRESOLVED		= null;
    private static LAttribute _ADL_NOTINUSE		= null;
    private static LAttribute _ADL_UNSUPPORTED		= null;
    private static LAttribute _ADL_UNTESTED		= null;
    private static LAttribute _ADL_UNINITIATED		= null;
    private static LAttribute _ADL_NORESULT		= null;
    private static LAttribute _ADL_UNEVALUATED		= null;
    private static LAttribute _ADL_AMBIGUOUS		= null;
    private static LAttribute _ADL_UNDEFINED		= null;


    public ADLClass newADLClass(LClass container, String name)
    {
	// Only this field is tested because all four symbols are assigned together in this block.
	if (_adl_thrownException == null) {
	    // These are the external attributes used by
	    // all ADL methods for handling exceptions
	    _adl_thrownException = newAttribute("adl_thrownException",
						0,
						newPointer(CPPBuiltinType.voidT,
							   0));

	    // Each range method takes two parameters of its own type, both named "_", and returns that
	    // type.
	    _ADL_short_range = newMethod("ADL_short_range", 9);
	    _ADL_short_range.setReturnType(CPPBuiltinType.shortT);
	    _ADL_short_range.addParameter(newParameter("_", 0, CPPBuiltinType.shortT));
	    _ADL_short_range.addParameter(newParameter("_", 0, CPPBuiltinType.shortT));

	    _ADL_int_range = newMethod("ADL_int_range", 9);
	    _ADL_int_range.setReturnType(CPPBuiltinType.intT);
	    _ADL_int_range.addParameter(newParameter("_", 0, CPPBuiltinType.intT));
	    _ADL_int_range.addParameter(newParameter("_", 0, CPPBuiltinType.intT));

	    _ADL_long_range = newMethod("ADL_long_range", 9);
	    _ADL_long_range.setReturnType(CPPBuiltinType.longT);
	    _ADL_long_range.addParameter(newParameter("_", 0, CPPBuiltinType.longT));
	    _ADL_long_range.addParameter(newParameter("_", 0, CPPBuiltinType.longT));
	}

	// The shared objects from the block above are passed to each new ADL class.
	ADLClass result = new ADLClass(container, name);
	result.putSymbol(_adl_thrownException);
	result.putSymbol(_ADL_short_range);
	result.putSymbol(_ADL_int_range);
	result.putSymbol(_ADL_long_range);

	// Only an ADL class with a container gets "this", typed as that container; a top-level ADL
	// class has none.
	if (container != null)
	    result.putSymbol(newAttribute("this", 0, container));

	return result;
    }

    public LClass newClass(String name, int attr)
    {
	LClass result = super.newClass(name, attr);

	// Each class gets its own "this" attribute, typed as the class itself and created with the
	// value 2, unlike the 0 used for an ADL class's "this".
	result.putSymbol(newAttribute("this", 2, result));

	return result;
    }

    public LClass newStruct(String name)
    {
	LClass result = super.newStruct(name);

	// Structs get the same self-typed "this" as classes.
	result.putSymbol(newAttribute("this", 2, result));

	return result;
    }

    public TDDClass newTDDClass(String name)
    {
 	// Testing the first field stands for the whole group, since all of them are assigned together
 	// in this block.
 	if (_tdd_tdd_result == null) {
		// tdd_result takes an int result code and a char pointer message and returns bool.
		_tdd_tdd_result	= newMethod("tdd_result",1);
		_tdd_tdd_result.addParameter(newParameter("res",0,CPPBuiltinType.intT));
		_tdd_tdd_result.addParameter(newParameter("msg", 0, newPointer(CPPBuiltinType.charT,0)));
		_tdd_tdd_result.setReturnType(CPPBuiltinType.boolT);

		_tdd_tdd_assert	= newMethod("tdd_assert",1);
		_tdd_tdd_assert.addParameter(newParameter("assertText",0,newPointer(CPPBuiltinType.charT,0)));
		_tdd_tdd_assert.addParameter(newParameter("assertRes",0,CPPBuiltinType.boolT));
		_tdd_tdd_assert.setReturnType(CPPBuiltinType.boolT);

		_tdd_tdd_skip = newMethod("tdd_skip",1);
		_tdd_tdd_skip.setReturnType(CPPBuiltinType.boolT);

		_tdd_tdd_end_case = newMethod("tdd_end_case",1);
		_tdd_tdd_end_case.addParameter(newParameter("msg",0,newPointer(CPPBuiltinType.charT,0)));
		_tdd_tdd_end_case.setReturnType(CPPBuiltinType.boolT);

		_tdd_infoline	= newMethod("infoline",1);
		_tdd_infoline.setReturnType(CPPBuiltinType.voidT);
		_tdd_infoline.addParameter(newParameter("line",0,newPointer(CPPBuiltinType.charT,0)));

		_ADL_PASS       = newAttribute("ADL_PASS",       0, CPPBuiltinType.intT);
		_ADL_FAIL       = newAttribute("ADL_FAIL",       0, CPPBuiltinType.intT);
		_ADL_UNRESOLVED	= newAttribute("ADL_UNRESOLVED", 0, CPPBuiltinType.intT);
		_ADL_NOTINUSE	= newAttribute("ADL_NOTINUSE",	 0, CPPBuiltinType.intT);
		_ADL_UNSUPPORTED= newAttribute("ADL_UNSUPPORTED",0, CPPBuiltinType.intT);
		_ADL_UNTESTED	= newAttribute("ADL_UNTESTED",	 0, CPPBuiltinType.intT);
		_ADL_UNINITIATED= newAttribute("ADL_UNINITIATED",0, CPPBuiltinType.intT);
		_ADL_NORESULT   = newAttribute("ADL_NORESULT",   0, CPPBuiltinType.intT);
		_ADL_UNEVALUATED= newAttribute("ADL_UNEVALUATED",0, CPPBuiltinType.intT);
		_ADL_AMBIGUOUS	= newAttribute("ADL_AMBIGUOUS",  0, CPPBuiltinType.intT);
		_ADL_UNDEFINED	= newAttribute("ADL_UNDEFINED",  0, CPPBuiltinType.intT);

	}

	// The base factory builds the class first, and the shared symbols are added to it afterwards.
	TDDClass result = super.newTDDClass(name);

	result.putSymbol(_tdd_tdd_result);
	// The mark is set on the shared method object, so it is repeated for each new TDD class and
	// seen by all of them.
	_tdd_tdd_result.setIsRuntimeMethod();

	result.putSymbol(_tdd_infoline);
	_tdd_infoline.setIsRuntimeMethod();

	result.putSymbol(_tdd_tdd_assert);
	_tdd_tdd_assert.setIsRuntimeMethod();

	result.putSymbol(_tdd_tdd_skip);
	_tdd_tdd_skip.setIsRuntimeMethod();

	result.putSymbol(_tdd_tdd_end_case);
	_tdd_tdd_end_case.setIsRuntimeMethod();

	result.putSymbol(_ADL_PASS);
	result.putSymbol(_ADL_FAIL);
	result.putSymbol(_ADL_UNRESOLVED);
	result.putSymbol(_ADL_NOTINUSE);
	result.putSymbol(_ADL_UNSUPPORTED);
	result.putSymbol(_ADL_UNTESTED);
	result.putSymbol(_ADL_UNINITIATED);
	result.putSymbol(_ADL_NORESULT);
	result.putSymbol(_ADL_UNEVALUATED);
	result.putSymbol(_ADL_AMBIGUOUS);
	result.putSymbol(_ADL_UNDEFINED);

	return result;
    }

    /**
     * Built on the first newTDDFactory call and shared by every TDD factory. The two tdd_end_case
     * methods are overloads, one without and one with a message.
     */
    static LMethod _tdd_end_case_1                  = null;
    static LMethod _tdd_end_case_2                  = null;
    static LMethod _tdd_skip                        = null;
    static LMethod _tdd_end_test                    = null;
    static LMethod _tdd_result                      = null;

    public TDDFactory newTDDFactory(String name)
    {
	if (_tdd_end_case_1 == null) {
		_tdd_end_case_1 = newMethod("tdd_end_case", 1);
		_tdd_end_case_1.setReturnType(CPPBuiltinType.boolT);

		_tdd_end_case_2 = newMethod("tdd_end_case", 1);
		_tdd_end_case_2.addParameter(newParameter("msg",0,newPointer(CPPBuiltinType.charT,0)));
		_tdd_end_case_2.setReturnType(CPPBuiltinType.boolT);

		_tdd_skip = newMethod("tdd_skip", 1);
		_tdd_skip.setReturnType(CPPBuiltinType.boolT);

		_tdd_end_test = newMethod("tdd_end_test", 1);
		_tdd_end_test.setReturnType(CPPBuiltinType.boolT);

		_tdd_result  = newMethod("tdd_result", 1);
		_tdd_result.addParameter(newParameter("res",0,CPPBuiltinType.intT));
		_tdd_result.addParameter(newParameter("msg", 0, newPointer(CPPBuiltinType.charT,0)));
		_tdd_result.setReturnType(CPPBuiltinType.boolT);
	}

	TDDFactory result = super.newTDDFactory(name);

	result.putSymbol(_tdd_end_case_1);
	result.putSymbol(_tdd_end_case_2);
	result.putSymbol(_tdd_skip);
	result.putSymbol(_tdd_end_test);
	result.putSymbol(_tdd_result);

	return result;
    }
}
