package ORG.torvodex.adl.runtime;

//
// ADLDataSet - an abstract class that provides a consistent API to
//	different types of data sets. 
//
public abstract class ADLDataSet {

//  
//  public interface
//  
	//
	// provide will throw ArrayIndexOutOfBoundsException if index is
	// out of the range allowed by the dataset. It will throw
	// ADLRuntimeException upon any specific problem.
	//
	public abstract Object provide(int index) 
		throws ArrayIndexOutOfBoundsException, ADLRuntimeException;
	//
	// relinquish will throw ArrayIndexOutOfBoundsException if index is
	// out of the range allowed by the dataset. It will throw
	// ADLRuntimeException upon any specific problem. It will 
	// return false on non-fatal error from invoked object methods.
	//
	public abstract boolean relinquish(int index)
		throws ArrayIndexOutOfBoundsException, ADLRuntimeException;
	
//
//  Protected members (including constructor)
//
	protected ADLTest testContext = null;
	//
	// A checkbounds function to be used in the inheriting classes
	//
	protected void checkBounds(int index) throws ArrayIndexOutOfBoundsException {
		// Valid indexes are 0 to numValues-1, so a set with no values rejects every index.
		if((index < 0) || (index >= numValues)) throw new ArrayIndexOutOfBoundsException(
			getClass().getName() + ": index out of range (" 
					     + index + "/" + numValues + ")");
	}
	//
	// Protected constructor : called by subclasses and has default
	//   parameters
	//
	protected ADLDataSet() {
		// "Anonymous" stays the label until setLabel gets a non-empty name.
		label = "Anonymous";
		numValues = 0;
	}
	
//
//  Public Accessor methods
//
	//
	// returns the name of this dataset. Useful for verbose reporting
	// or logging
	public String getLabel() {
		return(label);
	}
	//
	// returns the number of values that this dataset can supply
	//
	public int getNumValues() {
		return(numValues);
	}
	//
	// sets the name of this dataset
	//
	public void setLabel(String name) {
		// A null or empty name keeps the current label rather than clearing it.
		if(name == null || name.equals("")) {
			return;
		}
		label = name;
	}
	
//	
//  Private
//  
	private String label;
	//
	// the number of values that this data set contains
	//
	protected int numValues;
}
