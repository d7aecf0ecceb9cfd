package ORG.torvodex.adl.symboltable;

/**
 * Selects the callables that an invocation with given argument types can
 * call: each argument must be assignable to its parameter, and extra
 * arguments are taken by an ellipsis. The return type is not looked at.
 *
 */
public class LCallableAssignComparator extends LCallableEqualsComparator
{
   public LCallableAssignComparator()
   {
      this(SymbolId.OPERATION_MASK);
   }

   public LCallableAssignComparator(long aSymbolIdMask)
   {
      super(aSymbolIdMask);
   }

   /**
    * The argument types between parentheses, e.g. "(int, char*)".
    */
   public String getParameterTypes()
   {
      StringBuffer result;

      result = new StringBuffer("(");
      for(int i=0; i<parameterTypes.size(); i++)
      {
         if(i > 0)
            result.append(", ");
         result.append(((LType)parameterTypes.elementAt(i)).getName());
      }
      return result.append(")").toString();
   }

   public boolean execute(Object anObject)
   {
      LCallable callable;
      LParameter params[];

      if(! (anObject instanceof LCallable) || ! canSelect(((LCallable)anObject).getSymbolId()))
         return false;
      callable = (LCallable)anObject;
      params = callable.getParameters();
      if(   parameterTypes.size() < params.length
         || (parameterTypes.size() > params.length && ! callable.lastParameterIsEllipsis()))
         return false;
      for(int i=0; i<params.length; i++)
      {
         if(! params[i].getType().assignable((LType)parameterTypes.elementAt(i)))
            return false;
      }
      return true;
   }
}
