/*
 * Prepares the shared state for turning one TDD node into a C compilation unit. The constructor
 * creates an empty translation unit and attaches a copy of the inherited include list as its first
 * child. It records the include names already present, derives the feature name from the kind of
 * node, and sets the unit's name and file extension. Subclasses then call addInclude and build,
 * which both append to that first child, so the constructor must have run first. makeQualifiedName
 * combines parts into names for generated code.
 */
package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTIncludeFileDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTIncludeFileList;
import ORG.torvodex.adl.parsers.adlc.ASTInitDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTInitDeclaratorList;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_FactoryDefinition;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_TestDirective;
import ORG.torvodex.adl.parsers.adlc.ASTTranslationUnit;
import ORG.torvodex.adl.parsers.adlc.Node;
import ORG.torvodex.adl.parsers.adlc.SimpleNode;

import java.util.Hashtable;

/**
 *  This class handles the creation of a new compilation unit from a TDD,
 *  for the C backend.
 */

//-----------------------------------------------------------------------
public abstract class CBuilder
//-----------------------------------------------------------------------
{
    /** The result of the translation of the TDD into a C compilation unit.
     */
    public ASTTranslationUnit compilUnit;

    /** The name of the feature tested by the TDD.
     */
    protected String featureName;

    /** The name of the unit containing the TDD.
     */
    protected String unitName;

    /** The name of the class containing the compiled TDD.
     */
    protected String className;

    /** Index used to generate anonymous test names
     */
    protected int anonymousIndex = 1;
    
    // hold on tdd's declaration
    protected ASTDeclaration declaration;

    // The set of includes that need to be added to the header of this 
    // compilation unit.
    private Hashtable includes; 

    // These two Boolean fields indicate whether the constructor was called
    // for a dataset declaration or for a test directive.
    private boolean isDataset = false;
    /**
     * Set only when the node is a test directive; build then includes a .c file instead of a
     * header.
     */
    private boolean isDirective = false;

    private boolean relinquish = false;
    
    private static boolean debug = false;

    //----------------------------------------------------------------------
    /**
     * Constructor.
     */
    public CBuilder(
        SimpleNode tàd,
        String prefix,
        String nUnitName,
        ASTIncludeFileList includeTrans)
    //----------------------------------------------------------------------
    {
        if (debug)
        {
            System.out.println(
                "CBuilder constructor " + tàd + " " + prefix + " " + nUnitName);
        }

        unitName = nUnitName;

        compilUnit = new ASTTranslationUnit(0);

        // Each entry uses the same string as key and value, so the contains checks on values in
        // this class act as duplicate tests on names.
        includes = new Hashtable();

        ASTIncludeFileList includeClone;
        try
        {
            // Cloned so that includes appended later go to this unit's own list; if cloning is
            // refused, the caller's list itself is attached and will receive those additions.
            includeClone = (ASTIncludeFileList) includeTrans.clone();
        }
        catch (CloneNotSupportedException e)
        {
            includeClone = includeTrans;
        }
        
        // The include list must sit at child 0, because addInclude appends to
        // compilUnit.jjtGetChild(0).
        ADLCGenericVisitor.parentChild(compilUnit, includeClone, 0);
        // remember the already included files
        for (int i = 0; i < includeTrans.jjtGetNumChildren(); i++)
        {
            ASTIncludeFileDeclaration include =
                (ASTIncludeFileDeclaration) includeTrans.jjtGetChild(i);
            // Names are stored exactly as the list holds them, while addInclude stores names
            // wrapped in double quotes, so a later addInclude matches only if the stored forms are
            // identical.
            String theImport = include.getName();
            if (!includes.contains(theImport))
                includes.put(theImport, theImport);
        }

        // For a dataset, child 0 is expected to carry type specifiers and, as its second child, a
        // declarator; a missing or list-shaped second child is reported as an error.
        if (tàd instanceof ASTTDD_DatasetDeclaration)
        {

            // get dataset name
            if ((tàd
                .jjtGetChild(0)
                .jjtGetNumChildren() < 2)
                || (tàd.jjtGetChild(0).jjtGetChild(1) instanceof ASTInitDeclaratorList)
                || (tàd.jjtGetChild(0).jjtGetChild(1) instanceof ASTInitDeclarator))
                // not enough children to contain a name
            {
                CTDDTransformVisitor.errorMessage(
                    "Incorrect dataset type",
                    ((SimpleNode) tàd.jjtGetChild(0)).getLineNumber());

            }

            // Descends through the last of each pair of children until reaching a node with at
            // most one child, then takes that node's grandchild's name as the feature name.
            Node decl = tàd.jjtGetChild(0).jjtGetChild(1);

            while (decl.jjtGetNumChildren() > 1)
                decl = decl.jjtGetChild(1);

            Node decl2 = decl.jjtGetChild(0);
            decl = decl2.jjtGetChild(0);

            featureName = ((SimpleNode) decl).getName();
            isDataset = true;
        }
        else if(tàd instanceof ASTTDD_TestDirective)
        {
            featureName = ((ASTTDD_TestDirective) tàd).getName();
            isDirective = true;
        }
        else if(tàd instanceof ASTTDD_FactoryDefinition)
        {
            // Factory definitions hold the declarator as child 1 and are walked down the same way
            // as datasets; they also need the unit's _CST.h header.
            Node decl = tàd.jjtGetChild(1);
            while (decl.jjtGetNumChildren() > 1)
                decl = decl.jjtGetChild(1);

            Node decl2 = decl.jjtGetChild(0);
            decl = decl2.jjtGetChild(0);

            featureName = ((SimpleNode) decl).getName();
            addInclude(this.unitName+"_CST.h");
        }

        // For prefix "S_", unit "stack" and feature "values" this gives "S_stack_values", which
        // also becomes the translation unit's name.
        className = prefix + unitName + "_" + featureName;
        compilUnit.setName(className);

        try
        {
            // A refused property is ignored, leaving the extension unset.
            compilUnit.setProperty("fileExtension", "c");
        }
        catch (PropertyAccessException e)
        {
            // the file extension is optional; ignore
        }

        if (debug)
        {
            System.out.println(
                "className : "
                    + className
                    + " _ unitName : "
                    + unitName
                    + " _ featureName "
                    + featureName);
        }
    }
	
	public CBuilder(
        SimpleNode tàd,
        String prefix,
        String nUnitName,
		boolean relinquish,
        ASTIncludeFileList includeTrans)
	{
		// Runs the full constructor first, then records the extra flag.
		this(tàd, prefix, nUnitName, includeTrans);
		this.relinquish = relinquish;
	}

    //----------------------------------------------------------------------
    public void addInclude(String include)
    //----------------------------------------------------------------------
    {
        if (debug)
        {
            System.out.println("CBuilder addInclude " + include);
        }

        // Quoting makes "foo.h" both the stored and the emitted name, so a second call with foo.h
        // is detected as a duplicate and skipped.
        include = "\"" + include + "\"";
        if (!includes.contains(include))
        {
            includes.put(include, include);
            SimpleNode impor = new ASTIncludeFileDeclaration(4);
            impor.setName(include);
            // Appended after every existing include, so new includes appear in the order of the
            // calls.
            ADLCGenericVisitor.parentChild(compilUnit.jjtGetChild(0), 
                               impor,
                               compilUnit.jjtGetChild(0).jjtGetNumChildren());
        }
    }

	//----------------------------------------------------------------------
	protected void build(String headerFileName)
	//----------------------------------------------------------------------
	{
		if (debug)
		{
			System.out.println("CBuilder build");
		}
		// Example: "F_stack_push" yields an include of "F_stack_push.c", as does any name for a
		// test directive; other names such as "S_stack_values" yield a .h include.
		if(headerFileName.startsWith("F_") || this.isDirective)
			addInclude(headerFileName + ".c");
		else
			addInclude(headerFileName + ".h");
	}

    //----------------------------------------------------------------------
    public String getClassName()
    //----------------------------------------------------------------------
    {
        return className;
    }

    //----------------------------------------------------------------------
    public String getFeatureName()
    //----------------------------------------------------------------------
    {
        return featureName;
    }

    //----------------------------------------------------------------------
    public static String makeQualifiedName(
        String returnSimpleTypeName,
        String testName,
        String className)
    //----------------------------------------------------------------------
    {
        // Plain concatenation with no separator between the first two parts: ("int", "push",
        // "T_s") gives "intpush_T_s".
        return returnSimpleTypeName + testName + "_" + className;
    }
}
