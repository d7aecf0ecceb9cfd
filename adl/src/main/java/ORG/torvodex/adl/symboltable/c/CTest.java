/*
 * Builds C and C++ symbol tables through each manager's own factory and prints checks on them. The
 * checks cover scoped and dotted lookups, overload selection by signature comparators, type
 * assignability, builtin type spellings, namespaces, pointers to functions, ellipsis parameters
 * and deferred listener callbacks. Each test method creates a new manager, so no symbols pass from
 * one test to another. The only shared instance state is gotAfterCallback, which the inner
 * listener writes and test4 reads. Most checks print a boolean that is true when the expected
 * outcome holds, followed by a description, and most tests end by dumping the table through its
 * toString.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.ADLClass;
import ORG.torvodex.adl.symboltable.ADLMethod;
import ORG.torvodex.adl.symboltable.BadSymbolNameException;
import ORG.torvodex.adl.symboltable.LArray;
import ORG.torvodex.adl.symboltable.LAttribute;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LCallableAssignComparator;
import ORG.torvodex.adl.symboltable.LCallableEqualsComparator;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LNameSpace;
import ORG.torvodex.adl.symboltable.LPointer;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.Symbol;
import ORG.torvodex.adl.symboltable.SymbolAlreadyDefinedException;
import ORG.torvodex.adl.symboltable.SymbolFactory;
import ORG.torvodex.adl.symboltable.SymbolListener;
import ORG.torvodex.adl.symboltable.TDDClass;

/**
 * A package-local class providing tests for the c package.
 *
 */
class CTest {
    /**
     * Contains the symbol found through a symbol searcher.
     */
    private Symbol gotAfterCallback;
    
    /**
     * Display debugging information
     */
    private static final boolean debug = false;

    /**
     * Cache for the Class object named after LCallable; it stays null until test9 first asks for
     * it, and later uses reuse the stored object instead of loading again.
     */
    static Class cachedLCallableClass;
    /**
     * Cache for the Class object named after LClass, filled lazily in test9 the same way as the
     * callable cache.
     */
    static Class cachedLClassClass;
    
    /**
     * Resolves a class from its fully qualified name with Class.forName. The checked
     * ClassNotFoundException becomes the unchecked NoClassDefFoundError with the same message, so
     * callers need no throws clause or try block.
     */
    static Class loadClass (String className) {
	Class theClass;
	try {
	    // Class.forName also initialises the class when it is first loaded; a name that cannot be
	    // found goes straight to the catch below.
	    theClass = Class.forName (className);
	} catch (ClassNotFoundException e) {
	    // Only the message of the original exception is kept; the new error does not carry it as a
	    // cause.
	    throw new NoClassDefFoundError (e.getMessage ());
	}
	return theClass;
    }
    
    /**
     * Launches all the tests of the <code>ORG.torvodex.adl.symboltable.c</code> package.
     * 
     * @param args Not used
     * @exception SymbolAlreadyDefinedException If creation failed.
     */
    public static final void main (String[] args) throws SymbolAlreadyDefinedException {
        // test4 is the only instance test because its listener is a non-static inner class that
        // writes the instance field gotAfterCallback; this object supplies that enclosing
        // instance.
        CTest test = new CTest ();
        // Each test builds its own manager, so the call order does not carry symbols between
        // tests. A SymbolAlreadyDefinedException escaping any test ends main and skips every later
        // call.
        test1 ();
        test2 ();
        test3 ();
        test.test4 ();
        test5 ();
        test6 ();
        test7 ();
        test8 ();
        test9 ();
        test10 ();
        test11 ();
        test12 ();
        test13 ();
        test14 ();
    }

    /**
     * Tests the searching phase mechanism.
     * 
     * @exception SymbolAlreadyDefinedException If creation failed.
     */
    private static void test1 () throws SymbolAlreadyDefinedException {
        System.out.println ("");
        System.out.println ("-- Testing symbol searching --");
        System.out.println ("");
        // The code relies on names such as int and long resolving on a new manager without any
        // putSymbol, so the manager must start with builtin types already in place.
        CPPSymbolTableMgr symbolTableMgr = new CPPSymbolTableMgr ();
        // The factory is taken from the manager and downcast, so the symbols it makes are C++
        // ones; a different factory type would raise ClassCastException here.
        CPPSymbolFactory factory = (CPPSymbolFactory)symbolTableMgr.getSymbolFactory ();

        // create a pointer to integer
        LType ptrIntT = factory.newPointer ((LType)symbolTableMgr.getSymbol ("int"), 0);
        symbolTableMgr.putSymbol (ptrIntT);

        // create typedef declaring type
        LType ptrIntTypedefT = factory.newTypedef ("ptrIntTypedef", ptrIntT);
        // The typedef must be in the table before the later lookup of the name ptrIntTypedef,
        // which casts the result to LType.
        symbolTableMgr.putSymbol (ptrIntTypedefT);

        // create variable declaring the type
        LExpression ptrIntTypedefV = factory.newVariable ("aValueV", 0, (LType)symbolTableMgr.getSymbol ("int"));
        // Declares a global variable of plain int; no later check in this test reads it.
        symbolTableMgr.putSymbol (ptrIntTypedefV);

        // test integer assignable to typedef (OK)
        boolean b = ptrIntT.assignable ((LType)symbolTableMgr.getSymbol ("ptrIntTypedef"));
        System.out.println (b + ": testing assignability of ptrIntT to ptrIntTypedefT");

        // test pointer to builtin type equality
        LPointer pfp = factory.newPointer (CPPBuiltinType.intT, 0);
        LPointer pffp = factory.newPointer (CPPBuiltinType.intT, 0);
        // A true result means equals compares the pointed-to type instead of the references; == on
        // these two objects would be false.
        b = pfp.equals (pffp);
        System.out.println (b + ": testing int* == int*");

        // test complex struct
        LClass complexT = factory.newStruct ("ComplexT");
        symbolTableMgr.putSymbol (complexT);
        // openScope makes the struct the current scope, so the following putSymbol calls add
        // attributes to ComplexT until closeScope.
        symbolTableMgr.openScope (complexT);

        // create variable declaring the type
        LExpression complexXf = factory.newAttribute ("x", 1, (LType)symbolTableMgr.getSymbol ("int"));
        // complexXf is kept in a variable so later lookups can be checked by identity with ==,
        // both inside and outside the struct scope.
        symbolTableMgr.putSymbol (complexXf);
        symbolTableMgr.putSymbol (factory.newAttribute ("y", 0, (LType)symbolTableMgr.getSymbol ("int")));

        // test search in block (OK)
        b = symbolTableMgr.getSymbol ("ComplexT.x") == complexXf;
        System.out.println (b + ": testing reachability of ComplexT.x in block");
        b = symbolTableMgr.getSymbol ("x") == complexXf;
        System.out.println (b + ": testing reachability of x in block");

        // test assignable (OK)
        b = complexXf.assignable ((LType)symbolTableMgr.getSymbol ("int"));
        System.out.println (b + ": testing assignability of intT to  ComplexT.x");
        // Negated, so a printed true means long is refused as a source for the int attribute.
        b = !complexXf.assignable ((LType)symbolTableMgr.getSymbol ("long"));
        System.out.println (b + ": testing unassignability of long to ComplexT.x");
        // Back in the global scope, the bare x must no longer resolve (null expected), while the
        // qualified path ComplexT.x still must.
        symbolTableMgr.closeScope ();

        b = symbolTableMgr.getSymbol ("ComplexT") == complexT;
        System.out.println (b + ": testing reachability of ComplexT out of block");
        b = symbolTableMgr.getSymbol ("ComplexT.x") == complexXf;
        System.out.println (b + ": testing reachability of ComplexT.x out of block");
        b = symbolTableMgr.getSymbol ("x") == null;
        System.out.println (b + ": testing unreachability of x out of block");

        // test complex in complex (OK)
        LClass pairT = factory.newStruct ("PairT");
        symbolTableMgr.putSymbol (pairT);
        // PairT holds two attributes of type ComplexT. A dotted path walks from an attribute into
        // the scope of its type, so PairT.first.x should end at the same x object created inside
        // ComplexT.
        symbolTableMgr.openScope (pairT);
        symbolTableMgr.putSymbol (factory.newAttribute ("first", 0, (LType)symbolTableMgr.getSymbol ("ComplexT")));
        symbolTableMgr.putSymbol (factory.newAttribute ("second", 0, (LType)symbolTableMgr.getSymbol ("ComplexT")));

        // test search complex.x in block
        b = symbolTableMgr.getSymbol ("PairT.first.x") == complexXf;
        System.out.println (b + ": testing reachability of PairT.first.x in block");
        // test search x complex in block
        b = symbolTableMgr.getSymbol ("first.x") == complexXf;
        System.out.println (b + ": testing reachability of first.x in block");
        symbolTableMgr.closeScope ();

        b = symbolTableMgr.getSymbol ("PairT.first.x") == complexXf;
        System.out.println (b + ": testing reachability of PairT.first.x out of block");
        // Outside PairT, first is not visible, so the whole path is expected to give null.
        b = symbolTableMgr.getSymbol ("first.x") == null;
        System.out.println (b + ": testing unreachability of first.x out of block");

        // test complex function
        LCallable barF = factory.newFunction ("bar", 0);
        // The function goes into the table before its return type and parameters are set; the
        // setters then change that same object.
        symbolTableMgr.putSymbol (barF);
        barF.setReturnType ((LType)symbolTableMgr.getSymbol ("int"));
        barF.addParameter (factory.newParameter ("p", 0, (LType)symbolTableMgr.getSymbol ("int")));
        barF.addParameter (factory.newParameter ("q", 0, (LType)symbolTableMgr.getSymbol ("int")));

        // test complex in block
        symbolTableMgr.openScope (barF);
        // complexV goes into bar's own scope, which is now current after bar was opened as a
        // scope.
        LExpression complexV = factory.newVariable ("complexV", 0, complexT);
        symbolTableMgr.putSymbol (complexV);

        // test complex in complex block
        symbolTableMgr.openScope ();
        // openScope with no argument opens a nested block inside bar. complex1V and complex2V go
        // there, while complexV stays in the function scope.
        complexV = factory.newVariable ("complex1V", 0, complexT);
        symbolTableMgr.putSymbol (complexV);
        complexV = factory.newVariable ("complex2V", 0, complexT);
        symbolTableMgr.putSymbol (complexV);
        // Scopes close in reverse order of opening: the inner block first here, then the function
        // scope, which leaves the global scope current.
        symbolTableMgr.closeScope ();
        
        symbolTableMgr.closeScope ();

        // dumping
        System.out.println ("");
        System.out.println ("-- Dumping the symbol table --");
        System.out.println ("");
        // The dump prints the table built above through the manager's toString, including the
        // nested struct, function and block scopes.
        System.out.println (symbolTableMgr);
    }
    
    /**
     * Builds class A with two member functions named foo whose parameter lists are the same and
     * whose return types differ. Each one is then resolved with an equality comparator. Both are
     * put under the same name with no exception handled, so the table must keep both.
     */
    private static void test10 () throws SymbolAlreadyDefinedException {
        System.out.println ("");
        System.out.println ("-- Testing function searcher --");
        System.out.println ("");
        CPPSymbolTableMgr symbolTableMgr = new CPPSymbolTableMgr ();
        CPPSymbolFactory factory = (CPPSymbolFactory)symbolTableMgr.getSymbolFactory ();

        // create foo class
        LClass fooClass = factory.newClass ("A", 0);
        symbolTableMgr.putSymbol (fooClass);
        symbolTableMgr.openScope (fooClass);

        // foo1 int f(char)
        LCallable foo1F = factory.newFunction ("foo", 0);
        // The first foo goes into class A's scope; its int(char) signature is set after the put.
        symbolTableMgr.putSymbol (foo1F);
        foo1F.setReturnType ((LType)symbolTableMgr.getSymbol ("int"));
        foo1F.addParameter (factory.newParameter ("c", 0, (LType)symbolTableMgr.getSymbol ("char")));

        // foo2 char f(char)
        LCallable foo2F = factory.newFunction ("foo", 0);
        // A second foo with the same name and parameter list but return type char goes into the
        // same scope.
        symbolTableMgr.putSymbol (foo2F);
        foo2F.setReturnType ((LType)symbolTableMgr.getSymbol ("char"));
        foo2F.addParameter (factory.newParameter ("c", 0, (LType)symbolTableMgr.getSymbol ("char")));

        // comparator
        LCallableEqualsComparator intCharComparator = new LCallableEqualsComparator ();
        intCharComparator.setReturnType ((LType)symbolTableMgr.getSymbol ("int"));
        intCharComparator.addParameterType ((LType)symbolTableMgr.getSymbol ("char"));

        LCallableEqualsComparator charCharComparator = new LCallableEqualsComparator ();
        // With return char and one char parameter, this comparator should match foo2F only, not
        // foo1F.
        charCharComparator.setReturnType ((LType)symbolTableMgr.getSymbol ("char"));
        charCharComparator.addParameterType ((LType)symbolTableMgr.getSymbol ("char"));
        
        // search both foo functions
        Symbol foo1symbol = symbolTableMgr.getSymbol ("foo", intCharComparator, null, null);
        // The third argument is a listener for deferred results (test4 passes one) and is null
        // here, as is the fourth, so only an immediate match counts.
        Symbol foo2symbol = symbolTableMgr.getSymbol ("foo", charCharComparator, null, null);

        // testing find foo (int f(char)) (OK)
        boolean b = foo1symbol == foo1F;
        // Identity check: the int(char) comparator must select exactly foo1F.
        System.out.println (b + ": testing reachability of int foo(char) - good searcher");

        // testing find foo (char f(char)) (OK)
        b = foo2symbol == foo2F;
        System.out.println (b + ": testing reachability of char foo(char) - good searcher");

        // foo1 == foo2 (shouldnt) (OK)
        b = !foo1F.equals (foo2F);
        // Negated: the two callables differ only in return type, and equals is expected to tell
        // them apart.
        System.out.println (b + ": testing foo1 != foo2 ");

        // dumping
        System.out.println ("");
        System.out.println ("-- Dumping the symbol table --");
        System.out.println ("");
        System.out.println (symbolTableMgr);
    }
    
    /**
     * Checks that getBuiltinType accepts multiword builtin names in any word order and with
     * repeated words, mapping equivalent spellings to equal types. Combinations the test expects
     * to be rejected must throw BadSymbolNameException, whose message is printed after true:.
     */
    private static void test11 () throws SymbolAlreadyDefinedException {
        System.out.println ("");
        System.out.println ("-- Testing builtin types --");
        System.out.println ("");
        CPPSymbolTableMgr symbolTableMgr = new CPPSymbolTableMgr ();
        CPPSymbolFactory factory = (CPPSymbolFactory)symbolTableMgr.getSymbolFactory ();

        // get int type
        try {
            // The valid-name checks sit inside try blocks, so if a name is rejected the comparison
            // is skipped and no line is printed for it.
            LType intT = (LType)symbolTableMgr.getBuiltinType ("int");
            LType intType2 = (LType)symbolTableMgr.getBuiltinType ("int signed");
            // Word order is not fixed: int signed is expected to give a type equal to plain int.
            boolean b = intT.equals (intType2);
            System.out.println (b + ": testing int == signed int");
        } catch (BadSymbolNameException e) {
            // ignore
        }

        // get unsigned type
        try {
            // A repeated word is tolerated here: unsigned int unsigned is expected to equal plain
            // unsigned.
            LType uIntT = (LType)symbolTableMgr.getBuiltinType ("unsigned int unsigned");
            LType unsignedT = (LType)symbolTableMgr.getBuiltinType ("unsigned");
            boolean b = uIntT.equals (unsignedT);
            System.out.println (b + ": testing unsigned int unsigned == unsigned");
        } catch (BadSymbolNameException e) {
            // ignore
        }

        // Only the failure path prints. If getBuiltinType accepts this name, nothing appears, so a
        // missing true: line shows the expectation was not met.
        try {
            symbolTableMgr.getBuiltinType ("int long");
        } catch (BadSymbolNameException e) {
            System.out.println ("true: " + e.getMessage ());
        }

        try {
            // unsigned and signed together form a combination the test expects to be refused.
            symbolTableMgr.getBuiltinType ("unsigned signed");
        } catch (BadSymbolNameException e) {
            System.out.println ("true: " + e.getMessage ());
        }

        try {
            // Adding long between the two conflicting signedness words is still expected to be
            // refused.
            symbolTableMgr.getBuiltinType ("unsigned long signed");
        } catch (BadSymbolNameException e) {
            System.out.println ("true: " + e.getMessage ());
        }
        
        System.out.println ("");
        System.out.println ("-- Dumping the symbol table --");
        System.out.println ("");
        System.out.println (symbolTableMgr);
    }
    
    /**
     * Builds two C++ classes with inheritance, attributes and same-named methods, then ADL classes
     * built from them with their own superclass link and a method. The result is checked only
     * through the dump.
     */
    private static void test12 () throws SymbolAlreadyDefinedException {
        System.out.println ("");
        System.out.println ("-- Testing types --");
        System.out.println ("");
        CPPSymbolTableMgr symbolTableMgr = new CPPSymbolTableMgr ();
        CPPSymbolFactory factory = (CPPSymbolFactory)symbolTableMgr.getSymbolFactory ();

        // create C1 class
        LClass c1Class = factory.newClass ("C1", 1);
        symbolTableMgr.putSymbol (c1Class);
        symbolTableMgr.openScope (c1Class);
        
        // create method m1 in C1
        LCallable c1m1F = factory.newMethod ("m1", 0);
        // m1's return and parameter types refer to C1 itself while C1's scope is still open, so a
        // class can use its own type in member signatures.
        c1m1F.setReturnType (c1Class);
        c1m1F.addParameter (factory.newParameter ("p", 0, c1Class));
        c1m1F.addParameter (factory.newParameter ("q", 0, c1Class));
        // Unlike several other tests, this method's signature is complete before putSymbol adds it
        // to C1's scope.
        symbolTableMgr.putSymbol (c1m1F);
        // Closing C1 returns to the global scope, so C2 is declared beside C1 and not nested in
        // it.
        symbolTableMgr.closeScope ();
        
        // create C2 class
        LClass c2Class = factory.newClass ("C2", 1);
        symbolTableMgr.putSymbol (c2Class);
        symbolTableMgr.openScope (c2Class);
        
        // add super class
        c2Class.addSuperClass (c1Class);

        // create field1 in C2 class
        LAttribute c2f1V = factory.newAttribute ("field1", 1, c1Class);
        // field1 and field2 go into C2's scope because C2 is the current scope; both have type C1.
        symbolTableMgr.putSymbol (c2f1V);
        // create field2 in C2 class
        LAttribute c2f2V = factory.newAttribute ("field2", 2, c1Class);
        symbolTableMgr.putSymbol (c2f2V);

        // create method m1 in C2
        LCallable c2m1F = factory.newMethod ("m1", 0);
        c2m1F.setReturnType (c1Class);
        c2m1F.addParameter (factory.newParameter ("p", 0, c1Class));
        c2m1F.addParameter (factory.newParameter ("q", 0, c1Class));
        // C2 declares an m1 with the same signature as C1's m1; the two sit in different class
        // scopes, so no SymbolAlreadyDefinedException is expected.
        symbolTableMgr.putSymbol (c2m1F);
        symbolTableMgr.closeScope ();
        
        // create variable v1 of type C2
        LExpression v1V = factory.newVariable ("v1", 0, c2Class);
        // v1 is put after C2's scope is closed, so it is a global variable of type C2.
        symbolTableMgr.putSymbol (v1V);
        
        // create adl c1
        ADLClass adlC1Class = factory.newADLClass (c1Class, "");
        // The ADL class is created from C1 and added to the current global scope like any other
        // symbol.
        symbolTableMgr.putSymbol (adlC1Class);

        // create adl c2
        ADLClass adlC2Class = factory.newADLClass (c2Class, "");
        // The second ADL class is created from C2 and put in the global scope beside the first.
        symbolTableMgr.putSymbol (adlC2Class);

        // extend C1 by C2
        adlC2Class.addSuperClass (adlC1Class);

        // Opening the ADL class as a scope makes the following putSymbol add m1 to it, not to the
        // global scope.
        symbolTableMgr.openScope (adlC2Class);
        // create method m1 in adl C2
        ADLMethod adl2mF = factory.newADLMethod ("m1", 0);
        adl2mF.setReturnType (c1Class);
        adl2mF.addParameter (factory.newParameter ("p", 0, c1Class));
        adl2mF.addParameter (factory.newParameter ("q", 0, c1Class));
        symbolTableMgr.putSymbol (adl2mF);
        // Restores the global scope before the table is dumped.
        symbolTableMgr.closeScope ();
        
        // create TDD class T1
        factory.newTDDClass ("T1");
        
        System.out.println ("");
        System.out.println ("-- Dumping the symbol table --");
        System.out.println ("");
        System.out.println (symbolTableMgr);
    }
    
    /**
     * Builds struct S with a nested struct T, plus globals v of type T and w of type S, then
     * checks which dotted paths reach S's attribute x from the global scope. The third argument
     * true is passed on every dotted search here.
     */
    private static void test13 () throws SymbolAlreadyDefinedException {
        System.out.println ("");
        System.out.println ("-- Testing local searching --");
        System.out.println ("");
        CPPSymbolTableMgr symbolTableMgr = new CPPSymbolTableMgr ();
        CPPSymbolFactory factory = (CPPSymbolFactory)symbolTableMgr.getSymbolFactory ();

        // struct S { int x, y; struct T { int z, t; }};
        LClass sStruct = factory.newStruct ("S");
        // S goes in the global scope and is opened, so x, y and the struct T become its members.
        symbolTableMgr.putSymbol (sStruct);
        symbolTableMgr.openScope (sStruct);
        
        LAttribute sxV = factory.newAttribute ("x", 1, (LType)symbolTableMgr.getSymbol ("int"));
        symbolTableMgr.putSymbol (sxV);
        LAttribute syV = factory.newAttribute ("y", 1, (LType)symbolTableMgr.getSymbol ("int"));
        symbolTableMgr.putSymbol (syV);

        LClass tStruct = factory.newStruct ("T");
        symbolTableMgr.putSymbol (tStruct);
        // T is opened inside S's open scope, so z and t belong to T, and T itself is reachable
        // only through S.
        symbolTableMgr.openScope (tStruct);
        LAttribute tzV = factory.newAttribute ("z", 1, (LType)symbolTableMgr.getSymbol ("int"));
        symbolTableMgr.putSymbol (tzV);
        LAttribute ttV = factory.newAttribute ("t", 1, (LType)symbolTableMgr.getSymbol ("int"));
        symbolTableMgr.putSymbol (ttV);
        // Two closes unwind T and then S in that order, leaving the global scope current for the
        // variables below.
        symbolTableMgr.closeScope ();
        
        symbolTableMgr.closeScope ();

        // struct T v;
        LExpression vV = factory.newVariable ("v", 0, tStruct);
        // v takes the nested struct T as its type directly through the object reference, not
        // through a name lookup.
        symbolTableMgr.putSymbol (vV);

        // struct S w;
        LExpression wV = factory.newVariable ("w", 0, sStruct);
        symbolTableMgr.putSymbol (wV);

        // try search S::T.x (OK)
        Scope theScope = (Scope)symbolTableMgr.getType ("S::T", null);
        // getType with the :: qualifier reaches the nested T, and its result is passed as the
        // scope where the search for x starts. T declares no x, so b is true only when the search
        // goes on into the enclosing S and returns S's x; the printed message calls this outcome a
        // wrong reachability.
        boolean b = symbolTableMgr.getExpression ("x", theScope) == sxV;
        System.out.println (b + ": testing misuse of stm (wrong reachability S::T.x)");

        // try search T.x (shouldnt) (OK)
        b = symbolTableMgr.getExpression ("T.x", null, true) == null;
        // T is nested in S and has no x, so the global path T.x is expected to fail and return
        // null.
        System.out.println (b + ": testing unreachability T.x");

        // try search S.x (OK)
        b = symbolTableMgr.getExpression ("S.x", null, true) == sxV;
        // From the global scope, S.x names the struct and then its member, so it should return sxV
        // itself.
        System.out.println (b + ": testing reachability S.x");

        // try search v.x (shouldnt) (OK)
        b = symbolTableMgr.getExpression ("v.x", null, true) == null;
        // v's type is T, which has no x, so walking from the variable into its type should find
        // nothing.
        System.out.println (b + ": testing unreachability v.x");

        // try search w.x (OK)
        b = symbolTableMgr.getExpression ("w.x", null, true) == sxV;
        // w's type is S, so the path w.x walks from the variable into S's scope and should return
        // sxV.
        System.out.println (b + ": testing reachability w.x");

        // dumping
        System.out.println ("");
        System.out.println ("-- Dumping the symbol table --");
        System.out.println ("");
        System.out.println (symbolTableMgr);
    }

    /**
     * Uses the plain C manager and factory to check a function whose last parameter is an
     * ellipsis. A call shape with an extra argument must match it, and a mismatching first
     * argument must not.
     */
    private static void test14 () throws SymbolAlreadyDefinedException {
        System.out.println ("");
        System.out.println ("-- Testing ellipsis --");
        System.out.println ("");
        CSymbolTableMgr symbolTableMgr = new CSymbolTableMgr ();
        // The C factory is taken from the C manager; casting it to the C++ factory type would not
        // fit here.
        CSymbolFactory factory = (CSymbolFactory)symbolTableMgr.getSymbolFactory ();

        // int foo (int p, int* q, ...)
        LCallable foo1F = factory.newFunction ("foo", 0);
        symbolTableMgr.putSymbol (foo1F);
        foo1F.setReturnType ((LType)symbolTableMgr.getSymbol ("int"));
        foo1F.addParameter (factory.newParameter ("p", 0, (LType)symbolTableMgr.getSymbol ("int")));
        foo1F.addParameter (factory.newParameter ("q", 0, factory.newPointer ((LType)symbolTableMgr.getSymbol ("int"), 0)));
        // Marks foo as taking extra arguments after its declared parameters p and q; it is called
        // after both named parameters have been added.
        foo1F.setLastParameterIsEllipsis ();

        // create comparator
        LCallableAssignComparator intIntxintComparator = new LCallableAssignComparator ();
        intIntxintComparator.addParameterType ((LType)symbolTableMgr.getSymbol ("int"));
        intIntxintComparator.addParameterType (factory.newPointer ((LType)symbolTableMgr.getSymbol ("int"), 0));
        // The third argument type comes straight from the C builtin class. Example: arguments
        // (int, int*, int) against foo(int p, int* q, ...) match p and q, and the extra int falls
        // under the ellipsis, so foo is expected to be found.
        intIntxintComparator.addParameterType (CBuiltinType.intT);
        
        // search foo
        Symbol foo1symbol = symbolTableMgr.getSymbol ("foo", intIntxintComparator, null, null);

        // testing find foo (int, int*, int) (OK)
        boolean b = foo1symbol == foo1F;
        System.out.println (b + ": testing reachability of foo() - good searcher");

        // create another comparator
        LCallableAssignComparator intComparator = new LCallableAssignComparator ();
        // A single long argument for foo's first parameter, of type int, is expected not to match,
        // so the search below should return null.
        intComparator.addParameterType ((LType)symbolTableMgr.getSymbol ("long"));
        
        // search foo with a bad signature
        Symbol unknownFooSymbol = symbolTableMgr.getSymbol ("foo", intComparator, null, null);
        
        // testing no find foo (long) (shouldnt) (OK)
        b = unknownFooSymbol == null;
        // A true result means the assign comparator refused long for the int parameter even though
        // the ellipsis lets foo take extra arguments.
        System.out.println (b + ": testing unreachability of foo() - bad searcher");

        // dumping
        System.out.println ("");
        System.out.println ("-- Dumping the symbol table --");
        System.out.println ("");
        System.out.println (symbolTableMgr);
    }

    /**
     * Tests functions
     * 
     * @exception SymbolAlreadyDefinedException If creation failed.
     */
    private static void test2 () throws SymbolAlreadyDefinedException {
        System.out.println ("");
        System.out.println ("-- Testing function searcher --");
        System.out.println ("");
        // Builds overloads foo, bar and w and resolves each one with comparators whose argument
        // types either fit the parameters or do not.
        CPPSymbolTableMgr symbolTableMgr = new CPPSymbolTableMgr ();
        CPPSymbolFactory factory = (CPPSymbolFactory)symbolTableMgr.getSymbolFactory ();

        // f1 int f(int, int*)
        LCallable f1F = factory.newFunction ("foo", 0);
        // foo goes into the global scope first; its return type and two parameters are added
        // afterwards to the same object.
        symbolTableMgr.putSymbol (f1F);
        f1F.setReturnType ((LType)symbolTableMgr.getSymbol ("int"));
        f1F.addParameter (factory.newParameter ("p", 0, (LType)symbolTableMgr.getSymbol ("int")));
        // The int* parameter is a pointer object made only for this parameter and not put into the
        // table.
        f1F.addParameter (factory.newParameter ("q", 0, factory.newPointer ((LType)symbolTableMgr.getSymbol ("int"), 0)));

        // comparator
        LCallableAssignComparator compatibleAssignComparator1 = new LCallableAssignComparator ();
        // An assign comparator lists only argument types, not a return type. Example: arguments
        // (int, int*) against foo(int p, int* q) fit position by position, so foo is expected to
        // be returned.
        compatibleAssignComparator1.addParameterType ((LType)symbolTableMgr.getSymbol ("int"));
        // This int* is another new pointer object, separate from the one in foo's parameter, so
        // matching must compare pointer types structurally, as test1 shows two int* being equal.
        compatibleAssignComparator1.addParameterType (factory.newPointer ((LType)symbolTableMgr.getSymbol ("int"), 0));

        // search foo
        Symbol foo1symbol = symbolTableMgr.getSymbol ("foo", compatibleAssignComparator1, null, null);

        // testing find1 foo (OK)
        boolean b = foo1symbol == f1F;
        System.out.println (b + ": testing reachability of foo() - good searcher");

        // comparator (2)
        LCallableAssignComparator unknownAssignComparator = new LCallableAssignComparator ();
        // long is passed where foo's first parameter is int. test3 expects int to be assignable to
        // long, but here the reverse direction must fail, so null is expected.
        unknownAssignComparator.addParameterType ((LType)symbolTableMgr.getSymbol ("long"));
        unknownAssignComparator.addParameterType (factory.newPointer ((LType)symbolTableMgr.getSymbol ("int"), 0));
        
        // search foo with a bad signature
        Symbol unknownFooSymbol = symbolTableMgr.getSymbol ("foo", unknownAssignComparator, null, null);

        // testing not found foo (OK)
        b = unknownFooSymbol == null;
        System.out.println (b + ": testing unreachability of foo() - bad searcher");

        // f2 int f(int, int)
        LCallable f2F = factory.newFunction ("bar", 0);
        // bar has a different name from foo, so it is stored without touching the foo entry
        // already in the table.
        symbolTableMgr.putSymbol (f2F);
        f2F.setReturnType ((LType)symbolTableMgr.getSymbol ("int"));
        f2F.addParameter (factory.newParameter ("p", 0, (LType)symbolTableMgr.getSymbol ("int")));
        f2F.addParameter (factory.newParameter ("q", 0, (LType)symbolTableMgr.getSymbol ("int")));

        // comparator
        LCallableAssignComparator compatibleAssignComparator2 = new LCallableAssignComparator ();
        compatibleAssignComparator2.addParameterType ((LType)symbolTableMgr.getSymbol ("int"));
        // Two int arguments against bar(int p, int q) should select bar.
        compatibleAssignComparator2.addParameterType ((LType)symbolTableMgr.getSymbol ("int"));

        // search bar
        Symbol f2symbol = symbolTableMgr.getSymbol ("bar", compatibleAssignComparator2, null, null);

        // testing find2 bar (OK)
        b = f2symbol == f2F;
        System.out.println (b + ": testing reachability of bar() - good searcher");

        // comparator(3)
        LCallableAssignComparator unknownAssignComparator2 = new LCallableAssignComparator ();
        unknownAssignComparator2.addParameterType ((LType)symbolTableMgr.getSymbol ("int"));
        // The second argument is long where bar's q is int, so the search is expected to find
        // nothing.
        unknownAssignComparator2.addParameterType ((LType)symbolTableMgr.getSymbol ("long"));
        
        // search bar with a bad signature
        Symbol unknown2FooSymbol = symbolTableMgr.getSymbol ("bar", unknownAssignComparator2, null, null);

        // testing not found2 bar (OK)
        b = unknown2FooSymbol == null;
        System.out.println (b + ": testing unreachability of bar() - bad searcher");

        // f3 boolT w(int*)
        LCallable f3F = factory.newFunction ("w", 0);
        symbolTableMgr.putSymbol (f3F);
        // bool is taken from the C++ builtin class instead of by name; the comparator below uses
        // the same constant.
        f3F.setReturnType (CPPBuiltinType.boolT);
        f3F.addParameter (factory.newParameter ("p", 0, factory.newPointer (CPPBuiltinType.intT, 0)));

        // comparator
        LCallableEqualsComparator equalsComparator = new LCallableEqualsComparator ();
        // The equals comparator needs both an exact return type and exact parameter types.
        // Example: bool return and one int* argument match w(int* p) exactly, so w should be
        // returned.
        equalsComparator.setReturnType (CPPBuiltinType.boolT);
        equalsComparator.addParameterType (factory.newPointer (CPPBuiltinType.intT, 0));

        // search w
        Symbol f3symbol = symbolTableMgr.getSymbol ("w", equalsComparator, null, null);

        // testing find3 w (OK)
        b = f3symbol == f3F;
        System.out.println (b + ": testing reachability of w() - good searcher");

        // dumping
        System.out.println ("");
        System.out.println ("-- Dumping the symbol table --");
        System.out.println ("");
        System.out.println (symbolTableMgr);
    }

    /**
     * Tests the assignable method.
     * 
     * @exception SymbolAlreadyDefinedException If creation failed.
     */
    private static void test3 () throws SymbolAlreadyDefinedException {
        System.out.println ("");
        System.out.println ("-- Testing assignability --");
        System.out.println ("");
        // Checks assignability among int, long, a typedef of int, int*, a typedef of int* and int
        // arrays.
        CPPSymbolTableMgr symbolTableMgr = new CPPSymbolTableMgr ();
        CPPSymbolFactory factory = (CPPSymbolFactory)symbolTableMgr.getSymbolFactory ();
        // The builtin int and long are looked up once and reused by the checks below.
        LType intT = (LType)symbolTableMgr.getSymbol ("int");
        LType longT = (LType)symbolTableMgr.getSymbol ("long");
        LType intTypedef = factory.newTypedef ("intTypedef", intT);
        symbolTableMgr.putSymbol (intTypedef);

        LType ptrIntT = factory.newPointer ((LType)symbolTableMgr.getSymbol ("int"), 0);
        symbolTableMgr.putSymbol (ptrIntT);

        // The factory's array result is cast to LArray; a different result type would raise
        // ClassCastException.
        LArray intT_1 = (LArray)factory.newArray ((LType)symbolTableMgr.getSymbol ("int"));
        symbolTableMgr.putSymbol (intT_1);

        LType ptrIntTypedefT = factory.newTypedef ("ptrIntTypedef", ptrIntT);
        symbolTableMgr.putSymbol (ptrIntTypedefT);

        // aValueV and GOGO take the typedef as their type; no check below reads either of them.
        LExpression aValueV = factory.newVariable ("aValueV", 0, intTypedef);
        symbolTableMgr.putSymbol (aValueV);

        LExpression gogoV = factory.newVariable ("GOGO", 0, intTypedef);
        symbolTableMgr.putSymbol (gogoV);

        // test int - int assignable (OK)
        boolean b = intT.assignable (intT);
        // The message order shows the direction of assignable: the receiver is the destination and
        // the argument the source. For example, intTypedef.assignable(intT) is reported as int to
        // typedef int.
        System.out.println (b + ": testing assignability of int to int");
        // test int - intTypedef assignable (OK)
        b = intTypedef.assignable (intT);
        // A typedef of int should accept a plain int value.
        System.out.println (b + ": testing assignability of int to typedef int");
        // test intTypedef - int assignable (OK)
        b = intT.assignable (intTypedef);
        // The reverse direction, int accepting a value of the typedef, should hold too.
        System.out.println (b + ": testing assignability of typedef int to int");
        // test long - int assignable (OK)
        b = longT.assignable (intT);
        // long accepting an int is expected to be true.
        System.out.println (b + ": testing assignability of int to long");
        // test int* - long (shouldnt) (OK)
        b = !ptrIntT.assignable (longT);
        // Negated: an int* destination must refuse a long source, so true means the refusal
        // happened.
        System.out.println (b + ": testing non assignability of long to int*");
        // test ptrIntT - ptrIntT assignable (OK)
        b = ptrIntT.assignable (ptrIntT);
        System.out.println (b + ": testing assignability of int* to int*");
        // test ptrIntT - ptrIntTypedef assignable (OK)
        b = ptrIntTypedefT.assignable (ptrIntT);
        // A typedef of int* should accept an int* value.
        System.out.println (b + ": testing assignability of int* to typedefined int*");
        // test intT array to intT array (OK)
        b = intT_1.assignable (factory.newArray ((LType)symbolTableMgr.getSymbol ("int")));
        // The right-hand int[] is a new array built inline and not put into the table, so the
        // check is structural, not by identity.
        System.out.println (b + ": testing assignability of int[] to int[]");

        // dumping
        System.out.println ("");
        System.out.println ("-- Dumping the symbol table --");
        System.out.println ("");
        System.out.println (symbolTableMgr);
    }

    /**
     * Tests the callback mechanism of the symbol searching phase.
     * 
     * @exception SymbolAlreadyDefinedException
     *                if a symbol is already defined.
     */
    private void test4 () throws SymbolAlreadyDefinedException {
        // Checks deferred resolution: a lookup of a function not yet defined registers a listener.
        // After the function is defined, finishParsing is expected to hand it to that listener.
        System.out.println ("");
        System.out.println ("-- Testing callback mechanism --");
        System.out.println ("");
        CPPSymbolTableMgr symbolTableMgr = new CPPSymbolTableMgr ();
        // The factory is held through the SymbolFactory type, so only factory methods reachable
        // through that type, newFunction and newParameter, are used here.
        SymbolFactory factory = (CPPSymbolFactory)symbolTableMgr.getSymbolFactory ();

        // comparator
        LCallableAssignComparator compatibleAssignComparator = new LCallableAssignComparator ();
        compatibleAssignComparator.addParameterType ((LType)symbolTableMgr.getSymbol ("int"));
        // Two int arguments; this comparator is used both for the early failed lookup and the
        // later successful one.
        compatibleAssignComparator.addParameterType ((LType)symbolTableMgr.getSymbol ("int"));
        
        // search foo before it is defined, with a listener
        Symbol unknownSymbol = symbolTableMgr.getSymbol ("foo", compatibleAssignComparator, new MethodSymbolListener (), null);
        
        // testing not found foo (OK)
        boolean b = unknownSymbol == null;
        // At this point no foo exists, so null is expected. The MethodSymbolListener passed with
        // that lookup is the one the later check relies on.
        System.out.println (b + ": testing unreachability of foo() - not defined");

        // f1 int f(int, int)
        LCallable f1F = factory.newFunction ("foo", 0);
        // foo(int, int) is defined only after the failed lookup, so it can reach the listener only
        // through the later callback.
        symbolTableMgr.putSymbol (f1F);
        f1F.setReturnType ((LType)symbolTableMgr.getSymbol ("int"));
        f1F.addParameter (factory.newParameter ("p", 0, (LType)symbolTableMgr.getSymbol ("int")));
        f1F.addParameter (factory.newParameter ("q", 0, (LType)symbolTableMgr.getSymbol ("int")));

        // search foo
        Symbol f1symbol = symbolTableMgr.getSymbol ("foo", compatibleAssignComparator, null, null);

        // testing found foo (OK)
        b = f1symbol == f1F;
        // An immediate lookup after the definition should now return f1F directly.
        System.out.println (b + ": testing reachability of foo() - issued");

        // finish parsing: symbol listener issue
        symbolTableMgr.finishParsing ();
        // gotAfterCallback is assigned only by MethodSymbolListener.symbolFound. It stays null
        // unless the manager calls the listener during finishParsing; if it does, this check
        // compares the delivered symbol with f1F.
        b = gotAfterCallback == f1F;
        System.out.println (b + ": testing callback was issued");

        // dumping
        System.out.println ("");
        System.out.println ("-- Dumping the symbol table --");
        System.out.println ("");
        System.out.println (symbolTableMgr);
    }

    /**
     * Tests the CPP struct components.
     * 
     * @exception SymbolAlreadyDefinedException If creation failed.
     */
    private static void test5 () throws SymbolAlreadyDefinedException {
        // Builds C++ classes with multiple inheritance, a friend, attributes and a method, plus
        // ADL and TDD classes, and prints each one through its toString.
        System.out.println ("");
        System.out.println ("-- Testing CPP types --");
        System.out.println ("");
        // A manager is created only to obtain its factory and is then dropped; none of the classes
        // below is put into a table.
        CPPSymbolFactory factory = (CPPSymbolFactory)((new CPPSymbolTableMgr ()).getSymbolFactory ());

        // create class C1
        LClass c1Class = factory.newClass ("C1", 1);
        // create class C2
        LClass c2Class = factory.newClass ("C2", 1);
        // create class C3
        LClass c3Class = factory.newClass ("C3", 1);
        // add super classes
        c3Class.addSuperClass (c1Class);
        // C3 gets two superclasses, C1 then C2, so printing C3 shows multiple inheritance.
        c3Class.addSuperClass (c2Class);

        // create class C4
        LClass c4Class = factory.newClass ("C4", 1);
        // add friend
        c4Class.addFriend (c3Class);
        // create class C4-attribute1
        LAttribute c4_attribute1V = factory.newAttribute ("attribute1", 0, c1Class);
        // The attribute is added to C4 by calling putSymbol on the class itself, with no openScope
        // on a manager.
        c4Class.putSymbol (c4_attribute1V);
        // create class C4-attribute2
        LAttribute c4_attribute2V = factory.newAttribute ("attribute2", 0, c1Class);
        // attribute2 also has type C1; its name differs from attribute1, so both fit in C4.
        c4Class.putSymbol (c4_attribute2V);
        // create method "m1" in C4
        LCallable c4m1F = factory.newMethod ("m1", 0);
        c4m1F.setReturnType (c1Class);
        c4m1F.addParameter (factory.newParameter ("p", 0, c1Class));
        c4m1F.addParameter (factory.newParameter ("q", 0, c1Class));
        // m1's return and parameter types are set before it is added to C4, so the printed class
        // shows the full signature.
        c4Class.putSymbol (c4m1F);

        // print C1
        System.out.println (c1Class);
        // print C2
        System.out.println (c2Class);
        // print C3
        System.out.println (c3Class);
        // print C4
        System.out.println (c4Class);

        // create class C1
        ADLClass c1ADLClass = factory.newADLClass (c1Class, "");
        // create class C2
        ADLClass c2ADLClass = factory.newADLClass (c2Class, "");
        // add super class
        c2ADLClass.addSuperClass (c1ADLClass);

        // print C1
        System.out.println (c1ADLClass);
        // print C2
        System.out.println (c2ADLClass);

        // create class T1
        TDDClass cppTDDClass = factory.newTDDClass ("T1");
        // print T1
        System.out.println (cppTDDClass);
    }

    /**
     * Tests the CPP specific searching mechanism.
     * 
     * @exception SymbolAlreadyDefinedException If creation failed.
     */
    private static void test6 () throws SymbolAlreadyDefinedException {
        // Checks that this is visible only inside a class, and that overloaded methods sharing a
        // name with an attribute are picked by argument count.
        System.out.println ("");
        System.out.println ("-- Testing CPP symbol searching --");
        System.out.println ("");
        CPPSymbolTableMgr symbolTableMgr = new CPPSymbolTableMgr ();
        CPPSymbolFactory factory = (CPPSymbolFactory)symbolTableMgr.getSymbolFactory ();

        LClass complexT = factory.newClass ("ComplexT", 1);
        symbolTableMgr.putSymbol (complexT);
        // Opening ComplexT makes it the current scope for the attribute and both methods below.
        symbolTableMgr.openScope (complexT);

        // create variable declaring the type
        LExpression complexFooF = factory.newAttribute ("foo", 0, (LType)symbolTableMgr.getSymbol ("int"));
        // The attribute foo and the two methods foo share one name in one class scope; plain
        // expression lookups and comparator lookups tell them apart later.
        symbolTableMgr.putSymbol (complexFooF);

        // create variable declaring the function
        LCallable complexFoo1F = factory.newMethod ("foo", 0);
        symbolTableMgr.putSymbol (complexFoo1F);
        complexFoo1F.setReturnType ((LType)symbolTableMgr.getSymbol ("int"));
        complexFoo1F.addParameter (factory.newParameter ("p", 0, (LType)symbolTableMgr.getSymbol ("int")));

        // create variable declaring the function (hiding)
        LCallable complexFoo2F = factory.newMethod ("foo", 0);
        // The second method foo takes two int parameters; both overloads stay in the table
        // together with the attribute.
        symbolTableMgr.putSymbol (complexFoo2F);
        complexFoo2F.setReturnType ((LType)symbolTableMgr.getSymbol ("int"));
        complexFoo2F.addParameter (factory.newParameter ("p", 0, (LType)symbolTableMgr.getSymbol ("int")));
        complexFoo2F.addParameter (factory.newParameter ("q", 0, (LType)symbolTableMgr.getSymbol ("int")));

        // test reachability of this$ (OK)
        boolean b = symbolTableMgr.getSymbol ("this") != null;
        // While the class scope is open, the name this is expected to resolve even though no code
        // here puts it.
        System.out.println (b + ": tesing reachability of this in class definition");

        // From here the global scope is current, and the class members are reachable only through
        // ComplexT.
        symbolTableMgr.closeScope ();

        // test unreachability of this$ (shouldnt) (OK)
        b = symbolTableMgr.getSymbol ("ComplexT.this") == null;
        // Outside the class, the qualified ComplexT.this is expected to give null, so this is
        // visible only inside the class definition.
        System.out.println (b + ": tesing unreachability of this outside class definition");

        // test search foo (OK)
        LExpression complexFooSymbol = null;
        try {
            // getExpression with a null scope starts the search from the current scope. Any
            // exception is printed and swallowed, leaving null, so the check still runs and prints
            // false.
            complexFooSymbol = symbolTableMgr.getExpression ("ComplexT.foo", null);
        } catch (Exception e) {
            System.out.println (e);
        }
        // The expression lookup is expected to return the attribute foo, not either method with
        // the same name.
        b = complexFooSymbol == complexFooF;
        System.out.println (b + ": testing reachability of foo attribute ");

        // comparator
        LCallableAssignComparator compatibleAssignComparator = new LCallableAssignComparator ();
        // Example: a single int argument matches foo(int p) and not foo(int p, int q), so
        // complexFoo1F is expected.
        compatibleAssignComparator.addParameterType ((LType)symbolTableMgr.getSymbol ("int"));

        // create f1 searcher
        Symbol f1symbol = symbolTableMgr.getSymbol ("ComplexT.foo", compatibleAssignComparator, null, null);

        // test search int foo(int) (OK)
        b = f1symbol == complexFoo1F;
        System.out.println (b + ": testing reachability of int foo(int) ");

        // comparator
        LCallableAssignComparator compatibleAssignComparator2 = new LCallableAssignComparator ();
        compatibleAssignComparator2.addParameterType ((LType)symbolTableMgr.getSymbol ("int"));
        // Two int arguments select the two-parameter foo, complexFoo2F.
        compatibleAssignComparator2.addParameterType ((LType)symbolTableMgr.getSymbol ("int"));

        // create f2 searcher
        Symbol f2symbol = symbolTableMgr.getSymbol ("ComplexT.foo", compatibleAssignComparator2, null, null);

        // test search int foo(int, int) (OK)
        b = f2symbol == complexFoo2F;
        System.out.println (b + ": testing reachability of int foo(int,int)");

        symbolTableMgr.closeScope ();

        // dumping
        System.out.println ("");
        System.out.println ("-- Dumping the symbol table --");
        System.out.println ("");
        System.out.println (symbolTableMgr);
    }

    /**
     * Tests the CPP pointer to function
     * 
     * @exception SymbolAlreadyDefinedException If creation failed.
     */
    private static void test7 () throws SymbolAlreadyDefinedException {
        // Checks a pointer-to-function type built from a signature comparator, and whether
        // functions of matching and mismatching signatures are assignable to it.
        System.out.println ("");
        System.out.println ("-- Testing pointer to function --");
        System.out.println ("");
        CPPSymbolTableMgr symbolTableMgr = new CPPSymbolTableMgr ();
        CPPSymbolFactory factory = (CPPSymbolFactory)symbolTableMgr.getSymbolFactory ();

        // create variable declaring the function
        LCallable f1F = factory.newFunction ("foo", 0);
        // Here the signature is set before putSymbol, the reverse of the order used in test1 and
        // test2.
        f1F.setReturnType ((LType)symbolTableMgr.getSymbol ("int"));
        f1F.addParameter (factory.newParameter ("p", 0, (LType)symbolTableMgr.getSymbol ("int")));

        // add foo to global symbol table
        symbolTableMgr.putSymbol (f1F);

        // create variable declaring the function
        LCallable f2F = factory.newFunction ("bar", 0);
        // bar takes two int parameters, so its signature differs from foo's int(int).
        f2F.setReturnType ((LType)symbolTableMgr.getSymbol ("int"));
        f2F.addParameter (factory.newParameter ("p", 0, (LType)symbolTableMgr.getSymbol ("int")));
        f2F.addParameter (factory.newParameter ("q", 0, (LType)symbolTableMgr.getSymbol ("int")));

        // add bar to global symbol table
        symbolTableMgr.putSymbol (f2F);

        // f3 = f1 (int f1(int))
        LCallableEqualsComparator compare_f1 = new LCallableEqualsComparator ();
        compare_f1.setReturnType ((LType)symbolTableMgr.getSymbol ("int"));
        // The comparator describes the signature int(int). newPointerToFunction takes this
        // description in place of a function symbol.
        compare_f1.addParameterType ((LType)symbolTableMgr.getSymbol ("int"));
        
        // type f3 = pointer_to (f1)
        LType f3T = factory.newPointerToFunction (compare_f1, 0);
        // The pointer-to-function type is put into the global scope beside foo and bar.
        symbolTableMgr.putSymbol (f3T);

        // declare one variable of this type
        LExpression blouV = factory.newVariable ("blou", 0, f3T);
        // blou is a global variable typed with the pointer-to-function type, used for the last
        // check.
        symbolTableMgr.putSymbol (blouV);

        // assignability test
        // f3 = f1 (int f1(int))
        boolean b = f3T.assignable (f1F);
        // foo has signature int(int), the same as the one the pointer was built from, so it is
        // expected to be assignable.
        System.out.println (b + ": testing assignibility of foo() to pointer to function");
        // f3 = f2 (int f2(int, int)) (shouldnt) (OK)
        b = !f3T.assignable (f2F);
        // Negated: bar's int(int, int) has one parameter too many, so a true result means the
        // pointer type refused it.
        System.out.println (b + ": testing non assignibility of bar() to pointer to function");
        // v1 = f1 (OK)
        b = blouV.assignable (f1F);
        // An expression of the pointer-to-function type is expected to accept foo in the same way
        // as the type itself.
        System.out.println (b + ": testing assignibility of foo() to v");

        // dumping
        System.out.println ("");
        System.out.println ("-- Dumping the symbol table --");
        System.out.println ("");
        System.out.println (symbolTableMgr);
    }

    /**
     * Tests the CPP namespace concept.
     * 
     * @exception SymbolAlreadyDefinedException If creation failed.
     */
    private static void test8 () throws SymbolAlreadyDefinedException {
        // Builds NS1 containing NS2 containing class ComplexT with an attribute and a method, then
        // resolves each level through paths qualified with ::.
        System.out.println ("");
        System.out.println ("-- Testing CPP namespace --");
        System.out.println ("");
        CPPSymbolTableMgr symbolTableMgr = new CPPSymbolTableMgr ();
        CPPSymbolFactory factory = (CPPSymbolFactory)symbolTableMgr.getSymbolFactory ();

        // create NS1 namespace
        LNameSpace ns1NameSpace = factory.newNameSpace ("NS1");
        symbolTableMgr.putSymbol (ns1NameSpace);
        // NS1 is opened, so NS2 below is declared inside it.
        symbolTableMgr.openScope (ns1NameSpace);

        // create NS2 namespace
        LNameSpace ns2NameSpace = factory.newNameSpace ("NS2");
        symbolTableMgr.putSymbol (ns2NameSpace);
        // With NS2 also open, ComplexT becomes NS1::NS2::ComplexT.
        symbolTableMgr.openScope (ns2NameSpace);

        LClass complexT = factory.newClass ("ComplexT", 1);
        symbolTableMgr.putSymbol (complexT);
        symbolTableMgr.openScope (complexT);

        // create variable declaring the type
        LExpression complexFooF = factory.newAttribute ("foo", 0, (LType)symbolTableMgr.getSymbol ("int"));
        // The attribute foo and method foo share a name here as in test6; only the attribute is
        // resolved later.
        symbolTableMgr.putSymbol (complexFooF);

        // create variable declaring the function
        LCallable complexFoo1F = factory.newMethod ("foo", 0);
        symbolTableMgr.putSymbol (complexFoo1F);
        complexFoo1F.setReturnType ((LType)symbolTableMgr.getSymbol ("int"));
        complexFoo1F.addParameter (factory.newParameter ("p", 0, (LType)symbolTableMgr.getSymbol ("int")));

        // create variable declaring the function (hiding)
        // tested in test6

        symbolTableMgr.closeScope ();
        // Three closeScope calls unwind ComplexT, NS2 and NS1 in that order, returning to the
        // global scope before the qualified lookups.
        symbolTableMgr.closeScope ();
        symbolTableMgr.closeScope ();

        // search NS1
        Symbol ns1NameSpace1 = symbolTableMgr.getSymbol ("NS1::");
        // search NS1::NS2
        Symbol ns2NameSpace1 = symbolTableMgr.getSymbol ("NS1::NS2::");
        // search NS1::NS2::ComplexT
        Symbol complexTSymbol = symbolTableMgr.getSymbol ("NS1::NS2::ComplexT");
        // search NS1::NS2::ComplexT.foo
        LExpression fooAttribute = symbolTableMgr.getExpression ("NS1::NS2::ComplexT.foo", null);

        // A trailing :: names the namespace itself, so NS1:: is expected to return the NS1 object.
        boolean b = ns1NameSpace1 == ns1NameSpace;
        System.out.println (b + ": testing reachability of NS1::");

        b = ns2NameSpace1 == ns2NameSpace;
        System.out.println (b + ": testing reachability of NS1::NS2::");

        // :: steps through namespaces, and the last name without a trailing separator names the
        // class inside NS2.
        b = complexTSymbol == complexT;
        System.out.println (b + ": testing reachability of NS1::NS2::ComplexT");

        // Namespaces are crossed with :: and the class member with a dot, so
        // NS1::NS2::ComplexT.foo ends at the attribute.
        b = fooAttribute == complexFooF;
        System.out.println (b + ": testing reachability of NS1::NS2::ComplexT.foo");

        // dumping
        System.out.println ("");
        System.out.println ("-- Dumping the symbol table --");
        System.out.println ("");
        System.out.println (symbolTableMgr);
    }

    /**
     * Tests the <code>isInScope(Class searchedClass)</code> implementation
     * 
     * @exception SymbolAlreadyDefinedException If creation failed.
     */
    private static void test9 () throws SymbolAlreadyDefinedException {
        // Checks isInScope, which reports whether a scope of a given symbol kind is open; the
        // kinds are passed as Class objects loaded by name.
        System.out.println ("");
        System.out.println ("-- Testing isInScope()  --");
        System.out.println ("");
        CPPSymbolTableMgr symbolTableMgr = new CPPSymbolTableMgr ();
        CPPSymbolFactory factory = (CPPSymbolFactory)symbolTableMgr.getSymbolFactory ();

        // Conditional assignment: on the first call the cache is null, so loadClass runs and its
        // result is stored; later evaluations reuse the cached object.
        Class searchedCallableClass = cachedLCallableClass != null ? cachedLCallableClass : (cachedLCallableClass = loadClass ("ORG.torvodex.adl.symboltable.LCallable"));
        Class searchedClassClass = cachedLClassClass != null ? cachedLClassClass : (cachedLClassClass = loadClass ("ORG.torvodex.adl.symboltable.LClass"));
        
        LNameSpace ns1NameSpace = factory.newNameSpace ("NS");
        symbolTableMgr.putSymbol (ns1NameSpace);
        // The namespace is opened first, so ComplexT is nested inside it and the later checks run
        // two scopes deep.
        symbolTableMgr.openScope (ns1NameSpace);

        LClass complexT = factory.newClass ("ComplexT", 1);
        symbolTableMgr.putSymbol (complexT);
        symbolTableMgr.openScope (complexT);

        // scope -> Class
        boolean b = symbolTableMgr.isInScope (searchedClassClass);
        // With NS and then ComplexT open, a class kind is expected to be in scope.
        System.out.println (b + ": in class scope");
        // scope -> Methode
        b = !symbolTableMgr.isInScope (searchedCallableClass);
        // Negated: no method scope is open yet, so true means isInScope reported the callable kind
        // absent.
        System.out.println (b + ": not in methode scope");

        // The attribute and method share the name foo, as in test6 and test8.
        symbolTableMgr.putSymbol (factory.newAttribute ("foo", 0, (LType)symbolTableMgr.getSymbol ("int")));
        LCallable complexFoo = factory.newMethod ("foo", 0);
        symbolTableMgr.putSymbol (complexFoo);
        complexFoo.setReturnType ((LType)symbolTableMgr.getSymbol ("int"));
        complexFoo.addParameter (factory.newParameter ("p", 0, (LType)symbolTableMgr.getSymbol ("int")));
        // Opening the method makes it the innermost scope, with ComplexT and NS still open around
        // it.
        symbolTableMgr.openScope (complexFoo);

        // scope -> Class-Methode
        b = symbolTableMgr.isInScope (searchedClassClass);
        // The class kind is expected to be reported even though the method is now innermost, so
        // isInScope must look at enclosing scopes as well.
        System.out.println (b + ": in class scope");
        // scope -> Methode
        b = symbolTableMgr.isInScope (searchedCallableClass);
        // Now that the method scope is open, the callable kind should be found.
        System.out.println (b + ": in methode scope");

        // Three closes unwind the method, the class and the namespace in that order, back to the
        // global scope before the dump.
        symbolTableMgr.closeScope ();

        symbolTableMgr.closeScope ();
        symbolTableMgr.closeScope ();

        // dumping
        System.out.println ("");
        System.out.println ("-- Dumping the symbol table --");
        System.out.println ("");
        System.out.println (symbolTableMgr);
    }

    /**
     * A symbol listener that receives issued symbols from the symbol searching
     * phase.
     * 
     */
    class MethodSymbolListener implements SymbolListener {
        /**
         * Receives the missing symbol. Assigns it to <code>gotAfterCallback</code>
         */
        public void symbolFound (Symbol aSymbol) {
            // Stores the delivered symbol in the enclosing CTest instance; a later call would
            // overwrite an earlier one, so the field holds only the last symbol delivered.
            gotAfterCallback = aSymbol;
        }
    }
}
