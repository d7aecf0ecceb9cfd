package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * This class is the parent of all expression of ADL classes. An expression
 * is an ADL element which directly produces a result and has no scope.
 *
 */
public abstract class LExpression implements Symbol
{
   /** The type described by this expression. */
   private LType type;

   /** The modifier. */
   private LModifier modifier;

   /** The name associated with this expression. */
   private String name;

   /** The related entity. */
   private Object related;

   private Object definingNode;
   
   /**
    * Fixed at construction; isA and getComparator depend on it.
    */
   private final long _symbolId;

   /**
    * Constructs an expression of name <code>name</code>, of type
    * <code>type</code> and with modifier <code>modifier</code>.
    */
   protected LExpression(String name, LModifier modifier, LType type, long symbolId)
   {
      this.name = name;
      this.modifier = modifier;
      this.type = type;
      _symbolId = symbolId;
   }

   /**
    * @see Symbol#assignable(Symbol)
    */
   public boolean assignable(Symbol aSymbol)
   {
      // Needs a non-null type; otherwise getType().assignable throws NullPointerException.
      return getType().assignable(aSymbol);
   }

   public UnaryPredicate getComparator()
   {
      // Each call returns a new selector built from this expression's id.
      return new SymbolSelector(getSymbolId());
   }

	/**
    * Returns the node of the concrete syntax tree which defines this node.
    */
   public Object getDefiningNode()
   {
      return definingNode;
   }

	/**
	 * Returns the constructed type this expression is related to, or null.
	 */
	public Symbol getEnclosingConstruct()
   {
      // Only a related object that is an LConstructedType counts. A related object of any other
      // kind yields null.
      Symbol result;
      
      // IF   Originating from an attribute
      // THEN result  <=  Class of attribute
      // ELSE Returns null
      // ENDIF
      if(related instanceof LConstructedType)
         result = (LConstructedType)related;
      else
         result = null;
         
      return result;
   }
	
	/**
    * Returns the entirely qualified name of this element.
    */
   public String getFullName()
   {
      return getName();
   }

   /** 
  	* Gets this symbol's modifier.
  	*/
	public LModifier getModifier() 
   {
   	return modifier;
   }
   
	/**
    * Returns the name of this expression.
    */
   public String getName()
   {
      return name;
   }

   /**
    * Returns the entity which is related to this entity
    * (e.g. the class if the expression is an attribute).
    */
   private Object getRelated()
   {
      return related;
   }

	/**
    * Returns the scope of the type of this expression.
    */
   public Scope getScope()
   {
      // Needs a non-null type. hasScopeAccess reports whether that type is itself a Scope.
      return type.getScope();
   }

	public long getSymbolId()
   {
      return _symbolId;
   }

   /**
    * Returns the type of this expression.
    */
   public LType getType()
   {
      return type;
   }

   public boolean hasScopeAccess()
   {
      return type instanceof Scope;
   }

   /**
    * Returns the header of this expression (given by the child class).
    */
   public String header()
   {
      // By default this prints the runtime class, as in "class " followed by its qualified name.
      return getClass().toString();
   }

	public boolean isA(long bitMask)
   {
      // True when any bit is shared. Example: id 6 with mask 2 gives true, and a mask of 0 always
      // gives false.
      return ((_symbolId & bitMask) != 0);
   }

	/**
    * Returns always <code>true</code>.
    */
   public boolean isDefined()
   {
      return true;
   }

   /**
    * Returns true if an expression is an attribute of a class.
    */
   public boolean isLClassAttribute()
   {
      // The instanceof test already rejects null.
      return related != null && (related instanceof LClass);
   }

	/**
    * Not used in this implementation.
    */
	public void setDefined()
   {
   }

	/**
    * Set the node which defines this symbol in the concrete syntax tree.
    */
	public void setDefiningNode(Object def)
   {
      definingNode = def;
   }

	/** 
  	* Sets this symbol's modifier.
  	*/
	public void setModifier(LModifier aModifier) 
   {
   	modifier = aModifier;
   }

   /**
    * Change the name of this expression.
    */
   public void setName(String newName)
   {
      name = newName;
   }

   /**
    * Set the entity which is related to this entity
    * (e.g. the class if the expression is an attribute).
    */
   public void setRelated(Object newRelated)
   {
      related = newRelated;
   }

   /**
    * Change the type of this expression.
    */
   public void setType(LType newType)
   {
      type = newType;
   }

   public String toString()
   {
      return getName();
   }

   /**
    * Returns a formatted string with prefix aPrefix of this entity and its
    * all needed info.
    */
   public String toString(String aPrefix)
   {
      String result;
      String modifier;
      
      modifier = getModifier().toString();
      if(modifier.length() > 0)
         modifier += " ";

      // A subclass whose header is empty drops the separating space. Example: an empty header and
      // an empty modifier give aPrefix followed by mixNameAndType(name).
      result = aPrefix + header() +
               (header().length() > 0 ? " " : "") +
               modifier +
               getType().mixNameAndType(getName()) +
               "\n";

      return result;
   }
}
