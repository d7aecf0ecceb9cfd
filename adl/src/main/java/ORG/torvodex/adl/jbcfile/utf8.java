/*
 * Holds a constant-pool string as raw bytes. Equality compares bytes, and toString maps each byte
 * to the char with the same unsigned value, so only single-byte text round-trips.
 */
package ORG.torvodex.adl.jbcfile;

public class utf8 extends cpInfo {
    private byte[] val; // byte sequence

    public utf8(String s)
    {
	// Each char is cut to its low eight bits, which is exact for ASCII names such as "Code".
	val = new byte[s.length()];
	for(int i = 0;i < val.length; i++)
	    val[i] = (byte)s.charAt(i);
    }

    public utf8(byte[] val)
    {
	this.val = new byte[val.length];
	System.arraycopy(val,0, this.val,0,this.val.length);
    }

    public boolean equals(utf8 obj)
    {
	if (obj == null) return false;
	if (obj.val.length != this.val.length)
	    return false;
	else {
	    // byte[] equal
	    for(int i = 0;i < val.length; i++)
		if (obj.val[i] != val[i])
		    return false;
	    return true;
	}
    }

    public String toString()
    {
	if (val == null)
	    return "<null>";
	else {
	    char[] c = new char[val.length];
	    for(int j = 0;j < c.length; j++)
		c[j] = (char)(0xFF & val[j]); // Convert byte to char
	    return new String(c);
	}
    }
}
