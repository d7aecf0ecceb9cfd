package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Enclosing TDD frame description.
 *
 * As the ADL compilers, the structure is implemented with, 
 * more or less, standard symbol scope tree.
 *
 */
public class TDDClass extends LConstructedTypeImpl implements FileScope {

    /**
     * used TDD classes
     *
     */
    private Vector _usedTDDClasses = null;

    /**
     * debugging mode
     *
     */
    private final static boolean debug = false;

    public TDDClass(String name) {
	// 0x20000000000L is the TDD_CLASS_SELECT bit, the same kind getComparator reports.
	super(name, new LModifier(0), 0x20000000000L);
    }

    public UnaryPredicate getComparator() {
	return SymbolSelector.TDD_CLASS_SELECT;
    }

    /**
     * Looks the symbol up in this class; when it is not found there,
     * searches the used TDD classes and fails if several of them match.
     *
     */
    public Symbol getSymbol(String key,
			    UnaryPredicate pre,
			    Object plainNameInDrawer)
    {
	Symbol result = super.getSymbol(key, pre, plainNameInDrawer);
	// Any other predicate, such as the module-or-type one of a qualified name, counts as null.
	SymbolSelector selector = pre instanceof SymbolSelector ? (SymbolSelector)pre : null;
	// The search falls back to used TDD classes only if nothing was found here, the list is set,
	// and this is not a nested call. The selector must also touch the dataset (0x100), variable
	// (0x1000) or factory (0x100000000) bit. A null selector never falls back.
	if (result == null && _usedTDDClasses != null && !Boolean.TRUE.equals(plainNameInDrawer) &&
	    (selector != null) && (selector.canSelect(0x100L) ||
				   selector.canSelect(0x1000L) ||
				   selector.canSelect(0x100000000L))) {
	    Vector results = new Vector();
	    Enumeration e = _usedTDDClasses.elements();
	    // Two hits are enough to prove ambiguity, so the scan stops there. With a single hit, that
	    // symbol is the result.
	    while (e.hasMoreElements() && results.size() < 2) {
		TDDClass tddClass = (TDDClass)e.nextElement();
		// Boolean.TRUE marks the nested call, so each used class answers from its own scope only.
		// All of them share one vector, so recursing would revisit the same classes.
		Symbol s = tddClass.getSymbol(key, pre, Boolean.TRUE);
		if (s != null) {
		    String scopedName = tddClass.getName() + '.' + s.getName();
		    results.addElement(scopedName);
		    result = s;
		}
	    }
	    
	    if (results.size() > 1) {
		String message = "";
		Enumeration r = results.elements();
		while (r.hasMoreElements()) {
		    message += " " + r.nextElement();
		}
		// Thrown as an Error that names each match. If x is found in A and B, the message ends "
		// A.x B.x".
		throw new Error("AmbiguousRequestException: Several symbols satisfy your request:" + message);
	    }
	}
	return result;
    }

    // print out its content
    protected String header() {
	return (new StringBuffer("tdd class ").append(getName())).toString();
    }

    /**
     * constant. return false.
     *
     */
    boolean subclassOf(LType type) {
	return false;
    }

    public void setUsedTDDClasses(Vector list) {
	_usedTDDClasses = list;
    }

}
