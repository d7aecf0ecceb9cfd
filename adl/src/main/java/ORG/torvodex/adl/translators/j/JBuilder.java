package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adljava.ASTClassBodyDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTClassDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTCompilationUnit;
import ORG.torvodex.adl.parsers.adljava.ASTImportDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTName;
import ORG.torvodex.adl.parsers.adljava.ASTNameList;
import ORG.torvodex.adl.parsers.adljava.ASTPackageDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_DatasetDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_FactoryDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_TestDirective;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;

import java.util.Vector;

/**
 * Base for builders that generate one class per dataset, test directive or factory. The class is
 * named from the mutator, unit and feature names.
 */
public abstract class JBuilder {

  public ASTCompilationUnit compilUnit ; // Will point at the
                                         // compilation unit of the
                                         // generated class.
 
  protected String featureName; // Dataset name, FeatureName, etc...

  protected ASTClassDeclaration dirClass; // TDD_* declaration.

  protected String className;

  protected ASTClassBodyDeclaration body;

  protected String unitName; // UnitName for the ADL file
  protected Vector importDecls;   // Vector of ASTImportDeclaration

/** @param node A tree that holds the feature name
  */
  public JBuilder(SimpleNode node, Vector importDecls, String mutatorName, String unitName){

    // store the import declarations and the unit name,
    // then retrieve the featureName
    this.importDecls = importDecls;
    this.unitName =unitName;
    // Datasets and factories take the name from child 1 of their first child, while a test
    // directive carries its own. Any other node leaves featureName null.
    if (node instanceof ASTTDD_DatasetDeclaration)// dataset declarations
      featureName = ((SimpleNode) node.jjtGetChild(0).jjtGetChild(1)).getName();
    else if (node instanceof ASTTDD_TestDirective) // test directive
      featureName = node.getName();
    else if (node instanceof ASTTDD_FactoryDeclaration) // factory declaration
      featureName = ((SimpleNode) node.jjtGetChild(0).jjtGetChild(1)).getName();
    // Uses the same format as makeQualifiedName: mutator "M", unit "U" and feature "f" give
    // "MU_f".
    className = new StringBuffer(String.valueOf(mutatorName)).append(this.unitName).append("_").append(featureName).toString();

  }

  /**
   * Must run before anything is added to body, since this is where body is created.
   */
  protected void build(String superClass){
    compilUnit = new ASTCompilationUnit(0);

  // package declaration : package adltest
    ASTPackageDeclaration p = new ASTPackageDeclaration(1);

    JGenericVisitor.parentChild(p, JGenericVisitor.makeName("adltest"), 0);

    JGenericVisitor.parentChild(compilUnit, p, 0);

  // put the required imports in the import list here.

    for (int i = 0; i < importDecls.size(); i++)
      JGenericVisitor.parentChild(compilUnit, (ASTImportDeclaration) importDecls.elementAt(i), i+1);

    // Unit layout puts the package at 0, the imports at 1..n and the class at n+1. With two
    // imports, the class goes to slot 3.
    dirClass = new ASTClassDeclaration(91);
    // new ASTClassDeclaration - the class for the datasets/test/factory
    
    JGenericVisitor.parentChild(compilUnit, dirClass, (importDecls.size() + 1));

    try {
      // set the public scope for the class
      dirClass.setProperty("modifier", new Integer(1));
    }
    catch (PropertyAccessException ex) {}

    // set the className - the feature name, dataset name.
    dirClass.setName(className);
    
    // class extends superClass implements UnitName_CST

    ASTName dirName = JGenericVisitor.makeName(superClass);

    // Class children are fixed: superclass name at 0, implemented interface list at 1, body at 2.
    JGenericVisitor.parentChild(dirClass, dirName, 0);

    // The only interface listed is unitName followed by "_CST".
    ASTNameList implList = new ASTNameList(76);

    // add a reference to the UnitName_CST
    JGenericVisitor.parentChild(implList, JGenericVisitor.makeName(this.unitName + "_CST"), 0);

    JGenericVisitor.parentChild(dirClass, implList, 1);
    

    // class body; its declarations are added later.
    body = new ASTClassBodyDeclaration(94);

    JGenericVisitor.parentChild(dirClass, body, 2);


  }

  public String getClassName(){
    return className;
  }

  /**
   * Must stay in step with the naming in the constructor so callers can predict a generated class
   * name.
   */
  public static String makeQualifiedName(String mutatorName, String unitName, String feature){
    return new StringBuffer(String.valueOf(mutatorName)).append(unitName).append("_").append(feature).toString();
  }

}
