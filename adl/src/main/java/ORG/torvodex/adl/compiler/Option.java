package ORG.torvodex.adl.compiler;

/** 
 * An boolean option internalized as a bit in an int.
 * We use masks to set, and logical ops to test. 
 */
public final class Option {

	// set/value bits of all options, one bit per option
	private static int _isSet = 0;
	private static int _value = 0;
	/**
	 * Masks are handed out as 1, 2, 4, 8 and so on, one bit per constructed Option.
	 */
	private static int _lastOptionMask = 1;
	private int optionMask;

	private String name = null;
	// message displayed on usage error
	private String usageMsg = null; 

	// property name associated with this option
	private String property = null;

	/** Constructor without property. */
	protected Option(String name, String usageMsg) {
		// Bits follow construction order; after 32 options the shift yields 0, and an option with
		// mask 0 would never read as set.
		this.optionMask = _lastOptionMask;
		_lastOptionMask <<= 1; // use the next bit for the next option
		this.name = name;
		this.usageMsg = usageMsg;
	}

	/** Constructor with property. */
	protected Option(String name, String usageMsg, String property) {
		this(name, usageMsg);
		// The name is trimmed so that stray spaces cannot stop it from matching the system
		// property key.
		this.property = property.trim();
	}

	/** 
	 * Returns the option's boolean value.
	 * @exception Exception when option is not set yet.
	 */ 
	protected boolean get() throws Exception {
		if (!isSet()) {
			throw new Exception(new StringBuffer().append("Option \"")
					.append(name).append("\" was never set").toString());
		}
		// The value bit counts only after the set bit has been checked.
		return (_value & optionMask) != 0 ? true : false;
	}

	/** 
	 * Returns the option's property value.
	 * @exception Exception when option is not set yet.
	 */ 
	protected String getProperty() throws Exception {
		if (!isSet()) {
			throw new Exception(new StringBuffer().append("Option \"")
					.append(name).append("\" was never set").toString());
		}
		if (property == null || property.equals("")) {
			throw new Exception(new StringBuffer().append("No property for option \"")
					.append(name).append("\"").toString());
		}
		return System.getProperties().getProperty(property);
	}

	/**
	 * Returns true if this option is set.
	 */
	protected boolean isSet() {
		return ((_isSet & optionMask) != 0) ? true : false;
	}

	/**
	 * Sets this option's value.
	 * @exception Exception when option is already set.
	 */
	protected void set(boolean value) throws Exception {

		// Each option can be set once per process; there is no reset, which is how duplicate or
		// conflicting flags are detected.
		if (isSet()) {
			throw new Exception(new StringBuffer().append("Option \"")
					.append(name).append("\" is already set")
					.append((usageMsg != null) ? (new StringBuffer().append(": ")
						.append(usageMsg).toString()) : "")
					.toString());
		}
		_isSet |= optionMask;

		if (value) {
			_value |= optionMask;
		} else {
			// The bit is cleared explicitly, so the result does not depend on what the bit held
			// before.
			_value &= ~optionMask;
		}

		if (property != null && !property.equals("")) {
			// The boolean is written as "true" or "false"; set(value, propValue) then overwrites
			// it, so -cpp leaves adl.language as "cpp".
			System.getProperties().put(property, String.valueOf(value));
		}
	}

	/**
	 * Sets this option's value and property value.
	 * @exception Exception  when option is already set.
	 */
	protected void set(boolean value, String propValue) throws Exception {
		// The bit is set before the property check, so an option without a property is marked set
		// even though an exception follows.
		this.set(value);
		if (property != null && !property.equals("")) {
			System.getProperties().put(property, propValue.toString());
		} else {
			throw new Exception(new StringBuffer().append("No property for option \"")
					.append(name).append("\"").toString());
		}
	}

}
