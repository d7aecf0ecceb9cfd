/*
 * Applies a pointer, reference or pointer-to-member operator in child 0 to a base type and hands
 * the result to child 1, which is another declarator or a direct declarator. Nested declarators
 * wrap the type once per level, so int under two nested pointer operators reaches the direct
 * declarator as pointer to pointer to int. The same recursion declares symbols, builds parameters
 * and returns named expressions. The AsFunction variants instead start from a callable comparator
 * and build a pointer to function.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.symboltable.LCallableEqualsComparator;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LConstructedType;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Scope;

public class ASTDeclarator extends SimpleNode
{

    public ASTDeclarator(int i)
    {
        super(i);
    }

    public ASTDeclarator(ADLCPPParser p, int i)
    {
        super(p, i);
    }

    /**
     * Child 1 must be a declarator or direct declarator; any other node throws ClassCastException.
     */
    public LParameter BuildParamDecl(LType dclType, int dclModifier)
        throws ParseException
    {
        dclType = updateDeclaratorType(dclType);
        if(jjtGetChild(1) instanceof ASTDeclarator)
            return ((ASTDeclarator)jjtGetChild(1)).BuildParamDecl(dclType, dclModifier);
        else
            return ((ASTDirectDeclarator)jjtGetChild(1)).BuildParamDecl(dclType, dclModifier);
    }

    public void MakeUpDeclarator(LType dclType, int dclModifier)
        throws ParseException
    {
        dclType = updateDeclaratorType(dclType);
        if(jjtGetChild(1) instanceof ASTDeclarator)
            ((ASTDeclarator)jjtGetChild(1)).MakeUpDeclarator(dclType, dclModifier);
        else
            ((ASTDirectDeclarator)jjtGetChild(1)).MakeUpDirectDeclarator(dclType, dclModifier);
    }

    /**
     * The pointed-to type comes from cpaf rather than a base type: for int (*f)(char), child 0 is
     * the pointer operator and the new pointer-to-function type is declared on f. A reference
     * operator is reported as an error, and nothing is declared when child 0 is not a pointer
     * operator.
     */
    public void declaratorAsFunction(LCallableEqualsComparator cpaf, int modifier)
        throws ParseException
    {
        LType dclType = null;
        if(jjtGetNumChildren() != 2)
            errorMessage("Error : illegal declaration");
        if((jjtGetChild(0) instanceof ASTPtrOperator))
        {
            String ptrkind = ((ASTPtrOperator)jjtGetChild(0)).getPtrkind();
            if(ptrkind.equals("PointerTo"))
                dclType = sbf.newPointerToFunction(cpaf, 0);
            else
            if(ptrkind.equals("ReferenceTo"))
                errorMessage("Error : cannot declare references to functions; use pointer to function instead");
            else
            if(ptrkind.equals("PointerToMember"))
            {
                // The class of a pointer to member comes from the operator's scoped name, and a
                // scope that is not an LClass is reported as an error.
                Scope sc = ((ASTPtrOperator)jjtGetChild(0)).getScopedName().Scope;
                if(sc instanceof LClass)
                    dclType = sbf.newPointerToFunctionMember(cpaf, (LClass)sc);
                else
                    errorMessage("Error : illegal pointer to function member declartion");
            }
            Node child = jjtGetChild(1);
            if((child instanceof ASTDirectDeclarator))
                ((ASTDirectDeclarator)child).MakeUpDirectDeclarator(dclType, modifier);
            else
            if((child instanceof ASTDeclarator))
                ((ASTDeclarator)child).MakeUpDeclarator(dclType, modifier);
        }
    }

    public LExpression getNamedDeclarator(LType dclType, int dclModifier)
        throws ParseException
    {
        dclType = updateDeclaratorType(dclType);
        if(jjtGetChild(1) instanceof ASTDeclarator)
            return ((ASTDeclarator)jjtGetChild(1)).getNamedDeclarator(dclType, dclModifier);
        else
            return ((ASTDirectDeclarator)jjtGetChild(1)).getNamedDirectDeclarator(dclType, dclModifier);
    }

    public Object jjtAccept(ADLCPPParserVisitor visitor, Object obj)
        throws ParseException
    {
        return visitor.visit(this, obj);
    }

    public static Node jjtCreate(int i)
    {
        return new ASTDeclarator(i);
    }

    public static Node jjtCreate(ADLCPPParser p, int i)
    {
        return new ASTDeclarator(p, i);
    }

    /**
     * Works like declaratorAsFunction but builds a parameter, and returns null when child 0 is not
     * a pointer operator or child 1 is neither declarator kind.
     */
    public LParameter parameterAsFunction(LCallableEqualsComparator cpaf, int modifier)
        throws ParseException
    {
        LParameter pMember = null;
        LType dclType = null;
        if(jjtGetNumChildren() != 2)
            errorMessage("Error: illegal parameter declaration");
        if((jjtGetChild(0) instanceof ASTPtrOperator))
        {
            String ptrkind = ((ASTPtrOperator)jjtGetChild(0)).getPtrkind();
            if(ptrkind.equals("PointerTo"))
                dclType = sbf.newPointerToFunction(cpaf, 0);
            else
            if(ptrkind.equals("ReferenceTo"))
                errorMessage("Error : cannot declare references to functions; use pointer to function instead");
            else
            if(ptrkind.equals("PointerToMember"))
            {
                Scope sc = ((ASTPtrOperator)jjtGetChild(0)).getScopedName().Scope;
                if(sc instanceof LClass)
                    dclType = sbf.newPointerToFunctionMember(cpaf, (LClass)sc);
                else
                    errorMessage("Error: illegal pointer to function member parameter declaration");
            }
            Node child = jjtGetChild(1);
            if((child instanceof ASTDirectDeclarator))
                pMember = ((ASTDirectDeclarator)child).BuildParamDecl(dclType, modifier);
            else
            if((child instanceof ASTDeclarator))
                pMember = ((ASTDeclarator)child).BuildParamDecl(dclType, modifier);
        }
        return pMember;
    }

    /**
     * Wraps the type at most once; a null pointer kind, or a child 0 that is not a pointer
     * operator, returns the type unchanged.
     */
    public LType updateDeclaratorType(LType dclType)
    {
        if((jjtGetChild(0) instanceof ASTPtrOperator))
        {
            String ptrkind = ((ASTPtrOperator)jjtGetChild(0)).getPtrkind();
            if(ptrkind == null)
                return dclType;
            if(ptrkind.equals("PointerTo"))
                dclType = sbf.newPointer(dclType, 0);
            else
            if(ptrkind.equals("ReferenceTo"))
                dclType = sbf.newReference(dclType);
            else
            if(ptrkind.equals("PointerToMember"))
            {
                Scope sc = ((ASTPtrOperator)jjtGetChild(0)).getScopedName().Scope;
                // Here the scope is cast to LConstructedType directly, with no instanceof test as
                // in the function forms.
                dclType = sbf.newPointerToFieldMember(dclType, (LConstructedType)sc);
            }
        }
        return dclType;
    }
}
