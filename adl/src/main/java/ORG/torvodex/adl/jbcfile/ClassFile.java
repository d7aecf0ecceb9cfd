/*
 * Reads a class file's bytecode from a stream lazily and in file order. Each getter reads its item
 * once and first calls the getter for the item just before it, so asking for any item pulls in
 * every earlier one: magic, versions, constant pool, access flags, this class, superclass,
 * interfaces, fields, methods and attributes. Fields start at a sentinel meaning unread. Once the
 * attributes are read, the stream is closed and set to null, which decode takes to mean the whole
 * file is done. The name helpers turn constant pool indices into dotted class names for
 * getRelatedClassNames and toString.
 */
package ORG.torvodex.adl.jbcfile;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Vector;

public class ClassFile
{
   public static boolean debug = false;

   /**
    * Shared by every getter in read order; null once getAttributes has consumed and closed it.
    */
   private DataInputStream classFile;   
   private String _scopedName = null;   
   private long magic = -1;
   private int minorVersion = -1;
   private int majorVersion = -1;
   private int constantPoolCount = -1;  
   private cpInfo constantPool[] = null;
   private int accessFlags = -1;
   private int thisClass = -1;
   private int superClass = -2;// -2 means not yet read; zero means no superclass
   private int interfacesCount = -1;    
   private int interfaces[] = null;
   private int fieldsCount = -1;
   private fieldInfo fields[] = null;
   private int methodsCount = -1;
   private methodInfo methods[] = null;
   private int attributesCount = -1;
   private attributeInfo attributes[] = null;

   /**
     * 
     * @param classFile A bytecode stream positioned at its beginning.
     * @param className The expected fully qualified class name.
     * @exception ClassFileException If the class name in the bytecode doesn't match the expected.
     */
   public ClassFile (DataInputStream classFile, String className) throws ClassFileException
   {
      // getScopedName already reads the stream up to the this-class index, so a mismatch is found
      // before the rest is decoded; the stream is left open when the exception is thrown.
      this.classFile = classFile;
      
      // The fully qualified name found in the bytecode might be different from that expected.
      if (!getScopedName().equals(className))
         throw new ClassFileException("Bytecode is not that of the expected class.");
   }
   
   public void decode()
   {
      if (classFile != null) // Has the class been decoded already?
         getAttributes();	// decodes everything
   }

   /**
    * readUnsignedByte yields 0 to 255, so buf stays -1 only when the read throws; the swallowed
    * IOException becomes an Error in the finally block.
    */
   private short get1byte()
   {
      short buf = -1;
      try
      {
         buf = (short)classFile.readUnsignedByte();
      }
      catch (IOException e)
      {  }
      finally
      {
         if (buf == -1)
            throw new Error("Reached EOF too early.");
      }
      return buf;
   }

   /**
    * Same scheme as get1byte with a 0 to 65535 range; every failed or short read surfaces as an
    * Error, which none of the getters here catch.
    */
   private int get2bytes()
   {
      int buf = -1;
      try
      {
         buf = classFile.readUnsignedShort();
      }
      catch (IOException e)
      {}
      finally
      {
         if (buf == -1)
            throw new Error("Reached EOF too early.");
      }
      return buf;
   }
   
   private long get4bytes()
   {
      // The first two bytes read form the high half, matching the big-endian layout of the class
      // file; getMagic is the caller.
      return get2bytes()<<16 | get2bytes();
   }

   public int getAccessFlags()
   {
      if (accessFlags == -1)
      {
         // The access flags follow the constant pool in the stream, so the pool must be consumed
         // first.
         getConstantPool();
         accessFlags = get2bytes() & ~0x20; // ACC_SUPER, not a modifier
      }
      return accessFlags;
   }
   
   public attributeInfo[] getAttributes()
   {
      if (attributes == null)
      {
         getAttributesCount();
         try
         { attributes = attributeInfo.newAttributes(classFile, attributesCount, constantPool); }
         catch (IOException e)
         { throw new Error(e.toString()); }
         
         // By this point every earlier value is cached, so closing and dropping the stream leaves
         // all getters working from memory.
         try
         { classFile.close(); }
         catch (IOException e)
         {}
         finally
         { classFile = null; }
      }
      return attributes;
   }
   
   public int getAttributesCount()
   {
      if (attributesCount == -1)
      {
         getMethods();
         attributesCount = get2bytes();
      }
      return attributesCount;
   }
   
   public cpInfo[] getConstantPool()
   {
      if (constantPool == null)
      {
         getConstantPoolCount();
         // IOExceptions from the table readers are rethrown as Errors, as in the fields, methods
         // and attributes getters.
         try
         { constantPool = cpInfo.newConstantPool(classFile, constantPoolCount); }
         catch (IOException e)
         { throw new Error(e.toString()); }
      }
      return constantPool;
   }

   public int getConstantPoolCount()
   {
      if (constantPoolCount == -1)
      {
         getMajorVersion();
         constantPoolCount = get2bytes();
      }
      return constantPoolCount;
   }
   
   public fieldInfo[] getFields()
   {
      if (fields == null)
      {
         getFieldsCount();
         try
         { fields = fieldInfo.newFields(classFile, fieldsCount, constantPool); }
         catch (IOException e)
         { throw new Error(e.toString()); }
      }
      return fields;
   }
   
   public int getFieldsCount()
   {
      if (fieldsCount == -1)
      {
         getInterfaces();
         fieldsCount = get2bytes();
      }
      return fieldsCount;
   }
   
   public String[] getInterfaceNames()
   {
      // Decoding everything first means the getters below only return cached values.
      decode();
      String names[] = new String[getInterfacesCount()];
      int interfaceIndices[] = getInterfaces();
      for (int i = 0; i < names.length; ++i)
      {
         // Each interface index points to a class entry (type string) whose index field points to
         // the entry holding the slashed internal name, so java/io/Serializable becomes
         // java.io.Serializable.
         string entry = (string)constantPool[interfaceIndices[i]];
         int i2 = entry.index;
         names[i] = constantPool[i2].toString().replace('/','.');
      }
      return names;
   }
   
   public int[] getInterfaces()
   {
      if (interfaces == null)
      {
         getInterfacesCount();
         interfaces = new int[interfacesCount];
         for (int i = 0; i < interfacesCount; ++i)
            interfaces[i] = get2bytes();
      }
      return interfaces;
   }
   
   public int getInterfacesCount()
   {
      if (interfacesCount == -1)
      {
         getSuperClass();
         interfacesCount = get2bytes();
      }
      return interfacesCount;
   }
   
   /**
    * magic is the first four bytes; the 0xCAFEBABE check runs only when debug is set.
    */
   public long getMagic()
   {
      if (magic == -1)
         magic = get4bytes();
      if (debug && magic != 0xCAFEBABE)
         throw new Error("Magic number of class file is garbled.");
      return magic;
   }
   
   public int getMajorVersion()
   {
      if (majorVersion == -1)
      {
         getMinorVersion();
         majorVersion = get2bytes();
      }
      return majorVersion;
   }
   
   public methodInfo[] getMethods()
   {
      if (methods == null)
      {
         getMethodsCount();
         try
         { methods = methodInfo.newMethods(classFile, methodsCount, constantPool); }
         catch (IOException e)
         { throw new Error(e.toString()); }
      }
      return methods;
   }

   public int getMethodsCount()
   {
      if (methodsCount == -1)
      {
         getFields();
         methodsCount = get2bytes();
      }
      return methodsCount;
   }
   
   public int getMinorVersion()
   {
      if (minorVersion == -1)
      {
         getMagic();
         minorVersion = get2bytes();
      }
      return minorVersion;
   }
   
   /**
    * Returns an array of the names of classes that seem to have
    * a relationship with this class.
    * @return the superclass, interface, field and method related class names
    */
   public String[] getRelatedClassNames()
   {
      // Duplicates are kept, so a class named by both a field and a method appears twice; the
      // order is superclass, interfaces, fields, then methods.
      decode();
      Vector relatedClassNames = new Vector();
      {
         String superClassName = getSuperClassName();
         if (superClassName != null)
            relatedClassNames.addElement(superClassName);
      }
      {  
         String interfaceNames[] = getInterfaceNames();
         for (int i = 0; i < interfaceNames.length; ++i)
            relatedClassNames.addElement(interfaceNames[i]);
      }
      {
         fieldInfo fields[] = getFields();
         for (int i = 0; i < getFieldsCount(); ++i)
         {
            String className = fields[i].getRelatedClass();
            if (className != null)
               relatedClassNames.addElement(className);
         }
      }
      {
         methodInfo methods[] = getMethods();
         for (int i = 0; i < getMethodsCount(); ++i)
         {
            String names[] = methods[i].getRelatedClasses();
            for (int j = 0; j < names.length; ++j)
               relatedClassNames.addElement(names[j]);
         }
      }
      String[] names = new String[relatedClassNames.size()];
      relatedClassNames.copyInto(names);
      return names;
   }
   
   public String getScopedName()
   {
      if (_scopedName == null)
      {
         getConstantPool();
         // The this-class index leads to a class entry, whose index leads to the name entry; the
         // constructor relies on this for its name check.
         int i = ((string)constantPool[getThisClass()]).index;
         _scopedName = constantPool[i].toString().replace('/','.');
      }
      return _scopedName;
   }
   
   // Returns the constant pool index of the superclass, zero if there is none.
   public int getSuperClass()
   {
      if (superClass == -2)
      {
         getThisClass();
         superClass = get2bytes();
      }
      return superClass;
   }
   
   // Returns null if there is no valid superclass entry.
   public String getSuperClassName()
   {
      decode();
      String name = null;
      int superClass = getSuperClass();
      // The name is resolved only when the index lies inside the pool and holds a class entry;
      // otherwise null is returned, and toString then omits the extends clause.
      if (superClass >= 0 && superClass < getConstantPoolCount() &&
            constantPool[superClass] instanceof string)
      {
         string entry = (string)constantPool[superClass];
         int entry2 = entry.index;
         name = constantPool[entry2].toString().replace('/','.');
      }
      return name;
   }
   
   public int getThisClass()
   {
      if (thisClass == -1)
      {
         getAccessFlags();
         thisClass = get2bytes();
      }
      return thisClass;
   }
   
   /**
    * Builds a Java-like outline: the versions, the modifiers from the access flags with ACC_SUPER
    * already masked, the name with extends and implements clauses, then one indented line per
    * field and per method from their own toString.
    */
   public String toString()
   {
      final String NL = "\n";
      
      String target = "";
      target += NL;
      target += "minorVersion = ";
      target += getMinorVersion();
      target += " ";
      target += "majorVersion : ";
      target += getMajorVersion();
      target += NL;
      target += NL;
      
      getConstantPool();
      target += Modifier.toString(getAccessFlags());
      target += " ";
      target += getScopedName();
      target.trim();
      if (getSuperClassName() != null)
         target += " extends " + getSuperClassName();

      String[] interfaceNames = getInterfaceNames();
      for (int i = 0; i < interfaceNames.length; ++i)
      {
         // The first interface is preceded by implements and later ones by a comma.
         if (i == 0)
            target += " implements ";
         else
            target += ", ";
         target += interfaceNames[i];
      }
      
      target += NL;
      
      target += "{";
      target += NL;
      
      {
         fieldInfo[] f = getFields();
         for (int i = 0; i < getFieldsCount(); ++i)
         {
            target += "   ";
            target += f[i];
            target += NL;
         }
      }
      
      {
         methodInfo[] m = getMethods();
         for (int i = 0; i < getMethodsCount(); ++i)
         {
            target += "   ";
            target += m[i];
            target += NL;
         }
      }

      target += "}";
      target += NL;
         
      return target;
   }
   
}
