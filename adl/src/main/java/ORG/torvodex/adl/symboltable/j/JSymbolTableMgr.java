package ORG.torvodex.adl.symboltable.j;

import ORG.torvodex.adl.symboltable.ADLClass;
import ORG.torvodex.adl.symboltable.ADLMethod;
import ORG.torvodex.adl.symboltable.BadSymbolNameException;
import ORG.torvodex.adl.symboltable.LBuiltinType;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LModifier;
import ORG.torvodex.adl.symboltable.LModule;
import ORG.torvodex.adl.symboltable.LPackage;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.Symbol;
import ORG.torvodex.adl.symboltable.SymbolAlreadyDefinedException;
import ORG.torvodex.adl.symboltable.SymbolFactory;
import ORG.torvodex.adl.symboltable.SymbolListener;
import ORG.torvodex.adl.symboltable.SymbolSelector;
import ORG.torvodex.adl.symboltable.SymbolTableMgr;
import ORG.torvodex.adl.symboltable.TDDClass;
import ORG.torvodex.adl.symboltable.TDDFactory;

import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.UnaryPredicate;
import com.objectspace.jgl.adapters.ObjectArray;
import com.objectspace.jgl.algorithms.Copying;

import java.util.Vector;

/**
 * Symbol table manager for Java.  Keeps track of the import on demand packages
 * and single type imports of the compilation unit and loads classes and packages
 * from the class path as needed.
 */
public final class JSymbolTableMgr extends SymbolTableMgr  {

    private Vector methodListenerInfos = new Vector ();
    private JSymbolLoader jSymbolLoader;
    Vector importOnDemands = new Vector ();
    Vector singleImports   = new Vector ();
    HashSet classesFromUnamedPackage = new HashSet ();

    // Static instance of symbol factory
    private static final JSymbolFactory _sbf = new JSymbolFactory();

    // Debugging flag
    private final static boolean debug = false;

    /**
     * Default constructor.  Adds package java.lang as an import_on_demand package
     * automatically.
     */
    public JSymbolTableMgr() {
        // The loader must exist before addImportOnDemand, which imports through it.
        jSymbolLoader = new JSymbolLoader(this);

	try {
	    addImportOnDemand("java.lang");
        } catch (PackageNotAccessibleException e) {
	    // Without java.lang the manager cannot work, so failure to import it is fatal.
	    throw new Error("Caught : " + e.toString());
	}

        // These lookups need java.lang already imported on demand. Every construction overwrites
        // the shared JTypes references.
        JTypes._Object = getClass("java.lang.Object");
        JTypes._Cloneable = getClass("java.lang.Cloneable");
        JTypes._Throwable = getClass("java.lang.Throwable");
        JTypes._RuntimeException = getClass("java.lang.RuntimeException");
        JTypes._String = getClass("java.lang.String");
	JTypes._Enumeration = getClass("java.util.Enumeration");
        // The type of the null literal is built directly by the factory; it is not loaded or put
        // into any scope.
        JTypes._null = _sbf.newClass("null", 0);
    }

    /**
     * Add a name (in qualified dot notation) to the list of packages from which
     * all classes can be imported on demand. When referring to a class, either use
     *<ul>
     *<li>its fully qualified form in the form <code> package_name.class_name </code> </li>
     *<li>a simple name <code> class_name </code> if 
     *<code> package_name </code> has been imported
     *</ul>
     * @exception PackageNotAccessibleException The name of the package that cannot be accessed.
     */

    public void addImportOnDemand (String qualifiedPackageName) throws PackageNotAccessibleException {
        LPackage p = jSymbolLoader.importPackage(qualifiedPackageName);

        if (p != null) {
            // Packages are kept in the order they were added, and later lookups try them in that
            // order, starting with java.lang.
            importOnDemands.addElement( p );
        } else {
            throw new PackageNotAccessibleException("package "+qualifiedPackageName+" not found.");
        }
    }

    /**
     * Add a name (in qualified dot notation) to the list of explicit imports.
     * When referring to a class, one must use either its fully qualified name
     * or simple name provided that it was imported as one of these.
     * @exception ClassNotAccessibleException The name of the class that cannot be accessed.
     */
    public void addSingleImport (String qualifiedClassName) throws ClassNotAccessibleException {
        // The check loads and registers the class. Only the name string is stored, and adding the
        // same name twice stores it twice.
        if (jSymbolLoader.canImportClass(qualifiedClassName)) {
            singleImports.addElement(qualifiedClassName);
        } else {
            throw new ClassNotAccessibleException("Class "+qualifiedClassName+" not found.");
        }
    }

    // When access control applies, private Java symbols are not visible.
    private boolean canGetSymbol(Symbol symbol, boolean containingScopeInfo) {
        // Without access control, or for symbols whose modifier is not a JModifier, every symbol
        // counts as visible.
        boolean found = true;

        if (containingScopeInfo) {
            LModifier modifier = symbol.getModifier();

            if (modifier instanceof JModifier) {
                JModifier jModifier = (JModifier)modifier;

                found = !jModifier.isPrivate();
            }
        }
        return found;
    }

    /**
     * Returns the ADL equivalent class named className (NULL if not found).
     * Only the unit scope is searched.
     */
    public ADLClass getADLClass(String className, Scope containingScope) {
	// containingScope is ignored; only the unit scope is consulted.
	return (ADLClass) getUnitScope().getSymbol(className, SymbolSelector.ADL_CLASS_SELECT, null);
    }

    /**
     * Returns the ADL equivalent method named name of the enclosing ADL class.
     * <code>NULL</code> iff no such method exists.
     */
    public LCallable getADLMethod(String name, UnaryPredicate compare, Scope containingScope, boolean includeAccessControlInfo) {
	ADLMethod destinationMethod = null;
	// Find the enclosing ADL class
	Scope crtScope = ((containingScope != null) ? containingScope : getCurrentScope());

	// The walk goes outward to the nearest enclosing ADLClass. If there is none, or the comparator
	// is not a SymbolSelector, the result is null.
	while (crtScope != null && ! (crtScope instanceof ADLClass)) {
	    crtScope = crtScope.getParent();
	}

	if (crtScope != null) {
	    ADLClass equivalentClass = (ADLClass) crtScope;
	    if (compare instanceof SymbolSelector) {
		((SymbolSelector) compare).setSymbolIdMask(0x400000000L);
		destinationMethod = (ADLMethod) equivalentClass.getSymbol(name, compare, null);
	    }
	    // No super class' search, no interface' search is made
	}

	return destinationMethod;
    }

    public LType getBuiltinType(String name) throws BadSymbolNameException {
        LBuiltinType builtinType = JBuiltinType.getBuiltinType(name);
        if (builtinType != null) {
            return builtinType;
        }
        else {
            throw new BadSymbolNameException("Bad builtin type name : "+name);
        }
    }

    /**
     * Returns the <code>LClass</code> symbol associated to the 
     * name className or <code> NULL </code> if none exists.
     * Simple names are searched in the unit scope, the class path, the single
     * imports and the import on demand packages.  Qualified names must be of the form
     * package_name.class_name.
     */
    public LClass getClass(String className, Scope containingScope, boolean includeAccessControlInfo) {
        LClass symbol = null;

        QualifiedName name = new QualifiedName(className);

        // Strategy for none qualified identifier search.
        if (name.isSimple()) {
            // Try to find the symbol in the unit scopes
            symbol = (LClass) unitScope.getSymbol(
                className, SymbolSelector.CLASS_SELECT, null);
            if ( symbol == null ) {
                symbol = jSymbolLoader.getClass(className);
            }
            // Remember classes of the anonymous (empty) package that are used.
            if (symbol != null && symbol.getFullName().indexOf(".") == -1) {
                classesFromUnamedPackage.add(className);
            }

            // Look for explicitly imported classes
            if (symbol == null) {
                for (int i = 0; i < singleImports.size(); i++) {
                    // An import matches when it equals the name or ends with "." plus the name, so
                    // "a.b.Foo" matches "Foo" but "a.b.XFoo" does not.
                    if (singleImports.elementAt(i).equals(className) ||
                        ((String)singleImports.elementAt(i)).endsWith("."+className))
                        {
                            String importName = (String) singleImports.elementAt(i);
                            QualifiedName importQName = new QualifiedName(importName);

                            if (!importQName.isSimple()) {
                                LModule pckg = getPackage(importQName.getPrefix(), null, false);
                                if (pckg != null) {
                                    symbol = (LClass) pckg.getSymbol (className, SymbolSelector.CLASS_SELECT, null);
                                }
                            } else {
                                symbol = (LClass) unitScope.getSymbol(className, SymbolSelector.CLASS_SELECT, null);
                            }
                            if ( symbol == null ) {
                                symbol = jSymbolLoader.getClass(importName);
                            }
                        }
                    if (symbol != null) {
                        break;
                    }
                }
            }

            // Look for imported-on-demand classes
            if (symbol == null) {
                for (int i = 0; i < importOnDemands.size(); i++) {
                    symbol = (LClass) ((LPackage)importOnDemands.elementAt(i)).
                        getSymbol(className, SymbolSelector.CLASS_SELECT, null);
                    if (symbol != null) {
                        break;
                    }
                }
            }

            if (symbol == null) // Last hope.
                {
                    // Each on-demand package is tried by loading "package.Name" from the class
                    // path, in the order the packages were added.
                    for (int i = 0; i < importOnDemands.size(); i++) {
                        LModule theModule = (LPackage)importOnDemands.elementAt(i);
                        String simpleClassName = theModule.getName() + "." + className;
                        symbol = jSymbolLoader.getClass(simpleClassName);
                        if (symbol != null) {
                            break;
                        }
                    }
                }
        }

        // Search for none simple identifiers qualified names.
        else {
            String packageName = name.getPrefix();
            String simpleClassName = name.getSuffix();
            // Try to find a package, even a stub one
            LModule pckg = getPackage(packageName, null, false);
            if (pckg != null) {
                symbol = (LClass) pckg.getSymbol (simpleClassName, SymbolSelector.CLASS_SELECT, null);
            }

            // Last hope : import the class, maybe we haven't imported it yet!
            if (symbol == null) {
                symbol = jSymbolLoader.getClass(className);
            }
            // symbol is NULL iff no matching symbol has been found!
        }

        return symbol;
    }

    /**
     * Returns the names of the classes from the unnamed package that were
     * used from this compilation unit.
     * @return The class names.
     */
    public String[] getClassesFromUnamedPackage() {
        String[] classes = new String[classesFromUnamedPackage.size()];
        // The order of the returned names follows the hash set and is not guaranteed.
        Copying.copy (classesFromUnamedPackage, new ObjectArray(classes).begin());
        return classes;
    }


    /**
     * Returns this compilation unit's AST node's context.
     * @see JADLCompilationUnitInfo
     */
    public Object getContext() {

	JADLCompilationUnitInfo result = new JADLCompilationUnitInfo (importOnDemands,
								      singleImports,
								      getUsedADLClasses(),
								      getUsedTDDClasses(),
								  classesFromUnamedPackage);
	return result;
    }

    /**
     * Retrieves an expression symbol, either by a simple name from the containing
     * scope or by a qualified name.
     */

    public LExpression getExpression(String expressionQualifiedName, Scope containingScope, boolean includeAccessControlInfo) {
        LExpression symbol = null;

	if (containingScope == null) {
	    containingScope = currentScope;
	}

        QualifiedName name = new QualifiedName(expressionQualifiedName);

	// Strategy for simple identifier expression search.
	if (name.isSimple()) {
	    // Simple expression names are never resolved directly in a module scope.
	    if (containingScope instanceof LModule) {
		return null; // No simple expression lookup directly in a module
	    } else {
		while (symbol == null && containingScope != null) {
		    symbol = (LExpression) containingScope.getSymbol(expressionQualifiedName, SymbolSelector.EXPRESSION_SELECT, null);
		    if (symbol != null) { // Check the test for canGetSymbol()
			boolean isSymbolVisible = canGetSymbol(symbol, includeAccessControlInfo);
			if (!isSymbolVisible) symbol = null;
		    }

		    // Stop after this scope when access control applies or at a class scope
		    if (includeAccessControlInfo || (containingScope instanceof LClass
						      || containingScope instanceof ADLClass
						      || containingScope instanceof TDDClass)) {
			break;
		    } else {
			containingScope = containingScope.getParent();
		    }
		}
	    }
	} else {
	    String prefix = name.getPrefix();
            String suffix = name.getSuffix();
	    LClass theClass;

	    // The prefix is resolved recursively, so "a.b.c" looks up "a.b", which in turn looks up
	    // "a".
	    LExpression prefixExpression = getExpression(prefix, containingScope, includeAccessControlInfo);
	    if (prefixExpression != null) {
		if (prefixExpression.hasScopeAccess()) // This is the structured relation.
		    {
			Scope prefixScope = prefixExpression.getScope();
			symbol = (LExpression) prefixScope.getSymbol(suffix,
								     SymbolSelector.EXPRESSION_SELECT, null);
		    }
	    }

            if (symbol != null) { // Check the test for canGetSymbol()
                // Members reached through a qualified name always get the private check, whatever
                // includeAccessControlInfo says.
                boolean isSymbolVisible = canGetSymbol(symbol, true);

                if (!isSymbolVisible) {
                    symbol = null;
                }
            }

            // The prefix can still be a class
            theClass = getClass(prefix);
            if (theClass != null) {
                symbol = (LExpression) theClass.getSymbol(suffix, SymbolSelector.EXPRESSION_SELECT, null);
            }

            if (symbol != null) { // Check the test for canGetSymbol()
                boolean isSymbolVisible = canGetSymbol(symbol, true);
                if (!isSymbolVisible) {
                    symbol = null;
                }
            }
	}

	// The symbol can be the one lookedup or NULL if none such exists.
	return symbol;
    }

    /**
     * Retrieves a method symbol, either by a simple name from the containing
     * scope or by a qualified name.
     */
    public LCallable getMethod(String methodQualifiedName, UnaryPredicate compare, SymbolListener methodListener, Scope containingScope,
			       boolean includeAccessControlInfo) {
	LCallable symbol = null;

	if (compare instanceof SymbolSelector) {
	    // Clears the bit that getADLMethod sets, so a selector reused from an ADL lookup does not
	    // carry that bit into this search.
	    long mask = (((SymbolSelector)compare).getSymbolIdMask() & (~0x400000000L));
	    ((SymbolSelector)compare).setSymbolIdMask(mask);
	}

	if (containingScope == null) {
	    containingScope = currentScope;
	}

	QualifiedName name = new QualifiedName(methodQualifiedName);

	// Strategy for simple identifier method name search.
	if (name.isSimple()) {
	    if (containingScope instanceof LModule) {
		return null; // No simple method lookup directly in a module
	    } else {
		while (symbol == null && containingScope != null) {
		    symbol = (LCallable) containingScope.getSymbol(methodQualifiedName, compare, null);

		    if (symbol != null) { // Check the test for canGetSymbol()
			boolean isSymbolVisible = canGetSymbol(symbol, includeAccessControlInfo);

			if (!isSymbolVisible) symbol = null;
		    }

		    // Stop after this scope when access control applies or at a class scope
		    if (includeAccessControlInfo || (containingScope instanceof LClass
						      || containingScope instanceof ADLClass
						      || containingScope instanceof TDDClass)) {
			break;
		    } else {
			containingScope = containingScope.getParent();
		    }
		}
	    }
	} else {
	    String prefix = name.getPrefix();
            String suffix = name.getSuffix();

	    LExpression prefixExpression = getExpression(prefix, containingScope, includeAccessControlInfo);
	    if (prefixExpression != null) {
		if (prefixExpression.hasScopeAccess()) // This is the structured relation.
		    {
			symbol = (LCallable) prefixExpression.getScope().getSymbol(suffix, compare, null);
		    }
	    }

            if (symbol != null) // Check the test for canGetSymbol()
                {
                    boolean isSymbolVisible = canGetSymbol(symbol, true);
                    if (!isSymbolVisible) symbol = null;
                }

            LType theClass = getClass(prefix);
            if (theClass != null) {
                symbol = (LCallable) ((LClass)theClass).getSymbol(suffix, compare, null);
            }

            if (symbol != null) {// Check the test for canGetSymbol()
                boolean isSymbolVisible = canGetSymbol(symbol, true);
                if (!isSymbolVisible) {
                    symbol = null;
                }
            }
	}

	// The method can be the one lookedup or NULL if none such exists.
	return symbol;
    }

    /**
     * Returns the <code>LPackage</code> symbol associated to the 
     * qualified name packageName or <code> NULL </code> if none exists.
     * If the package is not yet in the unit scope, it is imported from the class path.
     * @param packageName Qualified Name (using dot separators) of the package
     * @param containingPackage ignored for Java packages
     * @param includeAccessControlInfo ignored for Java packages
     */
    public LPackage getPackage(String packageName, Scope containingPackage, boolean includeAccessControlInfo) {
        // containingPackage and includeAccessControlInfo play no part. The unit scope is searched
        // first, then the class path.
        LPackage symbol = (LPackage) unitScope.getSymbol(packageName, SymbolSelector.PACKAGE_SELECT, null);
        if (symbol == null) {
            symbol = jSymbolLoader.getPackage(packageName);
        }

        return symbol;
    }

    /**
     * Retrieves a symbol.
     * <b>. . . Not implemented, a specialized version is used depending on the symbol being searched for . . .</b> 
     */

    public Symbol getSymbol(String qualifiedName, UnaryPredicate compare, SymbolListener methodListener, Scope containingScope,
			    boolean includeAccessControlInfo) {
	// Callers must use the typed lookups; this method always throws.
	throw new Error ("JSymbolTableMgr.getSymbol() should not be called!");
    }

    /**
     * An symbol factory enabling the user to instantiate the type of symbol needed
     * for this symbol table manager  The factory is uniquely defined for the whole
     * symbol table manager.
     */

    public SymbolFactory getSymbolFactory() {
        return _sbf;
    }

    /**
     * Returns the TDD class named className (NULL if not found).
     * Only the unit scope is searched.
     */
    public TDDClass getTDDClass(String className) {
	return (TDDClass) getUnitScope().getSymbol(className, SymbolSelector.TDD_CLASS_SELECT, null);
    }


    /**
     * Returns the TDD factory named name of the enclosing TDD class.
     * <code>NULL</code> iff no such factory exists.
     */
    public TDDFactory getTDDFactory(String name, UnaryPredicate compare, Scope containingScope, boolean includeAccessControlInfo) {
	TDDFactory destinationFactory = null;
	// Find the enclosing TDD class
	Scope crtScope = ((containingScope != null) ? containingScope : getCurrentScope());

	while (crtScope != null && ! (crtScope instanceof TDDClass)) {
	    crtScope = crtScope.getParent();
	}

	if (crtScope instanceof TDDClass) {
	    TDDClass equivalentClass = (TDDClass) crtScope;
	    if (compare instanceof SymbolSelector) {
		((SymbolSelector) compare).setSymbolIdMask(0x100000000L);
		destinationFactory = (TDDFactory) equivalentClass.getSymbol(name, compare, null);
	    }
	    // No super class' search, no interface' search is made
	}

	return destinationFactory;
    }

    public LType getType(String qualifiedTypeName, Scope containingScope, boolean includeAccessControlInfo) {
        LType type = null;
        // Builtin names win over class names, so "int" never reaches the class lookup.
        type = JBuiltinType.getBuiltinType(qualifiedTypeName);
        if (type == null) {
	  type = getClass(qualifiedTypeName);
        }
        return type;
    }

    /**
     * Checks if an input string is a valid builtin type name
     */

    public boolean isValidBuiltinTypeName(String name) {
        return JBuiltinType.isValidBuiltinTypeName(name);
    }

    /**
     * Adds a Java symbol into the given scope, or into the current scope if
     * definitionScope is NULL.
     * @param symbol The Java symbol to add.
     * @param definitionScope The scope in which the symbol is defined.
     * @return The Symbol put in the symbol table.
     * @exception SymbolAlreadyDefinedException An exception thrown if the Java symbol already 
     * exists in the given definition scope (or, for expressions, in an enclosing scope).
     */
    public Symbol putSymbol(Symbol symbol, Scope definitionScope) throws SymbolAlreadyDefinedException {
        if (definitionScope == null) {
            definitionScope = getCurrentScope();
        }

        String name = symbol. getName();

        Symbol previous = null;
        // Expressions are checked against every enclosing scope. Other symbols are checked only in
        // the definition scope, using their own comparator.
        if (symbol instanceof LExpression) {
            SymbolSelector compare = SymbolSelector.EXPRESSION_SELECT;
            // Expressions must not hide an expression of the same name in any enclosing scope.
            Scope crtScope   = definitionScope;
            while (previous == null && crtScope != null) {
                // Plain symbol search = search ONLY in the same scope
                previous = crtScope.getSymbol(symbol.getName(), compare, Boolean.TRUE);
                crtScope = crtScope.getParent();
            }
        } else { // Search into the same scope
            UnaryPredicate compare = symbol.getComparator();
            previous = definitionScope.getSymbol(symbol.getName(), compare, Boolean.TRUE);
        }

        if (previous != null) {
            throw new SymbolAlreadyDefinedException(symbol.toString() + " already defined");
        }

        // The related scope is set before insertion, so the stored expression already points at
        // its scope.
        if (symbol instanceof LExpression) {
            ((LExpression) symbol).setRelated(definitionScope);
        }
        definitionScope.putSymbol(symbol);

        return symbol;
    }

    /**
     * Re-initializes the symbol table manager: the core structures, the import
     * lists and the set of classes used from the unnamed package.  Package java.lang
     * is imported on demand again.
     */
    public void reInit() {
        super.reInit();
        methodListenerInfos = new Vector ();
        classesFromUnamedPackage = new HashSet ();
        // The base reset comes first; the current scope then returns to the unit scope.
        currentScope = unitScope;

	try {
	    // The lists are replaced before java.lang is re-added, so it becomes their only entry.
	    importOnDemands = new Vector ();
	    singleImports   = new Vector ();
	    addImportOnDemand("java.lang");
	} catch (PackageNotAccessibleException e) {
	    throw new Error("Caught : " + e.toString());
	}

    }

    /**
     * Sets the used ADL classes, the used tdd classes and context into the symbol table manager
     * @see JADLCompilationUnitInfo
     */
    public void setContext(Object context) {
        reInit();
        super.setContext(context);

        if (context instanceof JADLCompilationUnitInfo) {

            JADLCompilationUnitInfo cui = (JADLCompilationUnitInfo) context;
            // These lists replace the ones reInit just built, so the java.lang entry added there
            // is kept only if the context's list holds it. Any other kind of context keeps the
            // reInit state.
            importOnDemands = cui.getImportOnDemands();
            singleImports   = cui.getSingleImports();
            classesFromUnamedPackage = cui.getClassesFromUnamedPackage();
        }
    }
}
