/*
 * Reads the attribute table that follows a field or method in a class file, consuming each
 * attribute's bytes so the stream ends up at the next structure. Only an "Exceptions" attribute
 * produces a result; a "Code" attribute is walked through, and any other attribute is skipped by
 * its declared length. Callers must have loaded the constant pool first, since attribute names are
 * resolved through it.
 */
package ORG.torvodex.adl.jbcfile;

import java.io.DataInputStream;
import java.io.IOException;

public class attributeInfo implements RuntimeConstants
{
    // Attributes we support. All others are skipped.
    private static utf8 code = new utf8("Code");
    /**
     * Names are matched with utf8.equals, a byte-by-byte comparison against the pool entry.
     */
    private static utf8 excp = new utf8("Exceptions");

    // Exceptions defined by methods.
    public int    number_of_exceptions = 0;
    public int[] exception_index_table = null;


    /**
     * Loads attributes from class file.
     */
    public static attributeInfo[] newAttributes(DataInputStream file, int attribute_count, cpInfo[] CP) throws IOException
    {
	attributeInfo[] AI = null;
	if (ClassFile.debug) System.out.println("newAttributes(< file>,"+ attribute_count + ", CP (len=" + CP.length + "))");
	for(int i = 0;i < attribute_count; i++) {
	    int attribute_name_index = file.readUnsignedShort();
	    int attribute_length     = file.readInt();

	    // Only the upper bound is checked; an empty pool slot holds null, fails both instanceof
	    // tests, and is skipped by length.
	    if (attribute_name_index >= CP.length)
		throw new Error("i=" + i
				+ "  CP.length=" + CP.length
				+ "  index=" + attribute_name_index
				);

	    // Check for supported attributes:
	    if (CP[attribute_name_index] instanceof utf8
		&& ( ((utf8)CP[attribute_name_index]).equals(code)
		     )
		) {
		// skip max_stack, max_locals
		file.skipBytes(4);
		// max_stack and max_locals are two bytes each, and code_length is a four-byte count.
		int code_length = file.readInt();
		file.skipBytes(code_length); // skip code blocks
		if (ClassFile.debug) System.out.println("Code is " + code_length);
		int exception_table_length = file.readUnsignedShort();
		// Each exception table entry has four two-byte fields, so 8 bytes; for example, 3 entries
		// skip 24 bytes.
		file.skipBytes(exception_table_length *
			  (  (Short.SIZE / 8)
			   + (Short.SIZE / 8)
			   + (Short.SIZE / 8)
			   + (Short.SIZE / 8)
			   )
			  ); // Skip exception table
		if (ClassFile.debug) System.out.println("ExcpTable is " + exception_table_length * (Short.SIZE / 8)  *4);
		// The result of the nested call is dropped, so an Exceptions attribute nested inside Code
		// is never returned.
		int attributes_count = file.readUnsignedShort();
		// Nested attributes of the Code attribute are read and discarded
		newAttributes(file, attributes_count, CP);
	    } else if (CP[attribute_name_index] instanceof utf8
		       && ( ((utf8)CP[attribute_name_index]).equals(excp)
			    )
		       ) {
		// A fresh one-element array replaces any earlier one, so only the last Exceptions
		// attribute survives; methodInfo.getExceptions reads element 0.
		AI = new attributeInfo[1];
		AI[0] = new attributeInfo();
		AI[0].number_of_exceptions = file.readUnsignedShort();

		AI[0].exception_index_table = new int[AI[0].number_of_exceptions];
		for(int j = 0; j < AI[0].number_of_exceptions; j++)
		    AI[0].exception_index_table[j] = file.readUnsignedShort();
	    } else
		file.skipBytes(attribute_length);
	}
	// Null when no Exceptions attribute was seen.
	return AI;
    }

    public String toString(String indent)
    {
	return indent + toString();
    }

}
