/*
 * Turns a dataset expression tree into C code trees. Each visit appends statements to the Vector
 * on top of datasetComponents, and adds the declarations of the pointer and temporary variables it
 * needs to declarationStatements; the caller reads both after the visit. nameStack holds the set
 * variable the current construct fills, and nbComponents counts the components already made at
 * each nesting level, so getComponentName can derive the next name, such as ds_p1 and then ds_p2.
 * Concatenations and factory calls open a new level, visit each child as anonymous with its own
 * Vector, move that child's statements into a guarded block, and then hand each child set on by
 * its _pN name. Literals, members and singletons fill the set named on top of nameStack through
 * ADL_LiteralSetInit, ADL_LiteralAddValue and related calls, while builderCaller collects the
 * includes and supplies the feature name.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTArgumentList;
import ORG.torvodex.adl.parsers.adlc.ASTCastExpression;
import ORG.torvodex.adl.parsers.adlc.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlc.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTIfStatement;
import ORG.torvodex.adl.parsers.adlc.ASTName;
import ORG.torvodex.adl.parsers.adlc.ASTParentheizedExpression;
import ORG.torvodex.adl.parsers.adlc.ASTPtrOperator;
import ORG.torvodex.adl.parsers.adlc.ASTStatement;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetExpression;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetLiteral;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetMember;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetSingleton;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_FactoryCall;
import ORG.torvodex.adl.parsers.adlc.ASTTypeName;
import ORG.torvodex.adl.parsers.adlc.ASTUnaryOperatorExpression;
import ORG.torvodex.adl.parsers.adlc.SimpleNode;
import ORG.torvodex.adl.parsers.adlc.TypedNode;
import ORG.torvodex.adl.symboltable.LArray;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LType;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
*	CDatasetExprVisitor is responsible for generating the code statements
*   pertaining to a dataset expression in the treatment methods.
*/

public class CDatasetExprVisitor extends ADLCGenericVisitor {

	/**
	 * Each Vector holds the statements generated for one nesting level; the constructor pushes the
	 * outer one, and nested constructs push a fresh Vector before visiting a child and pop it to
	 * move its statements into their own block.
	 */
	private Stack datasetComponents = new Stack();
	/**
	 * One counter per nesting level; getComponentName adds one to the top value, and each
	 * construct that makes a set bumps the top value once after naming itself, so the i-th child
	 * of a level is named _p(i).
	 */
	private Stack nbComponents = new Stack();
	/**
	 * Flat list of the ADLDataSet pointer and _temp declarations made during the visit, in visit
	 * order, kept apart from the statements for the caller to place.
	 */
	private Vector declarationStatements = new Vector();
	/**
	 * The top entry is the C variable the current construct writes its set into; the constructor
	 * pushes the given name, and anonymous literals, concatenations and factory calls push their
	 * own generated name while their children run.
	 */
	private Stack nameStack = new Stack();
	private String testContext;
	/**
	 * When true, a construct declares its own ADLDataSet pointer named by getComponentName and
	 * passes "anonymous" as the first init argument; when false, it fills the name on top of
	 * nameStack and passes the builder's feature name.
	 */
	private boolean anonymous;
	private CBuilder builderCaller;

	/**
	 * Element type used by literals and singleton values when the visit receives no LType as data.
	 */
	private LType expectedType = null;

	private final static boolean debug = false;

  /**
   * Sets up the outermost level with the target name, an empty statement Vector and a counter of
   * zero; getComponentName and peekName depend on these stacks never being empty.
   */
  public CDatasetExprVisitor (String name,
			String context, boolean anonymousDataset, CBuilder builderCaller) {
      super ();
      testContext = context;
      nameStack.push(name);
      datasetComponents.push(new Vector());
      nbComponents.push(new Integer(0));
      anonymous = anonymousDataset;
			this.builderCaller = builderCaller;
  }

	/**
	 * Derives the next component name of the current level from the top name and counter: with
	 * name ds and counter 1 it returns ds_p2. It does not change the stacks, so callers must bump
	 * the counter afterwards or the next call repeats the name.
	 */
	private String getComponentName() {
		StringBuffer ret;
		ret = new StringBuffer((String) nameStack.peek());
		ret.append("_p");
		ret.append(((Integer) nbComponents.peek()).intValue()+1);
		return ret.toString();
	}

	public Stack getDatasetComponents () {
      return datasetComponents;
	}

	public Vector getDeclarationStatements () {
      return declarationStatements;
	}

	public Stack getNbComponents() {
		return nbComponents;
	}

	/**
	 * Builds a concatenation of two or more dataset expressions. Example with named target ds: it
	 * emits ds = ADL_ConcatenationSetInit(feature) and if (ds) { ... }; a first child fills ds_p1
	 * and a second ds_p2, and the block ends with if (ds_p1) ADL_ConcatenationAddElement(ds,
	 * ds_p1); and the same for ds_p2.
	 */
	private void makeConcatComponents (ASTTDD_DatasetExpression node, Object data) {
			String cheWord, componentName;
			ASTDeclaration decl;
			ASTStatement stat, ans;
			ASTIfStatement ifStat;
			ASTCompoundStatement block;
			int j;

			if (anonymous) {
				cheWord = "anonymous";
			} else {
				cheWord = this.builderCaller.getFeatureName();
			}
			builderCaller.addInclude("ADLConcatenationSet.h");

			// An anonymous concatenation takes the next component name and keeps it pushed, so
			// peekName below and the children's _pN names derive from it.
			if (anonymous) {
				componentName = pushName(getComponentName());
				decl = new DeclarationBuilder ("ADLDataSet",
						new InitDeclaratorListBuilder (
							new InitDeclaratorBuilder (
								new DeclaratorBuilder(new ASTPtrOperator(51),componentName).generatedAST(),
								ADLCGenericVisitor.makeName("NULL"))).generatedAST()).generatedAST();

				declarationStatements.addElement (decl);
			}

//generate init statement
			ans = new StatementBuilder(
							new AssignmentBuilder(peekName(),"=",
								new PostfixExprBuilder ("ADL_ConcatenationSetInit",
									new ArgumentListBuilder(ADLCGenericVisitor.makeString(cheWord)).generatedAST()).generatedAST())).generatedAST();

			// The guard skips the whole block when the init call leaves the set null; the loop
			// below fills the block.
			ifStat = new ASTIfStatement (70);
			ADLCGenericVisitor.parentChild (ifStat,
					(makeName(peekName())),0);
			block = new ASTCompoundStatement(69);
			ADLCGenericVisitor.parentChild (ifStat,block,1);

			((Vector)datasetComponents.peek()).addElement (ans);
			((Vector)datasetComponents.peek()).addElement (ifStat);
			// Counts this concatenation at the enclosing level after its name was derived, then
			// opens a fresh level at zero so the children are named _p1, _p2 and so on in order.
			j = ((Integer)nbComponents.pop()).intValue() + 1;
			nbComponents.push(new Integer(j));
			nbComponents.push(new Integer(0));

			j=0;
			// Children are made anonymous so each gets its own pointer variable, which the _pN
			// names in the AddElement calls refer to; the caller's flag is restored after the
			// loop.
			boolean old =  anonymous;
			anonymous = true;
			for (int i=0;i < node.jjtGetNumChildren();i++) {
				// A fresh Vector catches only this child's statements, which are then reparented
				// into the block in order; j keeps the block's child index running across all
				// children.
				datasetComponents.push(new Vector());
				node.jjtGetChild(i).jjtAccept(this,data);
				Vector nodeComp = (Vector)datasetComponents.pop();
				Vector curComp = (Vector)datasetComponents.peek();
				// Add relocated instructions
				for (Enumeration e = nodeComp.elements();
									e.hasMoreElements();) {
					 ADLCGenericVisitor.parentChild(block,((SimpleNode)e.nextElement()),j++);
				}
				//Add ADL_ConcatenationAddElement
				ifStat = new ASTIfStatement (70);
				// Relies on child i having bumped this level's counter exactly once, so its
				// variable is <name>_p(i+1).
				ADLCGenericVisitor.parentChild (ifStat,
						(makeName((peekName()) + "_p" + (i+1))),0);
				stat = new StatementBuilder(
								new PostfixExprBuilder ("ADL_ConcatenationAddElement",
									new ArgumentListBuilder(makeName(peekName())).addArgument(makeName(peekName() + "_p" + (i+1))).generatedAST())).generatedAST();
				ADLCGenericVisitor.parentChild(ifStat,stat,1);
				ADLCGenericVisitor.parentChild(block,ifStat,j++);
			}
			anonymous = old;

			// Only the anonymous case pushed a name, so only it pops that name together with the
			// children's counter.
			if (anonymous) {
				nbComponents.pop();//pop number of components
				popName();//pop generated component name
			}
			return;
	}

	/**
	 * Builds a one-value set from an expression that is not a dataset name: it emits <name> =
	 * ADL_LiteralSetInit(...), then <name>_temp = value and ADL_LiteralAddValue(<name>,
	 * &<name>_temp) with no null guard, and bumps the level's counter once.
	 */
	private void makeSingletonLiteral (TypedNode expr, Object data) {
			String cheWord, componentName;
			LType expressionType, elementType;
			ASTDeclaration decl;
			ASTStatement stat, ans, addValue;
			ASTCastExpression cNode;
			ASTTypeName tNode;
			ASTUnaryOperatorExpression aNode;
			ASTArgumentList args;
			String tempName;

			expressionType = expr.getType();
			// This name is not pushed on the name stack; the count is bumped at the end instead. A
			// named dataset writes into its own set.
			componentName = anonymous ? getComponentName() : peekName();
			int j;

			if (anonymous) {
				cheWord = "anonymous";
			} else {
				cheWord = this.builderCaller.getFeatureName();
			}

			// An LType passed down by an enclosing factory argument takes precedence over
			// expectedType.
			if (data != null) {
				elementType = (LType) data;
			} else {
				elementType = expectedType;
			}
			builderCaller.addInclude("ADLLiteralSet.h");

			//generate declaration <componentName> = NULL;
			if (anonymous) {
				decl = new DeclarationBuilder ("ADLDataSet",
						new InitDeclaratorListBuilder (
							new InitDeclaratorBuilder (
								new DeclaratorBuilder(new ASTPtrOperator(51),componentName).generatedAST(),
								ADLCGenericVisitor.makeName("NULL"))).generatedAST()).generatedAST();

				declarationStatements.addElement (decl);
			}

			//generate declaration <componentName>_temp element type
			tempName = componentName + "_temp";
			decl = new DeclarationBuilder (elementType.getFullName(),
						new InitDeclaratorListBuilder (
							new InitDeclaratorBuilder (
								new DeclaratorBuilder(tempName).generatedAST())).generatedAST()).generatedAST();
			declarationStatements.addElement (decl);

			//generate init statement
			args = (new ArgumentListBuilder(ADLCGenericVisitor.makeString(cheWord))).
								addArgument(makeName (CTypeAux.getLiteralType(elementType))).
								addArgument(makeName ("NULL")).
								addArgument(makeConstant ("0")).
							generatedAST();
			ans = new StatementBuilder(
							new AssignmentBuilder(componentName,"=",
								new PostfixExprBuilder ("ADL_LiteralSetInit",
									args).generatedAST())).generatedAST();

				// A cast is built only when the element type differs from the expression's type;
				// otherwise expr itself becomes the right side of the assignment.
				if (! elementType.equals(expressionType)) {
					cNode = new ASTCastExpression (93);
					tNode = new ASTTypeName (62);
					ADLCGenericVisitor.parentChild (tNode,
							(makeType(elementType.getFullName())
									),0);
							ADLCGenericVisitor.parentChild(cNode,tNode,0);
							// the value is converted whole: (double) (1 / 2) is 0, as in C
							ADLCGenericVisitor.parentChild(cNode,new ASTParentheizedExpression(106),1);
							ADLCGenericVisitor.parentChild(cNode.jjtGetChild(1),expr,0);
				} else {
					cNode = null;
				}
				stat = new StatementBuilder(
									new AssignmentBuilder (
										makeName(tempName),"=",cNode!=null?(SimpleNode)cNode:(SimpleNode)expr)).generatedAST();


			// Builds &<name>_temp, so the add call receives the address of the temporary rather
			// than its value.
			aNode = new ASTUnaryOperatorExpression(96);
				try {
					aNode.setProperty("operator","&");
				} catch (PropertyAccessException pae2) {}
				ADLCGenericVisitor.parentChild(aNode,makeName (tempName),0);
			addValue =
					(new StatementBuilder(
						(new PostfixExprBuilder ("ADL_LiteralAddValue",
							(new ArgumentListBuilder((makeName ((componentName)))).addArgument(aNode)).generatedAST())).
								generatedAST(),true)).generatedAST();




			((Vector)datasetComponents.peek()).addElement (ans);
			((Vector)datasetComponents.peek()).addElement (stat);
			((Vector)datasetComponents.peek()).addElement (addValue);
			// Done last, because componentName above was derived from the counter before the bump.
			j = ((Integer)nbComponents.pop()).intValue() + 1;
			nbComponents.push(new Integer(j));
			return;
	}

	private String peekName() {
		return (String)nameStack.peek();
	}

	private String popName() {
		return (String)nameStack.pop();
	}

	/**
	 * Returns its argument so a caller can push a name and keep it in one expression.
	 */
	private String pushName(String n) {
		nameStack.push(n);
		return n;
	}

	public void setExpectedType(LType t) {
		expectedType = t;
	}

  /**
   * Rewrites a name in place. A plain name with a non-empty enclosing construct gets that
   * construct as a prefix: context Queue and name MAX give Queue_MAX, and Queue_CST.h is included.
   * A plain name without a context stays unchanged. A dataset name is replaced by
   * CBuilder.makeQualifiedName with prefix S_, and a .c file of that name is included. A missing
   * property counts as not a dataset or as no context.
   */
  public Object visit (ASTName node, Object data) {
	  String newName, oldName;
		boolean isDatasetName;

		try {
			isDatasetName = ((String) node.getProperty ("astNameKind")).equals("TDDDataset");
		} catch (PropertyAccessException pae) {
			isDatasetName = false;
		}

		String context;
		context = null;
		try {
			context = (String)node.getProperty("enclosingConstructName");
		} catch (PropertyAccessException pae) {
			;
		}

		if (! isDatasetName) {
			if (context != null && ! context.equals("")) {
		    newName = context + "_" + node.getName();
				this.builderCaller.addInclude(context + "_CST.h");
		    node.setName (newName);
		  }
			return null;
		}

		oldName = CBuilder.makeQualifiedName("S_",context,node.getName());
		this.builderCaller.addInclude(oldName + ".c");
		node.setName(oldName);
		return null;
	}

	/**
	 * Two or more children form a concatenation; a single child is visited with the same data, so
	 * its type hint passes through.
	 */
	public Object visit (ASTTDD_DatasetExpression node, Object data) {
		if (node.jjtGetNumChildren() > 1) {
			makeConcatComponents (node, data);
		} else {
			node.jjtGetChild(0).jjtAccept (this,data);
		}
		return null;
	}

	/**
	 * Emits <name> = ADL_LiteralSetInit(word, literal type of the element, NULL, 0); if (<name>) {
	 * member code }, and declares <name>_temp with the element type.
	 */
	public Object visit (ASTTDD_DatasetLiteral node, Object data) {
		String cheWord, componentName;
		LType nodeType;
		LType elementType;
		ASTDeclaration decl;
		ASTStatement ans;
		ASTArgumentList args;
		ASTIfStatement ifStat;
		ASTCompoundStatement block;

		nodeType = node.getType();

		// The element type comes from data when an enclosing factory argument passed one, else
		// from expectedType.
		if (data != null) {
			elementType = (LType) data;
		} else {
			elementType = expectedType;
		}

		if (anonymous) {
			cheWord = "anonymous";
		} else {
			cheWord = this.builderCaller.getFeatureName();
		}
		int j;

		builderCaller.addInclude("ADLLiteralSet.h");

		// An anonymous literal pushes a fresh name, which its members read through peekName; a
		// named literal fills the name already on top.
		if (anonymous) {
			componentName = pushName(getComponentName());
			//generate declaration <componentName> = NULL;
			decl = new DeclarationBuilder ("ADLDataSet",
						new InitDeclaratorListBuilder (
							new InitDeclaratorBuilder (
								new DeclaratorBuilder(new ASTPtrOperator(51),componentName).generatedAST(),
								ADLCGenericVisitor.makeName("NULL"))).generatedAST()).generatedAST();

			declarationStatements.addElement (decl);
		}

			//generate declaration <componentName>_temp element type
			componentName = peekName();
			// Each member assigns its value to this temporary before adding the temporary's
			// address to the set.
			String tempName = componentName + "_temp";
			decl = new DeclarationBuilder (elementType.getFullName(),
						new InitDeclaratorListBuilder (
							new InitDeclaratorBuilder (
								new DeclaratorBuilder(tempName).generatedAST())).generatedAST()).generatedAST();


			//generate init statement
			args = (new ArgumentListBuilder(ADLCGenericVisitor.makeString(cheWord))).
								addArgument(makeName (CTypeAux.getLiteralType(elementType))).
								addArgument(makeName ("NULL")).
								addArgument(makeConstant ("0")).
							generatedAST();
			ans = new StatementBuilder(
							new AssignmentBuilder(componentName,"=",
								new PostfixExprBuilder ("ADL_LiteralSetInit",
									args).generatedAST())).generatedAST();
			declarationStatements.addElement (decl);
			((Vector)datasetComponents.peek()).addElement (ans);
			// The literal counts once at the current level; its members add values to the same set
			// and do not bump the counter.
			j = ((Integer)nbComponents.pop()).intValue() + 1;
			nbComponents.push(new Integer(j));

			//generate if( componentName )
			ifStat = new ASTIfStatement (70);

			ADLCGenericVisitor.parentChild (ifStat,
					(makeName(componentName)),0);
			block = new ASTCompoundStatement(69);
		  ADLCGenericVisitor.parentChild (ifStat,
						block,1);

			//fill the statements in the block
			datasetComponents.push(new Vector());
			// When the literal's type equals the element type, the original data is passed on,
			// which may be null, and members then neither cast nor wrap values; otherwise the
			// element type is passed so each member casts to it.
			if (nodeType.equals(elementType)) {
				node.childrenAccept (this,data);
			} else {
				node.childrenAccept (this,elementType);
			}
			j=0;
			// The member statements, collected in their own Vector, become the children of the
			// guarded block in order.
			Vector v =((Vector)datasetComponents.pop());
			for (Enumeration e = v.elements();
								e.hasMoreElements();) {
				 ADLCGenericVisitor.parentChild(block,((SimpleNode)e.nextElement()),j++);
			}

			((Vector)datasetComponents.peek()).addElement (ifStat);

			// Drops the name pushed for an anonymous literal, so the enclosing construct's name is
			// on top again.
			if (anonymous) {
				popName();
			}
		return null;
	}

	/**
	 * Adds to the set named on top of nameStack, so it must run inside a literal, which made that
	 * name current and declared <name>_temp. One child is a single value: when the types differ it
	 * is cast to the element type in data, wrapped in ADL__new_string when CTypeAux.isCharP holds
	 * for that type, stored in the temporary and added by address. Two children form a range
	 * passed to ADL_LiteralAddRangeValues.
	 */
	public Object visit (ASTTDD_DatasetMember node, Object data) {
			ASTStatement stat;
			ASTCastExpression cNode;
			ASTTypeName tNode;
			ASTUnaryOperatorExpression aNode;

			if (node.jjtGetNumChildren() == 1) {
				SimpleNode myNode = (SimpleNode) node.jjtGetChild(0);
				// Visited first, so names inside the value are rewritten before the value is
				// placed in the assignment.
				myNode.jjtAccept(this,data);
				SimpleNode expression = myNode;
				LType expressionType = ((TypedNode)myNode).getType();
				//generate cast code if any
				if (data != null && !((LType)data).equals(expressionType)) {
					cNode = new ASTCastExpression (93);
					tNode = new ASTTypeName (62);
					ADLCGenericVisitor.parentChild (tNode,
							(makeType(((LType) data).getFullName())),0);
							ADLCGenericVisitor.parentChild(cNode,tNode,0);
							// the value is converted whole: (double) (1 / 2) is 0, as in C
							ADLCGenericVisitor.parentChild(cNode,new ASTParentheizedExpression(106),1);
							ADLCGenericVisitor.parentChild(cNode.jjtGetChild(1),expression,0);
					expression = cNode;
				}

				// The string wrap is applied around the cast, so the conversion, if any, happens
				// before the copy.
				if (data != null && CTypeAux.isCharP(((LType)data))) {
					expression = (new PostfixExprBuilder ("ADL__new_string", (new ArgumentListBuilder(expression)).generatedAST())).generatedAST();
				}

				//generate <componentName>_temp = (c_expression)

				String tempName = peekName() + "_temp";
				stat = new StatementBuilder(
									new AssignmentBuilder (
										makeName(tempName),"=",expression)).generatedAST();
				aNode = new ASTUnaryOperatorExpression(96);
					try {
						aNode.setProperty("operator","&");
					} catch (PropertyAccessException pae2) {}
				ADLCGenericVisitor.parentChild(aNode,makeName (tempName),0);
				SimpleNode ans =
						(new StatementBuilder(
							(new PostfixExprBuilder ("ADL_LiteralAddValue",
								(new ArgumentListBuilder((makeName ((peekName())))).addArgument(aNode)).generatedAST())).
									generatedAST(),true)).generatedAST();
				((Vector)datasetComponents.peek()).addElement (stat);
				((Vector)datasetComponents.peek()).addElement (ans);
			} else {
				SimpleNode leftNode = (SimpleNode) node.jjtGetChild(0);
				SimpleNode rightNode = (SimpleNode) node.jjtGetChild(1);
				// Both bounds are visited before they are cast to long, so names inside them are
				// qualified; a range only adds values to the enclosing set and changes no counter.
				leftNode.jjtAccept(this,data);
				rightNode.jjtAccept(this,data);

				//cast left
				cNode = new ASTCastExpression (93);
				tNode = new ASTTypeName (62);
				ADLCGenericVisitor.parentChild (tNode,
						(makeType("long")),0);
						ADLCGenericVisitor.parentChild(cNode,tNode,0);
						ADLCGenericVisitor.parentChild(cNode,leftNode,1);
				leftNode = cNode;
				//cast right
				cNode = new ASTCastExpression (93);
				tNode = new ASTTypeName (62);
				ADLCGenericVisitor.parentChild (tNode,
						(makeType("long")),0);
						ADLCGenericVisitor.parentChild(cNode,tNode,0);
						ADLCGenericVisitor.parentChild(cNode,rightNode,1);
				rightNode = cNode;
				stat =
					(new StatementBuilder(
									(new PostfixExprBuilder ("ADL_LiteralAddRangeValues",
										(new ArgumentListBuilder((makeName ((peekName())))).
											addArgument(leftNode).
											addArgument(rightNode)).generatedAST())).
								generatedAST(),true)).generatedAST();
				((Vector)datasetComponents.peek()).addElement (stat);
			}
		return null;
	}


	/**
	 * A child that is a dataset name becomes <name> = <qualified name>(), with a fresh pointer
	 * declared first when anonymous. Any other child, including a name that is not a dataset,
	 * becomes a one-value set through makeSingletonLiteral.
	 */
	public Object visit (ASTTDD_DatasetSingleton node, Object data) {
		String componentName;
		ASTDeclaration decl;
		ASTStatement stat;
		SimpleNode child;

		boolean isDatasetName;

		child = (SimpleNode) node.jjtGetChild(0);
		// Must run before getName below, because this visit replaces the name with its qualified
		// form; an expression is visited too, so names inside it are qualified.
		child.jjtAccept(this,data);

		//singleton literal
		if (! (child instanceof ASTName)) {
			makeSingletonLiteral ((TypedNode)child,data);
			return null;
		}

		try {
			isDatasetName = ((String) child.getProperty ("astNameKind")).equals("TDDDataset");
		} catch (PropertyAccessException pae) {
			isDatasetName = false;
		}

		if (! isDatasetName) {
			makeSingletonLiteral ((TypedNode)child,data);
			return null;
		}

		String c_expression = ((ASTName)child).getName();
		// The generated name is not pushed because no children need it; the counter bump below
		// keeps the next sibling from reusing it.
		if (anonymous) {
			componentName = getComponentName();
			//generate declaration <componentName> = NULL;
			decl = new DeclarationBuilder ("ADLDataSet",
						new InitDeclaratorListBuilder (
							new InitDeclaratorBuilder (
								new DeclaratorBuilder(new ASTPtrOperator(51),componentName).generatedAST(),
								ADLCGenericVisitor.makeName("NULL"))).generatedAST()).generatedAST();

			declarationStatements.addElement (decl);
		} else {
			componentName = peekName();
		}
		//generate: component name = dataset access
		stat = new StatementBuilder (
								new AssignmentBuilder(componentName,"=",
									new PostfixExprBuilder(c_expression,new ArgumentListBuilder().generatedAST()).generatedAST())).generatedAST();
		((Vector)datasetComponents.peek()).addElement (stat);

		int j = ((Integer)nbComponents.pop()).intValue() + 1;
		nbComponents.push(new Integer(j));
		return null;
	}

	/**
	 * Calls the qualified factory with the word as its only argument. Then, inside if (<name>) {
	 * }, it builds each argument as an anonymous set named <name>_p1, _p2 and so on, and passes
	 * each non-null one with ADL_FactoryAddParameter. Its name and level handling matches
	 * makeConcatComponents.
	 */
	public Object visit (ASTTDD_FactoryCall node, Object data) {
			String cheWord;
			String componentName;
			ASTDeclaration decl;
			ASTStatement ans;
			ASTIfStatement ifStat;
			ASTCompoundStatement block;

			if (anonymous) {
				cheWord = "anonymous";
			} else {
				cheWord = this.builderCaller.getFeatureName();
			}
			String oldName, context;
			context = null;
			try {
				context = (String)node.getProperty("enclosingConstructName");
			} catch (PropertyAccessException pae) {
				;
			}
			// The F_ qualified name is both the generated function called below and the stem of
			// the included .c file.
			oldName = CBuilder.makeQualifiedName("F_",context,node.getName());
			this.builderCaller.addInclude(oldName + ".c");

			if (anonymous) {
				componentName = pushName(getComponentName());
				//generate declaration <componentName> = NULL;
				decl = new DeclarationBuilder ("ADLDataSet",
							new InitDeclaratorListBuilder (
								new InitDeclaratorBuilder (
									new DeclaratorBuilder(new ASTPtrOperator(51),componentName).generatedAST(),
									ADLCGenericVisitor.makeName("NULL"))).generatedAST()).generatedAST();

				declarationStatements.addElement (decl);
			}
			//generate init statement
			ans = new StatementBuilder (
								new AssignmentBuilder(peekName(),"=",new PostfixExprBuilder
												(oldName, new ArgumentListBuilder(ADLCGenericVisitor.makeString(cheWord)).generatedAST()).generatedAST())).generatedAST();

			//generate if( componentName )
			ifStat = new ASTIfStatement (70);

			ADLCGenericVisitor.parentChild (ifStat,
					(makeName(peekName())),0);
			block = new ASTCompoundStatement(69);
		  ADLCGenericVisitor.parentChild (ifStat,
						block,1);
			((Vector)datasetComponents.peek()).addElement (ans);
			((Vector)datasetComponents.peek()).addElement (ifStat);

			// Bumped after the name was derived; the zero pushed next counts the argument sets,
			// giving _p1, _p2 and so on.
			int j = ((Integer)nbComponents.pop()).intValue() + 1;
			nbComponents.push(new Integer(j));
			nbComponents.push(new Integer(0));


			boolean old = anonymous;
			anonymous = true;
			//visit children
			int lastChild = node.jjtGetNumChildren()-1;
			j=0;
			for (int i=0;i<=lastChild;i++) {
				datasetComponents.push(new Vector());
				// an argument's values have the type of the factory's parameter, not of the factory's
				// set; an array, such as a string, is passed as a pointer to its elements
				LType argType = ((TypedNode)node.jjtGetChild(i)).getType();
				// When the node carries a factory property, argument i takes the declared type of
				// parameter i; arguments beyond the parameter list, or a missing property, keep
				// the argument's own type.
				try {
					LParameter[] params = ((LCallable) node.getProperty("factory")).getParameters();
					if (i < params.length) argType = params[i].getType();
				} catch (PropertyAccessException pae) {}
				// For a type passing this isA check, argType is cast to LArray and replaced by a
				// pointer to its element type before the argument's visit.
				if (argType.isA(262144L)) argType = SimpleNode.sbf.newPointer(((LArray)argType).getElementType(), 0);
				// The argument type travels as data, so literals and singletons inside the
				// argument use it as the element type instead of expectedType.
				node.jjtGetChild(i).jjtAccept(this,argType);
				Vector nodeComp = (Vector)datasetComponents.pop();
				for (Enumeration e = nodeComp.elements();
									e.hasMoreElements();) {
					 ADLCGenericVisitor.parentChild(block,((SimpleNode)e.nextElement()),j++);
				}
				//Add ADL_FactoryAddParameter
				ifStat = new ASTIfStatement (70);
				ADLCGenericVisitor.parentChild (ifStat,
						(makeName(peekName() + "_p" + (i+1))),0);
				ans = new StatementBuilder (
									new PostfixExprBuilder
													(makeName ("ADL_FactoryAddParameter"),
										new ArgumentListBuilder(makeName (peekName ())).
											addArgument(makeName (peekName() + "_p" + (i+1))).generatedAST())).generatedAST();
				ADLCGenericVisitor.parentChild(ifStat,ans,1);
				ADLCGenericVisitor.parentChild(block,ifStat,j++);
			}

			anonymous = old;

			// As in makeConcatComponents, only an anonymous call pops its pushed name and the
			// arguments' counter.
			if (anonymous) {
				nbComponents.pop();
				popName();
			}

			return null;
	}


}
