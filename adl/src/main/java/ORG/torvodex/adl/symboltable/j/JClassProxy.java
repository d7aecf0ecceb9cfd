package ORG.torvodex.adl.symboltable.j;

import ORG.torvodex.adl.jbcfile.ClassFile;
import ORG.torvodex.adl.symboltable.FileScope;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LModifier;
import ORG.torvodex.adl.symboltable.LModule;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.Symbol;

import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.UnaryPredicate;

import java.util.Vector;

/***
 * A proxy for a class that will be loaded from
 * ORG.torvodex.adl.symboltable.j.JSymbolLoader on first use, in a way
 * that is not visible for users of the LClass interface.
 */

public final class JClassProxy implements LClass {
    
    /**
     * Used only through loadProxy, and only while _loaded is false.
     */
    private final JSymbolLoader _symbolLoader;

    /**
     * When true, _class is non-null. It is set only after the loader returns a class.
     */
    private       boolean _loaded = false;

    private final String  _name;

    private final String  _fullName;

    private       JClass  _class  = null;

    /**
     * Reported by getModifier only until loaded. loadProxy does not hand it to the loaded class,
     * and afterwards the modifier comes from _class.
     */
    private LModifier _modifier = new JModifier(JModifier.PUBLIC);

    /**
     * Passed to the loader only if it is a ClassFile, otherwise null is passed. Cleared once
     * loading succeeds.
     */
    Object  _related = null;

    /**
     * Given to the loaded class once, in loadProxy. Later setParent calls change only this field.
     */
    Scope	_parent = null;

    private static final boolean debug = false;

    /**
    * @param fullName The full name of the class including package
    */
    public JClassProxy(String fullName,
		       JSymbolLoader symbolLoader,
		       Object related) {
        super();
        // lastIndexOf gives -1 when there is no dot, so ix+1 is 0 and the whole name is kept. For
        // "java.lang.String", ix is 9 and _name is "String".
        int ix = fullName.lastIndexOf(".");

        _name = fullName.substring(ix+1);

        _fullName = fullName;

       _loaded = false;

       _symbolLoader = symbolLoader;
       
       _related = related;
   
    }
    
    public void addFriend(LClass author){
	// Every forwarding method loads on first use. A failed load throws Error and leaves _loaded
	// false, so the next call tries again.
	if (!_loaded) {
	    loadProxy();
	}

	_class.addFriend(author);

    }

    /**
     * Not supported for proxies.
     */
    public void addIncludedFile(FileScope ignored) {
	throw new Error("Should not be called.");
    }

    public void addInterface(LClass  base) {
	if (!_loaded) {
	    loadProxy();
	}

	_class.addInterface(base);

    }

    /**
     *	Add a scope that can be used for symbol lookup for this scope.
     */
    public void addLookupScope(Scope adlscope) {
	if (!_loaded) {
	    loadProxy();
	}

	_class.addLookupScope(adlscope);

    }

    public void addSuperClass(LClass base){
	if (!_loaded) {
	    loadProxy();
	}

	_class.addSuperClass(base);

    }

    public boolean assignable(Symbol s){
	if (!_loaded) {
	    loadProxy();
	}

	return _class.assignable(s);

    }

    public boolean equals(Object o){
	// Does not load, so comparing an unloaded proxy never reads bytecode.
	if (!_loaded) {
	    // An unloaded proxy only equals itself.

	    return super.equals(o);
	}	    
	
	return _class.equals(o);
    }


    public UnaryPredicate getComparator(){
	if (!_loaded) {
	    loadProxy();
	}
	
	return _class.getComparator();
    }

    /**
    * Find the enclosing module by looking up the scope chain
    *
    *	@return Symbol the enclosing LModule or null if no LModule are
    *				defined
    */
    public Symbol getEnclosingConstruct(){
	// Uses only _parent, so it works without loading. Returns the first LModule found walking
	// outward.
	for (Scope scope = _parent; scope != null; scope = scope.getParent()){
	    if (scope instanceof LModule)
		return (LModule) scope;		    
    	 }
    	 return null;
    }
    /**
     * Not supported for proxies.
     */
    public String getFileName(){
	throw new Error("Should not be called.");
    }
    
    /**
    * Every class knows its full name ie the name with package
    * prepended.
    *
    *@return String the dot separated name
    */
    public String getFullName(){
	return _fullName;
    }
    
    public LClass[] getInterfaces(){
	if (!_loaded) {

	    loadProxy();
	    
	}

	return _class.getInterfaces();

    }
    
    /**
    * Get the set of all method names that are defined in this
    * class scope.
    */
    public HashSet getMethodNames(){
	if (!_loaded) {
	    loadProxy();
	}

	return _class.getMethodNames();

    }

    /**
    * Forwards the question to the loaded class.
    *
    *	@return Vector the vector of all symbols with the name name and
    *			satisfying the predicate
    */
    public Vector getMethods(String name, UnaryPredicate pred){
	if (!_loaded) {
	    loadProxy();
	}

	return _class.getMethods(name, pred);

    }

    /**
    *@return LModifier the modifier of the class
    */

    public LModifier getModifier(){
	// Does not load. It answers with the stashed modifier, which is PUBLIC unless setModifier was
	// called.
	if (!_loaded) {
	    return _modifier;
	}

	return _class.getModifier();
    }

    /**
    * Forwards the question to the loaded class.
    */
    public Vector getNLName(){
	if (!_loaded) {
	    loadProxy();
	}

	return _class.getNLName();

    }

    /**
    *@return String the name of the class without package
    */
    public String getName(){
	// Name, full name, parent, type kind, isVoid and mixNameAndType are all answered without
	// loading.
	return _name;
    }
    
    public Scope getParent(){
	return _parent;
    }

    /**
    * Classes are the realtype of themselves.
    *@return LType the real type of this class
    */
    public LType getRealType(){
	return this;
    }

    /**
    * Returns the scope of the loaded class.
    */
    public Scope getScope(){
	if (!_loaded) {
	    loadProxy();
	}

	return _class.getScope();

    }
    
    public LClass[] getSuperClasses(){
	if (!_loaded) {
	    loadProxy();
	}

	return _class.getSuperClasses();

    }
    
    public int getSuperClassesCount(){
	if (!_loaded) {
	    loadProxy();
	}

	return _class.getSuperClassesCount();
    }

    public Symbol getSymbol(String symbolName){
	if (!_loaded) {
	    loadProxy();
	}

	return _class.getSymbol(symbolName);   
    }

    /**
    * Forwards the question to the loaded class.
    *
    *	@return Symbol the symbol that was matched and satisfied the predicate
    */
    public Symbol getSymbol(String symbolName, 
			    UnaryPredicate cmp, 
			    Object args){
	if (!_loaded) {
	    loadProxy();
	}

	Symbol s =  _class.getSymbol(symbolName, cmp, args);

	return s;

    }

    /**
    * Get the unique id associated with this symbol
    *
    *	@return long The unique id of this symbol
    */
    public long getSymbolId(){
	if (!_loaded) {
	    loadProxy();
	}

	return _class.getSymbolId();

    }

    public Integer getTypeKind(){
	return JTypeKind.REFERENCE_TYPE;
    }
    
    public boolean hasScopeAccess(){
	if (!_loaded) {
	    loadProxy();
	}

	return _class.hasScopeAccess();	 
    
    }
 
    public boolean isA(long flag){
	if (!_loaded) {
	    loadProxy();
	}

	return _class.isA(flag);
    }

    public boolean isDefined(){
	if (!_loaded) {
	    loadProxy();
	}

	return _class.isDefined();

    }
    
    /**
     * Lets package code check the state without triggering a load.
     */
    boolean isLoaded(){
	return _loaded;
    }

    /**
    * Not supported for proxies.
    */

    public boolean isParsingCompleted(){
	throw new Error("Should not be called.");
    }

    /**
    * Classes can never be void;
    * @return boolean always false
    */
    public boolean isVoid(){
	return false;
    }

    /**
    * Load the class represented by the proxy from the backing
    * class loader.
    */
    private void loadProxy(){

	// Only a ClassFile in _related is passed on. Any other object becomes null for the loader.
	_class = _symbolLoader.loadClass( _fullName,
					  _related instanceof ClassFile
					      ? (ClassFile)_related
					      : null);
					  

	// On failure _loaded stays false and _related is kept, so a later call can retry with the same
	// data.
	if (_class == null) {
	    throw new Error("Could not load bytecode for " + _fullName);
	}
	
	// Set only after the null check, so _loaded true always means _class is usable.
	_loaded = true; 

	// Don't need the back reference to the CF any more.

	_related = null; 

	// Hands on the parent as it stands at load time.
	_class.setParent(_parent);

    }

    public String mixNameAndType(String symbolName){
	// Uses the short name, e.g. "String foo" for symbol "foo" in java.lang.String.
	return _name + " " + symbolName;
    }
    
    public LType newTypedef(String erroname){

	if (!_loaded) {
	    loadProxy();
	}

	return _class.newTypedef(erroname);
    }

    /**
    * Opens the scope of the loaded class.
    */
    public Scope openScope(){
	if (!_loaded) {
	    loadProxy();
	}

	return _class.openScope();

    }

    /**
    * Opens the scope of the loaded class for the given symbol.
    */
    public Scope openScope(Symbol user){

	if (!_loaded) {
	    loadProxy();
	}

	return _class.openScope(user);

    }

    /**
    * Puts the symbol into the loaded class.
    */
    public void putSymbol(Symbol symbol){
	if (!_loaded) {
	    loadProxy();
	}

	_class.putSymbol(symbol);

    }
    
    public void setDefaultModifier(int kind){
	if (!_loaded) {
	    loadProxy();
	}

	_class.setDefaultModifier(kind);

    }

    /**
    * Marks the loaded class as defined.
    */
    public void setDefined(){
	if (!_loaded) {
	    loadProxy();
	}

	_class.setDefined();

    }

    /**
    * @param modifier The modifier of the class
    */    
    public void setModifier(LModifier modifier){
	// Before loading, only the stash changes. After loading, the class's own modifier is set.
	if (!_loaded){
	    
	    // Stash away the passed in modifier while the proxy is
	    // not loaded

	    _modifier = modifier;
	    
	}else {
	    _class.setModifier(modifier);
	}
    }

    /**
    *@param name the name of the class.
    *  <b>Note:</b>This method does nothing. The name is
    *   set on the creation of the proxy.
    */
    public void setName(String name){
    }

    /**
     * Set the parent of this scope. It is handed on to the class
     * when the proxy is loaded.
     */
    public void setParent(Scope parent){
	// Does not load. After loading, the class keeps the parent it was given in loadProxy.
	_parent = parent;	
    }

    public void setParsingCompleted(){
	throw new Error("Should not be called.");
    }

    public boolean subclassOf(LType parent){
	if (!_loaded) {
	    loadProxy();
	}

	return _class.subclassOf(parent);

    }
    
    public LType synthesisType(LType ent){
	if (!_loaded) {
	    loadProxy();
	}

	return _class.synthesisType(ent);
    }
    
    public String toString(){
	// Does not trigger a load. The class name is shown only once loaded.
	return  "<proxy " + _fullName 
		+ ": loaded = " + _loaded + ">" 
		+ (_loaded ? " class = " + _class.getFullName() : "");
    
    }
    
    public String toString(String indent){
	return  indent + "<proxy " + _fullName 
		+ ": loaded = " + _loaded + ">\n" 
		+ (_loaded ? _class.toString(indent) : "");
    }

}
