package ORG.torvodex.adl.symboltable.j;

/**
 * This exception is thrown when the JSymbolTableMgr fails to import
 * into the symbol table a package by the given qualified name.  
 */
public class PackageNotAccessibleException extends Exception {
    /**
     * Creates a new PackageNotAccessibleException with the given error message.
     */

    public PackageNotAccessibleException(String qualifiedName) {
        // Callers pass a complete message such as "package x not found.", not just the name.
        super(qualifiedName);
    }
}
