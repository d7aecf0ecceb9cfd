package ORG.torvodex.adl.compiler.cpp;

import java.io.File;

import junit.framework.TestCase;

import ORG.torvodex.adl.AdltRun;

/**
 * The ADL/C++ front end, run as a user runs it: adlt -cpp on a specification and on a test-data
 * description of a bounded counter, a faulty specification, the type checker's errors, and the
 * developer main ParseUnit -c.
 */
public class CPPJobTest extends TestCase {

    private static final String HEADER =
	"class Overflow { };\n"
	+ "class Counter {\n"
	+ "public:\n"
	+ "  Counter(int max);\n"
	+ "  void inc() throw (Overflow);\n"
	+ "  int value();\n"
	+ "  int max();\n"
	+ "  void reset();\n"
	+ "private:\n"
	+ "  int count;\n"
	+ "  int limit;\n"
	+ "};\n";

    private static final String SPEC =
	"// Counter.adl\n"
	+ "#include \"Counter.hh\"\n"
	+ "adl class Counter {\n"
	+ "  inline bool belowMax() { value() <= max(); }\n"
	+ "  Counter(int m) semantics {\n"
	+ "    m > 0 ==> value() == 0;\n"
	+ "  }\n"
	+ "  void inc() throw (Overflow) semantics {\n"
	+ "    abnormal = thrown(Overflow);\n"
	+ "    define int before = @value();\n"
	+ "    normal ==> value() == before + 1;\n"
	+ "    [full] abnormal ==> unchanged(value());\n"
	+ "    before == max() <:> thrown(Overflow);\n"
	+ "    tagged(slow) belowMax();\n"
	+ "  }\n"
	+ "  void reset() semantics {\n"
	+ "    value() == 0;\n"
	+ "    forall (int k : ADL_int_range(1, 3)) { value() < k; }\n"
	+ "  }\n"
	+ "}\n";

    private static final String TDD =
	"// CounterTest.tdd\n"
	+ "#include \"Counter.hh\"\n"
	+ "tdd class CounterTest {\n"
	+ "  int SMALL = 1, LARGE = 5;\n"
	+ "  dataset int maxes = { SMALL .. 3 } + { LARGE };\n"
	+ "  factory Counter* fresh(int m) { return new Counter(m); }\n"
	+ "  relinquish (Counter* c) { delete c; }\n"
	+ "  dataset Counter* counters = fresh(maxes);\n"
	+ "  void bump(Counter* c, int n) {\n"
	+ "    for (int i = 0; i < n; i++)\n"
	+ "      ADL(c)->inc();\n"
	+ "  }\n"
	+ "  test fill (Counter* c : counters, int n : { 0, 1 }) {\n"
	+ "    bump(c, n);\n"
	+ "    Counter* d = ADL_new Counter(2);\n"
	+ "    d->reset(); d = ADL_new Counter(3);\n"
	+ "    tdd_assert(\"counter grew\", c->value() == n);\n"
	+ "  }\n"
	+ "}\n";

    private AdltRun run;

    protected void setUp() throws Exception {
	run = new AdltRun(new File("target/cpp/" + getName()));
	run.write("Counter.hh", HEADER);
    }

    /** The generated file without white space, which the unparser spreads freely. */
    private String generated(String name) throws Exception {
	return run.read("adltest/" + name).replaceAll("\\s+", "");
    }

    private static void assertHas(String text, String part) {
	assertTrue(part + " in\n" + text, text.indexOf(part) >= 0);
    }

    private static int count(String text, String part) {
	int n = 0;
	for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1))
	    n++;
	return n;
    }

    public void testSpecification() throws Exception {
	run.write("Counter.adl", SPEC);
	assertEquals(run.output, 0, run.adlt(new String[] { "-cpp", "Counter.adl" }));
	String aco = generated("CounterACO.cpp");
	assertHas(aco, "classCounterACO:publicADLObjectACO{");
	// the constructor, and the method that throws
	assertHas(aco, "Counter*CounterACO::new_Counter(intm){");
	assertHas(aco, "__ADL_return=newCounter(m);");
	assertHas(aco, "voidCounterACO::inc()throw(Overflow){");
	assertHas(aco, "catch(Overflow&incExc)");
	assertHas(aco, "abnormal=wasThrown_Exc0;");
	// @ saves the value before the call, the binding reads it
	assertHas(aco, "__ADL_savTmp_0=CounterObject->value();");
	assertHas(aco, "intbefore=__ADL_savTmp_0;");
	assertHas(aco, "(__ADL_tmp_1?0:__ADL_tmp_3+__ADL_tmp_4)");
	// the debug lines of ==> name its operand and the whole, and nothing more is printed
	assertHas(aco, "<<\"normal\\t->\"<<__ADL_tmp_1);");
	assertHas(aco, "<<\"normal==>value()==before+1\\t->\"<<__ADL_tmp_7);");
	assertTrue(run.output, run.output.indexOf("null token") < 0);
	// the label, the quantifier, the tagged assertion left untested
	assertHas(aco, "assertionStart(\"[full]abnormal==>unchanged(value())\")");
	assertHas(aco, "for(intk=1;tddRes&&(k<=3);k++)tddRes=CounterObject->value()<k;");
	assertHas(aco, "assertionStart(\"belowMax()\");testContext->infoline(\"Taggedassertion(Untestable)\");");
	// exactly the seven assertions
	assertEquals(aco, 7, count(aco, "assertionStart("));
    }

    public void testTestDescription() throws Exception {
	run.write("CounterTest.tdd", TDD);
	assertEquals(run.output, 0, run.adlt(new String[] { "-cpp", "CounterTest.tdd" }));
	assertHas(generated("tet_scen"), "#FB#CounterTest.tdd##/D_CounterTest_fill#FE#");
	assertHas(generated("Makefile"), "D_CounterTest_fill:FORCE");
	assertTrue(new File(run.dir, "adltest/CounterTest.mk").isFile());
	assertHas(generated("CounterTestTDD.cpp"),
	    "voidCounterTestTDD::bump(Counter*c,intn){for(inti=0;i<n;i++)(newCounterACO(c,this))->inc();}");
	String cst = generated("CounterTest_CST.cpp");
	assertHas(cst, "staticintSMALL,LARGE;");
	assertHas(cst, "intCounterTest_CST::SMALL=1;intCounterTest_CST::LARGE=5;");
	String maxes = generated("S_CounterTest_maxes.cpp");
	assertHas(maxes, "addRangeValues(CounterTest_CST::SMALL,3)");
	assertHas(maxes, "addValue(CounterTest_CST::LARGE)");
	assertHas(generated("S_CounterTest_counters.cpp"), "publicF_CounterTest_fresh");
	String factory = generated("F_CounterTest_fresh.cpp");
	assertHas(factory, "Counter*F_CounterTest_fresh::provide_fresh(intm){returnnewCounter(m);}");
	assertHas(factory, "boolF_CounterTest_fresh::relinquish_fresh(intm,Counter*c){{deletec;}returntrue;}");
	String directive = generated("D_CounterTest_fill.cpp");
	assertHas(directive, "newS_CounterTest_counters(this)");
	assertHas(directive, "elt_p2->addValue(0);elt_p2->addValue(1);");
	assertHas(directive, "Counter*d=((newCounterACO(NULL,this))->new_Counter(2));");
	// ADL_new gives a pointer, as new does
	assertHas(directive, "d=((newCounterACO(NULL,this))->new_Counter(3));");
	// after &C::m, & of a plain name or of a member access gives a plain pointer
	run.write("Box.hh", "class Box { public: int w; };\nint g;\n");
	run.write("Addr.tdd", "#include \"Box.hh\"\ntdd class Addr {\n  test t () {\n"
	    + "    int Box::* pm = &Box::w; Box* b = 0;\n    tdd_assert(\"a\", *&g == *&b->w);\n  }\n}\n");
	assertEquals(run.output, 0, run.adlt(new String[] { "-cpp", "Addr.tdd" }));
    }

    public void testOtherForms() throws Exception {
	run.write("Stack.hh", "class Underflow { };\nenum Mode { FIFO, LIFO };\ntypedef enum { ON, OFF } Sw;\n"
	    + "class Stack { public: Stack(int n); Stack(Stack* s, char c); int pop() throw (Underflow); int top(); int size();\n"
	    + "  bool same(const Stack &o); static int made(); int data[4]; int peek(int i);\n"
	    + "  Mode mode; unsigned long cap; bool full(int i); unsigned int bits : 3; Sw sw(); typedef int Cnt; Cnt depth(); const long far(); int Stack::* pm; class Slot { public: int n; }; Slot* slot; enum Side { L, R }; Side side(Side s); Stack& self(); const Stack& first(); const char* tag(); bool owns(Stack* s); bool has(char c); };\n"
	    + "class Cell { public: Cell(Stack* s, char c); int n; };\ntypedef Stack* StackP;\ntypedef int Num;\n");
	run.write("Stack.adl", "#include \"Stack.hh\"\n"
	    + "static int twice(int v) { return v * 2; } adl class Stack {\n"
	    + "  prolog { int unused = 0; }\n"
	    + "  inline bool held() { data[0] >= 0; }\n"
	    + "  inline bool both() { held(); size() > 0; }\n"
	    + "  inline bool deep(int i) { i > 0 || size() > i * 2; top() != i; data[0] >= i; }\n"
	    + "  inline bool deeper(int n) { deep(n + 1); }\n"
	    + "  inline bool kept() { size() == @size(); }\n"
	    + "  bool full(int i) semantics { normal = held(); define bool b = both(); define bool n = !held(); if (both()) { @(data[i]) == i; } }\n"
	    + "  int pop() throw (Underflow) semantics {\n"
	    + "    prolog { int k = 1; }\n"
	    + "    normal = @size() > 0;\n"
	    + "    define int before = @size();\n"
	    + "    define bool deep = size() > 1 || top() > 0;\n"
	    + "    if (before > 0) { return == @top(); } else { thrown(Underflow); }\n"
	    + "    exists (int k : ADL_int_range(0, size() > 0 ? 1 : 0)) { k == 0; }\n"
	    + "    epilog { int j = 1; }\n"
	    + "  }\n"
	    + "  int top() semantics {\n"
	    + "    normal = size() > 0; abnormal = size() <= 0;\n"
	    + "    define int t = try { top(); } catch (Underflow* u) { 0; } catch (...) { -1; };\n"
	    + "    size() > 0 <== return == t;\n"
	    + "    forall (int k : ADL_int_range(1, 1)) { abnormal <=> size() < k; }\n"
	    + "  }\n"
	    + "  bool same(const Stack &o) semantics { return <=> o.size() == size(); }\n"
	    + "  int peek(int i) semantics { return == data[i]; unchanged(size(), top(), i); held();\n"
	    + "    unchanged(data[0]); define unsigned long room = cap - mode; define int code = 'a' + mode; define bool far = deeper(i - 1);\n"
	    + "    return == mode + cap; &mode != (Mode *) 0; }\n"
	    + "  Sw sw() semantics { define int *was = @data; bits > 0 ==> return == ON; if (kept()) { bits > 0; } }\n"
	    + "  inline bool guard(int i) { if (i > 0) { data[i] > 0; } }\n"
	    + "  Cnt depth() semantics { guard(return); both(); }\n"
	    + "  const long far() semantics { return >= 0; return != long(2.5); this->*pm > 0; slot->n > 0; }\n"
	    + "  Side side(Side s) semantics { return == s; ((char) s + (unsigned char) s) % 2 >= 0; forall (Side e : ADL_int_range(0, 1)) { side(e) == e; } }\n"
	    + "  Stack& self() semantics { return.cap > 0; }\n"
	    + "  const Stack& first() semantics { return.cap > 0; } const char* tag() semantics { return[0] != 'a'; return != 0 ==> return[0] != 0; define Stack* none = 0; owns(0) ==> owns(none); define char d = return[0] + 1; has(d + 1); Cell(0, 66).n > 0; }\n"
	    + "}\n");
	run.write("Base.tdd", "#include \"Stack.hh\"\n"
	    + "enum Lvl { LO, HI }; tdd class Base {\n"
	    + "  int two(Stack* s) { return 2; }\n"
	    + "  factory Stack* one() { return new Stack(1); } relinquish (Stack* s) { delete s; }\n"
	    + "  factory Stack* mk(const int m) { return new Stack(m); }\n"
	    + "  factory int twice(int n) { return n * 2; } dataset Stack* made = mk(twice(small));\n"
	    + "  factory Stack* wrap(int n, Stack* s) { ADL(s)->top(); return s; }\n"
	    + "  factory Stack* keep(Stack* s, StackP p) { return s; } relinquish (Stack* t) { ADL(t)->pop(); }\n"
	    + "  dataset int small = { 1, 2 }; dataset double ds = { 1, 2.5 }; dataset char cs = { 'a', 'b' };\n"
	    + "  char* WHO = \"w\"; dataset char* names = { \"a\", WHO };\n"
	    + "  const int K = 1; unsigned long UL = 7UL; long double LD = 3.5L;\n"
	    + "  factory Mode pick(Mode m, Num n) { return m; } factory Stack* ref(Stack& r) { return &r; }\n"
	    + "  factory Stack* bare() { return new Stack(2); } relinquish () { } Stack* NIL = 0; factory Stack* nil() { return 0; }\n"
	    + "  char C = 65; factory char next(char c) { return c + 1; } dataset Stack* none = { 0 };\n"
	    + "  factory void setup(int k) { } relinquish (int x) { }\n"
	    + "}\n");
	run.write("User.tdd", "#include \"Stack.hh\"\n"
	    + "use Base;\n"
	    + "tdd class User {\n"
	    + "  test t (Stack* s : mk(small), Stack* r : mk(small), char* w : { \"x\" }, Mode m : pick({ FIFO }, { 1 }), Stack::Side sd : { Stack::L }, Stack* q : { 0 }) {\n"
	    + "    ADL(s)->pop(); int k = Stack::made(); unsigned long n; bool b; char* v = WHO;\n"
	    + "    k = s->mode + 1; k = s->mode; k = !s; b = s; n = s->cap - 1; for (n = 0, k = 1; k < 2; k++) ;\n"
	    + "    Stack* y = 0; y = 0; char c = C; c += 1; c = k; s->has(k); Stack* z = ADL_new Stack(K + 1);\n    Stack* x = ADL_new Stack(0, 66); x = new Stack(0, 66); Underflow* e = new Underflow; if (!e) throw Underflow(); }\n"
	    + "}\n");
	run.write("Shapes.hh", "class Shape { public: Shape(int n); int sides(); void grow(int k); };\n"
	    + "class Square : public Shape { public: Square(int s); int side(); void grow(int k); };\n"
	    + "class Cube : public Square { public: Cube(int s); void grow(int k); void fit(int &n); int edge; };\n"
	    + "class Tag { }; class Tile : public Tag, public Shape { public: void grow(int k); int cut(int d) throw (Tag); };\n");
	run.write("Tile.adl", "#include \"Shapes.hh\"\nadl class Tile inherits Shape {\n"
	    + "  void grow(int k) semantics { Shape.semantics; Shape::sides() > 0; }\n"
	    + "  int cut(int d) throw (Tag) semantics { safe(d); forall (int k : ADL_int_range(1, 1)) { d < k <:> thrown(Tag) && k == 1; }\n"
	    + "    forall (int k : ADL_int_range(1, 1)) { try { 10 / k == d; } catch (...) { false; } } }\n"
	    + "  inline bool safe(int d) { try { try { d >= 0; } catch (Tag* e) { false; } 10 / d == 0; } catch (...) { true; } }\n}\n");
	run.write("Shape.adl", "#include \"Shapes.hh\"\n"
	    + "adl class Shape {\n"
	    + "  Shape(int n) semantics { sides() == n; }\n"
	    + "  void grow(int k) semantics { sides() >= @sides(); }\n"
	    + "}\n");
	run.write("Square.adl", "#include \"Shapes.hh\"\n"
	    + "adl class Square inherits Shape {\n"
	    + "  Square(int s) semantics { Shape.semantics; side() == s; }\n"
	    + "  void grow(int k) semantics { Shape.semantics; side() == @side() + k; }\n"
	    + "}\n");
	run.write("Cube.adl", "#include \"Shapes.hh\"\n"
	    + "adl class Cube inherits Square {\n"
	    + "  void grow(int k) semantics { Square.semantics; }\n"
	    + "  void fit(int &n) semantics { n >= @n; forall (int i : ADL_int_range(@side(), edge)) { i >= n; } n > 0 ==> n <= @n + 1; }\n"
	    + "}\n");
	assertEquals(run.output, 0, run.adlt(new String[] { "-cpp", "Stack.adl", "User.tdd", "Base.tdd",
	    "Tile.adl", "Square.adl", "Cube.adl" }));
	// the ADL super class is read for its semantics
	String square = generated("SquareACO.cpp");
	assertHas(square, "#include\"ShapeACO.cpp\"classSquareACO:virtualpublicShapeACO{");
	assertHas(square, "ShapeACO::grow(k);");
	// the C++ base named after inherits, not the first one
	assertHas(generated("TileACO.cpp"), "classTileACO:virtualpublicShapeACO{");
	// a base class's method named with its class is called on the tested object
	assertHas(generated("TileACO.cpp"), "int__ADL_tmp_0=TileObject->Shape::sides();");
	// a try within a try stays inside it; the right operand of <:> is negated whole
	assertHas(generated("TileACO.cpp"), "try{__ADL_tmp_0=__ADL_tmp_1&&10/d==0;}");
	assertHas(generated("TileACO.cpp"), "(!abnormal||!(wasThrown_Exc0&&k==1)||d<k)");
	// a try in a quantifier sets its variable in the loop
	assertHas(generated("TileACO.cpp"), "k++){bool__ADL_tmp_0;try{__ADL_tmp_0=10/k==d;}catch(...){__ADL_tmp_0=false;;}tddRes=__ADL_tmp_0;}");
	// two levels: each virtual base is initialized; a reference is saved by value; the bounds of
	// a domain are translated
	String cube = generated("CubeACO.cpp");
	assertHas(cube, "CubeACO(Cube*b,ADLTest*tc):SquareACO(b,tc),ShapeACO(b,tc){}");
	assertHas(cube, "int__ADL_savTmp_0;");
	assertHas(cube, "for(inti=__ADL_savTmp_1;tddRes&&(i<=CubeObject->edge);i++)");
	// @ of a reference parameter in an implication's right operand holds a copy
	assertHas(cube, "int__ADL_tmp_3=(__ADL_tmp_2?0:__ADL_savTmp_2);");
	String aco = generated("StackACO.cpp");
	// char and short operands are promoted to int: a sum of a char and an unsigned char is an int
	assertHas(aco, "int__ADL_tmp_2=(char)__ADL_tmp_0+(unsignedchar)__ADL_tmp_1;");
	// the given normal is computed before the derived abnormal
	assertHas(aco, "normal=__ADL_savTmp_2>0;abnormal=!normal;");
	assertHas(aco, "intunused=0;intk=1;");
	assertHas(aco, "intj=1;");
	assertHas(aco, "if(before>0){testContext->assertionStart(\"return==@top()\");");
	assertHas(aco, "assertionStart(\"thrown(Underflow)\")");
	assertHas(aco, "for(intk=0;!tddRes&&(k<=(StackObject->size()>0?1:0));k++)");
	assertHas(aco, "try{t=StackObject->top();}catch(Underflow*u){t=0;}catch(...){t=-1;}");
	// || in a binding before the first assertion
	assertHas(aco, "booldeep=StackObject->size()>1||StackObject->top()>0;");
	assertHas(aco, "assertionStart(\"size()>0<==return==t\")");
	// both classifications given; <=> translates its operands
	assertHas(aco, "normal=StackObject->size()>0;");
	assertHas(aco, "abnormal=StackObject->size()<=0;");
	assertHas(aco, "tddRes=abnormal==(StackObject->size()<k);");
	assertHas(aco, "if(!(normal||abnormal))testContext->result(ADL_UNDEFINED);");
	// a member call through a reference parameter
	assertHas(aco, "int__ADL_tmp_1=o.size();");
	assertHas(aco, "<<\"return<=>o.size()==size()\\t->\"<<__ADL_tmp_4);");
	// an array field is held as a pointer, a variable index is typed, unchanged of three values,
	// a field inside an inline without parameters, a field saved once by unchanged
	assertHas(aco, "int*__ADL_tmp_1=StackObject->data;int__ADL_tmp_2=i;int__ADL_tmp_3=__ADL_tmp_1[__ADL_tmp_2];");
	assertHas(aco, "bool__ADL_tmp_9=(__ADL_tmp_2?(__ADL_tmp_5)&&(__ADL_tmp_8):0);");
	assertHas(aco, "<<\"top()==@top()&&i==@i\\t->\"<<__ADL_tmp_9);");
	// a type declared in the class is named through it in the ACO
	assertHas(aco, "Stack::Cntdepth();constlongfar();Stack::Sideside(Stack::Sides);");
	assertHas(aco, "Stack::SideStackACO::side(Stack::Sides){");
	assertHas(aco, "Stack::Side__ADL_tmp_0=__ADL_return;Stack::Side__ADL_tmp_1=s;");
	assertHas(aco, "int__ADL_tmp_2=__ADL_tmp_0[__ADL_tmp_1];");
	assertHas(aco, "for(Stack::Sidee=");
	assertHas(aco, "tddRes&&(e<=1);");
	// an enum variable of a quantifier is converted from int
	assertHas(aco, "for(Stack::Sidee=Stack::Side(0);tddRes&&(e<=1);e=Stack::Side(e+1))");
	assertHas(aco, "__ADL_savTmp_3=StackObject->data[0];");
	// an enum is promoted as an int beside an unsigned long or a char
	assertHas(aco, "unsignedlongroom=StackObject->cap-StackObject->mode;intcode='a'+StackObject->mode;");
	assertHas(aco, "unsignedlong__ADL_tmp_3=__ADL_tmp_1+__ADL_tmp_2;");
	// & takes the address of the field, not of a copy
	assertHas(aco, "Mode*__ADL_tmp_0=&StackObject->mode;");
	// an inline in a classification, a binding and an if condition is an expression; @ of a
	// parenthesized expression; an inline's body stays one operand
	assertHas(aco, "normal=(StackObject->data[0]>=0);");
	assertHas(aco, "boolb=((StackObject->data[0]>=0)&&StackObject->size()>0);booln=!(StackObject->data[0]>=0);"
	    + "if(((StackObject->data[0]>=0)&&StackObject->size()>0)){");
	assertHas(aco, "__ADL_savTmp_0=(StackObject->data[i]);");
	// three assertions, one with ||, in an inline called with an expression by another inline
	assertHas(aco, "boolfar=(((((i-1)+1)>0||StackObject->size()>((i-1)+1)*2)&&StackObject->top()!=((i-1)+1)&&StackObject->data[0]>=((i-1)+1)));");
	// a bit-field; an enum named by its typedef only, 0 converted to it
	assertHas(aco, "Sw__ADL_return=Sw();");
	// @ of an array field is saved in a pointer to its elements
	assertHas(aco, "int*__ADL_savTmp_0;");
	// @ in an inline in an if condition is saved, not hoisted where no assertion is
	assertHas(aco, "if((StackObject->size()==__ADL_savTmp_1)){");
	assertHas(aco, "Sw__ADL_tmp_4=(__ADL_tmp_3?Sw():__ADL_return);");
	// an inline's if part is computed where its condition holds, its second assertion where the first does
	assertHas(aco, "int__ADL_tmp_5=(__ADL_tmp_2?__ADL_tmp_3[__ADL_tmp_4]:0);");
	assertHas(aco, "int__ADL_tmp_5=(__ADL_tmp_4?StackObject->size():0);");
	// the C++ declarations before the adl class, or before the tdd class in its constants
	assertHas(aco, "#include\"ADLObjectACO.hh\"staticinttwice(intv){returnv*2;}");
	assertHas(generated("Base_CST.cpp"), "enumLvl{LO,HI};classBase_CST{");
	// a const result is assigned to a local without const
	assertHas(aco, "***\");}long__ADL_return=0;");
	// a conversion written as a call keeps its type
	assertHas(aco, "long__ADL_tmp_2=long(__ADL_tmp_1);");
	// a pointer to a member is declared as C++ writes it
	assertHas(aco, "intStack::*__ADL_tmp_0=StackObject->pm;");
	// a class declared in the tested class is named through it
	assertHas(aco, "Stack::Slot*__ADL_tmp_0=StackObject->slot;");
	// a reference result is held through a pointer
	assertHas(aco, "Stack*__ADL_return=NULL;");
	assertHas(aco, "__ADL_return=&StackObject->self();");
	assertHas(aco, "Stack&__ADL_tmp_0=(*__ADL_return);");
	assertHas(aco, "return*__ADL_return;");
	// the temporary of a const result keeps its const
	assertHas(aco, "constStack&__ADL_tmp_0=(*__ADL_return);");
	assertHas(aco, "constchar*__ADL_tmp_0=__ADL_return;");
	// the constant 0 beside a pointer is a null pointer of its type
	assertHas(aco, "char*__ADL_tmp_1=0;bool__ADL_tmp_2=__ADL_tmp_0!=__ADL_tmp_1;");
	// and so is the constant 0 given to a pointer
	assertHas(aco, "Stack*none=0;");
	assertHas(aco, "Stack*__ADL_tmp_0=0;bool__ADL_tmp_1=StackObject->owns(__ADL_tmp_0);");
	// an int is converted to a char, as C++ does, in a binding, an argument, test code and a factory
	assertHas(aco, "chard=__ADL_return[0]+1;");
	assertHas(generated("D_User_t.cpp"), "c+=1;c=k;s->has(k);");
	assertHas(generated("F_Base_next.cpp"), "returnnewchar(c+1);");
	// a constructor found for no other argument types: 0 to a pointer, an int to a char
	assertHas(aco, "Stack*__ADL_tmp_0=0;int__ADL_tmp_1=66;Cell__ADL_tmp_2=Cell(__ADL_tmp_0,__ADL_tmp_1);");
	assertHas(generated("D_User_t.cpp"), "Stack*x=((newStackACO(NULL,this))->new_Stack(0,66));x=newStack(0,66);");
	// a constant 0 in a pointer dataset and domain
	assertHas(generated("S_Base_none.cpp"), "addValue((Stack*)0);");
	assertHas(generated("D_User_t.cpp"), "sizeof(Stack*));elt_p6->addValue((Stack*)0);");
	String directive = generated("D_User_t.cpp");
	assertHas(directive, "newF_Base_mk(this)");
	assertHas(directive, "newS_Base_small(this)");
	// values of char pointers keep their type in a domain and in a dataset
	assertHas(directive, "newADLLiteralSet(this,sizeof(char*));elt_p3->addValue(\"x\");");
	assertHas(directive, "newADLLiteralSet(this,sizeof(Stack::Side));");
	// an int beside a double in a double dataset is converted
	assertHas(generated("S_Base_ds.cpp"), "elt_p1->addValue((double)1);elt_p1->addValue(2.5);");
	assertHas(generated("S_Base_names.cpp"), "sizeof(char*));elt_p1->addValue(\"a\");elt_p1->addValue(Base_CST::WHO);");
	// a class named in test code while its specification is read too; debug labels of pointers
	assertHas(directive, "intk=Stack::made();");
	// a constant of the used unit is read from its constants class
	assertHas(directive, "#include\"Base_CST.cpp\"");
	assertHas(directive, "boolb;char*v=Base_CST::WHO;");
	assertHas(directive, "Stack*z=((newStackACO(NULL,this))->new_Stack(Base_CST::K+1));");
	// an enum is an int in arithmetic and assignment, ! gives a bool, a pointer converts to bool,
	// an unsigned long less an int stays an unsigned long
	assertHas(directive, "k=s->mode+1;k=s->mode;k=!s;b=s;n=s->cap-1;");
	// a comma expression with assignments; an empty statement
	assertHas(directive, "for(n=0,k=1;k<2;k++);");
	// the implicit default constructor of a class that declares none
	assertHas(directive, "Underflow*e=newUnderflow;if(!e)throwUnderflow();}");
	assertHas(directive, "\"ParameterStack*r=\"");
	assertHas(generated("F_Base_wrap.cpp"), "\"\\tStack*s=\"");
	// a return outside the factories, a factory without parameters
	assertHas(generated("BaseTDD.cpp"), "intBaseTDD::two(Stack*s){return2;}");
	// enum and typedef'd builtin values are passed by address, as builtin ones; the address of a
	// reference is a pointer; a const field is defined without const; suffixed literals
	assertHas(directive, "Modem=*((Mode*)params[3]);");
	assertHas(generated("F_Base_pick.cpp"), "Modeelt0=*(Mode*)params[0];");
	assertHas(generated("F_Base_pick.cpp"), "Numelt1=*(Num*)params[1];");
	assertHas(generated("F_Base_pick.cpp"), "void*F_Base_pick::provide_pick(Modem,Numn){returnnewMode(m);}");
	assertHas(generated("F_Base_ref.cpp"), "Stack*F_Base_ref::provide_ref(Stack&r){return&r;}");
	assertHas(generated("Base_CST.cpp"), ";intBase_CST::K=1;unsignedlongBase_CST::UL=7UL;");
	// a factory of a builtin type hands back a pointer to a new value
	assertHas(generated("F_Base_twice.cpp"), "void*F_Base_twice::provide_twice(intn){returnnewint(n*2);}");
	assertHas(generated("F_Base_one.cpp"), "return(void*)provide_one();");
	assertHas(generated("F_Base_one.cpp"), "boolF_Base_one::relinquish_one(Stack*s){{deletes;}returntrue;}");
	// a relinquish without a parameter is not handed the object
	assertHas(generated("F_Base_bare.cpp"), "factory_relinquish(void**params,void*obj){returnrelinquish_bare();}");
	// a void factory provides this, never NULL, and its relinquish is called as it is declared
	assertHas(generated("F_Base_setup.cpp"), "provide_setup(elt0);returnthis;}");
	assertHas(generated("F_Base_setup.cpp"), "boolrelinquish_setup(intk);");
	// pointer and type name parameters of a factory with a relinquish
	String keep = generated("F_Base_keep.cpp");
	assertHas(keep, "StackPelt1=(StackP)params[1];if(testContext->debugMode)");
	assertHas(keep, "factory_relinquish(void**params,void*obj){Stack*elt0=(Stack*)params[0];");
	assertHas(keep, "Stack*F_Base_keep::provide_keep(Stack*s,StackPp){returns;}");
	// ADL(...) in a factory and its relinquish reports to the factory's testContext
	assertHas(generated("F_Base_wrap.cpp"), "#include\"StackACO.cpp\"");
	assertHas(generated("F_Base_wrap.cpp"), "(newStackACO(s,testContext))->top();returns;");
	assertHas(keep, "{(newStackACO(t,testContext))->pop();}returntrue;");
	assertHas(run.output, "Base.tdd:5 * WARNING: Type modifier(s) for factory parameters will be ignored");
	// unchanged of several values prints no trace
	assertEquals(run.output, -1, run.output.indexOf("of unchanged"));
	assertEquals(run.output, -1, run.output.indexOf("null token"));
    }

    public void testFaultySpecification() throws Exception {
	run.write("Counter.adl", "#include \"Counter.hh\"\n"
	    + "adl class Counter {\n"
	    + "  void reset() semantics {\n"
	    + "    value() == ;\n"
	    + "  }\n"
	    + "}\n");
	assertEquals(run.output, 2, run.adlt(new String[] { "-cpp", "Counter.adl" }));
	assertHas(run.output, "Counter.adl:4: Encountered \";\" at line 4, column 16.");
	assertFalse(new File(run.dir, "adltest/CounterACO.cpp").exists());
	// a nested quantifier, which the translator refuses, does not fail the next spec
	run.write("Counter.adl", "#include \"Counter.hh\"\nadl class Counter {\n  void reset() semantics {\n"
	    + "    forall (int a : ADL_int_range(0, 1)) { forall (int b : ADL_int_range(0, 1)) { a <= b; } }\n  }\n}\n");
	run.write("Gauge.hh", "class Gauge { public: int level(); };\n");
	run.write("Gauge.adl", "#include \"Gauge.hh\"\nadl class Gauge {\n  int level() semantics { return >= 0; }\n}\n");
	assertEquals(run.output, 2, run.adlt(new String[] { "-cpp", "Counter.adl", "Gauge.adl" }));
	assertHas(run.output, "Counter.adl:4: No quantified assertion in nested assertion group");
	assertTrue(new File(run.dir, "adltest/GaugeACO.cpp").exists());
    }

    /** Each faulty file: its name, its members and the message expected. */
    private static final String[][] FAULTS = {
	{ "A1.adl", "void g(int x) semantics { x == 1; e(); }",
	  "A1.adl:3:  Error : Assertions must be boolean in multiple-assertions group" },
	{ "A2.adl", "void g(int x) semantics { define (int a, int b) a = f(); a == 1; }",
	  "A2.adl:3: Illegal binding definition: declared binding b not initialized" },
	{ "A3.adl", "void g(int x) semantics { define int* q = f(); x == 1; }",
	  "A3.adl:3: Type mismatch in binding definition: can't convert int to int*" },
	{ "A4.adl", "void g(int x) semantics { forall (E k : ADL_int_range(1, 2)) { x == 1; } }",
	  "A4.adl:3: Type mismatch in ADL domain definition: types E and int are not compatible" },
	{ "A5.adl", "void g(int x) semantics { if (e()) { x == 1; } }",
	  "A5.adl:3: Illegal use of ADL If statement: can not convert E to bool." },
	{ "A6.adl", "void g(int x) semantics { e() ==> x == 1; }",
	  "A6.adl:3: Illegal use of ==>: expression type can not be converted to bool" },
	{ "A7.adl", "void g(int x) semantics { E.semantics; x == 1; }",
	  "A7.adl:3: Super.semantics cannot be used: no semantics defined for g(int) in adl super class E" },
	{ "A8.adl", "inline int* bad() { f() == 1; }",
	  "A8.adl:3: Illegal adl Inline definition: return type of inlinebad and related assertion group type bool does not match" },
	{ "A9.adl", "void g(int x) semantics { nosuch() == 1; }",
	  "A9.adl:3: Function nosuch not found" },
	{ "A10.adl", "void g(int x) semantics { nosuch == 1; }",
	  "A10.adl:3: Error: symbol nosuch not found" },
	{ "A11.adl", "void g(int x) semantics { this->nosuch() == 1; }",
	  "A11.adl:3: Method nosuch not found" },
	{ "A12.adl", "void g(int x) semantics { f().y == 1; }",
	  "A12.adl:3: Error: Invalid class member access" },
	{ "A13.adl", "void g(int x) semantics { e()->f() == 1; }",
	  "A13.adl:3: Invalid pointer class field access" },
	{ "A14.adl", "void g(int x) semantics { e() + 1 == 1; }",
	  "A14.adl:3: Type mismatch in arithmetic expression: Types E and int are not compatible" },
	{ "A15.adl", "void g(int x) semantics { f() == e(); }",
	  "A15.adl:3: Type mismatch in logical expression: Types int and E are not compatible" },
	{ "A16.adl", "void g(int x) semantics { define (int a) = f() + a; a == 1; }",
	  "A16.adl:3: Error: wrong side-effect initialization of binding a" },
	{ "A17.adl", "void g(int x) semantics { *f() == 1; }",
	  "A17.adl:3: Operator \"*\" can be applied only to pointers" },
	{ "A18.adl", "void g(int x) semantics { (e() ? 1 : 2) == 1; }",
	  "A18.adl:3: Illegal use of conditional expression" },
	{ "A19.adl", "void g(int x) semantics { e()++ == 1; }",
	  "A19.adl:3: Error: can not de/increment expression" },
	{ "A20.adl", "void g(int x) semantics { define int b = try { f(); } catch (E* z) { e(); }; b == 1; }",
	  "A20.adl:3: Illegal adl try statement: Can not convert E to int" },
	{ "T1.tdd", "void h(A1* k) { }\n  void h2(A1* k) { h(k); }",
	  "T1.tdd:4: Error in call of h: test methods can be used only in test directives" },
	{ "T2.tdd", "dataset int* d = { 1 };",
	  "T2.tdd:3: Incompatible type for dataset initializer: Can't convert int to int*." },
	{ "T3.tdd", "dataset int d = nof({ 1 });",
	  "T3.tdd:3: Error: undefined factory  nof" },
	{ "T4.tdd", "int X = \"s\";",
	  "T4.tdd:3: Type mismatch in TDD field declaration: char* can no be assigned to int" },
	{ "T5.tdd", "dataset int a = { 1 } + b;\n  dataset int b = a;",
	  "T5.tdd:4: Cycle detected for dataset b: b a b" },
	{ "T6.tdd", "test t (E x : { 1 }) { }",
	  "T6.tdd:3: Error: type mismatch in dataset domain definition" },
	{ "T7.tdd", "factory A1* mk() { return 1; }",
	  "T7.tdd:3: Can't convert return statement type int to current factory return type A1*" },
	{ "T8.tdd", "dataset int d = { 1, \"s\" };",
	  "T8.tdd:3: Incompatible type for dataset initializer: Can't convert char* to int." },
	{ "T9.tdd", "test t () { A1* p = ADL_new A1(1, 2); }",
	  "T9.tdd:3: Illegal use of ADL_new: can not find specified constructor in class A1" },
	{ "T10.tdd", "factory A1* mk(int) { return new A1(1); }",
	  "T10.tdd:3: no abstract declarator in the parameters of a factory" },
	{ "T11.tdd", "int X = 1;\n  dataset int d = { T11::X };",
	  "T11.tdd:4: Error: symbol T11::X not found" },
	{ "T12.tdd", "dataset int d = { 1 };\n  dataset int d = { 2 };",
	  "T12.tdd:4: Error : symbol 'd' already defined" },
	{ "T13.tdd", "factory A1* mk() { return 0; }\n  factory A1* mk() { return 0; }",
	  "T13.tdd:4: Error : factory 'mk' already defined" },
	{ "T14.tdd", "void h() { }\n  void h() { }",
	  "T14.tdd:4: Error: function already defined in class T14" },
    };

    public void testTypeCheckErrors() throws Exception {
	StringBuffer header = new StringBuffer("class E { };\n");
	String[] args = new String[FAULTS.length + 1];
	args[0] = "-cpp";
	for (int i = 0; i < FAULTS.length; i++) {
	    String name = FAULTS[i][0];
	    String unit = name.substring(0, name.indexOf('.'));
	    if (name.endsWith(".adl")) {
		// one tested class per specification
		header.append("class " + unit + " { public: " + unit
		    + "(int v); int f(); E e(); void g(int x); };\n");
		run.write(name, "#include \"k.hh\"\nadl class " + unit + " {\n  "
		    + FAULTS[i][1] + "\n}\n");
	    } else {
		run.write(name, "#include \"k.hh\"\ntdd class " + unit + " {\n  "
		    + FAULTS[i][1] + "\n}\n");
	    }
	    args[i + 1] = name;
	}
	run.write("k.hh", header.toString());
	assertEquals(run.output, 2, run.adlt(args));
	for (int i = 0; i < FAULTS.length; i++)
	    assertHas(run.output, FAULTS[i][2]);
	// a used file that failed to parse is not read again
	run.write("U.tdd", "#include \"k.hh\"\nuse T12;\ntdd class U {\n  test t () { }\n}\n");
	assertEquals(run.output, 2, run.adlt(new String[] { "-cpp", "U.tdd", "T12.tdd" }));
	assertHas(run.output, "U.tdd: error(s) in dependent file: T12.tdd");
	assertEquals(run.output, -1, run.output.indexOf("file read twice"));
    }

    public void testParseUnitPrintsBack() throws Exception {
	run.write("Decl.cc", HEADER + "class Entry { public: virtual ~Entry(); int weight() const; };\n"
	    + "union Cell { int i; float f; };\ntypedef char Name[8];\ntypedef enum { LOW, HIGH } Level;\n"
	    + "struct Pos { int at; };\nint vlog(const char* f, ...);\nclass Acc : public Pos, public Entry { public: Acc(); ~Acc();\n"
	    + "  void* operator new(unsigned long n); int Acc::* member; void name(Name n, Level l); void fill(int[], int[][4]); mutable int hits;\n"
	    + "  int read() { return vlog(\"%d\", at); } int* fresh() { return new int(3); } };\nAcc::~Acc() { }\n");
	String[] cmd = new String[] { "java", "-cp",
	    new File(AdltRun.home, "adl/target/classes").getPath() + File.pathSeparator
	    + new File(AdltRun.home, "stubs/target/classes").getPath(),
	    "ORG.torvodex.adl.parsers.adlcpp.ParseUnit", "-c", "Decl.cc" };
	assertEquals(run.output, 0, run.run(cmd));
	assertHas(run.output, "Program parsed successfully.");
	// the symbol table follows
	assertHas(run.output, "public   void inc()");
	String back = run.read("Decl.hh").replaceAll("\\s+", "");
	assertHas(back, "classCounter{public:Counter(intmax);voidinc()throw(Overflow);");
	assertHas(back, "private:intcount;intlimit;};");
	assertHas(back, "classEntry{public:virtual~Entry();intweight()const;};");
	assertHas(back, "unionCell{inti;floatf;};typedefcharName[8];typedefenum{LOW,HIGH}Level;");
	assertHas(back, "classAcc:publicPos,publicEntry{public:Acc();~Acc();");
	assertHas(run.read("Decl.hh"), "operator new (");
	assertHas(back, "intAcc::*member;voidname(Namen,Levell);voidfill(int[],int[][4]);");
	assertHas(back, "Acc::~Acc(){");
	assertHas(back, "intvlog(constchar*f,...);");
	assertHas(back, "mutableinthits;");
	// without -c the inline bodies are type checked: at is found in the first base
	cmd[4] = "-d";
	assertEquals(run.output, 0, run.run(cmd));
	assertHas(run.output, "Program parsed successfully.");
    }
}
