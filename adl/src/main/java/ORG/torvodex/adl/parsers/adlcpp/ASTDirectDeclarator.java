/*
 * Handles a direct declarator, whose first child is either a name (ASTQualifiedId) or a nested
 * ASTDeclarator, optionally followed by an ASTDeclaratorSuffixes. MakeUpDirectDeclarator enters
 * the declared typedef or variable, BuildParamDecl returns an LParameter, and
 * getNamedDirectDeclarator returns an LExpression for a named parameter. When a name comes first,
 * the suffix node does the declaring itself. When a nested declarator comes first, the suffix only
 * computes a type through updateDeclarationType, and the nested declarator then declares it. It
 * declares it as a function when that result is an LCallableEqualsComparator.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LCallableEqualsComparator;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.LVariable;
import ORG.torvodex.adl.symboltable.SymbolAlreadyDefinedException;
import ORG.torvodex.adl.symboltable.c.CModifier;

public class ASTDirectDeclarator extends SimpleNode {


  public ASTDirectDeclarator(int id) {
    super(id);
  }

  public ASTDirectDeclarator(ADLCPPParser p, int id) {
    super(p, id);
  }

  private String localName="__NULL";
  private boolean debug=true;

  /**
   * Returns null when a second child exists but is not ASTDeclaratorSuffixes, or when the first
   * child is neither a name nor a nested declarator.
   */
  public LParameter BuildParamDecl(LType t, int modifier) throws ParseException {
    // There is at least one child.

      int nnum = jjtGetNumChildren();
      Node n1 = jjtGetChild(0);
      ASTDeclaratorSuffixes ds;
      ASTQualifiedId q;
      String id = null;

      LParameter p = null;

      if (n1 instanceof ASTQualifiedId) {

         q = (ASTQualifiedId)n1;
         id = q.getName();

         // A bare name gives a plain parameter of type t with no suffix applied.
         if (nnum==1)
         {
             return sbf.newParameter(id, modifier, t);
         }
         else  {
             Node n2 = jjtGetChild(1);
             if ( n2 instanceof ASTDeclaratorSuffixes) {
               ds = (ASTDeclaratorSuffixes)n2;

               p = ds.getSuffixedParam(t,id,modifier);
             }
         }
      }
      else  if (n1 instanceof ASTDeclarator) {

         ASTDeclarator dirDecl = (ASTDeclarator)n1;

         if (nnum==1) {
           p = dirDecl.BuildParamDecl(t,modifier);
         }
         else {
           Node n2 = jjtGetChild(1);
           if ( n2 instanceof ASTDeclaratorSuffixes) {
             Object o=null;
             ASTDeclaratorSuffixes dirSuffixes = (ASTDeclaratorSuffixes)n2;

             // The suffix first turns t into an array type or a function signature, and the inner
             // declarator then builds the parameter from that result.
             o = dirSuffixes.updateDeclarationType(t);
             if (o instanceof LCallableEqualsComparator) {
                p=dirDecl.parameterAsFunction((LCallableEqualsComparator)o, modifier);
             }
             else {
                // If there are parameters, the suffix should have
                // created function type!
                p=dirDecl.BuildParamDecl((LType)o, modifier);
             }
           }
         }
     }

    return p;
  }

  // Create declaration for current variable.
  public void MakeUpDirectDeclarator(LType t, int modifier) throws ParseException
  {
    // Relies on at least one child, since child 0 is read unconditionally.
    int num = jjtGetNumChildren();

    CModifier m = new CModifier(modifier);

    Node n1 = jjtGetChild(0);

    if (n1 instanceof ASTQualifiedId) {
      String id = ((ASTQualifiedId)jjtGetChild(0)).getName();

      if (num==1) {

        if (m.isTypedef()) {
          // A typedef whose new name equals the type's own name, e.g. S for a type named S, adds
          // nothing.
          if (!id.equals(t.getName())) {
             try {
              stm.putSymbol(sbf.newTypedef(id,t));
              // an unnamed struct or enum is known by its typedef's name, which C++ can declare
              if (t.getName().startsWith("?adl_anonymous")) t.setName(id);
             }
             catch (SymbolAlreadyDefinedException e) {
               errorMessage("Error: can not define typedef "+id);
             }
          }
        }
        else {

            // Only non-extern declarations create a variable; a duplicate is reported through
            // errorMessage rather than passed on.
            if (!m.isExtern()) {
                LVariable v = sbf.newVariable(id,modifier,t);
                try {
                  v = (LVariable) stm.putSymbol(v);
                }
                catch (SymbolAlreadyDefinedException e) {
                  errorMessage("Error: duplicate declaration of variable"+id);
                }
          }
        }
      }
      else {
         Node n2 = jjtGetChild(1);
         // Any second child other than ASTDeclaratorSuffixes is ignored, so nothing is declared.
         if ( n2 instanceof ASTDeclaratorSuffixes) {
           ASTDeclaratorSuffixes dirSuffixes = (ASTDeclaratorSuffixes)n2;

           dirSuffixes.MakeUpDeclSuffix(t,id,modifier);
         }
      }
    }
    else if (n1 instanceof ASTDeclarator) {
      ASTDeclarator dirDecl = (ASTDeclarator)n1;

      if (num==1) {
        dirDecl.MakeUpDeclarator(t,modifier);
      }
      else {
        Object o=null;
        // Unlike BuildParamDecl, the second child is cast without an instanceof check, so it has
        // to be ASTDeclaratorSuffixes here.
        ASTDeclaratorSuffixes dirSuffixes = (ASTDeclaratorSuffixes)jjtGetChild(1);

        o = dirSuffixes.updateDeclarationType(t);

        if (o instanceof LCallableEqualsComparator) {
            dirDecl.declaratorAsFunction((LCallableEqualsComparator)o, modifier);
        }
        else {
            // If there are parameters, the suffix should have
            // created function type!
            dirDecl.MakeUpDeclarator((LType)o, modifier);
        }
      }
    }
    else if (n1 instanceof ASTDirectDeclarator) {
        // A direct declarator as first child is rejected; any other unexpected first-child kind is
        // passed over without a message.
        errorMessage("Error : Illegal declaration ");
    }
  }


  /**
   * Reads the "Destname" property, returning a single space when it was never set.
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

  /**
   * The name path gives a variable of type t, or a parameter when suffixes follow; an unknown
   * first child calls errorMessage and leaves d null, and getSuffixedParam can also return null.
   */
  public LExpression getNamedDirectDeclarator(LType t, int modifier) throws ParseException
  {
    int num = jjtGetNumChildren();

      LExpression d = null;
      Node n1 = jjtGetChild(0);

      if (n1 instanceof ASTQualifiedId) {
         String id = ((ASTQualifiedId)n1).getName();

         if (num>1) {
            // The second child is cast unchecked, so any extra child here has to be
            // ASTDeclaratorSuffixes.
            d = ((ASTDeclaratorSuffixes)jjtGetChild(1)).getSuffixedParam(t,id,modifier);
         }
         else {
             d=sbf.newVariable(id, modifier, t);
         }
      }
      else  if (n1 instanceof ASTDeclarator) {
           if (num==1) {
             d = ((ASTDeclarator)jjtGetChild(0)).getNamedDeclarator(t,modifier);
           }
           if (num>1) {
             Object o=null;
             ASTDeclaratorSuffixes dirSuffixes = (ASTDeclaratorSuffixes)jjtGetChild(1);

             o = dirSuffixes.updateDeclarationType(t);
             if (o instanceof LCallableEqualsComparator) {
                d = ((ASTDeclarator)jjtGetChild(0)).parameterAsFunction((LCallableEqualsComparator)o, modifier);
             }
             else {
                // If there are parameters, the suffix should have
                // created function type!

                d = ((ASTDeclarator)jjtGetChild(0)).BuildParamDecl((LType)o, modifier);
             }
           }
      }
      else
      {
        errorMessage("Error: illegal declaration of ADL named parameter");
      }

    return d;
  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
    return visitor.visit(this, data);
  }

  public static Node jjtCreate(int id) {
    return new ASTDirectDeclarator(id);
  }

  public static Node jjtCreate(ADLCPPParser p, int id) {
    return new ASTDirectDeclarator(p, id);
  }

  public void setDestructorName(String s)
  {

    try
    {
      // A failed property write is dropped, so getDestructorName keeps returning its previous
      // value or a single space.
      setProperty("Destname",s);
    }
    catch (PropertyAccessException e)
    {
    }

  }


}
