/*
 * Represents one field entry of a class file: its access flags and two constant-pool indices, plus
 * the shared pool used to resolve them. newFields reads the entries in file order and must be
 * called with the stream positioned at the field table and the pool already loaded. Name and type
 * are looked up in the pool on each call, and getType builds a new BCType every time.
 */
package ORG.torvodex.adl.jbcfile;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Modifier;

public class fieldInfo implements RuntimeConstants
{
    private static final boolean debug = false;

    private short access_flags,name_index,descriptor_index;
    private attributeInfo[] attribute_info;

    private cpInfo[] CP = null; // Constant reference table.


    /**
     * Initialisation of fields is not supported.
     */
    protected fieldInfo(short access_flags, short name_index, short descriptor_index, cpInfo[] cp)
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
    public short getAccessFlag()
    {
	return access_flags;
    }

    public String getName()
    {
	// The index is stored as a signed short, so the mask restores the unsigned value; for example,
	// a stored -32768 becomes 32768.
	return CP[name_index & 0xFFFF].toString();
    }

    /**
     * Returns the class related to this field.
     *
     * If no related class exists, null is returned.
     */
    public String getRelatedClass()
    {
	if (getType().isClass()) {
	    return getType().getName();
	} else {
	    return null;
	}
    }

    public BCType getType()
    {
	return new BCType(CP[descriptor_index & 0xFFFF].toString());
    }

    public boolean hasRelatedClass()
    {
	return getType().isClass();
    }

    /**
     * Creates amount fields, gathered from file.
     */
    public static fieldInfo[] newFields(DataInputStream file, int amount, cpInfo[] cp) throws IOException
    {
	fieldInfo[] FI = new fieldInfo[amount];
	for(int i = 0;i < amount; i++) {
	    // Java evaluates the arguments left to right, so the three reads fill access_flags,
	    // name_index and descriptor_index in file order.
	    FI[i] = new fieldInfo(file.readShort(), file.readShort(), file.readShort(), cp);
	    int attrcount = file.readUnsignedShort();
	    // Field attributes are not used, but they must still be read so the stream moves past
	    // them.
	    FI[i].attribute_info = attributeInfo.newAttributes(file, attrcount, cp);
	}
	return FI;
    }

    public String toString()
    {
	return Modifier.toString(access_flags)+ " " + getType() + " " + getName();
    } // toString
}
