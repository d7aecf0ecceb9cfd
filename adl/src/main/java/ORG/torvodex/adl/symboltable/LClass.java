package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.UnaryPredicate;

import java.util.Vector;

/**
 * A class: a constructed type with super-classes, interfaces, friends
 * and methods.
 *
 */
public interface LClass extends LConstructedType
{
   public void addFriend(LClass aClass);

   public void addInterface(LClass anInterface);

   public void addSuperClass(LClass aClass);

   public LClass[] getInterfaces();

   public LClass[] getSuperClasses();

   public int getSuperClassesCount();

   /**
    * The names of the methods of the class and of its super-classes.
    */
   public HashSet getMethodNames();

   /**
    * The methods named <code>aName</code> that satisfy <code>pred</code>.
    */
   public Vector getMethods(String aName, UnaryPredicate pred);

   public boolean subclassOf(LType aType);
}
