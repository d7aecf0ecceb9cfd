package ORG.torvodex.adl.compiler.c;

import java.io.File;

import ORG.torvodex.adl.AdltRun;

import junit.framework.TestCase;

/**
 * adlt -c on a specification and on a test description of a bounded counter, run as a user runs
 * it, and on a specification with a mistake.
 */
public class CJobTest extends TestCase {

    private static final String HEADER =
	"#ifndef COUNTER_H\n"
	+ "#define COUNTER_H\n"
	+ "#ifdef __cplusplus\nextern \"C\" {\n#endif\n"
	+ "typedef struct { int value; int max; } Counter;\n"
	+ "Counter *counter_new(int max);\n"
	+ "void counter_free(Counter *c);\n"
	+ "int counter_value(Counter *c);\n"
	+ "int counter_max(Counter *c);\n"
	+ "int counter_inc(Counter *c); /* 0, or -1 when full */\n"
	+ "void counter_reset(Counter *c);\n"
	+ "extern int counter_log[4];\n"
	+ "Counter *counter_copy(Counter *c, int steps[]);\n"
	+ "Counter counter_at(int k);\n"
	+ "__extension__ typedef long long counter_big;\n"
	+ "extern int counter_print(const char *__restrict f, __builtin_va_list a) __attribute__ ((__format__ (__printf__, 1, 0)));\n"
	+ "static __inline int counter_zero(void) { return 0; }\n"
	+ "char * const *counter_names(Counter *c);\n"
	+ "int counter_room(Counter *c, int k);\n"
	+ "#ifdef __cplusplus\n}\n#endif\n"
	+ "#endif\n";

    private static final String SPEC =
	"#include \"counter.h\"\n"
	+ "enum counter_lvl { LOW, HIGH };\n"
	+ "adl class counter {\n"
	+ "  inline int none() { counter_zero() == 0; }\n"
	+ "  inline int below_max(Counter *c) { counter_value(c) <= counter_max(c); }\n"
	+ "  inline int small(int k) { k * 2 < 4; }\n"
	+ "  inline int valid(Counter *c) { c->max > 0; counter_value(c) >= 0; }\n"
	+ "  inline int inrange(int k) { if (k > 0) { k < 100; } }\n"
	+ "  int counter_inc(Counter *c) semantics {\n"
	+ "    normal = return == 0;\n"
	+ "    abnormal = return != 0;\n"
	+ "    define int before = @counter_value(c);\n"
	+ "    define int fits = before >= 0 && counter_max(c) > 0;\n"
	+ "    normal ==> counter_value(c) == before + 1;\n"
	+ "    [full] abnormal ==> unchanged(counter_value(c));\n"
	+ "    abnormal <=> before == counter_max(c);\n"
	+ "    tagged(slow) below_max(c);\n"
	+ "    normal ==> counter_value(c) > 0 && counter_value(c) <= counter_max(c) && fits;\n"
	+ "    return == 0 || return == -1 || !fits;\n"
	+ "    forall (int i : ADL_int_range(0, 0)) { before < counter_max(c) ? 1 : 0 <:> return == -1; }\n"
	+ "    epilog { counter_log[0] = before; }\n"
	+ "  }\n"
	+ "  void counter_reset(Counter *c) semantics {\n"
	+ "    define int *log = @counter_log;\n"
	+ "    counter_value(c) == 0;\n"
	+ "    if (counter_max(c) > 0) { below_max(c); }\n"
	+ "    forall (int i : ADL_int_range(0, 2)) { counter_max(c) > i; }\n"
	+ "    forall (int i : ADL_int_range(0, 2)) { counter_max(c) > i ==> counter_value(c) == 0; i >= 0; }\n"
	+ "    forall (int i : ADL_int_range(0, 2)) { i > 0 ==> i > 1 ? counter_max(c) > 1 : 1; }\n"
	+ "    unchanged(c, counter_max(c), c->max);\n"
	+ "    if (valid(c)) { counter_max(c) > 0; }\n"
	+ "  }\n"
	+ "  int counter_max(Counter *c) semantics {\n"
	+ "    normal = return > 0;\n"
	+ "    define int ok = inrange(return);\n"
	+ "    if (inrange(return)) { ok; }\n"
	+ "    forall (int i : ADL_int_range(0, return)) { counter_value(c) > i <=> return == i; }\n"
	+ "  }\n"
	+ "  Counter *counter_copy(Counter *c, int steps[]) semantics {\n"
	+ "    normal = !c || below_max(c);\n"
	+ "    define int over = !below_max(c) && valid(c);\n"
	+ "    define int far = none() && small(c->max + 1);\n"
	+ "    return->max == c->max && return[0].value == steps[0];\n"
	+ "    below_max(return);\n"
	+ "    valid(return);\n"
	+ "    !return == 0 && steps[(unsigned long) c->max - 1] >= 0;\n"
	+ "    &c->max != &return->value && (1ul << c->max) > 0;\n"
	+ "    if (c) { c ? c || &c->max : 0; }\n"
	+ "    forall (int i : ADL_int_range(0, c->max > 0 ? 1 : 0)) { sizeof return->max <= sizeof(long); }\n"
	+ "  }\n"
	+ "  Counter counter_at(int k) semantics { normal ==> return.max >= k; }\n"
	+ "  inline int safe(Counter *c) { if (c) { c->max > 0; } }\n"
	+ "  inline Counter *self(Counter *q, int k) { q; }\n"
	+ "  inline int both(Counter *q, int ok) { ok && counter_value(q) >= 0; }\n"
	+ "  int counter_room(Counter *c, int k) semantics {\n"
	+ "    self(c, 0)[k].max == counter_max(c);\n"
	+ "    both(c, small(k));\n"
	+ "    ((char) k + (unsigned char) k) % 2 >= 0;\n"
	+ "  }\n"
	+ "  void counter_free(Counter *c) semantics { safe(c); counter_log + 1 != &counter_log[1] && (c ? \"ab\" : \"c\") != 0; }\n"
	+ "  extern int counter_value(Counter *c) semantics { return >= LOW; }\n"
	+ "  char * const *counter_names(Counter *c) semantics {\n"
	+ "    normal = return; !return == 0; return != 0 ==> return[0] != 0; return;\n  }\n"
	+ "}\n";

    private static final String TEST =
	"#include \"counter.h\"\n"
	+ "typedef int counter_step;\n"
	+ "use counter;\n"
	+ "tdd class counter_test {\n"
	+ "  int LIMIT = 2;\n"
	+ "  static const int TOP = 3;\n"
	+ "  dataset int steps = { 0 .. 1 } + { LIMIT };\n"
	+ "  factory Counter *fresh() { return counter_new(LIMIT); }\n"
	+ "  relinquish (Counter *c) { ADL(counter_reset(c)); counter_free(c); }\n"
	+ "  dataset Counter *counters = fresh();\n"
	+ "  factory Counter *sized(char *label, long max) { return counter_new(max); }\n"
	+ "  relinquish () { tdd_assert(\"kept\", LIMIT > 0); }\n"
	+ "  factory void setup(int k) { } relinquish (int x) { }\n"
	+ "  dataset Counter *spares = sized(\"spare\", { 2 }) + sized({ \"a\" } + \"b\", 1);\n"
	+ "  dataset Counter *wide = sized(\"w\", LIMIT - 1);\n"
	+ "  dataset int top = LIMIT;\n"
	+ "  int bump(Counter *c, int n) {\n"
	+ "    int i, *log = counter_log;\n"
	+ "    log += n;\n"
	+ "    for (i = 0; i < n; i++)\n"
	+ "      ADL(counter_inc(c));\n"
	+ "    return counter_value(c);\n"
	+ "  }\n"
	+ "  test fill (Counter *c : counters, int n : steps) {\n"
	+ "    tdd_assert(\"counter grew\", bump(c, n) == n);\n"
	+ "    tdd_assert(\"within the limit\", n <= LIMIT);\n"
	+ "    ADL(counter_max(counter_new(LIMIT)));\n"
	+ "  }\n"
	+ "  test ({ \"a\" }, 3) { ADL_printf(\"%d\\n\", LIMIT); ADL(LIMIT); }\n"
	+ "  factory Counter one() { return *counter_new(1); }\n"
	+ "  factory Counter same(Counter k) { return k; }\n"
	+ "  test whole (Counter k : same(one())) { tdd_assert(\"k\", k.max > 0); }\n"
	+ "}\n";

    private AdltRun run;

    protected void setUp() throws Exception {
	run = new AdltRun(new File("target/test/cjob/" + getName()));
	run.write("counter.h", HEADER);
	run.write("counter.adl", SPEC);
    }

    private void assertHas(String text, String part) {
	assertTrue(part + " in:\n" + text, text.indexOf(part) >= 0);
    }

    public void testSpecification() throws Exception {
	assertEquals(run.output, 0, run.adlt(new String[] { "-c", "counter.adl" }));
	String aco = run.read("adltest/counterACO.c");
	assertHas(aco, "#include \"counter.h\"");
	assertHas(aco, "int ADL_counterACO_counter_inc(Counter *c)");
	assertHas(aco, "__ADL_return = counter_inc(c);");
	assertHas(aco, "void ADL_counterACO_counter_reset(Counter *c)");
	// @ of an array is saved in a pointer to its elements
	assertHas(aco, "int* __ADL_savTmp_0;");
	// the binding takes the value saved before the call
	assertHas(aco, "__ADL_savTmp_0 = counter_value(c);");
	assertHas(aco, "int before = __ADL_savTmp_0;");
	// a method's epilogue may read its bindings
	assertHas(aco, "counter_log[0] = before;");
	// P ==> Q is !P || Q: Q is computed only where !P is false
	assertHas(aco, "int __ADL_tmp_3 = (__ADL_tmp_1 ? 0 : counter_value(__ADL_tmp_2));");
	// each assertion is checked
	assertHas(aco, "ADL_assertionStart(\"normal ==> counter_value ( c ) == before + 1\")");
	assertHas(aco, "ADL_assertionStart(\"[ full ] abnormal ==> unchanged ( counter_value ( c ) )\")");
	assertHas(aco, "ADL_assertionStart(\"abnormal <=> before == counter_max ( c )\")");
	assertHas(aco, "Tagged assertion (Untestable)");
	assertHas(aco, "ADL_assertionStart(\"counter_value ( c ) == 0\")");
	assertHas(aco, "if (counter_max(c) > 0)");
	assertHas(aco, "counter_value ( c ) <= counter_max ( c )");
	assertHas(aco, "for (int i = 0; tddRes && (i <= 2); i++)");
	// the given normal is assigned before the abnormal derived from it
	assertHas(aco, "normal = __ADL_return > 0;\n      abnormal = !normal;");
	assertHas(aco, "for (int i = 0; tddRes && (i <= __ADL_return); i++)");
	assertHas(aco, "tddRes = (counter_value(c) > i) == (__ADL_return == i);");
	// && and || before the first assertion
	assertHas(aco, "int fits = before >= 0 && counter_max(c) > 0;");
	// a third part of && or || is computed only where the two before it let C reach it
	assertHas(aco, "int __ADL_tmp_11 = (__ADL_tmp_1 ? 0 : (__ADL_tmp_5 ? (__ADL_tmp_10 ? fits : 0) : 0));");
	assertHas(aco, "int __ADL_tmp_7 = (__ADL_tmp_2 ? 0 : (__ADL_tmp_6 ? 0 : fits));");
	assertHas(aco, "ADL_printf(\"unchanged ( c , counter_max ( c ) , c -> max )\\t-> %s\", ADL_Print_Int(__ADL_tmp_10));");
	// without temporaries, the parts keep their grouping
	assertHas(aco, "tddRes = (!(counter_max(c) > i) || counter_value(c) == 0) && (i >= 0);");
	assertHas(aco, "tddRes = !(i > 0) || (i > 1 ? counter_max(c) > 1 : 1);");
	assertHas(aco, "(!abnormal || !(__ADL_return == -1) || (before < counter_max(c) ? 1 : 0));");
	// an unsized array parameter; -> and [ ] after return; return given to an inline
	assertHas(aco, "Counter *ADL_counterACO_counter_copy(Counter *c, int steps[])");
	assertHas(aco, "int __ADL_tmp_1 = __ADL_tmp_0->max;");
	assertHas(aco, "Counter* __ADL_tmp_0 = __ADL_return;\n      int __ADL_tmp_1 = counter_value(__ADL_tmp_0);");
	// ! gives an int; an unsigned long with an int stays an unsigned long, so it indexes
	assertHas(aco, "int __ADL_tmp_1 = !__ADL_tmp_0;");
	assertHas(aco, "unsigned long __ADL_tmp_6 = (__ADL_tmp_3 ? (unsigned long) __ADL_tmp_4 - __ADL_tmp_5 : 0);");
	// & takes the address of the field itself; << has the type of its left operand
	assertHas(aco, "int* __ADL_tmp_0 = &c->max;");
	assertHas(aco, "unsigned long __ADL_tmp_5 = (__ADL_tmp_2 ? __ADL_tmp_3 << __ADL_tmp_4 : 0);");
	// a pointer is a condition; || of two pointers gives an int
	assertHas(aco, "int __ADL_tmp_3 = (__ADL_tmp_0 ? __ADL_tmp_1 || __ADL_tmp_2 : 0);");
	// a bound is one operand of <=; sizeof's operand is not computed, but return is named in it
	assertHas(aco, "for (int i = 0; tddRes && (i <= (c->max > 0 ? 1 : 0)); i++)\n         tddRes = sizeof(__ADL_return->max) <= sizeof(long);");
	// an inline in a classification or a binding is one parenthesized operand, without temporaries
	assertHas(aco, "normal = !c || (counter_value(c) <= counter_max(c));");
	assertHas(aco, "int over = !(counter_value(c) <= counter_max(c)) && ((c->max > 0) && (counter_value(c) >= 0));");
	// -> through an inline's parameter reads the argument
	assertHas(aco, "int __ADL_tmp_0 = __ADL_return->max;");
	// an inline without parameters is its own; an argument stays one operand; an if condition
	assertHas(aco, "int far = (counter_zero() == 0) && ((c->max + 1) * 2 < 4);");
	assertHas(aco, "if (((c->max > 0) && (counter_value(c) >= 0)))");
	// an inline whose body is an if, as a binding's value or an if condition, is one expression
	assertHas(aco, "int ok = (__ADL_return > 0 ? __ADL_return < 100 : true);");
	assertHas(aco, "if ((__ADL_return > 0 ? __ADL_return < 100 : true))");
	// a struct returned by value starts as { 0 }; under ==> its default is (T) { 0 }
	assertHas(aco, "Counter __ADL_return = { 0 };");
	assertHas(aco, "Counter __ADL_tmp_2 = (__ADL_tmp_1 ? (Counter) { 0 } : __ADL_return);");
	// an inline's second assertion is computed where the first holds, an if's part where it is reached
	assertHas(aco, "Counter* __ADL_tmp_3 = (__ADL_tmp_2 ? __ADL_return : 0);");
	assertHas(aco, "int __ADL_tmp_1 = (__ADL_tmp_0 ? c->max : 0);");
	// the C declarations before the adl class
	assertHas(aco, "#include \"ADLTest.h\"\nenum counter_lvl { LOW, HIGH };");
	// the result's local has no storage class
	assertHas(aco, "extern int ADL_counterACO_counter_value(Counter *c)\n{\n   int __ADL_return = 0;");
	// each pointer level of the result keeps its own qualifier
	assertHas(aco, "char *const *__ADL_return = 0;");
	// the constant 0 against a pointer is a null pointer of its type, also where it is guarded
	assertHas(aco, "char* __ADL_tmp_7 = 0;");
	// a pointer taken as a truth value is not cut to an int
	assertHas(aco, "normal = !!(__ADL_return);");
	assertHas(aco, "tddRes = !!(__ADL_tmp_0);");
	// after an inline's body, its formals are the caller's names again: in the suffixes of its
	// call, and in an inline that takes another inline's call as its argument
	assertHas(aco, "Counter* __ADL_tmp_0 = c;\n      int __ADL_tmp_1 = k;");
	assertHas(aco, "Counter* __ADL_tmp_5 = (__ADL_tmp_4 ? c : 0);");
	// an array or a string is compared, added to and chosen by ?: as a pointer to its elements
	assertHas(aco, "int* __ADL_tmp_0 = counter_log;\n      int __ADL_tmp_1 = 1;");
	// char and short operands are promoted to int: a sum of a char and an unsigned char is an int
	assertHas(aco, "int __ADL_tmp_2 = (char) __ADL_tmp_0 + (unsigned char) __ADL_tmp_1;");
    }

    public void testTestDescription() throws Exception {
	run.write("counter_test.tdd", TEST);
	assertEquals(run.output, 0, run.adlt(new String[] { "-c", "-dev", "-noinc", "counter_test.tdd" }));
	assertHas(run.read("adltest/counter_testTDD.c"), "ADL_counterACO_counter_inc(c);");
	assertHas(run.read("adltest/counter_test_CST.h"), "typedef int counter_step;\n\nstatic int counter_test_LIMIT = 2;");
	// a constant's own storage class is the static
	assertHas(run.read("adltest/counter_test_CST.h"), "\nstatic const int counter_test_TOP = 3;");
	assertHas(run.read("adltest/S_counter_test_steps.c"), "ADL_LiteralAddRangeValues(set_p1, (long) 0, (long) 1);");
	assertHas(run.read("adltest/S_counter_test_counters.c"), "F_counter_test_fresh(\"counters\")");
	String fresh = run.read("adltest/F_counter_test_fresh.c");
	assertHas(fresh, "static int relinquish_fresh(Counter *c)");
	// a factory's body and relinquish call the ACO and read the unit's constants
	assertHas(fresh, "return counter_new(counter_test_LIMIT);");
	assertHas(fresh, "#include \"counterACO.c\"");
	assertHas(fresh, "ADL_counterACO_counter_reset(c);");
	String directive = run.read("adltest/D_counter_test_fill.c");
	assertHas(directive, "Counter *c = *((Counter *(*)) paramValues[0]);");
	assertHas(directive, "tdd_assert(\"counter grew\", bump(c, n) == n);");
	// a field is the unit's constant
	assertHas(directive, "tdd_assert(\"within the limit\", n <= counter_test_LIMIT);");
	assertHas(directive, "ADL_counterACO_counter_max(counter_new(counter_test_LIMIT));");
	// a factory's argument has the type of its parameter, converted whole
	assertHas(run.read("adltest/S_counter_test_wide.c"), "set_p2_temp = (long) (counter_test_LIMIT - 1);");
	assertHas(run.read("adltest/S_counter_test_top.c"), "set = ADL_LiteralSetInit(\"top\", intT, NULL, 0);");
	assertHas(run.read("adltest/Makefile"), "D_counter_test_fill: FORCE");
	String mk = run.read("adltest/counter_test.mk");
	assertHas(mk, "TARGET1 = D_counter_test_fill");
	// -dev: the rules that regenerate the code
	assertHas(mk, "counterACO.c : ../counter.adl");
	assertHas(mk, "counterACO.c counter_test_CST.h");
	// a string given to a factory, alone or in a concatenation, is kept in a char pointer
	String spares = run.read("adltest/S_counter_test_spares.c");
	assertHas(spares, "char* set_p1_p1_temp;");
	assertHas(spares, "char* set_p2_p1_p2_temp;");
	assertHas(spares, "long set_p1_p2_temp;");
	assertHas(spares, "set_p1_p2 = ADL_LiteralSetInit(\"anonymous\", longT, NULL, 0);");
	// a domain without a variable; ADL_printf takes values after its format
	String anonymous = run.read("adltest/D_counter_test_directive_2.c");
	assertHas(anonymous, "char* elt_p1_temp;");
	assertHas(anonymous, "ADL_printf(\"%d\\n\", counter_test_LIMIT);");
	// ADL of a name alone is no call: the name is kept
	assertHas(anonymous, " counter_test_LIMIT;");
	// a relinquish without a parameter is given no object
	assertHas(run.read("adltest/F_counter_test_sized.c"), "status = relinquish_sized(elt0, elt1);");
	// a void factory keeps no value, and its relinquish is called as it is declared
	String setup = run.read("adltest/F_counter_test_setup.c");
	assertTrue(setup, setup.indexOf("void val;") < 0);
	assertHas(setup, "static int relinquish_setup(int k)");
	// ... and its body is checked: a field is the unit's constant
	assertHas(run.read("adltest/F_counter_test_sized.c"), "tdd_assert(\"kept\", counter_test_LIMIT > 0);");
	// a struct is printed through its address
	assertHas(run.read("adltest/D_counter_test_whole.c"), "ADL_Print_Pointer(&k)");
	assertHas(run.read("adltest/F_counter_test_same.c"), "ADL_Print_Pointer(&elt0)");
	// -noinc: the directive's own block too
	assertHas(run.read("adltest/tet_scen"), "\nD_counter_test_fill\n\t/D_counter_test_fill");
	// a run from elsewhere (as -dev's rules run) keeps one block per tdd; the tet_scen of
	// another folder takes nothing of the one read before it
	run.write("adltest/tet_scen", "all\nmine\n\t/mine\n");
	run.write("b/counter.h", HEADER);
	run.write("b/counter_test.tdd", TEST);
	new File(run.dir, "b/adltest/tet_scen").delete();
	assertEquals(run.output, 0, run.adlt(new String[] { "-c", "-scen", "counter_test.tdd", "./counter_test.tdd",
							    "b/counter_test.tdd" }));
	String scen = run.read("adltest/tet_scen");
	assertEquals(scen, scen.indexOf("/D_counter_test_fill"), scen.lastIndexOf("/D_counter_test_fill"));
	assertEquals(-1, run.read("b/adltest/tet_scen").indexOf("mine"));
    }

    public void testUndeclaredFunction() throws Exception {
	run.write("bad.adl",
	    "#include \"counter.h\"\n"
	    + "adl class bad {\n"
	    + "  int counter_inc(Counter *c) semantics {\n"
	    + "    counter_size(c) == 0;\n"
	    + "    if (c->size) { 1; }\n"
	    + "    return->max == 1 && return[0] == 1;\n"
	    + "  }\n"
	    + "}\n");
	run.write("bad.tdd", "#include \"counter.h\"\ntdd class bad {\n  test t () { return 1; }\n}\n");
	run.write("sub/broken.h", "#include \"../counter.h\"\nint counter_bad(int x) int;\n");
	run.write("worse.adl", "#include \"sub/broken.h\"\nadl class worse {\n}\n");
	// a nested quantifier, which the translator refuses
	run.write("nest.adl", "#include \"counter.h\"\nadl class nest {\n  int counter_inc(Counter *c) semantics {\n"
	    + "    forall (int a : ADL_int_range(0, 1)) { forall (int b : ADL_int_range(0, 1)) { a <= b; } }\n  }\n}\n");
	assertEquals(run.output, 2, run.adlt(new String[] { "-v", "-c", "bad.adl", "bad.tdd", "nest.adl", "counter.adl", "worse.adl" }));
	// an error in an included header names the header and its line
	assertHas(run.output, "sub/broken.h:2: Encountered \"int\" at line 2");
	assertHas(run.output, "bad.adl:4: function counter_size undeclared");
	assertHas(run.output, "bad.adl:5: Illegal use of ADL If statement: can not convert <no type> to bool.");
	assertHas(run.output, "bad.adl:6: invalid type argument of ->");
	assertHas(run.output, "bad.adl:6: subscripted value is neither array nor pointer");
	// a test returns nothing
	assertHas(run.output, "bad.tdd:3: incompatible type for return: can't convert int to void");
	assertHas(run.output, "nest.adl:4: No quantified assertion in nested assertion group");
	// the errors of one file, or a spec the translator refuses, do not fail the next
	assertHas(run.output, "generating ./adltest/counterACO.c");
    }
}
