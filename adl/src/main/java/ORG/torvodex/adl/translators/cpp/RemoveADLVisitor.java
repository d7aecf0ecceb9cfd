/*
 * Rewrites ADL constructs in a C++ syntax tree into plain C++. ADL(expr) becomes a parenthesised
 * new of the pointed-to type's ACO class, built from expr and the context name. An ADL new of a
 * class becomes a new of its ACO class with NULL and the context, followed by a call to
 * new_<class>. Identifiers holding another unit's constants get prefixed with that unit's _CST
 * class. While it visits, it collects the introduced ACO and _CST class names without duplicates,
 * and callers read them after the traversal through getACONames and getCSTNames. Visits not
 * overridden here fall to CPPGeneric.
 */
package ORG.torvodex.adl.translators.cpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.adlcpp.ADLCPPGenericVisitor;
import ORG.torvodex.adl.parsers.adlcpp.ASTDeclarationSpecifiers;
import ORG.torvodex.adl.parsers.adlcpp.ASTIdExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTNewExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTParenthExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTPostfixExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTPrimaryExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTRefAccessSuffix;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDADLExpr;
import ORG.torvodex.adl.parsers.adlcpp.ASTTDDADLnewExpr;
import ORG.torvodex.adl.parsers.adlcpp.Node;
import ORG.torvodex.adl.parsers.adlcpp.Typed;
import ORG.torvodex.adl.symboltable.LPointer;
import ORG.torvodex.adl.symboltable.LType;

import java.util.Vector;

public class RemoveADLVisitor extends CPPGeneric{
  
  // vector to maintain the ACO names
  private Vector acoNames = new Vector();

  /**
   * When true, each visit prints a trace line to standard output; the field is static, so it
   * applies to every instance.
   */
  private static boolean debug = false;

  // the test an ACO reports to
  private String context;

  // the unit translated, and the constants classes of used units read, each once
  private String unitName;
  /**
   * Filled by visit(ASTIdExpr) with names such as B_CST; a contains check before each add keeps
   * the entries in first-seen order.
   */
  private Vector cstNames = new Vector();

  /**
   * For a factory, whose test is its testContext, context is "testContext".
   */
  public RemoveADLVisitor(String context, String unitName) {
    this.context = context;
    this.unitName = unitName;
  }

  /**
   * Returns the vector itself, so it reflects every name added so far, including any added after
   * this call.
   */
  public Vector getCSTNames(){
    return cstNames;
  }

  /**
   * A constant of a used unit is read from its constants class: HIGH of B becomes B_CST::HIGH.
   * This unit's own constants are inherited and stay as they are.
   */
  public Object visit(ASTIdExpr n, Object data) throws ParseException{
    String constructName = null;
    try {
      // If the property is absent, the PropertyAccessException is swallowed, constructName stays
      // null, and the identifier is left unchanged.
      constructName = (String)n.getProperty("enclosingConstructName");
    } catch (PropertyAccessException e) {}
    // Dataset identifiers are skipped, as are empty or absent construct names. Each identifier
    // must be visited only once, since the prefix is added to whatever name it already holds.
    if (!n.isDataset && constructName != null && !constructName.equals("")
        && !constructName.equals(unitName)) {
      n.setIdName(constructName + "_CST::" + n.getIdName());
      if (!cstNames.contains(constructName + "_CST"))
        cstNames.addElement(constructName + "_CST");
    }
    return n;
  }
  
  /**
   * Returns the live vector of ACO class names gathered by both ADL visits.
   */
  public Vector getACONames(){
    return acoNames;
  }

  public Object visit(ASTPrimaryExpr n, Object data) throws ParseException{
    if (debug)
      System.out.println ("visiting ASTPrimaryExpr");
    // if the primaryExpression is ASTTDD_ADLnewExpression,
    // return ((new ...ACO(NULL,this)).new_<class>(args))
    Node child = n.jjtGetChild(0);
    // ADL new of Foo with arguments args becomes ((new FooACO(NULL, this)).new_Foo(args)). The
    // argument suffix at child 1 is visited, then moved under the new access suffix.
    if (child instanceof ASTTDDADLnewExpr){
    
      // The result has the shape paren(postfix(base, suffix)), where the base is the ACO
      // allocation and the suffix is the new_ call.
      ASTParenthExpr parent = new ASTParenthExpr(86);
      ASTPostfixExpr parent2 = new ASTPostfixExpr(75);
      ADLCPPGenericVisitor.parentChild(parent, parent2,0);
      // Child 0 of the ADL new node must be an ASTIdExpr, otherwise the cast throws. For example,
      // class Foo gives methodName new_Foo.
      String className = ((ASTIdExpr) child.jjtGetChild(0)).getIdName();
      String methodName = new StringBuffer("new_").append(className).toString();

      // Dispatches to visit(ASTTDDADLnewExpr), which returns (new FooACO(NULL, context)); that
      // result becomes the postfix expression's base in slot 0.
      Node nextChild = (Node)child.jjtAccept(this, data);
      ADLCPPGenericVisitor.parentChild(parent2,nextChild,0);
      if (debug)
	System.out.println ("After ASTTDDADLnewExpr visit");
      ASTRefAccessSuffix temp = new ASTRefAccessSuffix(80);
      ADLCPPGenericVisitor.parentChild(temp, ADLCPPGenericVisitor.makeIdExpr(methodName),0);
      // n must have a second child. Visiting it first means any ADL expressions or constants
      // nested in the arguments are rewritten too.
      ADLCPPGenericVisitor.parentChild(temp, (Node) n.jjtGetChild(1).jjtAccept(this, data),1);
      ADLCPPGenericVisitor.parentChild(parent2, temp,1);
      // The paren node stands in for n, so the caller must store this return value; n itself is
      // not changed in this branch.
      return parent;
      

    }
    
    else {
      // Each child's visit result is put back at the same index, so a child that is rewritten into
      // a different node replaces the original under n.
      for (int i = 0; i < n.jjtGetNumChildren(); i++)
	ADLCPPGenericVisitor.parentChild(n, 
					 (Node) (n.jjtGetChild(i).jjtAccept(this, data)), i);

      return n;
    }
  }
  

  public Object visit(ASTTDDADLExpr n, Object data) throws ParseException{
    if (debug)
      System.out.println("visiting ASTTDD_ADLExpression. TypeName: ");
          
    // replace ADL(id) with (new acoName(id,this)), or testContext in a factory
    
    
    ASTParenthExpr parent = new ASTParenthExpr(86);

    ASTNewExpr parent2 = new ASTNewExpr(70);
    ADLCPPGenericVisitor.parentChild(parent,parent2,0);
    ASTDeclarationSpecifiers parent3 = new ASTDeclarationSpecifiers(7);
    ADLCPPGenericVisitor.parentChild(parent2,parent3,0);
    // The operand's type must be a pointer to a non-pointer type, and each violation is reported
    // through errorMessage with the node's line. For Foo*, the pointed-to type Foo gives acoName
    // FooACO.
    LType t = ((Typed)n.jjtGetChild(0)).getType();
    if (!(t instanceof LPointer)){
      CPPTDDTransformVisitor.errorMessage("Non-pointer Expression in ADL() expression", n.getLineNumber());
    }
    t = ((LPointer)t).getPointedToType();
    if (t instanceof LPointer)
      CPPTDDTransformVisitor.errorMessage("Non-pointer Expression in ADL() expression", n.getLineNumber());
    String acoName = new StringBuffer(String.valueOf(t.getName())).append("ACO").toString();
    if (debug)
      System.out.println("acoName : " + acoName);
    ADLCPPGenericVisitor.parentChild(parent3,ADLCPPGenericVisitor.makeQualifiedType(acoName),0);

    // avoid duplicates of acoNames
    if (!(acoNames.contains(acoName)))
      acoNames.addElement(acoName);
    
    // The operand is visited first, so nested ADL expressions and constants inside it are
    // rewritten. It becomes the first argument and context becomes the second, so ADL(p) in
    // context c turns into (new FooACO(p, c)).
    ArgumentListBuilder alb = new ArgumentListBuilder((Node)n.jjtGetChild(0).jjtAccept(this,data));
    alb.addArgument(ADLCPPGenericVisitor.makeIdExpr(context));
    ADLCPPGenericVisitor.parentChild(parent2,alb.generatedAST(),1);

    // The parenthesised node replaces the ADL expression, so the caller must keep the returned
    // node.
    return parent;   

  }

// visiter for ASTTDD_ADLnewExpression
  public Object visit(ASTTDDADLnewExpr n, Object data) throws ParseException{
    if (debug)
      System.out.println("visiting ASTTDD_ADLnewExpression");
          
    ASTParenthExpr parent = new ASTParenthExpr(86);

    ASTNewExpr parent2 = new ASTNewExpr(70);
    ADLCPPGenericVisitor.parentChild(parent,parent2,0);
    ASTDeclarationSpecifiers parent3 = new ASTDeclarationSpecifiers(7);
    ADLCPPGenericVisitor.parentChild(parent2,parent3,0);
    // Class Foo gives FooACO. Unlike ADL(expr), no type check is made here, and the name is read
    // straight from the id child.
    String acoName = new StringBuffer(String.valueOf(((ASTIdExpr) n.jjtGetChild(0)).getIdName())).append("ACO").toString();
    ADLCPPGenericVisitor.parentChild(parent3,ADLCPPGenericVisitor.makeQualifiedType(acoName),0);
    if (debug)
      System.out.println("acoName: " + acoName);
    // avoid duplicates of acoNames
    if (!(acoNames.contains(acoName)))
      acoNames.addElement(acoName);
    // The ACO is built with NULL followed by the context. The arguments of the ADL new go to the
    // new_ call that visit(ASTPrimaryExpr) adds, not to this allocation.
    ArgumentListBuilder alb = new ArgumentListBuilder(ADLCPPGenericVisitor.makeIdExpr("NULL"));
    alb.addArgument(ADLCPPGenericVisitor.makeIdExpr(context));
    ADLCPPGenericVisitor.parentChild(parent2,alb.generatedAST(),1);

    return parent;   

  }

}
