package ORG.torvodex.adl.translators.c;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adlc.ADLCGenericVisitor;
import ORG.torvodex.adl.parsers.adlc.ASTADL_TranslationUnit;
import ORG.torvodex.adl.parsers.adlc.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlc.ASTDirectDeclarator;
import ORG.torvodex.adl.parsers.adlc.ASTExternalDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTFunctionDefinition;
import ORG.torvodex.adl.parsers.adlc.ASTIncludeFileDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTIncludeFileList;
import ORG.torvodex.adl.parsers.adlc.ASTName;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_AnnotatedDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_DatasetDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_Declaration;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_FactoryDefinition;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_FieldDeclaration;
import ORG.torvodex.adl.parsers.adlc.ASTTDD_TestDirective;
import ORG.torvodex.adl.parsers.adlc.ASTTranslationUnit;
import ORG.torvodex.adl.parsers.adlc.Node;
import ORG.torvodex.adl.parsers.adlc.SimpleNode;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Splits a TDD translation unit: function definitions go into the TDD class, fields into a
 * constants header, and datasets, factories and directives into their own units, collected in the
 * public vectors.
 */
public class CTDDTransformVisitor extends CGeneric  { 
  // public 
  public Vector              datasets;
  public Vector              factories;
  public Vector              directives;

  public ASTTranslationUnit  constantsClass;
  private ASTTranslationUnit TDDClass;

  private ASTIncludeFileList includeList;
  private ASTIncludeFileList includeListCST;
  private ASTIncludeFileList includeListTDD;

  // private
  private Vector             constants;

  // static
  private static String      unitName;  // this is the name of the .tdd file

  // Names of elements(eg. nodes,methods,...) that have a unique name
  private Vector             acoNames = null;	// aco class names
  private Vector             tddClassNames = null;
  private Vector             cstClassNames = null;
  private Vector             tddDatasetNames = null;
  private Vector             tddFactoryNames = null;
  private Vector             tddTestDirectiveNames = null;
  
  // debugging 
  private final static boolean debug = false;

  // Introduces an include statement into the list at end.
  
  public void addInclude(ASTIncludeFileList list, String filename) {
    // The filename is wrapped in double quotes, so ADLTest.h becomes the quoted form "ADLTest.h".
    // It is always appended, and duplicates are not checked.
    SimpleNode ifdecl = new 
      ASTIncludeFileDeclaration(4);
    ifdecl.setName("\"" + filename + "\"");
    ADLCGenericVisitor.parentChild(list, ifdecl, list.jjtGetNumChildren()); // append
  }

  // Reports an error and aborts the translation.
  public static void
    errorMessage(String message, int linenum)
  {
    // A line number of 0 means there is no location, giving "unit: Error: msg" rather than
    // "unit.tdd:12: Error: msg". The Error thrown is unchecked and unwinds the whole translation.
    if (linenum == 0) 
      System.err.println(unitName+": Error: "+message);
    else
      System.err.println(unitName+".tdd:"+linenum+": Error: "+message);
    throw new Error();
  }


  /**
   * These getters return null until translate() has run init().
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
   * Runs on every translate(), replacing each vector, so vectors returned by earlier calls are no
   * longer updated.
   */
  private void init() {
    datasets         = new Vector();
    directives         = new Vector();
    factories        = new Vector();
    constants        = new Vector();
    constantsClass     = null;
    acoNames           = new Vector();
    tddClassNames       = new Vector();
    cstClassNames       = new Vector();
    tddDatasetNames     = new Vector();
    tddFactoryNames     = new Vector();
    tddTestDirectiveNames = new Vector();
  }

  /**
   * unitName and includeListCST must already be set; the CST include list becomes child 0 of the
   * constants header.
   */
  private void makeConstantsClass(Node unit) {
    constantsClass = new ASTTranslationUnit(0);
    constantsClass.setName(unitName+"_CST");
    try {
      constantsClass.setProperty("fileExtension", "h");
    } catch (PropertyAccessException e) {
    }

    ADLCGenericVisitor.parentChild(constantsClass, 
                    includeListCST, 0);
    // the C declarations before the tdd class (types, helpers) come next, as every file reads them
    for (int i = 0; i < unit.jjtGetNumChildren(); i++)
      if (unit.jjtGetChild(i) instanceof ASTExternalDeclaration)
        ADLCGenericVisitor.parentChild(constantsClass, unit.jjtGetChild(i), constantsClass.jjtGetNumChildren());
  }

  public Node translate(Node node) {
    init();
    return (Node) node.jjtAccept(this, null);
  }

  // The program node

  public Object visit(ASTADL_TranslationUnit node, Object data)
  {
    // Save the current context and replace with the context of the node.
    // The context is restored at the end of the method.
    Object context = SimpleNode.stm.getContext();
    // Without an "stmContext" property, the current context stays in use.
    try {
      Object compEnv2 = node.getProperty("stmContext");
      SimpleNode.stm.setContext(compEnv2);
    } catch (PropertyAccessException e) {
    }

    // Created before the children are visited, because visits append to it.
    TDDClass = new ASTTranslationUnit(0);

    includeList = (ASTIncludeFileList)node.jjtGetChild(0);
    // create a include list for *_CST.c class
    try {
      // Cloned so that _CST.h includes added for constants do not reach includeList, which is
      // given to every builder; if cloning fails, the list is shared.
      includeListCST = (ASTIncludeFileList) includeList.clone();
    } catch (CloneNotSupportedException ee) {
      includeListCST = includeList;
    }

    // create include list for *TDD.c class
    includeListTDD = new ASTIncludeFileList
                (2);
    // the next ASTIncludeFileList must be included to tdd class
    addInclude(includeListTDD, "ADLTest.h");

    // Visit the last child, which holds the TDD declarations.
    node.jjtGetChild(node.jjtGetNumChildren() - 1).jjtAccept(this, data);

    // unitName is only known after the visit, since it is set by the annotated declaration.
    TDDClass.setName(unitName + "TDD");
    try {
      TDDClass.setProperty("fileExtension", "c");
    } catch (PropertyAccessException e) {
    }

    SimpleNode.stm.setContext(context);
    return TDDClass; 
  }

  // A function definition is copied into the TDD class
  // after its ADL statements have been removed

  public Object visit(ASTFunctionDefinition node, Object data)
  {
    // remove ADL statements

    int nextChild = node.jjtGetNumChildren()-1; // index of last child
    // The last child is the function body; the visitor's return value is ignored, and the node
    // itself is moved into the TDD class.
    Node aDumpIn = node.jjtGetChild(nextChild);
    RemoveADLVisitor remADL = new RemoveADLVisitor();
    aDumpIn.jjtAccept(remADL, null);
    
    Enumeration n = remADL.getACONames().elements();
    while (n.hasMoreElements()) 
      addInclude(includeListTDD, ((String)n.nextElement())+".c");

    // add the node to the class body 
    nextChild = TDDClass.jjtGetNumChildren();
    ADLCGenericVisitor.parentChild(TDDClass, node, nextChild);
    // add aco names to the corresponding vector
    Enumeration e = remADL.getACONames().elements();
    while (e.hasMoreElements()) {
      String name = (String)e.nextElement();
      if (!acoNames.contains(name))
        acoNames.addElement(name);
    }
    return null; // Visit will no longer traverse this Node
  }

  // Transform field names (by adding prefix) and
  // generate a warning since they are used in a constant expression

  public Object visit(ASTName node, Object data) {
    String name = null;
    String prefix = null;
    try {
      prefix = (String)node.getProperty("enclosingConstructName");
      name = (String)node.getProperty("astNameKind");
    } catch (PropertyAccessException e) {
      // in the case we do not have to change the name
    }

    // Only attribute names with a nonempty enclosing construct are renamed. For example, prefix
    // Stack and name size give Stack_size, and Stack_CST.h is included.
    if ((name != null) && name.equals("LAttribute") && 
        (prefix != null) && !prefix.equals("")) {
      // it should be extracted as a constant
      warningMessage(node.getName()+
                     " may not be valid in a constant expression!", 
                     node.getLineNumber());

      addInclude(includeListCST, prefix+"_CST.h");
      // prepend "aco" name to the member prefix
      node.setName(prefix + "_" + node.getName());
    }
    return node;
  }

  public Object visit(ASTTDD_AnnotatedDeclaration node, Object data) {
    // This static unitName is used by all later messages, builders and generated names.
    unitName = (String)node.getName();

    addInclude(includeListTDD, unitName+"_CST.h");
    tddClassNames.addElement(unitName + "TDD");
    cstClassNames.addElement(unitName + "_CST");

    // The include list takes index 0, so declarations visited afterwards land after it.
    ADLCGenericVisitor.parentChild(TDDClass,includeListTDD, 0);
    makeConstantsClass(node.jjtGetParent()); // Generate stub *_CST.h and initialise fields

    int i, numChild = node.jjtGetNumChildren();

    // locate the first tdd declaration in the list

    i = 0;
    while (!(node.jjtGetChild(i) instanceof ASTTDD_Declaration)) i++;

    // process the tdd declarations

    for (; i < numChild; i++) {
      node.jjtGetChild(i). jjtGetChild(0).jjtAccept(this, data);
    }

    // return null because TDD class is returned by the translation unit visit
    return null;
  }

  public Object visit(ASTTDD_DatasetDeclaration node, Object data)
  {
    CBuilder datasetClass = new CDatasetBuilder(node,unitName,includeList);

    tddDatasetNames.addElement(datasetClass.getClassName());
    datasets.addElement(datasetClass.compilUnit);

    return null;
  }

  public Object visit(ASTTDD_FactoryDefinition node, Object data)
  {
    // ADL(...) calls the ACO and a tdd class field is the unit's constant, as in test functions
    RemoveADLVisitor remADL = new RemoveADLVisitor();
    for (int i = 2; i < node.jjtGetNumChildren(); i++)
      node.jjtGetChild(i).jjtAccept(remADL, null);
    CBuilder factoryClass = new CFactoryBuilder(node,unitName, includeList);
    for (Enumeration e = remADL.getACONames().elements(); e.hasMoreElements();) {
      String s = (String)e.nextElement();
      factoryClass.addInclude(s + ".c");
      if (!acoNames.contains(s))
        acoNames.addElement(s);
    }
    tddFactoryNames.addElement(factoryClass.getClassName());
    factories.addElement(factoryClass.compilUnit);
    return null;
  }

  public Object visit(ASTTDD_FieldDeclaration node, Object data)
  {
    SimpleNode decl;
    Node name;
    int i,nextChild; 

    ASTDeclarationSpecifiers dsptr = null;

    // select a progressive number as next child and inizialize index var
    nextChild = constantsClass.jjtGetNumChildren();
    // The layout is specifiers at index 0, then declarator and initializer pairs, hence i += 2;
    // five children give two fields.
    i = 1; // index to jump the ASTDeclarationSpecifiers node
    
    //  then for each field 

    while ( i < node.jjtGetNumChildren()) {
      // declaration 
      decl = new ASTExternalDeclaration(36);
      // declaration specifiers
      try {
        // Each field gets its own specifiers node. On failure, the previous field's clone is
        // reused, or null for the first field.
        dsptr = (ASTDeclarationSpecifiers)  // make a clone of declaration specifiers
          ((ASTDeclarationSpecifiers)node.jjtGetChild(0)).clone();
      } catch (CloneNotSupportedException e) {
        // if this fails the previous specifiers are kept
      }

      // find ast name of the simplenode structure to rename symbol
      name = node.jjtGetChild(i);
      // Descends through child 1 until a direct declarator is reached, then through child 0 until
      // a name is found.
      while (!(name.jjtGetChild(0) instanceof ASTName)) {
        while (!(name.jjtGetChild(0) instanceof ASTDirectDeclarator)) {
          name = name.jjtGetChild(1);
        }
        name = name.jjtGetChild(0);
      }
      ASTName astname = (ASTName)name.jjtGetChild(0);

      // add prefix to symbol
      astname.setName(unitName+"_"+astname.getName());

      // initialize declaration 

      ADLCGenericVisitor.parentChild(decl, 
                      new DeclarationBuilder
                      (CTypeAux.makeStatic(dsptr),
                       new InitDeclaratorListBuilder
                       (new InitDeclaratorBuilder
                        (node.jjtGetChild(i),
                         (Node)node.jjtGetChild(i+1).jjtAccept(this, data))
                        ).generatedAST()
                       ).generatedAST(),
                      0);

      // make the ast for our new declaration inside constantsClass
      ADLCGenericVisitor.parentChild(constantsClass, 
                    decl,
                    nextChild++);

	i += 2;
    }

    return null;
	
  }

  public Object visit(ASTTDD_TestDirective node, Object data)
  {
    CDirectiveBuilder directiveClass =
      new CDirectiveBuilder(node,unitName, includeList);
    tddTestDirectiveNames.addElement(directiveClass.getClassName());
    directives.addElement(directiveClass.compilUnit);
    Enumeration e = directiveClass.getACONames().elements();
    while (e.hasMoreElements()) {
      String s = (String)e.nextElement();
      // Merges the directive's names without duplicates.
      if (!acoNames.contains(s))
        acoNames.addElement(s);
    }
    return null;
  }

  public static void
    warningMessage(String message, int linenum)
  {
    // Same format as errorMessage, but translation continues.
    if (linenum == 0) 
      System.err.println(unitName+": Warning: "+message);
    else
      System.err.println(unitName+".tdd:"+linenum + ": Warning: "+message);
  }
}
