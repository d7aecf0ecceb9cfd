/*
 * Builds small symbol tables with JSymbolTableMgr and its SymbolFactory, prints each check as a
 * true or false line, and in most tests ends by printing the whole table. Every test creates its
 * own manager and declares classes, fields, methods, parameters and locals through putSymbol. It
 * nests them with matching openScope and closeScope calls, so each symbol lands in whichever scope
 * is current when it is put. Lookups by name, dotted path, type and argument list (through
 * LCallableAssignComparator) are then compared, mostly by identity, against the objects that were
 * declared. A printed true means the table behaved as the check expects, and main runs the tests
 * one after another.
 */
package ORG.torvodex.adl.symboltable.j;

import ORG.torvodex.adl.symboltable.ADLClass;
import ORG.torvodex.adl.symboltable.ADLMethod;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LCallableAssignComparator;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LObjectArray;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.SymbolAlreadyDefinedException;
import ORG.torvodex.adl.symboltable.SymbolFactory;

/**
 * This class initializes and dumps a symbol table.
 */

class JavaTest {


  
  //
  // -- debug
  //
  private static final boolean debug = false;
  
  
  
  
  //
  // -- static void main(String)
  //
  public static final void main (String[] args)
                         	throws SymbolAlreadyDefinedException
  {
    // An instance is needed because test2, test6, test7, test8 and test9 are instance methods,
    // while test1, test3, test4 and test10 are static.
    JavaTest test = new JavaTest();
    
    // Each test builds its own manager, so no table state passes from one test to the next. An
    // uncaught SymbolAlreadyDefinedException ends main and skips the remaining tests, and so does
    // the Error that test7 or test8 throws when an import fails.
    test1();
    test.test2();
    test3();
    test4();
    
    test.test6();
    test.test7();
    test.test8();
    test.test9();
    
    test10();
  }




  //
  // -- static void test1()
  //
  private static void test1 ()
  	throws SymbolAlreadyDefinedException
  {
    System.out.println("");
    System.out.println("-- Testing types --");
    System.out.println("");
    
    // The factory taken from the manager creates each symbol object, and putSymbol then declares
    // it in the scope that is current at that moment.
    JSymbolTableMgr symTabMgr = new JSymbolTableMgr();
    SymbolFactory symFactory = symTabMgr.getSymbolFactory();
  
    // I1
    LClass classI1 = symFactory.newClass("I1", 
						1);
    // I1 is created and put before I2 and I3 because addInterface takes the LClass object itself,
    // not a name.
    symTabMgr.putSymbol(classI1);
    
    // I2
    LClass classI2 = symFactory.newClass("I2", 
						1);
    classI2.addInterface(classI1);
    symTabMgr.putSymbol(classI2);
    
    // I3
    LClass classI3 = symFactory.newClass("I3",
						1);
    // I3 lists both I1 and I2 even though I2 already has I1 as an interface, so I1 is reachable
    // from I3 along two paths.
    classI3.addInterface(classI1);
    classI3.addInterface(classI2);
    symTabMgr.putSymbol(classI3);
    

    // C1
    LClass classC1 = symFactory.newClass("C1", 
						1);
    symTabMgr.putSymbol(classC1);
    
    // C2
    LClass classC2 = symFactory.newClass("C2",
						1);
    // C2's superclass and all three interfaces are set before it is put and before its scope is
    // opened.
    classC2.addSuperClass(classC1);
    classC2.addInterface(classI1);
    classC2.addInterface(classI2);
    classC2.addInterface(classI3);
    
    // symbol table for class C2
    symTabMgr.putSymbol(classC2);
    // Opening C2's scope makes it current, so the two attributes and m1 below become members of
    // C2; the matching closeScope further down returns to the unit level.
    symTabMgr.openScope(classC2);


      //
      // Fields of C2
      // -- field1 of type C1 
      LExpression field1C2 = symFactory.newAttribute("field1", 
  						1,      
  						classC1);
      // field1 and field2 share the type C1 and differ only in name and in the second factory
      // argument.
      symTabMgr.putSymbol(field1C2);

      // -- field2 of type C1 
      LExpression field2C2 = symFactory.newAttribute("field2", 
  						2,      
  						classC1);
      symTabMgr.putSymbol(field2C2);


      //
      // Methods of C2
      // -- a method named m1, returning a C1
      LCallable m1C2 = symFactory.newMethod("m1", 
					       0);
      // Here the return type and both parameters are attached before m1 is put, whereas test10 and
      // test3 put methods first and fill them in afterwards.
      m1C2.setReturnType(classC1);


      // The parameters to m1 of type C1
      // p
      LParameter parmpm1C2 = symFactory.newParameter("p", 
					       0, classC1);
      m1C2.addParameter(parmpm1C2);

      // q
      LParameter parmqm1C2 = symFactory.newParameter("q", 
					       0, classC1);
      m1C2.addParameter(parmqm1C2);

      // m1 is put into C2's scope and then opened as a scope of its own, so v1 below is local to
      // m1.
      symTabMgr.putSymbol(m1C2);


      // the symbol table manager for m1
      symTabMgr.openScope(m1C2);

        //
        // m1 has a local variable v1
        LExpression v1m1 = symFactory.newVariable("v1", 
    					            0, classC2);
        // v1 has type C2, the same class whose scope encloses m1.
        symTabMgr.putSymbol(v1m1);

      // close m1 scope
      symTabMgr.closeScope();

    // close C2 scope
    symTabMgr.closeScope();


    // adl class C1
    ADLClass adlClassC1 = symFactory.newADLClass(classC1, "");
    // Each ADL class wraps one of the plain LClass objects declared above and is put at the unit
    // level once C2's scope has been closed.
    symTabMgr.putSymbol(adlClassC1);


    // adl class C2
    ADLClass adlClassC2 = symFactory.newADLClass(classC2, "");
    // The ADL hierarchy is set separately from the plain one: adlClassC2 gets adlClassC1 as
    // superclass, mirroring C2 extending C1.
    adlClassC2.addSuperClass(adlClassC1);
    symTabMgr.putSymbol(adlClassC2);

    // symbol table for class adlC2
    symTabMgr.openScope(adlClassC2);

      //
      // a method m1(p,q) returning a C1
      ADLMethod m1AdlC2 = symFactory.newADLMethod("m1", 
    						 0);
      // The ADL method reuses classC1 as its return type, so both m1 declarations point at the
      // same LClass object.
      m1AdlC2.setReturnType(classC1);
  
      // The parameter to m1 of type C1
      // p
      parmpm1C2 = symFactory.newParameter("p", 
    					   0, classC1);
      // New parameter objects are created for the ADL method, and the local variables that held
      // m1C2's parameters are simply reassigned.
      m1AdlC2.addParameter(parmpm1C2);

      // q
      parmqm1C2 = symFactory.newParameter("q", 
    					   0, classC1);
      m1AdlC2.addParameter(parmqm1C2);

      symTabMgr.putSymbol(m1AdlC2);


      // the symbol table manager for m1
      symTabMgr.openScope(m1AdlC2);

        //
        // p is defined in the current block
        symTabMgr.openScope();

	  // A second p is declared in an anonymous block nested inside m1's scope. The method's own
	  // parameter p is already visible there, so the test expects putSymbol to refuse it.
	  LExpression parmpm1AdlC2 = symFactory.newParameter("p", 
	    				    0, classC1);

          // If putSymbol succeeds the line prints false, and the expected
          // SymbolAlreadyDefinedException prints true. This is the only place in the file where
          // that exception is caught instead of ending the run.
          try
          {
            symTabMgr.putSymbol(parmpm1AdlC2);
            System.out.println("false : symbol p put!");
          } catch (SymbolAlreadyDefinedException ex)
          {
            System.out.println("true : symbol p already defined.");
          } 

        // The block, m1 and adlC2 scopes are closed in reverse order of opening, which returns the
        // current scope to the unit level before the dump.
        symTabMgr.closeScope();

      // close m1 scope
      symTabMgr.closeScope();

    // close adlC2 scope
    symTabMgr.closeScope();

    //
    // an empty (TDDClass)
    symFactory.newTDDClass("T1");

    //
    // dumping the symbol table
    System.out.println("");
    System.out.println("-- Dumping the symbol table --");
    System.out.println("");
    // The manager's string form serves as the dump of everything declared above.
    System.out.println(symTabMgr);
  }





  //
  // -- static void test10()
  //
  private static void test10 ()
  	throws SymbolAlreadyDefinedException
  {
    // Checks overload resolution. Foo declares two bar and two foo overloads whose parameters mix
    // Object and String, and the overloads are then looked up from inside a method of Foo and from
    // inside a method of its subclass Bar.
    System.out.println("");
    System.out.println("-- Testing ambiguous method invocation --");
    System.out.println("");
    
    JSymbolTableMgr symTabMgr = new JSymbolTableMgr();
    SymbolFactory symFactory = symTabMgr.getSymbolFactory();

    //
    // Foo
    //
    LClass Foo = symFactory.newClass("Foo", 
					    1);
    symTabMgr.putSymbol(Foo);

    // symbol table for Foo
    symTabMgr.openScope(Foo);


      //
      // bar(Object, Object)
      LCallable bar_Obj_Obj = symFactory.newMethod("bar", 
    						   1);
      // Each overload is put first and gets its return type and parameters afterwards; the lookups
      // only run once all four overloads are complete.
      symTabMgr.putSymbol(bar_Obj_Obj);

      // JTypes supplies predefined types such as intT, _Object and _String directly, instead of
      // fetching them through getType.
      bar_Obj_Obj.setReturnType(JTypes.intT);
      bar_Obj_Obj.addParameter( symFactory.newParameter("p", 
      					   0,
      					   JTypes._Object) );

      bar_Obj_Obj.addParameter( symFactory.newParameter("q", 
      					   0,
      					   JTypes._Object) );

      // symbol table for bar(Object, Object)
      symTabMgr.openScope(bar_Obj_Obj);
      // Opening and closing at once returns the current scope to Foo, so the next overload is
      // declared as another member of Foo rather than inside bar.
      symTabMgr.closeScope();


      //
      // bar(Object, String)
      LCallable bar_Obj_String = symFactory.newMethod("bar", 
    						   1);
      symTabMgr.putSymbol(bar_Obj_String);

      bar_Obj_String.setReturnType(JTypes.intT);
      bar_Obj_String.addParameter( symFactory.newParameter("p", 
      					   0,
      					   JTypes._Object) );

      bar_Obj_String.addParameter( symFactory.newParameter("q", 
      					   0,
      					   JTypes._String) );

      // symbol table for bar(Object, String)
      symTabMgr.openScope(bar_Obj_String);
      symTabMgr.closeScope();


      //
      // foo(String, Object)
      LCallable foo_String_Obj = symFactory.newMethod("foo", 
    						   1);
      // foo(String, Object) and foo(Object, String) mirror each other. For two String arguments
      // each matches one position exactly and widens the other, so neither is more specific.
      symTabMgr.putSymbol(foo_String_Obj);

      foo_String_Obj.setReturnType(JTypes.intT);
      foo_String_Obj.addParameter( symFactory.newParameter("p", 
      					   0,
      					   JTypes._String) );

      foo_String_Obj.addParameter( symFactory.newParameter("q", 
      					   0,
      					   JTypes._Object) );
      
      // symbol table for foo(String, Object)
      symTabMgr.openScope(foo_String_Obj);
      symTabMgr.closeScope();


      //
      // foo(Object, String)
      LCallable foo_Obj_String = symFactory.newMethod("foo", 
    						   1);
      symTabMgr.putSymbol(foo_Obj_String);

      foo_Obj_String.setReturnType(JTypes.intT);
      foo_Obj_String.addParameter( symFactory.newParameter("p", 
      					   0,
      					   JTypes._Object) );

      foo_Obj_String.addParameter( symFactory.newParameter("q", 
      					   0,
      					   JTypes._String) );
      
      // symbol table for foo(Object, String)
      symTabMgr.openScope(foo_Obj_String);
      symTabMgr.closeScope();


      //
      // test()
      LCallable test = symFactory.newMethod("test", 
    						   1);
      // test() provides a method scope inside Foo from which the lookups below are made.
      symTabMgr.putSymbol(test);
      test.setReturnType(JTypes.intT);

      // symbol table for test()
      symTabMgr.openScope(test);

        //
        // compare
	//

	LCallableAssignComparator comparator;


	// bar(String, String)
	comparator = new LCallableAssignComparator(16L << 32);
	// Argument types are added in call order, first argument first, giving the call shape (String,
	// String).
	comparator.addParameterType(JTypes._String);
	comparator.addParameterType(JTypes._String);

	// Both bar overloads accept (String, String). bar(Object, String) is expected to win because
	// its second parameter String is narrower than Object, while the first parameters are equal.
	LCallable m = symTabMgr.getMethod("bar", comparator, null, null);

	System.out.println(
	  ((m==bar_Obj_String) + ": tesing right bar() version is found"));


	// foo(String, String) 
	m = symTabMgr.getMethod("foo", comparator, null, null);

	// The same comparator is reused for foo. With foo(String, Object) and foo(Object, String) each
	// better in one position, the check passes only when getMethod returns null.
	System.out.println(
	  ((m==null) + ": tesing bar(String,String) is ambiguous"));


      // close test() scope
      symTabMgr.closeScope();

    // close Foo scope
    symTabMgr.closeScope();

    
    //
    // Bar
    LClass Bar = symFactory.newClass("Bar", 
					    1);
    // Bar takes the Foo object as superclass, so lookups made from inside Bar can also consider
    // Foo's overloads.
    Bar.addSuperClass(Foo);
    symTabMgr.putSymbol(Bar);


    // symbol table for Bar
    symTabMgr.openScope(Bar);


      //
      // foo(String, Object), redefined
      foo_String_Obj = symFactory.newMethod("foo", 1);
      // foo_String_Obj is reassigned to Bar's redefinition, so the identity check further down
      // expects the subclass version, not Foo's.
      symTabMgr.putSymbol(foo_String_Obj);

      foo_String_Obj.setReturnType(JTypes.intT);
      foo_String_Obj.addParameter( symFactory.newParameter("p", 
      					   0,
      					   JTypes._String) );

      foo_String_Obj.addParameter( symFactory.newParameter("q", 
      					   0,
      					   JTypes._Object) );
      
      // symbol table for foo(String, Object)
      symTabMgr.openScope(foo_String_Obj);
      symTabMgr.closeScope();


      //
      // bar(Object, Object)
      bar_Obj_Obj = symFactory.newMethod("bar", 1);
      // bar_Obj_Obj now refers to Bar's own bar(Object, Object), while bar(Object, String) exists
      // only in Foo.
      symTabMgr.putSymbol(bar_Obj_Obj);

      bar_Obj_Obj.setReturnType(JTypes.intT);
      bar_Obj_Obj.addParameter( symFactory.newParameter("p", 
      					   0,
      					   JTypes._Object) );

      bar_Obj_Obj.addParameter( symFactory.newParameter("q", 
      					   0,
      					   JTypes._Object) );

      // symbol table for bar(Object, Object)
      symTabMgr.openScope(bar_Obj_Obj);
      symTabMgr.closeScope();


    // sublcass test
    LCallable test_Bar = symFactory.newMethod("test", 
    						   1);
    // test_Bar is put while Bar's scope is still open, because the closeScope just above only
    // ended bar_Obj_Obj's scope, so it becomes a member of Bar.
    symTabMgr.putSymbol(test_Bar);
    test_Bar.setReturnType(JTypes.intT);


      // symbol table for test()
      symTabMgr.openScope(test_Bar);

  	//
        // compare
	//

	comparator = new LCallableAssignComparator(16L << 32);
	// The types (String, Object) match Bar's foo(String, Object) exactly. Foo's foo(Object,
	// String) cannot take an Object as second argument, which leaves a single candidate.
	comparator.addParameterType(JTypes._String);
	comparator.addParameterType(JTypes._Object);

	LCallable m_String_Obj = symTabMgr.getMethod("foo", comparator, 
							null, null);


	System.out.println(
	  ((m_String_Obj==foo_String_Obj) + 
			": tesing right foo() version is found"));


	// A fresh comparator is made here, since the one above already holds the types (String,
	// Object).
	comparator = new LCallableAssignComparator(16L << 32);
	comparator.addParameterType(JTypes._Object);
	comparator.addParameterType(JTypes._String);

	// For the types (Object, String), Bar's bar(Object, Object) and Foo's bar(Object, String) are
	// both candidates from inside Bar. The check passes only if getMethod returns null.
	LCallable m_Obj_String = symTabMgr.getMethod("bar", comparator, 
							    null, null);


	System.out.println(
	  ((m_Obj_String==null) + 
		    ": tesing bar(String,Object) is ambiguous"));


      // close test() scope
      symTabMgr.closeScope();

    // close Bar scope
    symTabMgr.closeScope();

    //
    // dumping the symbol table
    System.out.println("");
    System.out.println("-- Dumping the symbol table --");
    System.out.println("");
    System.out.println(symTabMgr);
  }





  //
  // -- void test2()
  //
  private void test2 ()
  	throws SymbolAlreadyDefinedException
  {
    // Checks name resolution by simple name, by qualified name and by dotted path, both inside and
    // outside the scopes where the names are declared.
    System.out.println("");
    System.out.println("-- Testing symbol searching --");
    System.out.println("");
    
    JSymbolTableMgr symTabMgr = new JSymbolTableMgr();
    SymbolFactory symFactory = symTabMgr.getSymbolFactory();
  
    // Complex
    LClass classComplex = symFactory.newClass("Complex", 
						1);
    // Complex is put at the unit level, so it stays reachable after its own scope closes.
    symTabMgr.putSymbol(classComplex);

    // symbol table for complex
    symTabMgr.openScope(classComplex);


      //
      // Fields of Complex
      //

      // -- x 
      LExpression xComplex = symFactory.newAttribute("x", 
  						    0, 
  						    symTabMgr.getType("int", null));
      // int is fetched from the manager without ever being declared. The second argument of
      // getType and getExpression is null in every lookup of this test.
      symTabMgr.putSymbol(xComplex);

      // --  y
      LExpression yComplex = symFactory.newAttribute("y", 
					             0, 
					             symTabMgr.getType("int", null));
      symTabMgr.putSymbol(yComplex);


      // test visibility of Complex.x
      LExpression x = symTabMgr.getExpression("Complex.x", null);
      // While Complex's scope is current, both the qualified form Complex.x and the bare x are
      // expected to resolve to the very xComplex object.
      System.out.println(
		  ((x==xComplex) + ": tesing reachability of Complex.x in block"));

      // test visibility of x
      x = symTabMgr.getExpression("x", null);
      System.out.println(
		  ((x==xComplex) + ": tesing reachability of x in block"));

      // test assignbility of int, long to complex.x
      System.out.println(
	         (xComplex.assignable(symTabMgr.getType("int", null)) + 
	          ": tesing assignability of intT to  complexT.x"));
      // x has type int, so storing an int is expected to succeed, and storing a long is expected
      // to fail because it would narrow.
      System.out.println(
		  (!xComplex.assignable(symTabMgr.getType("long", null)) + 
		   ": tesing unassignability of long to complexT.x"));

      // visibility of this
      LExpression thisExpr = symTabMgr.getExpression("this", null);
      // this is expected to resolve inside the class scope; after closeScope, Complex.this is
      // expected to give null.
      System.out.println((thisExpr != null) 
			    + ": tesing reachability of this in class definition");

    // close complex scope
    symTabMgr.closeScope();


    // test visibility of Complex
    LType t  = symTabMgr.getType("Complex", null);
    // After Complex's scope is closed, the current scope is the unit level again, where Complex
    // itself was put.
    System.out.println(((t==classComplex) + 
     			": tesing reachability of Complex out of block"));

    // test visibility of Complex.x
    x = symTabMgr.getExpression("Complex.x", null);
    System.out.println(((x==xComplex) + 
     		": tesing reachability of Complex.x out of block"));

    // test visibility of x
    x = symTabMgr.getExpression("x", null);
    // The bare x is now out of scope and should give null, while the qualified Complex.x above
    // still resolves through the class.
    System.out.println(((x==null) +
     		": tesing unreachability of x out of block"));

    // test visibility of Complex.this
    thisExpr = symTabMgr.getExpression("Complex.this", null);
    System.out.println((thisExpr == null) 
		+ ": tesing unreachability of this outside class definition");


    //
    // Recursive definition
    //
  
    // Pair
    LClass classPair = symFactory.newClass("Pair", 1);
    // Pair's fields look up the Complex type by name, so Pair is built only after Complex is in
    // the table.
    symTabMgr.putSymbol(classPair);

    // symbol table for pair
    symTabMgr.openScope(classPair);

      //
      // Fields of pair
      
      // -- first 
      LExpression firstPair = symFactory.newAttribute("first", 
  					     0, 
  				  	     symTabMgr.getType("Complex", null));

      symTabMgr.putSymbol(firstPair);

      // --  second
      LExpression secondPair = symFactory.newAttribute("second", 
					     0, 
					     symTabMgr.getType("Complex", null));
      symTabMgr.putSymbol(secondPair);


      // test visibility of Pair.first.x
      LExpression xFirstPair = symTabMgr.getExpression("Pair.first.x", null);
      // Pair.first.x resolves in three steps: Pair gives the class, first its attribute, then x is
      // looked up in first's type Complex. The result is expected to be xComplex itself.
      System.out.println(
		  ((xFirstPair==xComplex) + 
		   ": tesing reachability of Pair.first.x in block"));
      
      // test visibility of first.x
      xFirstPair = symTabMgr.getExpression("first.x", null);
      System.out.println(
		  ((xFirstPair==xComplex) + 
		   ": tesing reachability of first.x in block"));

    // close pair scope
    symTabMgr.closeScope();


    // test visibility of Pair.first.x
    xFirstPair = symTabMgr.getExpression("Pair.first.x", null);
    // Outside Pair's scope the fully qualified path still resolves. first.x below starts from a
    // name visible only inside Pair, so null is expected.
    System.out.println(
	       ((xFirstPair==xComplex) + 
		": tesing reachability of Pair.first.x out of block"));
    
    // test visibility of first.x
    xFirstPair = symTabMgr.getExpression("first.x", null);
    System.out.println(
		  ((xFirstPair==null) + 
		   ": tesing unreachability of first.x out of block"));


    // bar
    LCallable barM = symFactory.newMethod("bar", 
						0);
    // bar is declared at the unit level, outside both classes, because both class scopes are
    // closed by now.
    symTabMgr.putSymbol(barM);
    barM.setReturnType(symTabMgr.getType("int", null));

    // the parameter p 
    LParameter param_p = symFactory.newParameter(
					"p", 0, 
					symTabMgr.getType("int", null)
				      );
    barM.addParameter(param_p);

    // the parameter q 
    LParameter param_q = symFactory.newParameter(
				        "q", 0, 
					symTabMgr.getType("int", null)
				      );
    barM.addParameter(param_q);


    // symbol table for bar method.
    symTabMgr.openScope(barM);


      // local variable complexV
      LExpression vComplex = symFactory.newVariable(
				"complexV", 0, 
				classComplex
			     );
      symTabMgr.putSymbol(vComplex);

      // local block
      symTabMgr.openScope();

      // complexV belongs to bar's scope, while complex1V and complex2V sit one level deeper, in an
      // anonymous block opened with the no-argument openScope.
      LExpression vComplex1 = symFactory.newVariable(
				"complex1V", 0, 
				classComplex
			     );
      symTabMgr.putSymbol(vComplex1);

      LExpression vComplex2 = symFactory.newVariable(
				"complex2V", 0, 
				classComplex
			     );
      symTabMgr.putSymbol(vComplex2);

      // close local block
      symTabMgr.closeScope();

    // close method bar scope
    symTabMgr.closeScope();


    //
    // dumping the symbol table
    System.out.println("");
    System.out.println("-- Dumping the symbol table --");
    System.out.println("");
    System.out.println(symTabMgr);

  } // test2





  //
  // -- static void test3()
  //
  private static void test3 ()
  	throws SymbolAlreadyDefinedException
  {
    System.out.println("");
    System.out.println("-- Testing method searcher --");
    System.out.println("");
    
    JSymbolTableMgr symTabMgr = new JSymbolTableMgr();
    SymbolFactory symFactory = symTabMgr.getSymbolFactory();
  
    // Complex
    LClass classComplex = symFactory.newClass("Complex", 
						1);
    // Complex is a fresh class in a fresh manager; it has nothing in common with the Complex of
    // test2.
    symTabMgr.putSymbol(classComplex);

    // symbol table for complex
    symTabMgr.openScope(classComplex);


      //
      // constructor Complex(int)
      //
      LCallable complexInt = symFactory.newMethod("Complex", 0);


      // the parameters
      // p
      LParameter paramI = symFactory.newParameter("p", 0,
			  			 symTabMgr.getType("int", null));
      // A method named like its class, with no return type set, is later found through
      // getConstructor rather than getMethod, as the Complex(int) constructor.
      complexInt.addParameter(paramI);

      symTabMgr.putSymbol(complexInt);



      //
      // a method bar(int, int)
      LCallable barInt = symFactory.newMethod("bar", 0);
      // bar is put before its return type and parameters are attached, and the searches below run
      // only after all of them are set.
      symTabMgr.putSymbol(barInt);

      // returning an int
      barInt.setReturnType(symTabMgr.getType("int", null));


      // the parameters
      // p
      LParameter paramBarI = symFactory.newParameter("p", 0,
			  			 symTabMgr.getType("int", null));
      barInt.addParameter(paramBarI);

      // q
      LParameter paramBarCompl = symFactory.newParameter("q", 0,
			  			 symTabMgr.getType("int", null));
      barInt.addParameter(paramBarCompl);



      // the constructor searcher test
      LCallableAssignComparator searcher = 
				new LCallableAssignComparator();
      // A searcher lists the call's argument types in order; here a single int matches the
      // one-parameter constructor.
      searcher.addParameterType(symTabMgr.getType("int", null));

      LCallable constructor = symTabMgr.getConstructor("Complex", searcher, 
								null, null);

      System.out.println(((constructor == complexInt) 
			     + ": tesing reachability of Complex constructorr"));

      // the bar(int, int) searcher test
      searcher = new LCallableAssignComparator();
      searcher.addParameterType(symTabMgr.getType("int", null));
      searcher.addParameterType(symTabMgr.getType("int", null));

      // (int, int) matches bar's parameters exactly, so the same barInt object is expected back.
      LCallable bar = symTabMgr.getMethod("bar", searcher, null, null);
      System.out.println(((bar == barInt) 
			     + ": tesing reachability of bar() - good searcher"));


      // the bar(int, long) searcher test
      searcher = new LCallableAssignComparator();
      searcher.addParameterType(symTabMgr.getType("int", null));
      searcher.addParameterType(symTabMgr.getType("long", null));

      // The second argument is long, which cannot be assigned to bar's int parameter q, so no
      // method should match and getMethod is expected to return null.
      bar = symTabMgr.getMethod("bar", searcher, null, null);
      System.out.println(((bar == null) 
			     + ": tesing unreachability of bar() - bad searcher"));


    // close complex scope
    symTabMgr.closeScope();

    //
    // dumping the symbol table
    System.out.println("");
    System.out.println("-- Dumping the symbol table --");
    System.out.println("");
    System.out.println(symTabMgr);
  }





  //
  // -- static void test4()
  //
  private static void test4 ()
  	throws SymbolAlreadyDefinedException
  {
    System.out.println("");
    System.out.println("-- Testing assignability --");
    System.out.println("");
    
    JSymbolTableMgr symTabMgr = new JSymbolTableMgr();
    SymbolFactory symFactory = symTabMgr.getSymbolFactory();
  
    // int
    LType intT = symTabMgr.getType("int", null);

    // long
    LType longT = symTabMgr.getType("long", null);

    // the variable value of type int 
    LExpression valueV = symFactory.newVariable("aValueV", 0,
			  			       symTabMgr.getType("int", null));
    // aValueV is put at the unit level because this test never opens a scope.
    symTabMgr.putSymbol(valueV);

    // assignability test
    System.out.println((intT.assignable(intT) + ": tesing assignability of int to int"));
    // The calls read target.assignable(source): longT.assignable(intT) asks whether an int may be
    // stored in a long, and it is expected to answer true.
    System.out.println((longT.assignable(intT) + ": tesing assignability of int to long"));
    // Going from long to int would narrow, so this call is expected to return false.
    System.out.println(((intT.assignable(longT)==false) 
		    + ": tesing non assignability of long to int"));

    // symbol
    System.out.println("");
    System.out.println("-- Dumping the symbol table --");
    System.out.println("");
    System.out.println(symTabMgr);
  } // test4






  //
  // -- void test6()
  //
  private void test6 ()
  	throws SymbolAlreadyDefinedException
  {
    System.out.println("");
    System.out.println("-- Testing bytecode import --");
    System.out.println("");
    
    // No types are declared in this test. Object is looked up by simple name and String by its
    // fully qualified name, and both are expected to come from the manager itself.
    JSymbolTableMgr symTabMgr = new JSymbolTableMgr();
    symTabMgr.getSymbolFactory();
  

    LClass objT = (LClass) symTabMgr.getType("Object", null);
    System.out.println(((objT != null) 
		+ " testing reachability of Object."));

    // java.lang.String
    LClass stringT = (LClass) symTabMgr.getType("java.lang.String", null);
    System.out.println(((stringT != null) 
		+ " testing reachability of java.lang.String."));

    // dumping the symbol table
    System.out.println("");
    System.out.println("-- Dumping the symbol table --");
    System.out.println("");
    System.out.println(symTabMgr);
  }




  //
  // -- void test7()
  //
  /**
   * Single import of bank_example.bankAccount, then of bank_example.bankAux.
   */
  private void test7 ()
  	throws SymbolAlreadyDefinedException
  {
    System.out.println("");
    System.out.println("-- Testing bytecode import --");
    System.out.println("");
    
    JSymbolTableMgr symTabMgr = new JSymbolTableMgr();
    symTabMgr.getSymbolFactory();
  

    // bank_example.bankAccount
    try
    {
      // A failed single import is turned into an Error, which ends the whole run from main.
      symTabMgr.addSingleImport("bank_example.bankAccount");
    } catch(ClassNotAccessibleException ex)
    {
      throw new Error(ex.getMessage());
    }


    LClass bank = (LClass) symTabMgr.getType("bankAccount", null);
    System.out.println(((bank != null) 
		+ ": tesing reachability of bankAccount"));


    // This lookup passes the scope returned by getUnitScope instead of null. Only bankAccount has
    // been imported, so bankAux is expected to be missing.
    LClass bankAux = (LClass) symTabMgr.getType("bankAux", 
					symTabMgr.getUnitScope());
    System.out.println(((bankAux == null) 
		+ ": tesing unreachability of bankAux - before single import"));


    //
    // bankAux (single import)
    try
    {
      // Here a ClassNotAccessibleException is caught with an empty handler, so a class that cannot
      // be reached shows up only as false in the check below.
      symTabMgr.addSingleImport("bank_example.bankAux");

    } catch (ClassNotAccessibleException ex)
    {}

    bankAux = (LClass) symTabMgr.getType("bankAux", null);
    System.out.println(((bankAux != null) 
	+ ": tesing reachability of bankAux - after single import"));


    // bankAux.foo
    symTabMgr.getExpression("bankAux.foo", null);


    // dumping the symbol table
    System.out.println("");
    System.out.println("-- Dumping the symbol table --");
    System.out.println("");
    System.out.println(symTabMgr);
  } // test7
  





  //
  // -- void test8()
  //
  private void test8 ()
  	throws SymbolAlreadyDefinedException
  {
    System.out.println("");
    System.out.println("-- Testing bytecode import (8)  --");
    System.out.println("");
    
    JSymbolTableMgr symTabMgr = new JSymbolTableMgr();
    symTabMgr.getSymbolFactory();
  

    // bank_example (import on demand)
    try
    {
      // One import on demand covers the whole package: both bankAccount and bankAux are then
      // expected by simple name, with no single import.
      symTabMgr.addImportOnDemand("bank_example");

    } catch (PackageNotAccessibleException ex)
    {
      throw new Error(ex.getMessage());
    }


    //
    // bankAccount
    LClass bank = (LClass) symTabMgr.getType("bankAccount", null);
    System.out.println(((bank != null) 
		+ ": tesing reachability of bankAccount"));


    //
    // bankAux
    LClass bankAux = (LClass) symTabMgr.getType("bankAux", null);
    System.out.println(((bankAux != null) 
		+ ": tesing reachability of bankAux"));


    //
    // Class
    LClass Class = (LClass) symTabMgr.getType("Class", null);
    // Class is expected by its simple name as well as by java.lang.Class below, even though this
    // test imports only bank_example.
    System.out.println(((Class != null) 
		+ ": tesing reachability of Class"));


    //
    // java.lang.Class
    LClass jClass = (LClass) symTabMgr.getType("java.lang.Class", null);
    System.out.println(((jClass != null) 
		+ ": tesing reachability of java.lang.Class"));


    // dumping the symbol table
    System.out.println("");
    System.out.println("-- Dumping the symbol table --");
    System.out.println("");
    System.out.println(symTabMgr);
  }







  //
  // -- void test9()
  //
  private void test9 ()
  	throws SymbolAlreadyDefinedException
  {
    // Checks assignability for primitive types, classes, interfaces, arrays and the null type.
    // Each printed line ANDs the expected answers for one target type against every source type.
    System.out.println("");
    System.out.println("-- Testing type compatibility (9)  --");
    System.out.println("");
    
    JSymbolTableMgr symTabMgr = new JSymbolTableMgr();
    SymbolFactory symFactory = symTabMgr.getSymbolFactory();
  
    //
    // primitive types & assignability
    //
    LType boolT = symTabMgr.getType("boolean", null);
    LType doubleT = symTabMgr.getType("double", null);
    LType floatT = symTabMgr.getType("float", null);
    LType longT = symTabMgr.getType("long", null);
    LType intT = symTabMgr.getType("int", null);
    LType charT = symTabMgr.getType("char", null);
    LType shortT = symTabMgr.getType("short", null);
    // Each expression reads target.assignable(source). For int, the expected answers are true for
    // char, byte, short and int and false for boolean, long, float and double; char accepts only
    // char and boolean only boolean, while short also accepts byte.
    LType byteT = symTabMgr.getType("byte", null);


    // bool
    System.out.println((
      	(boolT.assignable(boolT) && !boolT.assignable(charT) &&
	 !boolT.assignable(byteT) && !boolT.assignable(shortT) &&
	 !boolT.assignable(intT) && !boolT.assignable(longT) &&
	 !boolT.assignable(floatT) && !boolT.assignable(doubleT)) 
	  + " : boolean test")
		      );


    // char
    System.out.println((
        (!charT.assignable(boolT) && charT.assignable(charT) &&
	 !charT.assignable(byteT) && !charT.assignable(shortT) &&
	 !charT.assignable(intT) && !charT.assignable(longT) &&
	 !charT.assignable(floatT) && !charT.assignable(doubleT)) 
	  + " : char test")
		      );

    // byte
    System.out.println((
        (!byteT.assignable(boolT) && !byteT.assignable(charT) &&
	 byteT.assignable(byteT) && !byteT.assignable(shortT) &&
	 !byteT.assignable(intT) && !byteT.assignable(longT) &&
	 !byteT.assignable(floatT) && !byteT.assignable(doubleT)) 
	  + " : byte test")
		      );


    // short
    System.out.println((
        (!shortT.assignable(boolT) && !shortT.assignable(charT) &&
	 shortT.assignable(byteT) && shortT.assignable(shortT) &&
	 !shortT.assignable(intT) && !shortT.assignable(longT) &&
	 !shortT.assignable(floatT) && !shortT.assignable(doubleT)) 
	  + " : short test")
		      );

    // int
    System.out.println((
        (!intT.assignable(boolT) && intT.assignable(charT) &&
	 intT.assignable(byteT) && intT.assignable(shortT) &&
	 intT.assignable(intT) && !intT.assignable(longT) &&
	 !intT.assignable(floatT) && !intT.assignable(doubleT)) 
	  + " : int test")
		      );

    // long
    System.out.println((
        (!longT.assignable(boolT) && longT.assignable(charT) &&
	 longT.assignable(byteT) && longT.assignable(shortT) &&
	 longT.assignable(intT) && longT.assignable(longT) &&
	 !longT.assignable(floatT) && !longT.assignable(doubleT)) 
	  + " : long test")
		      );


    // float
    System.out.println((
        (!floatT.assignable(boolT) && floatT.assignable(charT) &&
	 floatT.assignable(byteT) && floatT.assignable(shortT) &&
	 floatT.assignable(intT) && floatT.assignable(longT) &&
	 floatT.assignable(floatT) && !floatT.assignable(doubleT)) 
	  + " : float test")
		      );

    // double
    System.out.println((
        (!doubleT.assignable(boolT) && doubleT.assignable(charT) &&
	 doubleT.assignable(byteT) && doubleT.assignable(shortT) &&
	 doubleT.assignable(intT) && doubleT.assignable(longT) &&
	 doubleT.assignable(floatT) && doubleT.assignable(doubleT)) 
	  + " : double test")
		      );

    //
    // an array of primitive types
    //
    LType arrayBoolT[] = new LType[5];
    arrayBoolT[0] = intT; 
    arrayBoolT[1] = floatT; 
    arrayBoolT[2] = intT;
    arrayBoolT[3] = shortT;
    arrayBoolT[4] = charT;


    //
    // class assignability tests
    //

    // the object type
    LClass objClass = JTypes._Object;

    // the cloneable
    LType cloneableClass = JTypes._Cloneable;

    // a J
    LClass J = symFactory.newClass("J", 0);
    // J, I, S and C are made by the factory but never put into the table; they exist only as
    // objects for the assignability checks. J takes Object as superclass.
    J.addSuperClass(objClass);
  
    // an I
    LClass I = symFactory.newClass("I", 0);
    I.addSuperClass(J);


    // an S
    LClass S = symFactory.newClass("S", 0);
    // S takes Object as superclass and shares nothing with J or I, so S and J are expected to
    // reject each other.
    S.addSuperClass(objClass);


    // a C implementing I
    LClass C = symFactory.newClass("C", 0);
    C.addSuperClass(S);
    // Expectations for the arrays and null below: Object and Cloneable accept every array and
    // null, and an array of S accepts an array of C because C extends S. An array of int accepts
    // only itself and null, and the null type is expected to accept nothing, not even null.
    C.addInterface(I);


    // A of int
    LObjectArray ARRAY_INT = (LObjectArray) symFactory.newArray( symTabMgr.getType("int", null) );


    // A of S
    LObjectArray ARRAY_S = (LObjectArray) symFactory.newArray( S );


    // A of C
    LObjectArray ARRAY_C = (LObjectArray) symFactory.newArray( C );


    // null
    LType NULL = JTypes._null;


    //
    // class assignability
    //


    // Object
    System.out.println((
        (objClass.assignable(objClass) && objClass.assignable(cloneableClass) &&
	 objClass.assignable(J) && objClass.assignable(I) &&
	 objClass.assignable(C) && objClass.assignable(S) &&
	 objClass.assignable(ARRAY_INT) && objClass.assignable(ARRAY_S) &&
	 objClass.assignable(ARRAY_C) && objClass.assignable(NULL)) 
	  + " : testing Object")
		      );


    // Cloneable
    System.out.println((
        (!cloneableClass.assignable(objClass) && cloneableClass.assignable(cloneableClass) &&
	 !cloneableClass.assignable(J) && !cloneableClass.assignable(I) &&
	 !cloneableClass.assignable(C) && !cloneableClass.assignable(S) &&
	 cloneableClass.assignable(ARRAY_INT) && cloneableClass.assignable(ARRAY_S) &&
	 cloneableClass.assignable(ARRAY_C) && cloneableClass.assignable(NULL)) 
	  + " : testing Cloneable")
			      );


    // J
    System.out.println((
        (!J.assignable(objClass) && !J.assignable(cloneableClass) &&
	 J.assignable(J) && J.assignable(I) &&
	 J.assignable(C) && !J.assignable(S) &&
	 !J.assignable(ARRAY_INT) && !J.assignable(ARRAY_S) &&
	 !J.assignable(ARRAY_C) && J.assignable(NULL)) 
	  + " : testing J")
			      );

    // I
    System.out.println((
        (!I.assignable(objClass) && !I.assignable(cloneableClass) &&
	 !I.assignable(J) && I.assignable(I) &&
	 I.assignable(C) && !I.assignable(S) &&
	 !I.assignable(ARRAY_INT) && !I.assignable(ARRAY_S) &&
	 !I.assignable(ARRAY_C) && I.assignable(NULL)) 
	  + " : testing I")
			      );

    // C
    System.out.println((
        (!C.assignable(objClass) && !C.assignable(cloneableClass) &&
	 !C.assignable(J) && !C.assignable(I) &&
	 C.assignable(C) && !C.assignable(S) &&
	 !C.assignable(ARRAY_INT) && !C.assignable(ARRAY_S) &&
	 !C.assignable(ARRAY_C) && C.assignable(NULL)) 
	  + " : testing C")
			      );

    // S
    System.out.println((
        (!S.assignable(objClass) && !S.assignable(cloneableClass) &&
	 !S.assignable(J) && !S.assignable(I) &&
	 S.assignable(C) && S.assignable(S) &&
	 !S.assignable(ARRAY_INT) && !S.assignable(ARRAY_S) &&
	 !S.assignable(ARRAY_C) && S.assignable(NULL)) 
	  + " : testing S")
			      );


    // A of int
    System.out.println((
        (!ARRAY_INT.assignable(objClass) && !ARRAY_INT.assignable(cloneableClass) &&
	 !ARRAY_INT.assignable(J) && !ARRAY_INT.assignable(I) &&
	 !ARRAY_INT.assignable(C) && !ARRAY_INT.assignable(S) &&
	 ARRAY_INT.assignable(ARRAY_INT) && !ARRAY_INT.assignable(ARRAY_S) &&
	 !ARRAY_INT.assignable(ARRAY_C) && ARRAY_INT.assignable(NULL)) 
	  + " : testing A")
			      );

    // A of S
    System.out.println((
        (!ARRAY_S.assignable(objClass) && !ARRAY_S.assignable(cloneableClass) &&
	 !ARRAY_S.assignable(J) && !ARRAY_S.assignable(I) &&
	 !ARRAY_S.assignable(C) && !ARRAY_S.assignable(S) &&
	 !ARRAY_S.assignable(ARRAY_INT) && ARRAY_S.assignable(ARRAY_S) &&
	 ARRAY_S.assignable(ARRAY_C) && ARRAY_S.assignable(NULL)) 
	  + " : testing A[S]")
			      );


    // A of C
    System.out.println((
        (!ARRAY_C.assignable(objClass) && !ARRAY_C.assignable(cloneableClass) &&
	 !ARRAY_C.assignable(J) && !ARRAY_C.assignable(I) &&
	 !ARRAY_C.assignable(C) && !ARRAY_C.assignable(S) &&
	 !ARRAY_C.assignable(ARRAY_INT) && !ARRAY_C.assignable(ARRAY_S) &&
	 ARRAY_C.assignable(ARRAY_C) && ARRAY_C.assignable(NULL)) 
	  + " : testing A[C]")
			      );


    // null
    System.out.println((
        (!NULL.assignable(objClass) && !NULL.assignable(cloneableClass) &&
	 !NULL.assignable(J) && !NULL.assignable(I) &&
	 !NULL.assignable(C) && !NULL.assignable(S) &&
	 !NULL.assignable(ARRAY_INT) && !NULL.assignable(ARRAY_S) &&
	 !NULL.assignable(ARRAY_C) && !NULL.assignable(NULL)) 
	  + " : testing null")
			      );


    // inter type kind incompatibility
    // primitive types & assignability
    //
    System.out.println((
        (!longT.assignable(objClass) && !longT.assignable(cloneableClass) &&
	 !longT.assignable(J) && !longT.assignable(I) &&
	 !longT.assignable(C) && !longT.assignable(S) &&
	 !longT.assignable(ARRAY_INT) && !longT.assignable(ARRAY_S) &&
	 !longT.assignable(ARRAY_C) && !longT.assignable(NULL)) 
	  + " : testing inter type kind incompatibility (1)")
			      );


    // Checks the reverse direction of the previous line: no class, interface, array or null type
    // is expected to accept a long, just as long accepts none of them.
    System.out.println((
        (!objClass.assignable(longT) && !cloneableClass.assignable(longT) &&
	 !J.assignable(longT) && !I.assignable(longT) &&
	 !C.assignable(longT) && !S.assignable(longT) &&
	 !ARRAY_INT.assignable(longT) && !ARRAY_S.assignable(longT) &&
	 !ARRAY_C.assignable(longT) && !NULL.assignable(longT)) 
	  + " : testing inter type kind incompatibility (2)")
			      );
    


    // dumping the symbol table
    System.out.println("");
    System.out.println("-- Dumping the symbol table --");
    System.out.println("");

  } // test9


}
