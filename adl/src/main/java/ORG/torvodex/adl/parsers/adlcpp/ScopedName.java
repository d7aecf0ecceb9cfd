package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.symboltable.Scope;

/**
 * Used to agregate a name and a scope that come as
 * a result of parsing definitions that use a scoped
 * name, eg: void foo(); <-- Here the scope is "global"
 * <br><br> void global::foo();
 */
public class ScopedName {
	/**
	 * Public fields, read and written directly; the constructor does no checking.
	 */
	public String Name;
	public Scope Scope;	
	
	public ScopedName(String name, Scope scope){
		Name = name;
		Scope = scope;
	}
}
