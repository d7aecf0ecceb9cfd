/*
 * Models a compilation unit as an unnamed module under the given parent scope, picked out by its
 * own selector and printed with a fixed header.
 */
package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * This class represents a compilation unit.
 *
 */
public class LCompilationUnit extends LModule
{
   private static final boolean debug = false;

   public LCompilationUnit(Scope aParent)
   {
      super("", aParent, 1L);
   }
   
   public UnaryPredicate getComparator()
   {
      return SymbolSelector.COMPILATION_UNIT_SELECT;
   }
   
	protected String header()
   {
      return "Compilation unit";
   }
   
}
