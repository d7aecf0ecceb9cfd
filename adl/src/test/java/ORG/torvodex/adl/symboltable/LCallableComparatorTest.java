/*
 * Builds functions in a C++ symbol table and looks them up by name through two comparators. The
 * assign comparator takes argument types as a call site would and accepts parameters those
 * arguments convert to. The equals comparator requires the return type and parameter types to be
 * exactly the same. The function helper registers each symbol before it sets the return type and
 * the parameters.
 */
package ORG.torvodex.adl.symboltable;

import ORG.torvodex.adl.symboltable.c.CBuiltinType;
import ORG.torvodex.adl.symboltable.c.CPPSymbolFactory;
import ORG.torvodex.adl.symboltable.c.CPPSymbolTableMgr;

import junit.framework.TestCase;

/**
 * Method lookup through the two comparators: call sites match assignable
 * signatures, declarations match exact ones.
 */
public class LCallableComparatorTest extends TestCase {

    private CPPSymbolTableMgr stm;
    private CPPSymbolFactory factory;
    private LType intT, longT;

    protected void setUp() {
	stm = new CPPSymbolTableMgr();
	factory = (CPPSymbolFactory) stm.getSymbolFactory();
	// int and long are built-in types of the table, looked up by name.
	intT = (LType) stm.getSymbol("int");
	longT = (LType) stm.getSymbol("long");
    }

    private LCallable function(String name, LType ret, LType[] params) throws Exception {
	LCallable f = factory.newFunction(name, 0);
	stm.putSymbol(f);
	f.setReturnType(ret);
	for (int i = 0; i < params.length; i++)
	    f.addParameter(factory.newParameter("p" + i, 0, params[i]));
	return f;
    }

    public void testAssignableArguments() throws Exception {
	LCallable f = function("f", intT, new LType[] { longT });
	LCallableAssignComparator call = new LCallableAssignComparator();
	call.addParameterType(intT);
	// An int argument matches the long parameter by assignment.
	assertSame(f, stm.getSymbol("f", call, null, null));

	LCallable g = function("g", intT, new LType[] { intT });
	LCallableAssignComparator pointer = new LCallableAssignComparator();
	pointer.addParameterType(factory.newPointer(intT, 0));
	// A pointer to int cannot be passed as an int, and a call with no arguments does not match a
	// one-parameter function.
	assertNull(stm.getSymbol("g", pointer, null, null));
	assertNull(stm.getSymbol("g", new LCallableAssignComparator(), null, null));
    }

    public void testEllipsisTakesExtraArguments() throws Exception {
	LCallable f = function("printf", intT, new LType[] { intT });
	LCallableAssignComparator call = new LCallableAssignComparator();
	call.addParameterType(intT);
	call.addParameterType(CBuiltinType.intT);
	// Two arguments against one parameter fail until the last parameter is marked as an ellipsis,
	// which then takes the extra argument.
	assertNull(stm.getSymbol("printf", call, null, null));
	f.setLastParameterIsEllipsis();
	assertSame(f, stm.getSymbol("printf", call, null, null));
    }

    public void testExactSignature() throws Exception {
	LCallable f = function("h", intT, new LType[] { intT });
	LCallableEqualsComparator same = f.getOperationComparator();
	assertTrue(same.execute(f));
	// Two comparators taken from one function are equal, and toString with (*) gives the signature
	// in pointer-to-function form.
	assertEquals(same, f.getOperationComparator());
	assertEquals("int (*)(int)", same.toString("(*)"));

	LCallableEqualsComparator otherReturn = new LCallableEqualsComparator();
	otherReturn.setReturnType(longT);
	otherReturn.addParameterType(intT);
	assertFalse(otherReturn.execute(f));
	// The same parameter with a long return type is a different signature.
	assertFalse(otherReturn.equals(same));

	LCallableEqualsComparator wider = new LCallableEqualsComparator();
	wider.addParameterType(longT);
	// A long parameter does not equal an int one, because exact matching allows no widening.
	assertFalse(wider.execute(f));
    }

    public void testDeclarationWithOtherSignatureIsNotAClash() throws Exception {
	LCallable first = function("k", intT, new LType[] { intT });
	LCallable second = factory.newFunction("k", 0);
	// putSymbol hands back second itself rather than the earlier k, since at that point second has
	// no parameters while first has one int parameter.
	assertSame(second, stm.putSymbol(second));
	second.addParameter(factory.newParameter("a", 0, intT));
	second.addParameter(factory.newParameter("b", 0, intT));
	assertNotSame(first, second);
    }
}
