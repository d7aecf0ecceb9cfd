package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

import java.util.Vector;

/**
 * Definition of the interfaces directly related
 * to the building and use of symbol tables.
 *
 * Each scope may be characterized by its attached type,
 * field or routine.
 *
 */

public interface Scope {

    /**
     * Opens a child scope tied to the given type, field or routine.
     */
    public Scope openScope(Symbol attach);

    public Scope openScope();

    public void putSymbol(Symbol s);

    public Symbol getSymbol(String name);

    public Symbol getSymbol(String name, UnaryPredicate comparator, Object output);

    public Vector getNLName();



    /**
     * Takes a raw int modifier rather than an LModifier.
     */
    public void setDefaultModifier(int modifier);

    public Scope getParent();

    public void setParent(Scope parent);

    public String toString();

    public String toString(final String prefix);

}
