/*
 * Walks a dataset expression tree and collects the Java statements that build it at run time. Set
 * variables are declared with names derived from their position, and values, elements or
 * parameters are added to them. Three stacks move in step as the walk descends. The name stack
 * holds the variable new members attach to. The component stack holds one Vector of statements per
 * level; a child's vector is merged into its parent's. The count stack holds how many components
 * the current level has declared. Each nested component is numbered from the count at its level.
 * The flag anonymous is false only at the top level: there the outermost set gets no variable of
 * its own, and no add calls are emitted for it.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adljava.ASTAllocationExpression;
import ORG.torvodex.adl.parsers.adljava.ASTBlockStatement;
import ORG.torvodex.adl.parsers.adljava.ASTName;
import ORG.torvodex.adl.parsers.adljava.ASTPrimaryExpression;
import ORG.torvodex.adl.parsers.adljava.ASTStatement;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetConcatenationExpr;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetExpr;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetMember;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetSingleton;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_FactoryCall;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;
import ORG.torvodex.adl.parsers.adljava.TypedNode;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class JDatasetExprVisitor extends JGeneric
{

    /**
     * Stack of Vectors. Each nested visit writes its statements into the top Vector, which the
     * caller then appends to the level below.
     */
    private Stack datasetComponents;
    /**
     * Stack of Integer counts, one per open naming level. The base entry is read by the caller as
     * the number of top-level components.
     */
    private Stack nbComponents;
    /**
     * Stack of variable names; the top is the set new members and components attach to.
     */
    private Stack nameStack;
    /**
     * Name of the test-context variable passed as the first constructor argument to each generated
     * set.
     */
    private String testContext;

    /**
     * False means the current set is the caller's own object, so no variable is declared for it
     * and no add calls are emitted.
     */
    private boolean anonymous;

    private static final boolean debug = false;

    public JDatasetExprVisitor (String initialName,
				String context,
				boolean anonymous){
	super();
	this.testContext = context;
	nameStack = new Stack();
	nameStack.push(initialName);
	datasetComponents = new Stack();
	datasetComponents.push(new Vector());
	nbComponents = new Stack();
	nbComponents.push(new Integer(0));
	this.anonymous = anonymous;
    }

    private String getComponentName(){
	StringBuffer name = new StringBuffer(peekName());
	// Takes the next free index at this level: name elt with a count of 0 gives elt_p1, with a
	// count of 2 gives elt_p3.
	name.append("_p").append(((Integer) nbComponents.peek()).intValue()+1);
	return name.toString();
    }

    public Stack getDatasetComponents(){return datasetComponents;}
    public Stack getNbComponents()	{return nbComponents;}

    /**
     * Declares a concatenation set for a multi-part expression when it is nested, then visits each
     * part and adds it to that set.
     */
    private void makeConcatComponents(ASTTDD_DatasetExpr tddNode, Object data){
	if (anonymous){
	    // Declare local variable
	    String name = pushName(getComponentName());
	    // Build allocation expression
	    ASTAllocationExpression alloc =(ASTAllocationExpression)
		    new ASTAllocationExpression(64);
	    // This produces new ADLConcatenationSet(tc, null).
	    JGenericVisitor.parentChild(alloc, JGenericVisitor.makeName("ADLConcatenationSet"), 0);
	    ArgumentsBuilder ab = new ArgumentsBuilder(JGenericVisitor.makeName(testContext));
	    JGenericVisitor.parentChild(alloc, (SimpleNode) ab.addArgument(JGenericVisitor.makeName("null")).generatedAST(), 1);
	    // Build declaration
	    LocalVariableDeclarationBuilder ldb = new LocalVariableDeclarationBuilder(JGenericVisitor.makeType("ADLConcatenationSet"),
							    name,
							    alloc);
	    BlockStatementBuilder bsb = new BlockStatementBuilder(
						     ldb.generatedAST());
	    ((Vector) datasetComponents.peek()).addElement((ASTBlockStatement) bsb.generatedAST());
	    // Update nbComponent
	    int nbComponent = ((Integer) nbComponents.pop()).intValue();
	    // Counts the new set at the parent level, then pushes a fresh count of 0 so its parts are
	    // numbered _p1, _p2 under its own name.
	    nbComponents.push(new Integer(nbComponent+1));
	    nbComponents.push(new Integer(0));

	}
	boolean oldAnonymous = anonymous;
	// Each part is visited with anonymous true, so nested sets get their own variables.
	anonymous = true;
	for (int i1=0; i1<tddNode.jjtGetNumChildren(); i1++){
	    // Visit subnode
	    datasetComponents.push(new Vector());
	    tddNode.jjtGetChild(i1).jjtAccept(this, data);
	    Vector v = (Vector) datasetComponents.pop();
	    // Copy the generated statements into the enclosing level
	    for (Enumeration e1 = v.elements();
		 e1.hasMoreElements();){
		((Vector) datasetComponents.peek()).addElement((SimpleNode) e1.nextElement());
	    }

	    // Add the component to the enclosing set
	    if (oldAnonymous){
		// Add the elt child
		PrimaryExpressionBuilder pb = new PrimaryExpressionBuilder(JGenericVisitor.makeName(peekName()+".addElement"),
						   new ArgumentsBuilder(JGenericVisitor.makeName(peekName()+"_p"+(i1+1))).generatedAST());
		StatementBuilder stb = new StatementBuilder((ASTPrimaryExpression) pb.generatedAST());
		((Vector) datasetComponents.peek()).addElement((ASTStatement) stb.generatedAST());
	    }
	}
	anonymous = oldAnonymous;
	// Remove name level
	if (anonymous){
	    nbComponents.pop();
	    popName();
	}
    }

    /**
     * Declares a literal set holding a single value and adds that value to it. Unlike a dataset
     * literal, it pushes no name level.
     */
    private void makeSingletonLiteral(TypedNode child, Object data){
	String name = getComponentName();
	// Build allocation expression
	ASTAllocationExpression alloc =(ASTAllocationExpression)
		new ASTAllocationExpression(64);
	JGenericVisitor.parentChild(alloc, JGenericVisitor.makeName("ADLLiteralSet"), 0);
	ArgumentsBuilder ab = new ArgumentsBuilder(JGenericVisitor.makeName(testContext));
	// Literal sets get only tc as a constructor argument, while concatenation and factory sets
	// also get null.
	JGenericVisitor.parentChild(alloc, ab.generatedAST(), 1);
	// Build declaration
	LocalVariableDeclarationBuilder ldb = new LocalVariableDeclarationBuilder(JGenericVisitor.makeType("ADLLiteralSet"),
														  name,
														  (SimpleNode) alloc);

	BlockStatementBuilder bsb = new BlockStatementBuilder(
					    ldb);
	((Vector) datasetComponents.peek()).addElement((ASTBlockStatement) bsb.generatedAST());
	// Update nbCOmponent
	int nbComponent = ((Integer) nbComponents.pop()).intValue();
	nbComponents.push(new Integer(nbComponent+1));

	// Add value child
	PrimaryExpressionBuilder pb = new PrimaryExpressionBuilder(JGenericVisitor.makeName(name+".addValue"),
		    new ArgumentsBuilder(child).generatedAST());
	StatementBuilder stb = new StatementBuilder((ASTPrimaryExpression) pb.generatedAST());
	((Vector) datasetComponents.peek()).addElement((ASTStatement) stb.generatedAST());
    }

    private String peekName(){
	return (String) nameStack.peek();
    }
    private String popName(){
	String name = (String) nameStack.pop();
	return name;
    }
    private String pushName(String name){
	nameStack.push(name);
	return name;
    }

    /**
     * Rewrites a name in place so it refers to the generated code.
     */
    public Object visit (ASTName node, Object data){

	String toplevelName = "";
	String enclosingName = null;

	try {
	    enclosingName = (String) node.getProperty("enclosingConstructName");
	    toplevelName = (String) node.getProperty("astNameKind");
	}
	catch (PropertyAccessException pae){
	}

	// If a property cannot be read, the kind stays empty and the name is handled as a plain name.
	// A name x in construct Foo becomes Foo_CST.x; with no enclosing name it is left unchanged.
	if (!toplevelName.equals("TDDDataset")) {
	    if (enclosingName != null && !enclosingName.equals(""))
		node.setName(enclosingName + "_CST." + node.getName());
	}
	else {

			// A reference to a dataset becomes the qualified name of its generated class, built
			// with the S_ prefix.
			String className = JBuilder.makeQualifiedName ("S_", enclosingName, node.getName());
	    node.setName(className);
	}

	return null;
    }

    public Object visit(ASTTDD_DatasetConcatenationExpr node, Object data){
	// Only the first child is visited; any further children are not walked here.
	node.jjtGetChild(0).jjtAccept(this, data);
	return null;
    }

    public Object visit(ASTTDD_DatasetExpr node, Object data){
	// More than one child makes a concatenation; a single child is handled directly by its own
	// visit.
	if (node.jjtGetNumChildren() > 1){
	    makeConcatComponents(node, data);
	}
	else {
	    node.jjtGetChild(0).jjtAccept(this, data);
	}
	return null;
    }

    /**
     * Declares a literal set and pushes its name, so each member's addValue or addRangeValues call
     * targets it.
     */
    public Object visit(ASTTDD_DatasetLiteral node, Object data){
	String name = getComponentName();
	pushName(name);

	// Build allocation expression
	ASTAllocationExpression alloc =(ASTAllocationExpression)
		new ASTAllocationExpression(64);
	JGenericVisitor.parentChild(alloc, JGenericVisitor.makeName("ADLLiteralSet"), 0);
	ArgumentsBuilder ab = new ArgumentsBuilder(JGenericVisitor.makeName(testContext));
	JGenericVisitor.parentChild(alloc, ab.generatedAST(), 1);
	// Build declaration
	LocalVariableDeclarationBuilder ldb = new LocalVariableDeclarationBuilder(JGenericVisitor.makeType("ADLLiteralSet"),
														  name,
														  (SimpleNode) alloc);
	BlockStatementBuilder bsb = new BlockStatementBuilder(
					    ldb);
	((Vector) datasetComponents.peek()).addElement((ASTBlockStatement) bsb.generatedAST());
	int nbComponent = ((Integer) nbComponents.pop()).intValue();
	nbComponents.push(new Integer(nbComponent+1));

	// The members add no components, so the count at this level is not touched again.
	node.childrenAccept(this, null);

	popName();
	return null;
    }

    public Object visit(ASTTDD_DatasetMember node, Object data){
	ASTStatement stub;
	SimpleNode child;
	SimpleNode child1;

	// One child is a single value; two children are the bounds of a range. Each child is visited
	// first so that any name inside it is rewritten before it is used as an argument.
	if (node.jjtGetNumChildren() == 1){
	    child = (SimpleNode) node.jjtGetChild(0);
	    child.jjtAccept(this, data);
	    // Add value child
	    PrimaryExpressionBuilder pb = new PrimaryExpressionBuilder(JGenericVisitor.makeName(peekName()+".addValue"),
			    new ArgumentsBuilder(child).generatedAST());
	    StatementBuilder stb = new StatementBuilder((ASTPrimaryExpression) pb.generatedAST());
	    stub = (ASTStatement) stb.generatedAST();
	}
	else {
	    // Add a Range
	    child = (SimpleNode) node.jjtGetChild(0);
	    child1 = (SimpleNode) node.jjtGetChild(1);
	    child.jjtAccept(this, data);
	    child1.jjtAccept(this, data);
	    // Add value child
	    PrimaryExpressionBuilder pb = new PrimaryExpressionBuilder(JGenericVisitor.makeName(peekName()+".addRangeValues"),
			    new ArgumentsBuilder(child).addArgument(child1).generatedAST());

	    StatementBuilder stb = new StatementBuilder((ASTPrimaryExpression) pb.generatedAST());
	    stub = (ASTStatement) stb.generatedAST();
	}
	((Vector) datasetComponents.peek()).addElement(stub);
	return null;
    }

    public Object visit(ASTTDD_DatasetSingleton node, Object data){

	// A name may refer either to another dataset or to a constant value; any other child is a
	// literal value.
	TypedNode child = (TypedNode) node.jjtGetChild(0);
	boolean dset=false;
	if (child instanceof ASTName){
	    // Local or distant reference
	    child.jjtAccept(this, data);
	    try {
		String atnk = (String) child.getProperty("astNameKind");
		if (atnk.equals("TDDDataset"))
		    dset=true;
	    }
	    catch (PropertyAccessException pae){
	    }

	    if (!dset){
		makeSingletonLiteral(child, data);
	    }
	    else {
		// The name was rewritten by the visit above, so here it is already the qualified S_ class
		// name, used both as the variable type and as the class instantiated.
		String className = child.getName();
		String name = getComponentName();

		// Build allocation expression
		ASTAllocationExpression alloc =(ASTAllocationExpression)
			new ASTAllocationExpression(64);
		// The dataset reference itself is the class in the new expression, giving for example new
		// S_X(tc), where S_X stands for the qualified name.
		JGenericVisitor.parentChild(alloc, child, 0);
		ArgumentsBuilder ab = new ArgumentsBuilder(JGenericVisitor.makeName(testContext));
		JGenericVisitor.parentChild(alloc, (SimpleNode) ab.generatedAST(), 1);
		// Build declaration
		LocalVariableDeclarationBuilder ldb = new LocalVariableDeclarationBuilder(JGenericVisitor.makeType(className),
						     name, (SimpleNode) alloc);
		BlockStatementBuilder bsb = new BlockStatementBuilder(ldb);
		((Vector) datasetComponents.peek()).addElement((ASTBlockStatement) bsb.generatedAST());
		int nbComponent = ((Integer) nbComponents.pop()).intValue();
		nbComponents.push(new Integer(nbComponent+1));
	    }
	}
	else
	    makeSingletonLiteral(child, data);

	return null;
    }

    /**
     * Turns a factory call into a factory object that receives each argument as a parameter. Child
     * 0 names the factory; children 1 onward are the arguments.
     */
    public Object visit (ASTTDD_FactoryCall node, Object data){
	int last, i;

	String className = null;
	try {
	    // If the property cannot be read, className stays null and the F_ name is built without an
	    // enclosing construct.
	    className = (String) ((SimpleNode) node.jjtGetChild(0)).getProperty("enclosingConstructName");
	}
	catch(PropertyAccessException pae){
    }
	String accessor = JBuilder.makeQualifiedName (
		"F_", className, ((SimpleNode) node.jjtGetChild(0)).getName());
	// At the top level, the caller's own object is the factory, so no variable is declared here.
	if (anonymous) {
	    String name = pushName(getComponentName());

	    // Build allocation expression
	    ASTAllocationExpression alloc =(ASTAllocationExpression)
			    new ASTAllocationExpression(64);
	    JGenericVisitor.parentChild(alloc, JGenericVisitor.makeName(accessor), 0);
	    ArgumentsBuilder ab = new ArgumentsBuilder(JGenericVisitor.makeName(testContext));
	    JGenericVisitor.parentChild(alloc, (SimpleNode)ab.addArgument(JGenericVisitor.makeName("null")).generatedAST(), 1);
	    // Build declaration
	    LocalVariableDeclarationBuilder ldb = new LocalVariableDeclarationBuilder(JGenericVisitor.makeType(accessor),name, (SimpleNode) alloc);
	    BlockStatementBuilder bsb = new BlockStatementBuilder(ldb.generatedAST());
	    ((Vector) datasetComponents.peek()).addElement((ASTBlockStatement) bsb.generatedAST());
	    int nbComponent = ((Integer) nbComponents.pop()).intValue();
	    nbComponents.push(new Integer(nbComponent+1));
	    nbComponents.push(new Integer(0));
	}
	last = node.jjtGetNumChildren()-1;
	boolean oldAnonymous = anonymous;
	anonymous = true;
	// The loop starts at 1 because child 0 is the factory name, not an argument.
	for (i=1; i<=last; i++){
	    // Visit subnode
	    datasetComponents.push(new Vector());
	    node.jjtGetChild(i).jjtAccept(this, data);
	    Vector v = (Vector) datasetComponents.pop();
	    // Copy the generated statements into the enclosing level
	    for (Enumeration e1 = v.elements();
		 e1.hasMoreElements();){
		((Vector) datasetComponents.peek()).addElement((SimpleNode) e1.nextElement());
	    }

	    // Pass the component as a factory parameter
	    if (oldAnonymous){
		// Add the elt child
		PrimaryExpressionBuilder pb = new PrimaryExpressionBuilder(JGenericVisitor.makeName(peekName()+".addParameter"),
				new ArgumentsBuilder(JGenericVisitor.makeName(peekName()+"_p"+i)).generatedAST());
		StatementBuilder stb = new StatementBuilder((ASTPrimaryExpression) pb.generatedAST());
		((Vector) datasetComponents.peek()).addElement((ASTStatement) stb.generatedAST());
	    }
	}
	anonymous = oldAnonymous;
	// Remove name level
	if (anonymous){
	    nbComponents.pop();
	    popName();
	}
	return null;
    }
}
