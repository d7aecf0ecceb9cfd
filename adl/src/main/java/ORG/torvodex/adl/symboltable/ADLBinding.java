/*
 * Models a named, typed ADL binding as an expression symbol that prints as define and is matched
 * in lookups by the ADL binding selector.
 */
package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

/**
 * ADL binding.
 *
 */
public class ADLBinding extends LExpression {

    public ADLBinding(String name, LModifier modifier, LType type)
    {
	super(name, modifier, type, 512L);
    }

    public UnaryPredicate getComparator()
    {
	return SymbolSelector.ADL_BINDING_SELECT;
    }

    public String header() { return "define"; }
}
