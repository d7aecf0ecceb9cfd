package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTAccessSpecifier;
import ORG.torvodex.adl.parsers.adlcpp.ASTBaseClause;
import ORG.torvodex.adl.parsers.adlcpp.ASTBaseSpecifier;
import ORG.torvodex.adl.parsers.adlcpp.ASTClassMemberList;
import ORG.torvodex.adl.parsers.adlcpp.ASTClassSpecifier;
import ORG.torvodex.adl.parsers.adlcpp.ASTCompoundStatement;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTFunctionDefinition;
import ORG.torvodex.adl.parsers.adlcpp.ASTIdExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTIncludeFileDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTIncludeFileList;
import ORG.torvodex.adl.parsers.adlcpp.ASTInitDeclarator;
import ORG.torvodex.adl.parsers.adlcpp.ASTInitDeclaratorList;
import ORG.torvodex.adl.parsers.adlcpp.ASTQualifiedId;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDClassDecl;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDDatasetDecl;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDFactoryDef;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDFieldDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDUseDeclaration;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDTestDirective;
import ORG.torvodex.adl.parsers.adlcpp.ASTTranslationUnit;
import ORG.torvodex.adl.parsers.adlcpp.Node;
import ORG.torvodex.adl.parsers.adlcpp.SimpleNode;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Rewrites a parsed TDD unit into C++ trees. visit(ASTTranslationUnit) returns a "<unit>TDD" test
 * class. A "<unit>_CST" constants class goes in constantsClass, and one unit per dataset, factory
 * and test directive goes in the public vectors.
 */
public
class CPPTDDTransformVisitor extends ADLCPPGenericVisitor
{
	/* some useful variables - used in other visitors */
	public Vector datasets;
	public Vector factories;
	public Vector directives;
	public ASTTranslationUnit constantsClass;
	private ASTDeclaration constantsDecl; // the constants class's declaration in constantsClass

	/* internal use only */
	private ASTTranslationUnit TDDClass;
	private ASTIncludeFileList includeList;
	private ASTIncludeFileList includeListCST;
	private ASTIncludeFileList includeListTDD;
	private Vector  constants;

	/**
	 * Static so that errorMessage and warningMessage can prefix their messages with it. It is set
	 * per translation unit, so it holds the last unit visited.
	 */
	private static String unitName;
	private Vector acoNames = null;

	// actual generated class names (with decoration)
	private Vector tddClassNames = null;
	private Vector cstClassNames = null;
	private Vector tddDatasetNames = null;
	private Vector tddFactoryNames = null;
	private Vector tddTestDirectiveNames = null;

	private static final boolean debug = false;

	/**
	 * Appends a quoted include at the end of the list. Existing entries are not checked, so a name
	 * can appear more than once.
	 */
	public void addInclude(ASTIncludeFileList includeList, String name)
	{
		ASTIncludeFileDeclaration dec = new ASTIncludeFileDeclaration(3);
		dec.setFileName("\""+name+"\"");
		parentChild(includeList, dec, includeList.jjtGetNumChildren());
	}

	/** Raise a ParseException */
	public static void errorMessage(String message, int lineNo) throws ParseException
	{
		// A line number of 0 means there is no source position, so only the unit name is printed.
		// A node's line number is one past its line (see the grammar), so the line less one is
		// printed. This always throws after printing, so callers never continue past an error.
		if (lineNo==0)
			System.err.println(unitName + ": " + message);
		else
			System.err.println(unitName + ".tdd:" + (lineNo - 1) + ": " + message);
		throw new ParseException();
	}

	public Vector getACONames()
	{
		return acoNames;
	}
	public Vector getTDDClassNames()
	{
		return tddClassNames;
	}
	public Vector getTDDConstantNames()
	{
		return cstClassNames;
	}
	public Vector getTDDDatasetNames()
	{
		return tddDatasetNames;
	}
	public Vector getTDDFactoryNames()
	{
		return tddFactoryNames;
	}
	public Vector getTDDTestDirectiveNames()
	{
		return tddTestDirectiveNames;
	}

	/**
	 * Called by translate, so a reused visitor starts with empty name and unit lists.
	 */
	private void init()
	{
		datasets   = new Vector();
		directives = new Vector();
		factories  = new Vector();
		constants  = new Vector();

		constantsClass = null;

		acoNames = new Vector();
		tddClassNames = new Vector();
		cstClassNames = new Vector();
		tddDatasetNames = new Vector();
		tddFactoryNames = new Vector();
		tddTestDirectiveNames = new Vector();
	}
	
	/**
	 * visit(ASTTDDFieldDeclaration) relies on this layout. Child 0 is the include list, the
	 * declarations written before the tdd class follow, then the class declaration, kept in
	 * constantsDecl. That class has no base clause, so the member list is the class spec's child
	 * 0, and it starts with "public". Constant definitions are appended after the class declaration.
	 */
	private void makeConstantsClass(Node unit)
	{
		constantsClass = new ASTTranslationUnit(0);
		constantsClass.setName(unitName+"_CST");
		constantsClass.setNodeExtension("cpp");

		parentChild(constantsClass, includeListCST, 0);

		// the C++ declarations before the tdd class (types, helpers) come next, as every file
		// reads them; the class declaration follows them
		for (int i = 1; i < unit.jjtGetNumChildren() - 1; i++)
			if (!(unit.jjtGetChild(i) instanceof ASTTDDUseDeclaration))
				parentChild(constantsClass, unit.jjtGetChild(i), constantsClass.jjtGetNumChildren());
		ASTDeclaration dec = new ASTDeclaration(6);
		parentChild(constantsClass, dec, constantsClass.jjtGetNumChildren());
		constantsDecl = dec;

		ASTDeclarationSpecifiers dspec = new ASTDeclarationSpecifiers(7);
		parentChild(dec, dspec, 0);

		ASTClassSpecifier cspec = new ASTClassSpecifier(14);
		parentChild(dspec, cspec, 0);
		cspec.setClassKind("class");
		cspec.setName(unitName+"_CST");

		ASTClassMemberList cmemb = new ASTClassMemberList(15);
		parentChild(cspec, cmemb, 0);

		ASTAccessSpecifier pub = new ASTAccessSpecifier(18);
		pub.setAccessSpecifierName("public");
		parentChild(cmemb, pub, 0);
	}

	/** entry point for tdd part of translation */
	public Node translate(Node tdd) throws ParseException
	{
		init();
		return (Node) tdd.jjtAccept(this, null);
	}

	/* ********************************************************************** */
	/* ********************************************************************** */
	/* remove ADL syntax and add to the compilation unit */
	public Object visit(ASTFunctionDefinition n, Object data) throws ParseException
	{
		// The body is the last child, and everything before it forms the declaration.
		int bodyI = n.jjtGetNumChildren()-1;
		if (! (n.jjtGetChild(bodyI) instanceof ASTCompoundStatement))
			errorMessage("Test functions must have a body",
											((SimpleNode)n.jjtGetChild(bodyI)).getLineNumber());

		// remove any ADL structure
		RemoveADLVisitor rv = new RemoveADLVisitor("this", unitName);
		n.jjtGetChild(bodyI).jjtAccept(rv, null);
		// check for any include files in the modified test - convert to '.cpp'
		Enumeration e = rv.getACONames().elements();
		while (e.hasMoreElements())
		{
			String name = (String)e.nextElement();
			addInclude(includeListTDD, name+".cpp");
		}
		for (e = rv.getCSTNames().elements(); e.hasMoreElements();)
			addInclude(includeListTDD, e.nextElement()+".cpp");

		// get the class member list
		ASTClassMemberList cml =
		  (ASTClassMemberList) TDDClass.jjtGetChild(1) // class dec
				.jjtGetChild(0) // dec specs
        .jjtGetChild(0) // class spec
        .jjtGetChild(1); // member list

		// set up a function definition for the test
		ASTFunctionDefinition fd = new ASTFunctionDefinition(4);

		// The children are cloned before the name is qualified below, so the in-class declaration
		// keeps the plain name.
		int i;
		for (i=0; i<bodyI; i++)
		{
		try{
			parentChild(fd, (Node) ((SimpleNode)n.jjtGetChild(i)).clone(), i); }
		catch (CloneNotSupportedException ee) {}
		}

		// Child 0 must be declaration specifiers, so a function without a return type is rejected.
		if (! (fd.jjtGetChild(0) instanceof ASTDeclarationSpecifiers))
			errorMessage("Test function are not constructors",
				((SimpleNode)fd.jjtGetChild(0)).getLineNumber());

		// Nested function declarators are walked through child 1 down to the node whose child 0
		// holds the name. That name is replaced in the original definition only; e.g. unit "Stack"
		// and test "t1" give "StackTDD::t1".
		Node start;

		// since this is a constructor, we need to scope it with the class
		for (start = n.jjtGetChild(1); start instanceof ASTFunctionDeclarator;
					start = start.jjtGetChild(1)) {}
		parentChild(start, makeQualifiedId(unitName+"TDD::"+
		  ((ASTQualifiedId)start.jjtGetChild(0)).getName()), 0);

		// The clone becomes the member declaration. The original is appended after the class as
		// its out-of-class definition.
		parentChild(cml, fd, cml.jjtGetNumChildren());
		parentChild(TDDClass, n, TDDClass.jjtGetNumChildren());

		// add the names of any classes to include
		e = rv.getACONames().elements();
		// Merged into acoNames without duplicates, keeping first-seen order.
		while (e.hasMoreElements())
		{
			String name = (String)e.nextElement();
			if (!acoNames.contains(name))
				acoNames.addElement(name);
		}

		return null;
	}

	/* ********************************************************************** */
	/* ********************************************************************** */
	public Object visit(ASTIdExpr n, Object data) throws ParseException
	{
	  // A non-dataset identifier with a non-empty enclosing construct name is a constant. A
	  // missing property leaves the identifier untouched.
	  boolean dataset = n.isDataset;
	  String constructName = null;
		try {
			constructName = (String)n.getProperty("enclosingConstructName");
		} catch (PropertyAccessException e) {}

		if (!dataset &&
		    constructName != null && ! constructName.equals("")) // we've got a constant
		{
		  // E.g. construct "Stack" and id "MAX" become "Stack_CST::MAX", with "Stack_CST.cpp"
		  // included.
		  String name = constructName + "_CST::"+n.getIdName();
		  
		  addInclude(includeListCST, constructName+"_CST.cpp");
		  n.setIdName(name);
		}
		return null;
	}


	/* ********************************************************************** */
	/* ********************************************************************** */
	public Object visit(ASTTDDClassDecl n, Object data) throws ParseException
	{
		// add the constants class
		addInclude(includeListTDD, unitName+"_CST.cpp");

		// visit(ASTFunctionDefinition) relies on this layout. Child 0 holds the includes and child
		// 1 the declaration. In that declaration's class spec, the base clause is at 0 and the
		// member list at 1.
		tddClassNames.addElement(unitName+"TDD");
		cstClassNames.addElement(unitName+"_CST");

		ASTDeclaration dec;

		// append include list
		parentChild(TDDClass, includeListTDD, 0);

		// declaration
			dec = new ASTDeclaration(6);
			parentChild(TDDClass, dec, 1);

		// declaration specifiers
			ASTDeclarationSpecifiers dspec = new ASTDeclarationSpecifiers(7);
			parentChild(dec, dspec, 0);

		// class
			ASTClassSpecifier cspec = new ASTClassSpecifier(14);
			parentChild(dspec, cspec, 0);
			cspec.setClassKind("class");
			cspec.setName(unitName+"TDD");

		// base clause - from tdd spec & constants
			ASTBaseClause basec = new ASTBaseClause(16);
			parentChild(cspec, basec, 0);
			ASTBaseSpecifier basespec = new ASTBaseSpecifier(17);
			basespec.setAccessSpec(1);
			basespec.setName("ADLTest");
			parentChild(basec, basespec, 0);

			basespec = new ASTBaseSpecifier(17);
			basespec.setAccessSpec(1);
			basespec.setName(unitName+"_CST");
			parentChild(basec, basespec, 1);

		// member list
			ASTClassMemberList cml = new ASTClassMemberList(15);
			parentChild(cspec, cml, 1);

		// access spec
			ASTAccessSpecifier pub = new ASTAccessSpecifier(18);
			parentChild(cml, pub, 0);
			pub.setAccessSpecifierName("public");

		// add node for constants class

		makeConstantsClass(n.jjtGetParent());

		// Children are visited only after both classes exist, because test functions append to the
		// TDD class and field declarations append to the constants class.
		n.childrenAccept(this, data);

		return null;
	}



	/* ********************************************************************** */
	/* ********************************************************************** */
	public Object visit(ASTTDDDatasetDecl n, Object data) throws ParseException
	{
		CPPDatasetBuilder db =
			new CPPDatasetBuilder((ASTTDDDatasetDecl)n, unitName, includeList);
		// The builder produces the unit; only its class name and compilation unit are kept.
		tddDatasetNames.addElement(db.getClassName());
		datasets.addElement(db.compilUnit);

		return null;
	}

	public Object visit(ASTTDDFactoryDef n, Object data) throws ParseException
	{
		CPPFactoryBuilder db =
			new CPPFactoryBuilder((ASTTDDFactoryDef)n, unitName, includeList);
		tddFactoryNames.addElement(db.getClassName());
		factories.addElement(db.compilUnit);
		for (Enumeration e = db.getACONames().elements(); e.hasMoreElements();)
		{
			String name = (String)e.nextElement();
			if (!acoNames.contains(name))
				acoNames.addElement(name);
		}

		return null;
	}

	/* ********************************************************************** */
	/* ********************************************************************** */
	public Object visit(ASTTDDFieldDeclaration n, Object data) throws ParseException
	{
		// Cloned before its children are moved into the member declaration below, because
		// parentChild re-parents them. The clone supplies the declarators for the out-of-class
		// definitions.
		ASTTDDFieldDeclaration tfd=null;
		try {
			tfd = (ASTTDDFieldDeclaration)n.clone(); }
		catch (CloneNotSupportedException ee) {}

		// get class member list
		ASTClassMemberList cml =
		  (ASTClassMemberList) constantsDecl // class dec
			.jjtGetChild(0) // dec specs
      .jjtGetChild(0) // class spec
      .jjtGetChild(0); // member list

		// const declaration for the class member list
		ASTDeclaration dec = new ASTDeclaration(6);

		// The specifiers are at child 0, followed by declarator and initializer pairs at odd and
		// even positions.
		ASTDeclarationSpecifiers dspec =
			(ASTDeclarationSpecifiers) n.jjtGetChild(0);
		parentChild(dec, dspec, 0);
		if (dspec.getModifier() != 0)
			warningMessage("Type modifier(s) for tdd fields will be ignored",
				dspec.getLineNumber());
		// Any user modifier is replaced by the fixed modifier code 8.
		dspec.setModifier(8);

		// A single pair (3 children) attaches its declarator directly. Otherwise the declarators
		// are gathered into a list, where position (i-1)/2 maps i=1,3,5 to 0,1,2. Initializers are
		// left out of the member declaration.
		int i;
		// init-declarator-list
		if (n.jjtGetNumChildren() != 3)
		{
			ASTInitDeclaratorList idl = new ASTInitDeclaratorList(12);
			parentChild(dec, idl, 1);
			for (i=1; i<n.jjtGetNumChildren(); i=i+2)
			{
				Node dc = n.jjtGetChild(i);
				parentChild(idl, dc, (i-1)/2);
			}
		}
		else
			parentChild(dec, n.jjtGetChild(1), 1);
		parentChild(cml, dec, cml.jjtGetNumChildren());

		// insertion position in the constants class
		i = constantsClass.jjtGetNumChildren();
		// Definitions go after the class declaration, in source order.
		ASTDeclaration cdec;
		// clone of the declaration specifiers node
		ASTDeclarationSpecifiers cdspec = null;
		for (int j=1; j<tfd.jjtGetNumChildren(); j=j+2)
		{
			cdec = new ASTDeclaration(6);

			try {
				cdspec =(ASTDeclarationSpecifiers)
				  ((ASTDeclarationSpecifiers) tfd.jjtGetChild(0)).clone(); }
			catch (CloneNotSupportedException ee2) {}
			// the modifiers are ignored here too, as in the member declaration
			cdspec.setModifier(0);
			parentChild(cdec, cdspec, 0);

			// declarator from the cloned field declaration
			Node tdc = tfd.jjtGetChild(j);

			// get the identifier and prepend the fully qualified const class name
			Node n2 = tdc;
			// Walks nested declarators through child 1 to the direct declarator. More than one
			// child there (a suffix) is rejected, and child 0 must be a plain name. E.g. unit
			// "Stack" and "MAX" give "Stack_CST::MAX".
			while(n2 instanceof ASTDeclarator)
				n2 = n2.jjtGetChild(1);
			if (n2.jjtGetNumChildren() > 1)
				errorMessage("No suffix for declaration of constant",
					((SimpleNode)n2).getLineNumber());
			if (n2.jjtGetChild(0) instanceof ASTQualifiedId)
				parentChild(n2, makeQualifiedId(unitName+"_CST::"+
			 	  ((ASTQualifiedId)n2.jjtGetChild(0)).getName()), 0);
			else
				errorMessage("tdd class constants cannot have nested declarators",
					((SimpleNode)n2).getLineNumber());

			// The initializer is taken from the original node and visited first, so any constants
			// it uses are rewritten to their "_CST::" form.
			Node expr = n.jjtGetChild(j+1);
			expr.jjtAccept(this, data);


			// set up an init-declarator node
			ASTInitDeclarator idec = new ASTInitDeclarator(13);
			parentChild(cdec, idec, 1);
			parentChild(idec, tdc, 0);
			parentChild(idec, expr, 1);

			// add constant to the const class definition
			parentChild(constantsClass, cdec, i++);
		}

		return null;
	}

	/* ********************************************************************** */
	/* ********************************************************************** */
	public Object visit(ASTTDDTestDirective n, Object data) throws ParseException
	{
		CPPDirectiveBuilder db = new CPPDirectiveBuilder(n, unitName, includeList);
		tddTestDirectiveNames.addElement(db.getClassName());
		directives.addElement(db.compilUnit);

		// add the names of any classes to include
		Enumeration e = db.getACONames().elements();
		// Merged the same way as in visit(ASTFunctionDefinition).
		while (e.hasMoreElements())
		{
			String name = (String)e.nextElement();
			if (!acoNames.contains(name))
				acoNames.addElement(name);
		}

		return null;
	}

	/* ********************************************************************** */
	/* ********************************************************************** */

	public Object visit (ASTTranslationUnit n,Object data) throws ParseException
	{
		// set up, remembering previous context
		Object prevContext = SimpleNode.stm.getContext();
		// When present, the unit's "stmContext" property replaces the current context until the
		// end of this visit. A missing property keeps the current one.
		try {
			Object context =n.getProperty("stmContext");
			SimpleNode.stm.setContext(context);
		} catch (PropertyAccessException e) {};

		unitName = n.getName();
		TDDClass = new ASTTranslationUnit(0);

		// Child 0 must be the include list. The constants class gets a clone, and if cloning fails
		// both classes share the same list.
		includeList = (ASTIncludeFileList) n.jjtGetChild(0);
		/* clone the list for use by the constants class */
		try {
			includeListCST = (ASTIncludeFileList) includeList.clone(); }
		catch (CloneNotSupportedException e) { includeListCST = includeList; }

		// The TDD class gets its own list, starting with the two ADL headers.
		includeListTDD = new ASTIncludeFileList(1);
		addInclude(includeListTDD, "ADLTest.hh");
		addInclude(includeListTDD, "ADLString.hh");

		/* visit the last child */
		n.jjtGetChild(n.jjtGetNumChildren()-1).jjtAccept(this, data);

		TDDClass.setName(unitName+"TDD");
		TDDClass.setNodeExtension("cpp");


		// return original context
		SimpleNode.stm.setContext(prevContext);

		// The constants class and the builder units are not returned; callers read them from the
		// public fields.
		return TDDClass;
	}

	/** Print a warning */
	public static void warningMessage(String message, int lineNo)
	{
		// Uses the same format as errorMessage but returns normally.
		if (lineNo==0)
			System.err.println(unitName + " * WARNING: " + message);
		else
			System.err.println(unitName + ".tdd:" + (lineNo - 1) + " * WARNING: " + message);
	}
}
