/*
 * Builds an ASTFormalParameters node whose children are parameters in the order given, passed
 * either directly or as each builder's generated tree; index tracks the next free slot.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.adljava.ASTFormalParameter;
import ORG.torvodex.adl.parsers.adljava.ASTFormalParameters;

public class FormalParametersBuilder {
  private ASTFormalParameters root = new ASTFormalParameters(71);
  private int index;

  /**
   * Leaves index at 0, so the first addParameter takes slot 0. The one-parameter constructors fill
   * slot 0 and set index to 1.
   */
  public FormalParametersBuilder() {}

  public FormalParametersBuilder(ASTFormalParameter p) {
    this();
    JGenericVisitor.parentChild(root, p, 0);
    index = 1;
  }

  public FormalParametersBuilder(FormalParameterBuilder b) {
    this();
    JGenericVisitor.parentChild(root, b.generatedAST(), 0);
    index = 1;
  }

  /**
   * index++ uses the current slot and then advances it, so two adds after the empty constructor
   * land at slots 0 and 1.
   */
  public FormalParametersBuilder addParameter(ASTFormalParameter p) {
    JGenericVisitor.parentChild(root, p, index++);
    return this;
  }

  public FormalParametersBuilder addParameter(FormalParameterBuilder b) {
    JGenericVisitor.parentChild(root, b.generatedAST(), index++);
    return this;
  }

  public ASTFormalParameters generatedAST() {
    return root;
  }
}
