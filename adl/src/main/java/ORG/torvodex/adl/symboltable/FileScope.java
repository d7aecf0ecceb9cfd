package ORG.torvodex.adl.symboltable;

/**
 * File information interface.
 *
 * @see ADLClass
 * @see ADLConnectFile
 * @see ADLMethod
 * @see ADLBinding
 */
public interface FileScope extends Scope {

    /**
     * Add file dependency.
     * <p>
     * Once the scope is closed we have to keep track of which other
     * files depend on this file.
     * <p>
     * Note: This is not a recursive operation.
     * For example if to add a dependency on a to a b
     * and a to b adds a dependency on c there is <b>not</b> a dependency
     * on c from a.
     *
     * @param fileScope A file that depends on this file in some way.
     *
     */
    public void addIncludedFile(FileScope fileScope);

    /**
     * Name of file for file-scoped objects.
     * <p>
     * Files have names.
     * This will be in abstract form.
     * <p>
     * Built-in symbols do not have a file name.
     * ADL built-in symbols will have an ADL base file.
     * Java built-in symbols will have a Java base file.
     * Otherwise file-scoped objects from a file have that file name.
     *
     * @return full file name of object origin.
     */
    public String getFileName();

    /**
     * Check if information is in file is known.
     */
    public boolean isParsingCompleted();

    /**
     * Record parsing of file complete.
     */
    public void setParsingCompleted();
}
