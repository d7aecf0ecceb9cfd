/*
 * Type-checks a parsed ADL and test-description syntax tree against the symbol table
 * `SimpleNode.stm`, giving each typed node its type bottom-up. Each visit method reads the types
 * its children have just received and either sets its own type or reports an error. Errors do not
 * stop the walk: `errorMessage` prints the error and clears a shared flag, which
 * `visit(ASTADL_TranslationUnit)` returns at the end. The `data` argument selects a mode: plain
 * expression lookup, dataset lookup, or a `SearchTypeInfo` that is threaded through the pieces of
 * a postfix chain such as `a.b[i]->c` or `f(x)`. A stack of scopes mirrors the nesting of the
 * tree, and static flags record the enclosing construct so that `checkSymbolIsAllowed` can reject
 * symbols used where they are not permitted.
 */
package ORG.torvodex.adl.parsers.adlc;

import ORG.torvodex.adl.nlengine.NLEngine;
import ORG.torvodex.adl.parsers.CycleDetector;
import ORG.torvodex.adl.parsers.CycleException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.ADLBinding;
import ORG.torvodex.adl.symboltable.ADLClass;
import ORG.torvodex.adl.symboltable.ADLInline;
import ORG.torvodex.adl.symboltable.ADLMethod;
import ORG.torvodex.adl.symboltable.LArray;
import ORG.torvodex.adl.symboltable.LAttribute;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LCallableAssignComparator;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LFunction;
import ORG.torvodex.adl.symboltable.LPointer;
import ORG.torvodex.adl.symboltable.LPointerToFunction;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.Symbol;
import ORG.torvodex.adl.symboltable.SymbolId;
import ORG.torvodex.adl.symboltable.TDDClass;
import ORG.torvodex.adl.symboltable.TDDDataset;
import ORG.torvodex.adl.symboltable.TDDFactory;
import ORG.torvodex.adl.symboltable.c.CBuiltinType;
import ORG.torvodex.adl.symboltable.c.CFunctionType;
import ORG.torvodex.adl.symboltable.c.CType;

import java.util.Enumeration;
import java.util.Stack;

/**
 * Visitors nested in scope-opening constructs push `node.getScope()` before visiting their
 * children and pop it afterwards, so that every lookup made with `_scopeStack.peek()` sees the
 * innermost scope.
 */
public class ADLTypeCheckVisitor implements ADLCParserVisitor {

	/* Helper classes for this walker */
	class SearchTypeInfo {
		/**
		 * The first name node of a postfix chain. It is recorded once, and lookups that succeed
		 * later in the chain decorate this head node.
		 */
		private ASTName _astName = null;
		boolean _astNameKindPropertySet = false;
		/**
		 * The type reached so far in the chain, or null while the chain still has to be resolved
		 * by name.
		 */
		private LType _type = null;
		/**
		 * The dotted name that has not been resolved yet. The value "" marks a name that restarts
		 * after a type was found.
		 */
		private String _scopedName = null;
		/**
		 * The scope in which the pending name is looked up.
		 */
		private Scope _scope = null;

		/**
		 * `visit(ASTPostfixExpression)` builds this with a null type, an empty name and the top of
		 * the scope stack.
		 */
		SearchTypeInfo(LType type, String name, Scope scope) {
			_type = type;
			_scopedName = name;
			_scope = (type instanceof Scope) ? (Scope) type : scope;
			_astName = null;

		}

		ASTName getASTName() {
			return _astName;
		}

		/**
		 * Get current scope in the search path
		 * 
		 * @return the current scope
		 */
		Scope getScope() {
			// Once the found type is itself a scope, the scope of that type is returned instead of
			// the stored `_scope`.
			if (_type instanceof Scope)
				return _type.getScope();
			return _scope;
		}

		/**
		 * Get scoped name of symbol yet to be found.
		 * 
		 * @return String the scoped name
		 */
		String getScopedName() {
			return _scopedName;
		}

		/**
		 * Gets the type of the symbol if it has been found, or the last scope in
		 * the search path.
		 * 
		 * @return the type of symbol found, or the last scope in the
		 *         search path
		 */
		LType getType() {
			return _type;
		}

		/**
		 * Set ASTName node
		 * 
		 * @param node
		 *          the node
		 */
		void setASTName(ASTName node) {
			// Only the first call has an effect, so for `a.b.c` the node of `a` stays the head.
			if (_astName == null) {
				_astName = node;
			}
		}

		/**
		 * Set current scope in the search path
		 * 
		 * @param scope
		 *          the current scope
		 */

		void setScope(Scope scope) {
			// Also clears the pending name. The type becomes the scope itself only when the scope
			// is also an `LType`.
			_scope = scope;
			_type = (scope instanceof LType) ? (LType) scope : null;
			_scopedName = null;
		}

		/**
		 * Set scoped name of symbol yet to be found.
		 * 
		 * @param name
		 *          the scoped name
		 */
		void setScopedName(String name) {
			// Clearing the type makes `visit(ASTPostfixExpression)` or the next suffix look the
			// new name up, instead of reusing a type left by an earlier step.
			_type = null;
			_scopedName = name;
		}

		/**
		 * Set the type of the symbol found in the search path
		 * 
		 * @param type
		 *          the type of symbol found in the search path
		 */
		void setType(LType type) {
			// The name is reset to "", not null, so that `visit(ASTDotAccessSuffix)` starts a
			// fresh name. For example, after `f()` types the chain, `.m` gives the name "m" rather
			// than "f.m". A type that is a scope also becomes the lookup scope for that member.
			_type = type;
			// When the type is not a scope, the lookup scope becomes null.
			_scope = ((type instanceof Scope) ? (Scope) type : null);
			_scopedName = "";
		}
	}

	/**
	 * This flag is shared by all instances. Each new visitor sets it to true and errorMessage sets
	 * it to false, so one error in the file makes visit(ASTADL_TranslationUnit) return false.
	 */
	private static boolean _typeCheckOk = true;
	/**
	 * Printed as the prefix of every error line. It is static, so the most recently constructed
	 * visitor sets it for all visitors.
	 */
	private static String _fileName = null;
	/**
	 * The file name without its directory and extension. It is used as the prefix of the dataset
	 * keys given to the cycle detector.
	 */
	private static String _sourceName = null;

	/**
	 * Mode markers passed as `data`. `visit(ASTName)` compares them with `equals`, so only their
	 * values matter.
	 */
	private final static Integer VISITING_EXPRESSION = new Integer(0);
	private final static Integer VISITING_DATASET_EXPR = new Integer(1);
	/**
	 * When true, several visits record the current scope on their node, or the resolved callable
	 * in the "NLDScope" property.
	 */
	private boolean nld_required;

	private ADLClass _adlSuperClass = null;
	/**
	 * Return type of the function, behavior or factory being visited. `visit(ASTReturnStatement)`
	 * checks returned values against it, and it is null outside those constructs.
	 */
	private LType _visitedOpeReturnType = null;
	/**
	 * The ADL method whose behavior declaration is being visited.
	 */
	private ADLMethod _visitedADLMethod = null;

	/**
	 * A stack of `Scope` objects. Its bottom element is the unit scope pushed by the constructor,
	 * so `peek()` has a value even at top level.
	 */
	private Stack _scopeStack = new Stack();

	/**
	 * Depth of nested call-state expressions. Any value above zero forbids bindings.
	 */
	private static int _callStateScopeLevel = 0;

	/**
	 * Context flags read by `checkSymbolIsAllowed`. Each one is set on entry to its construct and
	 * cleared on exit.
	 */
	private static boolean _inPrologueScope = false;
	private static boolean _inEpilogueScope = false;
	private static boolean _inADLMethodScope = false;
	private static boolean _inADLInlineScope = false;
	private static boolean _inTestDirective = false;
	private static boolean _inTestFunction = false;

	/**
	 * Static, so dataset dependencies collected by every visitor instance go into the same
	 * detector.
	 */
	private static CycleDetector _cycleDetector = new CycleDetector();
	/**
	 * The dataset declaration whose initializer is being visited, with its name. Both are non-null
	 * only during that visit, which lets `visit(ASTTDD_DatasetSingleton)` record dependencies.
	 */
	private SimpleNode _currentDataset = null;
	private String _currentDatasetName = null;
	private NLEngine nlengine;

	private static boolean debug = false;

	/**
	 * Makes the unit scope current in the symbol table and places it at the bottom of the scope
	 * stack before any node is visited.
	 */
	public ADLTypeCheckVisitor(String fileName, boolean nld_required) {
		// Create Scope Stack
		SimpleNode.stm.setCurrentScope(SimpleNode.stm.getUnitScope());
		_scopeStack.push(SimpleNode.stm.getUnitScope());

		_fileName = fileName;
		// Resets the shared flag, so that errors from an earlier file do not fail this one.
		_typeCheckOk = true;
		// Keeps the text between the last '/' and the last '.'. For example, "specs/foo.adl"
		// becomes "foo".
		_sourceName = fileName.substring(fileName.lastIndexOf('/') + 1, fileName
				.lastIndexOf('.'));
		this.nld_required = nld_required;
	}

	/**
	 * Applies the context rules per symbol kind, reports a violation and returns false. The
	 * callers below still type the node after a rejection, so the rejection shows only through the
	 * error flag.
	 */
	private boolean checkSymbolIsAllowed(Symbol symbol, SimpleNode node) {
		if (symbol instanceof ADLBinding) {
			// A binding is rejected inside a call-state expression at any depth, inside a
			// prologue, or inside an epilogue that is not part of an ADL method.
			if (_callStateScopeLevel > 0 || _inPrologueScope
					|| (_inEpilogueScope && !_inADLMethodScope)) {
				errorMessage(
						"A binding cannot be used in the scope of a call-state expression,"
								+ " nor in a prologue, nor in a global " + " epilogue.", node);
				return false;
			}
		} else if (symbol instanceof ADLInline) {
			// An inline is rejected inside another inline and inside any prologue or epilogue.
			if (_inADLInlineScope || _inPrologueScope || _inEpilogueScope) {
				errorMessage("An inline cannot be used in the scope of an other "
						+ " inline, nor in a prologue, nor in an epilogue.", node);
				return false;
			}
		} else if (symbol instanceof TDDDataset) {
			// A dataset may appear only within a test directive.
			if (!_inTestDirective) {
				errorMessage("Dataset expression " + symbol.getName() + " cannot be"
						+ " used here. Dataset expression are allowed only in dataset "
						+ " definition, in factory invocation or in test directive.", node);
				return false;
			}
		} else if (symbol instanceof LFunction) {
			// Test functions are allowed only inside a test directive or inside the body of
			// another test function.
			if (((LFunction) symbol).isTestFunction()) {
				if (!_inTestDirective && !_inTestFunction) {
					errorMessage("Test function " + symbol.getName() + " cannot be"
							+ " used outside a test directives or"
							+ " another test function.", node);
					return false;
				}
			}
		}
		return true;
	}

	private static void debugMessage(String message, SimpleNode node) {
		int lineno = (node != null) ? node.getLineNumber() : 0;
		System.out.println("debug" + ":" + lineno + ": " + message + "\n");
	}

	/**
	 * Writes properties on an AST node for later passes: the name of the enclosing `TDDClass` for
	 * factories, datasets and class attributes, and an "astNameKind" that classifies the symbol.
	 */
	private void decorateNode(SimpleNode node, Symbol symbol) {
		if ((symbol instanceof TDDFactory)
				|| (symbol instanceof TDDDataset)
				|| ((symbol instanceof LAttribute) && (symbol.getEnclosingConstruct() instanceof TDDClass))) {
			try {
				// Cast to `TDDClass` for every symbol kind accepted by the condition above. A
				// failed property write is ignored.
				node.setProperty("enclosingConstructName", ((TDDClass) symbol
						.getEnclosingConstruct()).getName());
			} catch (PropertyAccessException e) {
			}
		}
		String symbolKind = null;
		try {
			Class symbolClass = symbol.getClass();
			if (node != null) {
				boolean astNameKindPropertySet = false;
				try {
					// `getProperty` signals an absent property by throwing, so the flag stays
					// false only when no kind has been recorded yet. Because of this, the first
					// recorded kind is kept.
					symbolKind = (String) node.getProperty("astNameKind");
					astNameKindPropertySet = true;
				} catch (PropertyAccessException e) {
				}
				if (astNameKindPropertySet == false) {
					// special handling for domain
					if (node.getName().equals("ADL_short_range")
							|| node.getName().equals("ADL_int_range")
							|| node.getName().equals("ADL_long_range")) {
						// Range domains are labelled "objectACO" regardless of the kind of the
						// symbol.
						node.setProperty("astNameKind", "objectACO");
					}
					// otherwise the kind is the simple name of the symbol class
					else {
						// Class.toString() gives "class ORG.torvodex.adl.symboltable.ADLBinding".
						// Cutting after the last '.' leaves "ADLBinding".
						symbolKind = symbolClass.toString();
						node.setProperty("astNameKind", symbolKind.substring(symbolKind
								.lastIndexOf('.') + 1));

					}
				}
			}
		} catch (PropertyAccessException e) {
		}
	}

	private static void errorMessage(String message) {
		errorMessage(message, 0);
	}

	/**
	 * Prints the error to standard output and clears the shared success flag. The walk continues,
	 * so one pass can report several errors.
	 */
	private static void errorMessage(String message, int lineno) {
		System.out.println(_fileName + ":" + lineno + ": " + message + "\n");
		if (_typeCheckOk)
			_typeCheckOk = false;
	}

	private static void errorMessage(String message, SimpleNode node) {
		int lineno = (node != null) ? node.getLineNumber() : 0;
		errorMessage(message, lineno);
	}

	/** An array operand (a string too) stands for a pointer to its first element. */
	private static LType decay(LType t) {
		// Arrays become a pointer to their element type with qualifier 0, and every other type,
		// including null, is returned unchanged. For example, `"abc"` is typed by
		// `visit(ASTString)` as an array of char, so after this step `"abc" + 1` matches the
		// pointer-plus-integral rule.
		return t != null && t.isA(262144L) ? SimpleNode.sbf.newPointer(((LArray) t).getElementType(), 0) : t;
	}

	public void setNLDrequired(NLEngine nlengine) {
		// Enables NLD recording even when the constructor was given false.
		this.nld_required = true;
		this.nlengine = nlengine;
	}

	// ////////////////////////////////////////////////////////////////////////
	// ADLCParserVisitor Interface
	// ////////////////////////////////////////////////////////////////////////

	public Object visit(ASTADL_Abnormal node, Object data) {
		// Typed as int, so it counts as a scalar wherever assertions are combined.
		node.setType(CBuiltinType.intT);
		return data;
	}

	public Object visit(ASTADL_AbnormalBehavior node, Object data) {
		// The children are visited first. The scope recorded afterwards is the one on top of the
		// stack, which is the enclosing scope.
		node.childrenAccept(this, data);

		// For NLD
		// we assume no new scope is created in behavior scope
		if (nld_required)
			node.setScope((Scope) _scopeStack.peek());

		return data;
	}

	public Object visit(ASTADL_AnnotatedDeclaration node, Object data) {
		// Enter this scope
		_scopeStack.push(node.getScope());
		node.childrenAccept(this, data);
		_scopeStack.pop();
		return data;
	}

	public Object visit(ASTADL_ArgumentList node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTADL_Assertion node, Object data) {
		// For NLD
		// we assume no new scope is created in assertion
		if (nld_required)
			node.setScope((Scope) _scopeStack.peek());

		// Children are visited in expression mode, and the assertion takes the type of its first
		// child.
		node.childrenAccept(this, VISITING_EXPRESSION);
		node.setType(((TypedNode) node.jjtGetChild(0)).getType());
		return data;
	}

	/**
	 * Assertion group will be visited in its own scope if required scope is
	 * managed in the parser and will have the following type rules :
	 * <TABLE>
	 * <TR>
	 * <TD>
	 * Type of assertions found in it
	 * </TD>
	 * <TD>
	 * Type of AssertionGroup node
	 * </TD>
	 * </TR>
	 * <TR>
	 * <TD>zero assertion
	 * </TD>
	 * <TD>none
	 * </TD>
	 * </TR>
	 * <TR>
	 * <TD>one assertion
	 * </TD>
	 * <TD>the type of this assertion
	 * </TD>
	 * </TR>
	 * <TR>
	 * <TD>more than one assertion
	 * </TD>
	 * <TD>these assertion must be scalar and type of the node will be
	 * setted by synthetizis of these types.
	 * </TD>
	 * </TR>
	 * </TABLE>
	 */
	public Object visit(ASTADL_AssertionGroup node, Object data) {
		// The group opens its own scope only when `manageScope()` is true, and the pop below is
		// guarded by the same test.
		if (node.manageScope())
			_scopeStack.push(node.getScope());

		node.childrenAccept(this, data);

		// Assertions start at the first statement child
		int assertionNodeNumber;
		// If no statement child exists, `startNodeIndex` stays equal to the child count, which
		// makes the count below `(n - 1) - n + 1 = 0`.
		int startNodeIndex = assertionNodeNumber = node.jjtGetNumChildren();
		int lastNodeIndex = assertionNodeNumber - 1;
		int i;

		for (i = 0; i < node.jjtGetNumChildren(); i++) {
			if (node.jjtGetChild(i) instanceof ASTADL_Statement) {
				startNodeIndex = i;
				break;
			}
		}
		// Every child from the first statement to the last child counts. For example, with
		// children [Labels, Statement, Statement], start is 1 and last is 2, which gives 2
		// assertions that must all be scalar.
		assertionNodeNumber = lastNodeIndex - startNodeIndex + 1;
		if (assertionNodeNumber > 1) {
			try {
				node.setType(ADLTypeCheckHelper.checkTypesAreScalar(node,
						startNodeIndex, lastNodeIndex));
			} catch (BadTypeException e) {
				errorMessage("Assertion group with multiple assertions shall contain"
						+ " only scalar assertion: " + e.getMessage(), e.getErrorNode());
			}
		} else if (assertionNodeNumber == 1) {
			node.setType(((TypedNode) node.jjtGetChild(startNodeIndex)).getType());
		} // else type synthetizis doesn't set a type to node.

		if (debug)
			System.out.println("debug: type of ADLAssertionGroup =  "
					+ node.getTypeName());

		if (node.manageScope())
			_scopeStack.pop();

		return data;

	}

	public Object visit(ASTADL_BehaviorClassification node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTADL_BehaviorDeclaration node, Object data) {
		// The node's scope is the `ADLMethod` itself. Its return type is stored so that return
		// statements inside it can be checked.
		_visitedADLMethod = (ADLMethod) node.getScope();
		_visitedOpeReturnType = _visitedADLMethod.getReturnType();
		// Lets bindings be used in the epilogue of this behavior, unlike a global epilogue.
		_inADLMethodScope = true;

		_scopeStack.push(_visitedADLMethod);
		node.childrenAccept(this, data);
		_scopeStack.pop();

		// Cleared after the pop, so code after the behavior is treated as being outside any ADL
		// method.
		_inADLMethodScope = false;
		_visitedOpeReturnType = null;
		_visitedADLMethod = null;
		return data;
	}

	public Object visit(ASTADL_BehaviorSpecification node, Object data) {
		node.childrenAccept(this, data);

		// For NLD
		// we assume no new scope is created in behavior scope
		if (nld_required)
			node.setScope((Scope) _scopeStack.peek());

		return data;
	}

	public Object visit(ASTADL_Binding node, Object data) {
		// Only the last child, which is the bound expression, is visited. Earlier children are not
		// visited.
		_scopeStack.push(node.getScope());
		TypedNode expressionNode = (TypedNode) node.jjtGetChild(node
				.jjtGetNumChildren() - 1);
		expressionNode.jjtAccept(this, VISITING_EXPRESSION);
		try {
			// The declared type is taken from the `LExpression` in the "bindingInit" property. A
			// null declared type is reported like a mismatch.
			LType valueType = ((LExpression) node.getProperty("bindingInit"))
					.getType();

			if ((valueType == null) || !(valueType.assignable(expressionNode.getType())))
				errorMessage(
						"Incompatible type for expression in binding. Can't convert "
								+ expressionNode.getTypeName() + " to "
								+ (valueType != null ? valueType.getName() : "<no type>"),
						node);
		} catch (PropertyAccessException pae) {
			// no initial value: type compatibility is not checked
		}
		_scopeStack.pop();
		return data;
	}

	public Object visit(ASTADL_CallStateExpression node, Object data) {
		// A counter rather than a flag, so nested call-state expressions keep bindings forbidden
		// until the outermost one ends.
		_callStateScopeLevel++;

		node.childrenAccept(this, VISITING_EXPRESSION);

		// The expression takes the type of its first child.
		node.setType(((TypedNode) node.jjtGetChild(0)).getType());

		if (debug) {
			System.out.print("debug: (ADL_CallStateExpression) - type ("
					+ node.getTypeName() + ") ");
			System.out.print(" " + ((TypedNode) node.jjtGetChild(0)).getTypeName());
			System.out.println("");
		}

		_callStateScopeLevel--;

		return data;
	}

	public Object visit(ASTADL_Domain node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTADL_DomainExpression node, Object data) {
		// Both bounds of the range must be scalar.
		node.childrenAccept(this, VISITING_EXPRESSION);
		TypedNode nodeInError = null;

		if (!(CType.isScalar(((TypedNode) node.jjtGetChild(0)).getType()))) {
			nodeInError = (TypedNode) node.jjtGetChild(0);
		}

		// If both bounds fail, this assignment replaces the first, so only the second bound is
		// reported.
		if (!(CType.isScalar(((TypedNode) node.jjtGetChild(1)).getType())))
			nodeInError = (TypedNode) node.jjtGetChild(1);

		if (nodeInError != null) {
			errorMessage("Incompatible type for " + node.getName()
					+ ". Can't convert " + nodeInError.getTypeName() + " to scalar.",
					nodeInError);
		} else {

			// The node name selects the result type. Any name other than the short and int ranges
			// gives long.
			if (node.getName().equals("ADL_short_range"))
				node.setType(CBuiltinType.shortT);
			else if (node.getName().equals("ADL_int_range"))
				node.setType(CBuiltinType.intT);
			else
				node.setType(CBuiltinType.longT);
		}
		return data;
	}

	public Object visit(ASTADL_DomainList node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTADL_Epilog node, Object data) { // scope is managed in
																													// the parser
		_inEpilogueScope = true;

		_scopeStack.push(node.getScope());
		node.childrenAccept(this, data);
		_scopeStack.pop();

		_inEpilogueScope = false;
		return data;
	}

	public Object visit(ASTADL_IfStatement node, Object data) {
		boolean correctCondition = true;
		LType ifBlockType = null;
		// Child 0 is the condition. Children 1 to the last are the branches, which must combine to
		// a common type through `ADLTypeCheckHelper.synthetizeTypes`.
		node.childrenAccept(this, VISITING_EXPRESSION);

		LType condType = ((TypedNode) node.jjtGetChild(0)).getType();

		if (!CType.isScalar(condType)) {
			correctCondition = false;
			errorMessage("Illegal use of ADL If statement: can not convert "
					+ ((TypedNode) node.jjtGetChild(0)).getTypeName() + " to bool.", (SimpleNode) node.jjtGetChild(0));

		}

		// With a non-scalar condition the branches are not combined and the node stays untyped.
		if (correctCondition) {
			try {
				node.setType(ADLTypeCheckHelper.synthetizeTypes(node, 1, node
						.jjtGetNumChildren() - 1));
			} catch (BadTypeException e) {
				errorMessage("incompatible types for adl if statement : "
						+ e.getMessage(), e.getErrorNode());

			}
		}

		// For NLD
		// we assume no new scope is created in behavior scope
		if (nld_required)
			node.setScope((Scope) _scopeStack.peek());

		return data;
	}

	public Object visit(ASTADL_ImplExpression node, Object data) {
		// Children 0 and 2 are the operands, and child 1 is the operator node.
		node.childrenAccept(this, VISITING_EXPRESSION);

		TypedNode errorNode = null;

		if (!(CType.isScalar(((TypedNode) node.jjtGetChild(0)).getType())))
			errorNode = (TypedNode) node.jjtGetChild(0);

		if (!(CType.isScalar(((TypedNode) node.jjtGetChild(2)).getType())))
			errorNode = (TypedNode) node.jjtGetChild(2);

		// If both operands fail, the later check wins and the right operand is reported.
		if (null != errorNode) {
			String op = "";

			try {
				// The operator text is read only to build the message. When it is missing, the
				// message shows an empty operator.
				op = (String) ((SimpleNode) node.jjtGetChild(1)).getProperty("op");
			} catch (PropertyAccessException pae) {
			}

			errorMessage("Incompatible type for " + op + ". Can't convert "
					+ errorNode.getTypeName() + " to scalar.", errorNode);
		} else
			node.setType(CBuiltinType.intT);

		if (debug)
			System.out.println("debug: (ADLImplExpression) - type ("
					+ node.getType() + ") "
					+ ((TypedNode) node.jjtGetChild(0)).getTypeName() + " "
					+ ((TypedNode) node.jjtGetChild(2)).getTypeName());

		return data;
	}

	public Object visit(ASTADL_ImplOp node, Object data) {
		return data;
	}

	public Object visit(ASTADL_InlineDeclaration node, Object data) {
		// Checked by `checkSymbolIsAllowed` so that inlines cannot be nested.
		_inADLInlineScope = true;

		LCallable scope = (LCallable) node.getScope();
		_scopeStack.push(scope);
		node.childrenAccept(this, data);
		// Child 2 is the inline's assertion group, and its type must be assignable to the declared
		// return type.
		TypedNode errorNode = (TypedNode) node.jjtGetChild(2);
		if (!scope.getReturnType().assignable(errorNode.getType())) {
			errorMessage(
					"Incompatible type for assertion group in inline. Can't convert "
							+ errorNode.getTypeName() + " to "
							+ scope.getReturnType().getName(), errorNode);
		}
		_scopeStack.pop();

		_inADLInlineScope = false;
		return data;
	}

	public Object visit(ASTADL_Labels node, Object data) {
		return data;
	}

	public Object visit(ASTADL_NamedParam node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTADL_NamedParamList node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTADL_Normal node, Object data) {
		node.setType(CBuiltinType.intT);
		return data;
	}

	public Object visit(ASTADL_NormalBehavior node, Object data) {
		node.childrenAccept(this, data);

		// For NLD
		// we assume no new scope is created in behavior scope
		if (nld_required)
			node.setScope((Scope) _scopeStack.peek());

		return data;
	}

	public Object visit(ASTADL_Prolog node, Object data) {
		// While this flag is set, bindings and inlines are rejected.
		_inPrologueScope = true;

		if (node.manageScope())
			_scopeStack.push(node.getScope());
		node.childrenAccept(this, data);
		if (node.manageScope())
			_scopeStack.pop();

		_inPrologueScope = false;

		return data;
	}

	public Object visit(ASTADL_QuantifiedAssertion node, Object data) {
		// The quantifier's scope is pushed so that its bound names resolve inside the body.
		_scopeStack.push(node.getScope());

		node.childrenAccept(this, data);
		// The node is typed int whatever its body's type.
		node.setType(CBuiltinType.intT);
		_scopeStack.pop();
		return data;
	}

	public Object visit(ASTADL_Quantifier node, Object data) {
		return data;
	}

	public Object visit(ASTADL_Return node, Object data) {
		// The tested method's result is a symbol named "return", looked up from the current scope.
		LExpression expr = SimpleNode.stm.getExpression("return", (Scope) _scopeStack
				.peek());

		if (expr != null && expr.getType() != null) {
			checkSymbolIsAllowed(expr, node);
			node.setType(expr.getType());

			// In chain mode this lets suffixes follow the return value, as in `return->x` or
			// `return[i]`.
			if (data instanceof SearchTypeInfo)
				((SearchTypeInfo) data).setType(node.getType());
		} else
			throw new Error("Cannot find return type of the tested method.");

		if (debug)
			System.out.println("debug: (Return) - type (" + node.getTypeName()
					+ ") ");
		return data;
	}

	public Object visit(ASTADL_Statement node, Object data) {
		node.childrenAccept(this, data);
		// The statement takes the type of its first child.
		node.setType(((TypedNode) node.jjtGetChild(0)).getType());
		return data;
	}

	public Object visit(ASTADL_Tags node, Object data) {
		return data;
	}

	public Object visit(ASTADL_TranslationUnit node, Object data) {
		node.childrenAccept(this, data);

		// The result of the whole pass: true only if no error was reported since the last visitor
		// was constructed.
		return new Boolean(_typeCheckOk);
	}

	public Object visit(ASTADL_Unchanged node, Object data) {
		// Children are visited so their names are checked, but the node is always typed int.
		node.childrenAccept(this, VISITING_EXPRESSION);
		node.setType(CBuiltinType.intT);
		return data;
	}

	public Object visit(ASTAbstractDeclarator node, Object data) {
		return data;
	}

	public Object visit(ASTAbstractDeclaratorSuffix node, Object data) {
		return data;
	}

	public Object visit(ASTAdditiveExpression node, Object data) {
		boolean typeCompatible = true;

		// Operands are typed first. `operators[i]` sits between child i and child i+1, and the
		// loop folds from the left.
		node.childrenAccept(this, VISITING_EXPRESSION);

		LType type = decay(((TypedNode) node.jjtGetChild(0)).getType());
		LType child_type = null;

		String[] operators = null;

		try {
			operators = (String[]) node.getProperty("operators");
		} catch (PropertyAccessException pae) {
		}

		// Example: with `p` and `q` of type `char*`, `p + 1 - q` first gives `char*` for `p + 1`
		// (pointer plus integral) and then long for `char* - char*`.
		for (int i = 0; i < operators.length; i++) {
			child_type = decay(((TypedNode) node.jjtGetChild(i + 1)).getType());

			// Additive Expression Type Conversion Scheme :
			// if + operator :
			// | arithmetic_type <-> arithmetic_type
			// or integral_type <-> pointer_type [*]
			// or pointer_type <-> integral_type
			// if - operator :
			// | arithmetic_type <-> arithmetic_type
			// or pointer_type <-> integral_type
			// or pointer_type <-> pointer_type (with a conversion to integer compatible type)
			if (CType.isArithmetic(type) && CType.isArithmetic(child_type)) {
				// 1): generate LType if operand types are correctly synthesized
				try {
					// Arithmetic operands combine through the usual synthesis. A failure here is
					// treated as an internal `Error`, not as a user error.
					type = ADLTypeCheckHelper.synthetizeTypes(new LType[] {type,
							child_type});
				} catch (BadTypeException bte) {
					throw new Error("Error in type synthesis : " + bte.getMessage());
				}
			}

			else if (operators[i].equals("+")) {
				// 2): + case : integer + pointer gives the pointer type
				if (CType.isIntegral(type) && CType.isPointer(child_type)) {
					type = child_type;
				}
				// 3): + case : if previous is not satisfied, pointer <-> integer types
				// are supported
				else if (CType.isPointer(type) && CType.isIntegral(child_type)) {
					type = type;
				} else {
					// error message
					errorMessage("invalid operands to binary " + operators[i],
							((SimpleNode) node.jjtGetChild(i)));
					typeCompatible = false;
					break;
				}
			} else {
				// 4): - case : pointer and pointer types shall be compatible.
				if (CType.isPointer(type) && CType.isPointer(child_type)) {
					// returned type shall be integral type (description of C grammar).
					try {
						// Synthesis is used only to test that the pointers are compatible. The
						// result is then replaced by long.
						type = ADLTypeCheckHelper.synthetizeTypes(new LType[] {type,
								child_type});
						type = CBuiltinType.longT;
					} catch (BadTypeException e) {
						errorMessage("invalid operands to binary " + operators[i],
								((SimpleNode) node.jjtGetChild(i)));
						typeCompatible = false;
						break;
					}
				}

				// 5): - case : pointer to integer have to be compatible.
				// pointer do not have to be modified
				else if (CType.isPointer(type) && CType.isIntegral(child_type)) {
					type = type;
				}

				// 6): Other cases are forbidden
				else {
					// error message
					errorMessage("invalid operands to binary " + operators[i],
							((SimpleNode) node.jjtGetChild(i)));
					typeCompatible = false;
					break;
				}
			}
		}
		if (typeCompatible)
			node.setType(type);

		return data;
	}

	public Object visit(ASTAndExpression node, Object data) {
		// The helper requires every operand to be integral and returns the combined type.
		node.childrenAccept(this, VISITING_EXPRESSION);
		try {
			node.setType((ADLTypeCheckHelper.checkTypesAreIntegral(node)));
		} catch (BadTypeException e) {
			errorMessage("Incompatible type for &. " + e.getMessage(), e
					.getErrorNode());
		}
		return data;
	}

	public Object visit(ASTArgumentList node, Object data) {
		// In chain mode the arguments are typed as ordinary expressions, and the chain object is
		// kept for the lookup below.
		if (data instanceof SearchTypeInfo) {
			node.childrenAccept(this, VISITING_EXPRESSION);
		} else
			node.childrenAccept(this, data);

		if (data instanceof SearchTypeInfo) {
			SearchTypeInfo info = ((SearchTypeInfo) data);
			String name;
			name = info.getScopedName();
			Scope scope = info.getScope();
			LCallableAssignComparator profile = new LCallableAssignComparator();

			// Exclude the case : no arguments
			if (node.jjtGetNumChildren() == 1) {
				// Add arguments
				Node nodeChild = null;

				if (node.jjtGetChild(0) instanceof ASTExpression)
					nodeChild = node.jjtGetChild(0);
				else
					nodeChild = node;

				for (int i = 0; i < nodeChild.jjtGetNumChildren(); i++) {
					LType paramType = null;

					Node child_param = nodeChild.jjtGetChild(i);

					if (child_param instanceof TypedNode)
						paramType = ((TypedNode) child_param).getType();
					else
						throw new Error("Child in Arguments is not a subclass of TypedNode");

					if (debug)
						System.out.println("debug: ADLTypeCheckVisitor"
								+ "(ASTArgumentList) -  adding param type = "
								+ ((paramType != null) ? paramType.getName() : null));
					profile.addParameterType(paramType);
				}
			}

			if (debug)
				System.out.println("debug: ADLTypeCheckVisitor(ASTArguments) "
						+ "-  search operation = " + name);

			// Overload resolution: the accumulated name is matched against the argument-type
			// profile in the chain's scope.
			LCallable found = SimpleNode.stm.getMethod(name, profile, null, scope);
			if (found != null) {
				checkSymbolIsAllowed(found, node);
				// The head name is decorated with the resolved callable, and the call's return
				// type becomes the chain type, so `f(x).m` or `f(x)->m` continues from it.
				decorateNode(info.getASTName(), found);
				info.setType(found.getReturnType());
				if (nld_required) {
					try {
						node.setProperty("NLDScope", found);
					} catch (PropertyAccessException ex) {
					}
				}
			} else {
				// Reported when no overload matches the name and profile, including when the arity
				// differs.
				errorMessage("function " + name
						+ " undeclared or wrong number of arguments in function call",
						node);
			}

			if (debug)
				System.out.println("debug: ADLTypeCheckVisitor(ASTArgumentList) "
						+ "-  found operation = " + found);

			boolean foundOne = false;
			Enumeration e = SimpleNode.stm.getUsedADLClasses().elements();
			// getMethod narrowed the mask to non-ADL operations; ADL methods are searched here
			profile.setSymbolIdMask(SymbolId.OPERATION_MASK);

			// record the first used ADL class declaring this operation
			while (e.hasMoreElements() && !foundOne) {
				ADLClass aco = (ADLClass) e.nextElement();

				if (aco.getSymbol(name, profile, null) != null) {
					try {
						info.getASTName().setProperty("acoName", aco.getName());
					} catch (PropertyAccessException pae) {
					}
					foundOne = true;
				}
			}
			// The same object is returned so that `visit(ASTPostfixExpression)` keeps threading it
			// to the next suffix.
			return info;
		} else
			return data;
	}

	public Object visit(ASTArraySuffix node, Object data) {
		// The subscript is typed first. If its type is null, no lookup or error follows.
		node.childrenAccept(this, VISITING_EXPRESSION);

		// Verify type info about array subscript. Shall be integral.
		TypedNode currentChild = (TypedNode) node.jjtGetChild(0);
		if (currentChild.getType() != null) {
			if (!CType.isIntegral(currentChild.getType()))
				errorMessage("array subscript is not an integer", node);

			// Reached only in chain mode, since `data` is cast to `SearchTypeInfo` without a test.
			SearchTypeInfo info = ((SearchTypeInfo) data);
			String name = info.getScopedName();

			Scope scope = info.getScope();

			LExpression found = null;
			// The accumulated name is resolved first. For `a[i]`, `a` must be an array, giving its
			// element type, or a pointer, giving its pointed-to type.
			found = SimpleNode.stm.getExpression(name, scope);
			if (found != null) {
				checkSymbolIsAllowed(found, node);
				Symbol type = found.getType();

				// array subscript
				if (type.isA(262144L)) {
					decorateNode(info.getASTName(), found);
					info.setType(((LArray) type).getElementType());
				}

				// pointer subscript
				else if (type.isA(2097152L)) {
					decorateNode(info.getASTName(), found);
					info.setType(((LPointer) type).getPointedToType());
				} else
					errorMessage("subscripted value is neither array nor pointer", node);
			} else if (info.getType() != null && info.getType().isA(2097152L)) {
				// A call, a parenthesis or return before the "[" has already typed the chain.
				info.setType(((LPointer) info.getType()).getPointedToType());
			} else if (info.getType() != null) {
				errorMessage("subscripted value is neither array nor pointer", node);
			} else {
				errorMessage(info.getScopedName() + " undeclared", node);
			}
		}
		return data;
	}

	public Object visit(ASTAssignmentExpression node, Object data) {
		boolean correctAssignment = true;

		// Both sides are typed before the operator rules are applied.
		node.childrenAccept(this, VISITING_EXPRESSION);
		TypedNode left_node = ((TypedNode) node.jjtGetChild(0));
		TypedNode right_node = ((TypedNode) node.jjtGetChild(1));

		LType lvalue = left_node.getType();
		LType rvalue = right_node.getType();
		String op = "";
		boolean check;

		try {
			// When the "operator" property is missing, `op` stays "". That is not "=", so the
			// integral rule below applies.
			op = (String) node.getProperty("operator");
		} catch (PropertyAccessException pae) {
		}

		// 1): Verify types are correct in assignment expression (p += 1 adds to a pointer).
		if (lvalue == null || op.equals("=") && !lvalue.assignable(rvalue))
			correctAssignment = false;

		// 2): Verify operator compatibility
		// 2.1) operator '=' needs no further check
		// 2.2) operators '+=' or '-=' allow arithmetic types or pointer types for lvalues )
		// 2.3) operators '/=' or '*=' allow arithmetic types for lvalues
		// 2.4) other operators allow only integral types
		if (correctAssignment && !op.equals("=")) {
			// For example, `p -= 2` with a pointer `p` passes, while `x %= 2.0` fails the integral
			// rule.
			if (op.equals("+=") || op.equals("-=")) {
				if ((CType.isPointer(lvalue) && CType.isIntegral(rvalue))
						|| (CType.isArithmetic(lvalue) && CType.isArithmetic(rvalue)))
					check = true;
				else
					check = false;
			} else if (op.equals("/=") || op.equals("*="))
				check = CType.isArithmetic(lvalue) && CType.isArithmetic(rvalue);
			else
				check = CType.isIntegral(lvalue) && CType.isIntegral(rvalue);
		} else
			check = true;

		if (!check)
			correctAssignment = false;

		// The node takes the left operand's type.
		if (correctAssignment)
			node.setType(left_node.getType());
		else
			errorMessage("wrong types to " + op, node);
		return data;
	}

	public Object visit(ASTBreakStatement node, Object data) {
		return data;
	}

	public Object visit(ASTBuiltinTypeSpecifier node, Object data) {
		return data;
	}

	public Object visit(ASTCaseLabelStatement node, Object data) {

		TypedNode child = (TypedNode) node.jjtGetChild(0);
		// The case label is typed in expression mode. The statements after it are visited in the
		// caller's mode before the label is checked.
		child.jjtAccept(this, VISITING_EXPRESSION);

		// VALIDATION : Enter the compound statement block
		for (int i = 1; i < node.jjtGetNumChildren(); i++) {
			((SimpleNode) node.jjtGetChild(i)).jjtAccept(this, data);
		}

		// TYPE CHECKING
		if (!CType.isIntegral(child.getType())) {
			errorMessage("Incompatible type for case. Can't convert "
					+ child.getTypeName() + " to int.", child);
		}

		return data;
	}

	public Object visit(ASTCastExpression node, Object data) {
		// VALIDATION : Enter the castexp block
		TypedNode child = (TypedNode) node.jjtGetChild(1);
		child.jjtAccept(this, VISITING_EXPRESSION);

		// TYPE CHECKING
		// 1) get the new state of expression after casting
		LType castType = null;
		LType expressionProperties = null;

		try {
			castType = (LType) node.getProperty("type");
		} catch (PropertyAccessException pae) {
		}
		String castName = castType != null ? castType.getName() : "<no type>";

		expressionProperties = child.getType();

		// 2) assign the new state of expression
		// A cast to void is always allowed
		if (!CBuiltinType.voidT.equals(castType)) {
			if (CType.isScalar(castType) && CType.isScalar(expressionProperties)) {
				node.setType(castType);
			} else
				errorMessage("wrong type to typecast", node);
		} else
			node.setType(castType);

		if (debug) {
			System.out.print("debug: (CastExpression) - type (" + castName + ") ");
			System.out.print(" " + child.getTypeName());
			System.out.println("");
		}

		return data;
	}

	public Object visit(ASTCompoundStatement node, Object data) {
		Scope scope = null;

		// Enter the scope of the compound statement
		if (node.manageScope()) {
			scope = node.getScope();
			_scopeStack.push(scope);
		}
		node.childrenAccept(this, data);
		if (node.manageScope()) {
			Scope topScope = null;
			// Pops until its own scope comes off, which also removes any scope that nested nodes
			// such as `visit(ASTInitDeclarator)` left pushed.
			do
				topScope = (Scope) _scopeStack.pop();
			while (topScope != scope);
		}
		return data;
	}

	public Object visit(ASTConditionalExpression node, Object data) {
		boolean correctCondition = true;
		// All three operands are typed before any check.
		node.childrenAccept(this, VISITING_EXPRESSION);
		// Only the condition is checked here. Operand types are compared only when the condition
		// is scalar.
		if (!CType.isScalar(((TypedNode) node.jjtGetChild(0)).getType())) {
			errorMessage("wrong type to '?:' : first operand shall have scalar type",
					(SimpleNode) node.jjtGetChild(0));
			correctCondition = false;
		}
		LType firstOperandType = decay(((TypedNode) node.jjtGetChild(1)).getType());
		LType secondOperandType = decay(((TypedNode) node.jjtGetChild(2)).getType());
		LType resultingType = null;

		// the constant 0 beside a pointer is a null pointer of that type
		if (CType.isPointer(firstOperandType) && secondOperandType == CBuiltinType.zeroT)
			((TypedNode) node.jjtGetChild(2)).setType(secondOperandType = firstOperandType);
		else if (firstOperandType == CBuiltinType.zeroT && CType.isPointer(secondOperandType))
			((TypedNode) node.jjtGetChild(1)).setType(firstOperandType = secondOperandType);

		if (!correctCondition) {
		} else {
			// The arithmetic and void case combines the stored types of children 1 and 2, after
			// the zero rewrite above.
			if (CType.isArithmetic(firstOperandType)
					&& CType.isArithmetic(secondOperandType)
					|| firstOperandType.isVoid() && secondOperandType.isVoid()) {
				try {
					resultingType = ADLTypeCheckHelper.synthetizeTypes(node, 1, 2);
					node.setType(resultingType);
				} catch (BadTypeException e) {
					throw new Error("Error in type synthetizis.");
				}
			} else if (
			// struct or union case
			firstOperandType.isA(1048576L)
					&& secondOperandType.isA(1048576L) ||
					// classes case
					firstOperandType.isA(268435456L)
					&& secondOperandType.isA(268435456L) ||
					// pointers case
					CType.isPointer(firstOperandType) && CType.isPointer(secondOperandType)) {
				try {
					// Struct/union, class and pointer operands combine through their decayed
					// types. Incompatible pairs are reported at the second operand.
					resultingType = ADLTypeCheckHelper.synthetizeTypes(new LType[] {firstOperandType,
							secondOperandType});
					node.setType(resultingType);
				} catch (BadTypeException e) {
					errorMessage("wrong type to '?:' : second and third operands types are not compatibles",
							(TypedNode) node.jjtGetChild(1));
				}
			} else {
				errorMessage(
						"wrong type to '?:' : second and third operands not compatibles",
						(TypedNode) node.jjtGetChild(1));
			}

		}

		if (debug)
			System.out.println("debug: (ConditionalExpression) - type ("
					+ node.getTypeName() + ") "
					+ ((TypedNode) node.jjtGetChild(0)).getTypeName() + " ? "
					+ ((TypedNode) node.jjtGetChild(1)).getTypeName() + " : "
					+ ((TypedNode) node.jjtGetChild(2)).getTypeName());

		return data;
	}

	public Object visit(ASTConstant node, Object data) {
		return data;
	}

	public Object visit(ASTConstantExpression node, Object data) {
		node.childrenAccept(this, data);

		// The node takes the type of its single child.
		node.setType(((TypedNode) node.jjtGetChild(0)).getType());
		return data;
	}

	public Object visit(ASTContinueStatement node, Object data) {
		return data;
	}

	public Object visit(ASTCvQualifierSeq node, Object data) {
		return data;
	}

	public Object visit(ASTDeclaration node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTDeclarationSpecifiers node, Object data) {
		return data;
	}

	public Object visit(ASTDeclarator node, Object data) {
		return data;
	}

	public Object visit(ASTDeclaratorSuffixes node, Object data) {
		return data;
	}

	public Object visit(ASTDefaultLabelStatement node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTDirectDeclarator node, Object data) {
		return data;
	}

	public Object visit(ASTDoWhileStatement node, Object data) {

		SimpleNode child0 = (SimpleNode) node.jjtGetChild(0);
		// The body (child 0) is visited in the caller's mode. The condition (child 1) is then
		// typed and must be scalar.
		child0.jjtAccept(this, data);

		TypedNode child1 = (TypedNode) node.jjtGetChild(1);
		child1.jjtAccept(this, VISITING_EXPRESSION);

		// TYPE CHECKING
		if (!CType.isScalar(child1.getType())) {
			errorMessage("Incompatible type for do ... while. Can't convert "
					+ child1.getTypeName() + " to scalar.", child1);
		}

		return data;
	}

	public Object visit(ASTDotAccessSuffix node, Object data) {
		// Reached only in chain mode. The name is only extended here, and the lookup happens at
		// the next suffix or at the end of the chain.
		SearchTypeInfo info = (SearchTypeInfo) data;
		String name = info.getScopedName();

		// For example, "s" followed by `.f` gives "s.f". A null or empty name, as after a call,
		// restarts as just "f".
		if (name == null)
			name = "";
		else if (name.length() > 0)
			name += ".";

		info.setScopedName(name + node.getName());

		return data;
	}

	public Object visit(ASTEnumSpecifier node, Object data) {
		return data;
	}

	/**
	 * Enumerator nodes have one optional child : a constant expression
	 */
	public Object visit(ASTEnumerator node, Object data) {
		node.childrenAccept(this, data);

		// Only an enumerator with an explicit value is checked, and that value must be integral.
		if ((node.jjtGetNumChildren() > 0)
				&& !CType.isIntegral(((TypedNode) node.jjtGetChild(0)).getType())) {
			errorMessage("enumerator value for `" + node.getName()
					+ "` not an integer constant", node);
		}

		return data;
	}

	/**
	 * Enumerator list are composite nodes
	 */
	public Object visit(ASTEnumeratorList node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTEqualityExpression node, Object data) {
		boolean typeCompatible = true;

		node.childrenAccept(this, VISITING_EXPRESSION);

		// Arrays decay before comparison, so an array can be compared with a pointer.
		LType type = decay(((TypedNode) node.jjtGetChild(0)).getType());
		LType child_type = null;

		String[] operators = null;

		try {
			operators = (String[]) node.getProperty("operators");
		} catch (PropertyAccessException pae) {
		}

		// Each comparison yields int, so in `a == b == c` the second comparison is int against the
		// type of `c`.
		for (int i = 0; i < operators.length; i++) {
			child_type = decay(((TypedNode) node.jjtGetChild(i + 1)).getType());

			if (CType.isArithmetic(type) && CType.isArithmetic(child_type)) {
				type = CBuiltinType.intT;
			}

			// 2): Check pointer types are correctly compared
			else if (CType.isPointer(type) && CType.isPointer(child_type)) {
				// void pointer and null pointer constant cases
				if (CType.isPointerToObject(child_type) && CType.isVoidPointer(type)
						|| CType.isVoidPointer(child_type) && CType.isPointerToObject(type)
						|| CType.isNullPointerConstant(child_type)
						|| CType.isNullPointerConstant(type)) {
					type = CBuiltinType.intT;
				} else {
					try {
						type = ADLTypeCheckHelper.synthetizeTypes(new LType[] {type,
								child_type});
						type = CBuiltinType.intT;
					} catch (BadTypeException e) {
						// error message
						errorMessage("invalid operands to binary " + operators[i],
								((SimpleNode) node.jjtGetChild(i)));
						typeCompatible = false;
						break;
					}
				}
			} else if (CType.isPointer(type) && child_type == CBuiltinType.zeroT) {
				// the constant 0 is kept as a null pointer of the other side's type
				((TypedNode) node.jjtGetChild(i + 1)).setType(type);
				type = CBuiltinType.intT;
			} else if (type == CBuiltinType.zeroT && CType.isPointer(child_type)) {
				((TypedNode) node.jjtGetChild(i)).setType(child_type);
				type = CBuiltinType.intT;
			} else {
				// error message
				errorMessage("invalid operands to binary " + operators[i],
						((SimpleNode) node.jjtGetChild(i)));
				typeCompatible = false;
				break;
			}
		}

		if (typeCompatible)
			node.setType(type);

		return data;
	}

	public Object visit(ASTExclusiveOrExpression node, Object data) {

		node.childrenAccept(this, VISITING_EXPRESSION);

		try {
			// Every operand must be integral.
			node.setType(ADLTypeCheckHelper.checkTypesAreIntegral(node));
		} catch (BadTypeException e) {
			errorMessage("Incompatible type for ^. " + e.getMessage(), e
					.getErrorNode());
		}

		return data;
	}

	public Object visit(ASTExpression node, Object data) {
		node.childrenAccept(this, VISITING_EXPRESSION);
		// A comma expression takes the type of its last operand. For example, `a, b` has the type
		// of `b`.
		node.setType(((TypedNode) node.jjtGetChild(node.jjtGetNumChildren() - 1))
				.getType());
		return data;
	}

	public Object visit(ASTExternalDeclaration node, Object data) {

		return data;
	}

	public Object visit(ASTForStatement node, Object data) {
		// Every child, including the body, is visited in expression mode inside the loop's own
		// scope.
		_scopeStack.push(node.getScope());
		for (int i = 0; i < (node.jjtGetNumChildren()); i++)
			((SimpleNode) node.jjtGetChild(i)).jjtAccept(this,
					VISITING_EXPRESSION);
		_scopeStack.pop();
		return data;
	}

	public Object visit(ASTFunctionDeclarator node, Object data) {
		return data;
	}

	public Object visit(ASTFunctionDefinition node, Object data) {
		Scope scope = node.getScope();

		// The scope must be an `LCallable`. Its return type is what `visit(ASTReturnStatement)`
		// checks against.
		_visitedOpeReturnType = ((LCallable) scope).getReturnType();
		// Inside a test function, other test functions may be called.
		_inTestFunction = (scope instanceof LFunction)
				&& ((LFunction) scope).isTestFunction();
		_scopeStack.push(scope);

		node.childrenAccept(this, data);
		// Pops until the function's own scope comes off, which also discards scopes left pushed by
		// nested declarations.
		while (scope != _scopeStack.pop())
			;

		_inTestFunction = false;
		_visitedOpeReturnType = null;
		return data;
	}

	public Object visit(ASTFunctionDirectDeclarator node, Object data) {
		return data;
	}

	public Object visit(ASTGotoStatement node, Object data) {
		return data;
	}

	public Object visit(ASTIfStatement node, Object data) {
		// VALIDATION : Enter the expression block
		TypedNode child = (TypedNode) node.jjtGetChild(0);
		// The condition is typed first. The branches are visited in the caller's mode before the
		// scalar check.
		child.jjtAccept(this, VISITING_EXPRESSION);

		// VALIDATION : Enter the statement block
		for (int i = 1; i < node.jjtGetNumChildren(); i++) {
			((SimpleNode) node.jjtGetChild(i)).jjtAccept(this, data);
		}

		// TYPE CHECKING
		if (!CType.isScalar(child.getType())) {
			errorMessage("Incompatible type for if. Can't convert "
					+ child.getTypeName() + " to scalar.", child);
		}

		return data;
	}

	public Object visit(ASTIncludeFileDeclaration node, Object data) {
		return data;
	}

	public Object visit(ASTIncludeFileList node, Object data) {
		return data;
	}

	public Object visit(ASTInclusiveOrExpression node, Object data) {

		node.childrenAccept(this, VISITING_EXPRESSION);

		try {
			// Every operand must be integral.
			node.setType(ADLTypeCheckHelper.checkTypesAreIntegral(node));
		} catch (BadTypeException e) {
			errorMessage("Incompatible type for |. " + e.getMessage(), e
					.getErrorNode());
		}

		return data;
	}

	/**
	 * Checks that the initializer type is compatible with the declared type.
	 */
	public Object visit(ASTInitDeclarator node, Object data) {
		if (debug)
			System.out.println("debug: ADLTypeCheckVisitor(ASTInitDeclarator)");

		// The declarator's scope is pushed and not popped in this method. The pop-until loops of
		// compound statements and function definitions remove it.
		_scopeStack.push(node.getScope());

		// Only a declarator with an initializer, meaning two children where the second is typed,
		// is checked.
		if ((node.jjtGetNumChildren() == 2)
				&& (node.jjtGetChild(1) instanceof TypedNode)) {
			if (debug)
				System.out
						.println("debug: ADLTypeCheckVisitor(ASTInitDeclarator) ... type checking");

			TypedNode child = (TypedNode) node.jjtGetChild(1);
			child.jjtAccept(this, VISITING_EXPRESSION);
			try {

				// The declared type is read from the "declarationType" property. If the property
				// is absent, nothing is checked.
				LType lvalue = (LType) node.getProperty("declarationType");

				if (lvalue == null || !lvalue.assignable(child.getType())) {
					errorMessage("bad initializer : " + child.getTypeName()
							+ " not compatible with "
							+ (lvalue != null ? lvalue.getName() : "<no type>"), child);
				}
			} catch (PropertyAccessException pae) {
			}
		}

		if (debug)
			System.out.println("debug: ADLTypeCheckVisitor(ASTInitDeclarator)"
					+ " - return");

		return data;

	}

	public Object visit(ASTInitDeclaratorList node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTInitializer node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTLabeledStatement node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTLogicalAndExpression node, Object data) {
		node.childrenAccept(this, VISITING_EXPRESSION);

		try {
			// Every operand must be scalar.
			node.setType((ADLTypeCheckHelper.checkTypesAreScalar(node)));
		} catch (BadTypeException e) {
			errorMessage("Incompatible type for &&. " + e.getMessage(), e
					.getErrorNode());
		}

		return data;
	}

	public Object visit(ASTLogicalOrExpression node, Object data) {
		node.childrenAccept(this, VISITING_EXPRESSION);
		try {
			// Every operand must be scalar.
			node.setType(ADLTypeCheckHelper.checkTypesAreScalar(node));
		} catch (BadTypeException e) {
			errorMessage("Incompatible type for ||. " + e.getMessage(), e
					.getErrorNode());
		}
		return data;
	}

	public Object visit(ASTMemberDeclaration node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTMemberDeclaratorList node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	/**
	 * '%' requires integral operands, the other operators require arithmetic
	 * operands.
	 */

	public Object visit(ASTMultiplicativeExpression node, Object data) {
		boolean typeCompatible = true;

		node.childrenAccept(this, VISITING_EXPRESSION);

		// Unlike the additive and comparison visitors, operands do not decay here, so arrays are
		// rejected.
		LType type = ((TypedNode) node.jjtGetChild(0)).getType();
		LType child_type = null;

		String[] operators = null;

		try {
			operators = (String[]) node.getProperty("operators");
		} catch (PropertyAccessException pae) {
		}

		// `typeCompatible` is recomputed for each pair. After a break it is false, which leaves
		// the node untyped. For example, in `7 % 2.0` the error is reported at child 0.
		for (int i = 0; i < operators.length; i++) {
			child_type = ((TypedNode) node.jjtGetChild(i + 1)).getType();

			if (operators[i].equals("%"))
				typeCompatible = CType.isIntegral(type) && CType.isIntegral(child_type);

			else
				typeCompatible = CType.isArithmetic(type) && CType.isArithmetic(child_type);

			if (typeCompatible) {
				try {
					type = ADLTypeCheckHelper.synthetizeTypes(new LType[] {type, child_type});
				} catch (BadTypeException bte) {
					throw new Error("Error in type synthesis.");
				}
			} else {
				// error message
				errorMessage("invalid operands to binary " + operators[i],
						((SimpleNode) node.jjtGetChild(i)));
				break;
			}
		}
		if (typeCompatible)
			node.setType(type);

		return data;
	}

	public Object visit(ASTName node, Object data) {
		// Chain mode only records the name. The lookup is deferred until suffixes and the end of
		// the chain are known.
		if (data instanceof SearchTypeInfo) {
			((SearchTypeInfo) data).setScopedName(node.getName());
			((SearchTypeInfo) data).setASTName(node);
			return data;
		} else if (data instanceof Integer && data.equals(VISITING_EXPRESSION)) {
			LExpression expr = null;
			// Expression mode resolves the name in the innermost scope, checks the context rules
			// and decorates the node. It returns null, which `childrenAccept` callers do not use.
			expr = SimpleNode.stm.getExpression(node.getName(), (Scope) _scopeStack
					.peek());
			if (expr != null) {
				checkSymbolIsAllowed(expr, node);
				node.setType(expr.getType());
				decorateNode(node, expr);
			} else
				errorMessage("undeclared expression " + node.getName(), node);
			return null;
		} else if (data instanceof Integer && data.equals(VISITING_DATASET_EXPR)) {
			// Dataset mode skips `checkSymbolIsAllowed`, so names inside a dataset initializer are
			// not held to the test-directive rule.
			LExpression expr = null;
			expr = SimpleNode.stm.getExpression(node.getName(), (Scope) _scopeStack
					.peek());
			if (expr != null) {
				decorateNode(node, expr);
				node.setType(expr.getType());
			} else
				errorMessage("undeclared dataset " + node.getName() + ". ", node);
			// In any other mode, the scope is recorded for NLD only when the node has none yet.
			return null;
		} else if (nld_required && node.getScope() == null)
			node.setScope((Scope) _scopeStack.peek());

		return data;
	}

	public Object visit(ASTParameterDeclaration node, Object data) {
		return data;
	}

	public Object visit(ASTParameterDeclarationList node, Object data) {
		return data;
	}

	public Object visit(ASTParameterList node, Object data) {
		return data;
	}

	public Object visit(ASTParentheizedExpression node, Object data) {
		// The inner expression is typed on its own. In chain mode its type types the chain, so
		// `(p)->x` and `(p)[i]` work.
		node.childrenAccept(this, VISITING_EXPRESSION);
		node.setType(((TypedNode) node.jjtGetChild(0)).getType());
		if (data instanceof SearchTypeInfo)
			((SearchTypeInfo) data).setType(node.getType());

		return data;
	}

	public Object visit(ASTPostDeIncrement node, Object data) {
		SearchTypeInfo info = (SearchTypeInfo) data;
		// Reached in chain mode. The operand is the accumulated name looked up in the chain scope,
		// and it must be scalar.
		LExpression expr = SimpleNode.stm.getExpression(info.getScopedName(), info
				.getScope());

		if (expr == null)
			errorMessage("Undefined expression " + info.getScopedName(), node);
		else {
			checkSymbolIsAllowed(expr, node);
			LType type = expr.getType();
			if (!CType.isScalar(type))
				errorMessage("wrong type argument to increment/decrement", node);
			else {
				decorateNode(info.getASTName(), expr);
				info.setType(type);
			}
		}
		return info;
	}

	public Object visit(ASTPostfixExpression node, Object data) {
		// Each child receives the object returned by the previous child, so names, suffixes and
		// calls build up one search state from left to right.
		SearchTypeInfo info = new SearchTypeInfo(null, "", (Scope) _scopeStack
				.peek());
		int n = node.jjtGetNumChildren();
		for (int i = 0; i < n; i++) {
			info = (SearchTypeInfo) node.jjtGetChild(i).jjtAccept(this, info);
		}

		// If a step typed the chain, that type is final. Otherwise the accumulated dotted name is
		// looked up, as for `s.f`, which ends with "s.f" still unresolved.
		if (info.getType() != null)
			node.setType(info.getType());
		else {
			LExpression found = SimpleNode.stm.getExpression(info.getScopedName(), info
					.getScope());
			if (found != null) {
				checkSymbolIsAllowed(found, node);
				node.setType(found.getType());
				decorateNode(info.getASTName(), found);
			} else
				errorMessage("Undefined expression " + info.getScopedName(), node);
		}
		if (debug)
			System.out.println("debug: ADLTypeCheckVisitor(ASTPrimaryExpression) "
					+ "-  found expression type = "
					+ (node.getType() != null ? node.getTypeName() : null));

		return data;
	}

	public Object visit(ASTPreDecrementExpression node, Object data) {
		// The operand must be scalar, which covers pointers, and the node keeps the operand's
		// type.
		node.childrenAccept(this, VISITING_EXPRESSION);

		LType type = ((TypedNode) node.jjtGetChild(0)).getType();
		if (CType.isScalar(type))
			node.setType(type);
		else {
			errorMessage("wrong type argument to decrement: "
					+ ((TypedNode) node.jjtGetChild(0)).getTypeName() + " not a scalar",
					node);
		}
		if (debug)
			System.out.println("debug: (PreDecrementExpression) - type ("
					+ node.getTypeName() + ") ");

		return data;
	}

	public Object visit(ASTPreIncrementExpression node, Object data) {
		// The operand must be scalar, which covers pointers, and the node keeps the operand's
		// type.
		node.childrenAccept(this, VISITING_EXPRESSION);

		LType type = ((TypedNode) node.jjtGetChild(0)).getType();
		if (CType.isScalar(type))
			node.setType(type);
		else {
			errorMessage("wrong type argument to increment: "
					+ ((TypedNode) node.jjtGetChild(0)).getTypeName() + " not a scalar",
					node);
		}
		if (debug)
			System.out.println("debug: (PreIncrementExpression) - type ("
					+ node.getTypeName() + ") ");

		return data;
	}

	public Object visit(ASTPtrOperator node, Object data) {
		return data;
	}

	public Object visit(ASTRefAccessSuffix node, Object data) {
		SearchTypeInfo info = (SearchTypeInfo) data;
		String name = info.getScopedName();
		Scope scope = info.getScope();

		// For `p->x`, "p" is resolved here. If it is a pointer to a struct `S`, `setType` makes
		// `S` the lookup scope. `setScopedName` then leaves "x" to be found in `S`.
		LExpression expr = SimpleNode.stm.getExpression(name, scope);
		if (expr != null) {
			checkSymbolIsAllowed(expr, node);

			Symbol type = expr.getType();

			if (type != null && type.isA(262144L)) {
				decorateNode(info.getASTName(), expr);
				info.setType(((LArray) type).getElementType());
				info.setScopedName(node.getName());
			} else if (type != null && type.isA(2097152L)) {
				decorateNode(info.getASTName(), expr);
				info.setType(((LPointer) type).getPointedToType());
				info.setScopedName(node.getName());
			} else
				errorMessage("invalid type argument of ->", node);

		} else if (info.getType() != null && info.getType().isA(2097152L)) {
			// A call, a parenthesis or return before the "->" has already typed the chain.
			info.setType(((LPointer) info.getType()).getPointedToType());
			info.setScopedName(node.getName());
		} else if (info.getType() != null) {
			errorMessage("invalid type argument of ->", node);
		} else {
			errorMessage(info.getScopedName() + " undeclared", node);
		}

		return data;
	}

	public Object visit(ASTRelationalExpression node, Object data) {
		boolean typeCompatible = true;

		node.childrenAccept(this, VISITING_EXPRESSION);

		LType type = decay(((TypedNode) node.jjtGetChild(0)).getType());
		LType child_type = null;

		String[] operators = null;

		try {
			operators = (String[]) node.getProperty("operators");
		} catch (PropertyAccessException pae) {
		}

		for (int i = 0; i < operators.length; i++) {
			// Reset for each pair. A later failure breaks out of the loop with the flag false.
			typeCompatible = true;
			child_type = decay(((TypedNode) node.jjtGetChild(i + 1)).getType());

			// Arithmetic pairs, and pointer pairs that synthesize, yield int. Unlike equality, a
			// pointer compared with the literal 0 falls through to the error.
			if (CType.isArithmetic(type) && CType.isArithmetic(child_type)) {
				type = CBuiltinType.intT;
			} else if (CType.isPointer(type) && CType.isPointer(child_type)) {
				try {
					type = ADLTypeCheckHelper.synthetizeTypes(new LType[] {type,
							child_type});
					type = CBuiltinType.intT;
				} catch (BadTypeException e) {
					typeCompatible = false;
					// error message
					errorMessage("invalid operands to binary " + operators[i],
							((SimpleNode) node.jjtGetChild(i)));
					break;
				}
			} else {
				// error message
				errorMessage("invalid operands to binary " + operators[i],
						((SimpleNode) node.jjtGetChild(i)));
				typeCompatible = false;
				break;
			}
		}

		if (typeCompatible)
			node.setType(type);

		return data;
	}

	public Object visit(ASTReturnStatement node, Object data) {
		boolean correctReturn = true;
		LType returnExpressionType = null;

		// A return without an expression counts as void.
		if ((node.jjtGetNumChildren()) > 0) {
			node.childrenAccept(this, VISITING_EXPRESSION);
			returnExpressionType = ((TypedNode) node.jjtGetChild(0)).getType();
		} else
			returnExpressionType = CBuiltinType.voidT;

		// A void function only accepts a void return; otherwise the returned
		// type must be assignable to the declared return type.
		if (CBuiltinType.voidT.equals(_visitedOpeReturnType))
			correctReturn = CBuiltinType.voidT.equals(returnExpressionType);
		else
			correctReturn = _visitedOpeReturnType.assignable(returnExpressionType);

		if (!correctReturn)
			errorMessage("incompatible type for return: can't convert "
					+ (returnExpressionType != null ? returnExpressionType.getName()
							: "<no type>") + " to " + (_visitedOpeReturnType != null ? _visitedOpeReturnType.getName() : "void"), node);

		return data;
	}

	public Object visit(ASTShiftExpression node, Object data) {

		node.childrenAccept(this, VISITING_EXPRESSION);
		try {
			// Every operand must be integral. The result then combines only the left operand with
			// int, so the right operand's type does not affect it.
			ADLTypeCheckHelper.checkTypesAreIntegral(node);
			// Both operands must be integral; the result has the type of the promoted left operand.
			node.setType(ADLTypeCheckHelper.synthetizeTypes(new LType[] { ((TypedNode) node.jjtGetChild(0)).getType(), CBuiltinType.intT }));
		} catch (BadTypeException e) {
			errorMessage("Incompatible type for shift operator. " + e.getMessage(), e
					.getErrorNode());
		}

		if (debug) {
			System.out.print("debug: (ShiftExpression) - type ("
					+ node.getTypeName() + ") ");
			for (int i = 0; i < node.jjtGetNumChildren(); i++) {
				System.out.print(" " + ((TypedNode) node.jjtGetChild(i)).getTypeName());
			}

			System.out.println("");
		}

		return data;
	}

	public Object visit(ASTSizeOfExpression node, Object data) {
		// Specifications:
		// the child type of sizeOf operator shall be type name OR expressions !

		// 1): Verify SizeOf Specification
		LType sizeOfType = null;
		LExpression found = null;

		// An expression operand is typed by visiting it. A type-name operand is read from the
		// "type" property, or looked up by the name of child 0 when that property is missing.
		if (!(node.jjtGetChild(0) instanceof ASTTypeName)) {

			node.childrenAccept(this, VISITING_EXPRESSION); // will see if the
																											// expression type is
																											// registered in the sym
																											// table.
			sizeOfType = ((TypedNode) node.jjtGetChild(0)).getType();
		} else {
			try {
				sizeOfType = (LType) node.getProperty("type");
			} catch (PropertyAccessException e) {
				String typeName = ((SimpleNode) node.jjtGetChild(0)).getName();
				sizeOfType = SimpleNode.stm.getType(typeName, null);
			}
		}

		// 2) Verify SizeOf Types
		if (sizeOfType instanceof CFunctionType || CType.isBitfield(sizeOfType)) {
			// Function types and bitfields are rejected.
			errorMessage("wrong type argument to sizeof operator", node);
		}

		// Always int, even after an error.
		node.setType(CBuiltinType.intT);

		if (debug)
			System.out.println("debug: (SizeOfExpression) - type ("
					+ node.getTypeName() + ") ");

		return data;
	}

	public Object visit(ASTStatement node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTStorageStructSpecifier node, Object data) {
		return data;
	}

	public Object visit(ASTString node, Object data) {
		LType subType = CBuiltinType.charT;
		// A string literal is an array of char. `decay` turns it into a pointer where arithmetic
		// or comparison needs one.
		node.setType(SimpleNode.sbf.newArray(subType));
		return data;
	}

	public Object visit(ASTStructSpecifier node, Object data) {
		return data;
	}

	public Object visit(ASTSwitchStatement node, Object data) {
		// VALIDATION : Enter the expression block
		TypedNode child = (TypedNode) node.jjtGetChild(0);
		// The controlling expression is typed, then the body is visited in the caller's mode, and
		// finally the controlling type must be integral.
		child.jjtAccept(this, VISITING_EXPRESSION);
		// VALIDATION : Enter the compound statement block
		((SimpleNode) node.jjtGetChild(1)).jjtAccept(this, data);

		// TYPE CHECKING
		if (!CType.isIntegral(child.getType())) {
			errorMessage("switch quantity not an integer", child);
		}

		return data;
	}

	public Object visit(ASTTDD_ADLExpression node, Object data) {
		SearchTypeInfo info = null;
		if (data instanceof SearchTypeInfo)
			info = (SearchTypeInfo) data;

		// Only the first child is used for the type. In chain mode that type also types the chain.
		node.childrenAccept(this, VISITING_EXPRESSION);
		TypedNode expression = (TypedNode) node.jjtGetChild(0);
		if (info != null)
			info.setType(expression.getType());

		node.setType(expression.getType());
		return data;
	}

	public Object visit(ASTTDD_AnnotatedDeclaration node, Object data) {
		// The declaration's scope is visible only while its children are visited.
		_scopeStack.push(node.getScope());
		node.childrenAccept(this, data);
		_scopeStack.pop();
		return data;
	}

	public Object visit(ASTTDD_DatasetConcatenationExpr node, Object data) {

		node.childrenAccept(this, VISITING_EXPRESSION);
		// The node takes the type of its first operand.
		node.setType(((TypedNode) node.jjtGetChild(0)).getType());

		if (debug) {
			System.out.print("debug: (DatasetConcatenationExpr) - type ("
					+ node.getTypeName() + ") ");
			System.out.println("");
		}

		return data;
	}

	public Object visit(ASTTDD_DatasetDeclaration node, Object data) {
		LType lvalue = null;
		String datasetName = null;

		try {
			// The declared type and the name come from properties. If either property is missing,
			// the one after it is not read.
			lvalue = (LType) node.getProperty("datasetType");
			datasetName = (String) node.getProperty("datasetName");
		} catch (PropertyAccessException e) {
		}

		// While the initializer (child 1) is visited in dataset mode, these fields let each
		// singleton record a dependency on this dataset.
		_currentDataset = node;
		_currentDatasetName = datasetName;
		TypedNode right_node = ((TypedNode) node.jjtGetChild(1));
		right_node.jjtAccept(this, VISITING_DATASET_EXPR);
		_currentDataset = null;
		_currentDatasetName = null;

		// An untyped initializer is reported as such, and a typed one must be assignable to the
		// declared type.
		if (right_node.getType() == null) {
			errorMessage("Type check error in initializer for dataset "
					+ datasetName + ".", (SimpleNode) node.jjtGetChild(1));

		} else if (!lvalue.assignable(right_node.getType())) {
			errorMessage("Incompatible type for dataset initializer: Can't convert "
					+ right_node.getTypeName() + " to " + lvalue.getName() + ".",
					right_node);
		}
		return data;
	}

	public Object visit(ASTTDD_DatasetDomain node, Object data) {
		// With two or more children, child 1 is the dataset that must match the domain's
		// "datasetType". Child 0's name is used in the message. With a single child, that child is
		// only visited.
		if (node.jjtGetNumChildren() > 1) {
			LType domainType = null;
			try {
				domainType = (LType) node.getProperty("datasetType");
			} catch (PropertyAccessException e) {
			}

			TypedNode dataset = (TypedNode) node.jjtGetChild(1);

			dataset.jjtAccept(this, VISITING_EXPRESSION);

			if (dataset.getType() == null) {
				errorMessage("undeclared dataset "
						+ ((SimpleNode) node.jjtGetChild(0)).getName(), dataset);
			} else if (!domainType.assignable(dataset.getType())) {
				errorMessage(
						"incompatible types in dataset initialisation: can't convert "
								+ dataset.getTypeName() + " to " + domainType.getName() + ".",
						dataset);
			}
		} else {
			node.jjtGetChild(0).jjtAccept(this, VISITING_EXPRESSION);
		}

		return data;
	}

	public Object visit(ASTTDD_DatasetExpression node, Object data) {
		node.childrenAccept(this, VISITING_EXPRESSION);

		// Several children are combined with `synthetizeTypes`, and a single child passes its type
		// through.
		if (node.jjtGetNumChildren() > 1) { // == DatasetConcatenation case
			try {
				node.setType(ADLTypeCheckHelper.synthetizeTypes(node));
			} catch (BadTypeException e) {
				errorMessage("Incompatible type for dataset concatenation. "
						+ e.getMessage(), e.getErrorNode());
			}
		} else { // == DatasetExpressionSingleton case
			node.setType(((TypedNode) node.jjtGetChild(0)).getType());
		}

		if (debug) {
			System.out.print("debug: (DatasetExpression) - type ("
					+ node.getTypeName() + ") ");
			for (int i = 0; i < node.jjtGetNumChildren(); i++) {
				System.out.print(" " + ((TypedNode) node.jjtGetChild(i)).getTypeName());
			}

			System.out.println("");
		}

		return data;
	}

	public Object visit(ASTTDD_DatasetLiteral node, Object data) {
		node.childrenAccept(this, VISITING_EXPRESSION);
		try {
			// All members must combine to one type.
			node.setType(ADLTypeCheckHelper.synthetizeTypes(node));
		} catch (BadTypeException e) {
			errorMessage("incompatible types in dataset literal. " + e.getMessage(),
					e.getErrorNode());
		}
		return data;
	}

	public Object visit(ASTTDD_DatasetMember node, Object data) {
		node.childrenAccept(this, VISITING_EXPRESSION);

		// A range, with two children, needs integral bounds, and a single member keeps its own
		// type.
		if (node.jjtGetNumChildren() > 1) { // == DatasetMembers Range
			try {
				node.setType(ADLTypeCheckHelper.checkTypesAreIntegral(node));
			} catch (BadTypeException e) {
				errorMessage("only integral types allowed in range: " + e.getMessage(),
						e.getErrorNode());
			}
		} else { // one children == Singleton
			node.setType(((TypedNode) node.jjtGetChild(0)).getType());
		}

		if (debug) {
			System.out.print("debug: (DatasetMember) - type (" + node.getTypeName()
					+ ") ");
			for (int i = 0; i < node.jjtGetNumChildren(); i++) {
				System.out.print(" " + ((TypedNode) node.jjtGetChild(i)).getTypeName());
			}

			System.out.println("");
		}

		return data;
	}

	public Object visit(ASTTDD_DatasetSingleton node, Object data) {
		// Dataset mode resolves the name without the test-directive restriction.
		node.childrenAccept(this, VISITING_DATASET_EXPR);
		TypedNode singleton = (TypedNode) node.jjtGetChild(0);
		node.setType(singleton.getType());

		// Only names inside a dataset declaration create dependencies. "enclosingConstructName"
		// exists only when `decorateNode` saw a dataset, factory or class attribute, so other
		// names add nothing.
		if (_currentDataset != null && singleton instanceof ASTName) {
			try {
				String symbolName = singleton.getName();
				String classname = (String) singleton
						.getProperty("enclosingConstructName");

				// Add dependency
				_cycleDetector.addDependency(_sourceName + "." + _currentDatasetName,
						classname + "." + symbolName);

			} catch (PropertyAccessException pae) {
				// no dependency should be added
			} catch (CycleException cyclee) {
				Enumeration symbols = cyclee.getCycle().elements();
				String message = "";
				while (symbols.hasMoreElements())
					message += symbols.nextElement() + " ";
				// Lists every member of the cycle and reports the error at the dataset
				// declaration.
				errorMessage("cycle detected for dataset " + _currentDatasetName + ": "
						+ message, _currentDataset);
			}
		}

		if (debug) {
			System.out.print("debug: (DatasetConcatenationSingleton) - type ("
					+ node.getTypeName() + ") ");
			System.out.println("");
		}
		return data;
	}

	public Object visit(ASTTDD_Declaration node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTTDD_FactoryCall node, Object data) {
		// Arguments are visited in the caller's mode, and their types then form the profile used
		// for overload resolution.
		for (int i = 0; i < node.jjtGetNumChildren(); i++) {
			((SimpleNode) node.jjtGetChild(i)).jjtAccept(this, data);
		}

		String name = node.getName();
		LCallableAssignComparator profile = new LCallableAssignComparator();

		for (int i = 0; i < node.jjtGetNumChildren(); i++) {
			LType paramType = ((TypedNode) node.jjtGetChild(i)).getType();
			profile.addParameterType(paramType);
		}
		// Factories are resolved by name and argument types from the innermost scope.
		LCallable found = SimpleNode.stm.getTDDFactory(name, profile, (Scope) _scopeStack
				.peek());

		if (found == null) {
			errorMessage("undeclared factory " + name, node);
		} else {
			node.setType(found.getReturnType());
			decorateNode(node, found);
			try {
				// The resolved factory is stored on the node for later passes.
				node.setProperty("factory", found);
			} catch (PropertyAccessException e) {
			}
		}

		return data;
	}

	public Object visit(ASTTDD_FactoryDefinition node, Object data) {
		Scope currentScope = node.getScope();
		_scopeStack.push(currentScope);
		// Returns inside the body (child 2) are checked against the factory's return type.
		// Children 0 and 1 are not visited.
		_visitedOpeReturnType = ((TDDFactory) currentScope).getReturnType();

		node.jjtGetChild(2).jjtAccept(this, data);

		_scopeStack.pop();

		// The relinquish body (last child, with or without its parameter) is checked in the
		// separate scope stored as relinquishScope. It is skipped if that property is absent.
		if (node.jjtGetNumChildren() > 3) {
			try {
				Scope scope = (Scope) node.getProperty("relinquishScope");
				_scopeStack.push(scope);
				((SimpleNode) node.jjtGetChild(node.jjtGetNumChildren() - 1)).jjtAccept(this, data);
				_scopeStack.pop();
			} catch (PropertyAccessException pae) {
			}
		}
		// Cleared only after the relinquish part, so returns there are also checked against the
		// factory's return type.
		_visitedOpeReturnType = null;
		return data;
	}

	public Object visit(ASTTDD_FieldDeclaration node, Object data) {
		LType[] fieldsTypes = null;

		try {
			// The declared types of the fields come from the "fields" property, in order.
			LExpression[] fields = (LExpression[]) node.getProperty("fields");
			fieldsTypes = new LType[fields.length];
			for (int i = 0; i < fields.length; i++)
				fieldsTypes[i] = fields[i].getType();

		} catch (PropertyAccessException pae) {
		}

		// Initializers are at child indexes 2, 4, 6 and so on, and are paired with fields 0, 1, 2
		// and so on. Odd-indexed children are not visited.
		for (int i = 2, j = 0; i < node.jjtGetNumChildren(); i += 2, j++) {
			TypedNode field = (TypedNode) node.jjtGetChild(i);
			field.jjtAccept(this, VISITING_EXPRESSION);
			if (!fieldsTypes[j].assignable(field.getType())) {
				errorMessage("incompatible types in initialization", field);
			}
		}
		return data;
	}

	public Object visit(ASTTDD_ImportDeclaration node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTTDD_TestDirective node, Object data) {
		// Opens the context in which datasets and test functions may be used.
		_inTestDirective = true;
		_scopeStack.push(node.getScope());
		node.childrenAccept(this, data);
		_scopeStack.pop();

		_inTestDirective = false;
		return data;
	}

	public Object visit(ASTTDD_UseDeclaration node, Object data) {
		node.childrenAccept(this, data);
		return data;
	}

	public Object visit(ASTTranslationUnit node, Object data) {
		// Returns null without visiting children, so this walker does not descend into this node.
		return null;
	}

	public Object visit(ASTTypeName node, Object data) {
		return data;
	}

	public Object visit(ASTTypeQualifier node, Object data) {
		return data;
	}

	public Object visit(ASTUnaryOperatorExpression node, Object data) {

		LType type = null;
		// The operand is typed first. The "operator" property selects the rule, and a missing
		// property gives "", which takes the arithmetic default.
		node.childrenAccept(this, VISITING_EXPRESSION);

		String op = "";
		try {
			op = (String) node.getProperty("operator");
		} catch (PropertyAccessException pae) {
		}

		LType rightType = ((TypedNode) node.jjtGetChild(0)).getType();

		// 1): Retrieve type of node
		// # if op == * : rightType is a pointer type
		// # if op == & : result type is a pointer to the right type
		// # if op == ! : right type shall be scalar, the result is an int
		// # if op == ~ : right type shall be integral type
		// # else the right type shall be arithmetic
		if (op.equals("*")) {
			// Dereferencing a pointer, or a pointer to function, gives its pointed-to type.
			// Anything else is an error.
			if (rightType instanceof LPointerToFunction)
				type = ((LPointerToFunction) rightType).getPointedToType();
			else if (rightType instanceof LPointer)
				type = ((LPointer) rightType).getPointedToType();
			else
				errorMessage("invalid type argument of unary *", node);
		} else if (op.equals("&")) {
			// Taking the address of a function builds a pointer to function from its type
			// comparator. Any other operand gives a pointer with qualifier 0.
			if (rightType instanceof CFunctionType)
				type = SimpleNode.sbf.newPointerToFunction(
						((CFunctionType) rightType).getFunctionTypeComparator(), 0);
			else
				type = SimpleNode.sbf.newPointer(rightType, 0);
		} else if (op.equals("!")) {
			// !x is 1 or 0, an int, whatever the scalar x is
			if (CType.isScalar(rightType))
				type = CBuiltinType.intT;
			else
				errorMessage("wrong type argument to unary exclamation mark", node);
		} else if (op.equals("~")) {
			if (CType.isIntegral(rightType))
				type = rightType;
			else
				errorMessage("wrong type argument to unary ~", node);
		}

		// 2) default case : the operand keeps its arithmetic type
		else if (CType.isArithmetic(rightType)) {
			// The remaining operators, such as unary + and -, keep an arithmetic operand's type.
			type = rightType;
		} else
			errorMessage("wrong type argument to unary " + op, node);

		// After an error the type is still null here, so the node is set untyped.
		node.setType(type);

		if (debug)
			System.out.println("debug: (UnaryOperatorExpression) - type ("
					+ node.getTypeName() + ") ");

		return data;

	}

	public Object visit(ASTUnaryPlusMinusConstant node, Object data) {
		// The child is not visited. The constant must already carry a type.
		node.setType(((TypedNode) node.jjtGetChild(0)).getType());
		return data;
	}

	public Object visit(ASTWhileStatement node, Object data) {
		// VALIDATION : Enter the expression block
		TypedNode child = (TypedNode) node.jjtGetChild(0);
		// The condition is typed first. The body is visited in the caller's mode before the
		// condition's scalar check.
		child.jjtAccept(this, VISITING_EXPRESSION);

		// VALIDATION : Enter the statement block
		for (int i = 1; i < node.jjtGetNumChildren(); i++) {
			((SimpleNode) node.jjtGetChild(i)).jjtAccept(this, data);
		}

		// TYPE CHECKING
		if (!CType.isScalar(child.getType())) {
			errorMessage("Incompatible type for while. Can't convert "
					+ child.getTypeName() + " to scalar.", child);
		}

		return data;
	}

	public Object visit(SimpleNode node, Object data) {
		// Fallback for node classes without their own visit method. It prints a notice and still
		// visits the children.
		System.out.println(node
				+ ": acceptor not unimplemented in subclass?");
		node.childrenAccept(this, data);
		return data;
	}

}
