package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * Class to hold the fact that a variable has been declared.
 * Actually it holds the fact that a variable have been declared
 * in the current scope. This is used just to check that no variable
 * is declared twice at the same scope.
 * To request that a variable be created you need to create an
 * LExpression using this one.
 *
 * @see LExpression
 */
public class LAttribute extends LExpression
{

    /**
     * Create a variable with the given name, modifier
     * and type.
     */
    public LAttribute(String name,
		      LModifier modifier,
		      LType type)
    {
	// debug is a private static flag set to false, so the trace prints only if that value is
	// changed.
	super(name, modifier, type, 1024L);
	if (debug)
	    System.out.println("In LAttribute.LAttribute, modifier = " + modifier);
    }


    /**
     * Lets a scope find an existing attribute of the same name, so a second declaration can be
     * detected.
     */
    public UnaryPredicate getComparator() {
	return SymbolSelector.ATTRIBUTE_SELECT;
    }
    
    public String header() {
	return "";
    }

    private static boolean debug = false;
}
