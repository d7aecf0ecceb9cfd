/*
 * Holds the ADL classes and TDD classes used by one compilation unit. Both vectors are fixed at
 * construction, and the getters return them without copying.
 */
package ORG.torvodex.adl.symboltable;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class stores ADL compilation file information
 * 
 */
public class ADLCompilationUnitInfo{
	
	private final Vector _usedTDDClasses;
	private final Vector _usedADLClasses;
	public ADLCompilationUnitInfo(Vector usedADLClasses, Vector usedTDDClasses){
		_usedADLClasses = usedADLClasses;
		_usedTDDClasses = usedTDDClasses;
	}
	
	public Vector getUsedADLClasses(){
		return _usedADLClasses;
	}
	
	public Vector getUsedTDDClasses(){
		return _usedTDDClasses;
	}
	
	/**
	 * Builds text such as usedADLClasses = [A][B], usedTDDClasses = [T]. The elements must be
	 * ADLClass and TDDClass instances, or the casts throw.
	 */
	public String toString(){
		Enumeration elements;
		String resultString;
		
		resultString = "usedADLClasses = ";
		elements = _usedADLClasses.elements();
		while(elements.hasMoreElements()){
			ADLClass current = (ADLClass)elements.nextElement();
			resultString += "[" + current.getName() + "]";
		}
		
		resultString += ", usedTDDClasses = ";
		elements = _usedTDDClasses.elements();
		while(elements.hasMoreElements()){
			TDDClass current = (TDDClass)elements.nextElement();
			resultString += "[" +  current.getName() + "]";
		}
		
		return resultString;
	}
	
}
