package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.UnaryPredicate;
import com.objectspace.jgl.util.ConditionalEnumeration;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class contains informations about constructed type, like ADLClass
 * or TDDClass. Contains a LModule.
 *
 */
public abstract class LConstructedTypeImpl extends LTypeImpl implements LConstructedType
{
   /**
    * Stays null until setParent is called, and until then getEnclosingConstruct returns null.
    */
   protected Scope   parent;
   protected HashMap symbols;
   private Vector anonymousScopes;
   private Vector lookupScopes;
   private boolean isDefined;
   private int defaultModifier;
   private boolean _isParsingCompleted;
   private Vector _includedModules;

   private static final boolean debug = false;

   protected LConstructedTypeImpl(String name, LModifier modifier , long symbol_type)
   {
      super(name, modifier, symbol_type);
      anonymousScopes = new Vector();
      // Used internally
      lookupScopes = new Vector();
      isDefined = false;
      defaultModifier = 0;
      _isParsingCompleted = false;
      _includedModules = new Vector();
      parent = null;
      // Built with duplicates allowed, so several symbols can share a name, such as overloaded
      // methods. values(name) then enumerates all of them.
      symbols = new HashMap(true);
   }

   public void addIncludedFile(FileScope aFileScope)
   {
      _includedModules.addElement(aFileScope);
   }

	public void addLookupScope(Scope aParent)
   {
      lookupScopes.addElement(aParent);
   }

   /**
    * Returns the nearest enclosing module of this node, or null.
    */
	public Symbol getEnclosingConstruct()
   {
      Symbol result;
      Scope scope;

      scope = getParent();
      result = null;

      while(scope != null)
      {
         if(scope instanceof LModule)
         {
            result = (LModule)scope;
            break;
         }
         scope = scope.getParent();
      }
      return result;
   }

   /**
    * A type declared in a class is named through that class, as C++ names it: Outer::Inner.
    */
   public String getFullName()
   {
      return getParent() instanceof LClass ? ((LClass)getParent()).getFullName() + "::" + getName() : getName();
   }

   public String getFileName()
   {
      String suffix;

      // Only ADLClass gets "adl"; every other constructed type gets "tdd". Example: a class Foo
      // that is not an ADLClass gives "Foo.tdd".
      suffix = (this instanceof ADLClass) ? "adl" : "tdd";

      return getName() + "." + suffix;
   }

   public Vector getNLName()
   {
      Vector   result;
      Symbol   enclosingPackage;

      enclosingPackage = getEnclosingConstruct();
      result = new Vector();
      // Example: Foo inside package P gives ["#<EXTERN>", "P", "Foo"], inside package a.b
      // ["#<EXTERN>", "a", "b", "Foo"] as LPackage does. Without an enclosing LPackage the
      // package entries are left out.
      result.addElement("#<EXTERN>");
      if(enclosingPackage != null && enclosingPackage instanceof LPackage)
         for(StringTokenizer parts = new StringTokenizer(enclosingPackage.getName(), "."); parts.hasMoreTokens(); )
            result.addElement(parts.nextToken());
      result.addElement(getName());

      return result;
   }

	public Scope getParent()
   {
      return parent;
   }

	public Scope getScope()
   {
      return this;
   }

   /**
    * Returns the symbol identified by <code> aName </code> without extra predicate
    */
   public Symbol getSymbol(String aName)
   {
      return getSymbol(aName, null, null);
   }

   /**
    * Returns the symbol identified by <code> aName </code> possibly with extra
    * predicate <code> pred </code>. If a <code> aHint </code> is given to this
    * version, it's the programmer's responsibility to handle the lookup.
    */
   public Symbol getSymbol(String aName, UnaryPredicate pred, Object aHint)
   {
      Enumeration e;
      Symbol result;

      // IF   Exists symbol
      // THEN Symbol is returned
      // ELSE Symbol is looked up in modules
      // ELSE Symbol is looked up in prefix's scopes

      //-------------------------------------------------------------------------
      // Build complete set of selectors for symbols enumeration
      //-------------------------------------------------------------------------
      e = symbols.values(aName);
      // A null predicate means no filtering.
      if(pred != null)
         e = new ConditionalEnumeration(e, pred);
      if(! e.hasMoreElements())
         result = null;
      else
      {
         result = (Symbol)e.nextElement();
         // Several matches are accepted only when the first one is an LCallable, and then only the
         // first is returned. Any other kind of duplicate is an error.
         if(! (result instanceof LCallable) && e.hasMoreElements())
         {
            throw new Error("AmbiguousRequestException: Several symbols satisfies your request :" +
                                           result + " and " + e.nextElement() + " in this = " + this);
         }
      }
      //-------------------------------------------------------------------------
      // Look for symbol in modules
      //-------------------------------------------------------------------------
      if(result == null)
      {
         // The first non-null hit wins, so an included module added earlier takes precedence over
         // one added later. Included modules are searched before lookup scopes.
         for(int i=0; i<_includedModules.size(); i++)
         {
            result = ((Scope)_includedModules.elementAt(i)).getSymbol(aName, pred, aHint);
            if(result != null) break;
         }
      }
      //-------------------------------------------------------------------------
      // Look for symbol in lookupScopes
      //-------------------------------------------------------------------------
      if(result == null)
      {
         for(int i=0; i<lookupScopes.size(); i++)
         {
            result = ((Scope)lookupScopes.elementAt(i)).getSymbol(aName, pred, aHint);
            if (result != null)
               break;
         }
      }

      return result;
   }

   public boolean hasScopeAccess()
   {
      return true;
   }

   /**
    * Cet étage est responsable d'imprimer l'en-tête de l'objet.
    */
   protected abstract String header();

   public boolean isDefined()
   {
      return isDefined;
   }

   public boolean isParsingCompleted()
   {
      return _isParsingCompleted;
   }

   /**
    * Creates a new anonymous block and registers it with a parent.
    */
   public Scope openScope()
   {
      LBlockScope b;
      
      b = new LBlockScope(this);
      // Anonymous blocks are kept so that toString can print them after the named symbols.
      anonymousScopes.addElement(b);
      return b;
   }

   /**
    * Returns the symbol <code> aSymbol </code> as a <code> Scope </code>.
    * <code> aSymbol </code> must be defined in the scope, either an Exception
    * is thrown.
    */
   public Scope openScope(Symbol aSymbol)
   {
      // IF   Symbol exists
      // THEN Symbol can be used as a scope
      // ELSE Throws an exception
      // ENDIF
      if(symbols.countValues(aSymbol) == 0)
         throw new Error("Symbol " + aSymbol.getName() + " not in that scope.");
      else if(! (aSymbol instanceof Scope))
         throw new Error("Symbol " + aSymbol.getName() + " has no scope.");
      else
      {
         // Every symbols can be defined even modules.
         aSymbol.setDefined();
         ((Scope)aSymbol).setParent(this);
         // By this point the symbol has been marked defined and reparented to this scope,
         // replacing any earlier parent.
         return (Scope)aSymbol;
      }
   }

   /**
    * Put the symbol <code>aSymbol</code> in the current scope.
    */
   public void putSymbol(Symbol aSymbol)
   {
      LType typeOfConstructor;
      String prefix;

      // The default modifier is applied to every symbol before insertion. This changes the
      // symbol's own LModifier object.
      aSymbol.getModifier().set(defaultModifier);

      // Constructors and destructors must not have a non void return type
      if(   aSymbol instanceof LMethod
         && (   aSymbol.getName().equals(getName())
             || aSymbol.getName().equals("~" + getName())))
      {
         // A method named like the class, or like "~" plus the class name, may have a null or void
         // return type only. On error nothing is inserted.
         typeOfConstructor = ((LCallable)aSymbol).getReturnType();
         if(typeOfConstructor != null && !typeOfConstructor.isVoid())
         {
            prefix = aSymbol.getName().startsWith("~") ? "Destructor" : "Constructor";
            throw new Error(prefix + " with non void return type");
         }
      }

      symbols.add(aSymbol.getName(), aSymbol);
   }

   protected LCallable removeAmbiguityOnOperationInvocation(Vector aVector, UnaryPredicate pred)
   {
      LCallable result;
      HashSet deleted[];
      LParameter p1[];
      LType[][] types;
      LType currentType;
      int paramCount, callableCount;
      Symbol enclosingConstruct;

      result = null;
      //-------------------------------------------------------------------------
      // first, extract all parameters types
      //-------------------------------------------------------------------------
      paramCount = ((LCallable)aVector.elementAt(0)).getParameters().length;
      callableCount = aVector.size();
      // Example: 3 candidates with 2 parameters give types[3][3]. Row 0 holds each candidate's
      // enclosing class, and rows 1–2 hold the parameter types.
      types = new LType[paramCount+1][callableCount];   // One of each parameter and one for "this"

      for(int i=0; i<callableCount; i++)
      {
         LCallable currentCallable;

         currentCallable = (LCallable)aVector.elementAt(i);
         p1 = currentCallable.getParameters();
         enclosingConstruct = currentCallable.getEnclosingConstruct();
         if(enclosingConstruct instanceof ADLClass)
         {
            // The enclosing construct is not necessarily an ADLClass : it
            // might also be a TDDClass or another construct.
            types[0][i] = ((ADLClass)enclosingConstruct).getLClass();
         }
         else if(enclosingConstruct instanceof LClass)
            types[0][i] = (LClass)enclosingConstruct;
         else
            types[0][i] = null;

         for(int j=0; j<paramCount; j++)
            types[j+1][i] = p1[j].getType();
      }
      //-------------------------------------------------------------------------
      // For each position (0 = "this"), keep the callables having the most
      // specific type; the result is the intersection of these sets.
      //-------------------------------------------------------------------------
      deleted = new HashSet[paramCount + 1];
      // At each position, keep the indices whose type is the most specific seen so far. A type
      // that the current type accepts and that differs from it replaces the current one and clears
      // the set. Unrelated types are ignored.
      for(int j=0; j<paramCount + 1; j++)
      {
         deleted[j] = new HashSet();
         currentType = null;
         for(int k=0; k<aVector.size(); k++)
         {
            if(currentType == null)
            {
               currentType = types[j][k];
               deleted[j].add(new Integer(k));
            }
            else if(!currentType.equals(types[j][k]) && currentType.assignable(types[j][k]))
            {
               // the new arg is smaller than ancient type stored in current type.
               currentType = types[j][k];
               deleted[j].clear();
               deleted[j].add(new Integer(k));
            }
            else if(currentType.equals(types[j][k]))
               deleted[j].add(new Integer(k));
         }
      }

      HashSet intersection = deleted[0];
      for(int i=1; i<paramCount+1; i++)
         intersection = intersection.intersection(deleted[i]);

      // A single candidate must win at every position at once. An empty or larger intersection
      // yields null.
      if(intersection.size() == 1)
      {
         int index;

         index = ((Integer)intersection.begin().get()).intValue();
         result = (LCallable)aVector.elementAt(index);
      }

      return result;
   }

   public void setDefaultModifier(int aModifier)
   {
      defaultModifier = aModifier;
   }

	public void setDefined()
   {
      isDefined = true;
   }

	public void setParent(Scope aScope)
   {
      parent = aScope;
   }

	public void setParsingCompleted()
   {
      // The flag is set first and then pushed one level down to nested LModules. Modules already
      // completed are skipped.
      _isParsingCompleted = true;

      // Propagate to the modules declared inside this scope
      Enumeration e2;
      Object      o;

      e2 = symbols.elements();
      while(e2.hasMoreElements())
      {
         o = e2.nextElement();
         if(o instanceof LModule)
         {
            LModule module;

            module = (LModule)o;
            if(! module.isParsingCompleted())
               module.setParsingCompleted();
         }
      }
   }

   public String toString()
   {
      return getName();
   }

   public String toString(String aPrefix)
   {
      String modifier;
      String result;
      Enumeration e;
      Symbol symbol;

      modifier = this.modifier.toString();
      if(modifier.length() > 0)
         modifier += " ";
      // Output order: header, includes, named symbols, then anonymous blocks, each indented two
      // spaces deeper than aPrefix.
      result = aPrefix + modifier + header() + "\n" + aPrefix + "{" + "\n";
      e = _includedModules.elements();
      while(e.hasMoreElements())
         result += aPrefix + "  include " + ((FileScope)e.nextElement()).getFileName() + "\n";
      e = symbols.elements();
      while(e.hasMoreElements())
      {
         symbol = (Symbol)e.nextElement();
         result += symbol.toString(aPrefix + "  ");
      }

      e = anonymousScopes.elements();
      while (e.hasMoreElements())
      {
         Scope scope;

         scope = (Scope)e.nextElement();
         result += scope.toString(aPrefix + "  ");
      }

      result += aPrefix + "}\n";

      return result;
   }

}
