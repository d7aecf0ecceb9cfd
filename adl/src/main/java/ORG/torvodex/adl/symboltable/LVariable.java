package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * <strong>IS-A:</strong>
 * Class describing variables of the on the fly language <em>C</em>.
 */
public class LVariable extends LExpression {

  public UnaryPredicate getComparator() {
    // One shared selector for all variables.
    return SymbolSelector.VARIABLE_SELECT;
  }

  public String header(){

    // Variables have no header text.
    return "";
  }

  public LVariable(String variable_name, LModifier modifier, LType type) {
    // The symbol id is always VARIABLE, whatever the type.
    super(variable_name, modifier, type,SymbolId.VARIABLE);
  }
}
