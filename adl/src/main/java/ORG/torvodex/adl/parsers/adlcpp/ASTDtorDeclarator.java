/*
 * Declares or resolves a destructor named "~" plus the class name. Inside a class body, where
 * dclass is given, it creates and enters a new CDestructor. Outside a class body it needs a
 * qualified name ending in the class name. It then finds the destructor already declared in that
 * class scope and opens its scope.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LCallableAssignComparator;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.SymbolAlreadyDefinedException;
import ORG.torvodex.adl.symboltable.c.CDestructor;

public class ASTDtorDeclarator extends SimpleNode {
  public ASTDtorDeclarator(int id) {
    super(id);
  }

  public ASTDtorDeclarator(ADLCPPParser p, int id) {
    super(p, id);
  }

  public CDestructor declareDestructor(String dclass, String name, ScopedName sName, int modifier) throws ParseException
  {
 CDestructor ret;

      CDestructor Destructor;

      ret=null;

      if (dclass!=null)
      {

      // In a class body the name must equal the class name and carry no scope qualifier; e.g.
      // class Foo accepts only ~Foo.
      if (sName!=null || !dclass.equals(name))
      {
        errorMessage("Error : Illegal destructor definition in class "+dclass);
      }

      Destructor = sbf.newDestructor("~" + name, modifier);
      ret=Destructor;
      try
        {
          ret=(CDestructor)stm.putSymbol(Destructor);
        }
        catch (SymbolAlreadyDefinedException e)
        {
          errorMessage("Error : destructor already defined");
        }
      }
      else
      {
        // E.g. name Foo needs sName.Name to end in "Foo::"; otherwise the method returns null.
        if (!((sName!=null)&&(sName.Name.endsWith(name+"::"))))
        {
          errorMessage("Error : Illegal destructor definition");
          return ret;
        }
        // Looks the destructor up in sName.Scope; null means no matching declaration there, which
        // is reported and gives a null result.
        Destructor=(CDestructor)stm.getMethod("~" + name, new LCallableAssignComparator(), null, sName.Scope);
        if (Destructor==null)
        {
          errorMessage("Error : Illegal destructor definition");
          return ret;
        }

        // Open the destructor's scope within the scope of its class.
        Scope saved=stm.getCurrentScope();
        // The current scope is switched to the class scope only for the openScope call and is then
        // set back to saved.
        stm.setCurrentScope(sName.Scope);
        stm.openScope(Destructor);
        stm.setCurrentScope(saved);
        ret=Destructor;
      }
    return ret;
  }


  /**
   * Reads the "Destname" property, returning a single space when unset; the setter below drops a
   * failed write.
   */
  public String getDestructorName()
  {
    try
    {
      return (String)getProperty("Destname");
    }
    catch (PropertyAccessException e)
    {
     return " ";
    }
  }

  public void setDestructorName(String s)
  {
    try
    {
      setProperty("Destname",s);
    }
    catch (PropertyAccessException e)
    {
    }

  }


  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
    return visitor.visit(this, data);
  }
}
