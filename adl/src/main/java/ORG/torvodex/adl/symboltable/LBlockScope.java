/*
 * Keeps the symbols declared directly in one block in a name-keyed table, linked to its enclosing
 * scope and to the anonymous child blocks it opens. Lookups check only this table and never the
 * parents. toString prints the tree with symbols first, then child blocks, indented two more
 * spaces per level.
 */
package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class that groups together symbols that appear inside
 * a block. e.g.
 * 
 * <pre>
 *  {
 *   int x = 4;
 *   x += 5;
 * }
 * </pre>
 * 
 */
public class LBlockScope implements Scope {

    // Scope that holds this block
    Scope parent;

    // Symbols in the block
    private Hashtable symbols;

    // For now, the anonymous block
    private Vector anonymousScopes;

    // Modifier values attached to variables in this scope
    private int defaultModifier = 0;

    protected LBlockScope(Scope parent) {
	this.parent = parent;
	this.symbols = new Hashtable();
	anonymousScopes = new Vector();
    }

    public Vector getNLName()
    {
	// A block adds no name part of its own, so it reports its parent's prefix, or an empty vector
	// when it has no parent.
	Scope parent = getParent();
	return (parent == null)
	    ? new Vector()
	    : parent.getNLName();
    }

    public Scope getParent() {
	return parent;
    }

    public Symbol getSymbol(String name) {
	return getSymbol(name, null, null);
    }

    public Symbol getSymbol(String name, UnaryPredicate predicate, Object context) {
	Symbol s = (Symbol) symbols.get(name);
	// A symbol that fails the predicate is treated as absent, and a null predicate accepts any
	// symbol.
	if (s != null && predicate != null && !predicate.execute(s)) {
	    s = null;
	}
	return s;
    }
    public Scope openScope() {
	LBlockScope newScope = new LBlockScope(this);
	this.anonymousScopes.addElement(newScope);
	return newScope;
    }

    public Scope openScope(Symbol aSymbol) {
	// Hashtable.contains compares values, so this exact symbol object must already have been put
	// here. Opening it marks it defined and makes this block its parent.
	if (!symbols.contains(aSymbol)) {
	    throw new Error("Symbol " + aSymbol.getName()
			    + " not in that scope.");
	}

	if (!(aSymbol instanceof Scope)) {
	    throw new Error("Symbol " + aSymbol.getName()
			    + " has no scope.");
	}

	aSymbol.setDefined();
	((Scope) aSymbol).setParent(this);
	return (Scope) aSymbol;
    }

    public void putSymbol(Symbol aSymbol) {
	// The default modifier is applied before storing, and a later symbol with the same name
	// replaces the earlier one.
	aSymbol.getModifier().set(this.defaultModifier);
	symbols.put(aSymbol.getName(), aSymbol);
    }

    public void setDefaultModifier(int modifier) {
	this.defaultModifier = modifier;
    }

    public void setParent(Scope newParent){
	this.parent = newParent;
    }

    public String toString() {
	return toString("");
    }

    public String toString(String indent) {
	String str = indent + "Block" + "\n" + indent + "{" + "\n";
	for (Enumeration e = symbols.elements(); e.hasMoreElements();) {
	    str += ((Symbol) e.nextElement()).toString(indent + "  ");
	}

	for (Enumeration e = anonymousScopes.elements(); e.hasMoreElements();) {
	    str += ((Scope) e.nextElement()).toString(indent + "  ");
	}

	str += indent + "}\n";
	return str;
    }
    private static final boolean debug = false;
}
