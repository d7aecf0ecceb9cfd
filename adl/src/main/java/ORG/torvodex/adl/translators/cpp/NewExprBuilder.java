/*
 * Builds a new-expression node with the type being constructed at child index 0 and its argument
 * list at index 1. The type may be a type name, a new-type-id, existing declaration specifiers, or
 * a type string.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTArgumentList;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTNewExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTNewTypeId;
import ORG.torvodex.adl.parsers.adlcpp.ASTTypeName;

public class NewExprBuilder {

   // NewExpr ::= <NEW> TypeName ( ArgumentList )
   public NewExprBuilder(ASTTypeName typeName, ASTArgumentList argList) {
        ADLCPPGenericVisitor.parentChild(root, typeName, 0);
        ADLCPPGenericVisitor.parentChild(root, argList, 1);
    }

    // NewExpr ::= <NEW> TypeName ( ArgumentList )
   public NewExprBuilder(String type, ASTArgumentList argList) {
       // A bare type string is turned into a qualified type and wrapped in fresh declaration
       // specifiers. This gives the same child-0 shape as the declaration-specifiers constructor,
       // which is the form FactoryVisitor calls.
       ASTDeclarationSpecifiers declSpec  = new ASTDeclarationSpecifiers(7);
       ADLCPPGenericVisitor.parentChild(declSpec, ADLCPPGenericVisitor.
           makeQualifiedType(type), 0);

       ADLCPPGenericVisitor.parentChild(root, declSpec, 0);
       ADLCPPGenericVisitor.parentChild(root, argList, 1);
   }

    // NewExpr ::= <NEW> NewTypeId ( ArgumentList )
   public NewExprBuilder(ASTNewTypeId newTypeId,  ASTArgumentList argList) {
        ADLCPPGenericVisitor.parentChild(root, newTypeId, 0);
        ADLCPPGenericVisitor.parentChild(root, argList, 1);
    }

   // NewExpr ::= <NEW> TypeName ( ArgumentList )
   public NewExprBuilder(ASTDeclarationSpecifiers declSpecifiers,
       ASTArgumentList argList) {
        ADLCPPGenericVisitor.parentChild(root, declSpecifiers, 0);
        ADLCPPGenericVisitor.parentChild(root, argList, 1);
    }

    public ASTNewExpr generatedAST() {
        return root;
    }

    private ASTNewExpr root = new ASTNewExpr(70);

}
