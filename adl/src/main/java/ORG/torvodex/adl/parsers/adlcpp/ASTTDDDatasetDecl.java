/*
 * Parse-tree node for a TDD dataset declaration. addDatasetDecl turns a parsed expression into a
 * dataset symbol and registers it in the symbol table. It then stores both the symbol and its type
 * as node properties, which getDataset and getDatasetType read back. Both getters return null when
 * their property cannot be read, and the setters ignore write errors.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LExpression;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.SymbolAlreadyDefinedException;
import ORG.torvodex.adl.symboltable.TDDDataset;

/**
 * Class representing a TDD dataset declaration.
 */
public class ASTTDDDatasetDecl extends SimpleNode
{
	public ASTTDDDatasetDecl(int id)
	{
		super(id);
	}
	
	public ASTTDDDatasetDecl(ADLCPPParser p, int id)
	{
		super(p, id);
	}
	
	public void addDatasetDecl(LExpression ex) throws ParseException
	{
		if(ex == null) {
			errorMessage("Error : illegal definition of dataset");
		}
		// The dataset takes its name, modifier code and type from the expression and is built with
		// zero dimensions.
		TDDDataset ds = sbf.newTDDDataset(
			ex.getName(),
			0, // number of dimensions
			ex.getModifier().getModifierCode(),
			ex.getType()
			);
		// register the dataset in the symbol table
		try {
			// The object kept is whatever putSymbol returns, and that is what gets stored on the
			// node below.
			ds = (TDDDataset) stm.putSymbol(ds);	
		} catch (SymbolAlreadyDefinedException e) {
			// A name that the symbol table already holds is reported as already defined.
			errorMessage("Error : symbol '" + ex.getName() + "' already defined");
		}	

		// Both properties are set only after registration, so they describe the registered symbol
		// and its type.
		setDataset(ds);
		setDatasetType(ds.getType());
	}
	
	public TDDDataset getDataset() 
	{	
		try {
			return (TDDDataset) getProperty("dataset");
		} catch (PropertyAccessException e) {
			return null;
		}
	}

	private void setDataset(TDDDataset datasetExpr) 
	{	
		try {
			setProperty("dataset",datasetExpr);
		} catch (PropertyAccessException e) {	
		}
	}	
	
	public LType getDatasetType() 
	{	
		LType type = null;
		try {
			type = (LType) getProperty("datasetType");
		} catch (PropertyAccessException e) {	
		}                                              
		return type;
	}
	
	private void setDatasetType(LType type) 
	{	
		try {
			setProperty("datasetType",type);
		} catch (PropertyAccessException e) {	
		}
	}
	

	public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException
	{
		return visitor.visit(this, data);
	}
	
	public static Node jjtCreate(int id) {
		return new ASTTDDDatasetDecl(id);
	}
	
	public static Node jjtCreate(ADLCPPParser p,int id){
		return new ASTTDDDatasetDecl(p,id);
	}
}
