package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.UnaryPredicate;
import com.objectspace.jgl.util.ConditionalEnumeration;

import java.util.Enumeration;
import java.util.Vector;

/**
 * @supplierCardinality 0..*
 */
public class LModule implements FileScope, Symbol
{
	/**
	 *		the symbols enclosed by an
	 *		unnamed block scope.  Used to
	 *		distinguish between symbols
	 *		associated to different scopes
	 *  if defined unnamed blocks
	 *
	 * @supplierCardinality 0..*
	 */
	private Vector anonymousScopes = new Vector();

	private final long _symbolId;

	String name = "";

	/**
	 * @supplierCardinality 1
	 */
	private LModifier modifier = new LModifier(0);

	/**
	 * @supplierCardinality 1
	 */
	private HashMap symbols;
	Scope parent;
	private int defaultModifier = 0;
	private boolean _isParsingCompleted = false;
	private Vector _includedModules = new Vector();
	private static final boolean debug = false;

	public LModule(String aName, Scope aParent, long aSymbolId)
	{
		parent = aParent;
		name = aName;
		_symbolId = aSymbolId;
		// Built with true so the JGL map can hold several symbols under one name; getSymbol relies
		// on that to detect ambiguity.
		symbols = new HashMap(true);
	}

	public void addIncludedFile(FileScope aFileScope)
	{
		_includedModules.addElement(aFileScope);
	}

	public UnaryPredicate getComparator()
	{
		// The selector matches by this module's symbol id.
		return new SymbolSelector(getSymbolId());
	}

	/**
	 * Returns the nearest enclosing LModule, skipping non-module scopes, or null when there is
	 * none.
	 */
	public Symbol getEnclosingConstruct()
	{	Scope s = getParent();

		while( s != null )
		{	if( s instanceof LModule )
				return (LModule)s;
			else
				s = s.getParent();
		}
		return null;
	}
	public String getFileName()
	{
		return getName();
	}
	public String getFullName()
	{
		return getName();
	}
	public LModifier getModifier()
	{
		return modifier;
	}
	public Vector getNLName()
	{
		Vector v = new Vector();
		return v;
	}
	public String getName() { return name; }
	public Scope getParent() { return parent; }
	public Scope getScope() { return this; }
	public Symbol getSymbol(String aName)
	{
		return getSymbol(aName, null, null);
	}
	public Symbol getSymbol(String aName, UnaryPredicate aComparator, Object unused)
	{
		return getSymbol(aName, aComparator, unused, new HashSet());
	}
	/**
	 * Search a symbol by name in the current scope. If a type predicate is
	 * specified, the symbol will have to validate the predicate. If several
	 * symbols of the same name are found validating this predicate, an
	 * AmbiguousRequestException is thrown.
	 */
	private Symbol getSymbol(String aName, UnaryPredicate aComparator, Object unused, HashSet comparedScopes)
	{	Symbol result = null;

		// comparedScopes holds every module already searched in this lookup, so modules that
		// include each other in a cycle are visited once and the search ends.
		if( comparedScopes.count(this) == 0 )
		{	comparedScopes.add(this);
			// A module whose own name matches is returned only when a comparator is given and
			// accepts it; otherwise the search goes on to its symbols.
			if(aName.equals(getName()))
			{	if(aComparator != null && aComparator.execute(this))
					return this;
			}

			Enumeration e = symbols.values(aName);
			if( aComparator != null )
				e = new ConditionalEnumeration(e, aComparator);
			if( !e.hasMoreElements() )
				result = null;
			else
			{	result = (Symbol)e.nextElement();
				// A second match raises an error rather than picking one.
				if( e.hasMoreElements() )
					throw new Error("AmbiguousRequestException: Several symbols satisfies your request :"+result+" and "+e.nextElement());
			}
			// Included files are tried in the order they were added, and the first hit wins even
			// if a later file holds the same name.
			if( result == null )
			{	//it may be registered in another file that has been included
				Enumeration eFiles = _includedModules.elements();
				while( eFiles.hasMoreElements() )
				{	result = ((LModule)eFiles.nextElement()).getSymbol(aName, aComparator, unused, comparedScopes);
					//if the symbol is found, return (ought to throw AmbiguousRequestException if several)
					if( result != null )
						return result;
				}
			}
		}
		return result;
	}

	public long getSymbolId()
	{
	  return _symbolId;
	}
	public boolean hasScopeAccess()
	{
		return true;
	}
	protected String header()
	{
		return this.getClass().toString();
	}
	/**
	 * Bitwise test: true if any bit of the argument is also set in this module's id, so several
	 * kinds can be queried with one mask.
	 */
	public boolean isA(long aSymbolId)
	{
		return (aSymbolId & _symbolId) != 0;
	}
	public boolean isDefined()
	{
		return true;
	}
	public boolean isParsingCompleted()
	{
		return _isParsingCompleted;
	}
	/**
	 * use this method when the scope doesn't correspond to a supported symbol
	 * (nor the symbol table by the way) ie. blocks for non functional code
	 * @see openScope with a symbol parameter
	 */
	public Scope openScope()
	{
	  // Anonymous blocks go into anonymousScopes, not into symbols, so name lookup never sees
	  // them.
	  LBlockScope result = new LBlockScope(this);
		anonymousScopes.addElement(result);
		return result;
	}
	/**
	 * @param aSymbol LSymbol should be non-null
	 */
	public Scope openScope(Symbol aSymbol)
	{
		// The symbol must already have been registered in this module through putSymbol, otherwise
		// an Error is thrown.
		if (symbols.countValues(aSymbol) == 0)
		{
			throw new Error( "Symbol " + aSymbol.getName() + " not in that scope.");
		}
		if (!(aSymbol instanceof Scope))
		{
			throw new Error( "Symbol " + aSymbol.getName() + " has no scope.");
		}
		// Marks the symbol defined and reparents it here before it is returned as a scope.
		aSymbol.setDefined();
		((Scope)aSymbol).setParent(this);
		return (Scope)aSymbol;
	}
	public void putSymbol(Symbol aSymbol)
	{
		// ORs the current default modifier into the symbol's own modifier, so setDefaultModifier
		// affects only symbols put after it.
		aSymbol.getModifier().set(defaultModifier);
		symbols.add( aSymbol.getName(), aSymbol);
	}
	public void setDefaultModifier(int aModifier)
	{
		defaultModifier = aModifier;
	}
	public void setDefined()
	{
		// Does nothing
	}
	public void setModifier(LModifier aModifier)
	{
		modifier = aModifier;
	}
	public void setName(String aName)
	{
		name = aName;
	}
	public void setParent(Scope aParent)
	{
	  parent = aParent;
	}
	/**
	 * Propagates to nested modules held as symbols; included modules are not touched.
	 */
	public void setParsingCompleted()
	{	_isParsingCompleted = true;
		Enumeration e = symbols.elements();
		while( e.hasMoreElements() )
		{	Object o = e.nextElement();
			if( o instanceof LModule )
			{	LModule m = (LModule)o;
				// Modules already completed are skipped.
				if( !m.isParsingCompleted() )
					m.setParsingCompleted();
			}
		}
	}
	public String toString()
	{
		return getName();
	}
	public String toString(String indentation)
	{	String buf = indentation+header()+" "+getName()+"\n"+indentation+"{"+"\n";
	    Enumeration e = _includedModules.elements();
	    while( e.hasMoreElements() )
        buf = buf+indentation+"  include "+((FileScope)e.nextElement()).getFileName()+"\n";
		// Two passes: nested modules print first, then every other symbol, whatever their
		// insertion order.
		e = symbols.elements();
		while( e.hasMoreElements() )
		{	Symbol symb = (Symbol)e.nextElement();
			if( symb instanceof LModule )
				buf += symb.toString(indentation+"  ");
		}
		e = symbols.elements();
		while( e.hasMoreElements() )
		{	Symbol symb = (Symbol)e.nextElement();
			if( !( symb instanceof LModule ) )
				buf += symb.toString(indentation+"  ");
		}
		return buf+indentation+"}\n";
	}
}
