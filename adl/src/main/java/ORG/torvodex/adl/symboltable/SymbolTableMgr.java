package ORG.torvodex.adl.symboltable;

import com.objectspace.jgl.UnaryPredicate;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The main relative mechanism in the compiler front end. this class controls
 * an hierarchy of scopes.
 *
 */
public abstract class SymbolTableMgr {

    /**
     * Public symbol table constructor
     */
    public SymbolTableMgr() {
	// The root scope is built with a null argument, and lookups start there until a scope is
	// opened.
	unitScope = new LCompilationUnit(null);
	setCurrentScope(unitScope);
	symbolListenerInfos = new Vector();
    }

    /**
     * Scopes hierarchy root accessor object.
     * 
     */
    protected Scope unitScope = null;

    /**
     * Current scope accessor object. The parser calls openScope/closeScope to 
	 * modify the reference.
     * 
     */
    protected Scope currentScope = null;
    
    /**
     * SymbolListenerInfo`s vector accessor object.
     * 
     */
    protected Vector symbolListenerInfos;

    /**
     * ADL file checking and retrieving service accessor object
     * 
     */
    private ADLFileChecker _adlFileChecker = new ADLFileChecker();
    
    /**
     * Used TDD classes vector accessor object.
     * 
     */
    private Vector _usedTDDClasses = new Vector();
    
    /**
     * Used ADL classes vector accessor object.
     * 
     */
    private Vector _usedADLClasses = new Vector();
    
    /**
     * The TDD class whose scope was last opened.
     * 
     */
    private TDDClass _parsedTDDClass = null;
	
    /**
     * specifies whether the debugging mode is activated or not.
     * 
     */
    private final static boolean debug = false;

    /**
     * Insert a symbol in the current scope.
     * 
     * @param symbol the symbol to store.
     * @return the stored symbol, or an already present symbol with the same
     * name which is not yet defined.
     * @exception SymbolAlreadyDefinedException Thrown when a defined symbol
     * with the same name already exists.
     */
    public Symbol putSymbol(Symbol symbol)
	throws SymbolAlreadyDefinedException {
	return putSymbol(symbol, null);
    }

    /**
     * Insert a symbol in the current scope or scopeOverride (if not null).
     * Modules are always stored in the unit scope.
     * 
     * @param symbol the symbol to store.
     * @param scopeOverride a scope object which tells the store scope.
     * @return the stored symbol, or an already present symbol with the same
     * name which is not yet defined.
     * @exception SymbolAlreadyDefinedException Thrown when a defined symbol
     * with the same name already exists.
     */
    public Symbol putSymbol(Symbol symbol, Scope scopeOverride)
	throws SymbolAlreadyDefinedException {

	Scope scope = scopeOverride == null ?
	    getCurrentScope() :
	    scopeOverride;

	// Modules always go to the root, even when scopeOverride is given; getModule looks for them
	// there.
	if ( symbol instanceof LModule )
	    scope = (Scope)unitScope;

	String name = symbol.getName();
	UnaryPredicate pre = symbol.getComparator();

	// The lookup uses the new symbol's own kind comparator, so a same-named symbol of another kind
	// does not clash.
	Symbol s = scope.getSymbol(symbol.getName(),
				   pre,
				   null);

	if ( s != null ) {
	    // An existing undefined entry is returned instead of storing the argument, and the
	    // argument is dropped. The caller must complete the returned symbol.
	    if ( s.isDefined() ) {
		throw new SymbolAlreadyDefinedException(
					"" + symbol + " already defined");
	    } else {
		// stub
		return s;
	    }
	} else {
	    scope.putSymbol(symbol);
	    return symbol;
	}
    }

    /**
     * Returns a builtin type.
     * 
     * @param name the searched builtin type name.
     * @exception BadSymbolNameException Thrown when the method can not find a 
	 * builtin type which is bound to name. 
	 * @return the dedicate builtin type <code>LType</code>.
     */
    public abstract LType getBuiltinType(String name)
	throws BadSymbolNameException;

    /**
     * Returns <code>true</code> when its argument is a valid builtin type name.
     * 
     * @param name the searched builtin type name.
     * @return <code>true</code> or <code>false</code>.
     */
    public abstract boolean isValidBuiltinTypeName(String name);

    /**
     * Returns the symbol factory.
     * 
     * @return the <code>SymbolFactory</code>.
     */
    public abstract SymbolFactory getSymbolFactory();

	/** 
	 * Terminates the parsing state.
	 *
	 * Resolves the pending symbol lookups and notifies their listeners.
	 * 
	 */
    public void finishParsing() {
	// bind symbols not yet bound.
	Enumeration e = symbolListenerInfos.elements();
	// Pending lookups are answered in the order they were stored. A listener may receive null when
	// the name is still unresolved. The list is cleared only after the loop, so each entry is
	// answered once.
	while (e.hasMoreElements()) {
	    // Every stored entry must be a SymbolListenerInfo, or this cast fails.
	    SymbolListenerInfo info =
		(SymbolListenerInfo)e.nextElement();
	    
	    Symbol s = getSymbol(
				 info.scopedName, 
				 info.predicate, 
				 null, 
				 info.scopeOverride);
	    info.symbolListener.symbolFound(s);
	}
	// dispose the search result containers
	symbolListenerInfos.removeAllElements();
    }

    /**
     * Returns a symbol which is matched by the arguments.
     *
     * The lookup method is called in order to solve a reference of a name 
     * in this current parse state.
     * 
     * @param key a search key name.
     * @param pre a boolean function object.
     * @param sner a SymbolListener object.
     * @param ul a stop position in the parent link hierarchy.
     * @return the <code>Symbol</code> instance matched.
     */
    public Symbol getSymbol(String key, UnaryPredicate pre,
				     SymbolListener sner, Scope ul) {
	return getSymbol(key, pre, sner, ul, false);
    }

    /**
     * Returns the <code>Symbol</code> instance found by the arguments.
     * The method searches the symbol named <tt>key</tt>.
     * 
     * @param key a search key name.
     * @param pre a boolean function object.
     * @param sner a SymbolListener object.
     * @param ul a stop position in the parent link hierarchy.
     * @return the <code>Symbol</code> instance matched.
     */
    public abstract Symbol getSymbol(String key, UnaryPredicate pre,
				     SymbolListener sner, Scope ul,
				     boolean explicitCall);
    /**
     * Returns the <code>Symbol</code> instance found by the arguments.
     * The method searches the symbol named <tt>key</tt>.
     * 
     * @param key a search key name.
     * @return the <code>Symbol</code> instance matched.
     */
    public Symbol getSymbol(String key) {
	return getSymbol(key, null, null, null);
    }

    /**
     * Returns the <code>LClass</code> instance found by the arguments.
     * Exclusively finds <code>LClass</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LClass</code> found.
     */
    public LClass getClass(String key) {
	return getClass(key, null, false);
    }

    /**
     * Returns the <code>LClass</code> instance found by the arguments.
     * Exclusively finds <code>LClass</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LClass</code> found.
     */
    public LClass getClass(String key, Scope ss) {
	return getClass(key, ss, false);
    }

    /**
     * Returns the <code>LClass</code> instance found by the arguments.
     * Exclusively finds <code>LClass</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LClass</code> found.
     */
    public LClass getClass(String key, Scope ss, boolean explicitCall) {
	return (LClass)getSymbol(key,
				 SymbolSelector.CLASS_SELECT,
				 null,
				 ss,
				 explicitCall);
    }

    /**
     * Returns the <code>LType</code> instance found by the arguments.
     * Exclusively finds <code>LType</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LType</code> found.
     */
    public LType getType(String key, Scope ss) {
        return getType(key, ss, false);
    }

    /**
     * Returns the <code>LType</code> instance found by the arguments.
     * Exclusively finds <code>LType</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LType</code> found.
     */
    public LType getType(String key, Scope ss, boolean explicitCall) {
	return (LType)getSymbol(key,
				SymbolSelector.TYPE_SELECT,
				null,
				ss,
				explicitCall);
    }
	
    /**
     * Returns the <code>LClass</code> instance found by the arguments.
     * Exclusively finds <code>LClass</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LClass</code> found.
     */
    public LClass getStruct(String key, Scope ss) {
	return getStruct(key, ss, false);
    }

    /**
     * Returns the <code>LClass</code> instance found by the arguments.
     * Exclusively finds <code>LClass</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LClass</code> found.
     */
    public LClass getStruct(String key, Scope ss, boolean explicitCall) {
	return (LClass)getSymbol(key,
				 SymbolSelector.STRUCT_SELECT,
				 null,
				 ss,
				 explicitCall);
    }

    /**
     * Returns the <code>LUnion</code> instance found by the arguments.
     * Exclusively finds <code>LUnion</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LUnion</code> found.
     */
    public LUnion getUnion(String key, Scope ss) {
	return getUnion(key, ss, false);
    }

    /**
     * Returns the <code>LUnion</code> instance found by the arguments.
     * Exclusively finds <code>LUnion</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LUnion</code> found.
     */
    public LUnion getUnion(String key, Scope ss, boolean explicitCall) {
	return (LUnion)getSymbol(key,
				 SymbolSelector.UNION_SELECT,
				 null,
				 ss,
				 explicitCall);
    }

    /**
     * Returns the <code>LExpression</code> instance found by the arguments.
     * Exclusively finds <code>LExpression</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LExpression</code> found.
     */
    public LExpression getExpression(String key, Scope ss) {
	return getExpression(key, ss, false);
    }

    /**
     * Returns the <code>LExpression</code> instance found by the arguments.
     * Exclusively finds <code>LExpression</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LExpression</code> found.
     */
    public LExpression getExpression(String key, Scope ss, boolean explicitCall) {
	return (LExpression)getSymbol(key,
				      SymbolSelector.EXPRESSION_SELECT,
				      null,
				      ss,
				      explicitCall);
    }
	
    /**
     * Returns the <code>LCallable</code> instance found by the arguments.
     * Exclusively finds <code>LCallable</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LCallable</code> found.
     */
    public LCallable getMethod(String key, UnaryPredicate pre, SymbolListener sner, Scope ss) 
    {
	return getMethod(key, pre, sner, ss, false);
    }

	/** 
	 * Finds a TDD class symbol in the unit.
	 *
	 * Searches TDD class symbols whose key is <tt>key</tt> 
	 * in the unit scope.
	 * 
	 * @param key the class <code>String</code> name
	 * @return the TDD class instance found.
	 */
	public TDDClass getTDDClass(String key) {
		// This always searches from the root with an explicit call, whatever the current scope is.
		return (TDDClass)getSymbol(key,
					   SymbolSelector.TDD_CLASS_SELECT,
					   null,
					   getUnitScope(),
					   true);
	}
    /**
     * Returns the <code>LCallable</code> instance found by the arguments.
     * Exclusively finds <code>LCallable</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LCallable</code> found, or null when
     * <code>pre</code> is not a <code>SymbolSelector</code>.
     */
    public LCallable getMethod(String key, UnaryPredicate pre, SymbolListener sner, Scope ss, boolean explicitCall) 
    {
	LCallable result = null;
	// The caller's selector has its mask overwritten with 0xFB00000000, which is every operation
	// bit except 0x400000000, the kind getADLMethod searches. Pass a fresh selector, not a shared
	// static one. Any other predicate type yields null without a lookup.
	if (pre instanceof SymbolSelector) {
	    ((SymbolSelector)pre).setSymbolIdMask(0xFB00000000L);
	    result = (LCallable)getSymbol(key,
					  pre,
					  sner,
					  ss,
					  explicitCall);
	}
	return result;
    }
	
     
    /**
     * Returns the <code>LCallable</code> instance found by the arguments.
     * Exclusively finds <code>LCallable</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LCallable</code> found.
     */
    public LCallable getConstructor(String key, UnaryPredicate pre, SymbolListener sner, Scope ss)
    {
	return getConstructor(key, pre, sner, ss, false);
    }
     
    /**
     * Returns the <code>LCallable</code> instance found by the arguments.
     * Exclusively finds <code>LCallable</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LCallable</code> found, or null when
     * <code>pre</code> is not a <code>SymbolSelector</code>.
     */
    public LCallable getConstructor(String key, UnaryPredicate pre, SymbolListener sner, Scope ss, boolean explicitCall) 
    {
	LCallable result = null;
	LClass clas = null;
	// With an explicit call, ss itself is taken as the class, but only when it is an LClass;
	// otherwise clas stays null. Without an explicit call, key is resolved as a class name from
	// ss.
	if ( explicitCall ) {
	    if ( ss instanceof LClass ) {
		clas = (LClass)ss;
	    }
	} else {
	    clas = getClass(key, ss);
	}
	
    	String cname = null;
    	// key must be non-null. The constructor name is the text after the last "." or "::",
    	// whichever comes later. "p.B" gives "B" (dot at 1, no colons). "a::B" gives "B" (colons
    	// at 1, substring from 3). "a.b::C" gives "C". A key with neither separator has both
    	// indexes at -1 and is used whole.
    	int bnDot = key.lastIndexOf(".");
    	int bnColon = key.lastIndexOf("::");
    	
    	if ( bnDot == Math.max(bnDot, bnColon) ) {
    		// the separator is a dot
    		cname = key.substring(bnDot+ 1);
    	} else {
    		// the separator is colons
    		cname = key.substring(bnColon + 2);
    	}
	// The caller's selector is overwritten here too. Other predicate types return null without a
	// lookup.
	if (pre instanceof SymbolSelector) {
	    ((SymbolSelector)pre).setSymbolIdMask(0x3000000000L);
	    // The search is explicit and limited to the class found above, using only the simple name.
	    result = getMethod(cname, pre, sner, clas, true);
	}
	 
	return result;
    }
    
    /**
     * Returns the <code>LCallable</code> instance found by the arguments.
     * Exclusively finds <code>LCallable</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LCallable</code> found.
     */
    public LCallable getADLMethod(String key, UnaryPredicate pre, Scope ss)
    {
	return getADLMethod(key, pre, ss, false);
    }
     
    /**
     * Returns the <code>LCallable</code> instance found by the arguments.
     * Exclusively finds <code>LCallable</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>LCallable</code> found.
     */
    public LCallable getADLMethod(String key, UnaryPredicate pre, Scope ss, boolean explicitCall) 
    {
	LCallable result = null;
     
	// 0x400000000 is the one operation bit left out of getMethod's mask. A match that is not an
	// ADLMethod fails the cast.
	if (pre instanceof SymbolSelector) {
	    ((SymbolSelector)pre).setSymbolIdMask(0x400000000L);
	    result = (ADLMethod)getSymbol(key, pre, null, ss, explicitCall);
	}
	    
	return result;
    }
     
    /**
     * Returns the <code>TDDFactory</code> instance found by the arguments.
     * Exclusively finds <code>TDDFactory</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>TDDFactory</code> found.
     */
    public TDDFactory getTDDFactory(String key, UnaryPredicate pre, Scope ss)
    {
	return getTDDFactory(key, pre, ss, false);
    }
    
    /**
     * Returns the <code>TDDFactory</code> instance found by the arguments.
     * Exclusively finds <code>TDDFactory</code> instances.
     * 
     * @param key a search key name.
     * @return the <code>TDDFactory</code> found.
     */
    public TDDFactory getTDDFactory(String key, UnaryPredicate pre, Scope ss, boolean explicitCall) 
    {
	TDDFactory result = null;
	// 0x100000000 is the id every TDDFactory is constructed with.
	if (pre instanceof SymbolSelector) {
	    ((SymbolSelector)pre).setSymbolIdMask(0x100000000L);
	    result = (TDDFactory)getSymbol(key,
					   pre,
					   null,
					   ss,
					   explicitCall);
	}
	return result;

    }

    /**
     * Return the module instance
     *
     * @param name the module name.
     * @return <code>LModule</code> instance found.
     */
    public LModule getModule(String name) {
	// Searches the root scope only, matching putSymbol's rule that modules always live there.
	return (LModule)unitScope.getSymbol(name, 
				 SymbolSelector.MODULE_SELECT, 
				 null);
    }

    /**
     * Return the translation unit scope.
     *
     * @return <code>Scope</code> instance which currently represents
	 * the file unit that is being parsed.
     */
    public Scope getCompilationUnit() {
	// Returns the same object as getUnitScope.
	return (Scope)unitScope;
    }
    /**
     * Return the scope tree root.
     *
     * @return <code>Scope</code> instance which represents the
	 * scope tree root.
     */
    public Scope getUnitScope() {
	return (Scope)unitScope;
    }

    /**
     * Return the <code>LPackage</code> instance 
	 * which associated to <code>key</code> and found in <code>ss</code>
     *
     * @param key the search key name
     * @param ss a scope instance
     * @return the <code>LPackage</code> found.
     */
    public LPackage getPackage(String key,
			       Scope ss)
    {
	return getPackage(key, ss, false);
    }
    /**
     * Return the <code>LPackage</code> instance
	 * which associated to <code>key</code> and found in <code>ss</code>
     *
     * @param key the search key name
     * @param ss a scope instance
     * @return the <code>LPackage</code> found.
     */
    public LPackage getPackage(String key,
			       Scope ss,
			       boolean explicitCall)
    {
	return (LPackage)getSymbol(key,
				   SymbolSelector.PACKAGE_SELECT,
				   null,
				   ss,
				   explicitCall);
    }

    /**
     * Tells whether the current scope or one of its enclosing scopes
	 * is an instance of the given type. 
     *
     * @return <code>true</code> if such a scope exists.
     */
    public boolean isInScope(Class type) {
	Scope s = currentScope;
	// Walks from the current scope toward the root and stops when getParent returns null.
	while ( s != null ) {
	    if ( type.isInstance(s) ) {
		return true;
	    } else {
		s = s.getParent();
	    }
	}
	return false;
    }

    /**
     * Return the enclosing scope instance.
     *
     * @return the enclosing scope instance.
     */
    public Scope getCurrentScope() {
	return currentScope;
    }
	
    /**
     * Set the current scope.
     *
     * see: openScope...
     */
    public void setCurrentScope(Scope scope) {
	currentScope = scope;
    }

    /**
     * Open a new scope in current state.
     * 
     * @return the new currentScope.
     */
    public Scope openScope() {
	Scope newCurrentScope = currentScope.openScope();
	setCurrentScope(newCurrentScope);
	return currentScope;
    }

    /**
     * Open a new scope in current state.
     * 
     * @param symbol the class symbol definition.
     * @return the new currentScope.
     */
    public Scope openScope(Symbol symbol) {
	// The current scope creates the new one, so the new scope nests inside it.
	Scope scope = currentScope.openScope(symbol);
	setCurrentScope(scope);
	// A TDD class receives this manager's vector itself, so classes added later through
	// addUsedTDDClass are visible to its lookups. Vectors replaced later by setContext or reInit
	// do not reach classes already opened.
	if (symbol instanceof TDDClass) {
	    _parsedTDDClass = (TDDClass)symbol;
	    _parsedTDDClass.setUsedTDDClasses(_usedTDDClasses);
	}
	return getCurrentScope();
    }
    /**
     * Close the current scope; its parent becomes the current scope.
     *
     */
    public void closeScope() {
	// Must pair with an earlier openScope. Closing at the root moves to the root's parent.
	setCurrentScope(currentScope.getParent());
    }

    /**
     * Indicate that the parsing of the translation unit is over.
     * 
     */
    public void indicateParsingIsCompleted() {
	if( unitScope instanceof LModule ) {
	    // If a LModule instance encapsulates the scopes
	    // hierarchical root.
	    ((LModule)unitScope).setParsingCompleted();
	}
    }

    /**
     * SymbolListenerInfo`s factory method.
     * 
     */
    protected Object newSymbolListenerInfo(SymbolListener sner,
					   String key,
					   Scope ul,
					   UnaryPredicate pre) 
    {
	// The return type is Object, but finishParsing casts each stored entry to SymbolListenerInfo,
	// so overrides must still return one.
	return new SymbolListenerInfo(sner, key, ul, pre);
    }

    /**
     * SymbolListenerInfo`s storage vector appending method.
     * 
     */
    protected void storeSymbolListenerInfo(Object sni) {
	// Entries wait here until finishParsing answers and clears them.
	symbolListenerInfos.addElement(sni);
    }

    /**
     * symbol listener structure:
	 * Describes a pending symbol lookup.
     *
     */
    public class SymbolListenerInfo {

	/**
	 * Constructor.
	 *
	 * @param symbolListener - symbol`s finder.
	 * @param scopedName - search keys hierarchy
	 * @param scopeOverride - specifies the hierarchical stop point
	 * @param predicate - symbol`s filter
	 * 
	 */
	SymbolListenerInfo(SymbolListener symbolListener, String scopedName,
			   Scope scopeOverride, UnaryPredicate predicate) 
	{
	    this.symbolListener = symbolListener;
	    this.scopedName = scopedName;
	    this.scopeOverride = scopeOverride;
	    this.predicate = predicate;
	}

	/**
	 * symbol`s finder accessor.
	 * 
	 */
	public SymbolListener symbolListener;
	
	/**
	 * search keys hierarchy accessor.
	 * 
	 */
	public String scopedName;
	
	/**
	 * hierarchical stop point accessor.
	 * 
	 */
	public Scope scopeOverride;
	
	/**
	 * symbol`s filter accessor.
	 * 
	 */
	public UnaryPredicate predicate;

    }

    /**
     * Returns the <code>String</code> representation of this symbol table manager.
     * This representation is useful for debugging purpose.
     *
     * @return the <code>String</code> representation.
     */
    public String toString() {
	return unitScope.toString("   ");
    }
    
    /**
     * Returns the used ADL classes vector.
     * 
     * @return the used ADL classes vector.
     */
    public Vector getUsedADLClasses() {
	// Returns the live vector, so changes made by the caller affect this manager.
	return _usedADLClasses;
    }

    /**
     * Returns the used TDD classes vector.
     * 
     * @return the used TDD classes vector.
     */
    protected Vector getUsedTDDClasses() {
	return _usedTDDClasses;
    }

    public void addUsedTDDClass(TDDClass tdd) {
	_usedTDDClasses.addElement(tdd);
    }
	
    public void addUsedADLClass(ADLClass adl) {
	_usedADLClasses.addElement(adl);
    }
	
    public void setContext(Object context) {
	// The manager adopts the context's vectors themselves. Any other context type is ignored and
	// the current vectors stay.
	if (context instanceof ADLCompilationUnitInfo) {
	    ADLCompilationUnitInfo contextInfo = (ADLCompilationUnitInfo)context;
	    _usedADLClasses = contextInfo.getUsedADLClasses();
	    _usedTDDClasses = contextInfo.getUsedTDDClasses();
	}
    }
    
    public ADLClass getADLClass(String key, Scope ss) {
	return (ADLClass)getSymbol(key,
				   SymbolSelector.ADL_CLASS_SELECT,
				   null,
				   ss);
    }	 

    public void setDefaultModifier(int defModifier) {
	// Applies to the current scope only.
	currentScope.setDefaultModifier(defModifier);
    }

    public String getFileNameForADLClass(String className) {
	return _adlFileChecker.getFileNameForADLClass(className);
    }
	
    public String getFileNameForTDDClass(String className) {
	return _adlFileChecker.getFileNameForTDDClass(className);
    }
	
    public void reInit() {
	// Only the used-class state is reset. Scopes and pending listener entries are kept.
	_parsedTDDClass = null;
	_usedTDDClasses = new Vector();
	_usedADLClasses = new Vector();
    }
}
