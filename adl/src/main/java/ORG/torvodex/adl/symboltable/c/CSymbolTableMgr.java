package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.BadSymbolNameException;
import ORG.torvodex.adl.symboltable.FileScope;
import ORG.torvodex.adl.symboltable.LBuiltinType;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LFunction;
import ORG.torvodex.adl.symboltable.LModifier;
import ORG.torvodex.adl.symboltable.LParameter;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.Symbol;
import ORG.torvodex.adl.symboltable.SymbolAlreadyDefinedException;
import ORG.torvodex.adl.symboltable.SymbolFactory;
import ORG.torvodex.adl.symboltable.SymbolListener;
import ORG.torvodex.adl.symboltable.SymbolSelector;
import ORG.torvodex.adl.symboltable.SymbolTableMgr;

import com.objectspace.jgl.UnaryPredicate;

public class CSymbolTableMgr extends SymbolTableMgr {
    CSymbolFactory _sbf = new CSymbolFactory();
    private FileScope _adlTranslationUnit;

    // Prevent debugging trace for release
    private static final boolean debug = false;

    public CSymbolTableMgr() {
	// The shared null pointer constant is static and is rebuilt each time a manager is created;
	// CType.isNullPointerConstant compares against it.
	CPointer._NULL = getSymbolFactory().newPointer(CBuiltinType.voidT, 0);
	CPointer._ZERO = CBuiltinType.zeroT;

	try {
	    // Runtime symbols go into the unit scope. The catch is outside the loop, so one that is
	    // already defined stops the loop and later runtime symbols are not added.
	    Symbol[] runtimes = _sbf.newRuntime();

	    Scope unitScope = getUnitScope();
	    for (int i = 0; i < runtimes.length; i++) {
		putSymbol(runtimes[i], unitScope);
	    }
        } catch (SymbolAlreadyDefinedException sade) {
	    // TBD: Bad name for a predefined constant
	}
    }


    // used in getSymbol() to decide if a symbol can be accessed
    private boolean canGetSymbol(Symbol s, boolean isPrivateAccess) {
	// With private access, a symbol is hidden only when its modifier is a CModifier marked
	// private. Other modifier kinds are always visible.
	if (isPrivateAccess) {
	    LModifier m = s.getModifier();
	    if (m instanceof CModifier)
		return !((CModifier) m).isPrivate();
	}
	return true;
    }

    // Access ADL int/long/short range
    public LFunction getADLIntRange()            {return _sbf.getADLIntRange();}
    public LFunction getADLLongRange()           {return _sbf.getADLLongRange();}
    public LFunction getADLShortRange()          {return _sbf.getADLShortRange();}

    public FileScope getAdlTranslationUnit() { return _adlTranslationUnit; }

    /**
     * Return the builtin type with the given name.
     *
     * @param name
     * @exception BadSymbolNameException
     */
    public LType getBuiltinType(String name) throws BadSymbolNameException {
	LBuiltinType builtinType = CBuiltinType.getBuiltinType(name);
	if (builtinType == null){
	    throw new BadSymbolNameException("Bad builtin type name : " + name);
	}
	return builtinType;
    }

    public Object getContext() {
	// Snapshot of the translation unit and the used-class lists; setContext restores it.
	return new CTranslationUnitInfo(_adlTranslationUnit, getUsedADLClasses(),  getUsedTDDClasses());
    }

    public Symbol getFeature(String name, Scope start, boolean isPrivate) {
	// A feature consists of a struct member either field or
	// function
	long categories = 0xFF0000FF00L;
	return getSymbol(name, new SymbolSelector(categories), null, start, isPrivate);
    }

    public Symbol getSymbol(String name,
			    UnaryPredicate comparator,
			    SymbolListener listener,
			    Scope start,
			    boolean isPrivateAccess) {
	// A null start means the lookup begins at the current scope.
	if (start == null)
	    start = currentScope;

	Symbol result = null;
	Scope scope;

	// Is it a builtin type?
	result = CBuiltinType.getBuiltinType(name);
	// Builtin names are resolved before any scope, so a declared symbol with a builtin name is
	// never returned.
	if (result != null)
	    return result;

	// Set once the ADL translation unit scope has been searched
	boolean solved = false;

	// Extract scope, function/struct and symbol names
	String mainpart;
	String prefix;
	// The name is split at its last dot, e.g. "a.b.c" gives prefix "a.b" and mainpart "c". The
	// prefix is resolved recursively.
	int i = name.lastIndexOf(".");
	if (i == -1) {
	    mainpart = name;
	    prefix = null;
	} else {
	    mainpart = name.substring(i + 1);
	    prefix = name.substring(0, i);
	}

	// If function or struct was specified, verify if it is OK
	if (prefix != null) {
	    // The prefix may be any kind of symbol. If it is missing or has no scope, start becomes
	    // null. The loop then does nothing, and the file-scope fallback is skipped, so the result
	    // is null.
	    Symbol fs = getSymbol(prefix, null, null, start, isPrivateAccess);
	    // From here on only the prefix's own scope is searched, and members whose CModifier is
	    // private are filtered out.
	    isPrivateAccess = true;   // once verified that prefix is OK, turn on private access
	    if ((fs != null) && (fs.hasScopeAccess()))
		start = fs.getScope();
	    else
		start = null;
	}

	// Look for the symbol in all enclosing scopes
	for (scope = start;
	     (scope != null) && (result == null);
	     scope = scope.getParent()) {
	    result = scope.getSymbol(mainpart, comparator, null);
	    if (result != null) {
		result = canGetSymbol(result, isPrivateAccess) ? result : null;
	    }
	    // Records that the ADL translation unit was already searched, so the fallback below does
	    // not search it again.
	    if (scope == _adlTranslationUnit)
		solved = true;
	    // With private access only the first scope is searched
	    if (isPrivateAccess)
		break;
	}

	// If not found within the above search and no explicity scope and
	// it is not a local/private symbol, then look in the file scope
	if ((result == null) && (!solved) && (prefix == null) && (!isPrivateAccess)) {
	    // The fallback applies only to unqualified, non-private lookups.
	    if (_adlTranslationUnit != null)
		result = _adlTranslationUnit.getSymbol(mainpart, comparator, null);
	}

	return result;
    }


    public SymbolFactory getSymbolFactory() {
	return _sbf;
    }

    public boolean isValidBuiltinTypeName(String name) {
	return CBuiltinType.isValidBuiltinTypeName(name);
    }

    /**
     * Put a new symbol in the table
     *
     * @param sym The new symbol to be defined
     * @exception SymbolAlreadyDefinedException
     */
    public Symbol putSymbol(Symbol sym, Scope destinationScope) throws SymbolAlreadyDefinedException {
	Scope scope = destinationScope;
	Symbol existing = null;

	if (scope == null)
	    scope = getCurrentScope();

	String name = sym.getName();

	// Special treatment for function and struct/union since they are
	// not stored in the user type scope to avoid to be visible
	// In this way, we don't need to check if a symbol insertion
	// conflicts with a function name in order to create it
	// and vice versa which simplifies things a bit
	if (sym.isA(0xFF00L) || sym.isA(0xFB00000000L)) {
	    // Get feature symbol first which take into account struct/union field as well
	    existing = getFeature(name, scope, sym.isA(0xFF00L));
	    if (existing != null) {

		// Same name but a different symbol id is rejected even if the types agree.
		if (existing.getSymbolId() != sym.getSymbolId()) {
		    throw new SymbolAlreadyDefinedException(name + " redeclared as different kind of symbol");
		} else {

		    // especially for function declaration (which are categorized as object here)
		    if (existing.isA(0x800000000L)) {
			// Now check if types match if the new declaration
			// specify a matching for the parameters.
			// If function declaration with no parameter then no problem
			LCallable existingFunc = (LCallable) existing;
			LCallable curFunc = (LCallable) sym;
			// If either declaration has an empty parameter list, only the return types are
			// compared. The existing symbol takes over the new parameters when it has none, e.g.
			// f() then f(int) leaves f with one int parameter.
			if ((existingFunc.getParameters().length == 0) ||
			    (curFunc.getParameters().length == 0)) {
			    if (!existingFunc.getReturnType().equals(curFunc.getReturnType())) {
				throw new SymbolAlreadyDefinedException("conflicting types for " + name);
			    } else {
				LParameter[] params = curFunc.getParameters();
				if (existingFunc.getParameters().length == 0) {
				    for(int i = 0; i < params.length; i++) {
					existingFunc.addParameter(params[i]);
				    }
				}
			    }
			} else {
			    // Compare using function prototype comparator ...
			    if (!existingFunc.getComparator().equals(curFunc.getComparator())) {
				throw new SymbolAlreadyDefinedException("conflicting types for " + name);
			    }
			}
		    }
		}
	    }
	} else {
	    // For other symbols, we check if an homonymous symbol exists
	    // into the user type space
	    UnaryPredicate comparator = sym.getComparator();
  	    // TBD: we may check the kind of symbol and even more the
	    // full data type
	    existing = scope.getSymbol(sym.getName(), comparator, Boolean.TRUE);
	}

	// The existing symbol is returned instead of sym, so callers must use the return value. A
	// defined duplicate is rejected unless it is in category 0x800000000L.
	if (existing != null) {
	    // For symbol already defined we check if it has some previous
	    // definition otherwise the new definition becomes the host for
	    // incoming non-defining declarations
	    if (existing.isDefined() && (!existing.isA(0x800000000L))) {
		throw new SymbolAlreadyDefinedException(sym.getName() + " already defined");
	    }
	    return existing;
	} else {
	    // Only new symbols reach here. Expressions are tied to the scope, and callables get the
	    // scope as parent only when they have none yet.
	    if (sym instanceof LExpression) {
		((LExpression) sym).setRelated(scope);
	    }
	    else if ((sym instanceof LCallable) && (((LCallable) sym).getParent() == null)) {
		((LCallable) sym).setParent(scope);
	    }
	    scope.putSymbol(sym);
	    return sym;
	}
    }

    public void reInit() {
	super.reInit();
	// After a reset, lookups start again from the unit scope.
	setCurrentScope(unitScope);
    }
    public void setAdlTranslationUnit(FileScope adlTranslationUnit) { _adlTranslationUnit = adlTranslationUnit; }

    public void setContext(Object context) {
	// Reset first so that state from the previous unit does not leak. A context of another type
	// leaves _adlTranslationUnit as it was.
	reInit();
	if (context instanceof CTranslationUnitInfo){
	    _adlTranslationUnit =
		((CTranslationUnitInfo) context).getAdlTranslationUnit();
	}
	super.setContext(context);
    }
}
