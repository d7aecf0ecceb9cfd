/*
 * Gives each kind of syntax-tree node a fixed integer id and pairs that id with a printable name,
 * so code that holds only an id can compare node kinds and also display them. The ids run with no
 * gaps from 0 to 124 and double as indexes into jjtNodeName: the entry at position n names the
 * node whose constant equals n, so JJTNAME = 35 and jjtNodeName[35] is "Name". The ADL_, TDD_ and
 * unprefixed kinds share this one numbering, which keeps every id unique across the three groups.
 */
package ORG.torvodex.adl.parsers.adlc;

/**
 * Fields declared in an interface are implicitly public, static and final. These ids are therefore
 * compile-time constants that work as switch case labels, and any class that implements the
 * interface can use them without qualification.
 */
public interface ADLCParserTreeConstants
{
  /**
   * Ids start at 0 because each one is used directly as an index into jjtNodeName, whose first
   * entry is "TranslationUnit".
   */
  public int JJTTRANSLATIONUNIT = 0;
  /**
   * Id 1 is the first ADL_ kind; ids 2 to 4 hold include-file kinds and "void" before the ADL_
   * block resumes at 5.
   */
  public int JJTADL_TRANSLATIONUNIT = 1;
  public int JJTINCLUDEFILELIST = 2;
  /**
   * Id 3 is the only kind whose name, "void", has no matching overload in ADLCParserVisitor, so a
   * visitor has no dedicated method for it.
   */
  public int JJTVOID = 3;
  public int JJTINCLUDEFILEDECLARATION = 4;
  public int JJTADL_ANNOTATEDDECLARATION = 5;
  public int JJTADL_INLINEDECLARATION = 6;
  public int JJTADL_BEHAVIORDECLARATION = 7;
  public int JJTADL_PROLOG = 8;
  public int JJTADL_EPILOG = 9;
  public int JJTADL_BEHAVIORSPECIFICATION = 10;
  public int JJTADL_BEHAVIORCLASSIFICATION = 11;
  public int JJTADL_NORMALBEHAVIOR = 12;
  public int JJTADL_ABNORMALBEHAVIOR = 13;
  public int JJTADL_ASSERTIONGROUP = 14;
  public int JJTADL_BINDING = 15;
  public int JJTADL_NAMEDPARAMLIST = 16;
  public int JJTADL_NAMEDPARAM = 17;
  public int JJTADL_STATEMENT = 18;
  public int JJTADL_IFSTATEMENT = 19;
  public int JJTADL_ASSERTION = 20;
  public int JJTADL_LABELS = 21;
  public int JJTADL_TAGS = 22;
  public int JJTADL_QUANTIFIEDASSERTION = 23;
  public int JJTADL_QUANTIFIER = 24;
  public int JJTADL_DOMAINLIST = 25;
  public int JJTADL_DOMAIN = 26;
  public int JJTADL_DOMAINEXPRESSION = 27;
  public int JJTADL_IMPLEXPRESSION = 28;
  public int JJTADL_IMPLOP = 29;
  public int JJTADL_CALLSTATEEXPRESSION = 30;
  public int JJTADL_NORMAL = 31;
  public int JJTADL_ABNORMAL = 32;
  public int JJTADL_UNCHANGED = 33;
  public int JJTADL_ARGUMENTLIST = 34;
  /**
   * Kinds 35 to 104 and 106 to 108 carry no prefix. Together with 0, 2 and 4 they number 76, and
   * each has its own visit overload.
   */
  public int JJTNAME = 35;
  public int JJTEXTERNALDECLARATION = 36;
  public int JJTFUNCTIONDEFINITION = 37;
  public int JJTDECLARATION = 38;
  public int JJTDECLARATIONSPECIFIERS = 39;
  public int JJTTYPEQUALIFIER = 40;
  public int JJTSTORAGESTRUCTSPECIFIER = 41;
  public int JJTBUILTINTYPESPECIFIER = 42;
  public int JJTINITDECLARATORLIST = 43;
  public int JJTINITDECLARATOR = 44;
  public int JJTSTRUCTSPECIFIER = 45;
  public int JJTMEMBERDECLARATION = 46;
  public int JJTMEMBERDECLARATORLIST = 47;
  public int JJTENUMSPECIFIER = 48;
  public int JJTENUMERATORLIST = 49;
  public int JJTENUMERATOR = 50;
  public int JJTPTROPERATOR = 51;
  public int JJTCVQUALIFIERSEQ = 52;
  public int JJTDECLARATOR = 53;
  public int JJTDIRECTDECLARATOR = 54;
  public int JJTDECLARATORSUFFIXES = 55;
  public int JJTFUNCTIONDECLARATOR = 56;
  public int JJTFUNCTIONDIRECTDECLARATOR = 57;
  public int JJTPARAMETERLIST = 58;
  public int JJTPARAMETERDECLARATIONLIST = 59;
  public int JJTPARAMETERDECLARATION = 60;
  public int JJTINITIALIZER = 61;
  public int JJTTYPENAME = 62;
  public int JJTABSTRACTDECLARATOR = 63;
  public int JJTABSTRACTDECLARATORSUFFIX = 64;
  public int JJTSTATEMENT = 65;
  public int JJTLABELEDSTATEMENT = 66;
  public int JJTCASELABELSTATEMENT = 67;
  public int JJTDEFAULTLABELSTATEMENT = 68;
  public int JJTCOMPOUNDSTATEMENT = 69;
  public int JJTIFSTATEMENT = 70;
  public int JJTSWITCHSTATEMENT = 71;
  public int JJTWHILESTATEMENT = 72;
  public int JJTDOWHILESTATEMENT = 73;
  public int JJTFORSTATEMENT = 74;
  public int JJTGOTOSTATEMENT = 75;
  public int JJTCONTINUESTATEMENT = 76;
  public int JJTBREAKSTATEMENT = 77;
  public int JJTRETURNSTATEMENT = 78;
  public int JJTEXPRESSION = 79;
  public int JJTASSIGNMENTEXPRESSION = 80;
  public int JJTCONDITIONALEXPRESSION = 81;
  public int JJTCONSTANTEXPRESSION = 82;
  public int JJTLOGICALOREXPRESSION = 83;
  public int JJTLOGICALANDEXPRESSION = 84;
  public int JJTINCLUSIVEOREXPRESSION = 85;
  public int JJTEXCLUSIVEOREXPRESSION = 86;
  public int JJTANDEXPRESSION = 87;
  public int JJTEQUALITYEXPRESSION = 88;
  public int JJTRELATIONALEXPRESSION = 89;
  public int JJTSHIFTEXPRESSION = 90;
  public int JJTADDITIVEEXPRESSION = 91;
  public int JJTMULTIPLICATIVEEXPRESSION = 92;
  public int JJTCASTEXPRESSION = 93;
  public int JJTPREINCREMENTEXPRESSION = 94;
  public int JJTPREDECREMENTEXPRESSION = 95;
  public int JJTUNARYOPERATOREXPRESSION = 96;
  public int JJTSIZEOFEXPRESSION = 97;
  public int JJTPOSTFIXEXPRESSION = 98;
  public int JJTARRAYSUFFIX = 99;
  public int JJTARGUMENTLIST = 100;
  public int JJTDOTACCESSSUFFIX = 101;
  public int JJTREFACCESSSUFFIX = 102;
  public int JJTPOSTDEINCREMENT = 103;
  public int JJTSTRING = 104;
  /**
   * JJTADL_RETURN is the only ADL_ kind numbered outside 1 to 34. A prefix test on its jjtNodeName
   * entry finds it, but a numeric range test such as 5 to 34 does not.
   */
  public int JJTADL_RETURN = 105;
  public int JJTPARENTHEIZEDEXPRESSION = 106;
  public int JJTUNARYPLUSMINUSCONSTANT = 107;
  public int JJTCONSTANT = 108;
  /**
   * The TDD_ kinds fill the last sixteen ids, 109 to 124, with no gap, so any id of 109 or more is
   * a TDD_ kind.
   */
  public int JJTTDD_ANNOTATEDDECLARATION = 109;
  public int JJTTDD_IMPORTDECLARATION = 110;
  public int JJTTDD_USEDECLARATION = 111;
  public int JJTTDD_DECLARATION = 112;
  public int JJTTDD_FIELDDECLARATION = 113;
  public int JJTTDD_DATASETDECLARATION = 114;
  public int JJTTDD_FACTORYDEFINITION = 115;
  public int JJTTDD_TESTDIRECTIVE = 116;
  public int JJTTDD_DATASETDOMAIN = 117;
  public int JJTTDD_DATASETLITERAL = 118;
  public int JJTTDD_DATASETMEMBER = 119;
  public int JJTTDD_DATASETEXPRESSION = 120;
  public int JJTTDD_DATASETCONCATENATIONEXPR = 121;
  public int JJTTDD_DATASETSINGLETON = 122;
  public int JJTTDD_FACTORYCALL = 123;
  /**
   * This is the highest id, so jjtNodeName holds 125 entries. A new kind must be appended as 125
   * with its name at the end of the array, because inserting one in the middle would shift every
   * later id and break the pairing with names.
   */
  public int JJTTDD_ADLEXPRESSION = 124;


  /**
   * The entries follow the same order as the constants above, so a lookup is a plain
   * jjtNodeName[id] with no search. An id outside 0 to 124 throws ArrayIndexOutOfBoundsException.
   */
  public String[] jjtNodeName = {
    "TranslationUnit",
    "ADL_TranslationUnit",
    "IncludeFileList",
    "void",
    "IncludeFileDeclaration",
    "ADL_AnnotatedDeclaration",
    "ADL_InlineDeclaration",
    "ADL_BehaviorDeclaration",
    "ADL_Prolog",
    "ADL_Epilog",
    "ADL_BehaviorSpecification",
    "ADL_BehaviorClassification",
    "ADL_NormalBehavior",
    "ADL_AbnormalBehavior",
    "ADL_AssertionGroup",
    "ADL_Binding",
    "ADL_NamedParamList",
    "ADL_NamedParam",
    "ADL_Statement",
    "ADL_IfStatement",
    "ADL_Assertion",
    "ADL_Labels",
    "ADL_Tags",
    "ADL_QuantifiedAssertion",
    "ADL_Quantifier",
    "ADL_DomainList",
    "ADL_Domain",
    "ADL_DomainExpression",
    "ADL_ImplExpression",
    "ADL_ImplOp",
    "ADL_CallStateExpression",
    "ADL_Normal",
    "ADL_Abnormal",
    "ADL_Unchanged",
    "ADL_ArgumentList",
    "Name",
    "ExternalDeclaration",
    "FunctionDefinition",
    "Declaration",
    "DeclarationSpecifiers",
    "TypeQualifier",
    "StorageStructSpecifier",
    "BuiltinTypeSpecifier",
    "InitDeclaratorList",
    "InitDeclarator",
    "StructSpecifier",
    "MemberDeclaration",
    "MemberDeclaratorList",
    "EnumSpecifier",
    "EnumeratorList",
    "Enumerator",
    "PtrOperator",
    "CvQualifierSeq",
    "Declarator",
    "DirectDeclarator",
    "DeclaratorSuffixes",
    "FunctionDeclarator",
    "FunctionDirectDeclarator",
    "ParameterList",
    "ParameterDeclarationList",
    "ParameterDeclaration",
    "Initializer",
    "TypeName",
    "AbstractDeclarator",
    "AbstractDeclaratorSuffix",
    "Statement",
    "LabeledStatement",
    "CaseLabelStatement",
    "DefaultLabelStatement",
    "CompoundStatement",
    "IfStatement",
    "SwitchStatement",
    "WhileStatement",
    "DoWhileStatement",
    "ForStatement",
    "GotoStatement",
    "ContinueStatement",
    "BreakStatement",
    "ReturnStatement",
    "Expression",
    "AssignmentExpression",
    "ConditionalExpression",
    "ConstantExpression",
    "LogicalOrExpression",
    "LogicalAndExpression",
    "InclusiveOrExpression",
    "ExclusiveOrExpression",
    "AndExpression",
    "EqualityExpression",
    "RelationalExpression",
    "ShiftExpression",
    "AdditiveExpression",
    "MultiplicativeExpression",
    "CastExpression",
    "PreIncrementExpression",
    "PreDecrementExpression",
    "UnaryOperatorExpression",
    "SizeOfExpression",
    "PostfixExpression",
    "ArraySuffix",
    "ArgumentList",
    "DotAccessSuffix",
    "RefAccessSuffix",
    "PostDeIncrement",
    "String",
    "ADL_Return",
    "ParentheizedExpression",
    "UnaryPlusMinusConstant",
    "Constant",
    "TDD_AnnotatedDeclaration",
    "TDD_ImportDeclaration",
    "TDD_UseDeclaration",
    "TDD_Declaration",
    "TDD_FieldDeclaration",
    "TDD_DatasetDeclaration",
    "TDD_FactoryDefinition",
    "TDD_TestDirective",
    "TDD_DatasetDomain",
    "TDD_DatasetLiteral",
    "TDD_DatasetMember",
    "TDD_DatasetExpression",
    "TDD_DatasetConcatenationExpr",
    "TDD_DatasetSingleton",
    "TDD_FactoryCall",
    "TDD_ADLExpression",
  };
}
