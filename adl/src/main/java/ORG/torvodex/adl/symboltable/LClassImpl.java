package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.UnaryPredicate;
import com.objectspace.jgl.util.ConditionalEnumeration;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class represents a class.
 *
 */
public class LClassImpl extends LConstructedTypeImpl implements LClass
{
   /**
    * Supertypes are kept in the order they were added, and duplicates are not rejected. getMethods
    * and subclassOf search them in this order, and header lists them in this order.
    */
   private Vector superClasses = new Vector();
   private Vector interfaces = new Vector();
   private Vector friends = new Vector();

   private static final boolean debug = false;
   
   /**
    * Constructs a class of name <code>name</code> with modifier <code>modifier</code>.
    */
   public LClassImpl(String name, LModifier modifier)
   {
      // Passes a fixed default symbol id to the parent. The three-argument constructor lets
      // callers choose the id.
      super(name, modifier, 131072L);
   }

   public LClassImpl(String name, LModifier modifier, long symbolId)
   {
      super(name, modifier, symbolId);
   }

   public void addFriend(LClass aFriend)
   {
      friends.addElement(aFriend);
   }

   public void addInterface(LClass itf)
   {
      interfaces.addElement(itf);
   }

   public void addSuperClass(LClass superClass)
   {
      superClasses.addElement(superClass);
   }

   public UnaryPredicate getComparator()
   {
      // IF    Being a struct THEN STRUCT_SELECT
      // ELSIF Being a class THEN CLASS_SELECT
      // ENDIF
      if (isA(1048576L)) 
         return SymbolSelector.STRUCT_SELECT;
      else
         return SymbolSelector.CLASS_SELECT;
   }
   
	/**
	 * The parent version stops at the first LModule. This one walks up to the first enclosing
	 * Symbol that matches either mask, and skips scopes that are not Symbols. Returns null when no
	 * ancestor qualifies.
	 */
	public Symbol getEnclosingConstruct()
   {
      Symbol result;
      Scope scope;
      
      scope = getParent();
      result = null;
      while(scope != null)
      {
         if(scope instanceof Symbol)
         {
            // The first enclosing symbol of one of these kinds is the construct
            if(   ((Symbol)scope).isA(3298804498432L)
               || ((Symbol)scope).isA(255L))
            {
               result = (Symbol)scope;
               break;
            }
         }
         scope = scope.getParent();
      }
      return result;
   }
   
	public LClass[] getInterfaces()
   {
      LClass result[];
      
		// The caller gets a new array, so changing it does not change the interface list.
		result = new LClass[interfaces.size()];
      interfaces.copyInto(result);
      return result;
   }
   
	public HashSet getMethodNames()
	{
      Enumeration e;
      HashSet result;
      Symbol symbol;
      
      // Includes inherited names from superclasses but not from interfaces. The superclass graph
      // must be acyclic, because the recursion keeps no visited set.
      result = new HashSet();
      //-------------------------------------------------------------------
      // Several methods may share a name: all symbols are enumerated and
      // their names are collected in a set, so each name appears once.
      //-------------------------------------------------------------------
      e = symbols.elements();
      while(e.hasMoreElements())
      {
         symbol = (Symbol)e.nextElement();
         if(symbol instanceof LMethod)
            result.add(symbol.getName());
      }
      
      // union builds a new set, so the result is reassigned on each pass.
      for(int i=0; i<superClasses.size(); i++)
         result = result.union(((LClass)superClasses.elementAt(i)).getMethodNames());
			
		return result;
	}

   /**
    * Returns all methods identified by <code>name</code> and respecting the
    * predicate <code>pred</code>.
    * @param    name     The name of the methods.
    * @param    pred     The predicate to respect.
    * @return   A Vector of matching symbols.
    */
   public Vector getMethods(String name, UnaryPredicate pred)
   {
      Enumeration         e2;
      Enumeration         e;
      Vector              result;
      
      // Matches are collected in this order: own methods, then interface methods, then superclass
      // methods, each searched recursively. A method reachable along two paths (Object's, through
      // interfaces and the superclass) is added once.
      result = new Vector();
      e = new ConditionalEnumeration(symbols.values(name), pred);
      while(e.hasMoreElements())
         result.addElement(e.nextElement());

      e2 = interfaces.elements();
      while(e2.hasMoreElements())
      {
         e = ((LClass)e2.nextElement()).getMethods(name, pred).elements();
         while(e.hasMoreElements())
         {
            Object found = e.nextElement();
            if(!result.contains(found))
               result.addElement(found);
         }
      }
      
      e2 = superClasses.elements();
      while(e2.hasMoreElements())
      {
         e = ((LClass)e2.nextElement()).getMethods(name, pred).elements();
         while (e.hasMoreElements())
         {
            Object found = e.nextElement();
            if(!result.contains(found))
               result.addElement(found);
         }
      }
      return result;
   }
   
	public LClass[] getSuperClasses()
   {
      LClass result[];
      
      result = new LClass[superClasses.size()];
      superClasses.copyInto(result);
      return result;
   }
   
	public int getSuperClassesCount()
   {
		return superClasses.size();
   }
   
   /**
    * Returns the symbol identified by <code>name</code> respecting
    * the predicate <code>pred</code>.
    */
   public Symbol getSymbol(String name, UnaryPredicate pred, Object aHint)
   {
      Symbol result;
      Vector vector;

      result = null;
      // A class matches its own name only under a non-null predicate that accepts it. With a null
      // predicate the lookup goes on to the members.
      if(   name.equals(getName())
         && pred != null
         && pred.execute(this))
      {
         result = this;
         
         return result;
      }

      //---------------------------------------------------------------------------
      // Handling both case :
      //   1) operation  or
      //   2) variable
      //---------------------------------------------------------------------------
      // IF   Testing an operation invocation
      // THEN removeAmbiguityOnOperationInvocation or getSymbol
      // ELSE Testing a variable (attribute access)
      // ENDIF
      //---------------------------------------------------------------------------
      if(   pred instanceof LCallableAssignComparator
         && ((LCallableAssignComparator)pred).canSelect(68719476736L))
      {
         // Own, interface and inherited methods all compete. With no candidate, result stays null.
         // With several, the result is null unless exactly one is most specific.
         vector = getMethods(name, pred);
         if(vector.size() > 1) 
         {
            // Several candidates: look for the most accurate one
            result = removeAmbiguityOnOperationInvocation(vector, pred);
         }
         else if (vector.size() == 1)
            result = (Symbol)vector.elementAt(0);
      }
      else
      {
         // Own symbols, included modules and lookup scopes are searched first. Superclasses are
         // searched only when all of these fail.
         result = super.getSymbol(name, pred, aHint);
         // Only a hint of Boolean.TRUE suppresses the superclass search. A null hint or any other
         // value allows it.
         if(result == null && !Boolean.TRUE.equals(aHint))
         {
            vector = new Vector();
            // The loop stops after two hits, because two hits are enough to report ambiguity.
            for(Enumeration e = superClasses.elements();
                e.hasMoreElements() && vector.size() < 2; )
            {
               Symbol found = ((LClass)e.nextElement()).getSymbol(name, pred, aHint);
               if(found != null)
                  vector.addElement(found);
               if(result == null)
                  result = found;
            }
            // Constants of the implemented interfaces are inherited too, as getMethods finds their
            // methods; one reached again through the superclass is the same symbol.
            for(Enumeration e = interfaces.elements();
                e.hasMoreElements() && vector.size() < 2; )
            {
               Symbol found = ((LClass)e.nextElement()).getSymbol(name, pred, aHint);
               if(found != null && !vector.contains(found))
                  vector.addElement(found);
               if(result == null)
                  result = found;
            }
            if (vector.size() > 1)
            {
               String str = "";
               
               Enumeration e;
               
               e = vector.elements();
               while(e.hasMoreElements())
                  str += e.nextElement();
               // Thrown as an Error, so callers don't have to declare it.
               throw new Error("AmbiguousRequestException" +
                               "Several symbols satisfies your request : " +
                               str);
            }
         }
      }
        
      return result;
   }
   
	/**
    * Returns the header of this node.
    */
	protected String header()
   {
      Enumeration e;
      LType       superType;
      String result;
      
      // Example: with no supertypes, interfaces or friends, the result is "Class Foo" followed by
      // three spaces. Empty lists still leave their separators.
      result = "";
      
      e = superClasses.elements();
      if(e.hasMoreElements())
      {
         superType = (LClass)e.nextElement();
         result += superType.getName();
      }
      while(e.hasMoreElements())
      {
         superType = (LClass)e.nextElement();
         result += ", " + superType.getName();
      }
      if(result.length() > 0)
         result = " inherits " + result;
      
      
      String interfaceList = "";
      e = interfaces.elements();
      if(e.hasMoreElements())
      {
         superType = (LClass)e.nextElement();
         interfaceList += superType.getName();
      }
      while(e.hasMoreElements())
      {
         superType = (LClass)e.nextElement();
         interfaceList += ", " + superType.getName();
      }
      if(interfaceList.length() > 0)
         interfaceList = " implements " + interfaceList;
         
      String friendList = "";
      e = friends.elements();
      if(e.hasMoreElements())
      {
         superType = (LClass)e.nextElement();
         friendList += superType.getName();
      }
      while(e.hasMoreElements())
      {
         superType = (LClass)e.nextElement();
         friendList += ", " + superType.getName();
      }
      if(friendList.length() > 0)
         friendList = " friends " + friendList;

      // The same mask test as in getComparator chooses the "Struct " label.
      result = (isA(1048576L) ? "Struct " : "Class ")
             + getName() + " " + result + " " + interfaceList + " " + friendList;
      return result;
   }

   public LType newTypedef(String name)
   {
      // The typedef forwards to this class, so later changes to this class show through it.
      return new LClassTypedef(name, this);
   }
   
   /**
    * Is this and aType related ?
    */
   public boolean subclassOf(LType aType)
   {
      Enumeration e;
      LClass currentType;
      
      // Searches depth-first: equality first, then each superclass, then each interface. The
      // hierarchy must be acyclic, or the recursion does not end.
      if(this.equals(aType))
         return true;
         
      e = superClasses.elements();
      while(e.hasMoreElements())
      {
         currentType = (LClass)e.nextElement();
         if(currentType.equals(aType))
            return true;
         else if(currentType.subclassOf(aType))
            return true;
      }
      
      e = interfaces.elements();
      while(e.hasMoreElements())
      {
         currentType = (LClass)e.nextElement();
         if(currentType.equals(aType))
            return true;
         else if(currentType.subclassOf(aType))
            return true;
      }
      
      return false;
   }

   public LType synthesisType(LType t2)
   {
      LType result;

      result = null;
      // The instanceof test already rejects null. Returns the more general of two related classes,
      // or null when they are unrelated. Example: if B subclasses A, then B.synthesisType(A)
      // returns A.
      if(t2 != null && t2 instanceof LClass)
      {
         if(subclassOf(t2))
            result = t2;
         else if(((LClass)t2).subclassOf(this))
            result = this;
      }
      
      return result;
   }
}
