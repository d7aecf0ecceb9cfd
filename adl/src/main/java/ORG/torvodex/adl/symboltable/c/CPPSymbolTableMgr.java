/*
 * Resolves names and registers symbols under C++ scoping rules on top of the base symbol table
 * manager. A lookup splits a name at its last "." or "::" and resolves the prefix recursively as a
 * scope. It then searches only that scope (qualified) or walks parent scopes outward
 * (unqualified). Unqualified lookups that fail fall back to the ADL translation unit set by
 * setAdlTranslationUnit or setContext. putSymbol rejects a second defined symbol matching the same
 * name and comparator in a scope. The constructor also sets CPointer's static _NULL and _ZERO, so
 * each new manager overwrites those shared values.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.BadSymbolNameException;
import ORG.torvodex.adl.symboltable.FileScope;
import ORG.torvodex.adl.symboltable.LAttribute;
import ORG.torvodex.adl.symboltable.LBuiltinType;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LConstructedType;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.Symbol;
import ORG.torvodex.adl.symboltable.SymbolAlreadyDefinedException;
import ORG.torvodex.adl.symboltable.SymbolFactory;
import ORG.torvodex.adl.symboltable.SymbolListener;
import ORG.torvodex.adl.symboltable.SymbolSelector;
import ORG.torvodex.adl.symboltable.SymbolTableMgr;

import com.objectspace.jgl.UnaryPredicate;
import com.objectspace.jgl.predicates.UnaryOr;

public class CPPSymbolTableMgr
	extends
		SymbolTableMgr
{
	/**
	 * Scope searched last by unqualified lookups; while it is null, that final fallback search is
	 * skipped.
	 */
	private FileScope _adlTranslationUnit;
	/**
	 * Static, so every manager hands out the same factory from getSymbolFactory.
	 */
	private static final CPPSymbolFactory _sbf = new CPPSymbolFactory();
	private static final boolean debug = false;

	public CPPSymbolTableMgr()
	{
		LAttribute _NULL = _sbf.newAttribute(
			"NULL", 0, _sbf.newPointer(
			CPPBuiltinType.voidT, 0));

		// These statics are read by every CPointer's assignable check, so building any manager
		// resets them for all pointers.
		CPointer._NULL = getSymbolFactory().newPointer(
			CPPBuiltinType.voidT, 0);
		CPointer._ZERO = CPPBuiltinType.zeroT;

		try {
			// If NULL is already defined in the target scope, the exception is swallowed so
			// construction still succeeds.
			putSymbol(_NULL);
		} catch ( SymbolAlreadyDefinedException saded ) {
			// do nothing
		}
	}

	/**
	 * qualified lookups cannot get private symbols
	 */
	private boolean canGetSymbol(Symbol symbol, boolean qualified)
	{
		// Only qualified lookups filter on access; a symbol whose modifier is not a CModifier
		// always passes.
		if(qualified) {
			if( symbol.getModifier() instanceof CModifier ) {
				CModifier cm = (CModifier)symbol.getModifier();
				return !cm.isPrivate();
			}
		}

		return true;
	}

	public FileScope getAdlTranslationUnit()
	{
		return _adlTranslationUnit;
	}

	public LType getBuiltinType( String name )
		throws BadSymbolNameException
	{
		LBuiltinType result = CPPBuiltinType.getBuiltinType(name);

		if( result == null )
			throw new BadSymbolNameException(
				"Bad builtin type name : " + name);

		return result;
	}

	public Object getContext()
	{
		// Bundles the unit scope with the used ADL and TDD classes; setContext reads back only the
		// unit scope itself and hands the whole object to the base class.
		return new CTranslationUnitInfo(
			_adlTranslationUnit,
			getUsedADLClasses(),
			getUsedTDDClasses());
	}

	public Symbol getSymbol( String symbolName, 
			UnaryPredicate comparator,
			SymbolListener listener,
			Scope scope,
			boolean qualified )
	{
		Symbol result = null;
		boolean atUnitScope = false;
		Object symbolListenerInfo = null;
	
		if(scope == null)
			scope = currentScope;

		// builtin types are returned immediately.
		result = CPPBuiltinType.getBuiltinType(symbolName);
		// Builtin names return before any listener info is built, so a listener never hears about
		// them.
		if(result != null) {
			return result;
		}

		// The listener info records currentScope even when the caller passed a different scope.
		if(listener != null) {
			symbolListenerInfo =
				newSymbolListenerInfo(
				listener, symbolName, currentScope, comparator);
		}

		// A leading "::" starts the search one level up, so "::x" looked up from scope S begins at
		// S's parent.
		if(symbolName.startsWith("::")) {
			scope = scope.getParent();
			symbolName = symbolName.substring(2, symbolName.length());
		}

		if( symbolName.endsWith("::")) {
			// a trailing "::" names a module or a type.
			symbolName = symbolName.substring(
				0, symbolName.length() - 2);

			// A comparator passed by the caller takes precedence over the module-or-type default.
			if(comparator == null)
				comparator = new UnaryOr(
					SymbolSelector.MODULE_SELECT,
					SymbolSelector.TYPE_SELECT);
		}

		int lastDotLoc = symbolName.lastIndexOf(".");
		int lastColonLoc = symbolName.lastIndexOf("::");
		String searchName;
		String scopeName = null;
		UnaryOr scopeComparator = null;

		if((lastDotLoc != -1) || (lastColonLoc != -1)) {
			// Whichever separator comes later splits the name: "a::b.c" searches "c" inside "a::b"
			// with no scope filter, while "a.b::c" searches "c" inside "a.b", which must then be a
			// module or type.
			if(lastDotLoc == Math.max(lastDotLoc, lastColonLoc)) {
				searchName = symbolName.substring(lastDotLoc + 1);
				scopeName = symbolName.substring(0, lastDotLoc);
			} else { // lastColonLoc max
				searchName =
					symbolName.substring(lastColonLoc + 2);
				scopeName = symbolName.substring(0, lastColonLoc);
				scopeComparator =
					new UnaryOr(SymbolSelector.MODULE_SELECT,
						SymbolSelector.TYPE_SELECT);
			}
		} else
			searchName = symbolName;

		// Once a prefix exists the search becomes qualified and is confined to the scope it
		// resolves to; an unresolved prefix, or one without scope access, leaves scope null so the
		// loop is skipped and null is returned.
		if( scopeName != null) {
			Symbol scopeSymbol =
				getSymbol(scopeName, scopeComparator ,
				null, scope, qualified);
			qualified = true;
			if( scopeSymbol != null ) {
				boolean hasScopeAccess=scopeSymbol.hasScopeAccess();
				if(hasScopeAccess)
					scope =
						scopeSymbol.getScope();
				else
					scope = null;
			} else
				scope = null;
		}

		// A qualified search looks at one scope only; an unqualified one climbs parents until a
		// match or the root, and private members are rejected only when qualified.
		while((result == null) && (scope != null)) {
			result = (Symbol) scope.getSymbol(
				searchName, comparator, null);

			if( (result != null)
					&& (!canGetSymbol(result, qualified))) {
				result = null; // don't use forbidden symbols
			}

			// Remembering this prevents the unit-scope fallback below from searching the same
			// scope twice.
			if( scope == _adlTranslationUnit )
				atUnitScope = true;

			if(qualified)
				break;
			scope = scope.getParent();
		}

		// search unit scope if this was not done before.
		if((result == null) && (!atUnitScope) && (!qualified) && 
				(_adlTranslationUnit != null) )
			result = (Symbol) _adlTranslationUnit.getSymbol(
				searchName, comparator, null);

		// Listener info is stored only when the lookup fails.
		if((result == null) && (listener != null))
			storeSymbolListenerInfo(symbolListenerInfo);

		return result;
	}

	public SymbolFactory getSymbolFactory()
	{
		return _sbf;
	}

	/**
	 * Determines if name is a constructor for current class.
	 */
	public boolean isConstructor(String name)
	{
		// Unqualified: the name must equal the name of the current constructed type. Qualified:
		// "ns::X::X" splits into scope "ns::X" and simple name "X". The last component of the
		// scope must equal the simple name and the scope must resolve to an LClass.
		boolean result = false;
		Symbol duplicateNameSymbol;
		String simpleName;
		String scopeString;
		Scope currentScope;

		if( name == null )
			result = false;
		else
		{
			// Only the presence of "::" matters here; the split uses the last occurrence below.
			int loc = name.indexOf("::");

			if( loc == -1)
			{
				// since no scope spec, must be local.
				currentScope = getCurrentScope();

				if( ( currentScope != null ) &&
						( currentScope
						instanceof LConstructedType ) )
				{
					String scopeName =
						((LType)currentScope).getName();
					if( name.equals(scopeName) )
						result = true;
				}
			}
			else
			{
				// get last index to get simple name.
				loc = name.lastIndexOf("::");
				simpleName = name.substring(
					loc + 2, name.length());
				scopeString = name.substring(0, loc);
				duplicateNameSymbol = 
					this.getSymbol(scopeString);

				// For example "Y::X" fails because the scope "Y" does not end with "X", even if Y
				// resolves to a class.
				if(((scopeString != null) &&
					(scopeString.equals(simpleName) ||
					scopeString.endsWith("::" + simpleName) ||
					scopeString.endsWith("." + simpleName))) &&
					((duplicateNameSymbol != null)&&
					(duplicateNameSymbol instanceof LClass)))
					result = true;
			}
		}

		return result;
	}

	public boolean isValidBuiltinTypeName(String name)
	{
		return CPPBuiltinType.isValidBuiltinTypeName(name);
	}

	public Symbol putSymbol(Symbol symbol, Scope scope)
		throws SymbolAlreadyDefinedException
	{
		Symbol result;
		UnaryPredicate unaryPredicate;
	
		// use current scope if no scope specified.
		if(scope == null)
			scope = getCurrentScope();

		symbol.getName();

		unaryPredicate = symbol.getComparator();
		result = (Symbol) scope.getSymbol(
			symbol.getName(), unaryPredicate, Boolean.TRUE );
		// An existing symbol that is declared but not yet defined is returned as is, and the
		// passed symbol is not stored.
		if( result != null) {
			if( result.isDefined())
				throw new SymbolAlreadyDefinedException(
					symbol + " already defined");
		} else { //result == null

			/*
			 * scope symbols have a scope attribute which points
			 * to the scope in which they are defined.
			 */
			if(symbol instanceof LExpression)
				((LExpression)symbol).setRelated(scope);
			else if((symbol instanceof LCallable) &&
				(((LCallable)symbol).getParent() == null))
				((LCallable)symbol).setParent(scope);

			scope.putSymbol(symbol);
			result = symbol;
		}

		return result;
	}

	public void reInit()
	{
		super.reInit();
		// After the base reset, lookups start again from the unit scope.
		setCurrentScope(unitScope);
	}

	public void setAdlTranslationUnit(FileScope start)
	{
		_adlTranslationUnit = start;
	}

	public void setContext(Object newContext)
	{
		// Since reInit does not clear _adlTranslationUnit, a context that is not a
		// CTranslationUnitInfo leaves the previous unit scope in place.
		reInit(); // reinit removes information
		if(newContext instanceof CTranslationUnitInfo) {
			setAdlTranslationUnit(
				((CTranslationUnitInfo)
				newContext).getAdlTranslationUnit());
		}

		super.setContext(newContext);
	}
}
