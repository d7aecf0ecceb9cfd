/*
 * Pairs an ADL translation unit's file scope with the superclass's used ADL and TDD class lists;
 * CSymbolTableMgr.getContext builds one and setContext restores the scope from it.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.ADLCompilationUnitInfo;
import ORG.torvodex.adl.symboltable.FileScope;

import java.util.Vector;

public class CTranslationUnitInfo extends ADLCompilationUnitInfo {
    private final FileScope _adlTranslationUnit;

    public CTranslationUnitInfo(FileScope adlCompilationUnit, Vector usedADLClasses, Vector usedTDDClasses) {
	super(usedADLClasses, usedTDDClasses);
	_adlTranslationUnit = adlCompilationUnit;
    }

    public FileScope getAdlTranslationUnit() {
	return _adlTranslationUnit;
    }

    public String toString() {
	return "[" + _adlTranslationUnit.getFileName() + "]" + super.toString();
    }    
}
