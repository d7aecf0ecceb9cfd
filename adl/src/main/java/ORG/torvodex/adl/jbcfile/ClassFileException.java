/*
 * Checked exception that ClassFile's constructor throws when the bytecode names a different class
 * than the one expected.
 */
package ORG.torvodex.adl.jbcfile;

public class ClassFileException extends Exception
{
   public ClassFileException()
   {
      super();
   }
   
   public ClassFileException(String s)
   {
      super(s);
   }
}
