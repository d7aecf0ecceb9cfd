package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.UnaryPredicate;
import com.objectspace.jgl.util.ConditionalEnumeration;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base class of everything that can be called: functions, methods,
 * constructors, destructors, ADL methods and inlines, TDD factories.
 * A callable is a symbol of its enclosing scope and the scope of its
 * parameters and body.
 *
 */
public abstract class LCallable implements Symbol, Scope
{
   private String name;
   private LModifier modifier;
   private final long _symbolId;
   private boolean isDefined;
   private int defaultModifier;
   private Scope parent;
   private HashMap symbols;
   private Vector anonymousScopes;
   private Vector parameters;
   private Vector exceptions;
   private LType returnType;
   private boolean lastParameterIsEllipsis;

   protected LCallable(String aName, LModifier aModifier, long aSymbolId)
   {
      name = aName;
      // Every scope sets the default modifier of the symbols it receives, so
      // a callable always has one.
      modifier = (aModifier == null) ? new LModifier(0) : aModifier;
      _symbolId = aSymbolId;
      isDefined = false;
      defaultModifier = 0;
      parent = null;
      symbols = new HashMap(true);
      anonymousScopes = new Vector();
      parameters = new Vector();
      exceptions = new Vector();
      returnType = null;
      lastParameterIsEllipsis = false;
   }

   /**
    * Prints the kind of callable in front of its signature.
    */
   protected abstract String header();

   //-------------------------------------------------------------------------
   // Signature
   //-------------------------------------------------------------------------

   /**
    * Appends a parameter; the body sees it as a symbol of this scope.
    */
   public void addParameter(LParameter aParameter)
   {
      parameters.addElement(aParameter);
      putSymbol(aParameter);
   }

   public LParameter[] getParameters()
   {
      LParameter result[];

      result = new LParameter[parameters.size()];
      parameters.copyInto(result);
      return result;
   }

   public LType getReturnType()
   {
      return returnType;
   }

   public void setReturnType(LType aType)
   {
      returnType = aType;
   }

   public void addException(LType aType)
   {
      exceptions.addElement(aType);
   }

   public LType[] getExceptions()
   {
      LType result[];

      result = new LType[exceptions.size()];
      exceptions.copyInto(result);
      return result;
   }

   public boolean lastParameterIsEllipsis()
   {
      return lastParameterIsEllipsis;
   }

   public void setLastParameterIsEllipsis()
   {
      lastParameterIsEllipsis = true;
   }

   /**
    * Returns a new comparator selecting the callables of this kind with
    * exactly this signature.
    */
   public LCallableEqualsComparator getOperationComparator()
   {
      LCallableEqualsComparator result;

      result = new LCallableEqualsComparator(getSymbolId());
      result.setReturnType(returnType);
      for(int i=0; i<parameters.size(); i++)
         result.addParameterType(((LParameter)parameters.elementAt(i)).getType());
      return result;
   }

   public UnaryPredicate getComparator()
   {
      return getOperationComparator();
   }

   /**
    * The parameter types between parentheses, e.g. "(int, int)".
    */
   public String getNLSignature()
   {
      StringBuffer result;

      result = new StringBuffer("(");
      for(int i=0; i<parameters.size(); i++)
      {
         if(i > 0)
            result.append(", ");
         result.append(((LParameter)parameters.elementAt(i)).getType().getName());
      }
      return result.append(")").toString();
   }

   /**
    * The name followed by the parameter types, e.g. "f(int, int)".
    */
   public String getSignature()
   {
      return getName() + getNLSignature();
   }

   //-------------------------------------------------------------------------
   // Symbol
   //-------------------------------------------------------------------------

   public String getName()
   {
      return name;
   }

   public void setName(String aName)
   {
      name = aName;
   }

   public long getSymbolId()
   {
      return _symbolId;
   }

   public boolean isA(long aSymbolId)
   {
      return (aSymbolId & _symbolId) != 0;
   }

   public String getFullName()
   {
      return getName();
   }

   public LModifier getModifier()
   {
      return modifier;
   }

   public void setModifier(LModifier aModifier)
   {
      modifier = aModifier;
   }

   public boolean isDefined()
   {
      return isDefined;
   }

   public void setDefined()
   {
      isDefined = true;
   }

   public Scope getScope()
   {
      return this;
   }

   public boolean hasScopeAccess()
   {
      return true;
   }

   /**
    * Returns the nearest enclosing class-like construct or module, or null.
    */
   public Symbol getEnclosingConstruct()
   {
      Scope scope;

      for(scope = getParent(); scope != null; scope = scope.getParent())
      {
         if(   scope instanceof Symbol
            && (   ((Symbol)scope).isA(SymbolId.CONSTRUCTED_MASK)
                || ((Symbol)scope).isA(SymbolId.MODULE_MASK)))
            return (Symbol)scope;
      }
      return null;
   }

   //-------------------------------------------------------------------------
   // Scope
   //-------------------------------------------------------------------------

   public Scope openScope()
   {
      LBlockScope b;

      b = new LBlockScope(this);
      anonymousScopes.addElement(b);
      return b;
   }

   public Scope openScope(Symbol aSymbol)
   {
      if(symbols.countValues(aSymbol) == 0)
         throw new Error("Symbol " + aSymbol.getName() + " not in that scope.");
      else if(! (aSymbol instanceof Scope))
         throw new Error("Symbol " + aSymbol.getName() + " has no scope.");
      aSymbol.setDefined();
      ((Scope)aSymbol).setParent(this);
      return (Scope)aSymbol;
   }

   public void putSymbol(Symbol aSymbol)
   {
      aSymbol.getModifier().set(defaultModifier);
      symbols.add(aSymbol.getName(), aSymbol);
   }

   public Symbol getSymbol(String aName)
   {
      return getSymbol(aName, null, null);
   }

   /**
    * Only the symbols of this scope are searched; the enclosing scopes are
    * walked by the symbol table manager.
    */
   public Symbol getSymbol(String aName, UnaryPredicate pred, Object aHint)
   {
      Enumeration e;

      e = symbols.values(aName);
      if(pred != null)
         e = new ConditionalEnumeration(e, pred);
      return e.hasMoreElements() ? (Symbol)e.nextElement() : null;
   }

   /**
    * The NL name of the enclosing scope, then the name and the signature.
    */
   public Vector getNLName()
   {
      Vector result;

      result = (parent == null) ? new Vector() : parent.getNLName();
      result.addElement(getName());
      result.addElement(getNLSignature());
      return result;
   }

   public void setDefaultModifier(int aModifier)
   {
      defaultModifier = aModifier;
   }

   public Scope getParent()
   {
      return parent;
   }

   public void setParent(Scope aScope)
   {
      parent = aScope;
   }

   public String toString()
   {
      return getName();
   }

   public String toString(String aPrefix)
   {
      String mod;
      String result;
      Enumeration e;

      mod = modifier.toString();
      if(mod.length() > 0)
         mod += " ";
      result = aPrefix + mod + header() + " "
             + (returnType == null ? "" : returnType.getName() + " ")
             + getSignature() + "\n";
      e = symbols.elements();
      while(e.hasMoreElements())
         result += ((Symbol)e.nextElement()).toString(aPrefix + "  ");
      e = anonymousScopes.elements();
      while(e.hasMoreElements())
         result += ((Scope)e.nextElement()).toString(aPrefix + "  ");
      return result;
   }
}
