/*
 * Checks adlt -doc end to end for the C, C++ and Java bindings. Each test writes headers or
 * compiled classes, ADL specifications, TDD descriptions and .nld dictionaries into a directory of
 * its own. It then runs the tool through AdltRun and searches the SGML documents it writes for
 * expected phrases and markup. document() is the shared step: it requires exit status 0, reads the
 * named document and requires every phrase in it. The last three tests skip bin/adlt and start the
 * Prolog NL engine, or the Adlt class, directly, against a private home holding a copy or altered
 * copy of nl_rules.
 */
package ORG.torvodex.adl;

import java.io.File;

import junit.framework.TestCase;

/**
 * adlt -doc: the ACO and TDD documents phrased by the NL engine from the .nld dictionary, for
 * each binding, and a run without a Prolog.
 */
public class DocJobTest extends TestCase {

    /**
     * Declares the struct, functions and enum that C_SPEC and C_TEST refer to. The variadic
     * counter_log gives the "..." parameter that testC expects as an empty-typed param. Mode
     * supplies the enumerator ONE for the modes dataset.
     */
    private static final String C_HEADER =
	"typedef struct { int value; int max; } Counter;\n"
	+ "Counter *counter_new(int max); void counter_free(Counter *c);\n"
	+ "int counter_value(Counter *c); int counter_max(const Counter *c); int counter_inc(Counter *c);\n"
	+ "int counter_log(Counter *c, ...); int counter_skip(Counter *c, unsigned n); enum Mode { ONE, TWO };\n";
    /**
     * Each assertion drives a phrasing rule that testC checks. The inline below_max is phrased
     * through its dictionary noun. Nested subtraction keeps its parentheses ("before minus 1"),
     * and <:> becomes "if the call ends abnormally". The spec also covers address-of a
     * dereference, a pointer cast, hex and char literals and a nested conditional. The string
     * inside counter_log contains "?-", the NL engine's prompt, and must still come through
     * intact.
     */
    private static final String C_SPEC =
	"#include \"counter.h\"\n"
	+ "adl class counter {\n"
	+ "  inline int below_max(Counter *c) { counter_value(c) <= counter_max(c); }\n"
	+ "  int counter_inc(Counter *c) semantics {\n"
	+ "    normal = return == 0;\n"
	+ "    define int before = @counter_value(c);\n"
	+ "    normal ==> counter_value(c) == before + 1;\n"
	+ "    below_max(c);\n"
	+ "    counter_value(c) - (before - 1) == 2;\n"
	+ "    before == counter_max(c) <:> return == 1;\n"
	+ "  }\n"
	+ "  int counter_max(const Counter *c) semantics { return > 0; return == c->max; c == &*c; return >= +1;\n"
	+ "    return != 0x1F && return != 'x'; c != (Counter *) 0; return > 0 ? return > 1 ? 1 : 2 : 3; }\n"
	+ "  int counter_log(Counter *c, ...) semantics { return >= 0; return != '?'; counter_log(c, \"a?- b\") >= 0; }\n"
	+ "  int counter_skip(Counter *c, unsigned n) semantics { return >= 0; }\n"
	+ "}\n";
    /**
     * The TDD unit covers constants initialised by a conditional, a string, 9UL and both sizeof
     * forms. It has a dataset joining a range and a set, an enum dataset, and a factory with its
     * relinquish. The helpers grown and self are called from the test, so each gets a testfunction
     * entry in counter_testTDD.sgml.
     */
    private static final String C_TEST =
	"#include \"counter.h\"\n"
	+ "use counter;\n"
	+ "tdd class counter_test {\n"
	+ "  int LIMIT = 2, PICK = 2 > 1 ? 1 : 2;\n"
	+ "  char *TAG = \"full\"; unsigned long BIG = 9UL;\n"
	+ "  unsigned int SZ = sizeof LIMIT, SZ2 = sizeof(long);\n"
	+ "  dataset int steps = { 0 .. 1 } + { LIMIT }; dataset enum Mode modes = ONE;\n"
	+ "  factory Counter *fresh() { return counter_new(3); }\n"
	+ "  relinquish (Counter *c) { counter_free(c); }\n"
	+ "  dataset Counter *counters = fresh();\n"
	+ "  int grown(Counter *c) { return counter_value(c) >= 0; }\n"
	+ "  Counter *self(Counter *c) { return c; }\n"
	+ "  test fill (Counter *c : counters, int n : steps) {\n"
	+ "    tdd_assert(\"counter grew\", grown(c)); ADL(counter_inc(self(c)));\n"
	+ "  }\n"
	+ "}\n";
    /**
     * The entity line becomes an SGML <!ENTITY> declaration. Blocks nested under counter give
     * class, method and parameter descriptions. counter_value sits outside the class block, yet
     * its noun "the value of" c, with c phrased as "the counter", yields "the value of the
     * counter". The escaped quotes in counter_skip's entry must arrive as literal quotes around
     * counter.
     */
    private static final String C_DICT =
	"nld counter {\n"
	+ "  entity ADL \"Assertion Definition Language\";\n"
	+ "  counter {\n"
	+ "    description \"A counter that stops at its maximum.\";\n"
	+ "    below_max(Counter *c) { noun c \"is within its maximum\"; }\n"
	+ "    counter_inc(Counter *c) {\n"
	+ "      description \"Adds one unless the counter is full.\";\n"
	+ "      c { description \"The counter to increment.\"; }\n"
	+ "    }\n"
	+ "    counter_max(const Counter *c) { c { description \"The counter to read.\"; } }\n"
	+ "    counter_skip(Counter *c, unsigned n) { n { description \"The steps to skip.\"; } c { description \"The \\\"counter\\\".\"; } }\n"
	+ "  }\n"
	+ "  counter_value(Counter *c) { noun \"the value of\" c; arg c \"the counter\"; }\n"
	+ "}\n";

    /**
     * The C++ spec covers exception semantics via thrown, a reference parameter, and member access
     * through both . and ->. It also includes a static made() reached through an object, casts,
     * sizeof, constructor calls and new inside call arguments, and char escapes. testCpp checks
     * the phrase produced for each of these.
     */
    private static final String CPP_SPEC =
	"#include \"Counter.hh\"\n"
	+ "int helper(int x);\n"
	+ "adl class Counter {\n"
	+ "  void inc() throw (Overflow) semantics {\n"
	+ "    abnormal = thrown(Overflow);\n"
	+ "    normal ==> value() <= max();\n"
	+ "  }\n"
	+ "  bool same(const Counter &other) semantics { return <=> other.value() == value(); at(other.value()) == 0; other.made() >= 0; }\n"
	+ "  bool fits(Cell *b, Cell c) semantics { c.n == b->n; thrown() ==> return == false; b->n != 0x1F || c.n != 'x'; (char) c.n == 'x'; sizeof(Cell) > 0; }\n"
	+ "  bool caught(Overflow o) semantics { return == caught(Overflow()); marks(Mark(2)); keep(new Overflow()); }\n"
	+ "  int skip(unsigned n) semantics { return >= 0; n != '\\n' || n != '\\''; }\n"
	+ "}\n";
    /**
     * Constants appear both before and after datasets, so references to them are linked wherever
     * they are declared. pick is called twice in fill, so testCpp expects its testfunction entry
     * at least twice. self is called only inside ADL().
     */
    private static final String CPP_TEST =
	"#include \"Counter.hh\"\n"
	+ "tdd class CounterTest {\n"
	+ "  int STEP = 1, LOW = (int) 2.5;\n"
	+ "  factory Counter* fresh(int m) { return new Counter(m); }\n"
	+ "  relinquish (Counter* c) { delete c; }\n"
	+ "  dataset Counter* counters = fresh(3);\n"
	+ "  dataset int steps = { 1 .. 2 } + 5 + STEP;\n"
	+ "  int HIGH = -(STEP + 3), PICK = STEP > 0 ? 1 : 2;\n"
	+ "  const char *NAME = \"n\"; unsigned long BIG = 9UL;\n"
	+ "  unsigned int SZ = sizeof STEP, SZ2 = sizeof(long);\n"
	+ "  dataset int highs = { -1, (STEP * 2) }; dataset Mode modes = ONE;\n"
	+ "  bool grown(Counter* c) { return c->value() >= 0; }\n"
	+ "  int pick(Counter* c) { return 0; }\n"
	+ "  Counter* self(Counter* c) { return c; }\n"
	+ "  test fill (Counter* c : counters) {\n"
	+ "    tdd_assert(\"empty\", c->value() == 0);\n"
	+ "    int a[2]; a[0] = 0; tdd_assert(\"grew\", grown(c));\n"
	+ "    c->at(pick(c)); Counter d(2); d.at(pick(c));\n"
	+ "    ADL(c)->inc(); ADL(self(c))->inc();\n"
	+ "    Cell k; k.n = STEP;\n"
	+ "  }\n"
	+ "}\n";
    /**
     * value() has both a noun and a verb, and the noun is what the phrases use. skip's description
     * follows its parameter block, checking that the order of entries inside a method block does
     * not matter.
     */
    private static final String CPP_DICT =
	"nld Counter {\n"
	+ "  Counter {\n"
	+ "    description \"A counter that stops at its maximum.\";\n"
	+ "    inc() { verb \"increment the counter\"; description \"Adds one; throws Overflow when full.\"; }\n"
	+ "    value() { noun \"the value of the counter\"; verb \"counts\"; }\n"
	+ "    max() { noun \"the maximum of the counter\"; }\n"
	+ "    same(const Counter &other) { other { description \"The other counter.\"; } }\n"
	+ "    skip(unsigned n) { n { description \"The steps to skip.\"; } description \"Skips \\\"n\\\" steps.\"; }\n"
	+ "  }\n"
	+ "}\n";

    /**
     * The forall domain ADL_int_range(1, max()) must be phrased with max()'s dictionary noun
     * inside the <domain> element.
     */
    private static final String JAVA_SPEC =
	"import demo.*;\n"
	+ "adl class Counter {\n"
	+ "  void inc() throws IllegalStateException semantics {\n"
	+ "    abnormal = thrown(IllegalStateException);\n"
	+ "    normal ==> value() <= max();\n"
	+ "  }\n"
	+ "  boolean same(Counter other) semantics { return <=> other.value() == value(); (char) max() == 'x';\n"
	+ "    forall (int k : ADL_int_range(1, max())) { k > 0; } }\n"
	+ "}\n";
    /**
     * The relinquish body is empty, and the sizes dataset holds a method call, which testJava
     * expects rendered as written.
     */
    private static final String JAVA_TEST =
	"import demo.*;\n"
	+ "tdd class CounterTest {\n"
	+ "  int STEP = 1, NEG = -(STEP + 1);\n"
	+ "  factory Counter fresh(int m) { return new Counter(m); }\n"
	+ "  relinquish (Counter c) { }\n"
	+ "  dataset Counter counters = fresh(3);\n"
	+ "  dataset int sizes = { Math.max(1, 2) };\n"
	+ "  test fill (Counter c : counters) {\n"
	+ "    tdd_assert(\"empty\", c.value() == 0);\n"
	+ "  }\n"
	+ "}\n";
    /**
     * Keyed by the qualified name demo.Counter, matching the classid that testJava expects in the
     * class header.
     */
    private static final String JAVA_DICT =
	"nld Counter {\n"
	+ "  demo.Counter {\n"
	+ "    description \"A counter that stops at its maximum.\";\n"
	+ "    inc() { verb \"increment the counter\"; description \"Adds one; throws IllegalStateException when full.\"; }\n"
	+ "    value() { noun \"the value of the counter\"; }\n"
	+ "    max() { noun \"the maximum of the counter\"; }\n"
	+ "    same(Counter other) { other { description \"The \\\"other\\\" counter.\"; } }\n"
	+ "  }\n"
	+ "}\n";

    /**
     * Replaced in setUp before every test, so no state carries between tests.
     */
    private AdltRun run;

    /**
     * Each test gets a directory under target/doc named after the test method. Files left there by
     * an earlier run of the same test stay, since AdltRun only creates directories.
     */
    protected void setUp() throws Exception {
	run = new AdltRun(new File("target/doc/" + getName()));
    }

    /** Runs adlt -doc and checks that the document holds each phrase. */
    private String document(String[] args, String name, String[] phrases) throws Exception {
	// adlt's combined output is the failure message, so a non-zero status shows what the tool
	// printed.
	assertEquals(run.output, 0, run.adlt(args));
	// The name is relative to the run directory; a missing document throws IOException and fails
	// the test.
	String sgml = run.read(name);
	// This is a plain substring search, so a phrase must match the markup exactly. A leading > or
	// trailing < in a phrase pins it to the start or end of an element's text.
	for (int i = 0; i < phrases.length; i++)
	    assertTrue(phrases[i] + " in " + sgml, sgml.indexOf(phrases[i]) >= 0);
	return sgml;
    }

    /**
     * The dictionary comes first in the argument list, before the spec and TDD files it phrases.
     */
    public void testC() throws Exception {
	run.write("counter.h", C_HEADER);
	run.write("counter.adl", C_SPEC);
	run.write("counter_test.tdd", C_TEST);
	run.write("counter.nld", C_DICT);
	String[] args = { "-doc", "-c", "counter.nld", "counter.adl", "counter_test.tdd" };
	// The ACO document is named after the spec's class, counter. For example, counter_value(c) -
	// (before - 1) == 2 must read "the value of the counter minus (before minus 1) is 2".
	document(args, "counterACO.sgml", new String[] {
	    "<!ENTITY ADL \"Assertion Definition Language\">",
	    "A counter that stops at its maximum.", "Adds one unless the counter is full.",
	    "The counter to increment.", "The counter to read.", "the value of the counter", "is within its maximum",
	    "the value of the counter minus (before minus 1) is 2",
	    "; if the call ends abnormally and the result is 1, then before is",
	    "<param type=\"Counter*\" name=\"c\"></param>", "the result is max of c",
	    "c is the address of the value pointed to by c", "the result is at least 1<",
	    "the result is not 0x1F and the result is not 'x'<", "c is not Counter* 0<",
	    ">if the result is greater than 0 then if the result is greater than 1 then 1 otherwise 2 otherwise 3<",
	    "<param type=\"\" name=\"...\"></param>", ">the result is not '?'<", ">counter_log(c, \"a?- b\") is at least 0<", "The steps to skip.",
	    ">The \"counter\".<" });
	// The TDD document is named after the tdd class counter_test.
	String tdd = run.read("counter_testTDD.sgml");
	assertTrue(tdd, tdd.indexOf("<constant name=\"LIMIT\" type=\"int\">") >= 0);
	assertTrue(tdd, tdd.indexOf("<init>\"full\"</init>") >= 0 && tdd.indexOf("tdd_assert(\"counter grew\"") >= 0);
	assertTrue(tdd, tdd.indexOf("<testfunction comment=\"grown\">(Counter*)</testfunction>") >= 0);
	assertTrue(tdd, tdd.indexOf("<testfunction comment=\"self\">(Counter*)</testfunction>") >= 0);
	assertTrue(tdd, tdd.indexOf("<nlindex>ONE</nlindex>") >= 0);	// an enumerator, not null
	assertTrue(tdd, tdd.indexOf("<init>9</init>") >= 0);	// 9UL without its suffix, not 9U
	// A reference to a constant becomes a link whose label is the TDD class and whose moniker is
	// TDD-CSTS.
	assertTrue(tdd, tdd.indexOf("<init>sizeof <link label=\"counter_test\" moniker=\"TDD-CSTS\">LIMIT</link></init>") >= 0);
	// The > in 2 > 1 appears as the character reference &#62;, with the spaces around it dropped.
	assertTrue(tdd, tdd.indexOf("<init>sizeof (long)</init>") >= 0 && tdd.indexOf("<init>2&#62;1 ? 1 : 2</init>") >= 0);
    }

    public void testCpp() throws Exception {
	// The header declares every type the spec and test use: Overflow for throw and thrown, Cell
	// for . and ->, Mark for a constructor call, and Mode for the enum dataset.
	run.write("Counter.hh", "class Overflow { }; struct Cell { int n; }; class Mark { public: Mark(int v); }; enum Mode { ONE, TWO };\n"
		  + "class Counter { public: Counter(int max); void inc() throw (Overflow); int value(); int max(); int at(int i); static int made();\n"
		  + "  bool same(const Counter &other); bool fits(Cell *b, Cell c); bool caught(Overflow o); bool marks(Mark m); bool keep(Overflow *o); int skip(unsigned n); };\n");
	run.write("Counter.adl", CPP_SPEC);
	run.write("CounterTest.tdd", CPP_TEST);
	run.write("Counter.nld", CPP_DICT);
	String[] args = { "-doc", "-cpp", "Counter.nld", "Counter.adl", "CounterTest.tdd" };
	// thrown() ==> ... must read "if an exception is thrown, then". new Overflow() must read
	// keep(Overflow()), with no new.
	document(args, "CounterACO.sgml", new String[] {
	    "A counter that stops at its maximum.", "Adds one; throws Overflow when full.", "The other counter.",
	    "the value of the counter is at most the maximum of the counter",
	    "the value of the counter of other is the value of the counter",
	    "n of c is n of b", "if an exception is thrown, then", ">at(the value of the counter of other) is 0<", ">made() of other is at least 0<", "n of b is not 0x1F or n of c is not 'x'<", ">char n of c is 'x'<", ">the size of Cell is greater than 0<", ">the result is caught(Overflow())<", ">marks(Mark(2))<", ">keep(Overflow())<", ">n is not '\\n' or n is not '\\''<", "The steps to skip.", ">Skips \"n\" steps.<" });
	String tdd = run.read("CounterTestTDD.sgml");
	assertTrue(tdd, tdd.indexOf("<aco>Counter</aco>") >= 0);
	assertTrue(tdd, tdd.indexOf("<constant name=\"STEP\" type=\"int\">") >= 0);
	assertTrue(tdd, tdd.indexOf("<init>(int) 2.5</init>") >= 0);
	// The dataset's text starts with its range and sums; the STEP link follows.
	assertTrue(tdd, tdd.indexOf("<nlindex>{ 1 .. 2 } + 5 + ") >= 0);
	// The counters dataset ends with a link to the factory followed by its argument " ( 3 )".
	assertTrue(tdd, tdd.indexOf("</link> ( 3 )</nlindex>") >= 0);
	String step = "<link label=\"CounterTest\" moniker=\"TDD-CSTS\">STEP</link>";
	// Every STEP reference inside an initialiser or dataset must be the same link, held in step.
	assertTrue(tdd, tdd.indexOf("<init>-(" + step + " + 3)</init>") >= 0);
	assertTrue(tdd, tdd.indexOf("<init>" + step + " &#62; 0 ? 1 : 2</init>") >= 0);
	assertTrue(tdd, tdd.indexOf("<init>sizeof " + step + "</init>") >= 0);
	assertTrue(tdd, tdd.indexOf("<init>sizeof (long)</init>") >= 0);
	assertTrue(tdd, tdd.indexOf("<nlindex>{ -1, (" + step + " * 2) }</nlindex>") >= 0);
	assertTrue(tdd, tdd.indexOf("<nlindex>ONE</nlindex>") >= 0);	// an enumerator (the document was lost)
	assertTrue(tdd, tdd.indexOf("<init>9</init>") >= 0);	// 9UL without its suffix, not 9U
	// The type attribute reads char* for the const char * declaration, and the string keeps its
	// quotes.
	assertTrue(tdd, tdd.indexOf("<constant name=\"NAME\" type=\"char*\">\n<init>\"n\"</init>") >= 0);
	assertTrue(tdd, tdd.indexOf("<testfunction comment=\"grown\">(Counter*)</testfunction>") >= 0);
	String pick = "<testfunction comment=\"pick\">(Counter*)</testfunction>";
	// A lastIndexOf different from indexOf proves at least two entries, one per call of pick in
	// fill.
	assertTrue(tdd, tdd.indexOf(pick) >= 0 && tdd.indexOf(pick) != tdd.lastIndexOf(pick));
	String self = "<testfunction comment=\"self\">(Counter*)</testfunction>";	// called inside ADL()
	assertTrue(tdd, tdd.indexOf(self) >= 0);
    }

    /**
     * demo.Counter is compiled into the run directory so that -incpath . lets adlt load it.
     */
    public void testJava() throws Exception {
	run.write("demo/Counter.java", "package demo;\n"
		  + "public class Counter {\n"
		  + "  private int count, limit;\n"
		  + "  public Counter(int max) { limit = max; }\n"
		  + "  public void inc() { if (count == limit) throw new IllegalStateException(); count++; }\n"
		  + "  public int value() { return count; }  public int max() { return limit; }\n"
		  + "  public boolean same(Counter o) { return o.value() == count; }\n"
		  + "}\n");
	// javac's exit status must be 0 before adlt runs on the class.
	assertEquals(0, run.run(new String[] { "javac", "demo/Counter.java" }));
	run.write("Counter.adl", JAVA_SPEC);
	run.write("CounterTest.tdd", JAVA_TEST);
	run.write("Counter.nld", JAVA_DICT);
	// Capped extends Counter, so its compile needs -cp . to find Counter's class file.
	run.write("demo/Capped.java", "package demo;\n"
		  + "public class Capped extends Counter { public Capped(int max) { super(max); } }\n");
	assertEquals(0, run.run(new String[] { "javac", "-cp", ".", "demo/Capped.java" }));
	run.write("Capped.adl", "import demo.*;\nadl class Capped inherits Counter {\n"
		  + "  void inc() throws IllegalStateException semantics { Counter.semantics; }\n}\n");
	// Capped.adl follows Counter.adl in the arguments, after the spec it inherits from.
	String[] args = { "-doc", "-java", "-incpath", ".", "Counter.nld", "Counter.adl", "Capped.adl",
			  "CounterTest.tdd" };
	// The class header carries the qualified classid demo.Counter, and the (char) cast is phrased
	// as "char".
	document(args, "CounterACO.sgml", new String[] {
	    "A counter that stops at its maximum.", "Adds one; throws IllegalStateException when full.",
	    "the value of the counter is at most the maximum of the counter",
	    "<classheader classid=\"demo.Counter\" supertype=\"public \">",
	    "the value of the counter of other is the value of the counter", ">char the maximum of the counter is 'x'<",
	    ">ADL_int_range(1, the maximum of the counter)</domain>", ">The \"other\" counter.<" });
	String tdd = run.read("CounterTestTDD.sgml");
	assertTrue(tdd, tdd.indexOf("<constant name=\"STEP\" type=\"int\">") >= 0);
	assertTrue(tdd, tdd.indexOf("<init>-(<link label=\"CounterTest\" moniker=\"TDD-CSTS\">STEP</link> + 1)</init>") >= 0);
	assertTrue(tdd, tdd.indexOf(">{ Math.max(1, 2) }<") >= 0);
	String capped = run.read("CappedACO.sgml");
	assertTrue(capped, capped.indexOf("<supersemantics supersuper=\"false\">Counter</supersemantics>") >= 0);
	// a class in a package of two parts takes its dictionary entry org.zoo.Lion
	run.write("org/zoo/Lion.java", "package org.zoo;\npublic class Lion { public int age() { return 3; } }\n");
	assertEquals(0, run.run(new String[] { "javac", "org/zoo/Lion.java" }));
	run.write("Lion.adl", "import org.zoo.*;\nadl class Lion { int age() semantics { age() > 0; } }\n");
	run.write("Lion.nld", "nld Lion { org.zoo.Lion { age() { noun \"the age of the lion\"; } } }\n");
	document(new String[] { "-doc", "-java", "-incpath", ".", "Lion.nld", "Lion.adl" }, "LionACO.sgml",
		 new String[] { ">the age of the lion is greater than 0<" });
    }

    /** A member of another class's dictionary block serves neither description nor noun; a superclass's does;
     *  a class's description and local links follow its name, not its file's. */
    public void testOtherClass() throws Exception {
	// Pot has the same members as Square but does not derive from Shape. Square's dictionary
	// entries must therefore not phrase Pot, while Shape's fill description must serve Square.
	run.write("Shapes.hh", "class Shape { public: void fill(); };\n"
		  + "class Square : public Shape { public: int edge; void grow(int k); int sides(); void fill(); };\n"
		  + "class Pot { public: int edge; void grow(int k); int sides(); };\n");
	run.write("Square.adl", "#include \"Shapes.hh\"\n"
		  + "adl class Square { void grow(int k) semantics { sides() == 4; } void fill() semantics { sides() > 0; } }\n");
	run.write("Pot.adl", "#include \"Shapes.hh\"\n"
		  + "adl class Pot { void grow(int k) semantics { sides() == 0; edge > 0; } }\n");
	run.write("Round.tdd", "#include \"Shapes.hh\"\ntdd class Ring { int R = 1; dataset int rs = { R }; }\n");
	run.write("Shapes.nld", "nld Shapes { Ring { description \"Rings & <b>.\"; } Shape { fill() { description \"Fills the shape.\"; } } Square {\n"
		  + "  grow(int k) { description \"Makes the square bigger.\"; }\n"
		  + "  sides() { noun \"the number of sides of the square\"; }\n"
		  + "  edge { noun \"the edge of the square\"; } } }\n");
	// One run documents two specs and a TDD file, each written to its own document.
	String[] args = { "-doc", "-cpp", "Shapes.nld", "Square.adl", "Pot.adl", "Round.tdd" };
	document(args, "SquareACO.sgml", new String[] { "Makes the square bigger.", "Fills the shape." });
	String pot = run.read("PotACO.sgml");
	// Without dictionary entries, Pot's members are phrased by their plain names.
	assertTrue(pot, pot.indexOf("sides() is 0") >= 0 && pot.indexOf("edge is greater than 0") >= 0);
	assertTrue(pot, pot.indexOf("Makes the square bigger.") < 0);
	String round = run.read("RoundTDD.sgml");	// a file named apart from its class
	// &, < and > in a dictionary description are escaped as character references in the class
	// entity.
	assertTrue(round, round.indexOf(">Rings &#38; &#60;b&#62;.</classentity>") >= 0);
	// The constant's link is labelled with the class name Ring, not the file name Round.
	assertTrue(round, round.indexOf("<link label=\"Ring\" moniker=\"TDD-CSTS\">R</link>") >= 0);
    }

    /** The NL engine gives the prompt after a line it cannot read, and answers the next one. */
    public void testUnreadableLine() throws Exception {
	// Two lines are piped into bin/pl with nl_rules loaded, and stderr is discarded. The first
	// line has an empty argument and cannot be read; the second asks for a plain 1.
	assertEquals(run.output, 0, run.run(new String[] { "sh", "-c",
	    "printf '%s\\n' \"xlate('ADL#Field'('n', , 'c') '>' 0, [], []).\" \"xlate(1, [], []).\" | "
	    + new File(AdltRun.home, "bin/pl") + " -f " + new File(AdltRun.home, "lib/nl/C/nl_rules") + " 2>/dev/null" }));
	// The engine prompts, fails on line one, prompts again, then answers 1 and prompts for more,
	// instead of stopping or skipping line two.
	assertTrue(run.output, run.output.startsWith("?- ?- >>>NL Answer>>>1<<<NL Answer<<<\n?- "));
    }

    /** An NL engine that pauses before each prompt is still read to its prompt (adlt hung). */
    public void testPausedPrompt() throws Exception {
	File home = new File(run.dir, "home");
	String rules = new String(java.nio.file.Files.readAllBytes(new File(AdltRun.home, "lib/nl/C/nl_rules").toPath()));
	// A flush and a 50 ms sleep go before every prompt write, so the prompt arrives after a pause.
	String paused = rules.replace("    write('?- '),", "    flush_output, sleep(0.05), write('?- '),");
	// If the pattern had not matched, paused would equal rules and the test would check nothing.
	assertFalse(rules.equals(paused));
	// Placed under home/lib/nl/C because adl.home below points at home.
	run.write("home/lib/nl/C/nl_rules", paused);
	run.write("counter.h", C_HEADER);
	run.write("counter.adl", C_SPEC);
	run.write("counter.nld", C_DICT);
	// timeout stops a hung run after 30 s with a non-zero status, failing the test instead of
	// stalling it. Adlt runs directly from the adl and stubs class directories so that adl.home
	// and adl.prolog can be set.
	assertEquals(run.output, 0, run.run(new String[] { "timeout", "30", "java", "-cp",
	    new File(AdltRun.home, "adl/target/classes").getPath() + File.pathSeparator
	    + new File(AdltRun.home, "stubs/target/classes").getPath(),
	    "-Dadl.home=" + home.getAbsolutePath(), "-Dadl.prolog=" + new File(AdltRun.home, "bin/pl").getPath(),
	    "ORG.torvodex.adl.compiler.Adlt", "-doc", "-c", "counter.nld", "counter.adl" }));
	// The inline's noun reaches the document only if the engine's paused answers were read.
	assertTrue(run.read("counterACO.sgml").indexOf("is within its maximum") >= 0);
    }

    /** Without a Prolog the compiler warns and writes the code only. */
    public void testNoProlog() throws Exception {
	// adl.prolog points at home/none, a path the test never creates.
	File home = new File(run.dir, "home");
	// An unchanged copy of nl_rules, so the only thing missing from this home is the Prolog.
	run.write("home/lib/nl/C/nl_rules", new String(java.nio.file.Files.readAllBytes(
	    new File(AdltRun.home, "lib/nl/C/nl_rules").toPath())));
	run.write("counter.h", C_HEADER);
	run.write("counter.adl", C_SPEC);
	assertEquals(run.output, 0, run.run(new String[] { "java", "-cp",
	    new File(AdltRun.home, "adl/target/classes").getPath() + File.pathSeparator
	    + new File(AdltRun.home, "stubs/target/classes").getPath(),
	    "-Dadl.home=" + home.getAbsolutePath(), "-Dadl.prolog=" + new File(home, "none").getPath(),
	    "ORG.torvodex.adl.compiler.Adlt", "-doc", "-c", "counter.adl" }));
	// The status must still be 0, with a warning in place of a failure.
	assertTrue(run.output, run.output.indexOf("unable to load the NL engine") >= 0);
	// The generated code in adltest must still be written.
	assertTrue(new File(run.dir, "adltest").list().length > 0);
	// No ACO document is written without the engine.
	assertFalse(new File(run.dir, "counterACO.sgml").exists());
    }
}
