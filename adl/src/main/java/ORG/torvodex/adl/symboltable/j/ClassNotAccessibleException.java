package ORG.torvodex.adl.symboltable.j;

/**
 * Checked exception that carries only the message given to its constructor.
 */
public class ClassNotAccessibleException extends Exception {
    public ClassNotAccessibleException(String message) {
	super(message);
    }
}
