/*
 * Creates the symbols and types the parser needs, each method calling one constructor. Integer
 * modifier flags pass through the abstract newModifier, so a concrete subclass decides how flags
 * become LModifier objects, while this class fixes which symbol classes are built. Type helpers
 * compose: newArray nests array types, and newTypedef lets the target type choose its own typedef
 * class.
 */
package ORG.torvodex.adl.symboltable;

/**
 * Factory of the symbols and types used at parser level.
 */


public abstract class SymbolFactory {

    public ADLBinding newADLBinding(final String name, final int modifier, final LType outtype) {
      return new ADLBinding(name, newModifier(modifier), outtype);
    }

    public ADLClass newADLClass(final LClass classdef, final String filename) {
	return new ADLClass(classdef,filename);
    }

    public ADLInline newADLInline(final String name, final int modifier) {
	return new ADLInline(name,newModifier(modifier));
    }

    public ADLMethod newADLMethod(final String name, final int modifier) {
	return new ADLMethod(name,newModifier(modifier));
    }

    /**
     * Each call creates a new array type for a single dimension, wrapping the given element type.
     */
    public LType newArray(final LType of) {
      return new LArrayImpl(of);
    }

    /**
     * Create a new array type given the type of the array-of (factorization).
     *
     * @param of  the array-of type factorized in the result.
     * @param dimension  the dimension for the resulting array.
     * @return the array type, or null when the dimension is not positive.
     */

    public LType newArray(LType of, int dimension) {
        // For dimension 3 with element int, the first step wraps int and leaves 2, and the loop
        // wraps twice more, giving array of array of array of int. A dimension of 0 or less skips
        // both steps and returns null.
        LType array = null;
	if (dimension > 0) {
	    array = newArray(of);
	    dimension--;
	}
	for (; dimension > 0; dimension--) {
	    array = newArray(array);
	}
	return array;
    }

    public LAttribute newAttribute(final String name, final int modifier, final LType type) {
        return new LAttribute(name, newModifier(modifier), type);
    }

    public LClass newClass(final String name, final int modifier) {
        return new LClassImpl(name, newModifier(modifier));
    }

    public LCompilationUnit newCompilationUnit(final Scope parent) {
        return new LCompilationUnit(parent);
    }

    /**
     * The name is set after construction because the compilation unit constructor used here takes
     * only the parent.
     */
    public LCompilationUnit newCompilationUnit(final String name, final Scope parent) {
        LCompilationUnit compilation_unit = new LCompilationUnit(parent);
        compilation_unit.setName(name);
        return compilation_unit;
    }

    public LConstructor newConstructor(final String name,final int modifier) {
      return new LConstructor(name, newModifier(modifier));
    }

    public LFunction newFunction(final String name, final int modifier) {
        return new LFunction(name, newModifier(modifier));
    }

    public LMethod newMethod(final String name, final int modifier) {
      return new LMethod(name, newModifier(modifier));
    }

    /**
     * Sole abstract member: each method here that takes an int modifier routes it through this
     * call, so subclasses control how modifiers are constructed.
     */
    protected abstract LModifier newModifier(int modifier);

    public LModule newNLDModule(final String name) {
	return new LModule(name,null, SymbolId.NLD_MODULE);
    }

    public LNameSpace newNameSpace(final String name) {
        return new LNameSpace(name, null);
    }

    public LPackage newPackage(final String name, final Scope parent) {
        return new LPackage(name, parent);
    }

    public LParameter newParameter(final String name, final int modifier, final LType type) {
        return new LParameter(name, newModifier(modifier), type);
    }

    public LPointer newPointer() {
      return new LPointerImpl();
    }

    public LPointer newPointer(final LType pointed, final int modifier) {
      return new LPointerImpl(pointed, newModifier(modifier));
    }

    /**
     * The modifier is set after construction, with flags 0, because this constructor takes none;
     * the pointer to function member below follows the same steps.
     */
    public LPointerToFieldMember newPointerToFieldMember(final LType attr,final LConstructedType class_) {
        LPointerToFieldMemberImpl ptfm = new LPointerToFieldMemberImpl(attr,class_);
        ptfm.setModifier(newModifier(0));
        return ptfm;
    }

    public LPointerToFunction newPointerToFunction(final LCallableEqualsComparator function, final int modifier) {
        return new LPointerToFunctionImpl(function,newModifier(modifier));
    }

    public LPointerToFunctionMember newPointerToFunctionMember(final LCallableEqualsComparator function, final LConstructedType class_) {
        LPointerToFunctionMemberImpl ptfm = new LPointerToFunctionMemberImpl(function,class_);
        ptfm.setModifier(newModifier(0));
        return ptfm;
    }

    public LReference newReference() {
      return new LReferenceImpl();
    }

    public LReference newReference(final LType referenced) {
      return new LReferenceImpl(referenced);
    }

    /**
     * LReferenceToFunctionImpl throws Error on a null function, so this call does too.
     */
    public LReferenceToFunction newReferenceToFunction(final LCallableEqualsComparator function) {
      return new LReferenceToFunctionImpl(function);
    }

    /**
     * Differs from newFunction only by the extra true constructor argument.
     */
    public LFunction newRuntimeFunction(final String name, final int modifier) {
    	return new LFunction(name,newModifier(modifier),true);
    }
    /**
     * A struct is built as an LClassImpl with the STRUCT id and modifier flags 0.
     */
    public LClass newStruct(final String name) {
        return new LClassImpl(name, newModifier(0),SymbolId.STRUCT);
    }

    public TDDClass newTDDClass(final String name) {
      return new TDDClass(name);
    }

    public TDDDataset newTDDDataset(final String name, final int offset, final int modifier, final LType dstype) {
      return new TDDDataset(name, offset, newModifier(modifier), dstype);
    }

    public TDDFactory newTDDFactory(final String name) {
      return new TDDFactory(name);
    }

    /**
     * The target type picks the typedef class through its own newTypedef. Types that keep
     * LTypeImpl's default throw Error, and a typedef target passes the call to the type it wraps.
     */
    public LType newTypedef(final String name, final LType type) {
	return type.newTypedef(name);
    }

    public LUnion newUnion(final String name) {
        return new LUnionImpl(name);
    }

    public LVariable newVariable(final String name, final int modifier, final LType type) {
    	return new LVariable(name, newModifier(modifier), type);
    }

    private static final boolean debug = false;

}
