package ORG.torvodex.adl.symboltable.j;

/**
 * An error thrown by the Java symbol table.
 */

public class JSymbolError extends Error {
    
    /**
     * Being an Error, it needs no throws clause and escapes catch (Exception).
     */
    public JSymbolError(String why){
	super(why);
    }

}
