package ORG.torvodex.adl.jbcfile;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Vector;

public class methodInfo implements RuntimeConstants
{
    private static final boolean debug = false;

    private int access_flags,name_index,descriptor_index;
    private attributeInfo[] attribute_info;

    private cpInfo[] CP = null; // Constant reference table.

    public methodInfo(int access_flags, int name_index, int descriptor_index, cpInfo[] cp)
    {
	this.access_flags     = access_flags;
	this.name_index       = name_index;
	this.descriptor_index = descriptor_index;
	this.CP               = cp; 

	attribute_info = null;
    }

    /** 
     * Returns ACC_XXX access flags. See java.lang.reflect.Modifier.
     */
    public int getAccessFlag()
    {
	return access_flags;
    }
    /** 
     * Exceptions that are thrown by this method.
     */
    public String[] getExceptions()
    {
	// Never returns null. A method without an Exceptions attribute gives an empty array.
	String[] s = null;
	// newAttributes gives either null or a single-entry array with the Exceptions data, so only
	// index 0 is read.
	if (attribute_info != null && attribute_info.length > 0) {
	    attributeInfo AI = (attributeInfo)attribute_info[0];

	    s = new String[AI.number_of_exceptions];

	    for(int j = 0; j < AI.number_of_exceptions; j++) {
		int index = AI.exception_index_table[j]; // index of CONSTANT_Class_info

		// This takes two hops: the table entry is a Class constant, and its index names a Utf8
		// entry. For example, "java/io/IOException" becomes "java.io.IOException".
		String class_name = CP[((string)CP[index]).index].toString().replace('/','.');
		s[j] = class_name;
	    }
	} else
	    s = new String[0]; // No exceptions
	
	return s;
    }
    /**
     * Returns the method name.
     */
    public String getName()
    {
	return CP[name_index].toString();
    }
    /** 
     * Parameters to the method. Parameters are returned in the order they
     * are specified in the method.
     */    
    public BCType[] getParameters()
    {
	// (II)V - two ints => void
	String s = CP[descriptor_index].toString(); // Descriptor

	// For the descriptor "(ILjava/lang/String;)V" this takes "ILjava/lang/String;".
	String p = s.substring(s.indexOf("(") +1, s.indexOf(")"));

	return BCType.getBCTypes(p);
    }

    /**
     * Returns the fully classified names of all classes referenced by this method.
     * These include return types, parameters and exceptions. Primitive types are not returned.
     *
     * If no classes are referenced (i.e.  a void method with no parameters not throwing any
     * exceptions), then a String array with zero elements is returned.
     */
    public String[] getRelatedClasses()
    {
	// The order is return type, then parameters, then exceptions. A class that appears more than
	// once is listed each time.
	Vector classes = new Vector();

	BCType ret = getReturnType();
	if (ret.isClass()) {
	    classes.addElement(ret.getName());
	}
	BCType[] params = getParameters();
	for(int i = 0; i < params.length; i++) {
	    if (params[i].isClass()) {
		classes.addElement(params[i].getName());
	    }
	}
	String[] excps = getExceptions();
	for(int i = 0; i < excps.length; i++) {
	    classes.addElement(excps[i]);
	}

	String[] s = new String[classes.size()];
	classes.copyInto(s);
	return s;
    }

    /**
     * Return the type this method returns. If it returns an object, the
     * fully qualified name of this class is returned.
     */
    public BCType getReturnType()
    {
	// (II)V - two ints => void
	String s = CP[descriptor_index].toString(); // Descriptor

	// For "(ILjava/lang/String;)V" this takes "V".
	String p = s.substring(s.indexOf(")") +1, s.length());
	return new BCType(p);
    }

    /**
     * Creates amount methods, gathered from file.
     */
    public static methodInfo[] newMethods(DataInputStream file, int amount, cpInfo[] CP) throws IOException
    {
	if (ClassFile.debug) System.out.println("newMethods(< file>,"+ amount + ", CP (len=" + CP.length + "))");
	methodInfo[] MI = new methodInfo[amount];
	for(int i = 0;i < amount; i++) {
	    // Arguments are evaluated left to right, which matches the file order of access flags,
	    // name index and descriptor index.
	    MI[i] = new methodInfo(file.readUnsignedShort(),file.readUnsignedShort(),file.readUnsignedShort(), CP);
	    int attrcount = file.readUnsignedShort();

	    // Note:
	    //
	    // Bounds checking is done on attribute_name_index, but
	    // remember that we'd _have_ to crash for another reason on a
	    // class referencing empty CP entries!
		

	    MI[i].attribute_info = attributeInfo.newAttributes(file, attrcount, CP);
	}
	return MI;
    }


    public String toString()
    {
	String s = "";

	// The parts are modifiers, return type, name and parameter list. A throws clause is added only
	// when the method has exceptions.
	s = Modifier.toString(access_flags)+ " " + getReturnType() + " " + getName();

	// Parameters
	BCType[] params = getParameters();

	s += "(";
	for(int i = 0;i < params.length; i++) {
	    if (i > 0)
		s += ", ";
	    s += params[i];
	}
	s += ")";

	String[] excp = getExceptions();
	for(int i = 0; i < excp.length; i++) {
	    String prefix = "";
	    if (i == 0) {
		prefix = " throws ";
	    } else {
		prefix = ", ";
	    }
	    s +=  prefix + excp[i];
	}
	return s;
    } // toString
}
