package ORG.torvodex.adl.symboltable;

/**
 * Represents an ADL function (for compilers, functions always return a
 * value and constructors do not return any value).
 *
 */
public class LFunction extends LCallable
{
   /** Whether this function is evaluated at run time. */
   private boolean _isRuntime;
   
   /**
    * Creates a function named <code>name</code> with modifier <code>modifier</code>.
    */
   public LFunction(String name, LModifier modifier)
   {
      this(name, modifier, false);
   }

   /**
    * Creates a function named <code>name</code> with modifier <code>modifier</code>.
    * The third parameter indicates whether this is a run-time or design time function.
    */
   public LFunction(String name, LModifier modifier, boolean isRuntime)
   {
      // The symbol id passed here marks this callable as a function for isA and selectors.
      super(name, modifier, 34359738368L);
      _isRuntime = isRuntime;
   }

	protected String header()
   {
      return "";
   }
   
   public boolean isTestFunction()
   {
      boolean result;
      Scope s;
      
      result = false;
      
      // Only the nearest enclosing TDDClass matters. Outside any TDDClass the answer is always
      // false, and inside one it is true unless the function is runtime.
      for(s = getParent(); s != null; s = s.getParent())
      {
         if(s instanceof TDDClass)
         {
            result = ! _isRuntime;
            break;
         }
      }

      return result;
   }
}
