package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.UnaryPredicate;

import java.util.Vector;

/**
 * This class is a typedef for class type. It is directly inspired by
 * the Proxy pattern in GOF's book.
 *
 */
public class LClassTypedef extends LConstructedTypedef implements LClass
{
   /**
    * Constructs a typedef of name <code>name</code> of the type
    * <code>type</code>.
    */
   protected LClassTypedef(String name, LClass type)
   {
      // Every LClass operation forwards to the aliased class, so adding a superclass, interface or
      // friend through the typedef changes the real class.
      super(name, type);
   }
   
   public void addFriend(LClass aFriend)
   {
      ((LClass)getRealType()).addFriend(aFriend);
   }
   
   public void addInterface(LClass itf)
   {
      ((LClass)getRealType()).addInterface(itf);
   }
   
   public void addSuperClass(LClass superClass)
   {
      ((LClass)getRealType()).addSuperClass(superClass);
   }
   
	public Symbol getEnclosingConstruct()
   {
      return ((LClass)getRealType()).getEnclosingConstruct();
   }
   
	public LClass[] getInterfaces()
   {
      return ((LClass)getRealType()).getInterfaces();
   }
   
	public HashSet getMethodNames()
	{
      return ((LClass)getRealType()).getMethodNames();
   }
   
   public Vector getMethods(String name, UnaryPredicate pred)
   {
      return ((LClass)getRealType()).getMethods(name, pred);
   }
   
	public LClass[] getSuperClasses()
   {
      return ((LClass)getRealType()).getSuperClasses();
   }

	public int getSuperClassesCount()
   {
		// The real type must be an LClass for these casts. The constructor guarantees this by
		// taking an LClass.
		return ((LClass)getRealType()).getSuperClassesCount();
   }

   
   /**
    * Is this and aType related ?
    */
   public boolean subclassOf(LType aType)
   {
      return ((LClass)getRealType()).subclassOf(aType);
   }
   
}
