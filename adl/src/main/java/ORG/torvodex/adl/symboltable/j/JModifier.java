/*
 * Wraps an int of Java modifier flags, each constant a distinct power-of-two bit, so any mix is
 * built with bitwise OR and each predicate tests one bit of the value handed to the superclass.
 * toString turns the set bits into source-style keywords in a fixed order.
 */
package ORG.torvodex.adl.symboltable.j;

import ORG.torvodex.adl.symboltable.LModifier;

public	final	class JModifier extends LModifier {
  
    /**
     * Each constant has its own bit, so flags never collide; for example PUBLIC|STATIC|FINAL is
     * 1+8+16 = 25.
     */
    public final static int 	PUBLIC   	= 1;
    public final static int 	PRIVATE   	= 2;
    public final static int 	PROTECTED 	= 4;
    public final static int 	STATIC   	= 8;
    public final static int 	FINAL   	= 16;
    public final static int 	SYNCHRONIZED = 32;
    public final static int 	VOLATILE   	= 64;
    public final static int 	TRANSIENT 	= 128;
    public final static int 	NATIVE   	= 256;
    public final static int 	INTERFACE	= 512;
    public final static int 	ABSTRACT   	= 1024;

    private static boolean debug = false;

    public JModifier(int modifier){
	super(modifier);
    }

    public boolean isAbstract(){
	return (modifier & ABSTRACT) != 0;
    }

    public boolean isFinal(){
	return (modifier & FINAL) != 0;
    }

    public boolean isInterface(){
	return (modifier & INTERFACE) != 0;
    }

    public boolean isNative(){
	return (modifier & NATIVE) != 0;
    }

    public boolean isPrivate(){
	return (modifier & PRIVATE) != 0;
    }

    public boolean isProtected(){
	return (modifier & PROTECTED) != 0;
    }

    public boolean isPublic(){
	return (modifier & PUBLIC) != 0;
    }

    public boolean isStatic(){
	return (modifier & STATIC) != 0;
    }

    public boolean isSynchronized(){
	return (modifier & SYNCHRONIZED) != 0;
    }

    public boolean isTransient(){
	return (modifier & TRANSIENT) != 0;
    }

    public boolean isVolatile(){
	return (modifier & VOLATILE) != 0;
    }
    
    /**
     * Emits at most one access keyword even when several access bits are set, with public winning
     * over private and private over protected, and leaves a trailing space after every word; for
     * example 9 (PUBLIC|STATIC) gives "static public ", and 0 gives the empty string.
     */
    public String toString(){

	String str = "";

	if(isStatic()){
	    str += "static ";
	}

	if(isPublic()){
	    str += "public ";
	} else if(isPrivate()){
	    str += "private ";
	} else if(isProtected()){
	    str += "protected ";
	}
	if(isFinal()){
	    str += "final ";
	}
        
	if(isSynchronized()){
	    str += "synchronized ";
	}
	if (isVolatile()){
	    str += "volatile ";
	}
	if (isTransient()){
	    str += "transient ";
	}
	if (isNative()){
	    str += "native ";
	}
	if (isInterface()){
	    str += "interface ";
	}
	if (isAbstract()){
	    str += "abstract ";

	}
	return str;
    }
    
}
