package ORG.torvodex.adl.symboltable.c;

import ORG.torvodex.adl.symboltable.LCallableEqualsComparator;
import ORG.torvodex.adl.symboltable.LConstructedType;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LModifier;
import ORG.torvodex.adl.symboltable.LPointer;
import ORG.torvodex.adl.symboltable.LPointerToFunction;
import ORG.torvodex.adl.symboltable.LReference;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.SymbolFactory;

/**
Generates the symbols needed to represent the
symbol table.
@see ORG.torvodex.adl.symboltable.SymbolFactory
*/
public class CStarSymbolFactory
	extends
		SymbolFactory
{
	private static final boolean debug = false;

	/**
	Generates a {@link CDestructor CDestructor}.
	@param name name of the destructor (start with
	a tilde).
	@param bitField a set of bits that contains information
	about the access specifiers in scope when this symbol
	is encountered.
	@return the newly generated {@link CDestructor CDestructor}.
	*/
	public CDestructor newDestructor( String name, int bitField )
	{
		return new CDestructor( name, newModifier(bitField));
	}

	/**
	Allocates a {@link CEnum CEnum}.
	@param name the name of the enumerated type.
	@return the newly generated {@link CEnum CEnum}.
	*/
	public CEnum newEnum( String name )
	{
		return new CEnumImpl( name );
	}

	/**
	Allocates a new expression.  The type of LExpression
	created is specified by the id.
	@param id it identifies the LExpression type to be created.
	@param bitField a set of bits that contains information
	about the access specifiers in scope when this symbol
	is encountered.
	@return the newly gemerated LExpression.
	@exception Error (Unknown expression id) generated
	if the id is not known.
	*/
	public LExpression newExpression(
		long id, 
		int bitField )
	{
		// Ids must match exactly, so combined bits are rejected. An unknown id throws Error, which
		// a catch of Exception does not stop. Results have an empty name and a null type, to be
		// filled in by the caller.
		LExpression result = null;

		// ids: 2048 parameter, 4096 variable, 1024 attribute,
		// 512 ADL binding, 256 TDD dataset
		if( id == 2048L )
			result = newParameter( "", bitField, null );
		else if( id == 4096L )
			result = newVariable( "", bitField, null );
		else if( id == 1024L )
			result = newAttribute( "", bitField, null );
		else if( id == 512L )
			result = newADLBinding( "", bitField, null );
		else if( id == 256L )
			result = newTDDDataset( "", 0, bitField, null );
		else
			throw new Error( "Unknown expression id." );

		return result;
	}

	/**
	 * Allocates a function type with a default modifier.
	 */
	public CFunctionType newFunctionType(
		LCallableEqualsComparator comparator, LConstructedType returnType)
	{
		CFunctionTypeImpl result = new CFunctionTypeImpl(comparator, returnType);
		// The constructor takes no modifier, so one with no access bits is set afterwards.
		result.setModifier(newModifier(0));
		return result;
	}

	/**
	Allocates a {@link CModifier CModifier}.
	@param bitField a set of bits that contains information
	about the access specifiers in scope when this symbol
	is encountered.
	@return the newly generated {@link CModifier CModifier}.
	*/
	public LModifier newModifier( int bitField )
	{
		return new CModifier( bitField );
	}

	/**
	Allocates a {@link CPointer CPointer}.
	@param pointed the symbol being pointed to.
	@param bitField a set of bits that contains information
	about the access specifiers in scope when this symbol
	is encountered.
	@return the newly gemerated {@link CPointer CPointer}.
	*/
	public LPointer newPointer( LType pointed, int bitField)
	{
		// Each pointer gets its own new CModifier, so changing one pointer's modifier never
		// affects another.
		return new CPointer( pointed, newModifier(bitField));
	}

	/**
	Allocates a {@link CPointerToFunction CPointerToFunction}.
	@param signature is the {@link LCallableEqualsComparator LCallableEqualsComparator}.
	@param bitField a set of bits that contains information
	about the access specifiers in scope when this symbol
	is encountered.
	@return the newly gemerated {@link CPointerToFunction CPointerToFunction}.
	*/
	public LPointerToFunction newPointerToFunction(
		LCallableEqualsComparator signature, int bitField )
	{
		return new CPointerToFunction( signature,
			newModifier(bitField));
	}

	/**
	Allocates a {@link CReference CReference}.
	@param referenced the symbol being referenced.
	@return the newly generated {@link CReference CReference}.
	*/
	public LReference newReference( LType referenced )
	{
		// References take no access bits, unlike the other factory methods.
		return new CReference( referenced );
	}
}
