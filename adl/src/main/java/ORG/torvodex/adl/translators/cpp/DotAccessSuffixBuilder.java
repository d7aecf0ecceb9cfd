/*
 * Builds the suffix node for a member access. The accessed member goes at child index 0, given as
 * an id expression, a name string or any node, and an optional second node goes at index 1. A
 * string is first turned into an id expression by makeIdExpr.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTDotAccessSuffix;
import ORG.torvodex.adl.parsers.adlcpp.ASTIdExpr;
import ORG.torvodex.adl.parsers.adlcpp.Node;

public class DotAccessSuffixBuilder {
    public DotAccessSuffixBuilder(ASTIdExpr idExpr) {
        ADLCPPGenericVisitor.parentChild(root, idExpr, 0);
    }

    /**
     * For an argument typed ASTIdExpr, Java overload resolution picks the narrower constructor
     * above; both place their argument at index 0.
     */
    public DotAccessSuffixBuilder(Node templateName) {
        ADLCPPGenericVisitor.parentChild(root, templateName, 0);
    }

    public DotAccessSuffixBuilder(Node object, Node template) {
        ADLCPPGenericVisitor.parentChild(root, object, 0);
        ADLCPPGenericVisitor.parentChild(root, template, 1);
    }

    public DotAccessSuffixBuilder(String idExpr) {
        ADLCPPGenericVisitor.parentChild(root, ADLCPPGenericVisitor.
            makeIdExpr(idExpr), 0);
    }

    public DotAccessSuffixBuilder(String idExpr, Node newModel) {
        ADLCPPGenericVisitor.parentChild(root, ADLCPPGenericVisitor.
            makeIdExpr(idExpr), 0);
        ADLCPPGenericVisitor.parentChild(root, newModel, 1);
    }

    public ASTDotAccessSuffix generatedAST() {
        return root;
    }

    private ASTDotAccessSuffix root = new ASTDotAccessSuffix(79);
}
