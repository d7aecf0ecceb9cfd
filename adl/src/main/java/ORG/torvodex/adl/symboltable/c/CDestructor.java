/*
 * Callable symbol for a destructor; its header text is the word Destructor followed by a tilde.
 */
package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LModifier;

public class CDestructor extends LCallable
{
//		CONSTRUCTORS
public CDestructor(String name, LModifier modifiers)
{
	super(name, modifiers, 274877906944L);
}

//		INQUIRY
protected String header()
{
	return "Destructor ~";
}
}
