/*
 * Extends the generic symbol factory for Java so that each ADL class, array, class, TDD class and
 * TDD factory it creates comes already filled with the built-in symbols it needs. The built-in
 * attributes and methods live in static fields and are built once, on the first call of the
 * matching factory method. After that, the same instances are put into every later scope of that
 * kind. Per-instance symbols, such as each this attribute and each array length, are created fresh
 * on every call. Types for all these symbols are read from JTypes at the time they are built.
 */
package ORG.torvodex.adl.symboltable.j;

import ORG.torvodex.adl.symboltable.ADLClass;
import ORG.torvodex.adl.symboltable.LAttribute;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LMethod;
import ORG.torvodex.adl.symboltable.LModifier;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.SymbolFactory;
import ORG.torvodex.adl.symboltable.TDDClass;
import ORG.torvodex.adl.symboltable.TDDFactory;

public class JSymbolFactory extends SymbolFactory {
    
    /**
     * Handle ADL internals.
     */

    // A Java 'Throwable' modelled as just an LAttribute.

    private static LAttribute _adl_thrownException = null;

    //  The three range functions ADL supports for integral types,
    //  each returning an _Enumeration. They are built lazily on
    //  the first call of newADLClass.

    private static LMethod _ADL_short_range = null;
    private static LMethod _ADL_int_range = null;
    private static LMethod _ADL_long_range = null;

    /**
     * Runtime helpers and result-code constants for TDD classes, all assigned together on the
     * first call of newTDDClass and then shared by every TDD class.
     */
    private static LMethod _tdd_tdd_result      = null;
    private static LMethod _tdd_tdd_assert      = null;
    private static LMethod _tdd_tdd_skip        = null;
    private static LMethod _tdd_tdd_end_case    = null;
    private static LMethod _tdd_infoline        = null;

    private static LAttribute _ADL_PASS         = null;
    private static LAttribute _ADL_FAIL         = null;
    private static LAttribute _ADL_UNRESOLVED   = null;
    private static LAttribute _ADL_NOTINUSE     = null;
    private static LAttribute _ADL_UNSUPPORTED  = null;
    private static LAttribute _ADL_UNTESTED     = null;
    private static LAttribute _ADL_UNINITIATED  = null;
    private static LAttribute _ADL_NORESULT     = null;
    private static LAttribute _ADL_UNEVALUATED  = null;
    private static LAttribute _ADL_AMBIGUOUS    = null;
    private static LAttribute _ADL_UNDEFINED    = null;

    /**
     * Methods put into every TDD factory, built lazily on the first
     * call of newTDDFactory.
     */


    static   LMethod _tdd_end_case_1 = null;
    static   LMethod _tdd_end_case_2 = null;
    
    static   LMethod _tdd_skip = null;
    static   LMethod _tdd_end_test = null;
    static   LMethod _tdd_result = null;

    /**
     * Set the true value for showing debug information.
     */

    private static final boolean debug = false;

    public ADLClass newADLClass(LClass parent, String userName) {
	// Only this field is tested, but the block assigns every shared ADL symbol, so after the first
	// call all of them are non-null; a new shared ADL symbol must be built inside this same block
	// or it stays null.
	if (_adl_thrownException == null) {
	    _adl_thrownException =
	      newAttribute("adl_thrownException", 0,
			   JTypes._Throwable);

	    // The three range methods differ only in name and in the integral type of their two
	    // parameters; all three return an Enumeration.
	    _ADL_short_range=newMethod("ADL_short_range", 9);
	    _ADL_short_range.setReturnType(JTypes._Enumeration);
	    _ADL_short_range.addParameter(newParameter("_", 0, JTypes.shortT));
	    _ADL_short_range.addParameter(newParameter("_", 0, JTypes.shortT));

	    _ADL_int_range=newMethod("ADL_int_range", 9);
	    _ADL_int_range.setReturnType(JTypes._Enumeration);
	    _ADL_int_range.addParameter(newParameter("_", 0, JTypes.intT));
	    _ADL_int_range.addParameter(newParameter("_", 0, JTypes.intT));

	    _ADL_long_range=newMethod("ADL_long_range", 9);
	    _ADL_long_range.setReturnType(JTypes._Enumeration);
	    _ADL_long_range.addParameter(newParameter("_", 0, JTypes.longT));
	    _ADL_long_range.addParameter(newParameter("_", 0, JTypes.longT));

	}
	ADLClass adlClass = new ADLClass(parent, userName);



	// Introduce ADL magic variable into the ADL scope so that access
	// is always possible, i.e. it behaves like a "global" symbol though
	// enclosed inside a scope.

	adlClass.putSymbol(_adl_thrownException);
	// Built per call rather than shared, because its type is the parent class passed in, which
	// differs from one ADL class to the next.
	adlClass.putSymbol(newAttribute("this", 0, parent));


	adlClass.putSymbol(_ADL_short_range);
	adlClass.putSymbol(_ADL_int_range);
	adlClass.putSymbol(_ADL_long_range);

	return adlClass;
    }

    public LType newArray(
	LType inner	
    ){

	JArray array = new JArray(inner);
	
	/**
	 * All arrays are Cloneable and therefore have that as parent.
	 */

	array.addSuperClass(JTypes._Cloneable);

	/**
	 * Arrays are built in constructs in the JavaVM and lack methods.
	 * They do contain a length attribute though.
	 */

	LAttribute length = newAttribute(
	     "length", 
	     1,
	     JTypes.intT);

	// A new length attribute of type int is made for every array, unlike the static symbols shared
	// across scopes.
	array.putSymbol(length);
	
	return array;
	    
    }

    public LClass newClass(	
	String		name,
 	int kind
    ){
	// The kind goes straight into a JModifier, so callers pass a mask of JModifier flags, for
	// example PUBLIC|FINAL = 17.
	JClass jclass = new JClass(name, new JModifier(kind));
	
	// Every class gets its own this attribute typed with the class itself, so a lookup of this
	// inside the class scope yields the class type.
	jclass.putSymbol(newAttribute("this", 2, jclass));
	
	return jclass;	
    }
    
    public LModifier newModifier(int modifier){
	return new JModifier(modifier);
    }

    public TDDClass newTDDClass(String name){

	// As in newADLClass, one null test guards the whole block, so every TDD helper and ADL_
	// constant must be assigned here.
	if (_tdd_tdd_result == null) {
	    _tdd_tdd_result     = newMethod("tdd_result", 1);
	    _tdd_tdd_result.addParameter(newParameter("res", 0,  JTypes.intT));
	    _tdd_tdd_result.addParameter(newParameter("msg", 0, JTypes._String));
	    _tdd_tdd_result.setReturnType(JTypes.booleanT);

	    _tdd_tdd_assert     = newMethod("tdd_assert", 1);
	    _tdd_tdd_assert.addParameter(newParameter("assertText", 0, JTypes._String));
	    _tdd_tdd_assert.addParameter(newParameter("assertRes", 0, JTypes.booleanT));
	    _tdd_tdd_assert.setReturnType(JTypes.booleanT);

	    _tdd_tdd_skip       = newMethod("tdd_skip", 1 );
	    _tdd_tdd_skip.setReturnType(JTypes.booleanT);

	    _tdd_tdd_end_case   = newMethod("tdd_end_case", 1);	    
	    _tdd_tdd_end_case.addParameter(newParameter("msg", 0, JTypes._String));
	    _tdd_tdd_end_case.setReturnType(JTypes.booleanT);

	    _tdd_infoline       = newMethod("infoline", 1);
	    _tdd_infoline.addParameter(newParameter("info", 0, JTypes._String));
	    _tdd_infoline.setReturnType(JTypes.voidT);

	    _ADL_PASS          = newAttribute("ADL_PASS", 0, JTypes.intT); 
	    _ADL_FAIL          = newAttribute("ADL_FAIL", 0, JTypes.intT); 
	    _ADL_UNRESOLVED    = newAttribute("ADL_UNRESOLVED", 0, JTypes.intT); 
	    _ADL_NOTINUSE      = newAttribute("ADL_NOTINUSE", 0, JTypes.intT); 
	    _ADL_UNSUPPORTED   = newAttribute("ADL_UNSUPPORTED", 0, JTypes.intT);
	    _ADL_UNTESTED      = newAttribute("ADL_UNTESTED", 0, JTypes.intT);
	    _ADL_UNINITIATED   = newAttribute("ADL_UNINITIATED", 0, JTypes.intT);
	    _ADL_NORESULT      = newAttribute("ADL_NORESULT", 0, JTypes.intT);
	    _ADL_UNEVALUATED   = newAttribute("ADL_UNEVALUATED", 0, JTypes.intT);
	    _ADL_AMBIGUOUS     = newAttribute("ADL_AMBIGUOUS", 0, JTypes.intT );
	    _ADL_UNDEFINED     = newAttribute("ADL_UNDEFINED", 0, JTypes.intT );
	}

	// The base factory creates the class; the shared helpers and result constants are then added,
	// so TDD code can use them without declaring them.
	TDDClass tddClass = super.newTDDClass(name);	

	// The same method objects are marked again on each call, because every TDD class receives
	// these shared instances.
	tddClass.putSymbol(_tdd_tdd_result);   _tdd_tdd_result.setIsRuntimeMethod();
	tddClass.putSymbol(_tdd_tdd_assert);   _tdd_tdd_assert.setIsRuntimeMethod();
	tddClass.putSymbol(_tdd_tdd_skip); _tdd_tdd_skip.setIsRuntimeMethod();
	tddClass.putSymbol(_tdd_tdd_end_case);  _tdd_tdd_end_case.setIsRuntimeMethod();
	tddClass.putSymbol(_tdd_infoline);  _tdd_infoline.setIsRuntimeMethod();

	tddClass.putSymbol(_ADL_PASS);
	tddClass.putSymbol(_ADL_FAIL);
	tddClass.putSymbol(_ADL_UNRESOLVED);
	tddClass.putSymbol(_ADL_NOTINUSE);
	tddClass.putSymbol(_ADL_UNSUPPORTED);
	tddClass.putSymbol(_ADL_UNTESTED);
	tddClass.putSymbol(_ADL_UNINITIATED);
	tddClass.putSymbol(_ADL_NORESULT);
	tddClass.putSymbol(_ADL_UNEVALUATED);
	tddClass.putSymbol(_ADL_AMBIGUOUS);
	tddClass.putSymbol(_ADL_UNDEFINED);

	return tddClass;

    }

    public TDDFactory newTDDFactory(String name){

	// Every method here declares Throwable as an exception. tdd_end_case is built twice, once with
	// no parameters and once with a msg String, giving two methods of one name.
	if (_tdd_end_case_1 == null) {
	    _tdd_end_case_1    = newMethod("tdd_end_case", 1 );
	    _tdd_end_case_1.setReturnType(JTypes.booleanT);
	    _tdd_end_case_1.addException(JTypes._Throwable);

	    _tdd_end_case_2    = newMethod("tdd_end_case", 1 );
	    _tdd_end_case_2.addParameter(newParameter("msg", 0, JTypes._String));
	    _tdd_end_case_2.setReturnType(JTypes.booleanT);
	    _tdd_end_case_2.addException(JTypes._Throwable);

	    _tdd_skip    = newMethod("tdd_skip", 1 );
	    _tdd_skip.setReturnType(JTypes.booleanT);
	    _tdd_skip.addException(JTypes._Throwable);

	    _tdd_end_test    = newMethod("tdd_end_test", 1 );
	    _tdd_end_test.setReturnType(JTypes.booleanT);
	    _tdd_end_test.addException(JTypes._Throwable);

	    _tdd_result     = newMethod("tdd_result", 1);
	    _tdd_result.addParameter(newParameter("code", 0,  JTypes.intT));
	    _tdd_result.addParameter(newParameter("msg", 0, JTypes._String));
	    _tdd_result.setReturnType(JTypes.booleanT);
	    _tdd_result.addException(JTypes._Throwable);
	}

	// These five methods are added to each factory and are separate objects from the TDD class
	// methods of the same names, which declare no exceptions.
	TDDFactory factory = super.newTDDFactory(name);
	factory.putSymbol(_tdd_end_case_1);
	factory.putSymbol(_tdd_end_case_2);
	factory.putSymbol(_tdd_skip);
	factory.putSymbol(_tdd_end_test);
	factory.putSymbol(_tdd_result);
	return factory;
    }
}
