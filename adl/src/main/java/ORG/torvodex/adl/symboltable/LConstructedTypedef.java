package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

import java.util.Vector;

/**
 * This class is a typedef for structured type. It is directly inspired by
 * the Proxy pattern in GOF's book.
 *
 */
public abstract class LConstructedTypedef extends LTypedef implements LConstructedType
{
   /**
    * Constructs a typedef of name <code>name</code> of the type
    * <code>type</code>.
    */
   protected LConstructedTypedef(String name, LConstructedType type)
   {
      // Every operation forwards to the real type, except getNLName, which is built from the real
      // type's parent plus the typedef's own name.
      super(name, type);
   }

   public void addIncludedFile(FileScope aFileScope)
   {
      ((LConstructedType)getRealType()).addIncludedFile(aFileScope);
   }

	public void addLookupScope(Scope aParent)
   {
      ((LConstructedType)getRealType()).addLookupScope(aParent);
   }

   /**
    * Returns the adl or tdd file of this construct.
    */
   public String getFileName()
   {
      return ((LConstructedType)getRealType()).getFileName();
   }

	/**
    * Returns the "entirely qualified name" of this node
    * expressed as a vector of name, from is scope to its name.
    */
   public Vector getNLName()
   {
      Vector   result;
      Scope    scope;

      // Example: if the parent's name vector is ["P"] and the typedef is named T, the result is
      // ["P", "T"]. With no parent it is just ["T"].
      scope = getParent();
      if(scope == null)
         result = new Vector();
      else
         result = scope.getNLName();

      result.addElement(getName());

      return result;
   }

  	public Scope getParent()
   {
      return ((LConstructedType)getRealType()).getParent();
   }

   /**
    * Returns the symbol identified by <code> aName </code> without extra predicate
    */
   public Symbol getSymbol(String aName)
   {
      return ((LConstructedType)getRealType()).getSymbol(aName);
   }

   /**
    * Returns the symbol identified by <code> aName </code> possibly with extra
    * predicate <code> pred </code>. If a <code> aHint </code> is given to this
    * version, it's the programmer's responsibility to handle the lookup.
    */
   public Symbol getSymbol(String aName, UnaryPredicate pred, Object aHint)
   {
      return ((LConstructedType)getRealType()).getSymbol(aName, pred, aHint);
   }

   public boolean isParsingCompleted()
   {
      return ((LConstructedType)getRealType()).isParsingCompleted();
   }

   public Scope openScope()
   {
      return ((LConstructedType)getRealType()).openScope();
   }

   /**
    * Returns the symbol <code> aSymbol </code> as a <code> Scope </code>.
    * <code> aSymbol </code> must be defined in the scope, either an Exception
    * is thrown.
    */
   public Scope openScope(Symbol aSymbol)
   {
      return ((LConstructedType)getRealType()).openScope(aSymbol);
   }

   /**
    * Put the symbol <code> aSymbol </code> in the current scope.
    */
   public void putSymbol(Symbol aSymbol)
   {
      ((LConstructedType)getRealType()).putSymbol(aSymbol);
   }

   public void setDefaultModifier(int aModifier)
   {
      ((LConstructedType)getRealType()).setDefaultModifier(aModifier);
   }

	/**
	 * This reparents the real type, which affects every typedef that aliases it.
	 */
	public void setParent(Scope aScope)
   {
      ((LConstructedType)getRealType()).setParent(aScope);
   }

	public void setParsingCompleted()
   {
      ((LConstructedType)getRealType()).setParsingCompleted();
   }
}
