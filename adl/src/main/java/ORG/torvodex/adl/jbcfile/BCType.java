/*
 * Turns JVM type descriptors into readable Java type names. The constructor decodes one
 * descriptor: it counts each leading '[' as an array dimension, then maps either a single
 * primitive letter or an L...; class form to a dotted name. getBCTypes splits a string of
 * concatenated descriptors into one object each, and toString appends one "[]" per dimension.
 */
package ORG.torvodex.adl.jbcfile;

import java.util.Vector;

public final class BCType
{
   private final String _name;
   private final int _arrayLevel;
   private final boolean _isBuiltin;
   
   BCType (String encodedType)
   {
      int arrayLevel = 0;
      while (encodedType.startsWith("["))
      {
         ++arrayLevel;
         encodedType = encodedType.substring(1,encodedType.length());
      }
      _arrayLevel = arrayLevel;
      // Anything that does not start with L counts as builtin; a letter outside the nine listed
      // leaves the name null.
      _isBuiltin = !encodedType.startsWith("L");
      String name = null;
      if (_isBuiltin)
      {
         if (encodedType.equals("V"))
            name = "void";
         else if (encodedType.equals("Z"))
            name = "boolean";
         else if (encodedType.equals("B"))
            name = "byte";
         else if (encodedType.equals("C"))
            name = "char";
         else if (encodedType.equals("S"))
            name = "short";
         else if (encodedType.equals("I"))
            name = "int";
         else if (encodedType.equals("J"))
            name = "long";
         else if (encodedType.equals("F"))
            name = "float";
         else if (encodedType.equals("D"))
            name = "double";
      }
      else
         name = encodedType.substring(1,encodedType.length()-1).replace('/','.');
      _name = name;
   }
   
   public int getArrayLevel()
   {
      return _arrayLevel;
   }
   
   /**
    * For "I[Ljava/lang/String;" the first pass stops at pos 0 and yields int. The second pass
    * skips one '[' to pos 1, jumps to the ';' at 18 and yields java.lang.String with array level
    * 1. A null or empty input gives an empty array.
    */
   static BCType[] getBCTypes (String encodedType)
   {
      Vector v = new Vector();
      
      int pos = 0;
      while (encodedType != null && encodedType.length() > 0)
      {
         while (encodedType.charAt(pos) == '[')
            ++pos;
         if (encodedType.charAt(pos) == 'L')
            pos = encodedType.indexOf(";");
            
         v.addElement(new BCType(encodedType.substring(0,pos+1)));
         encodedType = encodedType.substring(pos+1);
         pos = 0;
      }
      
      BCType[] types = new BCType[v.size()];
      v.copyInto(types);
      return types;
   }
   
   public String getName()
   {
      return _name;
   }
   
   public boolean isBuiltin()
   {
      return _isBuiltin;
   }
   
   public boolean isClass()
   {
      return !_isBuiltin;
   }
   
   public String toString()
   {
      String name = _name;
      int level = _arrayLevel;
      
      while (level-- > 0)
         name += "[]";
         
      return name;
   }
}
