/*
 * Wraps a single node as child 0 of a new ASTStatement. The overloads accept a postfix expression,
 * any node, or an assignment or postfix builder, whose generated tree is then used.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTPostfixExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTStatement;
import ORG.torvodex.adl.parsers.adlcpp.Node;

public class StatementBuilder {
  private ASTStatement root = new ASTStatement(43);

  public StatementBuilder(ASTPostfixExpr postfixExp) {
    ADLCPPGenericVisitor.parentChild(root, postfixExp, 0);
  }

  public StatementBuilder(Node n) {
    ADLCPPGenericVisitor.parentChild(root, n, 0);
  }

  /**
   * Passes the builder's generated tree to the Node overload, so the builder must already have
   * finished building.
   */
  public StatementBuilder(AssignmentBuilder assignb) {
    this(assignb.generatedAST());
  }

  public StatementBuilder(PostfixExprBuilder pb) {
    this(pb.generatedAST());
  }

  public ASTStatement generatedAST() {
    return root;
  }
}
