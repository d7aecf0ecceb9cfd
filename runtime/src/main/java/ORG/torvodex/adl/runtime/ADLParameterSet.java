package ORG.torvodex.adl.runtime;

import java.util.Vector;

//
// ADLParameterSet - a class that collects other datasets and returns
//	a reference of each type present in the set.
//	
public class ADLParameterSet {
	//
	// Vector of ADLDataSet references that this set collects
	//
	protected Vector elementSet = new Vector();
	//
	// The number of ADLDataSet references that this set collects
	//
	protected int numElements = 0;
	//
	// The number of values that this set can provide a reference to
	//
	protected int numValues = 1;
	//
	// The resulting index computed in computeIndexes
	//
	private int elementIndexes[];
	//
	// An array that contains the number of times the "action" is
	// repeated for each dataset that is part of the parameter set.
	//
	private int[] maxInstanceArray = null;
	//
	// Add an element to the parameter set. The set provides every
	// combination of the values of its elements.
	//
	public void addElement(ADLDataSet theDataSet) {
		elementSet.addElement(theDataSet);
		numElements++;
		// The count starts at 1, so with no elements there is one empty combination. Each element
		// multiplies the count, and an element with no values makes it 0.
		numValues = numValues * theDataSet.getNumValues();
	}
	private void checkBounds(int index) throws ArrayIndexOutOfBoundsException {
		if((index < 0) || (index >= numValues)) throw new 
			ArrayIndexOutOfBoundsException("ADLParameterSet: index out of range (" +
					     index + "/" + numValues + ")");
	}
	private int[] computeArrayofMaxInstances()
	{
        int[] results=new int[numElements];

		for(int i=0; i < numElements; i++)
			results[i] = ((ADLDataSet)elementSet.elementAt(i)).getNumValues();
		return(results);
        }
	private int[] computeIndexes(int instance) 
	{
		checkBounds(instance);
		// With no elements, provide builds an empty array without reading these indexes.
		if(numElements==0)   return(null);

		if (maxInstanceArray == null) { 
			// Cached on first use. Elements added after the first provide are not reflected here.
			maxInstanceArray = computeArrayofMaxInstances();
		} 

		int[] results=new int[numElements];	
		int tempInst=instance;

		// Mixed-radix decode with the last element varying fastest. For sizes 2 and 3, instance 4
		// gives results[1] = 4 % 3 = 1 and tempInst = 1, then results[0] = 1 % 2 = 1.
		for (int i=numElements-1; i >= 0; i--) { 
			results[i]=tempInst % maxInstanceArray[i];
			tempInst=tempInst/maxInstanceArray[i];
		} 

		if (tempInst != 0) throw new
			ArrayIndexOutOfBoundsException("instance != 0");

		return(results);
	}
	//
	// public accessor methods
	//
	public int getNumElements() {
		return(numElements);
	}
	public int getNumValues() {
		return(numValues);
	}
	//
	// Return an array of all the values as Object references, in
	// the order that they were entered. We use a vector to keep the elements in
	// because we can add them as wanted and Vector methods are
	// thread-safe. When we make up the parameter set we do not expect
	// any kind of synchronization across threads.
	//
	// Waring: Do not change the order of the vector while you are in
	// provide between elements. This will mess it up bigtime.
	//
	public Object[] provide(int index)
		throws ArrayIndexOutOfBoundsException, ADLRuntimeException
	{
		Object[] values;

		checkBounds(index);

		// Stored so that relinquish gives back the same element values. Relinquish uses these, not
		// its own index.
		elementIndexes=computeIndexes(index);

		values = new Object[numElements];

		for(int i=0; i < numElements; i++) {
			values[i] = ((ADLDataSet)elementSet.elementAt(i)).provide(elementIndexes[i]);
		}
		return(values);
	}
	public boolean relinquish(int index)
		throws ArrayIndexOutOfBoundsException, ADLRuntimeException
	{
		boolean result = true;
		ADLRuntimeException end = null;

		checkBounds(index);

		for(int i=0; i < numElements; i++) {
			// The non-short-circuit & relinquishes every element even after one returns false,
			// and one that ends the case or the test does so after the others are given back.
			try {
				result = result & ((ADLDataSet)elementSet.elementAt(i)).relinquish(elementIndexes[i]);
			} catch(ADLRuntimeException ae) {
				end = ae;
			}
		}
		if(end != null) throw end;
		return(result);
	}
}
