/*
 * Builds the Java class for one ADL factory declaration from its parse tree. The constructor hands
 * the tree to JBuilder with the "F_" prefix, then build picks out the factory's result type, name,
 * parameters, throws list and body, plus an optional relinquish parameter and block. It runs
 * RemoveADLVisitor over both bodies and appends generated members to the inherited body node.
 * Those members are a constructor that records the factory name, a generic
 * factory_provide(Object[]) that unpacks its arguments and calls the typed provide_<name>, and,
 * when a relinquish clause exists, a matching factory_relinquish and relinquish_<name> pair. The
 * fields that build sets are shared state read by every make* method, so build fills them before
 * any member is generated.
 */
package ORG.torvodex.adl.translators.j;

import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adljava.ASTAllocationExpression;
import ORG.torvodex.adl.parsers.adljava.ASTBlock;
import ORG.torvodex.adl.parsers.adljava.ASTBooleanLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTBracketSuffix;
import ORG.torvodex.adl.parsers.adljava.ASTCastExpression;
import ORG.torvodex.adl.parsers.adljava.ASTConstructorDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTDotSuffix;
import ORG.torvodex.adl.parsers.adljava.ASTExplicitConstructorInvocation;
import ORG.torvodex.adl.parsers.adljava.ASTFormalParameter;
import ORG.torvodex.adl.parsers.adljava.ASTFormalParameters;
import ORG.torvodex.adl.parsers.adljava.ASTIntegerLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTMethodDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTMethodDeclarator;
import ORG.torvodex.adl.parsers.adljava.ASTNameList;
import ORG.torvodex.adl.parsers.adljava.ASTNullLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTParenthExpression;
import ORG.torvodex.adl.parsers.adljava.ASTPrimaryExpression;
import ORG.torvodex.adl.parsers.adljava.ASTResultType;
import ORG.torvodex.adl.parsers.adljava.ASTReturnStatement;
import ORG.torvodex.adl.parsers.adljava.ASTStringLiteral;
import ORG.torvodex.adl.parsers.adljava.ASTTDD_FactoryDeclaration;
import ORG.torvodex.adl.parsers.adljava.ASTType;
import ORG.torvodex.adl.parsers.adljava.Node;
import ORG.torvodex.adl.parsers.adljava.SimpleNode;

import java.util.Vector;

/**
 * All generation happens in the constructor; getACONames then reports the names the visitor
 * collected.
 */
public class JFactoryBuilder extends JBuilder {
  /**
   * Child 0 of the factory node; build reads its children as result type, declarator, an optional
   * throws list and the body.
   */
  private ASTMethodDeclaration factDecl;
  private ASTResultType factType;
  private String factName;
  /**
   * Taken from the declarator's first child; its children drive the eltN unpacking and are reused
   * as the typed parameters of provide_.
   */
  private ASTFormalParameters factParams;
  /**
   * Set only when the declaration's third child is a name list, and null when there is no throws
   * clause.
   */
  private ASTNameList factThrowsList;
  /**
   * The last child of the declaration when it has more than two children, otherwise null.
   */
  private ASTBlock factBlk;

  /**
   * Body of the relinquish clause; it is null exactly when noRelinquish stays true.
   */
  private ASTBlock relBlock = null;
  /**
   * The declared relinquish parameter, present only when the factory node has three children.
   */
  private ASTFormalParameter relParam = null;

  /**
   * True for a void result type, which changes both what factory_provide returns and the last
   * argument factory_relinquish passes.
   */
  private boolean voidFactory;
  /**
   * Cleared by build when the factory node has a relinquish clause; while it is true the
   * relinquish members are not generated.
   */
  private boolean noRelinquish = true;
  /**
   * A single instance visits both blocks, so getACONames reports names from the factory body and
   * the relinquish body together.
   */
  private RemoveADLVisitor adlv = new RemoveADLVisitor("testContext");

  /**
   * The ACO names the factory's ADL expressions use.
   */
  public Vector getACONames() {
    // This is filled once construction returns, because build runs the visitor from the
    // constructor.
    return adlv.getACONames();
  }

  public JFactoryBuilder(
      ASTTDD_FactoryDeclaration ast, 
      Vector intfHdrs, 
      String impl){
    // JBuilder receives the "F_" prefix and impl; build then uses the inherited body and className
    // fields.
    super(ast, intfHdrs, "F_", impl);
    build(ast);
  }

  private void build(ASTTDD_FactoryDeclaration ast){
    build("ADLFactorySet");
    factDecl = (ASTMethodDeclaration)(ast.jjtGetChild(0)); 
    factType = (ASTResultType)(factDecl.jjtGetChild(0));
    factName = ((SimpleNode)(factDecl.jjtGetChild(1))).getName();
    voidFactory = TypeAux.isVoid(factType);
    // The parameter list is the declarator's first child, so a factory with no parameters gives a
    // list with zero children and n = 0 below.
    factParams = (ASTFormalParameters)(factDecl.jjtGetChild(1).jjtGetChild(0));
    // Factory node layout: 1 child means no relinquish, 2 means a relinquish block, and 3 means a
    // relinquish parameter followed by its block.
    if(ast.jjtGetNumChildren() > 1){
      noRelinquish = false;
      if(ast.jjtGetNumChildren() > 2){
	relParam = (ASTFormalParameter)(ast.jjtGetChild(1));
	relBlock = (ASTBlock)(ast.jjtGetChild(2));
      } else relBlock = (ASTBlock)(ast.jjtGetChild(1));
    }
    // A declaration of just result type and declarator has no body and leaves factBlk null;
    // otherwise a name list at index 2 is the throws clause and the last child is taken as the
    // body.
    if(factDecl.jjtGetNumChildren() != 2){
      if(factDecl.jjtGetChild(2) instanceof ASTNameList)
	factThrowsList = (ASTNameList)(factDecl.jjtGetChild(2));
      factBlk = (ASTBlock)(factDecl.jjtGetChild(factDecl.jjtGetNumChildren() -1 ));
    }
    // ADL ( e ) and ADL_new report to the test, and tdd class constants are read from their
    // constants interfaces, as in a directive
    if(factBlk != null) factBlk.jjtAccept(adlv, null);
    // The null checks skip absent bodies, and the same visitor instance collects names from both.
    if(relBlock != null) relBlock.jjtAccept(adlv, null);

    // Members go in at fixed indexes 0 to 4, giving the order constructor, factory_provide,
    // provide_, then the relinquish pair.
    JGenericVisitor.parentChild(body, makeConstructor(), 0);
    JGenericVisitor.parentChild(body, makeFactoryProvide(), 1);
    JGenericVisitor.parentChild(body, makeProvide(), 2);
    if(!noRelinquish){
      JGenericVisitor.parentChild(body, makeFactoryRelinquish(), 3);
      JGenericVisitor.parentChild(body, makeRelinquish(), 4);
    }
  }

  /**
   * Generates ClassName(ADLTest tc, String label) { super(tc, label); factoryName = "<factName>";
   * }, with the parameters at child 0, the super call at 1 and the assignment at 2.
   */
  private ASTConstructorDeclaration makeConstructor(){
    ASTConstructorDeclaration ast = 
      new ASTConstructorDeclaration(99);
    try{
      ast.setProperty("modifier", new Integer(1) );
    } catch(PropertyAccessException e){ }
    ast.setName(className);
    
    FormalParametersBuilder params = new FormalParametersBuilder(
                                      new FormalParameterBuilder(
                             "ADLTest", "tc").generatedAST());
    params = params.addParameter(new FormalParameterBuilder("String", "label")
                                  .generatedAST());
    JGenericVisitor.parentChild(ast, params.generatedAST(), 0);
    

    SimpleNode su = new ASTExplicitConstructorInvocation(104);
    su.setName("super");
    JGenericVisitor.parentChild(ast, su, 1);
    ArgumentsBuilder args = new ArgumentsBuilder(JGenericVisitor.makeName("tc"));
    args = args.addArgument(JGenericVisitor.makeName("label"));
    JGenericVisitor.parentChild(su, args.generatedAST(), 0);

    // The literal's value carries its own quotes, so a factory named make yields the source text
    // "make".
    SimpleNode value = new ASTStringLiteral(59);
    value.setValue(new StringBuffer()
	.append('"').append(factName).append('"').toString());

    StatementBuilder stat =
       new StatementBuilder(
	new AssignmentBuilder("factoryName", "=", value)                                              );
    JGenericVisitor.parentChild(ast, stat.generatedAST(), 2);

    return ast;
  }


  /**
   * Generates Object factory_provide(Object[] p) throws Throwable, whose block has n unpacking
   * declarations at slots 0 to n-1, then the provide_ call and the return. For foo(int a, String
   * b) the body is int elt0 = ((U) p[0]).intValue(); String elt1 = (String) p[1]; return
   * provide_foo(elt0, elt1); where U is the class that TypeAux.getUnboxingClass gives for int.
   */
  private ASTMethodDeclaration makeFactoryProvide(){
    ASTMethodDeclaration ast = 
      new ASTMethodDeclaration(100);
    try{
      ast.setProperty("modifier", new Integer(1) );
    } catch(PropertyAccessException e){ }
    JGenericVisitor.parentChild(ast, JGenericVisitor.makeType("Object"), 0);
    SimpleNode dcl = 
      new ASTMethodDeclarator(70);
    dcl.setName("factory_provide");
    JGenericVisitor.parentChild(ast, dcl, 1);
    ASTType t = JGenericVisitor.makeType("Object");
    try{
      // Setting arrayLevel on the type gives p its array type, which is indexed below as p[i].
      t.setProperty("arrayLevel", new Integer(1));
    } catch(PropertyAccessException e){}
    FormalParametersBuilder params = new FormalParametersBuilder(
                                         new FormalParameterBuilder(
                                                     t, 
                                                     "p").generatedAST());
    JGenericVisitor.parentChild(dcl, params.generatedAST(), 0);
    ASTNameList lst = 
      new ASTNameList(76);
    JGenericVisitor.parentChild(lst, JGenericVisitor.makeName("Throwable"), 0);
    JGenericVisitor.parentChild(ast, lst, 2);
    ASTBlock block = new ASTBlock(103);
    JGenericVisitor.parentChild(ast, block, 3);
    StatementBuilder stat;
    LocalVariableDeclarationBuilder local;
    // n is the factory's parameter count; each p[i] must match parameter i in position and type,
    // or the generated cast throws a ClassCastException at run time.
    int n = factParams.jjtGetNumChildren();
    // unpack each element of p into a local eltN of the declared parameter type
    for(int i=0; i < n; i++){
      ASTType tt =
        (ASTType)((factParams.jjtGetChild(i)).jjtGetChild(0));
      String name = new StringBuffer().append("elt").append(i).toString();
      SimpleNode lit = new ASTIntegerLiteral(56);
      lit.setValue(i);
      ASTBracketSuffix sx = 
             new ASTBracketSuffix(54); 
      JGenericVisitor.parentChild(sx, lit, 0);
      ASTPrimaryExpression pr = 
       new PrimaryExpressionBuilder( JGenericVisitor.makeName("p"), sx).
       generatedAST();
      if(TypeAux.isPrimitiveType(tt)){
        // primitives arrive boxed: ((Number) p[i]).<type>Value(); char, boolean in Character, Boolean
        ASTCastExpression cast = 
          new ASTCastExpression(45);
        JGenericVisitor.parentChild(cast, JGenericVisitor.makeType(TypeAux.getUnboxingClass(tt)), 0);
        JGenericVisitor.parentChild(cast, pr, 1);
        ASTParenthExpression paren = 
          new ASTParenthExpression(53);
        JGenericVisitor.parentChild(paren, cast, 0);
        SimpleNode s = 
          new ASTDotSuffix(55);
        // The primitive's name plus "Value" names the unboxing call, so int gives intValue().
        s.setName(new StringBuffer().append(tt.getName()).append("Value")
		  .toString());
        // The trailing empty ArgumentsBuilder turns the dot suffix into a call with no arguments.
        ASTPrimaryExpression primary = new PrimaryExpressionBuilder(paren, s)
                                .addSuffix(new ArgumentsBuilder().generatedAST())
                                .generatedAST();
        local =
        new LocalVariableDeclarationBuilder(tt, name, primary);
        JGenericVisitor.parentChild(block, new BlockStatementBuilder(local).generatedAST(), i); 
      } else {
        // Reference types are cast directly, as in T eltI = (T) p[i].
        ASTCastExpression cast = 
          new ASTCastExpression(45);
        JGenericVisitor.parentChild(cast, tt, 0);
        JGenericVisitor.parentChild(cast, pr, 1);
        local =
         new LocalVariableDeclarationBuilder(tt, name, cast);
        JGenericVisitor.parentChild(block, new BlockStatementBuilder(local).generatedAST(), i);
      }
    }
    // Argument names are rebuilt with the same eltN pattern, so they have to stay in step with the
    // declarations above.
    ArgumentsBuilder args = new ArgumentsBuilder();
    for(int i=0; i < n; i++)
      args = args.addArgument(
                JGenericVisitor.makeName(
                   new StringBuffer().append("elt").append(i).toString()));

     PrimaryExpressionBuilder prim =
       new PrimaryExpressionBuilder(JGenericVisitor.makeName(
                 new StringBuffer().append("provide_").append(factName)
		 .toString()), args.generatedAST());

     ASTPrimaryExpression p = prim.generatedAST();

     // A void provide_ has no value to return, so the call becomes a statement at slot n and new
     // Object() is returned at slot n+1; otherwise return provide_...(...) sits at slot n.
     if(voidFactory){
       stat = new StatementBuilder(p);
       JGenericVisitor.parentChild(block, stat.generatedAST(), n);

       ASTAllocationExpression ae =
	   new ASTAllocationExpression(64);
       JGenericVisitor.parentChild(ae, JGenericVisitor.makeName("Object"), 0);
       JGenericVisitor.parentChild(ae, 
        new ArgumentsBuilder().generatedAST(), 1);

       ASTReturnStatement r = 
         new ASTReturnStatement(117);
       JGenericVisitor.parentChild(r, ae, 0);
       JGenericVisitor.parentChild(block, r, n+1);
     }
     else {
       ASTReturnStatement r = 
         new ASTReturnStatement(117);
       JGenericVisitor.parentChild(r, p, 0);
       JGenericVisitor.parentChild(block, r, n);
     }      

    return ast;
  }

  /**
   * Generates boolean factory_relinquish(Object[] p, Object obj) throws Throwable. It unpacks p
   * exactly as factory_provide does, casts obj to the factory's result type as theObj, and returns
   * relinquish_<factName>(elt0, ..., theObj); a void factory declares no theObj and passes null in
   * its place.
   */
  private ASTMethodDeclaration makeFactoryRelinquish(){
    ASTMethodDeclaration ast = 
      new ASTMethodDeclaration(100);
    try{
      ast.setProperty("modifier", new Integer(1) );
    } catch(PropertyAccessException e){ }
    JGenericVisitor.parentChild(ast, JGenericVisitor.makeType("boolean"), 0);
    SimpleNode dcl = 
      new ASTMethodDeclarator(70);
    dcl.setName("factory_relinquish");
    JGenericVisitor.parentChild(ast, dcl, 1);
    ASTType t = JGenericVisitor.makeType("Object");
    try{
      t.setProperty("arrayLevel", new Integer(1));
    } catch(PropertyAccessException e){}    
    FormalParametersBuilder params = new FormalParametersBuilder(
                             (new FormalParameterBuilder(
			     t, "p").generatedAST())
                             );
    FormalParameterBuilder f = 
      new FormalParameterBuilder("Object", "obj");
    params = params.addParameter(f.generatedAST());
    JGenericVisitor.parentChild(dcl, params.generatedAST(), 0);
    ASTNameList lst = 
      new ASTNameList(76);
    JGenericVisitor.parentChild(lst, JGenericVisitor.makeName("Throwable"), 0);
    JGenericVisitor.parentChild(dcl, lst, 1);
    ASTBlock block = new ASTBlock(103);
    JGenericVisitor.parentChild(ast, block, 2);
    LocalVariableDeclarationBuilder local;
    // This unpacking loop repeats makeFactoryProvide's, and both must produce the same eltN locals
    // in the same slots.
    int n = factParams.jjtGetNumChildren();
    for(int i=0; i < n; i++){
      ASTType tt =
        (ASTType)((factParams.jjtGetChild(i)).jjtGetChild(0));
      String name = new StringBuffer().append("elt").append(i).toString();
      SimpleNode lit = new ASTIntegerLiteral(56);
      lit.setValue(i);
      ASTBracketSuffix sx =
             new ASTBracketSuffix(54);
      JGenericVisitor.parentChild(sx, lit, 0);
      ASTPrimaryExpression pr =
       new PrimaryExpressionBuilder(JGenericVisitor.makeName("p"), sx).
        generatedAST();
      if(TypeAux.isPrimitiveType(tt)){
        ASTCastExpression cast =
          new ASTCastExpression(45);
        JGenericVisitor.parentChild(cast, JGenericVisitor.makeName(TypeAux.getUnboxingClass(tt)), 0);
        JGenericVisitor.parentChild(cast, pr, 1);
        ASTParenthExpression paren =
          new ASTParenthExpression(53);
        JGenericVisitor.parentChild(paren, cast, 0);
        SimpleNode s =
          new ASTDotSuffix(55);
        s.setName(new StringBuffer().append(tt.getName()).append("Value")
	    .toString());
        ASTPrimaryExpression primary = new PrimaryExpressionBuilder(paren, s)
                                .addSuffix(new ArgumentsBuilder().generatedAST())
                                .generatedAST();
        local =
        new LocalVariableDeclarationBuilder(tt, name, primary);
        JGenericVisitor.parentChild(block, new BlockStatementBuilder(local).generatedAST(), i);
      } else {
        ASTCastExpression cast =
          new ASTCastExpression(45);
        JGenericVisitor.parentChild(cast, tt, 0);
        JGenericVisitor.parentChild(cast, pr, 1);
        local =
         new LocalVariableDeclarationBuilder(tt, name, cast);
        JGenericVisitor.parentChild(block, new BlockStatementBuilder(local).generatedAST(), i);
      }
    }

    // theObj takes slot n, right after the n unpacked locals, and TypeAux.resultType2Type turns
    // the result type node into the type for the declaration.
    if(!voidFactory){
       ASTCastExpression acast = 
       new ASTCastExpression(45);
       JGenericVisitor.parentChild(acast, factType, 0);
       JGenericVisitor.parentChild(acast, JGenericVisitor.makeName("obj"), 1);
       JGenericVisitor.parentChild(block, new 
        BlockStatementBuilder(
         new LocalVariableDeclarationBuilder(TypeAux.resultType2Type(factType),
				   "theObj", acast
				   )
        ).generatedAST(), n);
    }
    
    ArgumentsBuilder args = new ArgumentsBuilder();
    for(int i=0; i < n; i++)
       args = args.addArgument(
                JGenericVisitor.makeName(
                   new StringBuffer().append("elt").append(i).toString()));

    // The last argument fills the trailing parameter of relinquish_: null for a void factory,
    // theObj otherwise.
    if(voidFactory){
      args.addArgument(new ASTNullLiteral(61));
    } else args.addArgument(JGenericVisitor.makeName("theObj"));

    PrimaryExpressionBuilder prim = 
       new PrimaryExpressionBuilder(JGenericVisitor.makeName(
	 new StringBuffer().append("relinquish_").append(factName).toString())
           , args.generatedAST());

    ASTPrimaryExpression p = prim.generatedAST(); 
    ASTReturnStatement r = 
      new ASTReturnStatement(117);
    JGenericVisitor.parentChild(r, p, 0);
    // The return is placed after the theObj slot, or at slot n for a void factory.
    JGenericVisitor.parentChild(block, r, voidFactory ? n : n+1);    

    return ast;
  }

  /**
   * Generates provide_<factName>(factory parameters) throws Throwable with the factory's own body.
   * The parameter list, and for reference results also the result type and body, are the parsed
   * nodes themselves, attached without being rebuilt.
   */
  private ASTMethodDeclaration makeProvide(){
    ASTMethodDeclaration ast = 
      new ASTMethodDeclaration(100);
    try{
      ast.setProperty("modifier", new Integer(1) );
    } catch(PropertyAccessException e){ }
    // For a primitive result the declared type is rebuilt from TypeAux.getJavaTypeName, and
    // FactoryVisitor receives that same name when it rewrites the body, so the two stay aligned.
    boolean isPrim = TypeAux.isPrimitiveType(factType);
    if(isPrim)
      JGenericVisitor.parentChild(ast, JGenericVisitor.makeType(TypeAux.getJavaTypeName(factType)), 0);
    else JGenericVisitor.parentChild(ast, factType, 0);
    SimpleNode dcl = 
      new ASTMethodDeclarator(70);
    dcl.setName(new StringBuffer().append("provide_").append(factName)
			    .toString());
    JGenericVisitor.parentChild(ast, dcl, 1);
    JGenericVisitor.parentChild(dcl, factParams, 0);
    ASTNameList p = 
      new ASTNameList(76);
    JGenericVisitor.parentChild(p, JGenericVisitor.makeName("Throwable"), 0);
    JGenericVisitor.parentChild(ast, p, 2);
    if(isPrim){
      FactoryVisitor visitor = new FactoryVisitor();
      // The node the visitor returns becomes the method body in place of factBlk.
      JGenericVisitor.parentChild(ast, 
	  (Node) factBlk.jjtAccept(visitor, TypeAux.getJavaTypeName
	    (factType)), 3);
    }
    else JGenericVisitor.parentChild(ast, factBlk, 3);
    return ast;
  }

  /**
   * Generates boolean relinquish_<factName>(...) throws Throwable with relBlock as its body. build
   * calls it only when noRelinquish is false, and that case always sets relBlock.
   */
  private ASTMethodDeclaration makeRelinquish(){
    ASTMethodDeclaration ast = 
      new ASTMethodDeclaration(100);
    try{
      ast.setProperty("modifier", new Integer(1) );
    } catch(PropertyAccessException e){ }
    JGenericVisitor.parentChild(ast, JGenericVisitor.makeType("boolean"), 0);
    SimpleNode dcl = 
      new ASTMethodDeclarator(70);
    dcl.setName(new StringBuffer().append("relinquish_").append(factName)
			    .toString());
    JGenericVisitor.parentChild(ast, dcl, 1);
    
    // The parameters are the factory's own in order, followed by Object obj for a void factory
    // or a relinquish () without a parameter, and the declared relinquish parameter otherwise.
    // This matches the argument list built in makeFactoryRelinquish.
    FormalParametersBuilder params = new FormalParametersBuilder();
    int n = factParams.jjtGetNumChildren();
    for(int i=0; i < n; i++)
       params = params.addParameter(
                   (ASTFormalParameter)(factParams.jjtGetChild(i)));

    // With relParam null and a non-void factory the trailing parameter is Object obj, while
    // factory_relinquish still passes theObj, already cast to the result type.
    if(voidFactory || relParam == null){
      FormalParameterBuilder f = 
      new FormalParameterBuilder("Object", "obj");
      params = params.addParameter(f.generatedAST());
    }
    else params = params.addParameter(relParam);
    
    JGenericVisitor.parentChild(dcl, params.generatedAST(), 0);
    ASTNameList lst = 
    new ASTNameList(76);
    JGenericVisitor.parentChild(lst, JGenericVisitor.makeName("Throwable"), 0);
    JGenericVisitor.parentChild(dcl, lst, 1);

    // relBlock is attached and then extended in place, so the appended return ends up in the
    // generated method.
    JGenericVisitor.parentChild(ast, relBlock, 2);
    // the relinquish body always ends with "return true;"
    SimpleNode bl = 
       new ASTBooleanLiteral(60);
    bl.setValue(true);
    ASTReturnStatement r = 
       new ASTReturnStatement(117);
    JGenericVisitor.parentChild(r, bl, 0);
    // An index equal to the current child count puts the return after the last statement of the
    // block.
    JGenericVisitor.parentChild(relBlock, r, relBlock.jjtGetNumChildren());
    return ast;
  }

  private static final boolean debug = false;


}
