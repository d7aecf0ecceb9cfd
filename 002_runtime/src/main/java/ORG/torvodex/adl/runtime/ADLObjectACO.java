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
    // Inclusive range: min 2 and max 4 yield 2, 3, 4. If min is greater than max+1, the capacity
    // is negative and Vector throws IllegalArgumentException.
    Vector temp = new Vector(max - min + 1);

    for (int i = min; i < max + 1; i++) {
      temp.addElement(new Integer(i));
    }
    return temp.elements();
    }


    public static java.util.Enumeration ADL_short_range(short min, 
                                                        short max) {
	//
	// ADL indexes 'from n...m' - ie inclusive
	//
        Vector temp = new Vector(max - min + 1);

        // max + 1 is computed as an int, so the comparison is done in int.
        for (short i = min; i < max + 1; i++) {
            temp.addElement(new Short(i));
        }

        return temp.elements();
    }


    public static java.util.Enumeration ADL_long_range(long min, long 
                                                       max) {
	//
	// ADL indexes 'from n...m' - ie inclusive
	//
        Vector temp = new Vector((int) (max - min + 1));

        // The capacity is cast to int, so a range wider than int range gives a wrong capacity.
        for (long i = min; i < max + 1; i++) {
            temp.addElement(new Long(i));
        }

        return temp.elements();
    }
}
