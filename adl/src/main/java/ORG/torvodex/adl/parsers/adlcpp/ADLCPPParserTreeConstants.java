/*
 * Assigns each kind of node in the ADLCPP parse tree a fixed integer id from 0 to 128 and pairs it
 * with a printable name in jjtNodeName, where the name for id n sits at index n. The ids run in
 * one unbroken block: C++ declaration, statement and expression kinds first, then kinds whose
 * names start with ADL or TDD. Code that stores a node's kind as one of these ints can turn it
 * into text with jjtNodeName[kind]. Both lists must change together, because inserting a constant
 * without inserting its name at the same position shifts every later name by one.
 */
package ORG.torvodex.adl.parsers.adlcpp;

/**
 * Every field of an interface is implicitly public, static and final. Any class that implements
 * this interface can therefore use the bare constant names, and the explicit public modifiers add
 * nothing.
 */
public interface ADLCPPParserTreeConstants
{
  /**
   * Each id is the array position of its name in jjtNodeName, so every value must stay equal to
   * that index; for example JJTFORNODE is 52 and jjtNodeName[52] is "ForNode".
   */
  public int JJTTRANSLATIONUNIT = 0;
  public int JJTINCLUDEFILELIST = 1;
  /**
   * Kind 2 is named "void" in jjtNodeName, and unlike every other kind it has no matching visit
   * overload in ADLCPPParserVisitor.
   */
  public int JJTVOID = 2;
  public int JJTINCLUDEFILEDECLARATION = 3;
  public int JJTFUNCTIONDEFINITION = 4;
  public int JJTLINKAGESPECIFICATION = 5;
  public int JJTDECLARATION = 6;
  public int JJTDECLARATIONSPECIFIERS = 7;
  public int JJTQUALIFIEDID = 8;
  public int JJTQUALIFIEDTYPE = 9;
  public int JJTFULLYSCOPEDTYPE = 10;
  public int JJTBUILTINTYPESPEC = 11;
  public int JJTINITDECLARATORLIST = 12;
  public int JJTINITDECLARATOR = 13;
  public int JJTCLASSSPECIFIER = 14;
  public int JJTCLASSMEMBERLIST = 15;
  public int JJTBASECLAUSE = 16;
  public int JJTBASESPECIFIER = 17;
  public int JJTACCESSSPECIFIER = 18;
  public int JJTMEMBERDECLARATION = 19;
  public int JJTMEMBERDECLARATORLIST = 20;
  public int JJTENUMSPECIFIER = 21;
  public int JJTENUMERATORLIST = 22;
  public int JJTENUMERATOR = 23;
  public int JJTPTROPERATOR = 24;
  public int JJTDECLARATOR = 25;
  public int JJTDIRECTDECLARATOR = 26;
  public int JJTDECLARATORSUFFIXES = 27;
  public int JJTFUNCTIONDECLARATOR = 28;
  public int JJTFUNCTIONDIRECTDECLARATOR = 29;
  /**
   * Destructor and constructor kinds are not paired: the two definitions are 30 and 31, the
   * constructor declarator, initializer and superclass init are 32 to 34, and the destructor
   * declarator is 35.
   */
  public int JJTDTORDEFINITION = 30;
  public int JJTCTORDEFINITION = 31;
  public int JJTCTORDECLARATOR = 32;
  public int JJTCTORINITIALIZER = 33;
  public int JJTSUPERCLASSINIT = 34;
  public int JJTDTORDECLARATOR = 35;
  public int JJTPARAMETERDECLARATIONLIST = 36;
  public int JJTPARAMETERDECLARATION = 37;
  public int JJTINITIALIZER = 38;
  public int JJTTYPENAMELIST = 39;
  public int JJTTYPENAME = 40;
  public int JJTABSTRACTDECLARATOR = 41;
  public int JJTABSTRACTDECLARATORSUFFIX = 42;
  public int JJTSTATEMENT = 43;
  public int JJTLABELNODE = 44;
  public int JJTCASEEXPR = 45;
  public int JJTCOMPOUNDSTATEMENT = 46;
  public int JJTELSENODE = 47;
  public int JJTIFNODE = 48;
  public int JJTSWITCHNODE = 49;
  public int JJTWHILENODE = 50;
  public int JJTDOWHILENODE = 51;
  public int JJTFORNODE = 52;
  public int JJTGOTONODE = 53;
  public int JJTCONTINUENODE = 54;
  public int JJTBREAKNODE = 55;
  /**
   * JJTRETURNSTMT (56) and JJTRETURN (84) are separate kinds with separate names, "ReturnStmt" and
   * "Return", so a test against one id never matches the other.
   */
  public int JJTRETURNSTMT = 56;
  public int JJTTRYNODE = 57;
  public int JJTCATCHNODE = 58;
  public int JJTEXCEPTIONDECLARATION = 59;
  public int JJTTHROWSTMT = 60;
  public int JJTASSIGNMENTEXPR = 61;
  public int JJTCONDEXPR = 62;
  public int JJTCONSTANTEXPR = 63;
  public int JJTBINARYLOGICALEXPR = 64;
  public int JJTBINARYARITHEXPR = 65;
  public int JJTPMEXPR = 66;
  public int JJTCASTEXPR = 67;
  public int JJTUNARYEXPR = 68;
  /**
   * JJTADLCALLSTATEEXPR is the only ADL-named kind inside the expression ids, at 69, well before
   * the main run of ADL kinds that begins at 90.
   */
  public int JJTADLCALLSTATEEXPR = 69;
  public int JJTNEWEXPR = 70;
  public int JJTNEWTYPEID = 71;
  public int JJTNEWDECLARATOR = 72;
  public int JJTDIRECTNEWDECLARATOR = 73;
  public int JJTDELETEEXPR = 74;
  public int JJTPOSTFIXEXPR = 75;
  public int JJTPOSTDEINCREMENT = 76;
  public int JJTARRAYSUFFIX = 77;
  public int JJTARGUMENTLIST = 78;
  public int JJTDOTACCESSSUFFIX = 79;
  public int JJTREFACCESSSUFFIX = 80;
  public int JJTIDEXPR = 81;
  public int JJTPRIMARYEXPR = 82;
  public int JJTTHIS = 83;
  public int JJTRETURN = 84;
  public int JJTSTRING = 85;
  public int JJTPARENTHEXPR = 86;
  public int JJTEXPR = 87;
  public int JJTCONSTANT = 88;
  public int JJTEXCEPTIONSPEC = 89;
  /**
   * Ids 90 to 114 all have names beginning with ADL, except NormalExpr, AbnormalExpr and
   * UnchangedExpr at 106 to 108.
   */
  public int JJTADLNAMEDPARAMLIST = 90;
  public int JJTADLCLASS = 91;
  public int JJTADLBHVDECL = 92;
  public int JJTADLBHVSPEC = 93;
  public int JJTADLBHVCLASSIFICATION = 94;
  public int JJTADLASSGRP = 95;
  public int JJTADLINHSEMANTICS = 96;
  public int JJTADLBINDING = 97;
  public int JJTADLINLINEDECL = 98;
  public int JJTADLSUPERCLASS = 99;
  public int JJTADLIFSTMT = 100;
  public int JJTADLTRYSTMT = 101;
  public int JJTADLLABEL = 102;
  public int JJTADLTAGS = 103;
  public int JJTADLASSERTION = 104;
  public int JJTADLIMPLEXPR = 105;
  public int JJTNORMALEXPR = 106;
  public int JJTABNORMALEXPR = 107;
  public int JJTUNCHANGEDEXPR = 108;
  public int JJTADLTHROWNEXPR = 109;
  public int JJTADLQUANTIFIEDASSERTION = 110;
  public int JJTADLDOMAINLIST = 111;
  public int JJTADLDOMAIN = 112;
  public int JJTADLPROLOG = 113;
  public int JJTADLEPILOG = 114;
  /**
   * The last 14 kinds, 115 to 128, all have names beginning with TDD.
   */
  public int JJTTDDUSEDECLARATION = 115;
  public int JJTTDDCLASSDECL = 116;
  public int JJTTDDFIELDDECLARATION = 117;
  public int JJTTDDADLNEWEXPR = 118;
  public int JJTTDDADLEXPR = 119;
  public int JJTTDDDATASETDECL = 120;
  public int JJTTDDFACTORYDEF = 121;
  public int JJTTDDTESTDIRECTIVE = 122;
  public int JJTTDDDATASETDOMAIN = 123;
  public int JJTTDDDATASETLITERAL = 124;
  public int JJTTDDDATASETMEMBER = 125;
  public int JJTTDDDATASETEXPR = 126;
  public int JJTTDDDATASETSINGLETON = 127;
  /**
   * JJTTDDFACTORYCALL is the highest id, so jjtNodeName must hold 129 entries, one for each id
   * from 0 to 128.
   */
  public int JJTTDDFACTORYCALL = 128;


  /**
   * The array is read by the ids above, so the order of its entries carries meaning and not just
   * their contents. The comma after the last entry is allowed by Java and adds no element.
   */
  public String[] jjtNodeName = {
    "TranslationUnit",
    "IncludeFileList",
    "void",
    "IncludeFileDeclaration",
    "FunctionDefinition",
    "LinkageSpecification",
    "Declaration",
    "DeclarationSpecifiers",
    "QualifiedId",
    "QualifiedType",
    "FullyScopedType",
    "BuiltinTypeSpec",
    "InitDeclaratorList",
    "InitDeclarator",
    "ClassSpecifier",
    "ClassMemberList",
    "BaseClause",
    "BaseSpecifier",
    "AccessSpecifier",
    "MemberDeclaration",
    "MemberDeclaratorList",
    "EnumSpecifier",
    "EnumeratorList",
    "Enumerator",
    "PtrOperator",
    "Declarator",
    "DirectDeclarator",
    "DeclaratorSuffixes",
    "FunctionDeclarator",
    "FunctionDirectDeclarator",
    "DtorDefinition",
    "CtorDefinition",
    "CtorDeclarator",
    "CtorInitializer",
    "SuperclassInit",
    "DtorDeclarator",
    "ParameterDeclarationList",
    "ParameterDeclaration",
    "Initializer",
    "TypeNameList",
    "TypeName",
    "AbstractDeclarator",
    "AbstractDeclaratorSuffix",
    "Statement",
    "LabelNode",
    "CaseExpr",
    "CompoundStatement",
    "ElseNode",
    "IfNode",
    "SwitchNode",
    "WhileNode",
    "DoWhileNode",
    "ForNode",
    "GotoNode",
    "ContinueNode",
    "BreakNode",
    "ReturnStmt",
    "TryNode",
    "CatchNode",
    "ExceptionDeclaration",
    "ThrowStmt",
    "AssignmentExpr",
    "CondExpr",
    "ConstantExpr",
    "BinaryLogicalExpr",
    "BinaryArithExpr",
    "PmExpr",
    "CastExpr",
    "UnaryExpr",
    "ADLCallStateExpr",
    "NewExpr",
    "NewTypeId",
    "NewDeclarator",
    "DirectNewDeclarator",
    "DeleteExpr",
    "PostfixExpr",
    "PostDeIncrement",
    "ArraySuffix",
    "ArgumentList",
    "DotAccessSuffix",
    "RefAccessSuffix",
    "IdExpr",
    "PrimaryExpr",
    "This",
    "Return",
    "String",
    "ParenthExpr",
    "Expr",
    "Constant",
    "ExceptionSpec",
    "ADLNamedParamList",
    "ADLClass",
    "ADLBhvDecl",
    "ADLBhvSpec",
    "ADLBhvClassification",
    "ADLAssGrp",
    "ADLInhSemantics",
    "ADLBinding",
    "ADLInlineDecl",
    "ADLSuperClass",
    "ADLIfStmt",
    "ADLTryStmt",
    "ADLLabel",
    "ADLTags",
    "ADLAssertion",
    "ADLImplExpr",
    "NormalExpr",
    "AbnormalExpr",
    "UnchangedExpr",
    "ADLThrownExpr",
    "ADLQuantifiedAssertion",
    "ADLDomainList",
    "ADLDomain",
    "ADLProlog",
    "ADLEpilog",
    "TDDUseDeclaration",
    "TDDClassDecl",
    "TDDFieldDeclaration",
    "TDDADLnewExpr",
    "TDDADLExpr",
    "TDDDatasetDecl",
    "TDDFactoryDef",
    "TDDTestDirective",
    "TDDDatasetDomain",
    "TDDDatasetLiteral",
    "TDDDatasetMember",
    "TDDDatasetExpr",
    "TDDDatasetSingleton",
    "TDDFactoryCall",
  };
}
