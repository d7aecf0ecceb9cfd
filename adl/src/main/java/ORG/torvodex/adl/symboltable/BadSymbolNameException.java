package ORG.torvodex.adl.symboltable;

/**
 * Thrown when a symbol name is not valid.
 *
 * @see NotInScopeException
 */
public class BadSymbolNameException extends Exception {
    /**
     * Checked exception, so every method that throws it must declare it.
     */
    public BadSymbolNameException()
    {
	super();
    }

    public BadSymbolNameException(String s)
    {
	super(s);
    }
}
