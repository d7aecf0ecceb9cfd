package ORG.torvodex.adl.symboltable.j;

import ORG.torvodex.adl.symboltable.ADLCompilationUnitInfo;

import com.objectspace.jgl.HashSet;

import java.util.Vector;

/**
 * Extends the shared compilation unit info with a Java unit's import-on-demand and single-import
 * lists and its set of classes from the unnamed package.
 */
public class JADLCompilationUnitInfo extends ADLCompilationUnitInfo {
    private final Vector _importOnDemands;
    private final Vector _singleImports;
    private final HashSet _classesFromUnamedPackage;

    /**
     * Stores the given vectors and set by reference, so later changes by the caller show through
     * the getters; the final fields fix only the references.
     */
    public JADLCompilationUnitInfo(Vector importOnDemands, Vector singleImports, Vector usedADLClasses, Vector usedTDDClasses, HashSet classesFromUnamedPackage) {
	super(usedADLClasses, usedTDDClasses);
	_importOnDemands = importOnDemands;
	_singleImports = singleImports;
	_classesFromUnamedPackage = classesFromUnamedPackage;
    }

    public HashSet getClassesFromUnamedPackage() {
	return _classesFromUnamedPackage;
    }

    /**
     * Get all from import statements
     */
    public Vector getImportOnDemands() {
	return _importOnDemands;
    }

    /**
     * Get class from import statements
     */
    public Vector getSingleImports() {
	return _singleImports;
    }
    
}
