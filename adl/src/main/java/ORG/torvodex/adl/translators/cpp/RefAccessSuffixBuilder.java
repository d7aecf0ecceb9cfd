/*
 * Builds an ASTRefAccessSuffix with one or two children: slot 0 holds an identifier or node, and
 * the optional slot 1 holds a second node. Any constructor that takes a string wraps it through
 * makeIdExpr.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTIdExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTRefAccessSuffix;
import ORG.torvodex.adl.parsers.adlcpp.Node;

public class RefAccessSuffixBuilder {
  /**
   * Field initialisers run before constructor bodies, so root already exists when each constructor
   * attaches children to it.
   */
  private ASTRefAccessSuffix root = new ASTRefAccessSuffix(80);

  public RefAccessSuffixBuilder(ASTIdExpr idexp) {
    ADLCPPGenericVisitor.parentChild(root, idexp, 0);
  }

  public RefAccessSuffixBuilder(Node n) {
    ADLCPPGenericVisitor.parentChild(root, n, 0);
  }

  public RefAccessSuffixBuilder(Node n1, Node n2) {
    ADLCPPGenericVisitor.parentChild(root, n1, 0);
    ADLCPPGenericVisitor.parentChild(root, n2, 1);
  }

  public RefAccessSuffixBuilder(String s) {
    ADLCPPGenericVisitor.parentChild(root, ADLCPPGenericVisitor.makeIdExpr(s), 0);
  }

  /**
   * For example, ("f", args) gives an id f at slot 0 and args at slot 1.
   */
  public RefAccessSuffixBuilder(String s, Node n) {
    ADLCPPGenericVisitor.parentChild(root, ADLCPPGenericVisitor.makeIdExpr(s), 0);
    ADLCPPGenericVisitor.parentChild(root, n, 1);
  }

  public ASTRefAccessSuffix generatedAST() {
    return root;
  }
}
