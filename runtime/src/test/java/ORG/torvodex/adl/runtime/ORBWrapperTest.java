/*
 * Points adl.orbwrapperclass at a class that does not exist and expects ORBWrapper.main to throw
 * an Error naming it; the finally clears the property for later tests.
 */
package ORG.torvodex.adl.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ORBWrapperTest {
    @Test
    public void unknownWrapperClassIsAnError() throws Exception {
	System.setProperty("adl.orbwrapperclass", "no.such.ORBWrapperClass");
	try {
	    ORBWrapper.main(new String[0]);
	    fail("no wrapper class");
	} catch (Error e) {
	    assertEquals("ClassNotFoundException. no.such.ORBWrapperClass", e.getMessage());
	} finally {
	    System.clearProperty("adl.orbwrapperclass");
	}
    }
}
