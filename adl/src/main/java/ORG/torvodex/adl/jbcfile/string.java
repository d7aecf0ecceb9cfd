package ORG.torvodex.adl.jbcfile;

/**
 * Used for Class and String constants; holds an index into the constant pool.
 */
public class string extends cpInfo
{
    /**
     * Points at the Utf8 entry that holds the class name or the string text.
     */
    public int index;
    public string(int index)
    {
	this.index = index;
    }
}
