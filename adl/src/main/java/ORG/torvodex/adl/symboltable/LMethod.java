package ORG.torvodex.adl.symboltable;

/**
 * @supplierCardinality 0..*
 */
public class LMethod extends LCallable
{
	private boolean isRuntimeMethod = false;
	public LMethod()
	{
		this("", null);
	}
	/**
	 * The id passed up here is stored by the superclass and marks this symbol as a method.
	 */
	public LMethod(String aName, LModifier aModifier)
	{
		super(aName, aModifier, 68719476736L);
	}
	protected String header()
	{
		return "";
	}
	/**
	 * @returns true if the method has been marked as a runtime method
	 */
	public boolean isRuntimeMethod()
	{
		return isRuntimeMethod;
	}

	/**
	 * @see isTestMethod
	 */
	public boolean isTestFunction()
	{
		return isTestMethod();
	}

	/**
	 * True only when some enclosing scope, at any depth, is a TDDClass and the method was not
	 * marked by setIsRuntimeMethod.
	 */
	public boolean isTestMethod()
	{	Scope current = getParent();
		boolean hasTDDClassParent = false;

		// Walks up the parents until a TDDClass is found or the chain ends in a null parent.
		while ( !hasTDDClassParent && current != null )
		{	hasTDDClassParent = current instanceof TDDClass;
			if( !hasTDDClassParent )
				current = current.getParent();
		}
		if( hasTDDClassParent && !isRuntimeMethod )
			return true;
		else
			return false;
	}

	/**
	 *		Marks this method as a runtime method
	 */
	public void setIsRuntimeMethod()
	{
		isRuntimeMethod = true;
	}
}
