/*
 * Type-checks an ADL/Java syntax tree by visiting each node kind. Typed nodes get a type, and each
 * error is printed with the file name and line number. Expression visitors first visit their
 * children with VISITING_EXPRESSION, then combine the children's types through ADLTypeCheckHelper
 * or direct checks. A primary expression resolves its dotted names, calls, brackets and
 * allocations by passing one SearchTypeInfo through its children, each of which updates the scoped
 * name or the resolved type. A stack of scopes follows nested declarations so that symbol-table
 * lookups use the innermost scope. Static flags record the enclosing construct for
 * checkSymbolIsAllowed, and the compilation-unit visit returns whether any error was reported.
 */
package ORG.torvodex.adl.parsers.adljava;

import ORG.torvodex.adl.nlengine.NLEngine;
import ORG.torvodex.adl.parsers.CycleDetector;
import ORG.torvodex.adl.parsers.CycleException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.ADLBinding;
import ORG.torvodex.adl.symboltable.ADLClass;
import ORG.torvodex.adl.symboltable.ADLInline;
import ORG.torvodex.adl.symboltable.ADLMethod;
import ORG.torvodex.adl.symboltable.LAttribute;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LCallableAssignComparator;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LMethod;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.Symbol;
import ORG.torvodex.adl.symboltable.TDDClass;
import ORG.torvodex.adl.symboltable.TDDDataset;
import ORG.torvodex.adl.symboltable.TDDFactory;
import ORG.torvodex.adl.symboltable.j.JArray;
import ORG.torvodex.adl.symboltable.j.JBuiltinType;
import ORG.torvodex.adl.symboltable.j.JTypeKind;
import ORG.torvodex.adl.symboltable.j.JTypes;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * The data argument of each visit is one of three things: a marker Integer (VISITING_EXPRESSION or
 * VISITING_DATASET_EXPR), a SearchTypeInfo while a name is being resolved, or an LType that a
 * variable initializer must be assignable to.
 */
public class ADLTypeCheckVisitor implements ADLJavaParserVisitor {

  /**
   * Static, so it is shared by every visitor instance. Each new visitor sets it and errorMessage
   * clears it, so one error makes its own compilation unit report failure.
   */
  private static boolean typeCheckOk = true;
  /**
   * Static and prefixed to every error line. The constructor's this.fileName assignment writes
   * this shared field, so the most recently built visitor decides the file name for all of them.
   */
  private static String fileName = null;
  /**
   * The file name without its directory or extension. It prefixes the current dataset's name in
   * cycle-detection dependencies.
   */
  private static String sourceName = null;
  /**
   * Marker passed as data so that ASTName looks its name up as an expression and sets its type.
   * The comparison is made with equals, so only the value matters.
   */
  private static final Integer VISITING_EXPRESSION = new Integer(0);
  /**
   * Marker used by ASTTDD_DatasetSingleton so that ASTName looks its name up as a dataset and
   * reports an undefined dataset.
   */
  private static final Integer VISITING_DATASET_EXPR = new Integer(1);
  /**
   * Set by ASTADL_ClassDeclaration from its "extends" property and never reset. It is where
   * ASTADL_SuperSemantics starts looking for a semantics.
   */
  private ADLClass _adlSuperClass = null;
  // These are used during type checking
  private LType _visitedOpeReturnType = null;
  /**
   * The ADL method whose behavior is being visited, or null outside one. ASTADL_SuperSemantics
   * dereferences it, so a super-semantics node must occur inside a behavior declaration.
   */
  private ADLMethod _visitedADLMethod = null;
  /**
   * Innermost Scope on top. Lookups peek at it, most scoped constructs push and pop around their
   * children, and ASTBlock pops down to its own scope.
   */
  private Stack scopeStack = new Stack();

  /**
   * This counter counts the number of nested call-state expressions, in order to keep track of some states of the parser.
   */
  private static int callStateScopeLevel = 0;

  /**
   * These booleans help to keep track of the nesting of Prologue-Declaration, Epilogue-Declaration, ADLMethod-Declaration, ADLInline-Declaration
   */
  private static boolean inPrologueScope = false;
  private static boolean inEpilogueScope = false;
  private static boolean inADLMethodScope = false;
  private static boolean inADLInlineScope = false;

  /**
   * This boolean helps to keep track of some states of the parser.
   */
  private static boolean inTestDirective = false;

  /**
   * This boolean helps to keep track of some states of the parser.
   */
  private static boolean inTestMethod = false;

  /**
   * Static, so dataset dependencies added while checking one file stay in place when the next file
   * is checked. A cycle spanning several files can therefore be detected.
   */
  private static CycleDetector cycleDetector = new CycleDetector();
  /**
   * Non-null only while the initializer of an ASTTDD_DatasetDeclaration is being visited.
   * Singleton dataset references inside it then record a dependency on that dataset.
   */
  private SimpleNode currentDataset = null;
  private String currentDatasetName = null;
  /**
   * Set only by setNLDrequired. When true, several visitors store the current scope on their node
   * and decorateASTName stores a Scope symbol as the "NLDScope" property.
   */
  private boolean nld_required = false; 
  private NLEngine nlengine;
  /**
   * When true, most expression visitors print their computed types to standard output.
   */
  private static boolean debug = false;

  /**
   * Resets the shared symbol table's current scope to the unit scope and seeds the scope stack
   * with it, so the first lookups are made at unit level. It also clears the shared error flag.
   */
  public ADLTypeCheckVisitor(String fileName) {

    super();
    SimpleNode.stm.setCurrentScope(SimpleNode.stm.getUnitScope());
    scopeStack.push(SimpleNode.stm.getUnitScope());
    this.fileName = fileName;
    typeCheckOk = true;
    // The file name must contain a '.' after its last '/'. For example, "src/Foo.adl" gives
    // lastIndexOf('/') = 3 and lastIndexOf('.') = 7, so substring(4, 7) is "Foo". With no '/', the
    // start index is -1 + 1 = 0.
    sourceName =
      fileName.substring(
        1 + fileName.lastIndexOf('/'),
        fileName.lastIndexOf('.'));
  }

  /**
   * Check whether <symb> can be used at this point
   */
  private boolean checkSymbolIsAllowed(Symbol symb, SimpleNode errorNode) {

    // Returns false and reports an error when the symbol's kind is not allowed in the current
    // context. The context comes from the static flags and the call-state nesting level. Every
    // other kind of symbol is always allowed.
    if (symb instanceof ADLBinding) {
      //ADLBinding can be used only in post expression.
      if (callStateScopeLevel > 0 || inPrologueScope || inEpilogueScope && !inADLMethodScope) {
        errorMessage(
          "A binding cannot be used in the scope of a call-state expression, nor in a prologue, nor in a global " +
          " epilogue.",
          errorNode);
        return false;
      }
    } else if (symb instanceof ADLInline) {
      // ADLInline shall not be used in the body of an ADLInline, nor in a prologue or an epilogue.
      if (inADLInlineScope || inPrologueScope || inEpilogueScope) {
        errorMessage(
          "An inline cannot be used in the scope of an other " +
          " inline, nor in a prologue, nor in an epilogue.",
          errorNode);
        return false;
      }
    } else if (symb instanceof TDDDataset) {
      //Dataset expressions can be used only in test directive
      if (!inTestDirective) {
        errorMessage(
          "Dataset expression "
            + symb.getName()
            + " cannot be"
            + " used here. Dataset expression are allowed only in dataset "
            + " definition, in factory invocation or in test directive.",
          errorNode);
        return false;
      }
    } else if (symb instanceof LMethod) {
      // Plain methods pass without a check. Only a method flagged as a test method is restricted.
      if (((LMethod) symb).isTestMethod()) {
        // inTestMethod is true only while the body of a test method is visited (see
        // ASTMethodDeclaration), so test methods may call each other.
        if (!inTestDirective && !inTestMethod) {
          errorMessage(
            "Test method "
              + symb.getName()
              + " cannot be"
              + " used outside a test directives or another test methods.",
            errorNode);
          return false;
        }
      }
    }
    return true;
  }

  /**
   * This method prints a debug <error> message for <node>
   */
  private static void debugMessage(String error, SimpleNode node) {

    int lineNumber = 0;
    if (node != null) {
      lineNumber = node.getLineNumber();
    }

    System.out.println("debug:" + lineNumber + ": " + error + "\n");
  }

  /*
   * This method sets a high-level semantics has an identifier
   * (usefull in  the normalization process)
   */
  private void decorateASTName(SimpleNode node, Symbol obj) {
    // Records on the AST node what kind of symbol a name resolved to, as string properties that
    // later passes read. An "astNameKind" already present is left as it is.
    Class cl = null;

    // Factories, datasets, and attributes of a TDDClass also get the name of their enclosing
    // class. For a factory or dataset, the enclosing construct is cast to TDDClass, so it must be
    // one (or null).
    if (obj instanceof TDDFactory
      || obj instanceof TDDDataset
      || (obj instanceof LAttribute
        && obj.getEnclosingConstruct() instanceof TDDClass)) {
      try {
        TDDClass enclosingClass = (TDDClass) obj.getEnclosingConstruct();
        if (enclosingClass != null) {
          node.setProperty("enclosingConstructName", enclosingClass.getName());
        }
      } catch (PropertyAccessException pae) {
      }
    }

    try {
      cl = obj.getClass();
      if (node != null) {
        boolean astNameKindPropertySet = false;
        try {
          // astNameKindPropertySet becomes true only if getProperty returns without throwing. A
          // PropertyAccessException means no kind is recorded yet.
          String property = (String) node.getProperty("astNameKind");
          astNameKindPropertySet = true;
        } catch (PropertyAccessException pae) {
        }

        if (!astNameKindPropertySet) {
          // These three symbol names get the fixed kind "objectACO" rather than the name of their
          // symbol class.
          if ("ADL_short_range".equals(node.getName()) || // verifier symbol
          "ADL_int_range".equals(node.getName())
            || "ADL_long_range".equals(node.getName())) {
            node.setProperty("astNameKind", "objectACO");
          } else {
            // Class.toString gives "class " plus the qualified name, so "class
            // ORG.torvodex.adl.symboltable.TDDDataset" yields "TDDDataset".
            String cs = cl.toString();
            node.setProperty(
              "astNameKind",
              cs.substring(cs.lastIndexOf('.') + 1));
            // The symbol itself is stored as a scope only when NLD output was requested and the
            // symbol is a Scope.
            if (nld_required) {
              if (obj instanceof Scope) {
                node.setProperty("NLDScope", obj);
              }
            }
          }
        }
      }
    } catch (PropertyAccessException pae) {
    }
  }

  /**
   * Prints an <error> without line number
   */
  private static void errorMessage(String error) {

    errorMessage(error, 0);
  }

  /**
   * Prints an <error> with line number <lineNumber>
   */
  private static void errorMessage(String error, int lineNumber) {

    // Errors go to standard output, not standard error, in the form file:line: message.
    System.out.println(
      fileName + ":" + lineNumber + ": " + error + "\n");
    // This clears the static flag that ASTADL_CompilationUnit returns, so any one error makes the
    // whole unit fail. Only the constructor sets the flag back to true.
    if (typeCheckOk)
      typeCheckOk = false;
  }

  /**
   * Prints an <error> with the line number of <node>
   */
  private static void errorMessage(String error, SimpleNode node) {

    int lineNumber = 0;

    if (node != null) {
      lineNumber = node.getLineNumber();
    }

    errorMessage(error, lineNumber);
  }
  
  /**
   * Must be called before the tree is visited, since nld_required is read during the walk. The
   * engine is also handed to ParseUnit when super semantics need another file parsed.
   */
  public void setNLDrequired(NLEngine nlengine) {
    nld_required = true;
    this.nlengine = nlengine;
  }  

  /**
   * The scope is recorded after the children are visited. Children are expected to leave the stack
   * balanced, so the top is the scope that encloses this behavior.
   */
  public Object visit(ASTADL_AbNormalBehavior node, Object data) {

    node.childrenAccept(this, data);

    if (nld_required) {
      node.setScope((Scope)scopeStack.peek());
    }

    return data;
  }

  public Object visit(ASTADL_Abnormal node, Object data) {

    // Typed as boolean without visiting children.
    node.setType(JTypes.booleanT);

    return data;
  }

  public Object visit(ASTADL_Assertion node, Object data) {
    // Only the last child is visited and typed. Any earlier children are not visited here, and the
    // assertion takes the last child's type.
    Node childNode = node.jjtGetChild(node.jjtGetNumChildren() - 1);
    TypedNode child = ((TypedNode) childNode);
    child.jjtAccept(this, VISITING_EXPRESSION);
    node.setType(child.getType());
    if (nld_required) {
      node.setScope((Scope)scopeStack.peek());
    }

    return data;
  }

  public Object visit(ASTADL_AssertionGroup node, Object data) {

    // The group's own scope stays pushed while its statements are checked and is popped only after
    // the type is computed.
    scopeStack.push(node.getScope());

    node.childrenAccept(this, data);
    // fromIndex starts at the child count, so when no ASTADL_Statement child exists numberStms is
    // toIndex - fromIndex + 1 = 0 and no type is set.
    int fromIndex = node.jjtGetNumChildren();
    int toIndex = fromIndex - 1;

    // Finds the first statement child. Statements are taken to run from there to the last child.
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      Node n = node.jjtGetChild(i);
      if (n instanceof ASTADL_Statement) {
        fromIndex = i;
        break;
      }
    }

    // For example, children [label, statement, statement] give fromIndex 1 and toIndex 2, so
    // numberStms is 2 and both statements must be boolean. A single statement passes its own type
    // up, whatever it is.
    int numberStms = toIndex - fromIndex + 1;
    if (numberStms > 1) {
      try {
        node.setType(
          ADLTypeCheckHelper.checkTypesAreSameKind(
            node,
            JTypeKind.BOOLEAN_TYPE,
            fromIndex,
            toIndex));
      } catch (BadTypeException e) {
        errorMessage(
          "Assertion group with multiple assertions "
            + "shall contain only boolean assertion."
            + e.getMessage(), e.getErrorNode());
      }
    } else if (numberStms == 1) {
      TypedNode childNode = (TypedNode) node.jjtGetChild(fromIndex);
      node.setType(childNode.getType());
    }

    if (debug) {
      System.out.println("debug: type of ADLAssertionGroup =  " + node.getTypeName());
    }

    scopeStack.pop();
    return data;
  }

  public Object visit(ASTADL_BehaviorClassification node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTADL_BehaviorDeclaration node, Object data) {

    // Remember the method being visited
    _visitedADLMethod = (ADLMethod) node.getScope();
    _visitedOpeReturnType = _visitedADLMethod.getReturnType();
    scopeStack.push(_visitedADLMethod);

    node.childrenAccept(this, data);

    scopeStack.pop();
    // Forget the method being visited
    _visitedOpeReturnType = null;
    _visitedADLMethod = null;

    return data;
  }

  public Object visit(ASTADL_BehaviorSpecification node, Object data) {

    // A plain boolean rather than a counter, so nested behavior specifications would clear it when
    // the inner one ends.
    inADLMethodScope = true;
    node.childrenAccept(this, data);
    inADLMethodScope = false;

    return data;
  }

  public Object visit(ASTADL_Binding node, Object data) {

    // Type-check binding expression
    scopeStack.push(node.getScope());

    // Only the last child, the bound expression, is visited. Its type is compared with the
    // "bindingType" property that an earlier pass stored on the node.
    Node childNode = node.jjtGetChild(node.jjtGetNumChildren() - 1);
    TypedNode typedNode = ((TypedNode) childNode);
    typedNode.jjtAccept(this, VISITING_EXPRESSION);

    // Check type compatibility
    LType bindingType;
    try {
      bindingType = (LType) node.getProperty("bindingType");
      // A missing binding type is reported as an error, shown as "<no type>".
      if (bindingType == null || !bindingType.assignable(typedNode.getType())) {
        errorMessage(
          "Incompatible type for expression in binding. "
            + "Can't convert "
            + typedNode.getTypeName()
            + " to "
            + (bindingType == null ? "<no type>" : bindingType.getName()),
          node);
      }
    } catch (PropertyAccessException pae) {
    }

    scopeStack.pop();
    return data;
  }

  public Object visit(ASTADL_CallStateExpression node, Object data) {

    // A counter rather than a boolean, so with nested call-state expressions the level stays above
    // zero until the outermost one finishes. That keeps bindings forbidden throughout.
    callStateScopeLevel++;
    // Type is the one of contained expression  (environment is already set)
    node.childrenAccept(this, VISITING_EXPRESSION);
    // Only the first child's type is used, even if the node has more children.
    node.setType(((TypedNode) node.jjtGetChild(0)).getType());
    if (debug) {
      System.out.print(
        "debug: (ADL_CallStateExpression) - type ("
          + node.getTypeName()
          + ") ");
      System.out.print(
        " " + ((TypedNode) node.jjtGetChild(0)).getTypeName());
      System.out.println("");
    }

    callStateScopeLevel--;

    return data;
  }

  public Object visit(ASTADL_ClassDeclaration node, Object data) {

    String className = null;
    try {
      // A missing "extends" property leaves className null, so no super class is looked up and
      // _adlSuperClass keeps its previous value.
      className = (String) node.getProperty("extends");
    } catch (PropertyAccessException pae) {
    }
    if (className != null) {
      // A null second argument is passed to the lookup. A class that cannot be found is reported
      // as an error, because super semantics need it.
      _adlSuperClass = SimpleNode.stm.getADLClass(className, null);
      if (_adlSuperClass == null) {
        errorMessage(
          "Cannot find adl class "
            + className
            + ": adl superclass of tested class must be reachable!",
          node);
      }
    }

    scopeStack.push(node.getScope());
    node.childrenAccept(this, data);
    scopeStack.pop();

    return data;
  }

  /**
   * This method is the initial (top) method triggering the visitation
   * of the other nodes.
   */
  public Object visit(ASTADL_CompilationUnit node, Object data) {

    // Visits the whole unit, then records the symbol table's unnamed-package classes on the node
    // for later passes.
    node.childrenAccept(this, data);

    try {
      node.setProperty(
        "classesFromUnnamedPackage",
        SimpleNode.stm.getClassesFromUnamedPackage());
    } catch (PropertyAccessException pae) {
    }

    // Returns whether no error was reported since this visitor was constructed. The flag is
    // static, so errors from other visitors created afterwards are not counted here.
    return (new Boolean(typeCheckOk));
  }

  public Object visit(ASTADL_Domain node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTADL_DomainList node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTADL_Epilogue node, Object data) {

    // Set before the epilogue's scope is pushed and cleared after it is popped.
    // checkSymbolIsAllowed reads it for bindings and inlines.
    inEpilogueScope = true;

    scopeStack.push(node.getScope());
    node.childrenAccept(this, data);
    scopeStack.pop();

    inEpilogueScope = false;

    return data;
  }

  public Object visit(ASTADL_IfStatement node, Object data) {

    // Child 0, the condition, is typed as an expression and must be exactly boolean.
    Node childNode = node.jjtGetChild(0);
    TypedNode child = (TypedNode) childNode;
    child.jjtAccept(this, VISITING_EXPRESSION);
    if (JTypes.booleanT.equals(child.getType()) == false) {
      errorMessage(
        "Incompatible type for if. Can't convert "
          + child.getTypeName()
          + " to boolean.",
        child);
    }

    childNode = node.jjtGetChild(1);
    child = ((TypedNode) childNode);
    // The then-part gets the caller's data rather than VISITING_EXPRESSION.
    child.jjtAccept(this, data);
    LType t2 = child.getType();

    // Without an else, the then-part must be boolean, and the whole if takes its type even after
    // an error.
    if (node.jjtGetNumChildren() == 2) //if without else
      {
        if (JTypes.booleanT.equals(t2) == false) {
          errorMessage(
            "Incompatible type for if. If statement with no \"else\" must be boolean",
            child);
        }

        node.setType(t2);
      } else {
      // 3 children - if with else
      childNode = node.jjtGetChild(2);
      child = ((TypedNode) childNode);
      child.jjtAccept(this, data);
      // With an else, both branches go to synthetizeTypes, which either returns a common type or
      // throws with the offending node.
      TypedNode[] blockStms = { ((TypedNode) node.jjtGetChild(1)), child };
      try {
        node.setType(ADLTypeCheckHelper.synthetizeTypes(blockStms));
      } catch (BadTypeException e) {
        errorMessage(
          "Incompatible type for if statement. " + e.getMessage(),
          e.getErrorNode());
      }
    }
    if (nld_required) {
      node.setScope((Scope)scopeStack.peek());
    }

    return data;
  }

  public Object visit(ASTADL_ImplExpression node, Object data) {
    // ErrorMessage missing component name, add as property
    node.childrenAccept(this, VISITING_EXPRESSION);
    // Verify all boolean types
    TypedNode errorNode = null;
    if (JTypes.booleanT.equals(
      ((TypedNode) node.jjtGetChild(0)).getType())
      == false) {
      errorNode = ((TypedNode) node.jjtGetChild(0));
    }
    // If both operands are not boolean, this second check overwrites errorNode, so only the right
    // operand is reported.
    if (JTypes.booleanT.equals(
      ((TypedNode) node.jjtGetChild(2)).getType())
      == false) {
      errorNode = ((TypedNode) node.jjtGetChild(2));
    }


    if (errorNode != null) {
      String opLabel = "";
      try {
        opLabel =
          (String) ((SimpleNode) node.jjtGetChild(1)).getProperty("op");
      } catch (PropertyAccessException pae) {
      }
      errorMessage(
        "Incompatible type for "
          + opLabel
          + ". Can't convert "
          + errorNode.getTypeName()
          + " to boolean.",
        errorNode);
    } else {
      // The type is set only when both operands are boolean. On error the node stays untyped.
      node.setType(JTypes.booleanT);
    }

    if (debug) {
      System.out.println(
        "debug: (ADLImplExpression) - type ("
          + node.getType()
          + ") "
          + ((TypedNode) node.jjtGetChild(0)).getTypeName()
          + " "
          + ((TypedNode) node.jjtGetChild(2)).getTypeName());
    }

    return data;
  }

  public Object visit(ASTADL_ImplOp node, Object data) {

    return data;
  }

  public Object visit(ASTADL_InlineDeclaration node, Object data) {

    // Stays set through the whole inline, so an inline referenced anywhere in its body is refused
    // by checkSymbolIsAllowed.
    inADLInlineScope = true;

    LCallable symb = (LCallable) node.getScope();
    scopeStack.push(symb);

    node.childrenAccept(this, data);

    // Verify returnType is a subclass of the declared returnType
    TypedNode inlineBodyNode = (TypedNode) node.jjtGetChild(2);
    if (symb.getReturnType().assignable(inlineBodyNode.getType())
      == false) {
      errorMessage(
        "Incompatible type for assertion group in inline. "
          + "Can't convert "
          + inlineBodyNode.getTypeName()
          + " to "
          + symb.getReturnType().getName(),
        inlineBodyNode);
    }

    scopeStack.pop();

    inADLInlineScope = false;

    return data;
  }

  public Object visit(ASTADL_Label node, Object data) {

    return data;
  }

  public Object visit(ASTADL_Normal node, Object data) {

    // Typed as boolean without visiting children.
    node.setType(JTypes.booleanT);

    return data;
  }

  public Object visit(ASTADL_NormalBehavior node, Object data) {

    node.childrenAccept(this, data);

    if (nld_required) {
      node.setScope((Scope)scopeStack.peek());
    }

    return data;
  }

  public Object visit(ASTADL_Prologue node, Object data) {

    // While set, neither bindings nor inlines may be referenced. The prologue has no scope of its
    // own to push.
    inPrologueScope = true;
    node.childrenAccept(this, data);
    inPrologueScope = false;

    return data;
  }

  public Object visit(ASTADL_QuantifiedAssertion node, Object data) {
    // The quantifier's own scope is pushed first. The setScope below therefore records this node's
    // scope rather than the enclosing one.
    scopeStack.push(node.getScope());
    node.childrenAccept(this, data);
    node.setType(JTypes.booleanT);
    if (nld_required) {
      node.setScope((Scope)scopeStack.peek());
    }
    scopeStack.pop();
    return data;
  }

  public Object visit(ASTADL_Quantifier node, Object data) {

    node.childrenAccept(this, data);
    return data;
  }

  public Object visit(ASTADL_Return node, Object data) {

    // The return value is looked up as an expression named "return" in the innermost scope.
    LExpression returnExpr =
      SimpleNode.stm.getExpression("return",
      (Scope) scopeStack.peek());
    if (returnExpr == null || returnExpr.getType() == null) {
      // Thrown as an Error rather than reported, which aborts the whole check instead of setting
      // typeCheckOk.
      throw new Error("Cannot find return type of the tested method.");
    } else {
      checkSymbolIsAllowed(returnExpr, node);
    }
    node.setType(returnExpr.getType());
    // In search mode the return value becomes the resolved type and last name, so a following
    // suffix is looked up in the scope of the return type.
    if (data instanceof SearchTypeInfo) {
      SearchTypeInfo searchType = (SearchTypeInfo) data;
      searchType.setType(node.getType());
      searchType.setASTLastName(node);
    }
    if (debug) {
      System.out.println(
        "debug: (Return) - type (" + node.getTypeName() + ") ");
    }

    return data;
  }

  public Object visit(ASTADL_Statement node, Object data) {

    node.childrenAccept(this, data);
    // Takes the first child's type, so the statement's first child must be a TypedNode.
    node.setType(((TypedNode) node.jjtGetChild(0)).getType());

    return data;
  }

  public Object visit(ASTADL_SuperSemantics node, Object data) {

    // For a constructor semantics the lookup name is the class name, so it is recomputed for each
    // class on the way up. For other methods, and without an ADL super class, it stays the method
    // name.
    boolean constructorSemantics = _visitedADLMethod.isConstructorSemantics();
    // The search starts at the tested class's ADL super class. That class can be null when no
    // "extends" was given or it was not found.
    ADLClass adlClass = _adlSuperClass;
    String methodName = constructorSemantics && adlClass != null ?
                        adlClass.getName() : _visitedADLMethod.getName();
    // The final true argument is passed to every semantics lookup in this method.
    ADLMethod superSemantics =
      (ADLMethod) SimpleNode.stm.getADLMethod(
        methodName,
        _visitedADLMethod.getOperationComparator(),
        adlClass,
        true);
    // Walks up the super-class chain until a semantics is found or a class has no super class.
    // adlClass is left on the class where the semantics was found, or null.
    while (superSemantics == null && adlClass != null) {
      // Search the super classes of the current method for a semantics

      String superClassName = adlClass.getSuperClassName();

      if (superClassName == null) {
        adlClass = null;
      } else {
        adlClass = SimpleNode.stm.getADLClass(superClassName,null);

	// A super class missing from the symbol table is parsed on demand from the file the table maps
	// it to. The lookup is then retried once.
	if (adlClass == null) { // not parsed yet
          String parseFileName = SimpleNode.stm.getFileNameForADLClass(superClassName);
          if (parseFileName != null) {
            ParseUnit unit = ParseUnit.getParseUnit(parseFileName, nlengine);
            if (unit != null)
              unit.pureParse(); // parsing registers the adl class in the symbol table

          }
	  adlClass = SimpleNode.stm.getADLClass(superClassName,null);  
	}

        // For example, if class B's semantics uses super.semantics, A has none, and A extends
        // Base, the loop loads Base. For a constructor semantics it then searches Base for a
        // semantics named "Base".
        if (adlClass != null) {
          // a constructor semantics is named after its class
          methodName = constructorSemantics ?
                       adlClass.getName() : _visitedADLMethod.getName();
          superSemantics =
            (ADLMethod) SimpleNode.stm.getADLMethod(
              methodName,
              _visitedADLMethod.getOperationComparator(),
              adlClass,
              true);
        }
      }
    }

    // Reported as an error rather than thrown, so checking continues with the node untyped.
    if (superSemantics == null) {
      errorMessage(
        "Super.semantics cannot be used: no semantics defined for "
          + _visitedADLMethod.getSignature()
          + " in adl super class "
          + node.getName(),
        node);
    }
    // Records the class in which the constructor semantics was found, which is where the loop left
    // adlClass.
    if (constructorSemantics && superSemantics != null) {
      try {
        node.setProperty("definingADLClass", adlClass.getName());
      } catch (PropertyAccessException pae) {
      }
    }

    return data;
  }

  public Object visit(ASTADL_Tags node, Object data) {
    return data;
  }

  public Object visit(ASTADL_ThrownExpression node, Object data) {

    // Typed as boolean without visiting children.
    node.setType(JTypes.booleanT);

    return data;
  }

  public Object visit(ASTADL_TryStatement node, Object data) {

    node.childrenAccept(this, data);

    // Collects child 0 and every even child from index 2 on. For example, 5 children give indexes
    // 0, 2 and 4, and all of them must have a common synthesized type. Odd-indexed children are
    // visited but not synthesized.
    Vector stackStatements = new Vector(1);
    stackStatements.addElement(node.jjtGetChild(0));

    for (int i = 2; i < node.jjtGetNumChildren(); i += 2) {
      stackStatements.addElement(node.jjtGetChild(i));
    }

    TypedNode[] blockStms = new TypedNode[stackStatements.size()];
    stackStatements.copyInto(blockStms);

    try {
      node.setType(ADLTypeCheckHelper.synthetizeTypes(blockStms));
    } catch (BadTypeException e) {
      errorMessage(
        "Incompatible type for try catch block. " + e.getMessage(),
        e.getErrorNode());
    }

    return data;
  }

  public Object visit(ASTADL_Unchanged node, Object data) {

    // Children are typed for error reporting only. The result is always boolean.
    node.childrenAccept(this, VISITING_EXPRESSION);
    node.setType(JTypes.booleanT);

    return data;
  }

  public Object visit(ASTAdditiveExpression node, Object data) {

    // ErrorMessage missing component name, add as property
    node.childrenAccept(this, VISITING_EXPRESSION);

    boolean ok = true;

    // A String operand makes this a string concatenation:
    // only + is allowed between the operands and the result is a String.
    boolean haveString = false;
    // Index of the first String operand. String errors are reported at that child.
    int whereString = -1;
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      Node childNode = node.jjtGetChild(i);
      LType t = ((TypedNode) childNode).getType();
      if (JTypes._String.equals(t)) {
        haveString = true;
        whereString = i;
        break;
      }
    }
    if (haveString) {
      try {
        // A missing "operators" property is caught and leaves ok true, so the concatenation is
        // accepted.
        String[] operators = (String[]) node.getProperty("operators");
        for (int i = 0; i < operators.length; i++) {
          if (!operators[i].equals("+")) { // non concatenation operator exists, ex -.
            errorMessage(
              "Incompatible type for "
                + operators[i]
                + ". Can't convert "
                + JTypes._String.getName()
                + " to arithmetic.",
              (SimpleNode) node.jjtGetChild(whereString));
            ok = false;
            break;
          }
        }
      } catch (PropertyAccessException pae) {
      }
      if (ok) {
        // Two adjacent arithmetic operands are not allowed
        int arithmeticRun = 0;
        for (int i = 0; i < node.jjtGetNumChildren(); i++) {
          Node childNode = node.jjtGetChild(i);
          LType t = ((TypedNode) childNode).getType();
          if (t != null && JTypeKind.ARITHMETIC_TYPE.equals(t.getTypeKind())) {
            if (++arithmeticRun == 2) {
              errorMessage(
                "Incompatible type for + or -. Can't convert "
                  + JTypes._String.getName()
                  + " to int.",
                (SimpleNode) node.jjtGetChild(whereString));
              ok = false;
              break;
            }
          } else {
            arithmeticRun = 0;
          }
        }
      }
      if (ok) { // string concatenation
        node.setType(JTypes._String);
      }
    } else {
      try {
        // Without a String, every operand must be of arithmetic kind. The common type then goes
        // through promote to give the result type.
        node.setType(ADLTypeCheckHelper.promote(ADLTypeCheckHelper.checkTypesAreSameKind(
          node,
          JTypeKind.ARITHMETIC_TYPE)));
      } catch (BadTypeException e) {
        errorMessage("Incompatible type for + or -. " + e.getMessage(),
                     e.getErrorNode());
      }
    }

    if (debug) {
      System.out.print(
        "debug: (AdditiveExpression) - type ("
          + node.getTypeName()
          + ") ");

      for (int i = 0; i < node.jjtGetNumChildren(); i++) {
        System.out.print(
          " " + ((TypedNode) node.jjtGetChild(i)).getTypeName());
      }
      System.out.println("");
    }

    return data;
  }

  public Object visit(
    ASTAllocationExpression node,
    Object data) {

    // "typeName" is the class name as written. It is resolved in the innermost scope, and a
    // missing property leaves it null.
    String className = null;
    try {
      className = (String) node.getProperty("typeName");
    } catch (PropertyAccessException pae) {
    }

    LType theType = SimpleNode.stm.getType(className,
                                           (Scope)scopeStack.peek());
    if (theType == null) {
      errorMessage(
        "Cannot create new instance of "
          + className
          + ". "
          + "Class "
          + className
          + " not found.",
        (SimpleNode)node.jjtGetChild(0));
    } else {

      // The last child decides the form: array dimensions make an array type, and constructor
      // arguments trigger a constructor lookup.
      SimpleNode sizing =
        (SimpleNode) node.jjtGetChild(node.jjtGetNumChildren() - 1);
      if (sizing instanceof ASTArrayDimensions) {
        try {
          int arrayLevel =
            ((Integer) sizing
              .getProperty("arrayLevel"))
              .intValue();
          // Wraps the element type once per level. For example, new int[3][4] has arrayLevel 2 and
          // gives array of array of int.
          while (arrayLevel-- > 0) {
            theType = SimpleNode.sbf.newArray(theType);
          }
          node.setType(theType);
        } catch (PropertyAccessException pae) {
        }
      } else if (sizing instanceof ASTArguments) {
        // Constructor calls are allowed only on LClass types. The class then becomes the scope of
        // the search.
        if (theType instanceof LClass == false) {
          errorMessage(
            "Invalid argument type "
              + className
              + " for new.",
            node);
        } else {
          // The search starts with no type, the class name as its scoped name, the class as its
          // scope, and the constructor flag set. ASTArguments then looks up the constructor and
          // sets the type when one matches.
          SearchTypeInfo searchType =
            new SearchTypeInfo(
              null,
              className,
              (Scope) theType,
              true);
          searchType.setASTLastName(node);
          searchType =
            (SearchTypeInfo) sizing.jjtAccept(this, searchType);

          if (searchType.getType() == null) {
            errorMessage(
              "No public constructor with the supplied signature"
                + " found for class "
                + className
                + ". This may be because of a wrong number of arguments "
                + ", incompatible types or a non-public access.",
              sizing);
          } else {
            node.setType(theType);
          }
        }
      }
    }
    if (debug) {
      System.out.println(
        "debug: (AllocationExpression) -  type = "
          + node.getTypeName());
    }

    // In search mode, the allocation becomes the resolved type and the last name of the
    // enclosing primary expression, so new Vector().size() resolves size in Vector.
    if (data instanceof SearchTypeInfo) {
      ((SearchTypeInfo) data).setType(node.getType());
      ((SearchTypeInfo) data).setASTLastName(node);
    }
    return data;
  }

  public Object visit(ASTAndExpression node, Object data) {
    // ErrorMessage missing component name, add as property

    node.childrenAccept(this, VISITING_EXPRESSION);

    // Look first child, if boolean all types must be boolean
    // otherwise all arithmetic
    JBuiltinType kwType = null;
    TypedNode firstNode = (TypedNode) node.jjtGetChild(0);
    // The first operand decides the mode: boolean if booleanT accepts it, integral if longT
    // accepts it. All operands must then be assignable to that type.
    if (JTypes.booleanT.assignable(firstNode.getType())) {
      kwType = JTypes.booleanT;
    } else if (JTypes.longT.assignable(firstNode.getType())) {
      kwType = JTypes.longT;
    } else {
      errorMessage(
        "Incompatible type for &. Can't convert "
          + firstNode.getTypeName()
          + " to arithmetic or boolean.",
        firstNode);
    }

    if (kwType != null) {
      try {
        // The type returned by the assignability check is promoted to give the result type.
        node.setType(ADLTypeCheckHelper.promote(ADLTypeCheckHelper.checkTypesAreAssignable(node,
                                                                kwType)));
      } catch (BadTypeException e) {
        errorMessage("Incompatible type for &. " + e.getMessage(),
                     e.getErrorNode());
      }
    }

    if (debug) {
      System.out.print(
        "debug: (AndExpression) - type ("
          + node.getTypeName()
          + ") ");

      for (int i = 0; i < node.jjtGetNumChildren(); i++) {
        System.out.print(
          "| " + ((TypedNode) node.jjtGetChild(i)).getTypeName());
      }
      System.out.println("");
    }
    return data;
  }

  public Object visit(ASTArgumentList node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTArguments node, Object data) {
    // In search mode, the argument expressions are typed on their own before their types are
    // collected. Otherwise the caller's data is passed through.
    if (data instanceof SearchTypeInfo) {
      node.childrenAccept(this, VISITING_EXPRESSION);
    } else {
      node.childrenAccept(this, data);
    }

    if (data instanceof SearchTypeInfo) {
      SearchTypeInfo searched = (SearchTypeInfo) data;
      String opName = searched.getScopedName();
      Scope classScope = searched.getScope();
      boolean constructorFlag = searched.getSearchConstructor();
      LCallableAssignComparator comparator =
        new LCallableAssignComparator();

      //childless arguments is ok
      if (node.jjtGetNumChildren() == 1) {
        Node argNodeList = node.jjtGetChild(0);
        for (int i = 0; i < argNodeList.jjtGetNumChildren(); i++) {
          Node n = argNodeList.jjtGetChild(i);
          if (n instanceof TypedNode) {
            LType t = ((TypedNode) n).getType();
            if (debug) {
              System.out.println(
                "debug: ADLTypeCheckVisitor(ASTArguments) "
                  + "-  adding param type = "
                  + (t == null ? null : t.getName()));
            }
            comparator.addParameterType(t);
          } else {
            // A non-typed argument child is thrown as an Error, aborting the check.
            throw new Error(
              "Child in Arguments is not a subclass of TypedNode");
          }
        }
      }
      if (debug) {
        System.out.println(
          "debug: ADLTypeCheckVisitor(ASTArguments) "
            + "-  search operation = "
            + opName);
      }
      LType classType = null;
      LCallable op;

      // For a constructor, opName is the class name as written and is resolved as a class in the
      // search scope. The constructor is then searched inside that class by its simple name.
      if (constructorFlag) {
        // the constructor is named after the class
        classType =
          SimpleNode.stm.getClass(opName, (Scope) classScope);
        String constructorName = opName;
        // For example, "java.util.Vector" gives dotIndex 9 and constructorName "Vector".
        int dotIndex = opName.lastIndexOf('.');
        if (dotIndex != -1) {
          constructorName = opName.substring(dotIndex + 1);
        }

        op =
          (LCallable) SimpleNode.stm.getMethod(constructorName,
                                           comparator,
                                           null,
                                           (Scope) classType);
      } else {
        // For a method, the possibly dotted scoped name is looked up in the search scope with the
        // comparator, which matches on assignable parameter types.
        op =
          (LCallable) SimpleNode.stm.getMethod(opName,
                                           comparator,
                                           null,
                                           (Scope) classScope);
      }

      if (op != null) {
        checkSymbolIsAllowed(op, node);
        // The name node that ended the prefix is decorated with the callable found.
        decorateASTName(searched.getASTLastName(), op);
        if (constructorFlag) {
          // A constructor call is typed by its class, and any other call by its callable's return
          // type. The SearchTypeInfo is returned so the primary expression's loop continues with
          // it.
          searched.setType(classType);
        } else {
          searched.setType(op.getReturnType());
        }
      } else {
        // On failure the search type is left unchanged. If no earlier suffix had set a type, the
        // primary expression then falls back to looking up the name.
        errorMessage(
          "Public operation " + opName + " not found.",
          node);
      }
      if (debug) {
        System.out.println(
          "debug: ADLTypeCheckVisitor(ASTArguments) "
            + "-  found operation = "
            + op);
      }

      return searched;
    }

    return data;
  }

  public Object visit(ASTArrayDimensions node, Object data) {

    node.childrenAccept(this, VISITING_EXPRESSION);

    return data;
  }

  public Object visit(ASTAssignment node, Object data) {

    node.childrenAccept(this, VISITING_EXPRESSION);

    // 2 cases: error or no error
    boolean ok = true;

    // test lefthand side 2 nodes
    TypedNode lefthandExpr = (TypedNode) node.jjtGetChild(0);
    TypedNode rightExpr = (TypedNode) node.jjtGetChild(1);
    String opLabel = "";
    try {
      opLabel = (String) node.getProperty("op");
    } catch (PropertyAccessException pae) {
    }

    // verify both sides are typed, then check the types per operator kind
    if (lefthandExpr == null || lefthandExpr.getType() == null) {
      ok = false;
      errorMessage(
        "Incompatible type for assignment. Left hand type unknown.",
        (TypedNode) node.jjtGetChild(0));
    } else if (rightExpr == null || rightExpr.getType() == null) {
      ok = false;
      errorMessage(
        "Incompatible type for assignment. Right hand type unknown.",
        (TypedNode) node.jjtGetChild(1));
    }
    else if (opLabel.equals("+=")
      && JTypes._String.equals(lefthandExpr.getType())) {
        node.setType(lefthandExpr.getType());
    } else if (lefthandExpr.getType().assignable(rightExpr.getType())
      == false && (opLabel.equals("=") // a compound operator narrows: char c += 1
        || !lefthandExpr.getTypeKind().equals(rightExpr.getTypeKind()))) {
      errorMessage(
        "Incompatible type for "
          + opLabel
          + ". Can't convert "
          + rightExpr.getTypeName()
          + " to "
          + lefthandExpr.getTypeName(),
        node);
    } else if (opLabel.equals("=")) {
      node.setType(lefthandExpr.getType());
    } else if (
      opLabel.equals("*=")
        || opLabel.equals("/=")
        || opLabel.equals("%=")
        || opLabel.equals("+=")
        || opLabel.equals("-=")) {
      // Compound operators reach here only when the right side is assignable to the left or of its
      // kind. The left side must also be arithmetic.
      if (lefthandExpr.getTypeKind() == JTypeKind.ARITHMETIC_TYPE)  {
        node.setType(lefthandExpr.getType());
      }
      else {
          errorMessage(
        	  "Incompatible type for "
              + opLabel
              + ". Only arithmetic types allowed.",
            node);
        }
    } else if (
      opLabel.equals("<<=")
        || opLabel.equals(">>=")
        || opLabel.equals(">>>=")) {
      // Both the shifted variable and the shift distance must be assignable to long.
      if (JTypes.longT.assignable(rightExpr.getType())
        && JTypes.longT.assignable(lefthandExpr.getType())){
  	    node.setType(lefthandExpr.getType());
      } else {
            errorMessage(
              "Incompatible type for "
                + opLabel
                + ". Only integer types allowed.",
              node);
      }
    } else if (
      opLabel.equals("&=") || opLabel.equals("|=") || opLabel.equals("^=")
         ) {
      // An operator not listed in any branch leaves the node untyped, without an error.
      if (lefthandExpr.getTypeKind() == JTypeKind.ARITHMETIC_TYPE
        || lefthandExpr.getTypeKind() == JTypeKind.BOOLEAN_TYPE) {
        node.setType(lefthandExpr.getType());
      } else {
            errorMessage(
              "Incompatible type for "
                + opLabel
                + ". Only arithmetic or boolean types allowed.",
              node);
      }
    }
    return data;

  }

  public Object visit(ASTBlock node, Object data) {

    Scope scope = node.getScope();
    scopeStack.push(scope);
    node.childrenAccept(this, data);
    Scope sc;
    // Pops everything above and including this block's scope. This also removes scopes pushed by
    // local variable declarations and variable declarators inside the block, which do not pop
    // their own.
    do {
      sc = (Scope) scopeStack.pop();
    } while (sc != scope);

    return data;
  }

  public Object visit(ASTBlockStatement node, Object data) {

    node.childrenAccept(this, data);
    return data;
  }

  public Object visit(ASTBooleanLiteral node, Object data) {

    node.setType(JTypes.booleanT);

    return data;
  }

  /**
   * Assumes <data> is a SearchTypeInfo, searches an expression with
   * the name contained in <data> and tries to apply bracket to it.
   * <p>Reports an error if the expression is not a JArray or if the expression
   * is not defined at that scope.
   */
  public Object visit(ASTBracketSuffix node, Object data) {

    //data instanceof SearchTypeInfo is assumed (we have name prefix)
    node.childrenAccept(this, VISITING_EXPRESSION);

    // Check expression
    TypedNode expr = (TypedNode) node.jjtGetChild(0);
    // The index is checked first: a non-arithmetic index and an arithmetic index that long does
    // not accept are reported separately. The array lookup is still attempted afterwards.
    if (JTypeKind.ARITHMETIC_TYPE.equals(expr.getTypeKind()) == false) {
      errorMessage(
        "Incompatible type for []. Cannot convert "
          + expr.getTypeName()
          + " to integer",
        node);
    } else if (JTypes.longT.assignable(expr.getType()) == false) {
      errorMessage(
        "Incompatible type for []. Explicit cast needed  to convert "
          + expr.getTypeName()
          + " to integer",
        node);
    }

    SearchTypeInfo searched = (SearchTypeInfo) data;
    // An array already resolved by a call, a bracket or an allocation is indexed as it is, e.g.
    // grid[1][0] or rows()[0].
    if (searched.getType() instanceof JArray) {
      searched.setType(((JArray) searched.getType()).getElementType());
      return searched;
    }
    //Get expression from precedent part of name
    LExpression lastExpr =
      (LExpression) SimpleNode.stm.getExpression(
        searched.getScopedName(),
        (Scope) searched.getScope());
    if (lastExpr != null) {
      checkSymbolIsAllowed(lastExpr, node);
      LType lastType = lastExpr.getType();

      if (lastType instanceof JArray) {
        decorateASTName(searched.getASTLastName(), lastExpr);
        LType arrayType = ((JArray) lastType).getElementType();
        searched.setType(arrayType);
      } else {
        errorMessage(
          "Expression "
            + searched.getScopedName()
            + " is not an array : cannot apply brackets.",
          node);
      }
    } else {
      errorMessage(
        "Undefined expression " + searched.getScopedName(),
        node);
    }
    return searched;
  }

  public Object visit(ASTBreakStatement node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTCastExpression node, Object data) {

    TypedNode operand;
    // With one child the node is the operand. With two, the operand is child 1. The target type
    // comes from the "type" property, not from a child.
    if (node.jjtGetNumChildren() == 1) {
      operand = (TypedNode) node.jjtGetChild(0);
    } else {
      operand = (TypedNode) node.jjtGetChild(1);
    }
    operand.jjtAccept(this, VISITING_EXPRESSION);

    LType cast = null;
    try {
      cast = (LType) node.getProperty("type");
    } catch (PropertyAccessException pae) {
    }
    String castName =
      (cast != null ? cast.getName() : "<no type>");
    LType baseType = operand.getType();
    if (cast == null) {
      errorMessage(
        "Cannot cast to unknown type : " + castName,
        node);
    } else if (baseType == null) {
      errorMessage(
        "Cannot cast from unknown type : "
          + operand.getTypeName(),
        operand);
    } else if (
      cast.getTypeKind().equals(baseType.getTypeKind()) == false) {
      errorMessage(
        "Invalid cast from "
          + baseType.getName()
          + " to "
          + castName,
        node);
    } else if (
      JTypeKind.REFERENCE_TYPE.equals(cast.getTypeKind())
        && baseType.assignable(cast) == false && cast.assignable(baseType) == false) {
      // For references, a cast down to or up from the operand's type is accepted.
      errorMessage(
        "Invalid cast from "
          + baseType.getName()
          + " to "
          + castName,
        node);
    } else {
      node.setType(cast);
    }

    if (debug) {
      System.out.print(
        "debug: (CastExpression) - type ("
          + castName
          + ") ");
      System.out.print(" " + operand.getTypeName());
      System.out.println("");
    }

    return data;
  }

  public Object visit(ASTCharacterLiteral node, Object data) {

    node.setType(JTypes.charT);

    return data;
  }

  public Object visit(ASTClassBodyDeclaration node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTClassDeclaration node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTCompilationUnit node, Object data) {

    return data;
  }

  public Object visit(ASTConditionalAndExpression node, Object data) {
    // ErrorMessage missing component name, add as property
    node.childrenAccept(this, VISITING_EXPRESSION);

    try {
      // Every operand must be of boolean kind, and the helper's result becomes the type.
      node.setType(
        ADLTypeCheckHelper.checkTypesAreSameKind(
          node,
          JTypeKind.BOOLEAN_TYPE));
    } catch (BadTypeException e) {
      errorMessage(
        "Incompatible type for &&. " + e.getMessage(),
        e.getErrorNode());
    }
    return data;
  }

  public Object visit(ASTConditionalExpression node, Object data) {

    // ErrorMessage missing component name, add as property
    node.childrenAccept(this, VISITING_EXPRESSION);

    boolean ok = true;
    // The condition's type is compared with the booleanT object itself, not with equals.
    if (((TypedNode) node.jjtGetChild(0)).getType()
      != JTypes.booleanT) {
      errorMessage(
        "Incompatible type for ?:. Can't convert "
          + ((TypedNode) node.jjtGetChild(0)).getTypeName()
          + " to boolean.",
        (SimpleNode) node.jjtGetChild(0));
      ok = false;
    }

    if (ok) {
      try {
        // The result type is synthesized from children 1 and 2, the two alternatives. It is
        // computed only when the condition is boolean.
        node.setType(ADLTypeCheckHelper.synthetizeTypes(node, 1, 2));
      } catch (BadTypeException e) {
        errorMessage(
          "Incompatible type for ?:. " + e.getMessage(),
          e.getErrorNode());
      }
    }

    if (debug) {
      System.out.println(
        "debug: (ConditionalExpression) "
          + "- type ("
          + node.getTypeName()
          + ") "
          + ((TypedNode) node.jjtGetChild(0)).getTypeName()
          + " ? "
          + ((TypedNode) node.jjtGetChild(1)).getTypeName()
          + " : "
          + ((TypedNode) node.jjtGetChild(2)).getTypeName());
    }

    return data;
  }

  public Object visit(ASTConditionalOrExpression node, Object data) {
    // ErrorMessage missing component name, add as property

    node.childrenAccept(this, VISITING_EXPRESSION);
    try {
      node.setType(
        ADLTypeCheckHelper.checkTypesAreSameKind(
          node,
          JTypeKind.BOOLEAN_TYPE));
    } catch (BadTypeException e) {
      errorMessage(
        "Incompatible type for ||. " + e.getMessage(),
        e.getErrorNode());
    }
    return data;
  }

  public Object visit(ASTConstructorDeclaration node, Object data) {
    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTContinueStatement node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTDoStatement node, Object data) {

    ((SimpleNode) node.jjtGetChild(0)).jjtAccept(this, data);

    TypedNode child = (TypedNode) node.jjtGetChild(1);
    child.jjtAccept(this, VISITING_EXPRESSION);
    if (JTypes.booleanT.equals(child.getType()) == false) {
      errorMessage(
        "Incompatible type for do. Can't convert "
          + child.getTypeName()
          + " to boolean.",
        child);
    }

    return data;
  }

  /**
   * Assumes <data> is an instance of SearchTypeInfo and appends <node> name.
   */
  public Object visit(ASTDotSuffix node, Object data) {

    //Assume data instanceof SearchTypeInfo
    SearchTypeInfo searched = (SearchTypeInfo) data;
    // Appends this suffix to the name built so far. For example, "a" becomes "a.b", while a null
    // or empty name (as left by setType) becomes just "b".
    String scopedName = searched.getScopedName();
    if (scopedName == null) {
      scopedName = "";
    } else if (scopedName.length() > 0) {
      scopedName += ".";
    }
    searched.setScopedName(scopedName + node.getName());
    // Setting the scoped name also clears any resolved type, so the dotted name is looked up again
    // at the end or by a following Arguments node.
    searched.setASTLastName(node);
    return data;
  }

  public Object visit(ASTEmptyStatement node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTEqualityExpression node, Object data) {
    // ErrorMessage missing component name, add as property

    node.childrenAccept(this, VISITING_EXPRESSION);

    try {
      // The synthesized operand type is only a compatibility check. The result is always boolean,
      // and it is set only when the operands are compatible.
      ADLTypeCheckHelper.synthetizeTypes(node);
      node.setType(JTypes.booleanT);
    } catch (BadTypeException e) {
      errorMessage(
        "Incompatible type for == or !=. " + e.getMessage(),
        e.getErrorNode());
    }

    if (debug) {
      System.out.print(
        "debug: (EqualityExpression) - type ("
          + node.getTypeName()
          + ") ");
      for (int i = 0; i < node.jjtGetNumChildren(); i++) {
        System.out.print(
          " " + ((TypedNode) node.jjtGetChild(i)).getTypeName());
      }
      System.out.println("");
    }

    return data;
  }

  public Object visit(ASTExclusiveOrExpression node, Object data) {
    // ErrorMessage missing component name, add as property

    node.childrenAccept(this, VISITING_EXPRESSION);
    // Look first child, if boolean all types must be boolean
    // otherwise all arithmetic
    JBuiltinType kwType = null;
    TypedNode firstNode = (TypedNode) node.jjtGetChild(0);
    // Same boolean-or-integral rule as the & operator: the first operand picks the type that all
    // operands must be assignable to.
    if (JTypes.booleanT.assignable(firstNode.getType())) {
      kwType = JTypes.booleanT;
    } else if (JTypes.longT.assignable(firstNode.getType())) {
      kwType = JTypes.longT;
    } else {
      errorMessage(
        "Incompatible type for ^. Can't convert "
          + firstNode.getTypeName()
          + " to arithmetic or boolean.",
        firstNode);
    }

    if (kwType != null) {
      try {
        node.setType(ADLTypeCheckHelper.promote(ADLTypeCheckHelper.checkTypesAreAssignable(node,
                                                                kwType)));
      } catch (BadTypeException e) {
        errorMessage("Incompatible type for ^. " + e.getMessage(),
                     e.getErrorNode());
      }
    }

    if (debug) {
      System.out.print(
        "debug: (ExclusiveOrExpression) - type ("
          + node.getTypeName()
          + ") ");
      for (int i = 0; i < node.jjtGetNumChildren(); i++) {
        System.out.print(
          "| " + ((TypedNode) node.jjtGetChild(i)).getTypeName());
      }
      System.out.println("");
    }

    return data;
  }

  public Object visit(ASTExplicitConstructorInvocation node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTExpression node, Object data) {
    node.childrenAccept(this, VISITING_EXPRESSION);
    // Takes the first child's type.
    node.setType(((TypedNode) node.jjtGetChild(0)).getType());

    return data;
  }

  public Object visit(ASTFieldDeclaration node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTFloatLiteral node, Object data) {

    try {
      // A "typeName" of "float" gives float, and anything else gives double. A missing property
      // leaves the literal untyped.
      String typeName = (String) node.getProperty("typeName");
      node.setType(
        typeName.equals("float") ? JTypes.floatT : JTypes.doubleT);
    } catch (PropertyAccessException pae) {
    }
    return data;
  }

  public Object visit(ASTForInit node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

 

  public Object visit(ASTForStatement node, Object data) {

    // The for statement's scope holds its init variables. Init and update parts get the caller's
    // data, while the condition and body children get VISITING_EXPRESSION.
    scopeStack.push(node.getScope());
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      // Traverse each children
      SimpleNode child = (SimpleNode) node.jjtGetChild(i);
      if (child instanceof ASTForInit
        || child instanceof ASTForUpdate) {
        child.jjtAccept(this, data);
      } else {
        child.jjtAccept(this, VISITING_EXPRESSION);
      }
    }
    scopeStack.pop();

    return data;
  }

  public Object visit(ASTForUpdate node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTFormalParameter node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTFormalParameters node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTIfStatement node, Object data) {

    // The condition is typed first, but its boolean check runs only after both branches are
    // visited, so branch errors are printed before a condition error.
    TypedNode child = (TypedNode) node.jjtGetChild(0);
    child.jjtAccept(this, VISITING_EXPRESSION);

    for (int i = 1; i < node.jjtGetNumChildren(); i++) {
      ((SimpleNode) node.jjtGetChild(i)).jjtAccept(this, data);
    }

    if (JTypes.booleanT.equals(child.getType()) == false) {
      errorMessage(
        "Incompatible type for if. Can't convert "
          + child.getTypeName()
          + " to boolean.",
        child);
    }

    return data;
  }

  public Object visit(ASTImportDeclaration node, Object data) {

    return data;
  }

  public Object visit(ASTInclusiveOrExpression node, Object data) {
    // ErrorMessage missing component name, add as property

    node.childrenAccept(this, VISITING_EXPRESSION);
    // Look first child, if boolean all types must be boolean
    // otherwise all arithmetic
    JBuiltinType kwType = null;
    TypedNode firstNode = (TypedNode) node.jjtGetChild(0);
    // Same boolean-or-integral rule as the & operator, applied to |.
    if (JTypes.booleanT.assignable(firstNode.getType())) {
      kwType = JTypes.booleanT;
    } else if (JTypes.longT.assignable(firstNode.getType())) {
      kwType = JTypes.longT;
    } else {
      errorMessage(
        "Incompatible type for |. Can't convert "
          + firstNode.getTypeName()
          + " to arithmetic or boolean.",
        firstNode);
    }

    if (kwType != null) {
      try {
        node.setType(ADLTypeCheckHelper.promote(ADLTypeCheckHelper.checkTypesAreAssignable(node,
                                                                kwType)));
      } catch (BadTypeException e) {
        errorMessage("Incompatible type for |. " + e.getMessage(),
                     e.getErrorNode());
      }
    }

    if (debug) {
      System.out.print(
        "debug: (InclusiveOrExpression) - type ("
          + node.getTypeName()
          + ") ");
      for (int i = 0; i < node.jjtGetNumChildren(); i++) {
        System.out.print(
          "| " + ((TypedNode) node.jjtGetChild(i)).getTypeName());
      }
      System.out.println("");
    }

    return data;
  }

  public Object visit(ASTInstanceOfExpression node, Object data) {
    // ErrorMessage missing component name, add as property
    node.childrenAccept(this, VISITING_EXPRESSION);

    TypedNode child = (TypedNode) node.jjtGetChild(0);
    // Only reference-kind operands may be tested, and the right-hand child is used only by name in
    // messages. The node is typed boolean only when the check passes.
    if (child.getTypeKind() != JTypeKind.REFERENCE_TYPE) {
      errorMessage(
        "Impossible for " +
        ((TypedNode) node.jjtGetChild(0)).getTypeName() +
        " to be instance of " +
        ((SimpleNode) node.jjtGetChild(1)).getName() + ". ",
        (TypedNode) node.jjtGetChild(0));
    }
    else {
      node.setType(JTypes.booleanT);
    }

    if (debug) {
      System.out.print(
        "debug: (InstanceofExpression) - type ("
          + node.getTypeName()
          + ") ");
      System.out.print(
          ((TypedNode) node.jjtGetChild(0)).getTypeName() +
        " instanceof " + ((SimpleNode) node.jjtGetChild(1)).getName());
      System.out.println("");
    }

    return data;
  }

  public Object visit(ASTIntegerLiteral node, Object data) {

    try {
      // A "typeName" of "int" gives int, and anything else gives long.
      String typeName = (String) node.getProperty("typeName");
      node.setType(
        typeName.equals("int") ? JTypes.intT : JTypes.longT);
    } catch (PropertyAccessException pae) {
    }

    return data;
  }

  public Object visit(ASTInterfaceDeclaration node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTInterfaceMemberDeclaration node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTLabeledStatement node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTLocalVariableDeclaration node, Object data) {

    Scope scope = node.getScope();
    // The pushed scope is not popped here. The enclosing ASTBlock pops it, so the declared
    // variables stay visible to the rest of the block.
    if (scope != null) {
      scopeStack.push(scope);
    }
    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTMethodDeclaration node, Object data) {

    // The declared return type is kept for return statements in the body and cleared to null
    // afterwards. It is not restored to any value an enclosing declaration had set.
    LCallable symb = (LCallable) node.getScope();
    _visitedOpeReturnType = symb.getReturnType();
    scopeStack.push(symb);

    // Child 0 is skipped and the middle children get the caller's data. The last child, the body,
    // is visited with inTestMethod set for a test method, so it may call test methods.
    for (int i = 1; i < node.jjtGetNumChildren() - 1; i++) {
      ((SimpleNode) node.jjtGetChild(i)).jjtAccept(this, data);
    }
    // Set only around the body and cleared afterwards, so parameters and other children are
    // checked with test-method calls forbidden.
    inTestMethod = symb instanceof LMethod && ((LMethod) symb).isTestMethod();
    ((SimpleNode) node.jjtGetChild(node.jjtGetNumChildren() - 1)).jjtAccept(this, data);
    inTestMethod = false;
    scopeStack.pop();

    _visitedOpeReturnType = null;

    return data;
  }

  public Object visit(ASTMethodDeclarator node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTMultiplicativeExpression node, Object data) {
    // ErrorMessage missing component name, add as property

    node.childrenAccept(this, VISITING_EXPRESSION);
    try {
      // Every operand must be of arithmetic kind, and the common type is promoted.
      node.setType(ADLTypeCheckHelper.promote(
        ADLTypeCheckHelper.checkTypesAreSameKind(
          node,
          JTypeKind.ARITHMETIC_TYPE)));
    } catch (BadTypeException e) {
      errorMessage(
        "Incompatible type for * or %. " + e.getMessage(),
        e.getErrorNode());
    }

    if (debug) {
      System.out.print(
        "debug: (MultiplicativeExpression) - type ("
          + node.getTypeName()
          + ") ");
      for (int i = 0; i < node.jjtGetNumChildren(); i++) {
        System.out.print(
          " " + ((TypedNode) node.jjtGetChild(i)).getTypeName());
      }
      System.out.println("");
    }

    return data;
  }

  public Object visit(ASTName node, Object data) {
    // the translator resolves the first part of a dotted name in this scope
    node.setScope((Scope) scopeStack.peek());

    // In search mode a name starts the dotted name afresh. It replaces any scoped name and clears
    // the resolved type, and the SearchTypeInfo is returned for the next suffix.
    if (data instanceof SearchTypeInfo) {
      // If data contains a SearchTypeInfo record,
      // this means a more complete name exists for definition ;append.
      // and AST are looked up for SearchType info.
      SearchTypeInfo searched = (SearchTypeInfo) data;
      searched.setScopedName(node.getName());
      searched.setASTLastName(node);
      return data;
    } else if (
      data instanceof Integer && data.equals(VISITING_EXPRESSION)) {
      // In expression mode the name is looked up as an expression in the innermost scope, checked
      // against the context rules, typed and decorated. The method returns null instead of data.
      LExpression lastExpr =
        (LExpression) SimpleNode.stm.getExpression(
          node.getName(),
          (Scope) scopeStack.peek());
      if (lastExpr != null) {
        checkSymbolIsAllowed(lastExpr, node);
        if (debug) {
          System.out.println(
            "debug: ADLTypeCheckVisitor(ASTName) "
              + "-  setting type = "
              + (lastExpr.getType() == null
                ? null
                : lastExpr.getType().getName()));
        }
        node.setType(lastExpr.getType());
        decorateASTName(node, lastExpr);
      } else {
        errorMessage(
          "Undefined expression " + node.getName(),
          node);
      }
      return null;
    } else if (
      data instanceof Integer
        && data.equals(VISITING_DATASET_EXPR)) {
      // In dataset mode the context check is skipped, and an unknown name is reported as an
      // undefined dataset.
      LExpression dataExpr =
        SimpleNode.stm.getExpression(node.getName(),
                                     (Scope) scopeStack.peek());
      if (dataExpr == null) {
        errorMessage(
          "Undefined dataset " + node.getName() + ". ",
          node);
      } else {
        decorateASTName(node, dataExpr);
        node.setType(dataExpr.getType());
      }
      return null;
    }
    // Any other data, such as an LType, leaves the name untyped and returns data unchanged.
    return data;
  }

  public Object visit(ASTNameList node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTNullLiteral node, Object data) {

    // Typed with the dedicated null type.
    node.setType(JTypes._null);

    return data;
  }

  public Object visit(ASTPackageDeclaration node, Object data) {

    return data;
  }

  public Object visit(ASTParenthExpression node, Object data) {

    // Inside a primary expression the enclosed expression is typed on its own, as in (this).size.
    node.childrenAccept(this, data instanceof SearchTypeInfo ? VISITING_EXPRESSION : data);
    if (debug) {
      System.out.println(
        "debug: ADLTypeCheckVisitor(ASTParenthExpression) "
          + "- child class is "
          + node.jjtGetChild(0).getClass());

    }
    node.setType(((TypedNode) node.jjtGetChild(0)).getType());
    // In search mode the parenthesized type becomes the resolved type, so a following suffix is
    // looked up in its scope.
    if (data instanceof SearchTypeInfo) {
      SearchTypeInfo searchTypeInfo = (SearchTypeInfo) data;
      searchTypeInfo.setType(node.getType());
    }

    return data;
  }

  public Object visit(ASTPostfixExpression node, Object data) {

    node.childrenAccept(this, VISITING_EXPRESSION);

    // Test if arithmetic
    try {
      node.setType(
        ADLTypeCheckHelper.checkTypesAreSameKind(
          node,
          JTypeKind.ARITHMETIC_TYPE));
    } catch (BadTypeException e) {
      errorMessage(
        "Incompatible type for postfix expression. "
          + e.getMessage(),
        e.getErrorNode());
    }

    if (debug) {
      System.out.println(
        "debug: (PostFixExpression) - type ("
          + node.getTypeName()
          + ") ");
    }

    return data;
  }

  public Object visit(ASTPreDecrementExpression node, Object data) {

    node.childrenAccept(this, VISITING_EXPRESSION);

    try {
      node.setType(
        ADLTypeCheckHelper.checkTypesAreSameKind(
          node,
          JTypeKind.ARITHMETIC_TYPE));
    } catch (BadTypeException e) {
      errorMessage(
        "Incompatible type for --. " + e.getMessage(),
        e.getErrorNode());
    }

    if (debug) {
      System.out.println(
        "debug: (PreDecrementExpression) - type ("
          + node.getTypeName()
          + ") ");
    }

    return data;
  }

  public Object visit(ASTPreIncrementExpression node, Object data) {

    node.childrenAccept(this, VISITING_EXPRESSION);
    try {
      node.setType(
        ADLTypeCheckHelper.checkTypesAreSameKind(
          node,
          JTypeKind.ARITHMETIC_TYPE));
    } catch (BadTypeException e) {
      errorMessage(
        "Incompatible type for ++. " + e.getMessage(),
        e.getErrorNode());
    }

    if (debug) {
      System.out.println(
        "debug: (PreIncrementExpression) - type ("
          + node.getTypeName()
          + ") ");
    }

    return data;
  }

  public Object visit(ASTPrimaryExpression node, Object data) {

    // Resolve the prefix and suffixes in turn
    SearchTypeInfo searchType =
      new SearchTypeInfo(
        null,
        "",
        (Scope) scopeStack.peek(),
        false);
    int nbChildren = node.jjtGetNumChildren();
    for (int i = 0; i < nbChildren; i++) {
      Node child = node.jjtGetChild(i);
      searchType = (SearchTypeInfo) child.jjtAccept(this, searchType);
    }

    // A type resolved by a call, bracket, literal or allocation types the node as a value, not as
    // a class.
    LType type = searchType.getType();
    if (type != null) {
      node.setType(type);
      try {
        node.setProperty("isClass", new Boolean(false));
      } catch (PropertyAccessException pae) {
      }
    } else {
      // No type found yet: look the name up as an expression, then as a class
      LExpression lastExpr =
        SimpleNode.stm.getExpression(
          searchType.getScopedName(),
          (Scope) searchType.getScope());
      if (lastExpr != null) {
        checkSymbolIsAllowed(lastExpr, node);
        node.setType(lastExpr.getType());
        decorateASTName(searchType.getASTLastName(), lastExpr);
        try {
          node.setProperty("isClass", new Boolean(false));
        } catch (PropertyAccessException pae) {
        }
      } else {
        LClass theClass =
          SimpleNode.stm.getClass(
            searchType.getScopedName(),
            (Scope) searchType.getScope());
        if (theClass != null) {
          checkSymbolIsAllowed(theClass, node);
          node.setType(theClass);
          decorateASTName(searchType.getASTLastName(), theClass);
          try {
            node.setProperty("isClass", new Boolean(true));
          } catch (PropertyAccessException pae) {
          }
        } else {
          errorMessage(
            "Undefined expression " + searchType.getScopedName(),
            node);
        }
      }
    }

    if (debug) {
      System.out.println(
        "debug: ADLTypeCheckVisitor(ASTPrimaryExpression) "
          + "-  found expression type = "
          + (node.getType() == null ? null : node.getTypeName()));
    }

    return data;
  }

  public Object visit(ASTRelationalExpression node, Object data) {
    // ErrorMessage missing component name, add as property

    node.childrenAccept(this, VISITING_EXPRESSION);
    try {
      // Operands must be of arithmetic kind. The helper's type is discarded, and the result is
      // boolean.
      ADLTypeCheckHelper.checkTypesAreSameKind(
        node,
        JTypeKind.ARITHMETIC_TYPE);
      node.setType(JTypes.booleanT);
    } catch (BadTypeException e) {
      errorMessage(
        "Incompatible type for relational operator. "
          + e.getMessage(),
        e.getErrorNode());
    }

    if (debug) {
      System.out.print(
        "debug: (RelationalExpression) - type ("
          + node.getTypeName()
          + ") ");

      for (int i = 0; i < node.jjtGetNumChildren(); i++) {
        System.out.print(
          " " + ((TypedNode) node.jjtGetChild(i)).getTypeName());
      }
      System.out.println("");
    }

    return data;
  }

  public Object visit(ASTResultType node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTReturnStatement node, Object data) {

    // Set by the enclosing method or behavior declaration; a test or relinquish body is void.
    LType constraintType = _visitedOpeReturnType == null ? JTypes.voidT : _visitedOpeReturnType;
    LType childType;
    boolean ok = true;

    // A bare return counts as void. It is accepted when the expected type is void; otherwise void
    // must be assignable to the expected type.
    if (node.jjtGetNumChildren() > 0) {
      node.childrenAccept(this, VISITING_EXPRESSION);
      TypedNode child = (TypedNode) node.jjtGetChild(0);
      childType = child.getType();
    } else {
      childType = JTypes.voidT;
    }

    // For example, return; in a void method passes here, and return x; in a void method depends on
    // voidT accepting x's type.
    if (JTypes.voidT.equals(constraintType)
      && JTypes.voidT.equals(childType)) {
      // ok
    } else if (constraintType.assignable(childType) == false) {
      ok = false;
    }

    if (ok == false) {
      errorMessage(
        "Incompatible type for return. Can't convert "
          + (childType == null
            ? "<no type>"
            : childType.getName())
          + " to "
          + constraintType.getName(),
        node);
    }

    return data;
  }

  public Object visit(ASTShiftExpression node, Object data) {
    // ErrorMessage missing component name, add as property

    node.childrenAccept(this, VISITING_EXPRESSION);

    // Every operand, including the shift distance, must be assignable to long; the result has
    // the type of the promoted left operand, as in i << 2L.
    try {
      ADLTypeCheckHelper.checkTypesAreAssignable(node, JTypes.longT);
      node.setType(ADLTypeCheckHelper.promote(((TypedNode) node.jjtGetChild(0)).getType()));
    } catch (BadTypeException e) {
      errorMessage(
        "Incompatible type for shift operator. "
          + e.getMessage(),
        e.getErrorNode());
    }

    if (debug) {
      System.out.print(
        "debug: (ShiftExpression) - type ("
          + node.getTypeName()
          + ") ");
      for (int i = 0; i < node.jjtGetNumChildren(); i++) {
        System.out.print(
          " " + ((TypedNode) node.jjtGetChild(i)).getType());
      }
      System.out.println("");
    }

    return data;
  }

  public Object visit(ASTStatement node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTStatementExpressionList node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTStaticInitializer node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTStringLiteral node, Object data) {

    // In search mode the literal sets the resolved type, so "abc".length() is looked up in
    // String's scope.
    if (data instanceof SearchTypeInfo) {
      ((SearchTypeInfo) data).setType(JTypes._String);
    }
    node.setType(JTypes._String);

    return data;
  }

  public Object visit(ASTSuperPrefix node, Object data) {

    // In search mode the prefix starts the dotted name with its own name, and the lookup happens
    // when the primary expression completes.
    if (data instanceof SearchTypeInfo) {
      SearchTypeInfo searched = (SearchTypeInfo) data;
      searched.setScopedName(node.getName());
      searched.setASTLastName(node);
      return searched;
    }

    // Outside search mode the prefix is looked up directly as an expression in the innermost
    // scope.
    LExpression lastExpr =
      (LExpression) SimpleNode.stm.getExpression(
        node.getName(),
        (Scope) scopeStack.peek());
    if (lastExpr != null) {
      checkSymbolIsAllowed(lastExpr, node);
      node.setType(lastExpr.getType());
    } else {
      errorMessage(
        "Undefined expression " + node.getName(),
        node);
    }

    return data;
  }

  public Object visit(ASTSwitchLabel node, Object data) {

    // A case constant must be arithmetic and assignable to int, and the two failures are reported
    // separately.
    if (node.jjtGetNumChildren() > 0) {
      // No child for the default label
      node.childrenAccept(this, VISITING_EXPRESSION);
      LType childType = ((TypedNode) node.jjtGetChild(0)).getType();
      Integer childKind = childType.getTypeKind();
      if (JTypeKind.ARITHMETIC_TYPE.equals(childKind) == false) {
        errorMessage(
          "Incompatible type for case. Can't convert "
            + ((TypedNode) node.jjtGetChild(0)).getTypeName()
            + " to int.",
          (SimpleNode) node.jjtGetChild(0));
      } else if (JTypes.intT.assignable(childType) == false) {
        errorMessage(
          "Incompatible type for case. Explicit cast needed to convert "
            + ((TypedNode) node.jjtGetChild(0)).getTypeName()
            + " to int.",
          (SimpleNode) node.jjtGetChild(0));
      }
    }

    return data;
  }

  public Object visit(ASTSwitchStatement node, Object data) {

    // The switch expression is child 0. All children are visited with VISITING_EXPRESSION, and the
    // same int rules as for case labels apply to it.
    node.childrenAccept(this, VISITING_EXPRESSION);

    LType childType = ((TypedNode) node.jjtGetChild(0)).getType();
    Integer childKind = childType.getTypeKind();

    if (JTypeKind.ARITHMETIC_TYPE.equals(childKind) == false) {
      errorMessage(
        "Incompatible type for switch. Can't convert "
          + ((TypedNode) node.jjtGetChild(0)).getTypeName()
          + " to int.",
        (SimpleNode) node.jjtGetChild(0));
    } else if (JTypes.intT.assignable(childType) == false) {
      errorMessage(
        "Incompatible type for switch. Explicit cast needed to convert "
          + ((TypedNode) node.jjtGetChild(0)).getTypeName()
          + " to int.",
        (SimpleNode) node.jjtGetChild(0));
    }

    return data;
  }

  public Object visit(
    ASTSynchronizedStatement node,
    Object data) {

    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      // Traverse each children
      SimpleNode child = (SimpleNode) node.jjtGetChild(i);
      // Child 0, the lock expression, is typed as an expression, and the other children get the
      // caller's data.
      child.jjtAccept(this, (i == 0 ? VISITING_EXPRESSION : data));
    }

    return data;
  }

  public Object visit(ASTTDD_ADLExpression node, Object data) {

    //data instanceof SearchTypeInfo is assumed
    SearchTypeInfo searched = (SearchTypeInfo) data;

    node.childrenAccept(this, VISITING_EXPRESSION);

    TypedNode expr = (TypedNode) node.jjtGetChild(0);
    // The expression must be a reference or a class. Otherwise an error is reported and the search
    // type is left as it was.
    if (expr.getTypeKind() != JTypeKind.REFERENCE_TYPE
      && (expr.getType() instanceof LClass == false))
      {
      errorMessage(
        "Expression in ADL expression shall be a reference to an object "
          + "or a class. "
          + " Impossible to convert "
          + expr.getTypeName()
          + " to a reference or to a class.",
        expr);
    } else
      {
      searched.setType(expr.getType());
      node.setType(expr.getType());
      try {
        // The child's "isClass" flag, set by ASTPrimaryExpression, is copied so later passes can
        // tell a class from an instance.
        node.setProperty("isClass", expr.getProperty("isClass"));
      } catch (PropertyAccessException pae) {
      }
    }

    return data;
  }

  public Object visit(ASTTDD_ADLnewExpression node, Object data) {

    SearchTypeInfo searched = (SearchTypeInfo) data;
    // Starts the search with the class name of child 0. It then sets the constructor flag, so the
    // next ASTArguments looks up a constructor of that class.
    searched.setScopedName(
      ((SimpleNode) node.jjtGetChild(0)).getName());

    searched.setSearchConstructor();

    return data;
  }

  public Object visit(
    ASTTDD_ClassBodyDeclaration node,
    Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTTDD_ClassDeclaration node, Object data) {
    scopeStack.push(node.getScope());
    node.childrenAccept(this, data);
    scopeStack.pop();

    return data;
  }

  public Object visit(
    ASTTDD_DatasetConcatenationExpr node,
    Object data) {

    node.childrenAccept(this, VISITING_EXPRESSION);

    node.setType(((TypedNode) node.jjtGetChild(0)).getType());

    if (debug) {
      System.out.print(
        "debug: (DatasetConcatenationExpr) - type ("
          + node.getTypeName()
          + ") ");
      System.out.println("");
    }

    return data;
  }

  public Object visit(
    ASTTDD_DatasetDeclaration node,
    Object data) {

    LType datasetType = null;
    String datasetName = null;

    try {
      // An earlier pass stores the declared type and name as properties. Missing properties leave
      // them null.
      datasetType = (LType) node.getProperty("datasetType");
      datasetName = (String) node.getProperty("datasetName");
    } catch (PropertyAccessException pae) {
    }
    // Set only while child 1, the initializer, is visited, so singletons inside it record a
    // dependency on this dataset. Both fields are cleared right after.
    currentDataset = node;
    currentDatasetName = datasetName;
    Node childNode = node.jjtGetChild(1);
    TypedNode child = ((TypedNode) childNode);
    child.jjtAccept(this, VISITING_EXPRESSION);
    currentDataset = null;
    currentDatasetName = null;

    // An untyped initializer is reported at child 0. Otherwise the initializer's type must be
    // assignable to the declared dataset type.
    if (child.getType() == null) {
        errorMessage(
          "Type check error in initializer for dataset " +
          datasetName + ".",
          (SimpleNode) node.jjtGetChild(0));
    } else if (datasetType.assignable(child.getType()) == false) {
      errorMessage(
        "Incompatible type for dataset initializer. "
          + "Can't convert "
          + child.getTypeName()
          + " to "
          + datasetType.getName(),
        child);
    }

    return (data);
  }

  public Object visit(ASTTDD_DatasetDomain node, Object data) {
    // With an initializer (more than one child), child 1 is checked against the "datasetType"
    // property. Without one, only child 0 is visited.
    if (node.jjtGetNumChildren() > 1) {
      // Has initializer assigned
      LType dataType = null;
      try {
        dataType = (LType) node.getProperty("datasetType");
      } catch (PropertyAccessException pae) {
      }

      TypedNode initExpr = (TypedNode) node.jjtGetChild(1);
      initExpr.jjtAccept(this, VISITING_EXPRESSION);

      if (debug) {
        System.out.println(
          "debug: DatasetDomain"
            + " - initType = "
            + initExpr.getType());
      }

      if (initExpr.getType() == null) {
        errorMessage(
          "Dataset "
            + ((SimpleNode) node.jjtGetChild(0).jjtGetChild(1)).getName()
            + " could not be initialized.",
          initExpr);
      } else if (dataType.assignable(initExpr.getType()) == false) {
        errorMessage(
          "Incompatible type for dataset initializer. "
            + "Can't convert "
            + initExpr.getTypeName()
            + " to "
            + dataType.getName(),
          initExpr);
      }
    } else {
      node.jjtGetChild(0).jjtAccept(this, VISITING_EXPRESSION);
    }

    return data;
  }

  public Object visit(ASTTDD_DatasetExpr node, Object data) {
    node.childrenAccept(this, VISITING_EXPRESSION);

    // Several children are a concatenation whose types must synthesize to one type. A single child
    // passes its type through.
    if (node.jjtGetNumChildren() > 1) {
      try {
        node.setType(ADLTypeCheckHelper.synthetizeTypes(node));
      } catch (BadTypeException e) {
        errorMessage(
          "Incompatible type for dataset concatenation. "
            + e.getMessage(),
          e.getErrorNode());
      }
    } else {
      node.setType(((TypedNode) node.jjtGetChild(0)).getType());
    }

    if (debug) {
      System.out.print(
        "debug: (DatasetExpr) - type ("
          + node.getTypeName()
          + ") ");
      for (int i = 0; i < node.jjtGetNumChildren(); i++) {
        System.out.print(
          " " + ((TypedNode) node.jjtGetChild(i)).getTypeName());
      }
      System.out.println("");
    }

    return data;
  }

  public Object visit(ASTTDD_DatasetLiteral node, Object data) {

    node.childrenAccept(this, VISITING_EXPRESSION);
    try {
      // Every element of the literal must synthesize to one common type.
      node.setType(ADLTypeCheckHelper.synthetizeTypes(node));
    } catch (BadTypeException e) {
      errorMessage(
        "Incompatible types in dataset literal. "
          + e.getMessage(),
        e.getErrorNode());
    }

    if (debug) {
      System.out.print(
        "debug: (DatasetLiteral) - type ("
          + node.getType()
          + ") ");
      for (int i = 0; i < node.jjtGetNumChildren(); i++) {
        System.out.print(
          " " + ((TypedNode) node.jjtGetChild(i)).getTypeName());
      }
      System.out.println("");
    }

    return data;
  }

  public Object visit(ASTTDD_DatasetMember node, Object data) {

    node.childrenAccept(this, VISITING_EXPRESSION);

    // More than one child is a range whose bounds must be assignable to long. A single member
    // takes its own type.
    if (node.jjtGetNumChildren() > 1) {
      // Range bounds must be integers
      try {
        node.setType(
          ADLTypeCheckHelper.checkTypesAreAssignable(
            node,
            JTypes.longT));
      } catch (BadTypeException e) {
        errorMessage(
          "Only integer types allowed in range. "
            + e.getMessage(),
          e.getErrorNode());
      }
    } else {
      node.setType(((TypedNode) node.jjtGetChild(0)).getType());
    }

    if (debug) {
      System.out.print(
        "debug: (DatasetMember) - type ("
          + node.getTypeName()
          + ") ");
      for (int i = 0; i < node.jjtGetNumChildren(); i++) {
        System.out.print(
          " " + ((TypedNode) node.jjtGetChild(i)).getTypeName());
      }
      System.out.println("");
    }

    return data;
  }

  /**
   * Type check data<datasetExpr> with an extra check against currentDataset
   * structure to detect dependency (cycle-detection)
   */
  public Object visit(ASTTDD_DatasetSingleton node, Object data) {

    // Children are visited in dataset mode, so an ASTName child is looked up as a dataset and
    // decorated with its enclosing class name.
    node.childrenAccept(
      this,
      VISITING_DATASET_EXPR);

    TypedNode child = (TypedNode) node.jjtGetChild(0);

    node.setType(child.getType());

    // Only inside a dataset initializer, and only for a direct name. For example, dataset d in
    // file Foo that refers to dataset e of class Bar adds the edge "Foo.d" to "Bar.e".
    if (currentDataset != null && child instanceof ASTName) {
      // A name without "name" or "enclosingConstructName" properties is skipped silently.
      try {
        String name = (String) child.getProperty("name");
        String enclosingName =
          (String) child.getProperty("enclosingConstructName");
        cycleDetector.addDependency(
          sourceName
            + "."
            + currentDatasetName,
          enclosingName
            + "."
            + name);
      } catch (PropertyAccessException pae) {
      } catch (CycleException e) {
        // The cycle's elements are joined with spaces and reported at the dataset being declared.
        Enumeration elem = e.getCycle().elements();
        String error = "";
        while (elem.hasMoreElements()) {
          error += elem.nextElement() + " ";
        }
        errorMessage(
          "Cycle detected for dataset "
            + currentDatasetName
            + ": "
            + error,
          currentDataset);
        return data;
      }
    }

    return data;
  }

  public Object visit(ASTTDD_FactoryCall node, Object data) {
    // Child 0 is the factory name and is not visited. The other children, the arguments, are
    // visited with the caller's data.
    for (int i = 1; i < node.jjtGetNumChildren(); i++) {
      ((SimpleNode) node.jjtGetChild(i)).jjtAccept(this, data);
    }

    String name =
      ((SimpleNode) node.jjtGetChild(0)).getName();
    LCallableAssignComparator comparator =
      new LCallableAssignComparator();
    // The argument types are collected in order, and the factory is chosen by assignable parameter
    // types in the innermost scope.
    for (int i = 1; i < node.jjtGetNumChildren(); i++) {
      comparator.addParameterType(
        ((TypedNode) node.jjtGetChild(i)).getType());
    }
    LCallable factory =
      SimpleNode.stm.getTDDFactory(
        name,
        comparator,
        (Scope) scopeStack.peek());

    if (factory == null) {
      errorMessage(
        "Undefined factory " + name + ".",
        node);
    } else {
      node.setType(factory.getReturnType());
      // Child 0 is cast to ASTName, so a factory call's name child must be a name node.
      decorateASTName((ASTName) node.jjtGetChild(0), factory);
    }

    return data;
  }

  public Object visit(
    ASTTDD_FactoryDeclaration node,
    Object data) {

    // Child 0 is visited outside the factory's scope, and the remaining children inside it.
    node.jjtGetChild(0).jjtAccept(this, data);
    if (node.jjtGetNumChildren() > 1) {
      scopeStack.push(node.getScope());
      for (int i = 1; i < node.jjtGetNumChildren(); i++) {
        ((SimpleNode) node.jjtGetChild(i)).jjtAccept(this, data);
      }
      scopeStack.pop();
    }

    return data;
  }

  public Object visit(ASTTDD_FieldDeclaration node, Object data) {

    LType[] types = null;
    try {
      // The field types are stored as a property by an earlier pass.
      types = (LType[]) node.getProperty("fieldTypes");
    } catch (PropertyAccessException pae) {
    }

    // Children 2, 4, ... are paired with types[0], types[1], ... For example, 6 children send
    // child 2 with types[0] and child 4 with types[1]. The type is passed as data, which
    // ASTVariableInitializer reads as the type to match.
    for (int i = 2, j = 0; i < node.jjtGetNumChildren();) {
      node.jjtGetChild(i).jjtAccept(this, types[j]);
      i += 2;
      j++;
    }

    return data;
  }

  public Object visit(
    ASTTDD_SingleDeclarator node,
    Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTTDD_TestDirective node, Object data) {

    // While set, dataset expressions and test methods may be referenced. Like the other scope
    // flags it is a plain boolean, cleared after the directive.
    inTestDirective = true;

    scopeStack.push(node.getScope());
    node.childrenAccept(this, data);
    scopeStack.pop();

    inTestDirective = false;

    return data;
  }

  public Object visit(ASTTDD_UseDeclaration node, Object data) {

    return data;
  }

  public Object visit(ASTThisPrefix node, Object data) {

    // Same handling as ASTSuperPrefix: search mode starts the dotted name, and otherwise the name
    // is looked up directly.
    if (data instanceof SearchTypeInfo) {
      SearchTypeInfo searched = (SearchTypeInfo) data;
      searched.setScopedName(node.getName());
      searched.setASTLastName(node);
      return searched;
    }

    LExpression lastExpr =
      (LExpression) SimpleNode.stm.getExpression(
        node.getName(),
        (Scope) scopeStack.peek());
    if (lastExpr != null) {
      checkSymbolIsAllowed(lastExpr, node);
      node.setType(lastExpr.getType());
    } else {
      errorMessage(
        "Undefined expression " + node.getName(),
        node);
    }

    return data;
  }

  public Object visit(ASTThrowStatement node, Object data) {

    node.childrenAccept(this, VISITING_EXPRESSION);

    // The thrown expression must be assignable to Throwable.
    LType thrownType =
      ((TypedNode) node.jjtGetChild(0)).getType();
    if (JTypes._Throwable.assignable(thrownType) == false) {
      errorMessage(
        "Can't throw "
          + ((TypedNode) node.jjtGetChild(0)).getTypeName()
          + "; it must be a subclass of class java.lang.Throwable.",
        node);
    }

    return data;
  }

  public Object visit(ASTTryStatement node, Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(ASTType node, Object data) {

    return data;
  }

  public Object visit(
    ASTUnaryNotPlusMinus node,
    Object data) {

    node.childrenAccept(this, VISITING_EXPRESSION);
    String opLabel = "";
    try {
      opLabel = (String) node.getProperty("op");
    } catch (PropertyAccessException pae) {
    }

    // "~" needs operands assignable to long and promotes the result. Any other operator, such as
    // "!", needs operands assignable to boolean.
    if (opLabel.equals("~")) {
      // Verify integer
      try {
        node.setType(ADLTypeCheckHelper.promote(
          ADLTypeCheckHelper.checkTypesAreAssignable(node,
                                                     JTypes.longT)));
      } catch (BadTypeException e) {
        errorMessage(
          "Incompatible type for "
            + opLabel
            + ". "
            + e.getMessage(),
          e.getErrorNode());
      }
    } else {
      // Verify boolean (! case typically)
      try {
        node.setType(
          ADLTypeCheckHelper.checkTypesAreAssignable(node,
                                                     JTypes.booleanT));
      } catch (BadTypeException e) {
        errorMessage(
          "Incompatible type for "
            + opLabel
            + ". "
            + e.getMessage(),
          e.getErrorNode());
      }
    }

    if (debug) {
      System.out.println(
        "debug: (UnaryNotPlusMinus) - type ("
          + node.getTypeName()
          + ") ");
    }
    return data;
  }

  public Object visit(ASTUnaryPlusMinus node, Object data) {

    node.childrenAccept(this, VISITING_EXPRESSION);

    try {
      // The operand must be arithmetic, and the type is promoted. The operator label is read only
      // to word the error.
      node.setType(ADLTypeCheckHelper.promote(
        ADLTypeCheckHelper.checkTypesAreSameKind(
          node,
          JTypeKind.ARITHMETIC_TYPE)));
    } catch (BadTypeException e) {
      String opLabel = "";
      try {
        opLabel = (String) node.getProperty("op");
      } catch (PropertyAccessException pae) {
      }
      errorMessage(
        "Incompatible type for "
          + opLabel
          + ". "
          + e.getMessage(),
        e.getErrorNode());
    }

    if (debug) {
      System.out.println(
        "debug: (UnaryPlusMinus) - type ("
          + node.getTypeName()
          + ") ");
    }

    return data;
  }

  public Object visit(
    ASTVariableDeclarator node,
    Object data) {

    // The pushed scope is popped by the enclosing ASTBlock, not here.
    Scope scope = node.getScope();
    if (scope != null) {
      scopeStack.push(scope);
    }

    // The second child is the initializer
    if (node.jjtGetNumChildren() > 1) {
      LType varType = null;
      try {
        varType = (LType) node.getProperty("variableType");

        ((SimpleNode) node.jjtGetChild(1)).jjtAccept(
          this,
          varType);
      } catch (PropertyAccessException pae) {
      }
    }

    return data;
  }

  public Object visit(
    ASTVariableDeclaratorId node,
    Object data) {

    node.childrenAccept(this, data);

    return data;
  }

  public Object visit(
    ASTVariableInitializer node,
    Object data) {

    node.childrenAccept(this, VISITING_EXPRESSION);

    // data must be the LType of the variable. The initializer's type must be assignable to it.
    LType varType = (LType) data;
    TypedNode initExpr = (TypedNode) node.jjtGetChild(0);
    if (varType.assignable(initExpr.getType()) == false) {
      errorMessage(
        "Incompatible type for variable initializer. "
          + "Can't convert "
          + initExpr.getTypeName()
          + " to "
          + varType.getName(),
        node);
    }

    // Returns null rather than data.
    return null;
  }

  public Object visit(ASTWhileStatement node, Object data) {

    TypedNode child = (TypedNode) node.jjtGetChild(0);
    // The condition is typed first but checked after the body is visited, as in ASTIfStatement.
    child.jjtAccept(this, VISITING_EXPRESSION);

    // Visit rest
    for (int i = 1; i < node.jjtGetNumChildren(); i++) {
      ((SimpleNode) node.jjtGetChild(i)).jjtAccept(this, data);
    }

    if (JTypes.booleanT.equals(child.getType()) == false) {
      errorMessage(
        "Incompatible type for while. Can't convert "
          + child.getTypeName()
          + " to boolean.",
        child);
    }

    return data;
  }

  public Object visit(SimpleNode node, Object data) {

    // Fallback for a node class with no specific visit. It prints a notice and still visits the
    // children.
    System.out.println(
      node + ": acceptor not unimplemented in subclass?");

    node.childrenAccept(this, data);

    return data;
  }

  //---- Inner Classes -----------------------------------------

  /**
   * Utility class for keeping type info during name lookup in AST's
   */
  class SearchTypeInfo {
    /**
     * The type the prefix resolved to so far, or null when the scoped name is still to be looked
     * up.
     */
    private LType _type = null;
    /**
     * Dotted name collected so far, relative to the search scope.
     */
    private String _scopedName = null;
    private Scope _scope = null;
    /**
     * True when the next ASTArguments must find a constructor. setType clears it once a type is
     * resolved.
     */
    private boolean _searchConstructor = false;
    /**
     * The node that ended the name, which gets decorated with the symbol the lookup finds.
     */
    private SimpleNode _astLastName = null;
    boolean _astNameKindPropertySet = false;

    SearchTypeInfo(
      LType type,
      String scopedName,
      Scope scope,
      boolean seachConstructor) {

      _type = type;
      _scopedName = scopedName;
      // A type that is itself a Scope becomes the search scope, and the scope argument is ignored.
      _scope = (type instanceof Scope ? (Scope) type : scope);
      _searchConstructor = seachConstructor;
      _astLastName = null;
    }

    SimpleNode getASTLastName() {
      return _astLastName;
    }

    Scope getScope() {
      // With a scope-typed result, lookups use the scope that the type reports, not the stored
      // _scope.
      if (_type instanceof Scope) {
        return _type.getScope();
      }
      return _scope;
    }

    String getScopedName() {
      return _scopedName;
    }

    boolean getSearchConstructor() {
      return _searchConstructor;
    }

    LType getType() {
      return _type;
    }

    void setASTLastName(SimpleNode node) {
      _astLastName = node;

    }

    /**
     * Resets the search to a new scope. The type is the scope itself when it is an LType, and the
     * name is cleared.
     */
    void setScope(Scope scope) {
      _scope = scope;
      _type = (scope instanceof LType ? (LType) scope : null);
      _scopedName = null;
    }

    void setScopedName(String name) {
      // Clears the type so the new name is looked up again.
      _type = null;
      _scopedName = name;
    }

    void setSearchConstructor() {
      _searchConstructor = true;
    }

    /**
     * After a resolved type, the name restarts empty, so the next dot suffix looks names up in the
     * type's scope. The constructor flag is cleared, so a later ASTArguments searches for a
     * method.
     */
    void setType(LType type) {
      _type = type;
      _scope = (type instanceof Scope ? (Scope) type : null);
      _scopedName = "";
      _searchConstructor = false;
    }
  }

}
