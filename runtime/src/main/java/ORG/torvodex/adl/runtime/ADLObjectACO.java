package ORG.torvodex.adl.runtime;

import java.util.Enumeration;
import java.util.Vector;

//
// ADLObjectACO - an abstract class that provides accessor methods needed
//  by instances of ADLObjectACO.
//
public abstract class ADLObjectACO implements ADLResultCodes {
  protected ADLTest testContext = null;
  protected Object realObject   = null;
  protected boolean debugMode           = false;
  protected boolean finalJournalReporting = true;
  protected boolean skipAssertions      = false;
  
//
//  ADLObjectACO constructor
  protected ADLObjectACO(Object theObject, ADLTest theContext) {
    realObject  = theObject;
    testContext = theContext;

    // Copied once at construction. Later changes to testContext.debugMode are not seen here.
    debugMode   = testContext.debugMode;
  }

//
//  Static methods.
//
//    ADL_int_range  (int) n..m
//    ADL_short_range  (short) n..m
//    ADL_long_range (long) n..m
//
  public static java.util.Enumeration ADL_int_range(int min, 
                                                    int max) 
  {
    // Inclusive range: min 2 and max 4 yield 2, 3, 4; a min greater than max yields nothing.
    Vector temp = new Vector();

    for (int i = min; i <= max && i >= min; i++) {
      temp.addElement(new Integer(i));
    }
    return temp.elements();
    }


    public static java.util.Enumeration ADL_short_range(short min, 
                                                        short max) {
	//
	// ADL indexes 'from n...m' - ie inclusive
	//
        Vector temp = new Vector();

        for (int i = min; i <= max; i++) {
            temp.addElement(new Short((short) i));
        }

        return temp.elements();
    }


    public static java.util.Enumeration ADL_long_range(long min, long 
                                                       max) {
	//
	// ADL indexes 'from n...m' - ie inclusive
	//
        Vector temp = new Vector();

        for (long i = min; i <= max && i >= min; i++) {
            temp.addElement(new Long(i));
        }

        return temp.elements();
    }
}
