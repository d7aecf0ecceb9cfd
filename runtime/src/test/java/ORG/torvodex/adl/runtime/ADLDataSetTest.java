/*
 * Runs small directives through Journal and compares the lines they write. Show logs the parameter
 * values of each instance, so the order and number of Info lines show how data sets are
 * enumerated. The tests cover the cross product of two literal sets, ranges added in either
 * direction and refused for letters, whole byte and short ranges, quantifier ranges, and
 * concatenation.
 */
package ORG.torvodex.adl.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The data sets a directive draws its instances from: parameter-set numbering,
 * literal and range sets, concatenation.
 */
public class ADLDataSetTest {

    /** Writes the values of each instance, as the generated runInstance does. */
    static class Show extends ADLTest {
	protected void runInstance(Object[] paramValues) throws Throwable {
	    StringBuffer b = new StringBuffer("Parameters");
	    for (int i = 0; i < paramValues.length; i++)
		b.append(' ').append(paramValues[i]);
	    infoline(b.toString());
	}
    }

    @Test
    public void parameterSetNumbersInstancesLastDomainFastest() throws Exception {
	Show d = new Show();
	d.addParameter(new ADLLiteralSet(d, new int[] {1, 2}));
	d.addParameter(new ADLLiteralSet(d, new Object[] {"a", "b", "c"}));

	String journal = Journal.run("show", d);
	// Two values times three give six instances, so the journal has IC 6 End and no seventh
	// instance.
	assertEquals("IC 6 End\n", Journal.lines(journal, "IC 6 End"));
	assertEquals("", Journal.lines(journal, "IC 7"));
	assertEquals("Info: Parameters 1 a\nInfo: Parameters 1 b\nInfo: Parameters 1 c\n"
		     + "Info: Parameters 2 a\nInfo: Parameters 2 b\nInfo: Parameters 2 c\n",
		     Journal.lines(journal, "Info"));
    }

    @Test(timeout = 10000)
    public void literalSetAddsValuesAndRangesBothWays() throws Exception {
	Show d = new Show();
	ADLLiteralSet s = new ADLLiteralSet(d);
	s.addValue(7);
	// A range keeps the direction it is given in, so 3 to 1 yields 3, 2, 1.
	s.addRangeValues(3, 1);
	s.addRangeValues('4', '5');
	d.addParameter(s);

	assertEquals("Info: Parameters 7\nInfo: Parameters 3\nInfo: Parameters 2\n"
		     + "Info: Parameters 1\nInfo: Parameters 4\nInfo: Parameters 5\n",
		     Journal.lines(Journal.run("show", d), "Info"));
	try {
	    s.addRangeValues('a', 'c');
	    fail("a range of letters");
	} catch (ADLRuntimeException e) {
	    assertEquals(6, s.getNumValues());
	}
	// a range over a whole byte or short type gives each value once
	ADLLiteralSet whole = new ADLLiteralSet(d);
	whole.addRangeValues(Byte.MIN_VALUE, Byte.MAX_VALUE);
	whole.addRangeValues(Byte.MAX_VALUE, Byte.MIN_VALUE);
	whole.addRangeValues(Short.MIN_VALUE, Short.MAX_VALUE);
	// Each byte range gives 256 values and the short range gives 65536, which shows that a range
	// ending at MAX_VALUE stops there instead of wrapping around.
	assertEquals(256 + 256 + 65536, whole.getNumValues());
	// a quantifier's range: none when min is above max, and one up to the type's largest value
	assertFalse(ADLObjectACO.ADL_int_range(3, 1).hasMoreElements() || ADLObjectACO.ADL_long_range(3, 1).hasMoreElements());
	// When min equals max at Integer.MAX_VALUE, the range still yields its one element.
	assertTrue(ADLObjectACO.ADL_int_range(Integer.MAX_VALUE, Integer.MAX_VALUE).hasMoreElements());
	assertTrue(ADLObjectACO.ADL_short_range(Short.MAX_VALUE, Short.MAX_VALUE).hasMoreElements());
    }

    @Test
    public void concatenationProvidesTheElementsInTurn() throws Exception {
	Show d = new Show();
	ADLLiteralSet low = new ADLLiteralSet(d);
	low.addRangeValues(0, 1);
	ADLConcatenationSet c = new ADLConcatenationSet(d, null);
	// Each element set is used up before the next one begins, in the order the sets were added.
	c.addElement(low);
	c.addElement(new ADLLiteralSet(d, new int[] {5}));
	c.addElement(new ADLLiteralSet(d, new int[] {8, 9}));
	d.addParameter(c);

	assertEquals("Info: Parameters 0\nInfo: Parameters 1\nInfo: Parameters 5\n"
		     + "Info: Parameters 8\nInfo: Parameters 9\n",
		     Journal.lines(Journal.run("show", d), "Info"));
    }
}
