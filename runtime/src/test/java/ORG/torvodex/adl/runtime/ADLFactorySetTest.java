package ORG.torvodex.adl.runtime;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Factories: a factory that fails skips the instance that depends on it; what a
 * factory provided is relinquished when the instance ends, also when a relinquish ends the test.
 */
public class ADLFactorySetTest {

    /** factory String make(int m): null for 0, throws for a negative m. */
    static class F_Test_make extends ADLFactorySet {
	public F_Test_make(ADLTest tc, String label) {
	    super(tc, label);
	    factoryName = "make";
	}
	public Object factory_provide(Object[] p) throws Throwable {
	    int m = ((Number) p[0]).intValue();
	    if (m < 0)
		throw new IllegalArgumentException("negative");
	    return (m == 0) ? null : "c" + m;
	}
	public boolean factory_relinquish(Object[] p, Object c) throws Throwable {
	    infoline("relinquish " + c + " made of " + p[0]);
	    return true;
	}
    }

    static class D_Test_use extends ADLTest {
	public D_Test_use() {
	    F_Test_make elt_p1 = new F_Test_make(this, null);
	    elt_p1.addParameter(new ADLLiteralSet(this, new int[] {2, 0, -1}));
	    addParameter(elt_p1);
	}
	protected void runInstance(Object[] paramValues) throws Throwable {
	    infoline("use " + paramValues[0] + (skipAssertions ? " skipped" : ""));
	}
    }

    @Test
    public void failedFactorySkipsAndProvidedValueIsRelinquished() throws Exception {
	String journal = Journal.run("use", new D_Test_use());
	assertEquals("TP 1 Result: PASS\n"
		     + "Info: use c2\n"
		     + "Info: relinquish c2 made of 2\n"
		     + "Info: Skipping test case due to factory failure\n"
		     + "TP 1 Result: ADL_SKIPPED\n"
		     + "TP 1 Result: FAIL\n"
		     + "Info: use null skipped\n"
		     + "Info: Caught exception during provide of factory make: "
		     + "java.lang.IllegalArgumentException(negative)\n"
		     + "Info: Skipping test case due to factory failure\n"
		     + "TP 1 Result: ADL_SKIPPED\n"
		     + "TP 1 Result: FAIL\n"
		     + "Info: use null skipped\n",
		     Journal.events(journal));

	// a factory over a factory: the outer make fails on the String c2, the inner c2 is given back
	ADLDataSetTest.Show d = new ADLDataSetTest.Show();
	F_Test_make inner = new F_Test_make(d, null), outer = new F_Test_make(d, null);
	inner.addParameter(new ADLLiteralSet(d, new int[] {2}));
	outer.addParameter(inner);
	d.addParameter(outer);
	assertEquals("Info: relinquish c2 made of 2\n", Journal.lines(Journal.run("wrap", d), "Info: relinquish"));

	// its second parameter ends the case (tdd_end_case() of a factory): the first, c3, is given back
	ADLDataSetTest.Show e = new ADLDataSetTest.Show();
	F_Test_make first = new F_Test_make(e, null), pair = new F_Test_make(e, "pair");
	first.addParameter(new ADLLiteralSet(e, new int[] {3}));
	pair.addParameter(first);
	pair.addParameter(new F_Test_make(e, null) { public Object factory_provide(Object[] p) { return tdd_end_case() ? "" : ""; } });
	e.addParameter(pair);
	assertEquals("Info: relinquish c3 made of 3\n", Journal.lines(Journal.run("end", e), "Info: relinquish"));

	// its relinquish ends the test: its parameter, c4, is still given back
	ADLDataSetTest.Show g = new ADLDataSetTest.Show();
	F_Test_make made = new F_Test_make(g, null);
	made.addParameter(new ADLLiteralSet(g, new int[] {4}));
	F_Test_make stop = new F_Test_make(g, "stop") {
	    public Object factory_provide(Object[] p) { return p[0]; }
	    public boolean factory_relinquish(Object[] p, Object c) { return tdd_end_test(); }
	};
	stop.addParameter(made);
	g.addParameter(stop);
	F_Test_make after = new F_Test_make(g, null);
	after.addParameter(new ADLLiteralSet(g, new int[] {6}));
	g.addParameter(after);
	// ... and so is c6, a later parameter of the directive
	assertEquals("Info: relinquish c4 made of 4\nInfo: relinquish c6 made of 6\n", Journal.lines(Journal.run("stop", g), "Info: relinquish"));

	// its relinquish ends the case: the journal says so, as for a provide
	ADLDataSetTest.Show h = new ADLDataSetTest.Show();
	F_Test_make done = new F_Test_make(h, null) {
	    public boolean factory_relinquish(Object[] p, Object c) { return tdd_end_case("done"); }
	};
	done.addParameter(new ADLLiteralSet(h, new int[] {5}));
	h.addParameter(done);
	assertEquals("Info: Parameters c5\nInfo: Ending test case: done\n", Journal.lines(Journal.run("done", h), "Info: "));
    }
}
