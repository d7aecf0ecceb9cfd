package ORG.torvodex.adl.runtime;

import java.util.Vector;

//
// ADLConcatenationSet - concatenates other DataSets
//
public class ADLConcatenationSet extends ADLDataSet {
	//
	// Vector of ADLDataSet references that this set concatenates
	//
	private Vector elementSet = new Vector();
	//
	// The number of ADLDataSet references that this set concatenates
	//
	private int numElements = 0;
	//
	// These members are set by locateDataSet. They are used by
	// provide and relinquish to find the appropriate set to
	// invoke
	//
	private int providedSet = -1;
	private int providedIndex = -1;
	//
	// public constructor
	//
	public ADLConcatenationSet(ADLTest theTestContext, String label) {
		testContext = theTestContext;
		setLabel(label);
	}
	//
	// Add an element to the concatenation.
	//
	public void addElement(ADLDataSet theDataSet) {
		elementSet.addElement(theDataSet);
		numElements++;
		// The size is the sum of the element sizes, read when the element is added. Values added
		// to theDataSet later are not reachable through this set.
		numValues += theDataSet.getNumValues();
	}
	//
	// Override checkBounds to throw an exception if we don't have any elements
	//
	protected void checkBounds(int index) throws ArrayIndexOutOfBoundsException {
		// Gives an empty concatenation its own message instead of the generic range message.
		if(numElements == 0)
			throw new ArrayIndexOutOfBoundsException(
				"ADLConcatenationSet does not contain any elements");
		super.checkBounds(index);
	}
	//
	// locate the dataset that this index is contained in. Set the
	// member variables appropriately. Return true if found,
	// false if not
	//
	private boolean locateDataSet(int theIndex) throws ArrayIndexOutOfBoundsException {
		int i, myIndex;
		ADLDataSet anElement;

		providedSet = -1;
		providedIndex = -1;

		// Example with element sizes 3 and 2 and index 4: the first pass leaves myIndex at 1,
		// which is not negative, so theIndex becomes 1. The second pass gives -1, so element 1 is
		// chosen at local index 1.
		myIndex = theIndex;		// previous entries
		for(i = 0; i < numElements; i++) {
			anElement = (ADLDataSet)elementSet.elementAt(i);
			myIndex -= anElement.getNumValues();
			if((myIndex < 0) && (theIndex >= 0)) {
				providedSet = i;
				providedIndex = theIndex;
				return(true);
			}
			theIndex = myIndex;
		}
		return(false);
	}
	public Object provide(int theIndex)
		throws ArrayIndexOutOfBoundsException, ADLRuntimeException
	{
		checkBounds(theIndex);

		if(locateDataSet(theIndex)) {
			return(((ADLDataSet)elementSet.elementAt(providedSet)).provide(providedIndex));
		} else {
			return(null);
		}
	}
	public boolean relinquish(int theIndex)
		throws ArrayIndexOutOfBoundsException, ADLRuntimeException
	{
		checkBounds(theIndex);

		// Relinquish locates the set and index for theIndex. If
		// nothing was located, there is nothing to give back.
		if(!locateDataSet(theIndex)) {
			return(true);
		}

		return(((ADLDataSet)elementSet.elementAt(providedSet)).relinquish(providedIndex));
	}
}
