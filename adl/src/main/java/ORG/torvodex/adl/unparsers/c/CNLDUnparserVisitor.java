package ORG.torvodex.adl.unparsers.c;

import ORG.torvodex.adl.compiler.Adlt;
import ORG.torvodex.adl.nlengine.NLEngine;
import ORG.torvodex.adl.parsers.ADLNode;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adlc.ADLCParserVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Abnormal;
import ORG.torvodex.adl.parsers.adlc.ASTADL_AbnormalBehavior;
import ORG.torvodex.adl.parsers.adlc.ASTADL_AnnotatedDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTADL_ArgumentList;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Assertion;
import ORG.torvodex.adl.parsers.adlc.ASTADL_AssertionGroup;
import ORG.torvodex.adl.parsers.adlc.ASTADL_BehaviorClassification;
import ORG.torvodex.adl.parsers.adlc.ASTADL_BehaviorDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTADL_BehaviorSpecification;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Binding;
import ORG.torvodex.adl.parsers.adlc.ASTADL_CallStateExpression;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Domain;
import ORG.torvodex.adl.parsers.adlc.ASTADL_DomainExpression;
import ORG.torvodex.adl.parsers.adlc.ASTADL_DomainList;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Epilog;
import ORG.torvodex.adl.parsers.adlc.ASTADL_IfStatement;
import ORG.torvodex.adl.parsers.adlc.ASTADL_ImplExpression;
import ORG.torvodex.adl.parsers.adlc.ASTADL_ImplOp;
import ORG.torvodex.adl.parsers.adlc.ASTADL_InlineDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Labels;
import ORG.torvodex.adl.parsers.adlc.ASTADL_NamedParam;
import ORG.torvodex.adl.parsers.adlc.ASTADL_NamedParamList;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Normal;
import ORG.torvodex.adl.parsers.adlc.ASTADL_NormalBehavior;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Prolog;
import ORG.torvodex.adl.parsers.adlc.ASTADL_QuantifiedAssertion;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Quantifier;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Return;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Statement;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Tags;
import ORG.torvodex.adl.parsers.adlc.ASTADL_TranslationUnit;
import ORG.torvodex.adl.parsers.adlc.ASTADL_Unchanged;
import ORG.torvodex.adl.parsers.adlc.ASTAbstractDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTAbstractDeclaratorSuffix;
import ORG.torvodex.adl.parsers.adlc.ASTAdditiveExpression;
import ORG.torvodex.adl.parsers.adlc.ASTAndExpression;
import ORG.torvodex.adl.parsers.adlc.ASTArgumentList;
import ORG.torvodex.adl.parsers.adlc.ASTArraySuffix;
import ORG.torvodex.adl.parsers.adlc.ASTAssignmentExpression;
import ORG.torvodex.adl.parsers.adlc.ASTBreakStatement;
import ORG.torvodex.adl.parsers.adlc.ASTBuiltinTypeSpecifier;
import ORG.torvodex.adl.parsers.adlc.ASTCaseLabelStatement;
import ORG.torvodex.adl.parsers.adlc.ASTCastExpression;
import ORG.torvodex.adl.parsers.adlc.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlc.ASTConditionalExpression;
import ORG.torvodex.adl.parsers.adlc.ASTConstant;
import ORG.torvodex.adl.parsers.adlc.ASTConstantExpression;
import ORG.torvodex.adl.parsers.adlc.ASTContinueStatement;
import ORG.torvodex.adl.parsers.adlc.ASTCvQualifierSeq;
import ORG.torvodex.adl.parsers.adlc.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTDeclaratorSuffixes;
import ORG.torvodex.adl.parsers.adlc.ASTDefaultLabelStatement;
import ORG.torvodex.adl.parsers.adlc.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTDoWhileStatement;
import ORG.torvodex.adl.parsers.adlc.ASTDotAccessSuffix;
import ORG.torvodex.adl.parsers.adlc.ASTEnumSpecifier;
import ORG.torvodex.adl.parsers.adlc.ASTEnumerator;
import ORG.torvodex.adl.parsers.adlc.ASTEnumeratorList;
import ORG.torvodex.adl.parsers.adlc.ASTEqualityExpression;
import ORG.torvodex.adl.parsers.adlc.ASTExclusiveOrExpression;
import ORG.torvodex.adl.parsers.adlc.ASTExpression;
import ORG.torvodex.adl.parsers.adlc.ASTExternalDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTForStatement;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDefinition;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDirectDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTGotoStatement;
import ORG.torvodex.adl.parsers.adlc.ASTIfStatement;
import ORG.torvodex.adl.parsers.adlc.ASTIncludeFileDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTIncludeFileList;
import ORG.torvodex.adl.parsers.adlc.ASTInclusiveOrExpression;
import ORG.torvodex.adl.parsers.adlc.ASTInitDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTInitDeclaratorList;
import ORG.torvodex.adl.parsers.adlc.ASTInitializer;
import ORG.torvodex.adl.parsers.adlc.ASTLabeledStatement;
import ORG.torvodex.adl.parsers.adlc.ASTLogicalAndExpression;
import ORG.torvodex.adl.parsers.adlc.ASTLogicalOrExpression;
import ORG.torvodex.adl.parsers.adlc.ASTMemberDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTMemberDeclaratorList;
import ORG.torvodex.adl.parsers.adlc.ASTMultiplicativeExpression;
import ORG.torvodex.adl.parsers.adlc.ASTName;
import ORG.torvodex.adl.parsers.adlc.ASTParameterDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTParameterDeclarationList;
import ORG.torvodex.adl.parsers.adlc.ASTParameterList;
import ORG.torvodex.adl.parsers.adlc.ASTParentheizedExpression;
import ORG.torvodex.adl.parsers.adlc.ASTPostDeIncrement;
import ORG.torvodex.adl.parsers.adlc.ASTPostfixExpression;
import ORG.torvodex.adl.parsers.adlc.ASTPreDecrementExpression;
import ORG.torvodex.adl.parsers.adlc.ASTPreIncrementExpression;
import ORG.torvodex.adl.parsers.adlc.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlc.ASTRefAccessSuffix;
import ORG.torvodex.adl.parsers.adlc.ASTRelationalExpression;
import ORG.torvodex.adl.parsers.adlc.ASTReturnStatement;
import ORG.torvodex.adl.parsers.adlc.ASTShiftExpression;
import ORG.torvodex.adl.parsers.adlc.ASTSizeOfExpression;
import ORG.torvodex.adl.parsers.adlc.ASTStatement;
import ORG.torvodex.adl.parsers.adlc.ASTStorageStructSpecifier;
import ORG.torvodex.adl.parsers.adlc.ASTString;
import ORG.torvodex.adl.parsers.adlc.ASTStructSpecifier;
import ORG.torvodex.adl.parsers.adlc.ASTSwitchStatement;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_ADLExpression;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_AnnotatedDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetConcatenationExpr;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetDomain;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetExpression;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetLiteral;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetMember;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetSingleton;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_Declaration;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_FactoryCall;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_FactoryDefinition;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_FieldDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_ImportDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_TestDirective;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_UseDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTTranslationUnit;
import ORG.torvodex.adl.parsers.adlc.ASTTypeName;
import ORG.torvodex.adl.parsers.adlc.ASTTypeQualifier;
import ORG.torvodex.adl.parsers.adlc.ASTUnaryOperatorExpression;
import ORG.torvodex.adl.parsers.adlc.ASTUnaryPlusMinusConstant;
import ORG.torvodex.adl.parsers.adlc.ASTWhileStatement;
import ORG.torvodex.adl.parsers.adlc.Node;
import ORG.torvodex.adl.parsers.adlc.SimpleNode;
import ORG.torvodex.adl.symboltable.ADLClass;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LFunction;
import ORG.torvodex.adl.symboltable.LMethod;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.TDDClass;
import ORG.torvodex.adl.symboltable.TDDFactory;
import ORG.torvodex.adl.unparsers.NLDGenericUnparser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * CNLDUnparserVisitor is a subtype of NLDGenericUnparser that
 * walks the Abstract Syntax tree of an ADL or TDD construct and
 * writes its natural language description.
 * Most of the output methods are supplied by
 * the superclass, NLDGenericUnparser, with calls to the NLEngine
 * to generate native language strings for portions of the NLD side
 * of the constructs. This subclass coordinates the work.
 *
 * As with the other UnparserVisitor classes, this implements ADLCParserVisitor
 * and has a method for each AST node type.
 *
 * @see ORG.torvodex.adl.unparsers.NLDGenericUnparser
 * @see ORG.torvodex.adl.nlengine.NLEngine
 */
public class CNLDUnparserVisitor extends NLDGenericUnparser implements ADLCParserVisitor {

    /** 
     * RCS revision string, passed to the superclass.
     */
    private static String versionId = "$Revision: 1.7 $";
    
    /** buffer for strings */
    private StringBuffer assertionBuffer;

    /** control the quoteIfRequired method  */
    private boolean inAssertion = false;

    /** control the unparser for nested TDD defintions */
    private boolean inTddDef = false;

    /** 
     * control exception behavior in assertion 
     * @see ORG.torvodex.adl.parsers.adlc.ASTADL_Assertion
     * @see ORG.torvodex.adl.parsers.adlc.ASTADL_NormalBehavior
     * @see ORG.torvodex.adl.parsers.adlc.ASTADL_AbnormalBehavior
     */
    private boolean exceptionBhv; 
    
    /** name of the ADL file being processed */
    private String moduleName;
 
    /** index of anonymous test directive */
    private int anonDirectiveIndex;

    /** level of assertion groups */
    private int assertionGroupLevel = 0;

    private static final boolean debug = false;

    /**
     * versionId is handed to the superclass together with the tool name and engine.
     */
    public CNLDUnparserVisitor(String s, NLEngine engine) {
        super(s, versionId, engine);
    }

    /**
     * Is the current assertion group nested?
     *
     * @return can also be used to determine if the 
     *         precedence is necessary
     */
    public boolean isAssertionNested() {
        // Levels 0 and 1 both count as top level. Only a group inside another group, at level 2 or
        // more, is nested.
        return assertionGroupLevel > 1;
    }

    /**
     * Is the current assertion at top level?
     *
     * @return can also be used to determine if the precedence
     */
    public boolean isTopLevelAssertion() {
        // This is the exact complement of isAssertionNested.
        return assertionGroupLevel <= 1;
    }

    /**
     * Children from index onward are visited with null data and joined with sep between them. An
     * index at or past the child count yields "", and a single child yields its own text with no
     * separator.
     */
    private String join(Node n, int index, String sep) {
        String buf = "";
        for (int i = index; i < n.jjtGetNumChildren(); i++) {
            if (i != index)
                buf = buf + sep;
            buf = buf + n.jjtGetChild(i).jjtAccept(this, null);
        }
        return buf;
    }
    /**
     * Simulates the join function in Ruby
     *
     * @param Node
     * @param int index of the first child
     * @param String[] separators between consecutive children
     *
     * @return String of joined (with propert separator) children of the Node
     */ 
    private String join(Node n, int index, String[] sep) {
        // The separator before child i is sep[i - index - 1], so sep needs one entry fewer than
        // the children being joined. Three children c, a, b from index 0 with sep {" '?' ", " ':'
        // "} give "c '?' a ':' b". An index at or past the child count yields "".
        String buf = "";
        for (int i = index; i < n.jjtGetNumChildren(); i++) {
            if (i != index)
                buf = buf + sep[i - index - 1];
            buf = buf + n.jjtGetChild(i).jjtAccept(this, null);
        }
        return buf;
    }

    /**
     * Simulates the join function in Ruby
     *
     * @param SimpleNode[]
     * @param String 
     *
     * @return String of joined (with propert separator) elements of the SimpleNode[]
     */ 
    private String join(SimpleNode[] children, String sep) {
        // A null element adds no text but still gets its separator, so an unsized dimension stays
        // visible. Nodes printing 10, null and 5, joined with "][", give "10][][5", which callers
        // wrap as "[10][][5]".
        String buf = "";
        for (int i = 0; i < children.length; i++) {
            if (i != 0)
                buf = buf + sep;
            
            if (children[i] != null)
                buf = buf + children[i].jjtAccept(this, null);
        }
        return buf;
    }

    /**
     * Simulates the join function in Ruby
     *
     * @param String[]
     * @param String 
     *
     * @return String of joined (with propert separator) elements of the String[]
     */ 
    private String join(String[] children, String sep) {
        // Strings are joined with sep between neighbours only. An empty array gives "", and one
        // element gives that element alone.
        String buf = "";
        for (int i = 0; i < children.length; i++) {
            if (i != 0)
                buf = buf + sep;
            buf = buf + children[i]; 
        }
        return buf;
    }

    /**
     * Simulates the join function in Ruby
     *
     * @param String[]
     * @param String[]
     * 
     * @return String of joined (with propert separator) elements of the String[]
     */
    private String join(String[] children, String[] sep) {
        // sep is indexed by the element it follows, so sep[0] is never read and sep needs one
        // entry per element. For elements {"a","b","c"} and sep {"x","+","-"} the result is
        // "a+b-c".
        String buf = "";
        for (int i = 0; i < children.length; i++) {
            if (i != 0)
                buf = buf + sep[i];
            buf = buf + children[i];
        }

        return buf;
    }

    /**
     * For quoting the operators. This is necessary for operators of assertion 
     * expression only.
     *
     * @param opr will be quoted
     * @return quoted operator
     */
    private String quoteIfRequired(String opr) {
        // Inside an assertion the operator is quoted and padded with spaces on both sides, so
        // callers join operands without spaces of their own. Operands a and b with "+" give "a '+'
        // b" in an assertion and "a+b" outside one.
        return  inAssertion ? " '" + opr + "' " : opr;
    }

    /**
     * For quoting the operators. This is necessary for operators of assertion 
     * expression only.
     *
     * @param opr will be quoted
     * @return String[] of quoted operator
     */
    private String[] quoteIfRequired(String[] opr) {
        // The result keeps the length and order of opr, so it replaces the operator array entry
        // for entry in join. opr must not be null.
        String[] result = new String[opr.length];
        for (int i = 0; i < opr.length; i++)
            result[i] = quoteIfRequired(opr[i]);
            
        return result;
    }
    
    /** 
     * Call visitor on n
     *
     * We intentionally do not call init or close - the visitor methods are
     * applied to a translation unit as a whole.
     *
     * @param n a node of SimpleNode type used for parsing methods
     */
    public void unparse(ASTADL_TranslationUnit n) {
        // Opening and closing the output file happen inside the ASTADL_TranslationUnit visitor.
        n.jjtAccept(this, null);
    }

    /**
     * Acceptor method for ASTADL_Abnormal node.
     *
     * @param node ASTADL_Abnormal node
     * @param data not used yet
     */
    public Object visit(ASTADL_Abnormal node, Object data) {
        return "'ADL#Abnormal'";
    }

    /**
     * Acceptor method for ASTADL_AbnormalBehavior node.
     *
     * @param node ASTADL_AbnormalBehavior node
     * @param data not used yet
     */
    public Object visit(ASTADL_AbnormalBehavior node, Object data) {
        inAssertion = true;
        // The query text has the form "'ADL#Abnormal' = <body>". The false passed to emitNormal
        // tells this case apart from the normal behavior, which passes true.
        String implExpr = "'ADL#Abnormal' = " + 
                          node.jjtGetChild(0).jjtAccept(this, data);
        // The flag covers only the conversion of the child expression; it is cleared before query
        // and emitNormal.
        inAssertion = false;
        emitNormal(query(implExpr, node.getScope()), false);
        return data;
    }


    /**
     * Acceptor method for ASTADL_AnnotatedDeclaration node.
     *
     * @param node ASTADL_AnnotatedDeclaration node
     * @param data not used yet
     */
    public Object visit(ASTADL_AnnotatedDeclaration node, Object data) {
        // The scope must be an ADLClass, or the cast fails. The class header and entity are
        // written before any behavior. Only ASTADL_BehaviorDeclaration children are visited; other
        // children produce nothing here.
        ADLClass scope = (ADLClass) node.getScope();
        emitClassHeader(scope.getFullName(),
                            scope.getModifier().toString(),
                            null, null);
        emitClassEntity(node.getScope());

        for (int i = 0; i < node.jjtGetNumChildren(); i++) {
            if (node.jjtGetChild(i) instanceof ASTADL_BehaviorDeclaration)
                node.jjtGetChild(i).jjtAccept(this, data);
        }
        return data;
    }

    /**
     * Acceptor method for ASTADL_ArgumentList node.
     *
     * @param node ASTADL_ArgumentList node
     * @param data not used yet
     */
    public Object visit(ASTADL_ArgumentList node, Object data) {
        String buf = join(node, 0, ", ");

        return buf;    
    }

    /**
     * Acceptor method for ASTADL_Assertion node.
     *
     * @param node ASTADL_Assertion node
     * @param data not used yet
     */
    public Object visit(ASTADL_Assertion node, Object data) {
        // Only a top-level assertion emits output. Inside a nested group it just returns its
        // body's text so the enclosing group can combine it.
        if (isTopLevelAssertion()) {
            String tags = "";

            // An optional label list comes first, and its text becomes the tags handed to the
            // emitter.
            if (node.jjtGetChild(0) instanceof ASTADL_Labels) {
                tags += node.jjtGetChild(0).jjtAccept(this, data);
            }

            // The body is always the last child, whether or not labels precede it.
            Node child = node.jjtGetChild(node.jjtGetNumChildren() - 1);
            if (child instanceof ASTADL_QuantifiedAssertion) {
                // A quantified body gets the tags through data and emits its own block, so nothing
                // more is emitted here.
                child.jjtAccept(this, tags);
            } else {
                inAssertion = true;
                // The flag is cleared before the body is visited, so only a "<:>" operator inside
                // this assertion can set it. It is read right after, for emitAssertion.
                exceptionBhv = false; 
                String implExpr = (String) child.jjtAccept(this, data);
                // inAssertion is set only while the body is turned into text and is cleared before
                // emitting.
                inAssertion = false;

                emitAssertion(query(implExpr, node.getScope()),
                              tags,
                              node.getExpressionImage(), 
                              exceptionBhv);
            }
        } else {
            data = node.jjtGetChild(node.jjtGetNumChildren() - 1).jjtAccept(this, data);
        }
        
        return data;
    }

    /**
     * Acceptor method for ASTADL_AssertionGroup node.
     *
     * @param node ASTADL_AssertionGroup node
     * @param data not used yet
     */
    public Object visit(ASTADL_AssertionGroup node, Object data) {
        // The level moves only while an assertion expression is being built. A group met outside
        // one stays at level 0. The first group inside one reaches level 1, which still counts as
        // top level.
        if (inAssertion)
            assertionGroupLevel++;

        String buf = "";
        if (isTopLevelAssertion()) {
            buf = buf + join(node, 0, " ");
        } else {
            // From level 2 on, the group is written as a list, e.g. "'ADL#Group'([a, b])", so the
            // nesting stays visible in the expression text.
            buf = buf + "'ADL#Group'([" + join(node, 0, ", ") + "])";
        }

        // This mirrors the guarded increment above. inAssertion must have the same value here as
        // on entry, or the level drifts for later groups.
        if (inAssertion)
            assertionGroupLevel--;
        return buf;    
    }

    /**
     * Acceptor method for ASTADL_BehaviorClassification node.
     *
     * @param node ASTADL_BehaviorClassification node
     * @param data not used yet
     */
    public Object visit(ASTADL_BehaviorClassification node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTADL_BehaviorDeclaration node.
     *
     * @param node ASTADL_BehaviorDeclaration node
     * @param data not used yet
     */
    public Object visit(ASTADL_BehaviorDeclaration node, Object data) {
        LCallable  scope = (LCallable) node.getScope();
        String methodName = scope.getName();
        String returnType = scope.getReturnType().getName();
        LParameter[] params = scope.getParameters();
        
        // The template is opened here and closed by endMethodTemplate after the specification, so
        // every emit in between lands inside this method.
        beginMethodTemplate(methodName);

        emitMethodEntity(methodName, node.getScope());
            
        /* prototype: result type and parameters */
        emitResultType(returnType);

        // A prototype with no parameters still gets one empty entry, unless it is variadic. The
        // ellipsis is added as its own entry after the named ones. (int a, ...) gives entries
        // ("int","a") and ("","..."), and () gives the single entry ("","").
        if (params.length != 0 || scope.lastParameterIsEllipsis()) {
            for (int i = 0; i < params.length; i++) {
                emitParam(params[i].getType().getName(), 
                          params[i].getName());
            }
        } else {
            emitParam("", "");
        }

        if (scope.lastParameterIsEllipsis()) { 
            emitParam("", "...");
        }
            
        endPrototype();
            
        String bhvRepre = null;
        
        /* find the behavior specification among the children */
        int i=0;
        Node child = null;
        // The loop requires some child to be an ASTADL_BehaviorSpecification and visits the first
        // one found. Children before it are skipped.
        do {
            child = node.jjtGetChild(i++);
        } while (!(child instanceof ASTADL_BehaviorSpecification));

        child.jjtAccept(this, data);
        
        endMethodTemplate();

        return data;
    }

    /**
     * Acceptor method for ASTADL_BehaviorSpecification node.
     *
     * @param node ASTADL_BehaviorSpecification node
     * @param data not used yet
     */
    public Object visit(ASTADL_BehaviorSpecification node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTADL_Binding node.
     *
     * @param node ASTADL_Binding node
     * @param data not used yet
     */
    public Object visit(ASTADL_Binding node, Object data) {
        return data;
    }


    /**
     * Acceptor method for ASTADL_CallStateExpression node.
     *
     * @param node ASTADL_CallStateExpression node
     * @param data not used yet
     */
    public Object visit(ASTADL_CallStateExpression node, Object data) {
        String buf = "'@' " + node.jjtGetChild(0).jjtAccept(this, data);
    
        return buf;    
    }

    /**
     * Acceptor method for ASTADL_Domain node.
     *
     * @param node ASTADL_Domain node
     * @param data not used yet
     */
    public Object visit(ASTADL_Domain node, Object data) {
        return join(node, 0, " ':' ");
    }

    /**
     * Acceptor method for ASTADL_DomainExpression node, which is a standard expression 
     * used within domain definitions... We format it as a function call.
     *
     * @param node ASTADL_DomainExpression node
     * @param data not used yet
     */
    public Object visit(ASTADL_DomainExpression node, Object data) {
        // The scope must be an LFunction. The result has the shape 'ADL#Func'(['name' + signature,
        // [scope list]], [args]), the same shape ASTArgumentList uses inside assertions.
        LCallable scope = (LFunction) node.getScope();
        String buf = "";
                
        buf = buf + "'ADL#Func'([" +
            "'" + scope.getName() + scope.getNLSignature() + "', " +
            "[" + nlengine.NLScopeScopeList(scope.getParent()) + "]], " +
            "[" + join(node, 0, ", ") + "]" +
            ")";
    
        return buf;    
    } 

    /**
     * Acceptor method for ASTADL_DomainList node.
     *
     * @param node ASTADL_DomainList node
     * @param data not used yet
     */
    public Object visit(ASTADL_DomainList node, Object data) {
        return node.childrenAccept(this, data);
    } 
    
    /**
     * Acceptor method for ASTADL_Epilog node. Never expected to be visited.
     *
     * @param node ASTADL_Epilog node
     * @param data not used yet
     */
    public Object visit(ASTADL_Epilog node, Object data) {
        throw new Error("should not be visited");
    }
    /**
     * Acceptor method for ASTADL_IfStatement node.
     *
     * @param node ASTADL_IfStatement node
     * @param data not used yet
     */
    public Object visit(ASTADL_IfStatement node, Object data) {
        // At top level the if becomes a condition block in the output. Inside a nested group it
        // becomes a ternary expression string instead.
        if (isTopLevelAssertion()) {
            inAssertion = true;
            String predExpr = (String) node.jjtGetChild(0).jjtAccept(this, data);
            // The flag is cleared before the then and else parts are visited, since those are
            // emitted as statements of their own.
            inAssertion = false;
            /* make a block for the if statement*/
            emitCondition(query(predExpr, node.getScope()),
                          ((SimpleNode) node.jjtGetChild(0)).getExpressionImage(),
                          node.jjtGetNumChildren() > 2);
            String thenPart = (String) node.jjtGetChild(1).jjtAccept(this, data);
            String elsePart;
            // Three children mean an else part; emitCondition was told the same through its last
            // argument.
            if (node.jjtGetNumChildren() > 2) {
                emitElse();
                elsePart = (String) node.jjtGetChild(2).jjtAccept(this, data);
            }
            emitEndCondition();
        } else {
            // In the nested form a missing else becomes "true", e.g. "c '?' x ':' true".
            // inAssertion keeps whatever value the caller set.
            data = (String) node.jjtGetChild(0).jjtAccept(this, data) + " '?' " +
                  (String) node.jjtGetChild(1).jjtAccept(this, data) + " ':' " +
                  (node.jjtGetNumChildren() == 3 ? 
                   (String) node.jjtGetChild(2).jjtAccept(this, data) : "true");
        }

        return data;    
    }

    /**
     * Acceptor method for ASTADL_ImplExpression node.
     *
     * @param node ASTADL_ImplExpression node
     * @param data not used yet
     */
    public Object visit(ASTADL_ImplExpression node, Object data) {
        String buf = "";

        // No separator is added because ASTADL_ImplOp returns its operator already quoted and
        // padded, e.g. "p '<:>' q".
        buf = buf + join(node, 0, "");
        
        return buf;    
    }

    /**
     * Acceptor method for ASTADL_ImplOp node.
     *
     * @param node ASTADL_ImplOp node
     * @param data not used yet
     */
    public Object visit(ASTADL_ImplOp node, Object data) {
        String buf = null;
        String opName;
        try {
            opName = (String) node.getProperty("op");
            /* the operator is quoted and padded with spaces */
            buf = " '" + opName + "' ";

            // The "<:>" operator sets exceptionBhv, which the enclosing ASTADL_Assertion passes on
            // to emitAssertion after its body has been visited.
            if (opName.equals("<:>")) 
                exceptionBhv = true;
        } catch (PropertyAccessException e) {
        }
        
        // If the op property is missing, null is returned.
        return buf;
    }

    /**
     * Acceptor method for ASTADL_InlineDeclaration node.
     *
     * @param node ASTADL_InlineDeclaration node
     * @param data not used yet
     */
    public Object visit(ASTADL_InlineDeclaration node, Object data) {
        return data;
    }

    /**
     * Acceptor method for ASTADL_Labels node.
     *
     * @param node ASTADL_Labels node
     * @param data not used yet
     */
    public Object visit(ASTADL_Labels node, Object data) {
        return node.getName();
    }

    /**
     * Acceptor method for ASTADL_NamedParam node.
     *
     * @param node ASTADL_NamedParam node
     * @param data not used yet
     */
    public Object visit(ASTADL_NamedParam node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTADL_NamedParamList node.
     *
     * @param node ASTADL_NamedParamList node
     * @param data not used yet
     */
    public Object visit(ASTADL_NamedParamList node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTADL_Normal node.
     *
     * @param node ASTADL_Normal node
     * @param data not used yet
     */
    public Object visit(ASTADL_Normal node, Object data) {
        return "'ADL#Normal'";
    }

    /**
     * Acceptor method for ASTADL_NormalBehavior node.
     *
     * @param node ASTADL_NormalBehavior node
     * @param data not used yet
     */
    public Object visit(ASTADL_NormalBehavior node, Object data) {
        inAssertion = true;
        // The query text has the form "'ADL#Normal' = <body>". The flag covers only this
        // conversion, mirroring the abnormal case.
        String implExpr = "'ADL#Normal' = " + 
                          node.jjtGetChild(0).jjtAccept(this, data);
        inAssertion = false;
        emitNormal(query(implExpr, node.getScope()), true);
        return data;    
    }

    /**
     * Acceptor method for ASTADL_Prolog node. Never expected to be visited.
     *
     * @param node ASTADL_Prolog node
     * @param data not used yet
     */
    public Object visit(ASTADL_Prolog node, Object data) {
        throw new Error("should not be visited");
    }

    /**
     * Acceptor method for ASTADL_QuantifiedAssertion node.
     *
     * @param node ASTADL_QuantifiedAssertion node
     * @param data not used yet
     */
    public Object visit(ASTADL_QuantifiedAssertion node, Object data) {
        String tags = (String) data;

        // Children are fixed by position: 0 is the quantifier, 1 the domain list, and 2 the
        // quantified body.
        ASTADL_DomainList domainList = (ASTADL_DomainList) node.jjtGetChild(1);
        
        /* make a block for quantfied domain */
        emitQuantifier(tags, 
                       ((ASTADL_Quantifier)node.jjtGetChild(0)).getName(),
                       domainList.getExpressionImage());

        // Each domain's expression is its child 1. It is turned into text in assertion mode and
        // queried on its own, and i numbers the domains from 0.
        for (int i = 0; i < domainList.jjtGetNumChildren(); i++) {
            ASTADL_Domain domain = (ASTADL_Domain) domainList.jjtGetChild(i);
            inAssertion = true;
            String dexpr = query((String) domain.jjtGetChild(1).jjtAccept(this, null),
                                 node.getScope());
            inAssertion = false;
            emitDomain(domain.getName(), dexpr, i);   
        }

        // The body is visited after every domain and before emitEndQuantified, so its output lands
        // inside the quantified block.
        String expr = (String) node.jjtGetChild(2).jjtAccept(this, null);
        emitEndQuantified();

        return data;
    }

    /**
     * @param node ASTADL_Quantifier node
     * @param data not used yet
     */
    public Object visit(ASTADL_Quantifier node, Object data) {
        return node.getName();
    }

    /**
     * Acceptor method for ASTADL_Return node.
     *
     * @param node ASTADL_Return node
     * @param data not used yet
     */
    public Object visit(ASTADL_Return node, Object data) {
        // The same node reads differently in and out of an assertion: 'ADL#Return' inside one and
        // 'return' outside.
        return (inAssertion ? "'ADL#Return'" : "'return'");
    }

    /**
     * Acceptor method for ASTADL_Statement node.
     *
     * @param node ASTADL_Statement node
     * @param data not used yet
     */
    public Object visit(ASTADL_Statement node, Object data) {
        String buf = "";

        buf = buf + join(node, 0, "");
        
        return buf;    
    }

    /**
     * Acceptor method for ASTADL_Tags node.
     *
     * @param node ASTADL_Tags node
     * @param data not used yet
     */
    public Object visit(ASTADL_Tags node, Object data) {
        String tags;
        try {
            // Tags are joined with ", ". A missing taglist gives "" instead of failing.
            tags = join((String[])node.getProperty("taglist"), ", ");
        } catch (PropertyAccessException e) {
            tags = "";
        }
        return tags;
    }

    /**
     * Acceptor method for ASTADL_TranslationUnit node.
     * 
     * We retrieve the module name here for this is the root of 
     * subtree of the current ADL file.
     *
     * @param node ASTADL_TranslationUnit node
     * @param data not used yet
     */
    public Object visit(ASTADL_TranslationUnit node, Object data) {

        SimpleNode firstChild = null;

        // The construct examined is the last child. An empty unit leaves it null, and instanceof
        // is false for null, so that case takes the error path below.
        if (node.jjtGetNumChildren() >= 1)
            firstChild = (SimpleNode) node.jjtGetChild(node.jjtGetNumChildren() - 1);

        /* if the last CoRE is not an AnnotatedCoRE, it doesn't make sense */
        if (!((firstChild instanceof ASTADL_AnnotatedDeclaration) ||
              (firstChild instanceof ASTTDD_AnnotatedDeclaration))) {
            // In this case no output file is opened and no child is visited.
            System.err.println(toolName + ": can't get name of file: " +
                               "no adl or tdd class declaration");
            return data;
        }

        moduleName = firstChild.getName();

        // Initialization happens before the output file is opened.
        if (firstChild instanceof ASTADL_AnnotatedDeclaration)
            initialize_aco(moduleName);
        else
            initialize_tdd(moduleName);

        /* open the ACO or TDD sgml output file for this module */
        try {
            // Example: outputDirectory "out" and module "foo" give "out/fooACO.sgml" for an ADL
            // class or "out/fooTDD.sgml" for a TDD class, with the platform's File.separator.
            String filename = outputDirectory + File.separator +
                             moduleName + (firstChild instanceof ASTADL_AnnotatedDeclaration ? 
                                           "ACO" : "TDD") + ".sgml";

            if (Adlt.verboseMode())
                System.out.println("+++ generating " + filename);
            FileWriter fw = new FileWriter(filename);
            out = new PrintWriter(new BufferedWriter(fw));
         } catch (IOException ex) {
             System.err.println("Error: " + ex.getMessage());
             // Returning null here skips the whole walk of the children.
             return null;
         }

        // close must follow childrenAccept, since every child writes to out.
        try {
            data = node.childrenAccept(this, data);
        } finally {
            close();
        }
        return data;
    }

    /**
     * Acceptor method for ASTADL_Unchanged node.
     *
     * @param node ASTADL_Unchanged node
     * @param data not used yet
     */
    public Object visit(ASTADL_Unchanged node, Object data) {
        String buf = "'ADL#Unchanged'([" + 
                      node.jjtGetChild(0).jjtAccept(this, data) +
                      "])";       
        return buf;    
    }


    /** From C parser */

    /**
     * Acceptor method for ASTAbstractDeclarator node.
     *
     * @param node ASTAbstractDeclarator node
     * @param data not used yet
     */
    public Object visit(ASTAbstractDeclarator node, Object data) {
        String buf = "";

        // The name selects one of three forms. "" joins the children with spaces. "()" wraps child
        // 0 in parentheses and appends the rest. "[]" prints the subscripts, e.g. "[10][]" for one
        // sized and one unsized dimension. Any other name yields "".
        if (node.getName().equals("")) {
            buf = buf + join(node, 0, " ");
        } else if (node.getName().equals("()")) {
            buf = buf + "(";
            buf = buf + node.jjtGetChild(0).jjtAccept(this, data);
            buf = buf + ")";
            buf = buf + join(node, 1, " ");
        } else if (node.getName().equals("[]")) {
            try {
                buf = buf + "[";
                SimpleNode[] sizes = (SimpleNode[])node.getProperty("subscripts");
                buf = buf + join(sizes, "][");
                buf = buf + "]";
            } catch (PropertyAccessException e) {
            }
        }
        return buf;
    }

    /**
     * Acceptor method for ASTAbstractDeclaratorSuffix node.
     *
     * @param node ASTAbstractDeclaratorSuffix node
     * @param data not used yet
     */
    public Object visit(ASTAbstractDeclaratorSuffix node, Object data) {
        String buf = "";

        // The child is optional in both forms; without it "[]" or "()" is printed empty.
        if (node.getName().equals("[]")) {
            buf = buf + "[";
            if (node.jjtGetNumChildren() > 0)
                buf = buf + node.jjtGetChild(0).jjtAccept(this, data);
            buf = buf + "]";
        } else if (node.getName().equals("()")) {
            buf = buf + "(";
            if (node.jjtGetNumChildren() > 0)
                buf = buf + node.jjtGetChild(0).jjtAccept(this, data);
            buf = buf + ")";
        }

        return buf;
    }

    /**
     * Acceptor method for ASTAdditiveExpression node.
     *
     * @param node ASTAdditiveExpression node
     * @param data not used yet
     */
    public Object visit(ASTAdditiveExpression node, Object data) {
        String[] op = null;
        String buf = "";

        try {
            op = (String[]) node.getProperty("operators");
            
        } catch (PropertyAccessException e) {
        }
        // operators holds one entry per gap between operands, in order. {"+","-"} for a + b - c
        // gives "a '+' b '-' c" in an assertion and "a+b-c" outside one.
        buf = buf + join(node, 0, quoteIfRequired(op));
        return buf;
    }

    /**
     * Acceptor method for ASTAndExpression node.
     *
     * @param node ASTAndExpression node
     * @param data not used yet
     */
    public Object visit(ASTAndExpression node, Object data) {
        // One operator goes in every gap, so three operands give "a '&' b '&' c" in an assertion.
        return join(node, 0, quoteIfRequired("&"));
    }

    /**
     * Acceptor method for ASTArgumentList node.
     *
     * @param node ASTArgumentList node
     * @param data not used yet
     */
    public Object visit(ASTArgumentList node, Object data) {
        String siblingRepre = (String) data;
        String buf = "";
        
        // Inside an assertion a call is written in the ADL#Func form built from the NLDScope
        // property, and the callee text in data is not used. A missing NLDScope gives "".
        if (inAssertion) {
            try {
                LCallable scope = (LCallable) node.getProperty("NLDScope");
                
                buf = buf + "'ADL#Func'([" +
                    "'" + scope.getName() + scope.getNLSignature() + "', " +
                    "[" + nlengine.NLScopeScopeList(scope.getParent()) + "]], " +
                    "[" + join(node, 0, ", ") + "]" +
                    ")";
            } catch (PropertyAccessException e) {
            }
            
        } else {
            // data carries the text of the expression being called, so "f" with arguments x and y
            // gives "f(x, y)". Only child 0, the argument expression, is printed.
            buf = buf + siblingRepre + "(";
            if (node.jjtGetNumChildren() > 0) 
                buf = buf + node.jjtGetChild(0).jjtAccept(this, null);
            buf = buf + ")";
        }
        
        return buf;    
    }

    /**
     * Acceptor method for ASTArraySuffix node.
     *
     * @param node ASTArraySuffix node
     * @param data not used yet
     */
    public Object visit(ASTArraySuffix node, Object data) {
        String siblingRepre = (String) data;
        String buf = "";

        if (inAssertion) {
            // The index comes first, then the base, so a[i] becomes "'ADL#Array'('i','a')".
            return  "'ADL#Array'(" +
                    node.jjtGetChild(0).jjtAccept(this, null) +
                    "," +
                    siblingRepre +
                    ")";
        } else {
            buf = buf + siblingRepre + "[" + node.jjtGetChild(0).jjtAccept(this, null) + "]";
            return buf;
        }
    }

    /**
     * Acceptor method for ASTAssignmentExpression node.
     *
     * @param node ASTAssignmentExpression node
     * @param data not used yet
     */
    public Object visit(ASTAssignmentExpression node, Object data) {
        String buf;
        String assignmentOperator = null;

        try {
            assignmentOperator = (String) node.getProperty("operator");
        } catch (PropertyAccessException e) {
        }
        // The operator property is placed between the sides as it is and is never quoted.
        buf = join(node, 0, assignmentOperator);

        return buf;
    }

    /**
     * Acceptor method for ASTBreakStatement node.
     *
     * @param node ASTBreakStatement node
     * @param data not used yet
     */
    public Object visit(ASTBreakStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTBuiltinTypeSpecifier node.
     *
     * @param node ASTBuiltinTypeSpecifier node
     * @param data not used yet
     */
    public Object visit(ASTBuiltinTypeSpecifier node, Object data) {
        return node.getName();
    }

    /**
     * Acceptor method for ASTCaseLabelStatement node.
     *
     * @param node ASTCaseLabelStatement node
     * @param data not used yet
     */
    public Object visit(ASTCaseLabelStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTCastExpression node.
     *
     * @param node ASTCastExpression node
     * @param data not used yet
     */
    public Object visit(ASTCastExpression node, Object data) {
        String buf = "(" +
                     node.jjtGetChild(0).jjtAccept(this, data) + 
                     ") " +
                     node.jjtGetChild(1).jjtAccept(this, data);
        return buf;
    }

    /**
     * Acceptor method for ASTCompoundStatement node.
     *
     * @param node ASTCompoundStatement node
     * @param data not used yet
     */
    public Object visit(ASTCompoundStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTConditionalExpression node.
     *
     * @param node ASTConditionalExpression node
     * @param data not used yet
     */
    public Object visit(ASTConditionalExpression node, Object data) {
        // The separators are quoted in an assertion only.
        String[] separator = inAssertion ? new String[] {" '?' ", " ':' "} : new String[] {" ? ", " : "};

        return join(node, 0, separator);
    }

    /**
     * Acceptor method for ASTConstant node.
     *
     * @param node ASTConstant node
     * @param data not used yet
     */
    public Object visit(ASTConstant node, Object data) {
        String buf = null;
        // The trailing letters are dropped: "10L" gives "10", "2.5f" gives "2.5" and "10UL" gives
        // "10"; the last digit of a hex constant stays ("0x1F"). true and false are checked
        // first, since their final "e" would otherwise be dropped. The name must not be empty.
        String value = node.getName();
        char last = value.charAt(value.length() - 1);

        /* the trailing letters (type suffix) are dropped, except for true/false */
        if (value.equals("true") || value.equals("false")) buf = value;
        else {
            while (value.length() > 1 && Character.isLetter(last)
                   && ! (value.toLowerCase().startsWith("0x") && Character.digit(last, 16) >= 0)) {
                value = value.substring(0, value.length() - 1);
                last = value.charAt(value.length() - 1);
            }
            buf = value;
        }
        // In an assertion the text goes as an atom, so 010 and 'x' keep their spelling.
        return inAssertion ? atom(buf) : buf;
    }

    /**
     * Acceptor method for ASTConstantExpression node.
     *
     * @param node ASTConstantExpression node
     * @param data not used yet
     */
    public Object visit(ASTConstantExpression node, Object data) {
        return node.jjtGetChild(0).jjtAccept(this, data);
    }

    /**
     * Acceptor method for ASTContinueStatement node.
     *
     * @param node ASTContinueStatement node
     * @param data not used yet
     */
    public Object visit(ASTContinueStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTCvQualifierSeq node.
     *
     * @param node ASTCvQualifierSeq node
     * @param data not used yet
     */
    public Object visit(ASTCvQualifierSeq node, Object data) {
        return node.getName();
    }

    /**
     * Acceptor method for ASTDeclaration node.
     *
     * @param node ASTDeclaration node
     * @param data not used yet
     */
    public Object visit(ASTDeclaration node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTDeclarationSpecifiers node.
     *
     * @param node ASTDeclarationSpecifiers node
     * @param data not used yet
     */
    public Object visit(ASTDeclarationSpecifiers node, Object data) {

        return join(node, 0, " ");
    }

    /**
     * Acceptor method for ASTDeclarator node.
     *
     * @param node ASTDeclarator node
     * @param data not used yet
     */
    public Object visit(ASTDeclarator node, Object data) {
        String buf = "";

        buf = buf + join(node, 0, " ");
        return buf;
    }

    /**
     * Acceptor method for ASTDeclaratorSuffixes node.
     *
     * @param node ASTDeclaratorSuffixes node
     * @param data not used yet
     */
    public Object visit(ASTDeclaratorSuffixes node, Object data) {
        String buf = "";

        // "[]" prints the subscripts as in ASTAbstractDeclarator. "()" wraps child 0. ":" prints a
        // bit-field width, e.g. ": 3".
        if (node.getName().equals("[]")) {
            try {
                buf = buf + "[";
                SimpleNode[] sizes = (SimpleNode[])node.getProperty("subscripts");
                buf = buf + join(sizes, "][");
                buf = buf + "]";
            } catch (PropertyAccessException e) {
            }
        } else if (node.getName().equals("()")) {
            buf = buf + "(";
            buf = buf + node.jjtGetChild(0).jjtAccept(this, data);
            buf = buf + ")";
        } else if (node.getName().equals(":")) {
            buf = buf + ": ";
            buf = buf + node.jjtGetChild(0).jjtAccept(this, data);
        }

        return buf;
    } 
    /**
     * Acceptor method for ASTDefaultLabelStatement node.
     *
     * @param node ASTDefaultLabelStatement node
     * @param data not used yet
     */
    public Object visit(ASTDefaultLabelStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTDirectDeclarator node.
     *
     * @param node ASTDirectDeclarator node
     * @param data not used yet
     */
    public Object visit(ASTDirectDeclarator node, Object data) {
        String buf = "";
        // A nested declarator keeps its parentheses: child 0 "* fp" with suffix "(int)" gives "( *
        // fp )(int)". Suffixes follow with no separator.
        boolean needParenthese = node.jjtGetChild(0) instanceof ASTDeclarator;

        if (needParenthese) buf = buf + "( ";
        buf = buf + node.jjtGetChild(0).jjtAccept(this, data);
        if (needParenthese) buf = buf + " )"; 
        buf = buf + join(node, 1, "");
        return buf;
    }

    /**
     * Acceptor method for ASTDoWhileStatement node.
     *
     * @param node ASTDoWhileStatement node
     * @param data not used yet
     */
    public Object visit(ASTDoWhileStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTDotAccessSuffix node.
     *
     * @param node ASTDotAccessSuffix node
     * @param data not used yet
     */
    public Object visit(ASTDotAccessSuffix node, Object data) {
        String siblingRepre = (String) data;
        String buf = "";
            
        // In the assertion form the field name comes before the base text. Outside one it is plain
        // "base.field".
        if (inAssertion) {
            buf = buf + 
                "'ADL#Field'('" + 
                (((ASTName) node.jjtGetChild(0)).getName()) +
                "'," +
                siblingRepre +
                ")";
            return buf;
        } else {
            buf = buf + siblingRepre + "." + 
                ((ASTName) node.jjtGetChild(0)).getName();
            return buf;
        }
    }

    /**
     * Acceptor method for ASTEnumSpecifier node.
     *
     * @param node ASTEnumSpecifier node
     * @param data not used yet
     */
    public Object visit(ASTEnumSpecifier node, Object data) {
        // Braces are added only when there are members, so a bare specifier prints just its name.
        String buf = node.getName();

        if (node.jjtGetNumChildren() > 0) {
            buf = buf + " { " + join(node, 0, " ") + " } ";
        }

        return buf;    
    }

    /**
     * Acceptor method for ASTEnumerator node.
     *
     * @param node ASTEnumerator node
     * @param data not used yet
     */
    public Object visit(ASTEnumerator node, Object data) {
        return node.getName();
    }

    /**
     * Acceptor method for ASTEnumeratorList node.
     *
     * @param node ASTEnumeratorList node
     * @param data not used yet
     */
    public Object visit(ASTEnumeratorList node, Object data) {
        return join(node, 0, ", ");
    }

    /**
     * Acceptor method for ASTEqualityExpression node.
     *
     * @param node ASTEqualityExpression node
     * @param data not used yet
     */
    public Object visit(ASTEqualityExpression node, Object data) {
        String[] op = null;
        String buf = "";

        try {
            op = (String[])node.getProperty("operators");
            
        } catch (PropertyAccessException e) {
        }
        buf = buf + join(node, 0, quoteIfRequired(op));
        return buf;
    }

    /**
     * Acceptor method for ASTExclusiveOrExpression node.
     *
     * @param node ASTExclusiveOrExpression node
     * @param data not used yet
     */
    public Object visit(ASTExclusiveOrExpression node, Object data) {
        return join(node, 0, quoteIfRequired("^"));
    }

    /**
     * Acceptor method for ASTExpression node.
     *
     * @param node ASTExpression node
     * @param data not used yet
     */
    public Object visit(ASTExpression node, Object data) {
        String buf = "";

        buf = buf + join(node, 0, ", ");

        return buf;
    }

    /**
     * Acceptor method for ASTExternalDeclaration node.
     *
     * @param node ASTExternalDeclaration node
     * @param data not used yet
     */
    public Object visit(ASTExternalDeclaration node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTForStatement node.
     *
     * @param node ASTForStatement node
     * @param data not used yet
     */
    public Object visit(ASTForStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTFunctionDeclarator node.
     *
     * @param node ASTFunctionDeclarator node
     * @param data not used yet
     */
    public Object visit(ASTFunctionDeclarator node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTFunctionDefinition node.
     *
     * @param node ASTFunctionDefinition node
     * @param data not used yet
     */
    public Object visit(ASTFunctionDefinition node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTFunctionDirectDeclarator node.
     *
     * @param node ASTFunctionDirectDeclarator node
     * @param data not used yet
     */
    public Object visit(ASTFunctionDirectDeclarator node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTGotoStatement node.
     *
     * @param node ASTGotoStatement node
     * @param data not used yet
     */
    public Object visit(ASTGotoStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTIfStatement node.
     *
     * @param node ASTIfStatement node
     * @param data not used yet
     */
    public Object visit(ASTIfStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTIncludeFileDeclaration node.
     *
     * @param node ASTIncludeFileDeclaration node
     * @param data not used yet
     */
    public Object visit(ASTIncludeFileDeclaration node, Object data) {
        emitInclude(node.getName());
        return data;
    }

    /**
     * Acceptor method for ASTIncludeFileList node.
     *
     * @param node ASTIncludeFileList node
     * @param data not used yet
     */
    public Object visit(ASTIncludeFileList node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTInclusiveOrExpression node.
     *
     * @param node ASTInclusiveOrExpression node
     * @param data not used yet
     */
    public Object visit(ASTInclusiveOrExpression node, Object data) {
        return join(node, 0, quoteIfRequired("|"));
    }

    /**
     * Acceptor method for ASTInitDeclarator node.
     *
     * @param node ASTInitDeclarator node
     * @param data not used yet
     */
    public Object visit(ASTInitDeclarator node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTInitDeclaratorList node.
     *
     * @param node ASTInitDeclaratorList node
     * @param data not used yet
     */
    public Object visit(ASTInitDeclaratorList node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTInitializer node.
     *
     * @param node ASTInitializer node
     * @param data not used yet
     */
    public Object visit(ASTInitializer node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTLabeledStatement node.
     *
     * @param node ASTLabeledStatement node
     * @param data not used yet
     */
    public Object visit(ASTLabeledStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTLogicalAndExpression node.
     *
     * @param node ASTLogicalAndExpression node
     * @param data not used yet
     */
    public Object visit(ASTLogicalAndExpression node, Object data) {
        return join(node, 0, quoteIfRequired("&&"));
    }

    /**
     * Acceptor method for ASTLogicalOrExpression node.
     *
     * @param node ASTLogicalOrExpression node
     * @param data not used yet
     */
    public Object visit(ASTLogicalOrExpression node, Object data) {
        return join(node, 0, quoteIfRequired("||"));
    }

    /**
     * Acceptor method for ASTMemberDeclaration node.
     *
     * @param node ASTMemberDeclaration node
     * @param data not used yet
     */
    public Object visit(ASTMemberDeclaration node, Object data) {
        String buf;
        
        buf = join(node, 0, " ");
        // A member that is itself an ASTDeclaration gets no semicolon here. Every other member,
        // and an empty one, gets ";".
        if (node.jjtGetNumChildren() == 0) {
            buf = buf + ";";
        } else if (!(node.jjtGetChild(0) instanceof ASTDeclaration))
            buf = buf + ";";
        
        return buf;
    }
        
    /**
     * Acceptor method for ASTMemberDeclaratorList node.
     *
     * @param node ASTMemberDeclaratorList node
     * @param data not used yet
     */
    public Object visit(ASTMemberDeclaratorList node, Object data) {

        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTMultiplicativeExpression node.
     *
     * @param node ASTMultiplicativeExpression node
     * @param data not used yet
     */
    public Object visit(ASTMultiplicativeExpression node, Object data) {
        String[] op = null;
        String buf = "";

        try {
            op = (String[])node.getProperty("operators");
            
        } catch (PropertyAccessException e) {
        }
        buf = buf + join(node, 0, quoteIfRequired(op));
        return buf;
    }

    /**
     * Acceptor method for ASTName node.
     *
     * @param node ASTName node
     * @param data not used yet
     */
    public Object visit(ASTName node, Object data) {
        String buf = null;

        // There are three modes: the quoted name in an assertion, a link in a TDD definition, and
        // null otherwise.
        if (inAssertion) {
            buf = "'" + node.getName() + "'";
        } else if (inTddDef) {
            try {
                String enclosingContruct = (String) node.getProperty("enclosingConstructName");
                // A name from this module links into its own TDD-CSTS section. A name from another
                // construct links to that construct's section, e.g. "barTDD-CSTS" for construct
                // "bar". A missing property gives the plain name.
                if (enclosingContruct.equals(moduleName)) {
                    buf = makeLocalLink(moduleName, "TDD-CSTS", node.getName());
                } else {
                    buf = makeTDDExternalLink(enclosingContruct, enclosingContruct + "TDD-CSTS", node.getName());
                }
            } catch (PropertyAccessException e) {
                buf = node.getName();
            }
        }

        return buf;
    }

    /**
     * Acceptor method for ASTParameterDeclaration node.
     *
     * @param node ASTParameterDeclaration node
     * @param data not used yet
     */
    public Object visit(ASTParameterDeclaration node, Object data) {

        return join(node, 0, ", ");
    }

    /**
     * Acceptor method for ASTParameterDeclarationList node.
     *
     * @param node ASTParameterDeclarationList node
     * @param data not used yet
     */
    public Object visit(ASTParameterDeclarationList node, Object data) {

        return join(node, 0, " ");
    }

    /**
     * Acceptor method for ASTParameterList node.
     *
     * @param node ASTParameterList node
     * @param data not used yet
     */
    public Object visit(ASTParameterList node, Object data) {
        String buf = "";
        
        try {
            buf = buf + join(node, 0, ", ");
            // The ellipsis gets ", " only after at least one parameter, giving "int a, ..." or
            // just "...".
            Boolean lastParameterIsEllipsis = (Boolean) node.getProperty("lastParameterIsEllipsis");
            if (Boolean.TRUE.equals(lastParameterIsEllipsis)) {
                if (buf.length() > 0) {
                    buf = buf + ", ";
                }
                buf = buf + "...";
            }
        } catch (PropertyAccessException e) {
        }
        return buf;
    }

    /**
     * Acceptor method for ASTParentheizedExpression node.
     *
     * @param node ASTParentheizedExpression node
     * @param data not used yet
     */
    public Object visit(ASTParentheizedExpression node, Object data) {
        String buf = "(" + 
                     node.jjtGetChild(0).jjtAccept(this, data) + 
                     ")";

        return buf;
    }

    /**
     * Acceptor method for ASTPostDeIncrement node.
     *
     * @param node ASTPostDeIncrement node
     * @param data not used yet
     */
    public Object visit(ASTPostDeIncrement node, Object data) {
        String siblingRepre = (String) data;
        String buf = "";

        try {
            String op = (String) node.getProperty("operator");
            /* concatenate the expression */
            if (inAssertion) {
                // The operator is appended unquoted in both modes, e.g. "i++".
                buf = buf + siblingRepre + op;
            } else {
                buf = buf + siblingRepre + op;
            } 
        } catch (PropertyAccessException e) {
        }
        
        return buf;
    }

    /**
     * Acceptor method for ASTPostfixExpression node.
     *
     * @param node ASTPostfixExpression node
     * @param data not used yet
     */
    public Object visit(ASTPostfixExpression node, Object data) {
        // In a TDD definition no text is returned. A call whose NLDScope (set on its argument list)
        // is a function of a TDDClass is emitted as a test function; the children are visited for
        // the calls inside it.
        if (inTddDef) {
            try {
                Scope scope = (Scope) ((SimpleNode) node.jjtGetChild(1)).getProperty("NLDScope");
                if (scope instanceof LCallable && scope.getParent() instanceof TDDClass)
                    emitTestFunction(((LCallable) scope).getName(), ((LCallable) scope).getNLSignature());
            } catch (PropertyAccessException e) {
            }
            node.childrenAccept(this, data);
            return null;
         }
        String siblingRepre;
        // Suffixes are folded left to right, each receiving the text built so far through data.
        // For p.f[2] the base "p" is wrapped by the field access, and that result by the
        // subscript.
        siblingRepre = (String) node.jjtGetChild(0).jjtAccept(this, data);
        for (int i = 1; i < node.jjtGetNumChildren(); i++)
            siblingRepre = (String) ((SimpleNode) node.jjtGetChild(i)).jjtAccept(this, siblingRepre);
        return siblingRepre;
    }

    /**
     * Acceptor method for ASTPreDecrementExpression node.
     *
     * @param node ASTPreDecrementExpression node
     * @param data not used yet
     */
    public Object visit(ASTPreDecrementExpression node, Object data) {
        String buf = "";

        // "--" is quoted inside an assertion, like the binary operators.
        buf = buf + quoteIfRequired("--");
        buf = buf + node.jjtGetChild(0).jjtAccept(this, data);

        return buf;
    }

    /**
     * Acceptor method for ASTPreIncrementExpression node.
     *
     * @param node ASTPreIncrementExpression node
     * @param data not used yet
     */
    public Object visit(ASTPreIncrementExpression node, Object data) {
        String buf = "";

        // "++" is quoted inside an assertion, like the binary operators.
        buf = buf + quoteIfRequired("++");
        buf = buf + node.jjtGetChild(0).jjtAccept(this, data);

        return buf;
    }

    /**
     * Acceptor method for ASTPtrOperator node.
     *
     * @param node ASTPtrOperator node
     * @param data not used yet
     */
    public Object visit(ASTPtrOperator node, Object data) {
        // The output always starts with "* ", and any children follow, joined by spaces.
        return "* " + join(node, 0, " ");
    }

    /**
     * Acceptor method for ASTRefAccessSuffix node.
     *
     * @param node ASTRefAccessSuffix node
     * @param data not used yet
     */
    public Object visit(ASTRefAccessSuffix node, Object data) {
        String siblingRepre = (String) data;
        String buf = "";
            
        // Inside an assertion the field and the base go into 'ADL#FieldPtr', like the dot suffix.
        // Outside one the result is "base->field".
        if (inAssertion) 
            buf = buf + "'ADL#FieldPtr'('" + ((ASTName) node.jjtGetChild(0)).getName() + "'," +
                        siblingRepre + ")";
         else 
            buf = buf + siblingRepre + "->" + 
                        ((ASTName) node.jjtGetChild(0)).getName();
            
        return buf;
    }

    /**
     * Acceptor method for ASTRelationalExpression node.
     *
     * @param node ASTRelationalExpression node
     * @param data not used yet
     */
    public Object visit(ASTRelationalExpression node, Object data) {
        String[] op = null;
        String buf = "";

        try {
            op = (String[])node.getProperty("operators");
            
        } catch (PropertyAccessException e) {
        }
        buf = buf + join(node, 0, quoteIfRequired(op));
        return buf;
    }

    /**
     * Acceptor method for ASTReturnStatement node.
     *
     * @param node ASTReturnStatement node
     * @param data not used yet
     */
    public Object visit(ASTReturnStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTShiftExpression node.
     *
     * @param node ASTShiftExpression node
     * @param data not used yet
     */
    public Object visit(ASTShiftExpression node, Object data) {
        String[] op = null;
        String buf = "";

        try {
            op = (String[])node.getProperty("operators");
            
        } catch (PropertyAccessException e) {
        }
        buf = buf + join(node, 0, quoteIfRequired(op));
        return buf;
    }

    /**
     * Acceptor method for ASTSizeOfExpression node.
     *
     * @param node ASTSizeOfExpression node
     * @param data not used yet
     */
    public Object visit(ASTSizeOfExpression node, Object data) {
        Object operand = node.jjtGetChild(0).jjtAccept(this, data);
        // sizeof is quoted inside an assertion, with a leading space.
        if (inAssertion)
            return " 'sizeof' " + operand;
        // elsewhere as written: the parentheses of a type name are no node of their own
        return "sizeof " + (node.jjtGetChild(0) instanceof ASTTypeName ? "(" + operand + ")" : operand);
    }

    /**
     * Acceptor method for ASTStatement node.
     *
     * @param node ASTStatement node
     * @param data not used yet
     */
    public Object visit(ASTStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTStorageStructSpecifier node.
     *
     * @param node ASTStorageStructSpecifier node
     * @param data not used yet
     */
    public Object visit(ASTStorageStructSpecifier node, Object data) {
        return node.getName();
    }

    /**
     * Acceptor method for ASTString node.
     *
     * @param node ASTString node
     * @param data not used yet
     */
    public Object visit(ASTString node, Object data) {
        // The name keeps its double quotes; in an assertion it goes as an atom, so "hello" becomes
        // '"hello"'.
        return inAssertion ? atom(node.getName()) : node.getName();
    }

    /**
     * Acceptor method for ASTStructSpecifier node.
     *
     * @param node ASTStructSpecifier node
     * @param data not used yet
     */
    public Object visit(ASTStructSpecifier node, Object data) {
        String buf = node.getName(); 
        if (node.jjtGetNumChildren() > 0) {
            buf = buf + " { " + join(node, 0, " ") + " } ";
        }
        
        return buf;    
    }

    /**
     * Acceptor method for ASTSwitchStatement node.
     *
     * @param node ASTSwitchStatement node
     * @param data not used yet
     */
    public Object visit(ASTSwitchStatement node, Object data) {
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTTDD_ADLExpression node.
     *
     * @param node ASTTDD_ADLExpression node
     * @param data not used yet
     */
    public Object visit(ASTTDD_ADLExpression node, Object data) {
        // acoName is read from the grandchild, child 0 of child 0. If it is missing, nothing is
        // emitted. A test function called in the arguments is listed after it.
        ADLNode child = (SimpleNode) node.jjtGetChild(0).jjtGetChild(0);
        try {
            emitACO((String) child.getProperty("acoName"));
        } catch (PropertyAccessException e) {
        }
        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTTDD_AnnotatedDeclaration node.
     *
     * @param node ASTTDD_AnnotatedDeclaration node
     * @param data not used yet
     */
    public Object visit(ASTTDD_AnnotatedDeclaration node, Object data) {
        // The class entity is written before any child's output.
        emitClassEntity(node.getScope());

        return node.childrenAccept(this, data);
    }

    /**
     * Acceptor method for ASTTDD_DatasetConcatenationExpr node.
     *
     * @param node ASTTDD_DatasetConcatenationExpr node
     * @param data not used yet
     */
    public Object visit(ASTTDD_DatasetConcatenationExpr node, Object data) {
        return node.jjtGetChild(0).jjtAccept(this, data);
    }

    /**
     * Acceptor method for ASTTDD_DatasetDeclaration node.
     *
     * @param node ASTTDD_DatasetDeclaration node
     * @param data not used yet
     */
    public Object visit(ASTTDD_DatasetDeclaration node, Object data) {
        try {
            // inTddDef is set only while child 1, the dataset expression, is turned into text, so
            // names in it become links. It is cleared before the property lookups, so a failed
            // lookup leaves it false.
            inTddDef = true;
            String datasetExpr = (String) node.jjtGetChild(1).jjtAccept(this, data);
            inTddDef = false;
            emitDataset((String) node.getProperty("datasetName"),
                        ((LType) node.getProperty("datasetType")).getName(),
                        datasetExpr);
        } catch (PropertyAccessException e) {
        }
        return data;
    }

    /**
     * Acceptor method for ASTTDD_DatasetDomain node.
     *
     * @param node ASTTDD_DatasetDomain node
     * @param data not used yet
     */
    public Object visit(ASTTDD_DatasetDomain node, Object data) {
        inTddDef = true;
        // Only the last child is printed, and it names a domain of the current dataset.
        String buf = (String) node.jjtGetChild(node.jjtGetNumChildren() - 1).jjtAccept(this, data);
        inTddDef = false;
        /* buf represent a domain within the current dataset */
        emitDomain(buf);
        return data;
    }

    /**
     * Acceptor method for ASTTDD_DatasetExpression node.
     *
     * @param node ASTTDD_DatasetExpression node
     * @param data not used yet
     */
    public Object visit(ASTTDD_DatasetExpression node, Object data) {
        // Operands are joined as in "A + B".
        String buf = join(node, 0, " + ");
        return buf;
    }

    /**
     * Acceptor method for ASTTDD_DatasetLiteral node.
     *
     * @param node ASTTDD_DatasetLiteral node
     * @param data not used yet
     */
    public Object visit(ASTTDD_DatasetLiteral node, Object data) {
        // A literal prints as "{ 1, 2 }".
        String buf = "{ " + join(node, 0, ", ") + " }";
        return buf;    
    }

    /**
     * Acceptor method for ASTTDD_DatasetMember node; bounds are joined with " .. ".
     *
     * @param node ASTTDD_DatasetMember node
     * @param data not used yet
     */
    public Object visit(ASTTDD_DatasetMember node, Object data) {
        // A range member prints as "1 .. 10"; a single bound prints alone.
        return join(node, 0, " .. ");
    }

    /**
     * Acceptor method for ASTTDD_DatasetSingleton node. A name is turned into
     * a link to the dataset or constant it refers to.
     *
     * @param node ASTTDD_DatasetSingleton node
     * @param data not used yet
     */
    public Object visit(ASTTDD_DatasetSingleton node, Object data) {
        String buf = null; 

        try {
            SimpleNode child = (SimpleNode) node.jjtGetChild(0);
            // A singleton that is not a name is printed by its own visitor.
            if (!(child instanceof ASTName)) 
                buf = (String) child.jjtAccept(this, data);
            else {
                String name = child.getName();
                /* check whether the type of this name is a dataset or a constant */
                String nameKind = (String) child.getProperty("astNameKind"); 
                String enclosingConstruct= (String) child.getProperty("enclosingConstructName"); 
                // A dataset name links to the dataset under its own name; any other kind is linked
                // as a constant in a TDD-CSTS section. A name without them (an enumerator) is
                // written as it is.
                if (nameKind.equals("TDDDataset")) {
                    if (enclosingConstruct.equals(moduleName)) 
                        buf = makeLocalLink(name, name);
                    else
                        buf = makeTDDExternalLink(enclosingConstruct, name, name);
                } else {
                    if (enclosingConstruct.equals(moduleName))
                        buf = makeLocalLink(moduleName, "TDD-CSTS", name);
                    else
                        buf = makeTDDExternalLink(enclosingConstruct, enclosingConstruct + "TDD-CSTS", name);
                }
                
            }
        } catch (PropertyAccessException e) {
            buf = ((SimpleNode) node.jjtGetChild(0)).getName();
        }
        return buf;
    }

    /**
     * Acceptor method for ASTTDD_Declaration node.
     *
     * @param node ASTTDD_Declaration node
     * @param data not used yet
     */
    public Object visit(ASTTDD_Declaration node, Object data) {
        String buf = "";

        buf = buf + join(node, 0, "");
        
        return buf;    
    }

    /**
     * Acceptor method for ASTTDD_FactoryCall node.
     *
     * @param node ASTTDD_FactoryCall node
     * @param data not used yet
     */
    public Object visit(ASTTDD_FactoryCall node, Object data) {
        String buf = null;

        try {
            // The children are the arguments, giving e.g. "f ( 1, 2 )" with f as a link. A
            // missing property leaves the result null.
            String name = node.getName();
            String cname = (String) node.getProperty("enclosingConstructName");
            if (cname.equals(moduleName)) {
                buf = makeLocalLink(name, name);
            } else {
                buf = makeTDDExternalLink(cname, name, name);
            }
            
            buf = buf + " ( ";
            buf = buf + join(node, 0, ", ");
            buf = buf + " )";
        } catch (PropertyAccessException e) {
        }
        
        return buf;    
    }

    /**
     * Acceptor method for ASTTDD_FactoryDefinition node.
     *
     * @param node ASTTDD_FactoryDefinition node
     * @param data not used yet
     */
    public Object visit(ASTTDD_FactoryDefinition node, Object data) {
        LCallable scope = (TDDFactory) node.getScope();
        String operationName = scope.getName();
        String returnType = scope.getReturnType().getName();
        LParameter[] params = scope.getParameters();

        beginFactoryTemplate(operationName);

        emitMethodEntity(operationName, scope);

        emitResultType(returnType);

        // An empty parameter list gets one empty entry, as for behaviors; factories have no
        // ellipsis entry. The body is emitted as its source text.
        if (params.length != 0) {
            for (int i = 0; i < params.length; i++)
                emitParam(params[i].getType().getName(), 
                          params[i].getName());
        } else {
            emitParam("", "");
        }
        
        /* process method body */
        emitCode(node.getSourceText());
        endFactoryTemplate();
        
        return data;
    }

    /**
     * Acceptor method for ASTTDD_FieldDeclaration node.
     *
     * @param node ASTTDD_FieldDeclaration node
     * @param data not used yet
     */
    public Object visit(ASTTDD_FieldDeclaration node, Object data) {
        try {
            /* it is used to get the scope and the type */
            LExpression[] fields = (LExpression[]) node.getProperty("fields");
            inTddDef = true;
            for (int i = 0; i < fields.length; i++) {
                emitConstant(fields[i].getType().getName(), 
                             fields[i].getName(), 
                             (String) (node.jjtGetChild(2 * i + 2)).jjtAccept(this, data));
            }
            inTddDef = false;
        } catch (PropertyAccessException e) {
        }
        
        return data;
    }

    /**
     * Acceptor method for ASTTDD_ImportDeclaration node.
     *
     * @param node ASTTDD_ImportDeclaration node
     * @param data not used yet
     */
    public Object visit(ASTTDD_ImportDeclaration node, Object data) {
        return data;
    }
        
    /**
     * Acceptor method for ASTTDD_TestDirective node. Anonymous directives
     * get a generated name; named directives keep theirs. */
    public Object visit(ASTTDD_TestDirective node, Object data) {

        String name = node.getName();
        // Anonymous directives are numbered from 0 per visitor instance: "directive_0", then
        // "directive_1", and so on.
        if (name == null)
            name = "directive_" + (anonDirectiveIndex++);

        beginDirectiveTemplate(name);

        int i;

        // Every child but the last is visited normally, then the source text is emitted. The node
        // needs at least one child.
        for (i = 0; i < node.jjtGetNumChildren() - 1; i++) {
            node.jjtGetChild(i).jjtAccept(this, data);
        }
        
        emitCode(node.getSourceText());

        /* process the last child */
        inTddDef = true;
        // The last child is visited with inTddDef set, so test-function calls in it are emitted
        // and their names become links.
        node.jjtGetChild(node.jjtGetNumChildren()-1).jjtAccept(this, data);
        inTddDef = false;
        
        endDirectiveTemplate();

        return data;

    }

    /**
     * Acceptor method for ASTTDD_UseDeclaration node.
     *
     * @param node ASTTDD_UseDeclaration node
     * @param data not used yet
     */
    public Object visit(ASTTDD_UseDeclaration node, Object data) {
        emitUseClass(node.getName());
        return data;
    }
        
    /**
     * Acceptor method for ASTTranslationUnit node.
     * This method should never be called!
     *
     * @param node ASTTranslationUnit node
     * @param data not used yet
     */
    public Object visit(ASTTranslationUnit node, Object data) {
        // The ADL form of the translation unit, ASTADL_TranslationUnit, is the one this visitor
        // handles.
        throw new Error("Should not be visited!");
    }

    /** From C parser */
    /**
     * Acceptor method for ASTTypeName node.
     *
     * @param node ASTTypeName node
     * @param data not used yet
     */
     
    public Object visit(ASTTypeName node, Object data) {

        // The type as declared ("int*"), as one atom in an assertion.
        return inAssertion ? atom(node.getName()) : node.getName();
    }

    /**
     * Acceptor method for ASTTypeQualifier node.
     *
     * @param node ASTTypeQualifier node
     * @param data not used yet
     */
    public Object visit(ASTTypeQualifier node, Object data) {
        return node.getName();
    }

    /**
     * Acceptor method for ASTUnaryOperatorExpression node.
     *
     * @param node ASTUnaryOperatorExpression node
     * @param data not used yet
     */
    public Object visit(ASTUnaryOperatorExpression node, Object data) {
        String buf = "";

        try {
            String op = (String) node.getProperty("operator");
            // The operator is quoted inside an assertion, with the operand right after it.
            buf = buf + quoteIfRequired(op);
            buf = buf + node.jjtGetChild(0).jjtAccept(this, data);

        } catch (PropertyAccessException e) {
        }
        
        return buf;    
    }

    /**
     * Acceptor method for ASTUnaryPlusMinusConstant node.
     *
     * @param node ASTUnaryPlusMinusConstant node
     * @param data not used yet
     */
    public Object visit(ASTUnaryPlusMinusConstant node, Object data) {
        String buf = "";
        try {
            String op = (String) node.getProperty("operator");
            // The sign is never quoted, e.g. "-1".
            buf = buf + op;
            buf = buf + node.jjtGetChild(0).jjtAccept(this, data);
        } catch (PropertyAccessException e) {
        }
        
        return buf;    
    }

    /**
     * Acceptor method for ASTWhileStatement node.
     *
     * @param node ASTWhileStatement node
     * @param data not used yet
     */
    public Object visit(ASTWhileStatement node, Object data) {
        return node.childrenAccept(this, data);
    }
    /**
     * Default acceptor method (called by a routine that an acceptor method in this
     * visitor is not defined).
     *
     * @param node SimpleNode node
     * @param data not used yet
     */
    public Object visit(SimpleNode node, Object data) {
        // The fallback reports the node and still visits its children, so output from deeper nodes
        // is not lost.
        System.out.println(node + ": acceptor not unimplemented in subclass?");
        node.childrenAccept(this, data);
        return data;
    }
    /* end from C parser */
}
