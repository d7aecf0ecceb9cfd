/*
 * Turns one test-dataset declaration into the constructor of a generated Java class. findType
 * looks at the dataset expression and picks the set type that build(String) receives. It also
 * picks the method that adds components: addElement, setValues or addParameter. makeConstructor
 * then runs a JDatasetExprVisitor over the same expression to get the local declarations and the
 * number of top-level components. It emits a public constructor taking ADLTest tc that calls
 * super(tc, "<feature>"), replays those declarations and calls the chosen method once per
 * component. The finished constructor goes in as the first child of the class body.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adljava.ASTBooleanLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTCharacterLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTConstructorDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTExplicitConstructorInvocation;
import ORG.torvodex.adl.parsers.adljava.ASTFloatLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTIntegerLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTStringLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetExpr;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetSingleton;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_FactoryCall;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;

import java.util.Enumeration;
import java.util.Vector;

public class JDatasetBuilder extends JBuilder {
    /**
     * Base name for the generated local variables. The visitor names them elt_p1, elt_p2, and so
     * on, and makeConstructor rebuilds the same names for the add calls, so both must use this one
     * value.
     */
    private String initialName = "elt";

    /**
     * Set by findType and read by makeConstructor, so findType must run first.
     */
    private String addMethod;

    public JDatasetBuilder(
	    ASTTDD_DatasetDeclaration tddNode,
	    Vector datasetComponents,
	    String feature){
	super(tddNode,
	      datasetComponents,
	      "S_",
	      feature);
	build(tddNode);
    }

    private void build(ASTTDD_DatasetDeclaration tddNode){
	ASTTDD_DatasetExpr expr = (ASTTDD_DatasetExpr)
		tddNode.jjtGetChild(1);

	// findType runs before makeConstructor because it sets addMethod. It can return null when the
	// expression's first grandchild matches none of its cases.
	build(findType(expr));
	ASTConstructorDeclaration cons = makeConstructor(expr);
	// Position 0 makes the constructor the body's first child.
	JGenericVisitor.parentChild(body, cons, 0);
    }

    private String findType(ASTTDD_DatasetExpr expr){
	if (expr.jjtGetNumChildren() > 1){
	    addMethod = "addElement";
	    return "ADLConcatenationSet";
	}
	// With a single child, the kind is decided by that child's own first child.
	SimpleNode o = (SimpleNode) expr.jjtGetChild(0).jjtGetChild(0);

	// Peut-etre ASTTDD_DatasetLiteral
	if (o instanceof ASTTDD_DatasetLiteral){
	    addMethod = "setValues";
	    return "ADLLiteralSet";
	}
	// Peut-etre ASTTDD_FactoryCall
	if (o instanceof ASTTDD_FactoryCall){
	    addMethod = "addParameter";
			SimpleNode tA2;
	    String className;
	    try {
				tA2 = (SimpleNode) o.jjtGetChild(0);
				className = (String)tA2.getProperty("enclosingConstructName");
      }
      catch (PropertyAccessException excea2) {
					// If the property cannot be read, the qualified name is built with a null
					// enclosing construct.
					className = null;
      }
	    return JBuilder.makeQualifiedName (
			"F_", className, ((SimpleNode) o.jjtGetChild(0)).getName());
	}
	if (o instanceof ASTTDD_DatasetSingleton){
	    // A singleton holding a plain literal becomes a literal set. Anything else, such as a
	    // name, is treated as a concatenation.
	    if ((o.jjtGetChild(0) instanceof ASTIntegerLiteral) ||
		(o.jjtGetChild(0) instanceof ASTFloatLiteral) ||
		(o.jjtGetChild(0) instanceof ASTBooleanLiteral) ||
		(o.jjtGetChild(0) instanceof ASTCharacterLiteral) ||
		(o.jjtGetChild(0) instanceof ASTStringLiteral)){
		// C'est un litteral
		addMethod = "setValues";
		return "ADLLiteralSet";
	    }
	    else {
		// Ce n'est pas un litteral
		addMethod = "addElement";
		return "ADLConcatenationSet";
	    }
	}
	// No case matched: the result is null and addMethod keeps whatever value it had before.
	return null;
    }

    private ASTConstructorDeclaration makeConstructor(
	    ASTTDD_DatasetExpr expr){
			
      String s1;
      int nbComponents;
      // With anonymous false, the top-level expression declares no set variable of its own. Its
      // components are declared as elt_p1, elt_p2 and so on, but nothing adds them to a set, so
      // the loop at the end of this method adds them to the object under construction.
      JDatasetExprVisitor exprv = new JDatasetExprVisitor(initialName,	"tc", false);
      expr.jjtAccept(exprv, null);
      // Only the base level of each stack is read; by the time the visitor returns, every nested
      // level it pushed has been popped.
      Vector datasetComponents = (Vector)exprv.getDatasetComponents().peek();
      nbComponents = ((Integer)exprv.getNbComponents().peek()).intValue();
      ASTConstructorDeclaration astconstructordeclaration = new ASTConstructorDeclaration(99);
      try {
				astconstructordeclaration.setProperty("modifier", new Integer(1));
      }
      catch (PropertyAccessException _ex) { }
      astconstructordeclaration.setName(className);
      int i = 0;
      FormalParameterBuilder formalparameterbuilder = new FormalParameterBuilder("ADLTest", "tc");
      FormalParametersBuilder formalparametersbuilder = new FormalParametersBuilder(formalparameterbuilder.generatedAST());
      // Child 0 is the single parameter ADLTest tc. The counter i keeps the next free child
      // position, so later statements follow in order.
      JGenericVisitor.parentChild(astconstructordeclaration, (SimpleNode)formalparametersbuilder.generatedAST(), i++);
      ASTExplicitConstructorInvocation astexplicitconstructorinvocation = new ASTExplicitConstructorInvocation(104);
      astexplicitconstructorinvocation.setName("super");
      JGenericVisitor.parentChild(astconstructordeclaration, astexplicitconstructorinvocation, i++);
      ASTStringLiteral astfeaturename = new ASTStringLiteral(59);
      astfeaturename.setValue((new StringBuffer("\"")).append(featureName).append("\"").toString());
      ArgumentsBuilder ab = new ArgumentsBuilder(JGenericVisitor.makeName("tc"));
      // This produces super(tc, "<feature>"). The feature name is wrapped in quotes so it becomes
      // a Java string literal; a feature f1 gives the argument "f1".
      JGenericVisitor.parentChild(astexplicitconstructorinvocation, (SimpleNode)ab.addArgument(astfeaturename).generatedAST(), 0);
      SimpleNode simplenode;
      // The update clause attaches each statement after the body assigns it, so the visitor's
      // declarations keep their order, ahead of the add calls.
      for(Enumeration elements = datasetComponents.elements(); elements.hasMoreElements(); JGenericVisitor.parentChild(astconstructordeclaration, simplenode, i++))
				simplenode = (SimpleNode)elements.nextElement();
	
      // Add each top-level component to the dataset
      for(int i1 = 1; i1 <= nbComponents; i1++){
				// For example, with nbComponents 2 and addMethod addElement, this emits
				// addElement(elt_p1); and then addElement(elt_p2);.
				s1 = (new StringBuffer(String.valueOf(initialName))).append("_p").append(i1).toString();
				PrimaryExpressionBuilder primarybuilder = new PrimaryExpressionBuilder(JGenericVisitor.makeName(addMethod), new ArgumentsBuilder(JGenericVisitor.makeName(s1)).generatedAST());
				StatementBuilder statementbuilder = new StatementBuilder(primarybuilder.generatedAST());
				JGenericVisitor.parentChild(astconstructordeclaration, (SimpleNode)statementbuilder.generatedAST(), i++);
      }
	
      return astconstructordeclaration;
    }
}
