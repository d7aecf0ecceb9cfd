package ORG.torvodex.adl.symboltable;

import java.util.Vector;

/**
 * Selects the callables having exactly a given signature: the same
 * parameter types and, when one is given, the same return type.
 * Two comparators with the same signature are equal, which makes this
 * class the value of a function type.
 *
 */
public class LCallableEqualsComparator extends SymbolSelector
{
   private LType returnType;
   protected Vector parameterTypes;

   public LCallableEqualsComparator()
   {
      this(SymbolId.OPERATION_MASK);
   }

   public LCallableEqualsComparator(long aSymbolIdMask)
   {
      super(aSymbolIdMask);
      returnType = null;
      parameterTypes = new Vector();
   }

   public void setReturnType(LType aType)
   {
      returnType = aType;
   }

   public LType getReturnType()
   {
      return returnType;
   }

   public void addParameterType(LType aType)
   {
      parameterTypes.addElement(aType);
   }

   /**
    * Exceptions do not take part in the signature.
    */
   public void addException(LType aType)
   {
   }

   public boolean execute(Object anObject)
   {
      LCallable callable;
      LParameter params[];

      if(! super.execute(anObject) || ! (anObject instanceof LCallable))
         return false;
      callable = (LCallable)anObject;
      params = callable.getParameters();
      if(params.length != parameterTypes.size())
         return false;
      for(int i=0; i<params.length; i++)
      {
         if(! parameterTypes.elementAt(i).equals(params[i].getType()))
            return false;
      }
      return returnType == null || returnType.equals(callable.getReturnType());
   }

   public boolean equals(Object anObject)
   {
      LCallableEqualsComparator other;

      if(! (anObject instanceof LCallableEqualsComparator))
         return false;
      other = (LCallableEqualsComparator)anObject;
      return (returnType == null ? other.returnType == null : returnType.equals(other.returnType))
          && parameterTypes.equals(other.parameterTypes);
   }

   public int hashCode()
   {
      return parameterTypes.size();
   }

   /**
    * The C declarator text of the function type, with <code>aDeclarator</code>
    * in the name slot: toString("(*)") gives "int (*)(char)".
    */
   public String toString(String aDeclarator)
   {
      StringBuffer result;

      result = new StringBuffer(aDeclarator).append("(");
      for(int i=0; i<parameterTypes.size(); i++)
      {
         if(i > 0)
            result.append(", ");
         result.append(((LType)parameterTypes.elementAt(i)).getName());
      }
      result.append(")");
      return returnType == null ? result.toString() : returnType.mixNameAndType(result.toString());
   }
}
