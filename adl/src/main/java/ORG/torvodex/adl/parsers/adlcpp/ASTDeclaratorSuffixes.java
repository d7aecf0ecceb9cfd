/*
 * Turns the suffixes written after a declarator name into symbol-table entries or types; a suffix
 * is either an array dimension count or a parameter list with an optional exception spec.
 * MakeUpDeclSuffix declares a variable, typedef or function-typed variable through stm.
 * getSuffixedParam builds a parameter and stores nothing. updateDeclarationType only computes the
 * resulting type, so that an enclosing declarator can finish the declaration. When ArraySize is
 * positive, all three wrap the base type in array layers. Otherwise they gather return, parameter
 * and exception types into an LCallableEqualsComparator.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LCallableEqualsComparator;
import ORG.torvodex.adl.symboltable.LFunction;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.LVariable;
import ORG.torvodex.adl.symboltable.SymbolAlreadyDefinedException;
import ORG.torvodex.adl.symboltable.c.CFunctionType;
import ORG.torvodex.adl.symboltable.c.CModifier;

public class ASTDeclaratorSuffixes extends SimpleNode {

  /**
   * Number of array dimensions written after the name; zero means the suffix is a function suffix,
   * and a positive value makes each method skip the child nodes entirely.
   */
  private int ArraySize=0;

  private boolean debug=false;

  public ASTDeclaratorSuffixes(int id) {
    super(id);
  }

  public ASTDeclaratorSuffixes(ADLCPPParser p, int id) {
    super(p, id);
  }

  // Create declaration for current variable.
  public void MakeUpDeclSuffix(LType t, String id, int modifier) throws ParseException
  {
    int num = jjtGetNumChildren();
    LType tCur = t;

    // Each pass wraps the previous result, so ArraySize 2 on int gives an array of arrays of int,
    // with the base type t innermost.
    if (this.ArraySize>0) {
       for(int ntemp=0;ntemp<ArraySize;ntemp++) {
          tCur = sbf.newArray(tCur);
       }

      LVariable v = sbf.newVariable(id,modifier,tCur);
      try {
        // Under a typedef modifier the name becomes an alias for the array type, and the variable
        // v built above is not stored.
        if (new CModifier(modifier).isTypedef()) {
          stm.putSymbol(sbf.newTypedef(id,tCur));
        } else {
          // putSymbol's result replaces v; a duplicate name raises SymbolAlreadyDefinedException,
          // which is reported through errorMessage rather than passed on.
          v = (LVariable) stm.putSymbol(v);
        }
      }
      catch (SymbolAlreadyDefinedException e) {
        errorMessage("Error : Illegal redefinition of variable");
      }
    }
    else {

      int nChildOffset = 0;
      int qualifier = getTypeQualifier();

      // The candidate gathers the signature: return type t, then parameter types in declaration
      // order, then any exception types.
      LCallableEqualsComparator candidate = new LCallableEqualsComparator();
      candidate.setReturnType(t);
      // A single ASTParameterDeclaration and an ASTParameterDeclarationList are the two accepted
      // parameter forms; either one must be the first child and moves nChildOffset past it.
      if ( (num>0) && (jjtGetChild(0) instanceof ASTParameterDeclaration)) {
         ASTParameterDeclaration param;

         param = (ASTParameterDeclaration)jjtGetChild(0);
         LParameter p = param.getFctParameter();
         candidate.addParameterType(p.getType());

         nChildOffset++;
      }
      else if ( (num>0) && (jjtGetChild(0) instanceof ASTParameterDeclarationList)) {
         LParameter[] params;
         ASTParameterDeclarationList paramList;

         // A ParseException from the list propagates to the caller.
         paramList = (ASTParameterDeclarationList)jjtGetChild(0);
         params = paramList.getFctParameters();

         for(int i=0;i<params.length;i++)
           candidate.addParameterType(params[i].getType());
         nChildOffset++;
      }

      LFunction f=null;
      // Holds only when exactly one child follows the parameter child, or, with no parameter
      // child, when there is exactly one child; e.g. a parameter list plus an exception spec gives
      // num 2 and offset 1.
      if ( (num>0) && (nChildOffset==num-1) ) { // There is a suffix which is not
                                                // a function's parameter.
        f=sbf.newFunction(id,qualifier);
        Node n = jjtGetChild(nChildOffset);

        if (n instanceof ASTExceptionSpec) {
          LType exc[];

          // Has the following side effects: in the f object exceptions are stored.
          f = (LFunction) ((ASTExceptionSpec)n).addExceptions(f);

          // f exists only to receive the exceptions; they are copied into the candidate and f is
          // then dropped, so no LFunction gets stored.
          exc = f.getExceptions();
          for(int ntemp=0;ntemp<exc.length;ntemp++) {
            candidate.addException(exc[ntemp]);
          }

          f = null;
        }
      }

      // The function type is built from the candidate alone, so a function declaration is entered
      // as a variable whose type is that function type.
      CFunctionType tfun = sbf.newFunctionType(candidate, null);
      LVariable v = sbf.newVariable(id, modifier, tfun);

      CModifier m = new CModifier(modifier);
      if (!m.isExtern()) { // extern declarations are not entered into the symbol table.
        try {
          v = (LVariable) stm.putSymbol(v);
        }
        catch (SymbolAlreadyDefinedException e) {
          errorMessage("Error: duplicate declaration of variable "+id);
        }
      }

    }
  }

  public int getArraySize() {
    return this.ArraySize;
  }

  /**
   * Uses the same type building as MakeUpDeclSuffix but returns an LParameter and enters nothing
   * into stm; in the function case p stays null unless the offset test below holds, so a parameter
   * list with no further child yields null.
   */
  public LParameter getSuffixedParam(LType t, String id, int modifier)
  {
     int num = jjtGetNumChildren();

     if (this.ArraySize>0) {
       LType tCur = t;
       for(int ntemp=0;ntemp<ArraySize;ntemp++) {
          tCur = sbf.newArray(tCur);
       }
       return sbf.newParameter(id,modifier,tCur);
    }
    else {
        LParameter p = null;

        int nChildOffset = 0;
        LCallableEqualsComparator candidate = new LCallableEqualsComparator();
        candidate.setReturnType(t);
        int qualifier = getTypeQualifier();

        if ( (num>0) && (jjtGetChild(0) instanceof ASTParameterDeclaration)) {
           ASTParameterDeclaration param;
           try {
              param = (ASTParameterDeclaration)jjtGetChild(0);
              LParameter fp = param.getFctParameter();
              candidate.addParameterType(fp.getType());
           }
           catch (ParseException e) { }

           // If a ParseException was caught above, the candidate simply lacks these parameter
           // types, but nChildOffset still advances so the exception-spec test below stays
           // aligned.
           nChildOffset++;
        }
        else if ( (num>0) && (jjtGetChild(0) instanceof ASTParameterDeclarationList)) {
           LParameter[] params;
           ASTParameterDeclarationList paramList;

           try {
             paramList = (ASTParameterDeclarationList)jjtGetChild(0);
             params = paramList.getFctParameters();

              for(int i=0;i<params.length;i++)
                candidate.addParameterType(params[i].getType());
           }
           catch (ParseException e) { }
           nChildOffset++;
        }

        if ( (num>0) && (nChildOffset==num-1) ) { // There is a suffix which is not
                                                  // a function's parameter.

           if (jjtGetChild(nChildOffset) instanceof ASTExceptionSpec) {
              // Only an ASTExceptionSpec adds to the candidate; any other single trailing child
              // still yields a function-typed parameter with no exceptions.
              LFunction f=sbf.newFunction(id,qualifier);
              LType exc[];

              try
              {
                 f = (LFunction) ((ASTExceptionSpec)jjtGetChild(nChildOffset)).addExceptions(f);

                 exc=f.getExceptions();
                 for(int ntemp=0;ntemp<exc.length;ntemp++) {
                    candidate.addException(exc[ntemp]);
                 }
              }
              catch(ParseException e) { }
              f=null;
           }
           CFunctionType tfun = sbf.newFunctionType(candidate, null);
           p = sbf.newParameter(id, modifier, tfun);
        }
        return p;
    }
  }

  /**
   * Reads the "qualifier" node property as an int and returns 0 when it was never set.
   */
  public int getTypeQualifier() {
    try {
      return ((Integer)getProperty("qualifier")).intValue();
    }
    catch (PropertyAccessException e) {
      return 0;
    }

  }

  /** Accept the visitor. **/
  public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException {
    return visitor.visit(this, data);
  }

  public static Node jjtCreate(int id) {
    return new ASTDeclaratorSuffixes(id);
  }

  public static Node jjtCreate(ADLCPPParser p, int id) {
    return new ASTDeclaratorSuffixes(p, id);
  }

  public void setArraySize(int size) {
    this.ArraySize=size;
  }

  /**
   * Stores the value boxed under "qualifier"; a failed write is dropped, leaving any earlier value
   * or the 0 default in place.
   */
  public void setTypeQualifier(int qualifier) {
    try {
      setProperty("qualifier", new Integer(qualifier));
    }
    catch (PropertyAccessException e) { };
  }

  /**
   * Returns an LType for arrays or when there is no parameter child. Otherwise it returns an
   * LCallableEqualsComparator with return type t, and callers branch on the runtime class. Unlike
   * getSuffixedParam above, a ParseException from the parameters propagates here.
   */
  public Object updateDeclarationType(LType t) throws ParseException
  {
    int num = jjtGetNumChildren();
    LType tCur = t;

    if (this.ArraySize>0) {
        for(int ntemp=0;ntemp<ArraySize;ntemp++) {
          tCur = sbf.newArray(tCur);
        }

        return tCur;
    }
    else {
       if (num==0)
          return t; // If no parameters then just return type t.

       // Create function

      if (jjtGetChild(0) instanceof ASTParameterDeclaration) {
         // Only the first child is examined here, so exception specs after the parameters are not
         // added to the candidate.
         LCallableEqualsComparator candidate;
         candidate = new LCallableEqualsComparator();
         candidate.setReturnType(t);
         ASTParameterDeclaration param;
         LParameter p;

         param = (ASTParameterDeclaration)jjtGetChild(0);
         p = param.getFctParameter();
         candidate.addParameterType(p.getType());
         return candidate;
      }
      else if (jjtGetChild(0) instanceof ASTParameterDeclarationList) {
        LCallableEqualsComparator candidate;
        candidate = new LCallableEqualsComparator();
        candidate.setReturnType(t);
        LParameter[] params;
        ASTParameterDeclarationList paramList;

        paramList = (ASTParameterDeclarationList)jjtGetChild(0);
        params = paramList.getFctParameters();

        for(int i=0;i<params.length;i++) {
          candidate.addParameterType(params[i].getType());
        }

        return candidate;
      }
      else {
          // A first child of any other kind, such as an exception spec alone, leaves t unchanged.
          return t;
      }
    }
  }
}
