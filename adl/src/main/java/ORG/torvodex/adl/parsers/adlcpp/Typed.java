/*
 * Lets an implementing class report its type as an LType.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.symboltable.LType;

public interface Typed {
	public LType getType();

}
