/*
 * Builds an ASTArguments node whose only child is an ASTArgumentList, holding arguments in the
 * order they are added. The list is created either by the one-argument constructor or by the first
 * addArgument.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.adljava.ASTArgumentList;
import ORG.torvodex.adl.parsers.adljava.ASTArguments;
import ORG.torvodex.adl.parsers.adljava.Node;

public class ArgumentsBuilder { 
  private ASTArguments root =  new ASTArguments(62);
  private ASTArgumentList argList;
  /**
   * Next free slot in argList: 0 after the empty constructor, 1 after the Node constructor.
   */
  private int index;

  public ArgumentsBuilder() {}

  public ArgumentsBuilder(Node n) {
    argList = new ASTArgumentList(63);
    JGenericVisitor.parentChild(root, argList, 0);
    JGenericVisitor.parentChild(argList, n, 0);
    index = 1;
    
  }

  /**
   * Returns this, so calls can chain. If no argument is ever added, root has no children, which
   * gives an empty argument list.
   */
  public ArgumentsBuilder addArgument(Node n) {
    if (argList ==  null) {
      argList = new ASTArgumentList(63);
      JGenericVisitor.parentChild(root, argList, 0);
    }
    JGenericVisitor.parentChild(argList, n, index);
    ++index;
    return this;
  }


  public ASTArguments generatedAST() {
    return root;
  }

}
