package ORG.torvodex.adl.symboltable;

/**
 * Callable needed by ADL but not visible at the ADL level.
 * 
 */

public class ADLInline extends LCallable {

    public ADLInline(String name, LModifier modifier) {
        super(name, modifier, 8589934592L);
      }

      /**
       * Fixed text, independent of this callable's name or modifier.
       */
      protected String header() {
          return "Inline";
      }
  
}
