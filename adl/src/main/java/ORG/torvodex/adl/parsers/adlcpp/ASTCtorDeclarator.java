/*
 * Builds constructor symbols from a declarator node whose child 1, when present, holds a parameter
 * declaration or parameter declaration list. buildConstructor creates a constructor with a void
 * return type and does not register it. declareConstructor either registers the new constructor in
 * the symbol table or, for a scope-qualified name, looks up the matching existing constructor in
 * that scope. Both go through addCtorParams, which marks a trailing ellipsis and copies the
 * parameters in order.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LConstructor;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.SymbolAlreadyDefinedException;
import ORG.torvodex.adl.symboltable.c.CPPBuiltinType;

import com.objectspace.jgl.UnaryPredicate;

public class ASTCtorDeclarator extends SimpleNode
{

    public ASTCtorDeclarator(int i)
    {
        super(i);
    }

    public ASTCtorDeclarator(ADLCPPParser p, int i)
    {
        super(p, i);
    }

    /**
     * Returns the object it is given, with parameters added in place. With fewer than two children
     * there is no parameter child and only the ellipsis flag is applied.
     */
    public LConstructor addCtorParams(LConstructor ct)
        throws ParseException
    {
        if(lastParameterIsEllipsis())
            ct.setLastParameterIsEllipsis();
        if(jjtGetNumChildren() < 2)
            return ct;
        // A single parameter and a list are told apart by node class; any other child 1 adds no
        // parameters.
        if(jjtGetChild(1) instanceof ASTParameterDeclaration)
            ct.addParameter(((ASTParameterDeclaration)jjtGetChild(1)).getFctParameter());
        else
        if(jjtGetChild(1) instanceof ASTParameterDeclarationList)
        {
            LParameter allparams[] = ((ASTParameterDeclarationList)jjtGetChild(1)).getFctParameters();
            for(int i = 0; i < allparams.length; i++)
                ct.addParameter(allparams[i]);

            return ct;
        }
        return ct;
    }

    /**
     * For name A::B::X the constructor is named X. A qualified name with scopeSpecifier false is
     * passed to errorMessage; if that returns, the unsplit name is used.
     */
    public LConstructor buildConstructor(String name, int ctorModifier, boolean scopeSpecifier)
        throws ParseException
    {
        Scope ctorScope = null;
        String ctorname = name;
        if(name.indexOf("::") == -1)
        {
            ctorname = name;
            ctorScope = null;
        } else
        if(!scopeSpecifier)
        {
            errorMessage("Error: scopeoverride forbidden in constructor declarator");
        } else
        {
            ctorname = name.substring(name.lastIndexOf("::") + 2, name.length());
            ctorScope = (Scope)stm.getSymbol(name.substring(0, name.lastIndexOf("::")));
        }
        LConstructor ct = sbf.newConstructor(ctorname, ctorModifier);
        // Constructors get the builtin void type as their return type so they can be handled like
        // other callables.
        ct.setReturnType(CPPBuiltinType.voidT);
        ct = addCtorParams(ct);
        return ct;
    }

    /**
     * Unlike buildConstructor, a qualified name is always accepted here, and void is found by
     * symbol-table lookup.
     */
    public LConstructor declareConstructor(String name, int ctorModifier)
        throws ParseException
    {
        Scope ctorScope = null;
        String ctorname = name;
        if(name.indexOf("::") == -1)
        {
            ctorname = name;
            ctorScope = null;
        } else
        {
            ctorname = name.substring(name.lastIndexOf("::") + 2, name.length());
            // The prefix before the last '::' is looked up and cast to Scope, so for A::X the
            // scope is A.
            ctorScope = (Scope)stm.getSymbol(name.substring(0, name.lastIndexOf("::")));
        }
        LConstructor ct = sbf.newConstructor(ctorname, ctorModifier);
        ct.setReturnType((LType)stm.getSymbol("void"));
        ct = addCtorParams(ct);
        // An unqualified constructor is new: putSymbol registers it and its return value replaces
        // ct, and a duplicate is reported through errorMessage.
        if(ctorScope == null)
            try
            {
                ct = (LConstructor)stm.putSymbol(ct);
            }
            catch(SymbolAlreadyDefinedException ex)
            {
                errorMessage((new StringBuffer("Error : Constructor")).append(ctorname).append(" already defined ").toString());
            }
        else
        {
            // A qualified name refers to a constructor declared earlier. The comparator built from
            // the new object's parameters selects the match in ctorScope, and that existing symbol
            // is returned in place of the new one.
            UnaryPredicate comparator = ct.getComparator();
            LCallable ret = stm.getConstructor(ctorname, comparator, null, ctorScope);
            if(ret == null || !(ret instanceof LConstructor))
                errorMessage((new StringBuffer("Error: Constructor ")).append(name).append(" was not found ").append("in the specified scope").toString());
            ct = (LConstructor)ret;
        }
        return ct;
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object obj)
        throws ParseException
    {
        return visitor.visit(this, obj);
    }
}
