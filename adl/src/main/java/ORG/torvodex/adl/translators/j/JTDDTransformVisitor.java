/*
 * Turns a parsed ADL compilation unit into a Java compilation unit in package adltest and gathers
 * side products along the way: one compilation unit per dataset, factory and test directive, a
 * constants interface, and lists of generated class and ACO names. translate must be the entry
 * point, because it resets all state through init before the visit starts. Import declarations
 * collect in importDecls as they are met and are handed to the builders and to the constants
 * interface. The TDD class visit sets unitName before visiting its body, and the dataset, factory
 * and directive builders use that name. Field constants fill the constants vector during that same
 * body visit, and makeConstantsInterface reads it afterwards.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adljava.ASTADL_CompilationUnit;
import ORG.torvodex.adl.parsers.adljava.ASTClassDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTCompilationUnit;
import ORG.torvodex.adl.parsers.adljava.ASTFieldDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTImportDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTInterfaceDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTInterfaceMemberDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTMethodDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTName;
import ORG.torvodex.adl.parsers.adljava.ASTNameList;
import ORG.torvodex.adl.parsers.adljava.ASTPackageDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_ClassBodyDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_ClassDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_FactoryDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_FieldDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_TestDirective;
import ORG.torvodex.adl.parsers.adljava.ASTVariableDeclarator;
import ORG.torvodex.adl.parsers.adljava.Node;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;

import java.util.Enumeration;
import java.util.Vector;

public class JTDDTransformVisitor extends JGeneric {

  /**
   * Compilation units from JDatasetBuilder, one per dataset visited; callers read them after
   * translate.
   */
  public Vector datasets; //[ASTCompilationUnit]

  /**
   * Compilation units from JFactoryBuilder, one per factory visited.
   */
  public Vector factories; //[ASTCompilationUnit]

  /**
   * Compilation units from JDirectiveBuilder, one per test directive visited.
   */
  public Vector directives; //[ASTCompilationUnit]

  /**
   * Set by makeConstantsInterface at the end of a TDD class visit; it stays null if translate
   * meets no TDD class.
   */
  public ASTCompilationUnit
    constantsInterface; //[ASTCompilationUnit]

  /**
   * importDecls is passed to every builder, so each import it holds appears in their units as
   * well; constants holds the ASTFieldDeclaration nodes made from TDD fields.
   */
  private Vector importDecls, constants;
  /**
   * Name of the TDD class being translated, e.g. Stack, from which StackTDD and Stack_CST are
   * derived.
   */
  private String unitName;
  /**
   * Names of ACO classes used by methods, factories and directives; each is added at most once.
   */
  private Vector acoNames = null;
  private Vector tddClassNames = null; // String
  private Vector cstClassNames = null; // String
  private Vector tddDatasetNames = null; // String
  private Vector tddFactoryNames = null; // String
  private Vector tddTestDirectiveNames = null; // String
  private static final boolean debug = false;

  /**
   * Returns the live vector, not a copy; it is null until translate has run once.
   */
  public Vector getACONames() {
    return acoNames;
  }
  public Vector getTDDClassNames() {
    return tddClassNames;
  }
  public Vector getTDDConstantNames() {
    return cstClassNames;
  }
  public Vector getTDDDatasetNames() {
    return tddDatasetNames;
  }
  public Vector getTDDFactoryNames() {
    return tddFactoryNames;
  }
  public Vector getTDDTestDirectiveNames() {
    return tddTestDirectiveNames;
  }

  /**
   * Recreates every collection, so a visitor reused across translate calls does not carry results
   * from an earlier unit.
   */
  private void init() {
    datasets = new Vector();
    directives = new Vector();
    factories = new Vector();
    constants = new Vector();
    constantsInterface = null;
    importDecls = new Vector();
    acoNames = new Vector();
    tddClassNames = new Vector();
    cstClassNames = new Vector();
    tddDatasetNames = new Vector();
    tddFactoryNames = new Vector();
    tddTestDirectiveNames = new Vector();
  }

  /**
   * Child layout is the package at 0, the imports at 1 to n, and the interface at n+1; with two
   * imports the interface sits at index 3.
   */
  private void makeConstantsInterface() {
    constantsInterface = new ASTCompilationUnit(0);

    ASTPackageDeclaration p = new ASTPackageDeclaration(1);
    JGenericVisitor.parentChild(
      p,
      JGenericVisitor.makeName("adltest"),
      0);
    JGenericVisitor.parentChild(constantsInterface, p, 0);

    for (int i = 0; i < importDecls.size(); i++)
      JGenericVisitor.parentChild(
        constantsInterface,
        (ASTImportDeclaration) importDecls.elementAt(i),
        i + 1);

    ASTInterfaceDeclaration intDecl = new ASTInterfaceDeclaration(95);
    JGenericVisitor.parentChild(constantsInterface, intDecl, importDecls.size() + 1);
    try {intDecl.setProperty("modifier", new Integer(1)); }
        catch (PropertyAccessException e) {}
    intDecl.setName(unitName + "_CST");
    // It extends ADLResultCodes, so constants and datasets can use ADL_PASS, ADL_FAIL...
    ASTNameList nl = new ASTNameList(76);
    JGenericVisitor.parentChild(intDecl, nl, 0);
    JGenericVisitor.parentChild(nl, JGenericVisitor.makeName("ADLResultCodes"), 0);

    // Slot 0 of the interface holds the ADLResultCodes name list, so constant i goes to slot i+1,
    // each wrapped in its own member declaration.
    for (int i = 0; i < constants.size(); i++) {
    	ASTInterfaceMemberDeclaration imd = new ASTInterfaceMemberDeclaration(96);
        JGenericVisitor.parentChild(intDecl, imd, i + 1);
        JGenericVisitor.parentChild(imd, (SimpleNode) constants.elementAt(i), 0);
    }
  }

  /**
   * Returns the tree produced by the visit of the root, normally the new ASTCompilationUnit built
   * by the ADL compilation unit visit.
   */
  public Node translate(Node astNode) {
    init();
    Node newNode = 
    	(Node) astNode.jjtAccept(this, null);
    return newNode;
  }

  /**
   * Only import declarations and TDD class declarations are carried over; any other top-level
   * child of the ADL unit is dropped.
   */
  public Object visit(ASTADL_CompilationUnit node, Object data) {
    ASTCompilationUnit newNode = 
    	new ASTCompilationUnit(0);
    ASTPackageDeclaration p = 
    	new ASTPackageDeclaration(1);
    JGenericVisitor.parentChild(p, JGenericVisitor.makeName("adltest"), 0);
    JGenericVisitor.parentChild(newNode, p, 0);

    // Slot 0 holds the package, so the runtime import takes slot 1, and curIndex tracks the next
    // free slot from there on.
    int curIndex = 1;
    ASTImportDeclaration newUtil;
    newUtil = new ASTImportDeclaration(4);
    JGenericVisitor.parentChild(newUtil, JGenericVisitor.makeName("ORG.torvodex.adl.runtime"), 0);
    try {newUtil.setProperty("onDemand", Boolean.TRUE); }
      catch (PropertyAccessException e) {}
    // Recorded in importDecls as well, so the builders' units and the constants interface get the
    // runtime import too.
    importDecls.addElement(newUtil);

    JGenericVisitor.parentChild(newNode, newUtil, curIndex);
    curIndex++;

    Node child;
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      child = node.jjtGetChild(i);
      if (child instanceof ASTImportDeclaration) {
        importDecls.addElement(child);
        JGenericVisitor.parentChild(newNode, child, curIndex);
        curIndex++;
      }
      if (child instanceof ASTTDD_ClassDeclaration) {
        String[] unpackagedClassesUsed = null;
        // When the property is missing the array stays null and no extra imports are made.
        try {
          unpackagedClassesUsed =
            (String[]) node.getProperty("classesFromUnnamedPackage");
        } catch (PropertyAccessException e) {
        }
        if (unpackagedClassesUsed != null) {
          // The loop walks the array from its end, so for ["A","B"] the import of B comes before
          // the import of A.
          for (int u = unpackagedClassesUsed.length - 1; u >= 0; u--) {
            ASTImportDeclaration impUnpkg =
            	new ASTImportDeclaration(4);
            JGenericVisitor.parentChild(impUnpkg, JGenericVisitor.makeName(unpackagedClassesUsed[u]), 0);
            JGenericVisitor.parentChild(newNode, impUnpkg, curIndex);
            curIndex++;
            importDecls.addElement(impUnpkg);
          }
        }
        // The translated class follows any imports just added for it.
        JGenericVisitor.parentChild(newNode, (Node)child.jjtAccept(this, data), curIndex);
        curIndex++;
      }
    }
    return newNode;
  }

  /**
   * Runs RemoveADLVisitor over the last child, which is rewritten in place, then merges its ACO
   * names without duplicates; the method itself is returned unchanged so the class keeps it.
   */
  public Object visit(ASTMethodDeclaration node, Object data) {
    RemoveADLVisitor v = new RemoveADLVisitor();
    Node child = node.jjtGetChild(node.jjtGetNumChildren() - 1);
    child.jjtAccept(v, null);
    for (Enumeration e = v.getACONames().elements(); e.hasMoreElements();) {
      String aco = (String) e.nextElement();
      if (!acoNames.contains(aco))
        acoNames.addElement(aco);
    }
    return node;
  }

  /**
   * Reached from field initializers. A name whose kind is LAttribute and whose enclosing construct
   * is named, e.g. LOW in Base, becomes Base_CST.LOW. If the property lookup throws, both strings
   * keep their empty defaults and the name is left alone.
   */
  public Object visit(ASTName node, Object data) {
    String enclName = "";
    String kind = "";
    try {
        enclName = (String) node.getProperty("enclosingConstructName");
        kind = (String) node.getProperty("astNameKind");
    } catch (PropertyAccessException e) {}
    if (kind != null && kind.equals("LAttribute"))
      if (enclName != null && !enclName.equals(""))
          node.setName(enclName + "_CST." + node.getName());
    return null;
  }

  /**
   * Forwards to the single wrapped declaration and returns its result.
   */
  public Object visit(ASTTDD_ClassBodyDeclaration node, Object data) {
    return  node.jjtGetChild(0).jjtAccept(this, data);
  }

  /**
   * The new class gets the name ADLTest at child 0 and a name list holding unitName_CST at child
   * 1, so body declarations start at slot 2.
   */
  public Object visit(ASTTDD_ClassDeclaration node, Object data) {
    ASTNameList nl;
    ASTClassDeclaration newNode = 
    	new ASTClassDeclaration(91);
    Node newChild;
    try{newNode.setProperty("modifier",
    		new Integer(1025));}
        catch (PropertyAccessException e) {}
    JGenericVisitor.parentChild(newNode, JGenericVisitor.makeName("ADLTest"), 0);
    unitName = node.getName();
    newNode.setName(unitName + "TDD");
    tddClassNames.addElement(unitName + "TDD");

    //get CONSTANTS class name
    nl = new ASTNameList(76);
    JGenericVisitor.parentChild(newNode, nl, 1);
    JGenericVisitor.parentChild(nl, JGenericVisitor.makeName(unitName+"_CST") , 0);
    cstClassNames.addElement(unitName+"_CST");

    int curIndex = 2;
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
	// The body wrapper is skipped and its inner declaration visited directly; datasets, factories,
	// directives and fields return null and are left out, and curIndex only advances on kept
	// nodes, so slots stay contiguous.
	Node child = node.jjtGetChild(i).jjtGetChild(0);
	newChild = (Node)child.jjtAccept(this, data);
	if (newChild != null) {
              JGenericVisitor.parentChild(newNode, newChild, curIndex);
      	      curIndex++;
	}
    }
    //set up interface for Constants.
    makeConstantsInterface();
    return newNode;
  }

  /**
   * The dataset becomes its own compilation unit built from the current imports and unitName;
   * returning null keeps it out of the test class.
   */
  public Object visit(ASTTDD_DatasetDeclaration node, Object data) {
    JDatasetBuilder dbuilder =
      new JDatasetBuilder(node, importDecls, unitName);
    tddDatasetNames.addElement(dbuilder.getClassName());
    datasets.addElement(dbuilder.compilUnit);
    return null;
  }

  /**
   * Also merges the factory's ACO names, skipping duplicates.
   */
  public Object visit(ASTTDD_FactoryDeclaration node, Object data) {
    JFactoryBuilder hbuilder =
      new JFactoryBuilder(node, importDecls, unitName);
    tddFactoryNames.addElement(hbuilder.getClassName());
    factories.addElement(hbuilder.compilUnit);
    for (Enumeration e = hbuilder.getACONames().elements(); e.hasMoreElements();) {
      String aco = (String) e.nextElement();
      if (!acoNames.contains(aco))
        acoNames.addElement(aco);
    }
    return null;
  }

  /**
   * Children are a type at 0, then name and initializer pairs; pair i=1 becomes declarator 1 and
   * i=3 becomes declarator 2, using (i+1)/2. An incomplete last pair would fail at jjtGetChild(i +
   * 1).
   */
  public Object visit(ASTTDD_FieldDeclaration node, Object data) {
    ASTFieldDeclaration newNode = 
    	new ASTFieldDeclaration(97);
    Node child;
    ASTVariableDeclarator var;
    try {newNode.setProperty("modifier", new Integer(1)); }
        catch (PropertyAccessException e) {}
    JGenericVisitor.parentChild(newNode, node.jjtGetChild(0), 0);
    for (int i = 1; i < node.jjtGetNumChildren(); i = i + 2) {
      child = node.jjtGetChild(i + 1);
      // Visiting the initializer first rewrites LAttribute names to their _CST form before the
      // initializer is moved under the declarator.
      child.jjtAccept(this, data);
      var = new ASTVariableDeclarator(102);
      JGenericVisitor.parentChild(newNode, var, (i + 1) / 2);
      JGenericVisitor.parentChild(var, node.jjtGetChild(i), 0);
      JGenericVisitor.parentChild(var, (SimpleNode)child, 1);
    }
    // The field goes into the constants interface, not the test class, so null is returned.
    constants.addElement(newNode);
    return null;
  }

  /**
   * Same flow as factories: a separate compilation unit, its class name recorded, and its ACO
   * names merged without duplicates.
   */
  public Object visit(ASTTDD_TestDirective node, Object data) {
    JDirectiveBuilder tbuilder =
      new JDirectiveBuilder(node, importDecls, unitName);

    tddTestDirectiveNames.addElement(tbuilder.getClassName());
    directives.addElement(tbuilder.compilUnit);

    for (Enumeration e = tbuilder.getACONames().elements();
      e.hasMoreElements();
      ) {
      String aco = (String) e.nextElement();
      if (!acoNames.contains(aco))
        acoNames.addElement(aco);
    }
    return null;
  }
}
