package ORG.torvodex.adl.symboltable;

/**
 * Thrown when a request is ambiguous.
 *
 * @see NotInScopeException
 */
public class AmbiguousRequestException extends Exception {
    /**
     * Checked exception, so every method that throws it must declare it.
     */
    public AmbiguousRequestException()
    {
	super();
    }

    public AmbiguousRequestException(String s)
    {
	super(s);
    }
}
