/*
 * Builds an ASTPrimaryExpr with exactly two children, all in the constructor: slot 0 holds the
 * leading node and slot 1 holds the second node. generatedAST then returns that same root on every
 * call.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTIdExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTPrimaryExpr;
import ORG.torvodex.adl.parsers.adlcpp.Node;

public class PrimaryExpressionBuilder {
  private ASTPrimaryExpr root ;

  public PrimaryExpressionBuilder(ASTIdExpr n1, Node n2) {
    root = new ASTPrimaryExpr(82);
    ADLCPPGenericVisitor.parentChild(root, n1, 0);
    ADLCPPGenericVisitor.parentChild(root, n2, 1);
  }

  public PrimaryExpressionBuilder(Node n1, Node n2) {
    root = new ASTPrimaryExpr(82);
    ADLCPPGenericVisitor.parentChild(root, n1, 0);
    ADLCPPGenericVisitor.parentChild(root, n2, 1);
  }

  /**
   * A string first argument is first turned into an id expression by makeIdExpr, and that id
   * expression takes slot 0.
   */
  public PrimaryExpressionBuilder(String s, Node n) {
    root = new ASTPrimaryExpr(82);
    ADLCPPGenericVisitor.parentChild(root, ADLCPPGenericVisitor.makeIdExpr(s), 0);
    ADLCPPGenericVisitor.parentChild(root, n, 1);
  }

  public ASTPrimaryExpr generatedAST() {
    return root;
  }
}
