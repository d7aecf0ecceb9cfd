/*
 * Keeps one parse unit per source file name in a static cache and drives it through two passes:
 * parsing the file with ADLCPPParser into a tree, then type-checking it with
 * ADLCPPTypeCheckVisitor. A parse records the source files it uses as further cached units, and
 * typeCheck checks those dependencies before this file. The flags _isParsed, _hasErrors,
 * _isBeingTypeChecked and _isTypeChecked stop repeated work, make a failure final and break
 * dependency cycles. Both passes use the shared SimpleNode.stm symbol-table manager and restore
 * its context afterwards. main runs either pass from the command line.
 */
package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.compiler.ADLCompiler;
import ORG.torvodex.adl.nlengine.NLEngine;
import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.TokenMgrError;
import ORG.torvodex.adl.unparsers.cpp.CPPUnparserVisitor;

import com.objectspace.jgl.HashMap;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ParseUnit {
	private final File _file;
	private final String _fileName;
	private final String _path;
	private boolean _isParsed = false;
	private boolean _isBeingTypeChecked = false;
	private boolean _isTypeChecked = false;
	/**
	 * Defaults to true with the one-argument constructor; the two-argument constructor sets it
	 * only when an NLEngine is given, and when true both the parser and the type-check visitor
	 * receive _nl_engine.
	 */
	private boolean _nld_required = true;
	private NLEngine _nl_engine = null;
	private boolean _hasErrors = false;
	private SimpleNode _ast = null;
	/**
	 * Starts empty, so typeCheck sees no dependencies until a successful parse fills it through
	 * setDependencies.
	 */
	private ParseUnit[] _fileDependencies = new ParseUnit[0];
	
	/**
	 * Keyed by the file's name without its directory, so "a/x.cpp" and "b/x.cpp" map to the same
	 * unit; every getParseUnit call shares it and nothing here clears it.
	 */
	private final static HashMap _parseUnits = new HashMap();

	private ParseUnit(File file){
		_file = file;
		_path = file.getPath();
		_fileName = file.getName();
	}
	private ParseUnit(File file, NLEngine nl_engine){
		_file = file;
		_path = file.getPath();
		_fileName= file.getName();
		_nld_required = nl_engine != null;
		_nl_engine = nl_engine;
	}
	public boolean canParse(){
		return _file.canRead();
	}
	private SimpleNode getAST(){
		return _ast;
	}
	private ParseUnit[] getDependencies(){
		return _fileDependencies;
	}
	/**
	 * When a unit is already cached, nl_engine is ignored and the unit keeps the engine it was
	 * created with; otherwise a new unit is created and stored, so the result is never null.
	 */
	public static ParseUnit getParseUnit(String path, NLEngine nl_engine){
		File file = new File(path);
		ParseUnit parseUnit = (ParseUnit) _parseUnits.get(file.getName());
        if(parseUnit == null){
        	parseUnit = new ParseUnit(file, nl_engine);
        	_parseUnits.put(file.getName(), parseUnit);
        }
		return parseUnit;
	}
	public boolean hasErrors(){
		return _hasErrors;
	}
	private boolean isBeingTypeChecked(){
		return _isBeingTypeChecked;
	}
	public boolean isParsed(){
		return _isParsed;
	}
	private boolean isTypeChecked(){
		return _isTypeChecked;
	}
	public static void main(String[] args){
		boolean eachLevel = false;
		boolean preprocessOnly = false;
		Node ast = null; 
		int i = 0;
		// Reads leading options; any other argument starting with a dash is skipped without a
		// message.
		for (; i < args.length && args[i].startsWith("-"); ++i) {
			if (args[i].equals("-d")) {
				eachLevel = true;
			} else if(args[i].equals("-c")){
				preprocessOnly = true;
			}
		}
		// Exactly one argument must follow the options: for {"-c", "f.cpp"} the loop stops at i =
		// 1, which equals args.length - 1.
		if (i == args.length - 1) {
			System.out.println("Reading from file " + args[i] + " . . .");
			ParseUnit pu = ParseUnit.getParseUnit(args[i], null);
			if(pu != null){
				// With -c the tree comes from pureParseCPPFile without type checking and is then
				// unparsed into the current directory.
				if(preprocessOnly){
					ast = pu.pureParseCPPFile();	
				} else {
					ast = pu.parse();
				}
			}
			if (ast != null) {
				if(preprocessOnly){
					CPPUnparserVisitor unparser = 
						new CPPUnparserVisitor("tool");
					unparser.setDirectory(".");
					try{
						unparser.unparse((ASTTranslationUnit) ast);						
					}catch(ParseException pe){
						System.out.println("Error during unparsing.");
					}
				}
				System.out.println("Program parsed successfully.");

			}
			else
				System.out.println("Error encountered.");
			// Printed whether or not parsing succeeded.
			System.out.println("-- Dumping symbol table --");
			System.out.println(SimpleNode.stm);
		} else {
			System.out.println(
				"Usage: java ORG.torvodex.adl.parsers.adlcpp.ParseUnit "
				+ "[-d][-c] inputfile");
		}
	}
	/**
	 * Parses on demand, then type-checks only while no error is recorded; a unit already marked
	 * type-checked returns its stored tree, and a unit with errors returns null.
	 */
	public Node parse(){
		SimpleNode ast = null;
		if(!isParsed()) this.pureParse();
		if(!hasErrors() && !isTypeChecked()){
			ast = this.typeCheck();
		} else if(isTypeChecked()){
			ast = _ast; 
		}
		return ast;
	}
	public SimpleNode pureParse(){
		// Because of the hasErrors guard a failed unit is never read again, so the first failure
		// is final for the cached instance.
		if(!isParsed() && !hasErrors()){
			// The parser may change the shared symbol-table context, so it is saved here and put
			// back after the attempt, whether the attempt succeeds or fails.
			Object context = SimpleNode.stm.getContext();
			DataInputStream fin = null;
			try{
				fin = new DataInputStream(new BufferedInputStream(ADLCompiler.getStream(_path)));
				ADLCPPParser parser = 
					new ADLCPPParser(_path, new ADLCPPParserTokenManager(
							new SimpleCharStream(fin, 1, 1)));
				if(_nld_required){
					parser.setNLDrequired(_nl_engine);
				}
				// The flag and the dependencies are set only after TranslationUnit returns, so an
				// exception leaves _isParsed false and the dependency list unchanged.
				_ast = (SimpleNode) parser.TranslationUnit();
				_isParsed = true;				
				this.setDependencies(parser.getUsedSourceFiles());
			} catch(java.io.FileNotFoundException e){
				_hasErrors = true;
				System.err.println(_path + ": File not found!");
			} catch(IOException e){
				_hasErrors = true;
				System.err.println("Preprocessing error: " + e.getMessage());
			} catch(ParseException e){
				_hasErrors = true;
				String errorMsg = "Parse exception caught.";
				if(e.getMessage() != null) errorMsg = e.getMessage();
				System.err.println(errorMsg);	
			} catch(TokenMgrError e){
				_hasErrors = true;
				String errorMsg = "Lexical error encountered.";
				if(e.getMessage() != null) errorMsg = e.getMessage();
				System.err.println(errorMsg);
			}
			catch (Throwable t){
				_hasErrors = true;
				System.out.println("Caught " + t.getClass() + t.getMessage());
			} finally {
				if(fin != null){
					try{
						fin.close();
					} catch(IOException e){
					}
				}
			}
			SimpleNode.stm.setContext(context); // Restore the prev context
												// in the current scope		
		}
		return _ast;		
	}
	/**
	 * Unlike pureParse, this reads the path directly through FileInputStream, does not check
	 * _hasErrors first, and catches only FileNotFoundException and ParseException.
	 */
	public SimpleNode pureParseCPPFile(){
		if(!isParsed()){
			Object context = SimpleNode.stm.getContext();
			DataInputStream fin = null;
			try{
				fin = new DataInputStream(new BufferedInputStream(new FileInputStream(_path)));
				ADLCPPParser parser = 
					new ADLCPPParser(_path, new ADLCPPParserTokenManager(
							new SimpleCharStream(fin, 1, 1)));
				if(_nld_required){
					parser.setNLDrequired(_nl_engine);
				}
				_ast = (SimpleNode) parser.TranslationUnit();
				_isParsed = true;				
				this.setDependencies(parser.getUsedSourceFiles());
			} catch(java.io.FileNotFoundException e){
				_hasErrors = true;
				System.err.println(_path + ": File not found!");
			} catch(ParseException e){
				_hasErrors = true;
				String errorMsg = "Parse exception caught.";
				if(e.getMessage() != null) errorMsg = e.getMessage();
				System.err.println(errorMsg);		
			} finally {
				if(fin != null){
					try{
						fin.close();
					} catch(IOException e){
					}
				}
			}
			SimpleNode.stm.setContext(context); // Restore the prev context
												// in the current scope	
		}
		return _ast;
	}
	/**
	 * Each used file is resolved through getParseUnit, so a file used by several units is one
	 * shared instance; this sharing lets the flags in typeCheck detect cycles.
	 */
	private void setDependencies(String[] dependencies){
		_fileDependencies = new ParseUnit[dependencies.length];
		for(int i = 0; i < dependencies.length; i++){
			_fileDependencies[i] = ParseUnit.getParseUnit(dependencies[i], _nl_engine);
		}
	}
	
	/**
	 * Returns this unit's tree on success; returns null on any error, and also when the unit was
	 * already type-checked or had failed earlier.
	 */
	private SimpleNode typeCheck(){
		boolean complete_TC = true;
		SimpleNode ast = null;
		boolean allDepsDefined = true;
		if(hasErrors() ){
			allDepsDefined = false;
		} else {
			if(!isParsed()) this.pureParse();
			if(hasErrors() || isTypeChecked()){
				// If any errors in parse or if
				// this unit has already been tc'ed, 
				// just return;
			} else {
				// Set before the dependencies are visited, so a dependency that leads back here
				// sees the flag and does not recurse again.
				_isBeingTypeChecked = true;
				//Type check dependencies
				ParseUnit[] dependencies = this.getDependencies();
				for(int i = 0; i < dependencies.length; ++i){
					if(!dependencies[i].isParsed()) dependencies[i].pureParse();
					if(dependencies[i].hasErrors() || dependencies[i].isTypeChecked() || dependencies[i].isBeingTypeChecked()){
						// Do nothing
					} else {
						// Try to type check the dependent file
						dependencies[i].typeCheck();						
					}
					// With A using B and B using A, checking A flags A; B's loop then finds A
					// still in progress and sets its own complete_TC to false. B returns its tree
					// but stays unmarked, while A sees B finished and is marked type-checked.
					if(dependencies[i].isBeingTypeChecked()){
						complete_TC=false;
					}
					if(dependencies[i].hasErrors()){
						// Compilation will be stopped if there
						// are errors in the dependencies
						allDepsDefined = false;
						System.err.println(_fileName + ": error(s) in dependent file: " 
								+ dependencies[i]._fileName);
						// Stops at the first failing dependency, which leaves later dependencies
						// unchecked and skips checking this file.
						break;
					}
				}
				if(allDepsDefined){				
					{
						//Type check this file
						Object context = SimpleNode.stm.getContext();
						Object oldContext = context;
						ADLCPPTypeCheckVisitor visitor = 
							new ADLCPPTypeCheckVisitor(_path, _nld_required);
						if(_nld_required){
							visitor.setNLDrequired(_nl_engine);
						}
						// Set the context to the context property of the current
						// translation unit node
						try{
							// Resumes in the context stored on the tree under "stmContext"; if
							// that property is absent the exception is ignored and the current
							// context stays in effect.
							oldContext = _ast.getProperty("stmContext");
							SimpleNode.stm.setContext(oldContext);
						} catch(PropertyAccessException pae){
							
						}
						boolean no_tc_errors = false; 
						try{
							// The visitor's result must be a Boolean; a ParseException from the
							// traversal leaves no_tc_errors false, which marks the unit as
							// erroneous.
							no_tc_errors = ((Boolean)_ast.jjtAccept(visitor, null)).booleanValue();
						} catch (ParseException pe){
						}
						if(no_tc_errors){
							// A check that skipped a dependency still in progress returns the tree
							// but leaves the unit unmarked, so a later parse call checks it again.
							_isTypeChecked = complete_TC;
							ast = _ast;
						} else {
							_hasErrors = true;
						}
						// Restore the context to that before the start
						// of AST traversal
						SimpleNode.stm.setContext(context);
					}
				}
				// Cleared on every path through this branch, including after a dependency error,
				// so later checks do not mistake this unit for one in progress.
				_isBeingTypeChecked = false;
			}
		}
		return ast;
	}
}
