/*
 * Assigns each syntax-tree node kind a fixed int code from 0 through 127 and pairs it with a
 * display name in jjtNodeName, stored at the index equal to that code. Code that holds a node kind
 * can switch on these constants and turn the same int into readable text with one array lookup.
 * For example, jjtNodeName[JJTADL_ASSERTION] is jjtNodeName[22], which is "ADL_Assertion". The
 * constants and the array must stay in step: each constant's value is its name's position in the
 * array.
 */
package ORG.torvodex.adl.parsers.adljava;

/**
 * Because this is an interface, every field is implicitly public, static and final. Implementing
 * classes can use the constants and the name table without qualification. Each int is initialised
 * from a literal, so each is a compile-time constant that can serve as a switch case label.
 */
public interface ADLJavaParserTreeConstants
{
  /**
   * The codes are dense and start at zero, with no gaps up to JJTFORUPDATE = 127. That gives
   * exactly 128 codes for the 128 entries of jjtNodeName, so any of these constants is a valid
   * index into the array.
   */
  public int JJTCOMPILATIONUNIT = 0;
  public int JJTPACKAGEDECLARATION = 1;
  /**
   * Code 2 maps to the lowercase name "void". It is the only entry in the table that does not
   * begin with an uppercase letter, and no other constant shares its value.
   */
  public int JJTVOID = 2;
  /**
   * Codes 3 through 27 hold the ADL_ kinds, except that ImportDeclaration (4) and
   * TDD_UseDeclaration (5) sit between ADL_CompilationUnit (3) and ADL_ClassDeclaration (6).
   */
  public int JJTADL_COMPILATIONUNIT = 3;
  public int JJTIMPORTDECLARATION = 4;
  public int JJTTDD_USEDECLARATION = 5;
  public int JJTADL_CLASSDECLARATION = 6;
  public int JJTADL_INLINEDECLARATION = 7;
  public int JJTADL_BEHAVIORDECLARATION = 8;
  public int JJTADL_PROLOGUE = 9;
  public int JJTADL_EPILOGUE = 10;
  public int JJTADL_BEHAVIORSPECIFICATION = 11;
  public int JJTADL_BEHAVIORCLASSIFICATION = 12;
  public int JJTADL_NORMALBEHAVIOR = 13;
  public int JJTADL_ABNORMALBEHAVIOR = 14;
  public int JJTADL_ASSERTIONGROUP = 15;
  public int JJTADL_SUPERSEMANTICS = 16;
  public int JJTADL_BINDING = 17;
  public int JJTADL_STATEMENT = 18;
  public int JJTADL_IFSTATEMENT = 19;
  public int JJTADL_TRYSTATEMENT = 20;
  public int JJTADL_QUANTIFIER = 21;
  /**
   * Codes 28 through 43 follow the Java expression levels in rising precedence: conditional, or,
   * and, bitwise, equality, instanceof, relational, shift, additive, multiplicative, then the
   * unary forms. Related kinds such as cast, primary and suffix expressions come after code 44.
   */
  public int JJTADL_ASSERTION = 22;
  public int JJTADL_LABEL = 23;
  public int JJTADL_TAGS = 24;
  public int JJTADL_QUANTIFIEDASSERTION = 25;
  public int JJTADL_IMPLEXPRESSION = 26;
  public int JJTADL_IMPLOP = 27;
  public int JJTCONDITIONALEXPRESSION = 28;
  public int JJTCONDITIONALOREXPRESSION = 29;
  public int JJTCONDITIONALANDEXPRESSION = 30;
  public int JJTINCLUSIVEOREXPRESSION = 31;
  public int JJTEXCLUSIVEOREXPRESSION = 32;
  public int JJTANDEXPRESSION = 33;
  public int JJTEQUALITYEXPRESSION = 34;
  public int JJTINSTANCEOFEXPRESSION = 35;
  public int JJTRELATIONALEXPRESSION = 36;
  public int JJTSHIFTEXPRESSION = 37;
  public int JJTADDITIVEEXPRESSION = 38;
  public int JJTMULTIPLICATIVEEXPRESSION = 39;
  public int JJTUNARYPLUSMINUS = 40;
  public int JJTPREINCREMENTEXPRESSION = 41;
  public int JJTPREDECREMENTEXPRESSION = 42;
  public int JJTUNARYNOTPLUSMINUS = 43;
  public int JJTADL_CALLSTATEEXPRESSION = 44;
  public int JJTCASTEXPRESSION = 45;
  public int JJTADL_NORMAL = 46;
  public int JJTADL_ABNORMAL = 47;
  public int JJTADL_UNCHANGED = 48;
  public int JJTPRIMARYEXPRESSION = 49;
  public int JJTTHISPREFIX = 50;
  public int JJTADL_RETURN = 51;
  public int JJTSUPERPREFIX = 52;
  public int JJTPARENTHEXPRESSION = 53;
  public int JJTBRACKETSUFFIX = 54;
  public int JJTDOTSUFFIX = 55;
  /**
   * Codes 56 to 61 are the six literal kinds. Each display name is the mixed-case form of its
   * constant, so JJTINTEGERLITERAL (56) displays as "IntegerLiteral".
   */
  public int JJTINTEGERLITERAL = 56;
  public int JJTFLOATLITERAL = 57;
  public int JJTCHARACTERLITERAL = 58;
  public int JJTSTRINGLITERAL = 59;
  public int JJTBOOLEANLITERAL = 60;
  public int JJTNULLLITERAL = 61;
  public int JJTARGUMENTS = 62;
  public int JJTARGUMENTLIST = 63;
  public int JJTALLOCATIONEXPRESSION = 64;
  public int JJTARRAYDIMENSIONS = 65;
  public int JJTADL_THROWNEXPRESSION = 66;
  public int JJTADL_DOMAINLIST = 67;
  public int JJTADL_DOMAIN = 68;
  public int JJTVARIABLEDECLARATORID = 69;
  public int JJTMETHODDECLARATOR = 70;
  public int JJTFORMALPARAMETERS = 71;
  public int JJTFORMALPARAMETER = 72;
  public int JJTTYPE = 73;
  public int JJTRESULTTYPE = 74;
  public int JJTNAME = 75;
  public int JJTNAMELIST = 76;
  /**
   * Codes 77 through 93 are the TDD_ kinds, with one exception: 91 is the plain ClassDeclaration,
   * which sits between TDD_FactoryCall (90) and TDD_ADLnewExpression (92).
   */
  public int JJTTDD_CLASSDECLARATION = 77;
  public int JJTTDD_CLASSBODYDECLARATION = 78;
  public int JJTTDD_FIELDDECLARATION = 79;
  public int JJTTDD_DATASETDECLARATION = 80;
  public int JJTTDD_FACTORYDECLARATION = 81;
  public int JJTTDD_TESTDIRECTIVE = 82;
  public int JJTTDD_DATASETDOMAIN = 83;
  public int JJTTDD_DATASETLITERAL = 84;
  public int JJTTDD_SINGLEDECLARATOR = 85;
  public int JJTTDD_DATASETMEMBER = 86;
  public int JJTTDD_DATASETEXPR = 87;
  public int JJTTDD_DATASETCONCATENATIONEXPR = 88;
  public int JJTTDD_DATASETSINGLETON = 89;
  public int JJTTDD_FACTORYCALL = 90;
  public int JJTCLASSDECLARATION = 91;
  public int JJTTDD_ADLNEWEXPRESSION = 92;
  public int JJTTDD_ADLEXPRESSION = 93;
  /**
   * Codes 94 through 127 cover the remaining Java declarations, statements and expression forms,
   * from ClassBodyDeclaration through ForUpdate.
   */
  public int JJTCLASSBODYDECLARATION = 94;
  public int JJTINTERFACEDECLARATION = 95;
  public int JJTINTERFACEMEMBERDECLARATION = 96;
  public int JJTFIELDDECLARATION = 97;
  public int JJTSTATICINITIALIZER = 98;
  public int JJTCONSTRUCTORDECLARATION = 99;
  public int JJTMETHODDECLARATION = 100;
  public int JJTSTATEMENT = 101;
  public int JJTVARIABLEDECLARATOR = 102;
  public int JJTBLOCK = 103;
  public int JJTEXPLICITCONSTRUCTORINVOCATION = 104;
  public int JJTBLOCKSTATEMENT = 105;
  public int JJTLABELEDSTATEMENT = 106;
  public int JJTEMPTYSTATEMENT = 107;
  public int JJTSWITCHSTATEMENT = 108;
  public int JJTSWITCHLABEL = 109;
  public int JJTIFSTATEMENT = 110;
  public int JJTWHILESTATEMENT = 111;
  public int JJTDOSTATEMENT = 112;
  public int JJTFORSTATEMENT = 113;
  public int JJTFORINIT = 114;
  public int JJTBREAKSTATEMENT = 115;
  public int JJTCONTINUESTATEMENT = 116;
  public int JJTRETURNSTATEMENT = 117;
  public int JJTTHROWSTATEMENT = 118;
  public int JJTSYNCHRONIZEDSTATEMENT = 119;
  public int JJTTRYSTATEMENT = 120;
  public int JJTEXPRESSION = 121;
  public int JJTVARIABLEINITIALIZER = 122;
  public int JJTLOCALVARIABLEDECLARATION = 123;
  public int JJTASSIGNMENT = 124;
  public int JJTPOSTFIXEXPRESSION = 125;
  public int JJTSTATEMENTEXPRESSIONLIST = 126;
  /**
   * JJTFORUPDATE holds the highest code. A kind added after it would take 128 and its name would
   * go last in jjtNodeName. Inserting a code in the middle would shift the position of every later
   * name and pair the existing constants with the wrong strings.
   */
  public int JJTFORUPDATE = 127;


  /**
   * Indexed by the node-kind codes above, so the order of entries is the contract. For example,
   * jjtNodeName[JJTNAME] is jjtNodeName[75], which is "Name". The trailing comma after "ForUpdate"
   * is legal Java and adds no element, so the length stays 128.
   */
  public String[] jjtNodeName = {
    "CompilationUnit",
    "PackageDeclaration",
    "void",
    "ADL_CompilationUnit",
    "ImportDeclaration",
    "TDD_UseDeclaration",
    "ADL_ClassDeclaration",
    "ADL_InlineDeclaration",
    "ADL_BehaviorDeclaration",
    "ADL_Prologue",
    "ADL_Epilogue",
    "ADL_BehaviorSpecification",
    "ADL_BehaviorClassification",
    "ADL_NormalBehavior",
    "ADL_AbNormalBehavior",
    "ADL_AssertionGroup",
    "ADL_SuperSemantics",
    "ADL_Binding",
    "ADL_Statement",
    "ADL_IfStatement",
    "ADL_TryStatement",
    "ADL_Quantifier",
    "ADL_Assertion",
    "ADL_Label",
    "ADL_Tags",
    "ADL_QuantifiedAssertion",
    "ADL_ImplExpression",
    "ADL_ImplOp",
    "ConditionalExpression",
    "ConditionalOrExpression",
    "ConditionalAndExpression",
    "InclusiveOrExpression",
    "ExclusiveOrExpression",
    "AndExpression",
    "EqualityExpression",
    "InstanceOfExpression",
    "RelationalExpression",
    "ShiftExpression",
    "AdditiveExpression",
    "MultiplicativeExpression",
    "UnaryPlusMinus",
    "PreIncrementExpression",
    "PreDecrementExpression",
    "UnaryNotPlusMinus",
    "ADL_CallStateExpression",
    "CastExpression",
    "ADL_Normal",
    "ADL_Abnormal",
    "ADL_Unchanged",
    "PrimaryExpression",
    "ThisPrefix",
    "ADL_Return",
    "SuperPrefix",
    "ParenthExpression",
    "BracketSuffix",
    "DotSuffix",
    "IntegerLiteral",
    "FloatLiteral",
    "CharacterLiteral",
    "StringLiteral",
    "BooleanLiteral",
    "NullLiteral",
    "Arguments",
    "ArgumentList",
    "AllocationExpression",
    "ArrayDimensions",
    "ADL_ThrownExpression",
    "ADL_DomainList",
    "ADL_Domain",
    "VariableDeclaratorId",
    "MethodDeclarator",
    "FormalParameters",
    "FormalParameter",
    "Type",
    "ResultType",
    "Name",
    "NameList",
    "TDD_ClassDeclaration",
    "TDD_ClassBodyDeclaration",
    "TDD_FieldDeclaration",
    "TDD_DatasetDeclaration",
    "TDD_FactoryDeclaration",
    "TDD_TestDirective",
    "TDD_DatasetDomain",
    "TDD_DatasetLiteral",
    "TDD_SingleDeclarator",
    "TDD_DatasetMember",
    "TDD_DatasetExpr",
    "TDD_DatasetConcatenationExpr",
    "TDD_DatasetSingleton",
    "TDD_FactoryCall",
    "ClassDeclaration",
    "TDD_ADLnewExpression",
    "TDD_ADLExpression",
    "ClassBodyDeclaration",
    "InterfaceDeclaration",
    "InterfaceMemberDeclaration",
    "FieldDeclaration",
    "StaticInitializer",
    "ConstructorDeclaration",
    "MethodDeclaration",
    "Statement",
    "VariableDeclarator",
    "Block",
    "ExplicitConstructorInvocation",
    "BlockStatement",
    "LabeledStatement",
    "EmptyStatement",
    "SwitchStatement",
    "SwitchLabel",
    "IfStatement",
    "WhileStatement",
    "DoStatement",
    "ForStatement",
    "ForInit",
    "BreakStatement",
    "ContinueStatement",
    "ReturnStatement",
    "ThrowStatement",
    "SynchronizedStatement",
    "TryStatement",
    "Expression",
    "VariableInitializer",
    "LocalVariableDeclaration",
    "Assignment",
    "PostfixExpression",
    "StatementExpressionList",
    "ForUpdate",
  };
}
