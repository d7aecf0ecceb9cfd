package ORG.torvodex.adl.symboltable.j;

import ORG.torvodex.adl.jbcfile.BCType;
import ORG.torvodex.adl.jbcfile.ClassFile;
import ORG.torvodex.adl.jbcfile.ClassImporter;
import ORG.torvodex.adl.jbcfile.fieldInfo;
import ORG.torvodex.adl.jbcfile.methodInfo;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LModule;
import ORG.torvodex.adl.symboltable.LPackage;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.SymbolAlreadyDefinedException;
import ORG.torvodex.adl.symboltable.SymbolFactory;

import java.io.File;
import java.util.Hashtable;

/**
 * Loads class symbols from the include path and the CLASSPATH.
 * Provides convenience methods to the class JSymbolTableMgr.
 */
public class JSymbolLoader {

    // The symbol table manager with whom this loader is associated.
    private JSymbolTableMgr stm;
    private SymbolFactory sbf;

    private ClassImporter classImporter;

    // Table of all class proxies that we have encountered so far
    private Hashtable classes = new Hashtable();

    // Table of all packages that we have imported so far
    private Hashtable packages = new Hashtable();

    // Table of class proxies that have been imported and registered in their package
    private Hashtable registered = new Hashtable();

    // Debugging flag
    private final static boolean debug = false;

    public JSymbolLoader(JSymbolTableMgr stm) {

        this.stm = stm;
        sbf = stm.getSymbolFactory();

        // The include path is placed ahead of java.class.path in the search string. If either
        // property is unset, its part is empty and the string starts or ends with a bare
        // separator.
        String classPath = (System.getProperty("adl.incpath", "") + File.pathSeparator +
                            System.getProperty("java.class.path", ""));

        classImporter = new ClassImporter(classPath);
    }

    private LType bcTypeToJType(BCType type) {

        LType result = null;

        if (type.isBuiltin()) {
            result = JBuiltinType.getBuiltinType(type.getName());
        } else {
            // Class types go through the shared proxy table, so every reference to one qualified
            // name yields the same LClass object.
            result = getOrCreateProxy(type.getName());
        }
        // Each array level wraps the element type once more, innermost first. For example, an int
        // with array level 2 becomes an array of an array of int.
        for (int i = type.getArrayLevel(); i > 0; i--) {
            result = sbf.newArray(result);
        }

        return result;
    }

    boolean canImportClass(String qualifiedClassName) {
        // This is not a pure test. A class found here is imported, proxied and registered in its
        // package as a side effect.
        return (getClass(qualifiedClassName) != null);
    }

    // The class file is not verified here.
    private void constructClassFromByteCode(LClass lc, ClassFile cf) {

        lc.setModifier(new JModifier(cf.getAccessFlags()));

        String superName = cf.getSuperClassName();

        if (superName != null)
            lc.addSuperClass(getOrCreateProxy(superName));

        // Process interfaces
        String[] interfaces = cf.getInterfaceNames();
        for (int i = 0; i < interfaces.length; i++) {
            lc.addInterface(getOrCreateProxy(interfaces[i]));
        }

        // Process fields
        fieldInfo fields[] = cf.getFields();
        // The bound comes from getFieldsCount() rather than fields.length, so the two must agree.
        for (int i = 0; i < cf.getFieldsCount(); i++) {

            short accessFlags = fields[i].getAccessFlag();

            // Instantiate only public fields;
            if ((accessFlags & 1) != 0) {
                String fname = fields[i].getName();
                BCType ftype = fields[i].getType();

                LExpression field = sbf.newAttribute(fname, accessFlags, bcTypeToJType(ftype));
                field.setRelated(lc);
                lc.putSymbol(field);
            }
        }

        // Process methods.  This code should be similar to that for fields.
        methodInfo methods[] = cf.getMethods();
        for (int i = 0; i < cf.getMethodsCount(); i++) {
            int accessFlags = methods[i].getAccessFlag();

            // Instantiate only public methods; not the synthetic ones (0x1000) a compiler adds, such
            // as the bridge append(String) returning AbstractStringBuilder beside StringBuffer's own.
            if ((accessFlags & 1) != 0 && (accessFlags & 0x1000) == 0) {
                String mname = methods[i].getName();
                // Bytecode names constructors "<init>"; they are stored under the class's own name
                // instead.
                if (mname.equals("<init>"))
                    mname = lc.getName();
                BCType rtype = methods[i].getReturnType();

                LCallable method = sbf.newMethod(mname, accessFlags);
                method.setReturnType(bcTypeToJType(rtype));

                BCType[] fPTypes = methods[i].getParameters();
                for (int j = 0; j < fPTypes.length; j++) {
                    // Only parameter types are read from the bytecode, so every parameter is named
                    // "_" with modifier 0.
                    method.addParameter(sbf.newParameter("_", 0, bcTypeToJType(fPTypes[j])));
                }

                String[] fExceptions = methods[i].getExceptions();
                for (int j = 0; j < fExceptions.length; j++) {
                    method.addException(getOrCreateProxy(fExceptions[j]));
                }

                method.setParent(lc);
                lc.putSymbol(method);
            }
        }
    }

    // Returns the proxy for the named class, importing it from the class path
    // and registering it in its package (or the compilation unit) when first seen.
    // Returns null if no class file can be found.
    LClass getClass(String qualifiedClassName) {

        LClass theClass = getProxy(qualifiedClassName);
        // A proxy is returned here only once it has been imported and registered in its package.
        // One created only as a superclass, interface or type reference is registered below.
        if (theClass != null && registered.containsKey(qualifiedClassName)) return theClass;

        ClassFile cf = classImporter.importClass(qualifiedClassName);

        // If the class was found somewhere
        if (cf != null) {
            theClass = getOrCreateProxy(qualifiedClassName, cf);
            theClass.setModifier(new JModifier(cf.getAccessFlags()));

            // Everything before the last dot is the package: "java.lang.String" gives "java.lang".
            // A name without a dot gives "" and the class is parented to the compilation unit.
            String packageName = ((qualifiedClassName.lastIndexOf(".") == -1) ?
                                  "" : qualifiedClassName.substring(0, qualifiedClassName.lastIndexOf(".")));
            LModule parent = null;
            if (packageName.length() > 0) {
                try {
                    parent = importPackage(packageName);
                } catch (PackageNotAccessibleException e) {
                    // A class file was found but its package cannot be imported; this is treated
                    // as fatal.
                    throw new Error(e.toString());
                }
            } else {
                parent = (LModule) stm.getCompilationUnit();
            }

            // Classes that come from here get "parented" to their enclosing packages, but no further.
            theClass.setParent(parent);
            parent.putSymbol(theClass);
            registered.put(qualifiedClassName, theClass);
        }

        return theClass;
    }

    private LClass getOrCreateProxy(String qualifiedClassName) {
        return getOrCreateProxy(qualifiedClassName, null);
    }

    /**
     * The class file is used only when the proxy is first created. Later calls return the existing
     * proxy even if they pass a different class file.
     */
    private LClass getOrCreateProxy(String qualifiedClassName, ClassFile cf) {

        LClass proxy = (LClass) classes.get(qualifiedClassName);

        if (proxy == null) {

            proxy = new JClassProxy(qualifiedClassName, this, cf);
            classes.put(qualifiedClassName, proxy);
        }

        return proxy;
    }

    LPackage getPackage(String qualifiedPackageName) {
        try {
            return importPackage(qualifiedPackageName);
        } catch (PackageNotAccessibleException e) {
            return null;
        }
    }

    private LClass getProxy(String qualifiedClassName) {
        return (LClass) classes.get(qualifiedClassName);
    }

    LPackage importPackage(String qualifiedPackageName) throws PackageNotAccessibleException {
        LPackage p = null;

        // Import the parent packages first.
        if (qualifiedPackageName.indexOf(".") > 0)
            importPackage(qualifiedPackageName.substring(0, qualifiedPackageName.lastIndexOf(".")));

        p = (LPackage) packages.get(qualifiedPackageName);

        if (p != null) {
            return p;
        }

        // make sure package is accessible otherwise, throw an exception
        if (!classImporter.canImportPackage(qualifiedPackageName)) {
            throw new PackageNotAccessibleException("package "+qualifiedPackageName+" not found.");
        }

        // The packages table was checked above, so a duplicate in the manager indicates
        // inconsistent state and is raised as an Error.
        p = sbf.newPackage(qualifiedPackageName, null);
        try {
            stm.putSymbol(p);
        } catch (SymbolAlreadyDefinedException e) {
            throw new Error(e.toString());
        }

        packages.put(qualifiedPackageName, p);

        return p;
    }

    JClass loadClass(String qualifiedClassName, ClassFile cf) {
        // With no class file supplied, the class is looked up by name, and a miss is a
        // JSymbolError rather than a null result.
        if (cf == null) {
            cf = classImporter.importClass(qualifiedClassName);
            if (cf == null)
                throw new JSymbolError("Could not find bytecode for class "+qualifiedClassName
                                       +". Check your CLASSPATH!");
        }

        // The modifier 0 given here is replaced by the access flags from the class file in
        // constructClassFromByteCode.
        LClass theClass = sbf.newClass(qualifiedClassName, 0);
        constructClassFromByteCode(theClass, cf);
        return (JClass) theClass;
    }

    void useClause(String qualifiedClassOrPackageName) {
        return;
    }
}
