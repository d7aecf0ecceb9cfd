/*
 * Holds a list of values as boxed Objects and hands out one per index. Values come from a typed
 * array in a constructor, or are appended through addValue and addRangeValues, each append copying
 * the array into one a slot longer. provide returns the stored value after a bounds check, and
 * relinquish only repeats that check, since nothing is held that must be given back.
 */
package ORG.torvodex.adl.runtime;

//
// ADLLiteralSet - the most basic concrete type of dataset. Returns values
//	that are passed in through static arrays in its constructor(s).
//
public class ADLLiteralSet extends ADLDataSet {
//
//  Implement ADLDataSet methods
//
	public Object provide(int index) throws ArrayIndexOutOfBoundsException {
		// Throws when no values are set, or when index is below zero or not less than numValues.
		checkBounds(index);

		return(values[index]);
	}
	public boolean relinquish(int index)
		throws ArrayIndexOutOfBoundsException
	{
		// Nothing to give back, but an index outside the set is still rejected, as in provide.
		checkBounds(index);
		return(true);
	}
//
// Public members (including constructor)
//
	public ADLLiteralSet(ADLTest theTestContext) {
		// The label stays at the superclass default and the set starts empty.
		testContext = theTestContext;
	}
	//
	// Labelled constructor without values, to be used by subclasses.
	//
	protected ADLLiteralSet(ADLTest theTestContext, String label) {
		// No values are set here, so provide throws until addValue or setValues supplies some.
		testContext = theTestContext;
		setLabel(label);
	}
	public ADLLiteralSet(ADLTest theTestContext, byte[] byteValues) {
		testContext = theTestContext;
		
		// Each primitive is boxed into its wrapper, so a byte array {1, 2} becomes two Byte
		// objects at indexes 0 and 1.
		numValues = byteValues.length;
		values = new Object[numValues];
		for(int i=0; i < numValues; i++) {
			values[i] = new Byte(byteValues[i]);
		}
	}
	public ADLLiteralSet(ADLTest theTestContext, char[] charValues) {
		int i;

		testContext = theTestContext;

		numValues = charValues.length;
		values = new Object[numValues];
		for(i=0; i < numValues; i++) {
			values[i] = new Character(charValues[i]);
		}
	}
	public ADLLiteralSet(ADLTest theTestContext, double[] doubleValues) {
		int i;

		testContext = theTestContext;

		numValues = doubleValues.length;
		values = new Object[numValues];
		for(i=0; i < numValues; i++) {
			values[i] = new Double(doubleValues[i]);
		}
	}
	public ADLLiteralSet(ADLTest theTestContext, float[] floatValues) {
		int i;

		testContext = theTestContext;

		numValues = floatValues.length;
		values = new Object[numValues];
		for(i=0; i < numValues; i++) {
			values[i] = new Float(floatValues[i]);
		}
	}
	public ADLLiteralSet(ADLTest theTestContext, int[] intValues) {
		int i;

		testContext = theTestContext;

		numValues = intValues.length;
		values = new Object[numValues];
		for(i=0; i < numValues; i++) {
			values[i] = new Integer(intValues[i]);
		}
	}
	public ADLLiteralSet(ADLTest theTestContext, long[] longValues) {
		int i;

		testContext = theTestContext;

		numValues = longValues.length;
		values = new Object[numValues];
		for(i=0; i < numValues; i++) {
			values[i] = new Long(longValues[i]);
		}
	}
	public ADLLiteralSet(ADLTest theTestContext, Object[] values) {
		int i;

		testContext = theTestContext;

		numValues = values.length;
		// The references go into a new array, so later changes to the caller's array do not reach
		// this set; the elements themselves are shared.
		this.values = new Object[numValues];
		for(i=0; i < numValues; i++) {
			this.values[i] = values[i];
		}

	}
	public ADLLiteralSet(ADLTest theTestContext, short[] shortValues) {
		int i;

		testContext = theTestContext;

		numValues = shortValues.length;
		values = new Object[numValues];
		for(i=0; i < numValues; i++) {
			values[i] = new Short(shortValues[i]);
		}
	}
	public ADLLiteralSet(ADLTest theTestContext, boolean[] boolValues) {
		int i;

		testContext = theTestContext;

		numValues = boolValues.length;
		values = new Object[numValues];
		for(i=0; i < numValues; i++) {
			values[i] = new Boolean(boolValues[i]);
		}
	}
	public void addRangeValues(byte from, byte to) throws ADLRuntimeException {
		int i; // an int, so that a range up to the type's largest value ends
		
		// Ranges are inclusive in either direction: 3 to 1 adds 3, 2, 1, and equal ends add one
		// value through the else branch. With to = 127 the counter reaches 128 and the loop ends,
		// where a byte counter would wrap to -128.
		if(from < to) {
			for(i=from; i<=to; i++) {
				addValue(new Byte((byte) i));
			}
		} else {
			for(i=from; i>=to; i--) {
				addValue(new Byte((byte) i));
			}
		}
	}
	public void addRangeValues(char from, char to) throws ADLRuntimeException {
		int fromIndex, toIndex, i;
		int radix = 10;

		// Only characters that Character.isDigit accepts can range; each becomes its decimal value
		// and is rebuilt with forDigit, so '3' to '1' adds '3', '2', '1'.
		if(!Character.isDigit(from) || !Character.isDigit(to)) {
			throw(new ADLRuntimeException(getClass().getName() + ": " +
						      "cannot range on non-digit " +
						      "characters - '" + from + "' -> '" + to + "'"));
		}
		
		fromIndex = Character.digit(from, radix);
		toIndex = Character.digit(to, radix);
		if(fromIndex < toIndex) {
			for(i=fromIndex; i<=toIndex; i++) {
				addValue(new Character(Character.forDigit(i, radix)));
			}
		} else {
			for(i=fromIndex; i>=toIndex; i--) {
				addValue(new Character(Character.forDigit(i, radix)));
			}
		}
	}
	public void addRangeValues(int from, int to) throws ADLRuntimeException {
		int i;
		
		if(from < to) {
			// The i >= from test ends the loop when i++ wraps past Integer.MAX_VALUE, so a range
			// ending there stops; i <= from does the same at MIN_VALUE in the descending loop.
			for(i=from; i<=to && i>=from; i++) {
				addValue(new Integer(i));
			}
		} else {
			for(i=from; i>=to && i<=from; i--) {
				addValue(new Integer(i));
			}
		}
	}
	public void addRangeValues(long from, long to) throws ADLRuntimeException {
		long i;
		
		if(from < to) {
			// Same wrap guard as the int version, against Long.MAX_VALUE and Long.MIN_VALUE.
			for(i=from; i<=to && i>=from; i++) {
				addValue(new Long(i));
			}
		} else {
			for(i=from; i>=to && i<=from; i--) {
				addValue(new Long(i));
			}
		}
	}
	public void addRangeValues(short from, short to) throws ADLRuntimeException {
		int i; // an int, so that a range up to the type's largest value ends
		
		// As for bytes, the int counter lets a range up to Short.MAX_VALUE end.
		if(from < to) {
			for(i=from; i<=to; i++) {
				addValue(new Short((short) i));
			}
		} else {
			for(i=from; i>=to; i--) {
				addValue(new Short((short) i));
			}
		}
	}
	public void addValue(byte value) throws ADLRuntimeException {
		addValue(new Byte(value));
	}
	public void addValue(char value) throws ADLRuntimeException {
		addValue(new Character(value));
	}
	public void addValue(double value) throws ADLRuntimeException {
		addValue(new Double(value));
	}
	public void addValue(float value) throws ADLRuntimeException {
		addValue(new Float(value));
	}
	public void addValue(int value) throws ADLRuntimeException {
		addValue(new Integer(value));
	}
	public void addValue(long value) throws ADLRuntimeException {
		addValue(new Long(value));
	}
	public void addValue(Object value) throws ADLRuntimeException {
		// Each call copies every stored reference into an array one longer, keeping numValues
		// equal to values.length.
		if(values != null) {
			Object[] oldValues = values;

			values = new Object[oldValues.length + 1];

			//
			// copy the original values over and tack
			// the new value to the end.
			//
			for(int i=0; i < oldValues.length; i++) {
				values[i] = oldValues[i];
			}
			values[oldValues.length] = value;
		} else {
			values = new Object[1];
			values[0] = value;
		}
		numValues++;
	}
	public void addValue(short value) throws ADLRuntimeException {
		addValue(new Short(value));
	}
	public void addValue(boolean value) throws ADLRuntimeException {
		addValue(new Boolean(value));
	}

//
// Private / protected members.
//
	protected Object values[];

	protected void checkBounds(int index) throws ArrayIndexOutOfBoundsException {
		// Tested first so an empty set reports having no values instead of an index range.
		if(values == null) {
			throw new ArrayIndexOutOfBoundsException("ADLLiteralSet: no values");
		}
		super.checkBounds(index);
	}
	protected void setValues(ADLLiteralSet newSet) {
		// Shares newSet's array object instead of copying it; a later addValue on either set
		// builds a new array, so additions do not reach the other. newSet must already hold
		// values.
		values = newSet.values;
		numValues = values.length;
	}
}
