package ORG.torvodex.adl.symboltable;

/**
 * Represents an ADL constructor (for compilers, functions always return a
 * value and constructors do not return any value).
 *
 */
public class LConstructor extends LCallable
{
   public LConstructor(String name, LModifier modifier)
   {
      // The symbol id passed here is what isA and selectors use to tell constructors apart.
      super(name, modifier, 137438953472L);
   }

	protected String header()
   {
      return "Constructor";
   }

}
