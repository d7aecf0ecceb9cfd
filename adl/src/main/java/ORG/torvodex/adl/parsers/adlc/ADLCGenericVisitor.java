/*
 * Walks a parsed ADL/C syntax tree and builds small syntax-tree fragments. The static factories
 * create single nodes: constants, names, string literals and pointer operators. The type factories
 * also wrap a name or builtin specifier under an ASTDeclarationSpecifiers node, and parentChild
 * links the two in both directions. Nearly every visit method forwards the caller's obj to
 * childrenAccept and returns its result, so a full traversal reaches every node.
 * ASTIncludeFileDeclaration is the exception: it returns obj without entering its children.
 * Overriding a single visit method changes handling for that node type while the rest of the walk
 * stays intact.
 */
package ORG.torvodex.adl.parsers.adlc;

import ORG.torvodex.adl.parsers.PropertyAccessException;

public class ADLCGenericVisitor
 implements ADLCParserVisitor 
{
  /**
   * Compile-time false, so both debug println branches are skipped and print nothing. Setting it
   * to true makes makeBuiltinType and makeType write a one-word trace line to System.err each time
   * they are called.
   */
  private static final boolean debug = false;

  /**
   * Builds a detached boolean literal node with no parent or children. The given text goes into
   * the value slot and the type name is fixed to "boolean". For example, makeBoolean("true") gives
   * an ASTConstant whose type name is "boolean" and whose value is "true". It uses the same
   * constructor argument as makeConstant.
   */
  public static ASTConstant makeBoolean(String s) 
  {
    ASTConstant boolConst;
    
    boolConst = new ASTConstant(108);
    boolConst.setTypeName("boolean");
    boolConst.setValue(s);
    
    return boolConst;
  }
    
  /**
   * Returns a two-node fragment: an ASTDeclarationSpecifiers parent with one
   * ASTBuiltinTypeSpecifier child at index 0, carrying the given name. The caller attaches the
   * returned parent wherever a declaration-specifier subtree is expected.
   */
  public static ASTDeclarationSpecifiers makeBuiltinType(String s) 
  {
    ASTDeclarationSpecifiers builtinType;
    SimpleNode declSpecifier;
    
    builtinType = new ASTDeclarationSpecifiers(39);
    declSpecifier = new ASTBuiltinTypeSpecifier(42);
    declSpecifier.setName(s);
    if (debug) {
      System.err.println("BuiltinType.");
    }
    // Links both directions in a single call. The parent lists the child at slot 0, and the child
    // records the parent.
    parentChild(builtinType, declSpecifier, 0);
    
    return builtinType;
  }
  
  /**
   * Unlike makeBoolean, this stores the text as the node's name rather than its value and sets no
   * type name. It returns a bare ASTConstant with no children.
   */
  public static ASTConstant makeConstant(String s) 
  {
    ASTConstant conIdent;
    
    conIdent = new ASTConstant(108);
    conIdent.setName(s);
    
    return conIdent;
  }

  /**
   * Creates a standalone identifier node holding the given text as its name. makeType builds the
   * same node type with the same constructor argument for its child.
   */
  public static ASTName makeName(String s) 
  {
    ASTName identifier;
    
    identifier = new ASTName(35);
    identifier.setName(s);
    return identifier;
  }
   
  /**
   * Sets the "ptrkind" property only when the argument is exactly one of three case-sensitive
   * strings, and stores that string unchanged. Any other text, including "pointerto" in different
   * case, stores null instead. A null argument throws NullPointerException from s.equals before
   * any property is set.
   */
  public static ASTPtrOperator makePtrOperator(String s) 
  {
    ASTPtrOperator ptrOp;
    
    ptrOp = new ASTPtrOperator(51);
    // If setProperty throws PropertyAccessException, the empty catch drops it. The node is still
    // returned, without the property having been set.
    try {
      if (s.equals("ReferenceTo")) {
	ptrOp.setProperty("ptrkind", s);
      } else if (s.equals("PointerTo")) {
	ptrOp.setProperty("ptrkind", s);
      } else if (s.equals("PointerToMember")) {
	ptrOp.setProperty("ptrkind", s);
      } else {
	ptrOp.setProperty("ptrkind", null);
      }
    } catch (PropertyAccessException pae) {
    };
    
    return ptrOp;
  }
  
  /**
   * Wraps the text in double-quote characters and keeps it as the node's name. For example, s =
   * abc gives the name "abc" including both quote marks. Java string concatenation turns a null
   * argument into the four letters null, also wrapped in quotes.
   */
  public static ASTString makeString(String s) 
  {
    ASTString constTerminal;
    
    constTerminal = new ASTString(104);
    constTerminal.setName("\"" + s + "\"");
    
    return constTerminal;
  }
   
 /**
  * Same shape as makeBuiltinType, but the single child at index 0 is an ASTName rather than an
  * ASTBuiltinTypeSpecifier. A named type and a builtin type therefore produce trees that differ
  * only in the child's node class.
  */
 public static ASTDeclarationSpecifiers makeType(String s) {
    ASTDeclarationSpecifiers type;
    SimpleNode declSpecifier;
      
    type = new ASTDeclarationSpecifiers(39);
    declSpecifier = new ASTName(35);
    declSpecifier.setName(s);
    if (debug) {
      System.err.println("Type.");
    }
    parentChild(type, declSpecifier, 0);
      
    return type;
  } 

  /**
   * Adds the child at index n and then sets its parent, so the downward and upward links agree
   * after one call. Calling only jjtAddChild would leave the child without a parent link. Both
   * factories above pass n = 0, which places the child as the first child.
   */
  public static void parentChild(Node parentNode, Node childNode, int n) {
    parentNode.jjtAddChild(childNode, n);
    childNode.jjtSetParent(parentNode);
  }

  /**
   * From here on, each visit method passes the same obj unchanged to every child and returns
   * whatever childrenAccept returns. Results of individual children are not combined here.
   */
  public Object visit(ASTADL_Abnormal abnormal, Object obj)
  {
    return abnormal.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_AbnormalBehavior abnormal, Object obj)
  {
    return abnormal.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_AnnotatedDeclaration adlAnnotatedDeclaration, Object obj)
  {
    return adlAnnotatedDeclaration.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_ArgumentList adlArgumentList, Object obj)
  {
    return adlArgumentList.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_Assertion adlAssertion, Object obj)
  {
    return adlAssertion.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_AssertionGroup adlAssertionGroup, Object obj)
  {
    return adlAssertionGroup.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_BehaviorClassification adlBehaviorClassification, Object obj)
  {
    return adlBehaviorClassification.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_BehaviorDeclaration adlBehaviorDeclaration, Object obj)
  {
    return adlBehaviorDeclaration.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_BehaviorSpecification adlBehaviorSpecification, Object obj)
  {
    return adlBehaviorSpecification.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_Binding adlBinding, Object obj)
  {
    return adlBinding.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_CallStateExpression adlCallStateExpression, Object obj)
  {
    return adlCallStateExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_Domain adlDomain, Object obj)
  {
    return adlDomain.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_DomainExpression adlDomainExpression, Object obj)
  {
    return adlDomainExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_DomainList adlDomainList, Object obj)
  {
    return adlDomainList.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_Epilog adlEpilog, Object obj)
  {
    return adlEpilog.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_IfStatement adlIfStatement, Object obj)
  {
    return adlIfStatement.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_ImplExpression adlImplExpression, Object obj)
  {
    return adlImplExpression.childrenAccept(this, obj);
  }

  /**
   * Handles ASTADL_ImplOp; the parameter name is shared with the ImplExpression method above, but
   * the node type differs.
   */
  public Object visit(ASTADL_ImplOp adlImplExpression, Object obj)
  {
    return adlImplExpression.childrenAccept(this, obj);
  }

  public Object visit(ASTADL_InlineDeclaration adlInlineDeclaration, Object obj)
  {
    return adlInlineDeclaration.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_Labels adlLabels, Object obj)
  {
    return adlLabels.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_NamedParam adlNamedParam, Object obj)
  {
    return adlNamedParam.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_NamedParamList adlNamedParamList, Object obj)
  {
    return adlNamedParamList.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_Normal adlNormal, Object obj)
  {
    return adlNormal.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_NormalBehavior adlNormal, Object obj)
  {
    return adlNormal.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_Prolog adlProlog, Object obj)
  {
    return adlProlog.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_QuantifiedAssertion adlQuantifiedAssertion, Object obj)
  {
    return adlQuantifiedAssertion.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_Quantifier adlQuantifier, Object obj)
  {
    return adlQuantifier.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_Return adlReturn, Object obj)
  {
    return adlReturn.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_Statement adlStatement, Object obj)
  {
    return adlStatement.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_Tags adlTag, Object obj)
  {
    return adlTag.childrenAccept(this, obj);
  }
  /**
   * The ADL translation-unit node is handled separately from ASTTranslationUnit further down. Each
   * is a possible root of its own traversal.
   */
  public Object visit(ASTADL_TranslationUnit adlTranslationUnit, Object obj)
  {
    return adlTranslationUnit.childrenAccept(this, obj);
  }
  public Object visit(ASTADL_Unchanged adlUnchanged, Object obj)
  {
    return adlUnchanged.childrenAccept(this, obj);
  }
  /**
   * The methods from here cover the C-like declarators, expressions and statements. They follow
   * the same pass-through pattern as the ADL methods above.
   */
  public Object visit(ASTAbstractDeclarator abstractDeclarator, Object obj)
  {
    return abstractDeclarator.childrenAccept(this, obj);
  }
  public Object visit(ASTAbstractDeclaratorSuffix abstractDeclaratorSuffix, Object obj)
  {
    return abstractDeclaratorSuffix.childrenAccept(this, obj);
  }
  public Object visit(ASTAdditiveExpression additiveExpression, Object obj)
  {
    return additiveExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTAndExpression andExpression, Object obj)
  {
    return andExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTArgumentList argumentList, Object obj)
  {
    return argumentList.childrenAccept(this, obj);
  }
  public Object visit(ASTArraySuffix arraySuffix, Object obj)
  {
    return arraySuffix.childrenAccept(this, obj);
  }
  public Object visit(ASTAssignmentExpression assignmentExpression, Object obj)
  {
    return assignmentExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTBreakStatement breakStatement, Object obj)
  {
    return breakStatement.childrenAccept(this, obj);
  }
  /**
   * Reached by the child node that makeBuiltinType attaches under ASTDeclarationSpecifiers.
   */
  public Object visit(ASTBuiltinTypeSpecifier builtinTypeSpecifier, Object obj)
  {
    return builtinTypeSpecifier.childrenAccept(this, obj);
  }
  public Object visit(ASTCaseLabelStatement caseLabelStatement, Object obj)
  {
    return caseLabelStatement.childrenAccept(this, obj);
  }
  public Object visit(ASTCastExpression castExpression, Object obj)
  {
    return castExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTCompoundStatement compoundStatement, Object obj)
  {
    return compoundStatement.childrenAccept(this, obj);
  }
  public Object visit(ASTConditionalExpression conditionalExpression, Object obj)
  {
    return conditionalExpression.childrenAccept(this, obj);
  }
  /**
   * Nodes built by makeConstant and makeBoolean arrive here. The factories add no children to
   * them, so this call has no children of their own to visit.
   */
  public Object visit(ASTConstant constant, Object obj)
  {
    return constant.childrenAccept(this, obj);
  }
  public Object visit(ASTConstantExpression constantExpression, Object obj)
  {
    return constantExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTContinueStatement continueStatement, Object obj)
  {
    return continueStatement.childrenAccept(this, obj);
  }
  public Object visit(ASTCvQualifierSeq cvQualSequence, Object obj)
  {
    return cvQualSequence.childrenAccept(this, obj);
  }
  public Object visit(ASTDeclaration declaration, Object obj)
  {
    return declaration.childrenAccept(this, obj);
  }
  /**
   * Both makeType and makeBuiltinType return this node type. A traversal of a factory-built
   * fragment starts here and descends to its single child.
   */
  public Object visit(ASTDeclarationSpecifiers declarationSpecifiers, Object obj)
  {
    return declarationSpecifiers.childrenAccept(this, obj);
  }
  public Object visit(ASTDeclarator declarator, Object obj)
  {
    return declarator.childrenAccept(this, obj);
  }
  public Object visit(ASTDeclaratorSuffixes declaratorSuffix, Object obj)
  {
    return declaratorSuffix.childrenAccept(this, obj);
  }
  public Object visit(ASTDefaultLabelStatement defaultLabelStatement, Object obj)
  {
    return defaultLabelStatement.childrenAccept(this, obj);
  }
  public Object visit(ASTDirectDeclarator directDeclarator, Object obj)
  {
    return directDeclarator.childrenAccept(this, obj);
  }
  public Object visit(ASTDoWhileStatement doWhileStatement, Object obj)
  {
    return doWhileStatement.childrenAccept(this, obj);
  }
  public Object visit(ASTDotAccessSuffix dotAccessSuffix, Object obj)
  {
    return dotAccessSuffix.childrenAccept(this, obj);
  }
  public Object visit(ASTEnumSpecifier enumSpecifier, Object obj)
  {
    return enumSpecifier.childrenAccept(this, obj);
  }
  public Object visit(ASTEnumerator enumerator, Object obj)
  {
    return enumerator.childrenAccept(this, obj);
  }
  public Object visit(ASTEnumeratorList enumeratorList, Object obj)
  {
    return enumeratorList.childrenAccept(this, obj);
  }
  public Object visit(ASTEqualityExpression equalityExpression, Object obj)
  {
    return equalityExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTExclusiveOrExpression exclusiveOrExpression, Object obj)
  {
    return exclusiveOrExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTExpression expression, Object obj)
  {
    return expression.childrenAccept(this, obj);
  }
  public Object visit(ASTExternalDeclaration externalDeclaration, Object obj)
  {
    return externalDeclaration.childrenAccept(this, obj);
  }
  public Object visit(ASTForStatement forStatement, Object obj)
  {
    return forStatement.childrenAccept(this, obj);
  }
  public Object visit(ASTFunctionDeclarator functionDeclarator, Object obj)
  {
    return functionDeclarator.childrenAccept(this, obj);
  }
  public Object visit(ASTFunctionDefinition functionDefintion, Object obj)
  {
    return functionDefintion.childrenAccept(this, obj);
  }
  public Object visit(ASTFunctionDirectDeclarator directDeclarator, Object obj)
  {
    return directDeclarator.childrenAccept(this, obj);
  }
  public Object visit(ASTGotoStatement gotoStatement, Object obj)
  {
    return gotoStatement.childrenAccept(this, obj);
  }
  public Object visit(ASTIfStatement ifStatement, Object obj)
  {
    return ifStatement.childrenAccept(this, obj);
  }

  /**
   * Returns obj directly and never calls childrenAccept, so the traversal does not descend into
   * anything below an include-file declaration. Adding a childrenAccept call here would change
   * what every visitor that relies on this default sees.
   */
  public Object visit(ASTIncludeFileDeclaration includeFile, Object obj)
  {
    return obj;
  }

  /**
   * The list node still descends, so each include-file declaration in it is dispatched to the
   * method above and stops there.
   */
  public Object visit(ASTIncludeFileList includeFile, Object obj)
  {
    return includeFile.childrenAccept(this, obj);
  }

  public Object visit(ASTInclusiveOrExpression inclusiveOrExpression, Object obj)
  {
    return inclusiveOrExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTInitDeclarator initDeclarator, Object obj)
  {
    return initDeclarator.childrenAccept(this, obj);
  }
  public Object visit(ASTInitDeclaratorList initDeclaratorList, Object obj)
  {
    return initDeclaratorList.childrenAccept(this, obj);
  }
  public Object visit(ASTInitializer initializer, Object obj)
  {
    return initializer.childrenAccept(this, obj);
  }
  public Object visit(ASTLabeledStatement labelStatement, Object obj)
  {
    return labelStatement.childrenAccept(this, obj);
  }
  public Object visit(ASTLogicalAndExpression logicalAndExpression, Object obj)
  {
    return logicalAndExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTLogicalOrExpression logicalOrExpression, Object obj)
  {
    return logicalOrExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTMemberDeclaration memberDeclaration, Object obj)
  {
    return memberDeclaration.childrenAccept(this, obj);
  }
  public Object visit(ASTMemberDeclaratorList memberDeclaratorList, Object obj)
  {
    return memberDeclaratorList.childrenAccept(this, obj);
  }
  public Object visit(ASTMultiplicativeExpression multiplicativeExpression, Object obj) 
  {
    return multiplicativeExpression.childrenAccept(this, obj);
  }
  /**
   * Reached by nodes from makeName and by the child that makeType attaches. The name text is not
   * inspected; only children are walked.
   */
  public Object visit(ASTName name, Object obj)
  {
    return name.childrenAccept(this, obj);
  }     
  public Object visit(ASTParameterDeclaration parameterDeclaration, Object obj)
  {
    return parameterDeclaration.childrenAccept(this, obj);
  }
  public Object visit(ASTParameterDeclarationList parameterDeclarationList, Object obj)
  {
    return parameterDeclarationList.childrenAccept(this, obj);
  }
  public Object visit(ASTParameterList parameterList, Object obj)
  {
    return parameterList.childrenAccept(this, obj);
  }
  public Object visit(ASTParentheizedExpression parentheizedExpression, Object obj)
  {
    return parentheizedExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTPostDeIncrement postDeIncrement, Object obj)
  {
    return postDeIncrement.childrenAccept(this, obj);
  }
  public Object visit(ASTPostfixExpression postfixExpression, Object obj)
  {
    return postfixExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTPreDecrementExpression preDecrementExpression, Object obj)
  {
    return preDecrementExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTPreIncrementExpression preIncrementExpression, Object obj)
  {
    return preIncrementExpression.childrenAccept(this, obj);
  }
  /**
   * The "ptrkind" property set by makePtrOperator is not read here; traversal just continues into
   * children.
   */
  public Object visit(ASTPtrOperator ptrOperator, Object obj)
  {
    return ptrOperator.childrenAccept(this, obj);
  }
  public Object visit(ASTRefAccessSuffix refAccessSuffix, Object obj)
  {
    return refAccessSuffix.childrenAccept(this, obj);
  }
  public Object visit(ASTRelationalExpression relationalExpression, Object obj)
  {
    return relationalExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTReturnStatement returnStatement, Object obj)
  {
    return returnStatement.childrenAccept(this, obj);
  }
  public Object visit(ASTShiftExpression shiftExpression, Object obj)
  {
    return shiftExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTSizeOfExpression sizeOfExpression, Object obj)
  {
    return sizeOfExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTStatement statement, Object obj)
  {
    return statement.childrenAccept(this, obj);
  }
  public Object visit(ASTStorageStructSpecifier storageStructSpecifier, Object obj)
  {
    return storageStructSpecifier.childrenAccept(this, obj);
  }
  /**
   * The quoted name given by makeString is not read here; only the node's children are visited.
   */
  public Object visit(ASTString stringTerminal, Object obj)
  {
    return stringTerminal.childrenAccept(this, obj);
  }
  public Object visit(ASTStructSpecifier structSpecifier, Object obj)
  {
    return structSpecifier.childrenAccept(this, obj);
  }
  public Object visit(ASTSwitchStatement switchStatement, Object obj)
  {
    return switchStatement.childrenAccept(this, obj);
  }
  /**
   * The methods from here handle the TDD_ node family in the same pass-through way, with obj
   * forwarded unchanged.
   */
  public Object visit(ASTTDD_ADLExpression tddADLExpression, Object obj)
  {
    return tddADLExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTTDD_AnnotatedDeclaration tddAnnotatedDeclaration, Object obj)
  {
    return tddAnnotatedDeclaration.childrenAccept(this, obj);
  }
  public Object visit(ASTTDD_DatasetConcatenationExpr tddDatasetConcatenate, Object obj)
  {
    return tddDatasetConcatenate.childrenAccept(this, obj);
  }
  public Object visit(ASTTDD_DatasetDeclaration tddDatasetDeclaration, Object obj)
  {
    return tddDatasetDeclaration.childrenAccept(this, obj);
  }
  public Object visit(ASTTDD_DatasetDomain tddDatasetDomain, Object obj)
  {
    return tddDatasetDomain.childrenAccept(this, obj);
  }
  public Object visit(ASTTDD_DatasetExpression tddDatasetExpr, Object obj)
  {
    return tddDatasetExpr.childrenAccept(this, obj);
  }
  public Object visit(ASTTDD_DatasetLiteral tddDatasetLit, Object obj)
  {
    return tddDatasetLit.childrenAccept(this, obj);
  }
  public Object visit(ASTTDD_DatasetMember tddDatasetMember, Object obj)
  {
    return tddDatasetMember.childrenAccept(this, obj);
  }
  public Object visit(ASTTDD_DatasetSingleton tddDatasetSingle, Object obj)
  {
    return tddDatasetSingle.childrenAccept(this, obj);
  }
  public Object visit(ASTTDD_Declaration tddDeclaration, Object obj)
  {
    return tddDeclaration.childrenAccept(this, obj);
  }
  public Object visit(ASTTDD_FactoryCall tddFactoryCall, Object obj)
  {
    return tddFactoryCall.childrenAccept(this, obj);
  }
  public Object visit(ASTTDD_FactoryDefinition tddFactoryDefinition, Object obj)
  {
    return tddFactoryDefinition.childrenAccept(this, obj);
  }
  public Object visit(ASTTDD_FieldDeclaration tddFieldDeclaration, Object obj)
  {
    return tddFieldDeclaration.childrenAccept(this, obj);
  }
  public Object visit(ASTTDD_ImportDeclaration tddImportDeclaration, Object obj)
  {
    return tddImportDeclaration.childrenAccept(this, obj);
  }
  public Object visit(ASTTDD_TestDirective tddTestDirective, Object obj)
  {
    return tddTestDirective.childrenAccept(this, obj);
  }
  public Object visit(ASTTDD_UseDeclaration tddUseDeclaration, Object obj)
  {
    return tddUseDeclaration.childrenAccept(this, obj);
  }
  /**
   * Root for the plain grammar, distinct from the ADL translation-unit node visited earlier.
   */
  public Object visit(ASTTranslationUnit translationUnit, Object obj)
  {
    return translationUnit.childrenAccept(this, obj);
  }
  public Object visit(ASTTypeName typeName, Object obj)
  {
    return typeName.childrenAccept(this, obj);
  }
  public Object visit(ASTTypeQualifier typeQualifier, Object obj)
  {
    return typeQualifier.childrenAccept(this, obj);
  }
  public Object visit(ASTUnaryOperatorExpression unaryOperatorExpression, Object obj)
  {
    return unaryOperatorExpression.childrenAccept(this, obj);
  }
  public Object visit(ASTUnaryPlusMinusConstant unaryPlusOrMinusConstant, Object obj)
  {
    return unaryPlusOrMinusConstant.childrenAccept(this, obj);
  }
  public Object visit(ASTWhileStatement whileStatement, Object obj)
  {
    return whileStatement.childrenAccept(this, obj);
  }
 
  /**
   * Catch-all for a node typed only as SimpleNode. It keeps the traversal moving by visiting its
   * children with the same obj.
   */
  public Object visit(SimpleNode node, Object obj)
  {
    return node.childrenAccept(this, obj);
  }
}
