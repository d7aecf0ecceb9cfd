package ORG.torvodex.adl.jbcfile;

import java.io.DataInputStream;
import java.io.IOException;

public class cpInfo implements RuntimeConstants
{
    /**
     * Reads a constant reference table from the incoming stream.
     */
    public static cpInfo[] newConstantPool(DataInputStream file,int constant_pool_count)
	throws IOException
    {
	// Slot 0 is never filled, and neither are the slots of skipped constant kinds. Lookups must
	// only land on Class, String or Utf8 entries.
	cpInfo[] CP = new cpInfo[constant_pool_count];
	// CPITEMS 1 .. constant_pool_count -1
	if (ClassFile.debug) System.out.println("newConstantPool(< file>," + constant_pool_count + ")");
	for(int i = 1;i < constant_pool_count; i++) {
	    int constant_type = file.readUnsignedByte();
	    if (ClassFile.debug) System.out.println("cpInfo["+i+"] = " + constant_type);
	    switch (
		    constant_type) {
	    case -1:
		throw new Error("Unexpected EOF.");

	    case CONSTANT_Long:
	    case CONSTANT_Double:
		file.skipBytes(8); // Skip the eight byte value
		// Leaves the following slot null, because long and double constants take two pool slots.
		i++;          // Takes up two constant pool entries.
		break;
	    // Class and String constants both keep only the index of their Utf8 entry.
	    case CONSTANT_Class:
	    case CONSTANT_String:
		// Index fields:
		CP[i] = new string(file.readUnsignedShort());
		break;
	    case CONSTANT_Utf8:
		{
		    int len = file.readUnsignedShort();
		    byte[] bytes = new byte[len];
		    file.readFully(bytes);
		    CP[i] = new utf8(bytes);
		}
		break;
	    case CONSTANT_Integer:
	    case CONSTANT_Float:
	    case CONSTANT_Fieldref:
	    case CONSTANT_Methodref:
	    case CONSTANT_NameAndType:
	    case CONSTANT_InterfaceMethodref:
	    case 17: // Dynamic
	    case 18: // InvokeDynamic

		// Skip everything else, because we don't do anything with these.
		file.skipBytes(4); // Four bytes of payload
		break;
	    case 15: // MethodHandle: kind and index
		file.skipBytes(3);
		break;
	    case 16: // MethodType, Module, Package: one index
	    case 19:
	    case 20:
		file.skipBytes(2);
		break;
	    // Any tag not listed above stops parsing with an Error.
	    default:
		throw new Error("Unexpected constant pool tag:" + constant_type);
	    }
	}
	return CP;
    }
}
