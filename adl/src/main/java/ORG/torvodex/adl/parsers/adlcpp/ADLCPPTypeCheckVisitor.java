/*
 * Type-checks a parsed ADL/C++ syntax tree and reports each mismatch through errorMessage, which
 * clears the shared typecheckOK flag that ASTTranslationUnit returns. Each visit of an expression
 * node visits its children first, then reads their types and sets its own. A scoped construct
 * saves stm's current scope, switches to its own scope for its children, and restores the saved
 * one afterwards. Helper fields carry context between visits: behaviour classifications feed
 * normal and abnormal expressions, postfix expressions feed member suffixes and identifiers, and
 * identifiers feed unary &. A constant 0 placed where a pointer is expected is retyped as a null
 * pointer of that type.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import static ORG.torvodex.adl.parsers.adlcpp.SimpleNode.sbf;
import static ORG.torvodex.adl.parsers.adlcpp.SimpleNode.stm;

import ORG.torvodex.adl.nlengine.NLEngine;
import ORG.torvodex.adl.parsers.CycleDetector;
import ORG.torvodex.adl.parsers.CycleException;
import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.ADLClass;
import ORG.torvodex.adl.symboltable.ADLInline;
import ORG.torvodex.adl.symboltable.ADLMethod;
import ORG.torvodex.adl.symboltable.LArray;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LCallableAssignComparator;
import ORG.torvodex.adl.symboltable.LCallableEqualsComparator;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LConstructedType;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LMethod;
import ORG.torvodex.adl.symboltable.LPointer;
import ORG.torvodex.adl.symboltable.LPointerToFieldMember;
import ORG.torvodex.adl.symboltable.LPointerToFunctionMember;
import ORG.torvodex.adl.symboltable.LReference;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.LVariable;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.Symbol;
import ORG.torvodex.adl.symboltable.SymbolSelector;
import ORG.torvodex.adl.symboltable.TDDClass;
import ORG.torvodex.adl.symboltable.TDDDataset;
import ORG.torvodex.adl.symboltable.TDDFactory;
import ORG.torvodex.adl.symboltable.c.CEnum;
import ORG.torvodex.adl.symboltable.c.CFunctionType;
import ORG.torvodex.adl.symboltable.c.CModifier;
import ORG.torvodex.adl.symboltable.c.CPPBuiltinType;
import ORG.torvodex.adl.symboltable.c.CType;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Overrides visit for each node kind it checks; node kinds with no override here use the
 * ADLCPPGenericVisitor behaviour.
 */
public class ADLCPPTypeCheckVisitor extends ADLCPPGenericVisitor {

  /**
   * Assigned by the constructor; because the field is static, all instances share a single value.
   */
  private static String fileName = null;

  /**
   * Static so that the static errorMessage can clear it. The constructor resets it to true, and
   * the result of ASTTranslationUnit reflects it.
   */
  private static boolean typecheckOK = true;

  // Helpers for ASTIdExpr
  private static boolean idIsNotStaticField;

  /**
   * Together with idIsNotStaticField, this records the class of the last qualified identifier that
   * named a non-static field. A following unary & then builds a pointer-to-field-member type
   * instead of a plain pointer. A member lookup through . or -> sets it to null.
   */
  private static LConstructedType idExprParentClass;

  // TestDirective Helper
  private static boolean inTestDirective = false;

  // Helpers for binary expressions
  private LType boolType = (LType) stm.getSymbol("bool");

  /**
   * Both builtin types are fetched from stm when the visitor is built. boolType is the default for
   * both behaviour-expression kinds and the type of a multi-assertion group. An array index must
   * be assignable to intType.
   */
  private LType intType = (LType) stm.getSymbol("int");

  // Helpers for Checking Binding
  private boolean checkingBinding = false;

  /**
   * Holds the pending bindings of the ADLBinding being checked. Each one found by an identifier in
   * the initializer is removed, so any entry left after the visit was never initialized. The field
   * is null outside a binding.
   */
  private Vector bindingsToCheck = null;

  // Helpers for tddDecls and ref to variable declarations in
  // BoolExprs.
  private static final boolean debug_tdd = false;

  /**
   * True only while a factory definition is visited, so that return statements are checked against
   * currentFactoryType.
   */
  private boolean inFactoryDefinitionScope = false;

  /**
   * Set at the start of each factory definition and not cleared afterwards.
   */
  private LType currentFactoryType;

  /**
   * Collects dataset-to-dataset dependencies across all datasets this visitor checks. Adding an
   * edge that closes a cycle throws CycleException.
   */
  private CycleDetector cycleDetect = new CycleDetector();

  // TDDDatasetDecl Helper
  private String currentDatasetName = null;

  // ADLMethod/ADLInline Helpers
  private LType adlMethodReturnType = null;

  /**
   * Types given to ASTNormalExpr and ASTAbnormalExpr nodes. Each behaviour declaration resets them
   * to bool, and a behaviour classification overwrites them, so the classification must be visited
   * before the expressions that read them.
   */
  private LType NormalExprType = boolType, AbNormalExprType = boolType;

  /**
   * Set on entering an ADL class and kept afterwards. It is used by this, by calls named after the
   * class, and by the tested-class-member marking in ASTPrimaryExpr.
   */
  private ADLClass currentADLClass = null;

  // ID expr Helper
  private boolean localIDLookup = false;  // set by DotAccessSuffix and RefAccessSuffix

  // TDDClassDecl Helper
  private boolean nld_required;

  // Postfix Helper
  private Scope postfixContextScope; // setted in PostfixExpr and used by

  // DotAccessSuffix and RefAccessSuffix

  // Visited ADL Method
  private ADLMethod _visitedADLMethod = null;

  // Informal semantics Helper
  private NLEngine nlengine;

  /**
   * Resets the shared success flag and points stm back at the unit scope, so each check starts at
   * top level regardless of what an earlier visitor left behind.
   */
  public ADLCPPTypeCheckVisitor( String fileName, boolean nld_required ) {
    typecheckOK = true;
    stm.setCurrentScope( stm.getUnitScope() );
    this.fileName = fileName;
    this.nld_required = nld_required;
  }

  // -------- LEAF DEFINITIONS ---------------------
  private void decorateASTName( SimpleNode idNode, Symbol name ) {
    // decorate idNode with properties indicating that name is :
    // a tdd Factory
    // a dataset
    // a static class member.
    if ( name instanceof TDDFactory || name instanceof TDDDataset
        || ( name instanceof LVariable && name.getEnclosingConstruct() instanceof TDDClass ) ) {
      // Factories, datasets and TDD class fields are cast to TDDClass for their enclosing
      // construct. A PropertyAccessException from setProperty is ignored, which leaves the node
      // without that property.
      try {
        TDDClass enclosingClass = (TDDClass) name.getEnclosingConstruct();
        if ( enclosingClass != null ) {
          idNode.setProperty( "enclosingConstructName", enclosingClass.getName() );
        }
      } catch ( PropertyAccessException e ) {
      }
    }
    // Any variable whose modifier is static is flagged, whatever construct encloses it.
    if ( name instanceof LVariable ) {
      if ( ( (CModifier) ( (LVariable) name ).getModifier() ).isStatic() ) {
        try {
          idNode.setProperty( "isStatic", Boolean.TRUE );
        } catch ( PropertyAccessException e ) {
        }
      }
    }
    
  }

  /**
   * Marks the whole check failed before delegating to the node. If the node's errorMessage throws,
   * the message is printed and the exception propagates, ending the traversal; otherwise checking
   * continues with the next step.
   */
  public static void errorMessage( SimpleNode node, String errMsg ) throws ParseException {
    typecheckOK = false;
    try {
      node.errorMessage( errMsg );
    } catch ( ParseException e ) {
      System.out.println( e.getMessage() );
      throw e;
    }
    return;
  }

  /**
   * Folds the types of children first to end, inclusive, from left to right. For example, children
   * of types int, long and double give synthesis(synthesis(int, long), double). A null step throws
   * a ParseException naming the failing pair, which callers wrap in an error message. If end
   * equals first, the first child's type is returned unchanged.
   */
  private LType getChildrenTypesSynthesis( SimpleNode node, int first, int end ) throws ParseException {
    LType type1 = ( (Typed) node.jjtGetChild( first ) ).getType();

    for ( int i = first + 1; i < end + 1; i++ ) {
      LType type2 = ( (Typed) node.jjtGetChild( i ) ).getType();
      LType prev = type1;

      type1 = synthetizeTypes( type1, type2 );
      if ( type1 == null ) { throw new ParseException( "Types " + prev + " and " + type2 + " are not compatible" ); }
    }
    return type1;
  }
  /**
   * A null on either side is never assignable. References are peeled from the right side only, so
   * a value of type int& is checked as int while a reference on the left is kept.
   */
  private static boolean isAssignable(LType lType, LType rType) {
    if (rType == null || lType == null)
      return false;
    while (rType instanceof LReference)
      rType = ((LReference) rType).getReferenced();
    return lType.assignable(rType);
  }

  /**
   * C++ converts any arithmetic value, an enum's too, to an arithmetic type: char d = x + 1.
   */
  private static boolean isConverted(LType lType, LType rType) {
    // Falls back to asking whether the left accepts the generic arithT when the right is
    // arithmetic. For example, char d = i with i an int is accepted if char accepts arithT, even
    // when char does not accept int directly.
    return isAssignable(lType, rType) || isArithmetic(rType) && isAssignable(lType, CPPBuiltinType.arithT);
  }

  /**
   * References are peeled and the type is resolved through getRealType before testing. Non-void
   * builtins and enums count as arithmetic; a null type does not.
   */
  private static boolean isArithmetic(LType t) {
    while (t instanceof LReference)
      t = ((LReference) t).getReferenced();
    t = t == null ? null : t.getRealType();
    return t instanceof CPPBuiltinType && !t.isVoid() || t instanceof CEnum;
  }

  /**
   * Enables natural-language description support after construction. Scopes and NLDScope
   * properties are then recorded on nodes, and the engine is passed to any parse unit that a
   * super-semantics lookup loads.
   */
  public void setNLDrequired( NLEngine nlengine ) {
    this.nld_required = true;
    this.nlengine = nlengine;
  }

  /**
   * True when cmp asks for no arguments and class name declares no constructor at all, so that
   * its implicit default one is called.
   */
  private static boolean isImplicitDefault( String name, LCallableAssignComparator cmp, Scope scope ) {
    // The parameter text "()" identifies a request with no arguments. A null result from
    // getConstructor with this selector is taken to mean the class declares no constructor.
    return cmp.getParameterTypes().equals( "()" )
        && stm.getConstructor( name, new SymbolSelector( 0L ), null, scope ) == null;
  }

  /** Whether n is the constant 0. */
  private static boolean isZero( Node n ) {
    // The constant's value is compared as text against "0".
    return n instanceof ASTConstant && ( (ASTConstant) n ).getConstantValue().equals( "0" );
  }

  /**
   * The constant 0 beside a pointer, or given to one, is a null pointer of the pointer's type, so
   * that its temporary is declared as that pointer.
   */
  private static void nullPointer( Node zero, Node other ) {
    // Reads the other operand's type, so both operands must already have been visited.
    nullPointer( zero, ( (Typed) other ).getType() );
  }

  /**
   * References are peeled so that a 0 given to a T*& still becomes a T*. Nodes other than a zero
   * constant are left unchanged.
   */
  private static void nullPointer( Node zero, LType type ) {
    while ( type instanceof LReference )
      type = ( (LReference) type ).getReferenced();
    if ( isZero( zero ) && CType.isPointer( type ) ) {
      ( (ASTConstant) zero ).setType( type );
    }
  }

  /**
   * Each constant 0 of a dataset literal of a pointer type is a null pointer constant, cast to
   * that type where it is added.
   */
  private static void nullMembers( Node n, LType type ) {
    // Uses zeroT rather than the pointer type itself. Recursion descends only through dataset
    // expression, literal, member and singleton nodes, so a 0 nested inside any other expression
    // is left alone. Callers run this before the literal is visited.
    if ( isZero( n ) && CType.isPointer( type ) )
      ( (ASTConstant) n ).setType( CPPBuiltinType.zeroT );
    for ( int i = 0; ( n instanceof ASTTDDDatasetExpr || n instanceof ASTTDDDatasetLiteral
        || n instanceof ASTTDDDatasetMember || n instanceof ASTTDDDatasetSingleton ) && i < n.jjtGetNumChildren(); i++ )
      nullMembers( n.jjtGetChild( i ), type );
  }

  /**
   * A call found for no other argument types takes each constant 0 as a null pointer of its
   * parameter's type, and converts each other arithmetic argument.
   */
  private static LCallable nullArguments( LCallable sym, String name, Node args, Scope scope, boolean explicitCall ) {
    // A symbol already found is returned untouched, so this is only a second, looser lookup. For
    // example, f(0, x) with x an int builds the comparator (zeroT, arithT); if that finds f(int*,
    // int), the 0 argument is retyped as int*.
    if ( sym != null ) { return sym; }
    LCallableAssignComparator cmp = new LCallableAssignComparator();
    for ( int i = 0; i < args.jjtGetNumChildren(); i++ ) {
      Node arg = args.jjtGetChild( i );
      LType type = ( (Typed) arg ).getType();
      cmp.addParameterType( isZero( arg ) ? CPPBuiltinType.zeroT : isArithmetic( type ) ? CPPBuiltinType.arithT : type );
    }
    sym = stm.getMethod( name, cmp, null, scope, explicitCall );
    // Each parameter of the found callable is paired with the argument at the same index.
    for ( int i = 0; sym != null && i < sym.getParameters().length; i++ ) {
      nullPointer( args.jjtGetChild( i ), sym.getParameters()[i].getType() );
    }
    return sym;
  }

  /**
   * A null on either side yields null, which callers report as incompatible. Only t2 is stripped
   * of references. A builtin on either side receives the synthesis call; otherwise t1 does.
   */
  private static LType synthetizeTypes( LType t1, LType t2 ) {
    if ( t1 == null || t2 == null ) return null;
    while ( t2 instanceof LReference ) {
      t2 = ( (LReference) t2 ).getReferenced();
    }
    if ( t1 instanceof CPPBuiltinType ) {
      return t1.synthesisType( t2 );
    } else if ( t2 instanceof CPPBuiltinType ) {
      return t2.synthesisType( t1 );
    } else {
      return t1.synthesisType( t2 );
    }
  }

  // -------- ADL DEFINITIONS ----------------------
  public Object visit( ASTADLAssGrp node, Object data ) throws ParseException {
    data = node.childrenAccept( this, data );
    Node child;
    LType type = null;
    int numChild = node.jjtGetNumChildren();

    // Counts typed children. When the group has only one typed child, it takes that child's type.
    // From the second typed child on, each one must convert to bool, and the group becomes bool.
    // The first child is not checked against bool, so a group holding only an int stays int.
    int nebSet = 0;
    for ( int i = 0; i < numChild; i++ ) {
      child = node.jjtGetChild( i );
      if ( child instanceof Typed ) {
        LType childType = ( (Typed) child ).getType();
        if ( nebSet == 0 ) {
          type = childType;
          nebSet++;
        } else {
          if ( !CPPBuiltinType.convertibleToBool( childType ) ) {
            errorMessage( node, " Error : Assertions must be boolean in multiple-assertions group" );
          }
          nebSet++;
          type = boolType;
        }
      }
    }
    if ( type != null ) {
      node.setType( type );
    }
    return data;
  }

  public Object visit( ASTADLAssertion node, Object data ) throws ParseException {
    // The scope is recorded only for natural-language descriptions; type checking itself needs no
    // scope change here.
    if ( nld_required ) {
      node.setScope( stm.getCurrentScope() );
    }

    data = node.childrenAccept( this, data );

    return data;
  }

  public Object visit( ASTADLBhvClassification node, Object data ) throws ParseException {
    int numChildren = node.jjtGetNumChildren();
    data = node.childrenAccept( this, data );
    // With one child, normal and abnormal expressions share its type. With two children,
    // getFirstChildKind tells which child describes the normal case. Any other child count keeps
    // the types already set.
    if ( numChildren == 1 ) {
      NormalExprType = ( (Typed) node.jjtGetChild( 0 ) ).getType();
      AbNormalExprType = NormalExprType;
    } else if ( numChildren == 2 ) {
      if ( node.getFirstChildKind().equals( "NORMAL" ) ) {
        NormalExprType = ( (Typed) node.jjtGetChild( 0 ) ).getType();
        AbNormalExprType = ( (Typed) node.jjtGetChild( 1 ) ).getType();
      } else {
        NormalExprType = ( (Typed) node.jjtGetChild( 1 ) ).getType();
        AbNormalExprType = ( (Typed) node.jjtGetChild( 0 ) ).getType();
      }
    }


    if ( nld_required ) {
      node.setScope( stm.getCurrentScope() );
    }
    return data;

  }

  public Object visit( ASTADLBhvDecl node, Object data ) throws ParseException {
    // scope set up: We have to point to the  ADLMethod data structure
    _visitedADLMethod = node.getADLMethod();
    Scope currentScope = stm.getCurrentScope();
    LCallable method = _visitedADLMethod;
    if ( method != null ) {
      stm.setCurrentScope( method );
    }
    this.adlMethodReturnType = method != null ? method.getReturnType() : null;
    NormalExprType = boolType;
    AbNormalExprType = boolType;
    data = node.childrenAccept( this, data );
    // The scope and the visited method are restored even when the method was null, but
    // adlMethodReturnType keeps its value after this visit.
    stm.setCurrentScope( currentScope );
    _visitedADLMethod = null;
    return data;
  }

  public Object visit( ASTADLBinding node, Object data ) throws ParseException {
    int numChild = node.jjtGetNumChildren();

    // Only the last child, the initializer, is visited. While checkingBinding is on, ASTIdExpr
    // removes each pending binding it meets, so an entry still listed afterwards was never
    // referenced, and the first such entry is reported.
    checkingBinding = true;
    bindingsToCheck = node.getBindings();
    node.jjtGetChild( numChild - 1 ).jjtAccept( this, data );

    checkingBinding = false;
    if ( bindingsToCheck != null && bindingsToCheck.size() != 0 ) {
      errorMessage( node, "Illegal binding definition: declared binding "
          + ( (LExpression) bindingsToCheck.elementAt( 0 ) ).getName() + " not initialized" );
    }
    bindingsToCheck = null;
    // When the binding declares an initialized expression, a 0 initializer first becomes a null
    // pointer of that type, then conversion is checked with isConverted.
    if ( node.getInitialized() != null ) {
      LType decType = node.getInitialized().getType();
      nullPointer( node.jjtGetChild( numChild - 1 ), decType );
      LType initType = ( (Typed) node.jjtGetChild( numChild - 1 ) ).getType();
      if ( !isConverted(decType, initType) ) {
        errorMessage( node, "Type mismatch in binding definition: can't convert " + initType + " to "
            + decType );
      }
    }
    return data;
  }

  public Object visit( ASTADLClass node, Object data ) throws ParseException {
    Scope currentScope = stm.getCurrentScope();
    // A node without an ADL class scope is skipped entirely, children included.
    Scope adlclass = node.getScope();
    if ( adlclass == null || !( adlclass instanceof ADLClass ) ) { return data; }
    stm.setCurrentScope( adlclass ); // current scope should be a translation unit reached
    // when entering here
    currentADLClass = (ADLClass) adlclass;
    data = node.childrenAccept( this, data );
    stm.setCurrentScope( currentScope );
    return data;
  }

  public Object visit( ASTADLDomain node, Object data ) throws ParseException {
    boolean ok = true;

    // Only the second child, the domain expression, is visited; the named parameter comes from the
    // node. Without a parameter the expression is still typed but the compatibility check is
    // skipped. Compatibility here means that synthetizeTypes finds a common type, not that the
    // value is assignable.
    LExpression variable = node.getNamedParam();
    if ( variable == null ) {
      ok = false;
      errorMessage( node, "Illegal ADL domain expression" );
    }
    node.jjtGetChild( 1 ).jjtAccept( this, data );// ADLexpr is a child.
    LType rhstype = ( (Typed) node.jjtGetChild( 1 ) ).getType();

    if ( ok ) {
      if ( synthetizeTypes( variable.getType(), rhstype ) == null ) {
        errorMessage( node, "Type mismatch in ADL domain definition: types " + variable.getType()
            + " and " + rhstype + " are not compatible" );
      }
    }
    return data;
  }

  public Object visit( ASTADLEpilog node, Object data ) throws ParseException {
    data = node.childrenAccept( this, data );
    return data;
  }

  public Object visit( ASTADLIfStmt node, Object data ) throws ParseException {
    data = node.childrenAccept( this, data );
    LType retType = null;
    boolean ok = true;
    int numChildren = node.jjtGetNumChildren();
    // Child 0 is the condition, and children 1 to the last are the branches, whose types are
    // folded into one result. For example, branches of types int and long give their synthesis. On
    // a mismatch or a non-bool condition, the node is left untyped.
    LType type = ( (Typed) node.jjtGetChild( 0 ) ).getType();
    if ( !CPPBuiltinType.convertibleToBool( type ) ) {
      errorMessage( node, "Illegal use of ADL If statement: can not convert " + type + " to bool." );
      ok = false;
    }
    retType = ( (Typed) node.jjtGetChild( 1 ) ).getType();
    if ( ok ) {
      try {
        retType = getChildrenTypesSynthesis( node, 1, numChildren - 1 );
      } catch ( ParseException e ) {
        errorMessage( node, "Type mismatch in ADL If statement: " + e.getMessage() );
        ok = false;
      }
    }
    if ( ok ) {
      node.setType( retType );
    }
    if ( nld_required ) {
      node.setScope( stm.getCurrentScope() );
    }
    return data;
  }

  public Object visit( ASTADLImplExpr node, Object data ) throws ParseException {
    data = node.childrenAccept( this, data );
    // Both operands of the node's operator must convert to bool; the node's own type is not set
    // here.
    LType type0 = ( (Typed) node.jjtGetChild( 0 ) ).getType();
    LType type1 = ( (Typed) node.jjtGetChild( 1 ) ).getType();
    if ( !CPPBuiltinType.convertibleToBool( type0 ) || !CPPBuiltinType.convertibleToBool( type1 ) ) {
      errorMessage( node, "Illegal use of " + node.getOp() + ": expression type " + "can not be converted to bool" );
    }
    return data;
  }

  public Object visit( ASTADLInhSemantics node, Object data ) throws ParseException {
    // This visit is valid only inside ASTADLBhvDecl, since it reads _visitedADLMethod. It searches
    // the ADL superclasses breadth first, one level at a time, for semantics matching the visited
    // method's operation. For constructor semantics the match is looked up under the superclass's
    // own name. The search ends at the first match or when a level yields no parent names.
    boolean isCtor = _visitedADLMethod.isConstructorSemantics();
    Vector superClasses = new Vector();
    ADLClass adlClass = null;
    ADLMethod parentMeth = null;
    superClasses.addElement( node.getSuperClassName() );
    while ( parentMeth == null && superClasses.size() > 0 ) {
      // perform a breadth first analisys
      Vector supers = new Vector();
      for ( Enumeration e = superClasses.elements(); e.hasMoreElements(); ) {
        String superCl = (String) e.nextElement();
        adlClass = stm.getADLClass( superCl, null );
        if ( adlClass == null ) {
          // try to resolve it inserting the relative tu in symbol table.

          String fname = stm.getFileNameForADLClass( superCl );
          // A class missing from the symbol table is loaded by parsing the file registered for it,
          // and the lookup is then retried. A class that is still missing is skipped without an
          // error.
          if ( fname != null ) {
            ParseUnit pu = ParseUnit.getParseUnit( fname, nlengine );
            if ( pu != null ) {
              pu.pureParse();
            }
          }
          adlClass = stm.getADLClass( superCl, null );
        }
        if ( adlClass == null ) {

          continue;
        }
        supers.addElement( adlClass );
        parentMeth = (ADLMethod) stm.getADLMethod( isCtor? adlClass.getName() : _visitedADLMethod.getName(),
            _visitedADLMethod.getOperationComparator(), adlClass, true );

        // break leaves only the inner loop; the while condition then ends the search because
        // parentMeth is set.
        if ( parentMeth != null ) {
          break;
        }
      }
      // Builds the next level from the parents of every class found on this level.
      superClasses = new Vector();
      for ( int i = 0; i < supers.size(); i++ ) {
        ADLClass sup = (ADLClass) supers.elementAt( i );
        String[] parents = sup.getSuperClassNames();
        for ( int j = 0; j < parents.length; j++ ) {
          superClasses.addElement( parents[j] );
        }
      }
    }
    if ( parentMeth == null ) {
      errorMessage( node, "Super.semantics cannot be used: no semantics defined for "
          + _visitedADLMethod.getSignature() + " in adl super class " + node.getSuperClassName() );

    }
    // For a constructor, the defining ADL class is recorded on the node. adlClass still names that
    // class because the loop stopped right after the match.
    if ( isCtor && parentMeth != null ) {
      try {
        node.setProperty( "definingADLClass", adlClass.getName() );
      } catch ( PropertyAccessException e ) {
      }
    }
    return data;
  }

  public Object visit( ASTADLInlineDecl node, Object data ) throws ParseException {
    // Children are visited inside the inline's own scope. The last child is the assertion group,
    // whose type must be assignable to the inline's return type.
    LCallable sym = node.getADLInline();
    Scope currentScope = stm.getCurrentScope();
    int numChild = node.jjtGetNumChildren();
    stm.setCurrentScope( sym );
    node.childrenAccept( this, data );
    LType retType = sym.getReturnType();
    LType typeGrp = ( (Typed) node.jjtGetChild( numChild - 1 ) ).getType();
    if ( retType == null || !isAssignable(retType, typeGrp) ) {
      errorMessage( node, "Illegal adl Inline definition: return type of inline"
          + ( sym != null ? sym.getName() : "" ) + " and related " + "assertion group type " + typeGrp
          + " does not match" );
    }
    stm.setCurrentScope( currentScope );
    return data;
  }

  public Object visit( ASTADLProlog node, Object data ) throws ParseException {
    data = node.childrenAccept( this, data );
    return data;
  }

  public Object visit( ASTADLQuantifiedAssertion node, Object data ) throws ParseException {

    Scope currentScope = stm.getCurrentScope();
    // Quantified variables are resolved in the assertion's own scope when the node has one.
    Scope ass = node.getScope();
    if ( ass != null ) {
      stm.setCurrentScope( ass ); // set the assertion scope.
    }
    data = node.childrenAccept( this, data );
    stm.setCurrentScope( currentScope );
    return data;
  }

  public Object visit( ASTADLSuperClass node, Object data ) throws ParseException {
    // Every listed superclass must already be an ADL class in the symbol table; no file loading is
    // tried here, unlike in ASTADLInhSemantics.
    Vector superClasses = node.getSuperClasses();
    for ( Enumeration e = superClasses.elements(); e.hasMoreElements(); ) {
      LClass superCl = (LClass) e.nextElement();
      ADLClass adlc = stm.getADLClass( superCl.getName(), null );
      // there is no return type synthesis: should be ok.
      if ( adlc == null ) {
        errorMessage( node, "cannot find adl class " + superCl.getName()
            + ": adl superclass of tested class must be reachable!" );
      }
    }
    return data;
  }

  public Object visit( ASTADLTryStmt node, Object data ) throws ParseException {
    // Child 0, the tried group, is visited in the current scope. Catch block i is child 2*i+2 and
    // is visited in catchScopes[i]; for example, with two catches, children 2 and 4 use scopes 0
    // and 1. Children at odd indexes are not visited, and without the catchBlockScopes property no
    // catch block is visited.
    Node firstChild = node.jjtGetChild( 0 );
    firstChild.jjtAccept( this, data );
    Scope scope = stm.getCurrentScope();
    try {
      // each catch block is visited within its own scope
      Scope[] catchScopes = (Scope[]) node.getProperty( "catchBlockScopes" );
      for ( int i = 0; i < catchScopes.length; i++ ) {
        stm.setCurrentScope( catchScopes[i] );
        Node blockChild = node.jjtGetChild( 2 * i + 2 );
        blockChild.jjtAccept( this, data );
        stm.setCurrentScope( scope );
      }
    } catch ( PropertyAccessException imposs ) {

    }
    // TODO: review typecheck conditions for catch block
    boolean ok = true;
    int numChild = node.jjtGetNumChildren();

    // Each later assertion-group child must be assignable to the tried group's type, and the loop
    // stops at the first failure.
    LType typeToBeCaught = ( (ASTADLAssGrp) node.jjtGetChild( 0 ) ).getType();
    for ( int i = 1; i < numChild && ok; i++ ) {
      if ( node.jjtGetChild( i ) instanceof ASTADLAssGrp ) {
        if ( typeToBeCaught == null
            || !isAssignable( typeToBeCaught, ( (ASTADLAssGrp) node.jjtGetChild( i ) ).getType() ) ) {
          errorMessage( node, "Illegal adl try statement: Can not convert "
              + ( (ASTADLAssGrp) node.jjtGetChild( i ) ).getType() + " to " + typeToBeCaught );
          ok = false;
        }
      }
    }
    return data;
  }

  public Object visit( ASTAbnormalExpr node, Object data ) throws ParseException {
    // The type comes from the latest behaviour classification, or from the bool default set by the
    // behaviour declaration.
    node.setType( AbNormalExprType );
    return data;
  }

  public Object visit( ASTArgumentList node, Object data ) throws ParseException {
    // This visit works in two modes. Given an LCallableAssignComparator, it visits each argument
    // and appends its type in order, then returns the filled comparator for an overload lookup.
    // Given anything else, it simply visits the children. An empty list returns the comparator
    // with no parameter types added.
    if ( !( data instanceof LCallableAssignComparator ) ) {
      data = node.childrenAccept( this, data );
      return data;
    }
    int numChild = node.jjtGetNumChildren();
    if ( numChild == 0 ) { return data; }
    // BEWARE : Mind the cast to the LCallableAssignComparator
    // This is needed since the returned data from an ASTArgumentList is a generic
    // LCallableEqualsComparator
    for ( int i = 0; i < numChild; i++ ) {
      // Each argument is visited with null data, so this comparator is not passed down into the
      // argument's own subtree.
      node.jjtGetChild( i ).jjtAccept( this, null );
      LType paramType = ( (Typed) node.jjtGetChild( i ) ).getType();
      ( (LCallableAssignComparator) data ).addParameterType( paramType );
    }
    return data;
  }

  public Object visit( ASTArraySuffix node, Object data ) throws ParseException {
    // Checks only the index, child 0, against int. ASTPostfixExpr computes the element type.
    node.childrenAccept( this, data );
    LType type = ( (Typed) node.jjtGetChild( 0 ) ).getType();
    if ( !isAssignable(intType, type) ) {
      errorMessage( node, "Can not convert array index type " + type + " to int" );
    }
    return data;
  }

  public Object visit( ASTAssignmentExpr node, Object data ) throws ParseException {
    // A 0 on the right takes the left side's pointer type first, so p = 0 is checked as an
    // assignment between two pointers of the same type.
    data = node.childrenAccept( this, data );
    nullPointer( node.jjtGetChild( 1 ), node.jjtGetChild( 0 ) );
    LType type0 = ( (Typed) node.jjtGetChild( 0 ) ).getType();
    LType type1 = ( (Typed) node.jjtGetChild( 1 ) ).getType();

    if ( type0 == null || !isConverted(type0, type1) ) {
      errorMessage( node, "Error in assignment expression: can not convert " + type1 + " to " + type0 );
    }
    return data;
  }

  public Object visit( ASTBinaryArithExpr node, Object data ) throws ParseException {
    // Folds all operand types into the node's type. On a mismatch the node stays untyped.
    int numChildren = node.jjtGetNumChildren();
    node.childrenAccept( this, data );
    try {
      LType retType = getChildrenTypesSynthesis( node, 0, numChildren - 1 );
      node.setType( retType );
    } catch ( ParseException e ) {
      errorMessage( node, "Type mismatch in arithmetic expression: " + e.getMessage() );
    }
    return data;
  }

  public Object visit( ASTBinaryLogicalExpr node, Object data ) throws ParseException {
    // Each adjacent pair is handled in both directions, so a 0 on either side of a pointer becomes
    // that pointer's type; for example, in p == 0 the 0 is retyped as p's type. The folded type
    // only tests compatibility, and the node's type is not set here.
    int numChildren = node.jjtGetNumChildren();
    node.childrenAccept( this, data );
    for ( int i = 1; i < numChildren; i++ ) {
      nullPointer( node.jjtGetChild( i ), node.jjtGetChild( i - 1 ) );
      nullPointer( node.jjtGetChild( i - 1 ), node.jjtGetChild( i ) );
    }
    LType retType = null;
    try {
      retType = getChildrenTypesSynthesis( node, 0, numChildren - 1 );
    } catch ( ParseException e ) {
      errorMessage( node, "Type mismatch in logical expression: " + e.getMessage() );
    }
    return data;
  }

  public Object visit( ASTCatchNode node, Object data ) throws ParseException {
    // Variables declared by the catch clause are resolved in the node's own scope.
    Scope currentScope = stm.getCurrentScope();
    // apre un nuovo scope
    stm.setCurrentScope( node.getScope() );
    data = node.childrenAccept( this, data );
    stm.setCurrentScope( currentScope );
    return data;
  }

  public Object visit( ASTCompoundStatement node, Object data ) throws ParseException {
      // A block without its own scope is visited in the enclosing one. The previous scope is
      // restored in either case.
      Scope prevScope = stm.getCurrentScope();
      Scope blockScope = node.getScope();
      if ( blockScope != null) {
        stm.setCurrentScope( blockScope );
      }
      data = node.childrenAccept( this, data );
      stm.setCurrentScope( prevScope );
    return data;
  }

  public Object visit( ASTCondExpr node, Object data ) throws ParseException {
    // Child 0 must convert to bool, and the true branch must be typed. A 0 in either branch then
    // takes the other branch's pointer type, and the branch types are synthesized, false branch
    // first, into the result; for example, c ? p : 0 gets p's pointer type.
    boolean ok = true;
    data = node.childrenAccept( this, data );
    LType exprType = ( (Typed) node.jjtGetChild( 0 ) ).getType();
    LType trueExprType = ( (Typed) node.jjtGetChild( 1 ) ).getType();

    if ( !CPPBuiltinType.convertibleToBool( exprType ) || trueExprType == null ) {
      errorMessage( node, "Illegal use of conditional expression" );
      ok = false;
    }
    if ( ok ) {
      nullPointer( node.jjtGetChild( 1 ), node.jjtGetChild( 2 ) );
      nullPointer( node.jjtGetChild( 2 ), node.jjtGetChild( 1 ) );
      trueExprType = ( (Typed) node.jjtGetChild( 1 ) ).getType();
      LType falseExprType = ( (Typed) node.jjtGetChild( 2 ) ).getType();
      LType retType = synthetizeTypes( falseExprType, trueExprType );
      if ( retType == null ) {
        errorMessage( node, "Incompatible type for conditional expression" );
      } else {
        node.setType( retType );
      }
    }
    return data;
  }

  public Object visit( ASTCtorDefinition node, Object data ) throws ParseException {
    
    // Only a trailing compound statement, the body, is visited; the children before it are not
    // checked here.
    int n = node.jjtGetNumChildren();
    if ( node.jjtGetChild( n - 1 ) instanceof ASTCompoundStatement ) {
      Object o = node.jjtGetChild( n - 1 ).jjtAccept( this, data );
    }
    return data;
  }

  public Object visit( ASTDeclaration node, Object data ) throws ParseException {
    // The scope switched to here remains current after the declaration's children are visited.
    Scope scope = node.getScope();
    if ( scope != null ) {
      stm.setCurrentScope( scope );
    }
    data = node.childrenAccept( this, data );
    return data;
  }

  public Object visit( ASTDotAccessSuffix node, Object prevType ) throws ParseException {
    // Receives the type of the expression left of the dot from ASTPostfixExpr, and returns the
    // member's type or null, which ASTPostfixExpr treats as failure. References are peeled so that
    // obj.f works on a T&; any other non-class type is rejected.
    if ( !( prevType instanceof LType ) ) { return null; }
    while ( prevType instanceof LReference ) {
      prevType = ( (LReference) prevType ).getReferenced();
    }
    if ( !( prevType instanceof LClass ) ) {
      errorMessage( node, "Error: Invalid class member access" );
      return null;
    }
    LType type = null;
    boolean ok = true;
    Scope currentScope = stm.getCurrentScope();
    int numChild = node.jjtGetNumChildren();
    stm.setCurrentScope( (Scope) prevType );
    // One child is a field or method name, looked up inside the class through localIDLookup. Two
    // children form a call: its arguments are typed in the scope saved by the enclosing postfix
    // expression, because they name things at the call site, and the method is then looked up in
    // the class.
    if ( numChild == 1 ) {
      localIDLookup = true;
      Object data = node.jjtGetChild( 0 ).jjtAccept( this, null );
      localIDLookup = false;
      type = ( (Typed) node.jjtGetChild( 0 ) ).getType();
    } else {
      // A function.
      ScopedName scopedName = ( (ASTIdExpr) node.jjtGetChild( 0 ) ).getScopedName();
      Scope scope = scopedName.Scope;
      String name = scopedName.Name;
      LCallableAssignComparator cmp = new LCallableAssignComparator();
      stm.setCurrentScope( postfixContextScope ); // set params scope used in PostFixExpr
      cmp = (LCallableAssignComparator) node.jjtGetChild( 1 ).jjtAccept( this, cmp );
      stm.setCurrentScope( (Scope) prevType );
      // If no exact match is found, the null-pointer and arithmetic retry is made. Both lookups
      // search inherited members of the class.
      LCallable sym = nullArguments( stm.getMethod( name, cmp, null, null, true ), name, node.jjtGetChild( 1 ), null, true );
      if ( sym == null ) {
        errorMessage( node, "Method " + name + " not found" );
        ok = false;
      } else {
        if ( sym != null ) {
          decorateASTName( (ASTIdExpr) node.jjtGetChild( 0 ), sym );
        }
        type = sym.getReturnType();
        if ( nld_required ) {
          try {
            node.setProperty( "NLDScope", sym );
          } catch ( PropertyAccessException e ) {
          }
        }
      }
    }

    // The caller's scope is restored on every path that reaches here, including a failed method
    // lookup.
    stm.setCurrentScope( currentScope );
    if ( ok ) {
      return type;
    } else {
      return null;
    }
  }

  public Object visit( ASTExpr node, Object data ) throws ParseException {
    node.childrenAccept( this, data );
    // a comma expression has the type of its last operand; an assignment has no type
    Node last = node.jjtGetChild( node.jjtGetNumChildren() - 1 );
    LType type = last instanceof Typed ? ( (Typed) last ).getType() : null;
    if ( type != null ) node.setType( type );
    return data;
  }

  public Object visit( ASTFunctionDefinition node, Object data ) throws ParseException {
    // Only the trailing body block is visited; the current scope is recorded afterwards for
    // descriptions.
    int n = node.jjtGetNumChildren();
    if ( node.jjtGetChild( n - 1 ) instanceof ASTCompoundStatement ) {
      Object o = node.jjtGetChild( n - 1 ).jjtAccept( this, data );
    }
    if ( nld_required ) {
      node.setScope( stm.getCurrentScope() );
    }
    return data;
  }

  public Object visit( ASTIdExpr node, Object data ) throws ParseException {
    LType type = null;
    boolean ok = true;

    Scope fscope = node.getScope();
    // Localdata == Scope representing the LConstructedType scope,
    // eventually null
    String id = node.getIdName();
    Symbol sym = null;

    // Member mode, after . or ->, resolves the name in the current scope, which the suffix has set
    // to the class, inherited members included. A field sets the static flag but clears the parent
    // class, so &obj.f yields a plain pointer. A method is given a function type bound to the
    // node's qualifying scope unless the method is static.
    if ( localIDLookup ) {
      sym = stm.getExpression( id, null, true ); // inherited lookup
      if ( sym != null ) {
        idIsNotStaticField = !( ( (CModifier) ( (LExpression) sym ).getModifier() ).isStatic() );
        idExprParentClass = null;
        node.setType( ( (LExpression) sym ).getType() );
        decorateASTName( node, sym );
      } else {
        // possible function ?
        sym = null;
        try {
          sym = stm.getMethod( id, null, null, null, true ); // inherited lookup
        } catch ( Error e ) {
          // An Error thrown by getMethod is reported as an ambiguous request.
          errorMessage( node, "Error ambiguous request: can't find symbol " + id );
          ok = false;
        }
        if ( sym == null ) {
          errorMessage( node, "Error: symbol " + id + " not found " + " in scope " + stm.getCurrentScope() );
          ok = false;
        }
        if ( ok ) {
          CFunctionType funtype;
          // check static param
          if ( ( (CModifier) ( (LCallable) sym ).getModifier() ).isStatic() ) {
            funtype = sbf.newFunctionType( (LCallableEqualsComparator) ( (LCallable) sym ).getOperationComparator(),
                null );
          } else {
            funtype = sbf.newFunctionType( (LCallableEqualsComparator) ( (LCallable) sym ).getOperationComparator(),
                (LConstructedType) fscope );
          }
          node.setType( funtype );
          decorateASTName( node, sym );
        }
      }
      // In member mode the type is set directly and no scope is recorded for descriptions.
      return data;
    }

    // A qualified name, such as C::x, is looked up in its qualifying scope. A non-static field of
    // a class records that class, so &C::x becomes a pointer to a field member. Unqualified names
    // are resolved in the current scope.
    if ( fscope != null ) {
      // get the symbol within the new scope.
      sym = stm.getExpression( id, fscope );
      if ( fscope instanceof LConstructedType && sym != null && !( ( (CModifier) ( (LExpression) sym ).getModifier() ).isStatic() ) ) {
        // set for &symbol want create a pointer to non static memberdata type.
        idIsNotStaticField = true;
        idExprParentClass = (LConstructedType) fscope;
      } else {
        idIsNotStaticField = false;
      }
    } else {
      idIsNotStaticField = false;
      sym = stm.getExpression( id, stm.getCurrentScope() );
    }
    if ( sym != null ) {
      // We already know this symbol is a ExpressionImpl
      decorateASTName( node, sym );
      // A dataset named while another dataset's initializer is being checked adds the edge
      // currentDatasetName -> id. If dataset A's initializer names B and B's names A, the second
      // edge added closes the cycle, and its members are listed in the error.
      if ( sym instanceof TDDDataset ) {
        // This is a dataset:
        node.isDataset = true;
        if ( currentDatasetName != null ) {
          // check for cycle in dependencies graph.
          if ( debug_tdd ) {
            System.out.println( "TypeCheck: detected a dependence between dataset "
                + currentDatasetName + " and dataset " + id );
          }
          try {
            cycleDetect.addDependency( currentDatasetName, id );
          } catch ( CycleException ce ) {
            Vector cycle = ce.getCycle();
            Enumeration e = cycle.elements();
            String enumerazione = "";
            while ( e.hasMoreElements() ) {
              enumerazione += e.nextElement() + " ";
            }
            errorMessage( node, "Cycle detected for dataset " + currentDatasetName + ": " + enumerazione );
          }
        }
      } else {
        // During a binding check, an identifier naming a pending binding is removed from the list.
        // This is an error unless the identifier is directly a call argument, the only place an
        // initializing side effect is accepted.
        node.indicateIfClassAttribute( ( (LExpression) sym ).isLClassAttribute() );
        if ( checkingBinding && bindingsToCheck.indexOf( sym ) != -1 ) {
          if ( !( node.jjtGetParent() instanceof ASTArgumentList ) ) {
            errorMessage( node,
                "Error: wrong side-effect initialization of binding " + ( (LExpression) sym ).getName() );
            ok = false;
          }
          bindingsToCheck.removeElement( sym );
        }
      }
      type = ( (LExpression) sym ).getType();
    } else {
      // maybe it is a function?
      sym = null;
      try {
        // The fallback treats the name as a function. A non-static member function named through a
        // class gets a function type bound to that class, so & on it yields a pointer to a
        // function member. Every other function gets an unbound function type.
        sym = stm.getMethod( id, null, null, fscope ); // ..with inherited lookup !
      } catch ( Error e ) {
        errorMessage( node, "Error ambiguous request: can't find symbol " + id );
        ok = false;
      }
      if ( sym == null ) {
        errorMessage( node, "Error: symbol " + id + " not found" );
        ok = false;
      }

      if ( ok ) {
        decorateASTName( node, sym );
        if ( fscope != null && fscope instanceof LConstructedType
            && !( ( (CModifier) ( (LCallable) sym ).getModifier() ).isStatic() ) ) {
          CFunctionType funtype;
          funtype = sbf.newFunctionType( (LCallableEqualsComparator) ( (LCallable) sym ).getOperationComparator(),
              (LConstructedType) fscope );
          type = funtype;
        } else {
          CFunctionType funtype;
          funtype = sbf.newFunctionType( (LCallableEqualsComparator) ( (LCallable) sym ).getOperationComparator(),
              null );
          type = funtype;
        }
      }
    }
    if ( ok ) {
      node.setType( type );
    }
    // A scope is recorded only for unqualified names, and only for descriptions.
    if ( nld_required && fscope == null ) {
      node.setScope( stm.getCurrentScope() );
    }
    return data;
  }

  /**
   * Nothing inside a linkage specification is visited, so its contents are not type checked.
   */
  public Object visit( ASTLinkageSpecification node, Object data ) throws ParseException {
    return data;
  }

  /**
   * All pointer levels are stripped to find the class whose constructor is checked. Example: "new
   * T**" looks up T's constructor. Without a trailing argument list the empty comparator asks for
   * a no-argument constructor; a builtin type has none. The returned type is the new expression's
   * own type, pointers included.
   */
  public Object visit( ASTNewExpr node, Object data ) throws ParseException {
    LType type = node.getType();
    if ( type == null ) {
      errorMessage( node, "Error in \"new\" expression: type not recognized" );
      return type;
    }

    boolean ok = true;
    String id;
    if ( type instanceof LPointer ) {
      LType basetype = type;
      while ( basetype instanceof LPointer ) {
        basetype = ( (LPointer) basetype ).getPointedToType();
      }
      id = basetype.getName();
    } else {
      id = type.getName();
    }
    LCallableAssignComparator cmp = new LCallableAssignComparator();

    // get parameter list if present..
    Node child = node.jjtGetChild( node.jjtGetNumChildren() - 1 );
    // Arguments are typed in the current scope to fill the comparator used for the constructor
    // lookup.
    if ( child instanceof ASTArgumentList ) {
      cmp = (LCallableAssignComparator) node.jjtGetChild( node.jjtGetNumChildren() - 1 ).jjtAccept(
          this, cmp );
    }
    if ( CPPBuiltinType.getBuiltinType( id ) != null ) {
      return type; // a builtin type has no constructor to look up
    }
    LCallable constructor = stm.getConstructor( id, cmp, null, null );
    if ( constructor == null && isImplicitDefault( id, cmp, null ) ) return type;
    // The null-pointer and arithmetic retry is made only when an argument list is present, looking
    // in the class's own scope.
    if ( child instanceof ASTArgumentList ) constructor = nullArguments( constructor, id, child, stm.getClass( id, null ), true );
    if ( constructor == null ) {
      int n = 0;
      errorMessage( node, "Constructor " + id + cmp.getParameterTypes() + " not found" );
    } else {
      if ( nld_required ) {
        try {
          node.setProperty( "NLDScope", constructor );
        } catch ( PropertyAccessException e ) {
        }
      }
    }

    return type;
  }

  public Object visit( ASTNormalExpr node, Object data ) throws ParseException {
    node.setType( NormalExprType );
    return data;
  }

  public Object visit( ASTPmExpr node, Object data ) throws ParseException {
    boolean ok = true;
    int numChildren = node.jjtGetNumChildren();
    // Operands are processed right to left. The last child must be a pointer to member, and
    // operator j pairs it with child numChildren-j-2 as the base; for example, a .* pm has
    // children a and pm, so pm's type is the start and a is the base. Operator .* needs a class
    // that is subclassOf the member's class, and ->* needs a pointer to such a class. A field
    // member yields the field's type, and a function member yields an unbound function type.
    data = node.childrenAccept( this, data );
    Vector op = node.getOperatorsVector();
    LType retType = ( (Typed) node.jjtGetChild( op.size() ) ).getType();
    for ( int j = 0; j < op.size() && ok; j++ ) {
      String operator = (String) op.elementAt( j );
      LType child = ( (Typed) node.jjtGetChild( numChildren - j - 2 ) ).getType();
      // A null base type, or a running type that is no pointer to member, stops the loop with an
      // error and leaves the node untyped.
      if ( ( child == null ) || ( !( retType instanceof LPointerToFieldMember ) && !( retType instanceof LPointerToFunctionMember ) ) ) {
        errorMessage( node, "Error: Illegal pointer to member expression.. Left hand expression should"
            + " be a pointer to member" );
        ok = false;
      }

      if ( ok && retType instanceof LPointerToFunctionMember ) {
        LClass pointedClass = (LClass) ( (LPointerToFunctionMember) retType ).getEnclosingClass();
        if ( operator.equals( ".*" ) ) {
          if ( !( child instanceof LClass ) || !( (LClass) child ).subclassOf( pointedClass ) ) {
            errorMessage( node, "Error: Illegal pointer to member expression..base expression"
                + " type is not subclass of the pointed class" );
            ok = false;
          }
          if ( ok ) {
            retType = sbf.newFunctionType(
                ( (LPointerToFunctionMember) retType ).getPointedComparator(), null );
          }
        } else if ( operator.equals( "->*" ) ) {
          if ( !( child instanceof LPointer ) || !( ( (LPointer) child ).getPointedToType() instanceof LClass )
              || !( (LClass) ( (LPointer) child ).getPointedToType() ).subclassOf( pointedClass ) ) {
            errorMessage( node, "Error: Illegal pointer to member expression..base expression"
                + " type should be  a pointer to a subclass of the pointed class" );
            ok = false;
          }

          if ( ok ) {
            retType = sbf.newFunctionType(
                ( (LPointerToFunctionMember) retType ).getPointedComparator(), null );
          }
        }
      } else if ( ok && retType instanceof LPointerToFieldMember ) {
        LClass pointedClass = (LClass) ( (LPointerToFieldMember) retType ).getEnclosingClass();
        ;
        if ( operator.equals( ".*" ) ) {
          if ( !( child instanceof LClass ) || !( (LClass) child ).subclassOf( pointedClass ) ) {
            errorMessage( node, "Error: Illegal pointer to member expression.."
                + " base expression type not subclass of pointed class" );
            ok = false;
          }
          if ( ok ) {
            retType = ( (LPointerToFieldMember) retType ).getPointedToType();
          }
        } else if ( operator.equals( "->*" ) ) {
          if ( !( child instanceof LPointer ) || !( ( (LPointer) child ).getPointedToType() instanceof LClass )
              || !( (LClass) ( (LPointer) child ).getPointedToType() ).subclassOf( pointedClass ) ) {
            errorMessage( node, "Error: Illegal pointer to member expression.."
                + " base expression type should be a pointer to a subclass of the pointed class" );
            ok = false;
          }

          if ( ok ) {
            retType = ( (LPointerToFieldMember) retType ).getPointedToType();
          }
        }

      }
    }
    if ( ok ) {
      node.setType( retType );
    }
    return data;
  }

  public Object visit( ASTPostfixExpr node, Object data ) throws ParseException {

    int numChild = node.jjtGetNumChildren();
    boolean ok = true;
    Node n = node.jjtGetChild( 0 );
    // Saves the current scope so that the member suffixes can type call arguments at the call
    // site, even though they switch the scope to a class.
    postfixContextScope = stm.getCurrentScope(); // postfix scope is saved, and used in Identifiers and Methods resolution

    // The head, child 0, is visited with null data, and the suffixes after it are applied from
    // left to right to a running type.
    n.jjtAccept( this, null );
    if ( n instanceof ASTIdExpr || n instanceof ASTPrimaryExpr || n instanceof ASTReturn
        || n instanceof ASTThis || n instanceof ASTTDDADLExpr || n instanceof ASTString || n instanceof ASTParenthExpr ) {
      LType retType = ( (Typed) n ).getType();

      // non è poi in contrasto col fatto che abbiamo risolto il tipo classe con LClass
      for ( int i = 1; i < numChild && ok; i++ ) {

        // The last symbol is not a static symbol
        if ( i == numChild - 1 ) {
          // The flag is cleared when the last suffix is reached; a member lookup inside that
          // suffix may set it again.
          idIsNotStaticField = false;
        }

        Node suffix = node.jjtGetChild( i );
        // An argument list is valid only after a function type, whose return type it yields. A
        // failing suffix stops the loop and leaves the node untyped.
        if ( suffix instanceof ASTArgumentList ) {
          // If retType is a CFunctionType we shall get the return type..
          if ( retType instanceof CFunctionType ) {
            retType = ( (CFunctionType) retType ).getFunctionTypeReturnType();
          } else {
            errorMessage( node, "Illegal use of postfix expression" );
            ok = false;
          }
        } else if ( suffix instanceof ASTArraySuffix ) {
          // A suffix on an array yields its element type, and on a pointer its pointed-to type;
          // for example, a[i] with a an int array gives int. The index is checked only after the
          // running type has been replaced.
          boolean arrayOk = ( retType instanceof LArray || retType instanceof LPointer ) ? true : false;
          if ( !arrayOk ) {
            errorMessage( node, "Error: Illegal use of array expression" );
            ok = false;
          }
          if ( ok ) {
            retType = retType instanceof LArray
            ? ( (LArray) retType ).getElementType()
                : ( (LPointer) retType ).getPointedToType();
            Object data2 = suffix.jjtAccept( this, null );
          }
        } else if ( suffix instanceof ASTDotAccessSuffix ) {
          // The member suffixes receive the running type as their data and return the member's
          // type, or null on failure.
          retType = (LType) suffix.jjtAccept( this, retType );
          if ( retType == null ) {
            ok = false;
          }
        } else if ( suffix instanceof ASTRefAccessSuffix ) {
          retType = (LType) suffix.jjtAccept( this, retType );
          if ( retType == null ) {
            ok = false;
          }
        } else if ( ( suffix instanceof ASTPostDeIncrement ) && ( retType instanceof LConstructedType ) ) {
          errorMessage( node, "Error: can not de/increment expression" );
          ok = false;
        }

      }
      if ( ok ) {
        node.setType( retType );
      }
    } else {
      // use other basictypes: ASTQualifiedType, ASTFullyScopedType, ASTBuiltinTypeSpec
      if ( n instanceof ASTQualifiedType ) {
        node.setType( ( (ASTQualifiedType) n ).getType() );
      } else if ( n instanceof ASTFullyScopedType ) {
        node.setType( ( (ASTFullyScopedType) n ).getType() );
      } else if ( n instanceof ASTBuiltinTypeSpec ) {
        node.setType( ( (ASTBuiltinTypeSpec) n ).getType() );
      } else {
        errorMessage( node, "Illegal use of postfixed expression" );
        ok = false;
      }
    }

    return data;
  }

  public Object visit( ASTPrimaryExpr node, Object data ) throws ParseException {
    LType type = null;
    boolean ok = true;
    LCallableAssignComparator cmp = new LCallableAssignComparator();

    // Child 1, the argument list, is typed first into a comparator. An ADL_new head is handed that
    // comparator, and its pointer type is both set on the node and returned.
    cmp = (LCallableAssignComparator) node.jjtGetChild( 1 ).jjtAccept( this, cmp );
    if ( node.jjtGetChild( 0 ) instanceof ASTTDDADLnewExpr ) {
      Object o = node.jjtGetChild( 0 ).jjtAccept( this, cmp );
      if ( o != null && ( o instanceof LType ) ) {
        node.setType( (LType) o );
      }
      return o;
    }

    ScopedName scopedName = ( (ASTIdExpr) node.jjtGetChild( 0 ) ).getScopedName();
    Scope scope = scopedName.Scope;
    String name = scopedName.Name;
    // The callee is first sought as a function or method, with the null-pointer retry. If that
    // fails, it is sought as a constructor of a class with the same name.
    LCallable sym = nullArguments( stm.getMethod( name, cmp, null, scope ), name, node.jjtGetChild( 1 ), scope, false );
    if ( sym != null ) {
      decorateASTName( (ASTIdExpr) node.jjtGetChild( 0 ), sym );
      // checks that test methods (TDD methods) only appear in test directives
      if ( !inTestDirective && sym instanceof LMethod && ( (LMethod) sym ).isTestMethod() ) {
        errorMessage( node, "Error in call of " + sym.getName()
            + ": test methods can be used only in test directives" );
      } else if ( sym instanceof ADLInline ) {
        // look for adlInline call.. set a marker within the same node.
        node.isADLInline = true;
      } else if (sym instanceof LMethod &&
          (scope == null || (scope instanceof LClass && currentADLClass != null
              && currentADLClass.getLClass().subclassOf((LClass) scope)))) {
        node.isTestedClassMember = true;
      }
      // A callee whose name ends with the ADL class's name is typed as the tested class instead of
      // by its return type; for example, with ADL class Foo, a call to Foo(...) gets Foo's class
      // type.
      if ( currentADLClass != null && name.endsWith( currentADLClass.getName() ) ) {
        type = (LType) currentADLClass.getLClass();
      } else {
        type = sym.getReturnType();
      }
      if ( nld_required ) {
        try {
          node.setProperty( "NLDScope", sym );
        } catch ( PropertyAccessException e ) {            
        }
      }
    } else {

      // A constructor call such as T(1, 2) is typed as the class itself. Without a matching
      // constructor it is accepted only when the class declares none and no arguments are given.
      LCallable constructor = nullArguments( stm.getConstructor( name, cmp, null, scope ), name, node.jjtGetChild( 1 ), stm.getClass( name, scope ), true );
      if ( constructor == null && !( stm.getClass( name, scope ) != null && isImplicitDefault( name, cmp, scope ) ) ) {
        ok = false;
        errorMessage( node, "Function " + name + " not found" );
      } else {
        decorateASTName( (ASTIdExpr) node.jjtGetChild( 0 ), constructor);
        type = stm.getClass(name, scope);
        if ( nld_required && constructor != null ) {
          try {
            node.setProperty( "NLDScope", constructor );
          } catch ( PropertyAccessException e ) {
          }
        }
      }
    }
    if ( ok ) {
      node.setType( type );
    }
    // Returns the type as well as setting it, unlike most visits, which return their data.
    return type;

  }

  public Object visit( ASTRefAccessSuffix node, Object prevType ) throws ParseException {

    // Works like ASTDotAccessSuffix, but the incoming type must be a pointer whose pointed-to type
    // is a class, and references are not peeled. A non-class target is reported, and the lookup is
    // then skipped.
    if ( prevType == null || !( prevType instanceof LType ) ) { return null; }
    LType ptrtype;
    boolean ok = true;
    LType type = null;
    int numChild = node.jjtGetNumChildren();
    if ( !( prevType instanceof LPointer ) ) {
      errorMessage( node, "Invalid pointer class field access" );
      return null;
    } else {
      // Verificare se si puo' senz'altro fare..
      ptrtype = ( ( (LPointer) prevType ).getPointedToType() );
      if ( !( ptrtype instanceof LClass ) ) {
        errorMessage( node, "Error : Invalid class member access" );
        ok = false;
      }
    }
    Scope currentScope = stm.getCurrentScope();
    Scope ptrScope = ok ? (Scope) ptrtype : null;
    // The field lookup is confined to the pointed-to class through localIDLookup.
    if ( ok && numChild == 1 ) {
      stm.setCurrentScope( ptrScope );
      localIDLookup = true;
      Object data = node.jjtGetChild( 0 ).jjtAccept( this, prevType );
      type = ( (Typed) node.jjtGetChild( 0 ) ).getType();
      localIDLookup = false;
    } else if ( ok ) {
      // a function.
      ScopedName scopedName = ( (ASTIdExpr) node.jjtGetChild( 0 ) ).getScopedName();
      Scope scope = scopedName.Scope;
      String name = scopedName.Name;
      // Call arguments are typed in the postfix expression's scope; the method itself is then
      // looked up in the pointed-to class, with the null-pointer retry.
      stm.setCurrentScope( postfixContextScope );
      LCallableAssignComparator cmp = new LCallableAssignComparator();
      // In case of Identifier not resolved.. I retrieve the undefined global symbol exception
      // here!!
      cmp = (LCallableAssignComparator) (node.jjtGetChild( 1 ).jjtAccept( this, cmp ));
      stm.setCurrentScope( ptrScope );
      LCallable sym = nullArguments( stm.getMethod( name, cmp, null, null, true ), name, node.jjtGetChild( 1 ), null, true );

      if ( sym == null ) {
        errorMessage( node, "Method " + name + " not found" );
        ok = false;
      } else {
        type = sym.getReturnType();

        decorateASTName( (ASTIdExpr) node.jjtGetChild( 0 ), sym );
        if ( nld_required ) {
          try {
            node.setProperty( "NLDScope", sym );
          } catch ( PropertyAccessException e ) {
          }
        }
      }
      if ( false ) {

        System.out.println( " In RefAccess.Method, returnType= " + type.getName() + " and pointedType ="
            + ptrtype.getName() );
        System.out.println( "debug TypeCheck: RefAccessSuffix found function:" + sym );
      }

    }

    // The caller's scope is restored on every path that reaches here.
    stm.setCurrentScope( currentScope );
    if ( ok ) {
      return type;
    } else {
      return null;
    }
  }

  public Object visit( ASTReturn node, Object data ) throws ParseException {
    // Gives the node the return type set by the most recent ASTADLBhvDecl, which is null before
    // any such declaration.
    node.setReturnType( adlMethodReturnType ); // useful to typeCheck return expressions
    return data;
  }

  public Object visit( ASTReturnStmt node, Object data ) throws ParseException {
    // A bare return is skipped. Returns are checked only inside factory definitions, against the
    // factory type, and a 0 returned from a pointer factory first becomes a null pointer of that
    // type.
    if ( node.jjtGetNumChildren() == 0 ) { return data; }
    Node n = node.jjtGetChild( 0 );
    n.jjtAccept( this, null );
    if ( inFactoryDefinitionScope ) {
      nullPointer( n, currentFactoryType );
      LType retType = ( (Typed) n ).getType();
      if ( currentFactoryType == null || !isConverted(currentFactoryType, retType) ) {
        errorMessage( node, "Can't convert return statement type " + retType + " to "
            + "current factory return type " + currentFactoryType );
      }
    }
    return data;
  }

  /**
   * Data must be the comparator filled by ASTPrimaryExpr, otherwise null is returned. The
   * constructor is searched under the class name in the class's own scope. A pointer to the class
   * is returned even if no constructor matches, as new_<Class> gives; null when the name is no type.
   */
  public Object visit( ASTTDDADLnewExpr node, Object data ) throws ParseException {
    /*
     * ADL new expr retType is already set here since it should not be synthetized using an
     * hypothetic set of ancestors expressions.
     */
    LType retType = null;
    if ( data == null || !( data instanceof LCallableEqualsComparator ) ) { return null; }
    ScopedName scopedName = node.getScopedName();
    Scope scope = scopedName.Scope;
    String kindname = scopedName.Name;
    LType tddClass = stm.getType( kindname, scope );
    if ( tddClass != null && tddClass instanceof LClass ) {
      // The arguments for the retry are child 1 of the parent, which is the argument list of the
      // enclosing ASTPrimaryExpr.
      LCallable constructor = nullArguments( stm.getMethod( ( (LClass) tddClass ).getName(), (LCallableEqualsComparator) data,
          null, ( (LClass) tddClass ).getScope() ), tddClass.getName(), node.jjtGetParent().jjtGetChild( 1 ), ( (LClass) tddClass ).getScope(), false );
      if ( constructor == null ) {
        errorMessage( node, "Illegal use of ADL_new: can not find specified constructor in class "
            + tddClass.getName() );
        ;
      } else {
        decorateASTName( (ASTIdExpr) node.jjtGetChild( 0 ), constructor );
      }
    } else {
      errorMessage( node, "Illegal use of ADL_new expression." );
    }
    retType = tddClass == null ? null : (LType) sbf.newPointer( tddClass, 0 );
    return retType;
  }

  // ------ TDD Definitions -------------------------
  public Object visit( ASTTDDClassDecl node, Object data ) throws ParseException {
    Scope currentScope = stm.getCurrentScope();
    // Members of the TDD class are resolved inside the class's own scope.
    stm.setCurrentScope( node.getScope() );
    data = node.childrenAccept( this, data );
    stm.setCurrentScope( currentScope );

    return data;
  }

  public Object visit( ASTTDDDatasetDecl node, Object data ) throws ParseException {
    Node domainOrInitializer;
    // The dataset name is set only while child 1, the domain or initializer, is visited, so that
    // identifiers naming other datasets there add dependency edges. Zero members are retyped
    // before the visit. The initializer must then be typed and assignable to the declared dataset
    // type.
    currentDatasetName = node.getDataset().getName();
    domainOrInitializer = node.jjtGetChild( 1 );
    nullMembers( domainOrInitializer, node.getDatasetType() );
    domainOrInitializer.jjtAccept( this, null );
    currentDatasetName = null;
    LType datasetType = node.getDatasetType();
    if ( ( (Typed) domainOrInitializer ).getType() == null ) {
      errorMessage( (SimpleNode) domainOrInitializer, "Type check error in initializer for dataset "
          + node.getDataset().getName() + "." );
    } else {
      if ( !isAssignable( datasetType, ( (Typed) domainOrInitializer ).getType() ) ) {
        errorMessage( node, "Incompatible type for dataset initializer: Can't convert "
            + ( (Typed) domainOrInitializer ).getType().getName() + " to " + datasetType.getName() + "." );
      }
    }
    return data;
  }

  public Object visit( ASTTDDDatasetDomain node, Object data ) throws ParseException {
    LType exprType;
    // A single child is an untyped domain, whose expression must have type void. With two
    // children, the second is checked against the declared domain type, after its zero members are
    // retyped as null pointers.
    if ( node.jjtGetNumChildren() == 1 ) {
      // Untyped Expr
      node.jjtGetChild( 0 ).jjtAccept( this, null );
      exprType = ( (Typed) node.jjtGetChild( 0 ) ).getType();
      if ( exprType == null || !( exprType instanceof CPPBuiltinType )
          || !( (CPPBuiltinType) exprType ).isVoid() ) {
        errorMessage( node, "Error: untyped dataset domain definition is not a void dataset expression" );
      }
    } else {
      // typed expr
      nullMembers( node.jjtGetChild( 1 ), node.getDomainType() );
      node.jjtGetChild( 1 ).jjtAccept( this, null );
      exprType = ( (Typed) node.jjtGetChild( 1 ) ).getType();
      LType domType = node.getDomainType();
      if ( domType == null || !isAssignable(domType, exprType) ) {
        errorMessage( node, "Error: type mismatch in dataset domain definition" );
      }
    }
    return data;
  }

  public Object visit( ASTTDDDatasetExpr node, Object data ) throws ParseException {
    // Children are visited with null data and their types are folded into the expression's type;
    // on a mismatch the node stays untyped.
    data = node.childrenAccept( this, null );
    int numChildren = node.jjtGetNumChildren();
    try {
      LType retType = getChildrenTypesSynthesis( node, 0, numChildren - 1 );
      node.setType( retType );
    } catch ( ParseException e ) {
      errorMessage( node, "Type mismatch in TDD dataset expression: " + e.getMessage() );
    }
    return data;
  }

  public Object visit( ASTTDDDatasetLiteral node, Object data ) throws ParseException {
    // All members must synthesize to one common type, which becomes the literal's type.
    data = node.childrenAccept( this, data );
    int numChildren = node.jjtGetNumChildren();
    try {
      LType retType = getChildrenTypesSynthesis( node, 0, numChildren - 1 );
      node.setType( retType );
    } catch ( ParseException e ) {
      errorMessage( node, "Type mismatch in dataset literal members: " + e.getMessage() );
    }
    return data;
  }

  public Object visit( ASTTDDDatasetMember node, Object data ) throws ParseException {
    data = node.childrenAccept( this, data );
    // A single child needs no check. With two children, both bounds must be assignable to long;
    // the node's type is not set here.
    if ( node.jjtGetNumChildren() == 1 ) {
      // tipo di ritorno è void.
      return data;
    }
    LType min = ( (Typed) node.jjtGetChild( 0 ) ).getType();
    LType max = ( (Typed) node.jjtGetChild( 1 ) ).getType();
    if ( !isAssignable(CPPBuiltinType.longT, min) || !isAssignable(CPPBuiltinType.longT, max) ) {
      errorMessage( node, "Error: can not convert dataset member types to long" );
    }
    return data;
  }

  public Object visit( ASTTDDDatasetSingleton node, Object data ) throws ParseException {
    // A singleton takes its only child's type.
    SimpleNode child = (SimpleNode) node.jjtGetChild( 0 );
    child.jjtAccept( this, null );
    node.setType( ( (Typed) child ).getType() );
    return data;
  }

  public Object visit( ASTTDDFactoryCall node, Object data ) throws ParseException {
    String factoryName = ( (ASTQualifiedId) node.jjtGetChild( 0 ) ).getName();
    Scope scope = ( (ASTQualifiedId) node.jjtGetChild( 0 ) ).getScope();
    LCallableAssignComparator cmp = new LCallableAssignComparator();

    // Each argument, from child 1 on, is visited and its type added in order. No null-pointer
    // retry is made for factory arguments.
    for ( int i = 1; i < node.jjtGetNumChildren(); i++ ) {
      node.jjtGetChild( i ).jjtAccept( this, null );
      cmp.addParameterType( ( (Typed) node.jjtGetChild( i ) ).getType() );
    }
    LCallable factory = stm.getMethod( factoryName, cmp, null, scope );
    // The name must resolve to a TDDFactory. The factory is recorded as the node's signature, and
    // its return type becomes the node's type.
    if ( factory != null && factory instanceof TDDFactory ) {
      decorateASTName( (ASTQualifiedId) node.jjtGetChild( 0 ), factory );
      // TODO: change headerScope method. It is better: setcallable. Or maybe disambiguate them
      // ASTfunctionCall argtypes could be useful.
      node.setSignature( factory );
      node.setType( factory.getReturnType() );

    } else {
      errorMessage( node, "Error: undefined factory  " + factoryName );
    }

    return data;
  }

  public Object visit( ASTTDDFactoryDef node, Object data ) throws ParseException {
    int numChildren = node.jjtGetNumChildren();
    Object ret = null;
    // Child 2 is visited in the factory scope, with return statements checked against the factory
    // type. Children 0 and 1 are not visited here.
    this.currentFactoryType = node.getFactoryType();
    Scope currentScope = stm.getCurrentScope();
    Scope factoryScope = node.getFactoryScope();
    if ( factoryScope != null ) {
      stm.setCurrentScope( factoryScope );
    }
    inFactoryDefinitionScope = true;

    ret = node.jjtGetChild( 2 ).jjtAccept( this, data );

    // The remaining children, passed to childrenAccept with start index 3, are visited in the
    // relinquish scope while return checking is still on.
    if ( numChildren > 3 ) {
      stm.setCurrentScope( node.getRelinquishScope() );
      node.childrenAccept( this, data, 3 );
    }
    inFactoryDefinitionScope = false;
    // Here we can release factory type scope.
    stm.setCurrentScope( currentScope );
    return data;
  }

  public Object visit( ASTTDDFieldDeclaration node, Object data ) throws ParseException {
    int numChild = node.jjtGetNumChildren();
    boolean ok = true;

    Vector typeVector = node.getTypes();
    // Children after the first come in pairs; initializer i is child 2*i+2, and its declared type
    // is element i of getTypes(). For example, five children give two initializers, at children 2
    // and 4. The check stops at the first mismatch.
    for ( int i = 0; i < ( numChild - 1 ) / 2 && ok; i++ ) {
      node.jjtGetChild( 2 * i + 2 ).jjtAccept( this, data );
      LType decltype = (LType) typeVector.elementAt( i );
      nullPointer( node.jjtGetChild( 2 * i + 2 ), decltype );
      LType inittype = ( (Typed) node.jjtGetChild( 2 * i + 2 ) ).getType();
      if ( !(isConverted(decltype, inittype)) ) {
        errorMessage( node, "Type mismatch in TDD field declaration: " + inittype
            + " can no be assigned to " + decltype );
        ok = false;
      }
    }
    return data;
  }

  public Object visit( ASTTDDTestDirective node, Object data ) throws ParseException {
    // The flag lets ASTPrimaryExpr accept calls to test methods inside the directive; it is set to
    // false on exit.
    inTestDirective = true;
    Scope currentScope = stm.getCurrentScope();
    stm.setCurrentScope( node.getScope() );
    node.childrenAccept( this, data );
    stm.setCurrentScope( currentScope );
    inTestDirective = false;

    return data;
  }

  public Object visit( ASTThis node, Object data ) throws ParseException {
    // this is typed as a pointer to the current ADL class's tested class; outside any ADL class it
    // is an error and the node stays untyped.
    if ( this.currentADLClass == null ) {
      errorMessage( node, "Error: Illegal use of \"this\" expression" );
      return data;
    }
    // Review stm.newPointer.
    node.setType( (LType) sbf.newPointer( currentADLClass.getLClass(), 0 ) );
    return data;
  }

  public Object visit( ASTTranslationUnit node, Object data ) throws ParseException {
    data = node.childrenAccept( this, data );
    // true only if no errorMessage call has happened since the visitor was built.
    return new Boolean( typecheckOK );
  }

  public Object visit( ASTUnaryExpr node, Object data ) throws ParseException {
    boolean ok = true;
    LType type = null;
    Node child = node.jjtGetChild( 0 );
    child.jjtAccept( this, data );
    LType t = ( (Typed) child ).getType();
    if ( t == null ) {
      errorMessage( node, "Illegal unary expression type." );
      return data;
    }
    String op = node.getOp();
    // * on a pointer gives the pointed-to type, wrapped as a reference when it is a class.
    // Applying * to anything else is an error.
    if ( op.equals( "*" ) ) {
      if ( t instanceof LPointer ) {
        type = ( (LPointer) t ).getPointedToType();
        if ( type instanceof LClass ) {
          type = sbf.newReference( type );
        }
      } else {
        ok = false;
        errorMessage( node, "Operator \"*\" can be applied only to pointers" );
      }
    } else if ( op.equals( "&" ) ) {
      // & on a function gives a pointer to a function when it is unbound, and a pointer to a
      // function member of its enclosing class otherwise; for example, &C::f with f non-static
      // gives a pointer to a member of C.
      if ( t instanceof CFunctionType ) {
        if ( ( (CFunctionType) t ).getEnclosingClass() == null ) {
          type = sbf.newPointerToFunction( ( (CFunctionType) t ).getFunctionTypeComparator(), 0 );
        } else {
          type = sbf.newPointerToFunctionMember(
              ( (CFunctionType) t ).getFunctionTypeComparator(),
              ( (CFunctionType) t ).getEnclosingClass() );
        }
      } else {
        // These two fields come from the operand's identifier visit, which ran just before this
        // check.
        if ( idIsNotStaticField && idExprParentClass != null ) {
          type = sbf.newPointerToFieldMember( t, idExprParentClass );
        } else {
          // the address of a reference is a pointer to the referenced type
          type = sbf.newPointer( t instanceof LReference ? ( (LReference) t ).getReferenced() : t, 0 );
        }
      }
    } else if ( op.equals( "sizeof" ) ) {
      // sizeof rejects functions and bitfields, yet the node is still typed as unsigned int.
      if ( t instanceof CFunctionType || ( CType.isBitfield( t ) ) ) {
        errorMessage( node, "wrong type argument to sizeof operator" );
      }
      type = CPPBuiltinType.uintT;
    } else if ( op.equals( "!" ) ) {
      type = CPPBuiltinType.boolT;
    } else {
      type = t;
    }
    if ( type != null && ok ) {
      node.setType( type );
    }
    return data;
  }

}
