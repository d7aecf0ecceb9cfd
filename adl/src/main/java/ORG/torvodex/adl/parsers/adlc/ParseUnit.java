/*
 * Caches one parse unit per file name and drives two phases on it. pureParse reads the file into
 * an AST and records the units of the files it uses. typeCheck checks those units depth first,
 * then runs the type check visitor on this AST. parse runs whichever phases are still needed. Both
 * phases restore the shared symbol table context afterwards, and the flags keep a failed phase or
 * a finished check from running again.
 */
package ORG.torvodex.adl.parsers.adlc;

import ORG.torvodex.adl.compiler.ADLCompiler;
import ORG.torvodex.adl.nlengine.NLEngine;
import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.TokenMgrError;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Parse state for one ADL/C source file, shared through a static cache so each file is parsed and
 * type checked at most once per run. A .tdd file depends on the .adl files of the modules it uses.
 */
public class ParseUnit {
	private final File _file;
	private final String _fileName;
	private final String _path;
	private boolean _isParsed = false;
	private boolean _isBeingTypeChecked = false;
	private boolean _isTypeChecked = false;
	private boolean _nld_required = true;
	private NLEngine _nl_engine = null;
	private boolean _hasErrors = false;
	private SimpleNode _ast = null;
	private ParseUnit[] _fileDependencies = new ParseUnit[0];

	/** Keyed by file name alone, without directory. */
	private final static HashMap _parseUnits = new HashMap();

	private ParseUnit(File file, NLEngine nl_engine){
		_file = file;
		_path = file.getPath();
		_fileName = file.getName();
		// NL descriptions are required exactly when an engine is given, and the same engine is
		// handed to every dependency.
		_nld_required = nl_engine != null;
		_nl_engine = nl_engine;
	}
	public boolean canParse(){
		return _file.canRead();
	}
	/**
	 * A later path with the same file name in another directory, e.g. a/x.adl after a/x.adl was
	 * cached, asked as b/x.adl, returns the unit for a/x.adl, and its NL engine argument is
	 * ignored.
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
	public boolean isParsed(){
		return _isParsed;
	}
	public Node parse(){
		SimpleNode ast = null;
		// Returns null when parsing or checking failed, and returns the cached AST, unchecked
		// again, once the unit is fully checked.
		if(!isParsed()) this.pureParse();
		if(!hasErrors() && !_isTypeChecked){
			ast = this.typeCheck();
		} else if(_isTypeChecked){
			ast = _ast;
		}
		return ast;
	}
	public SimpleNode pureParse(){
		if(!isParsed() && !hasErrors()){
			// Parsing changes the context of the shared symbol table manager, so it is saved here
			// and put back below, even after an error.
			Object context = SimpleNode.stm.getContext();
			BufferedInputStream in = null;
			try{
				in = new BufferedInputStream(ADLCompiler.getStream(_path));
				ADLCParser parser = new ADLCParser(_path, new ADLCParserTokenManager(
					new SimpleCharStream(in, 1, 1)));
				if(_nld_required){
					parser.setNLDrequired(_nl_engine);
				}
				_ast = (SimpleNode) parser.TranslationUnit();
				_isParsed = true;
				// Dependencies are set only after a successful parse, so they stay empty for a
				// failed one.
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
				// The parser's own messages start with the file and line already.
				System.err.println(errorMsg.startsWith(_path) ? errorMsg : _path + ": " + errorMsg);
			} catch(TokenMgrError e){
				_hasErrors = true;
				String errorMsg = "Lexical error encountered.";
				if(e.getMessage() != null) errorMsg = e.getMessage();
				System.err.println(_path + ": " + errorMsg);
			} finally {
				if(in != null){
					try{
						in.close();
					} catch(IOException e){
					}
				}
			}
			SimpleNode.stm.setContext(context);
		}
		return _ast;
	}
	/**
	 * Each used file is resolved through the cache, so a file used by several units is parsed and
	 * checked once.
	 */
	private void setDependencies(String[] dependencies){
		_fileDependencies = new ParseUnit[dependencies.length];
		for(int i = 0; i < dependencies.length; i++){
			_fileDependencies[i] = ParseUnit.getParseUnit(dependencies[i], _nl_engine);
		}
	}

	/**
	 * Dependencies are parsed and checked first; a unit still being checked is part of a cycle
	 * and is not entered again.
	 */
	private SimpleNode typeCheck(){
		boolean complete_TC = true;
		SimpleNode ast = null;
		boolean allDepsDefined = true;
		if(hasErrors()){
			return null;
		}
		if(!isParsed()) this.pureParse();
		if(hasErrors() || _isTypeChecked){
			return _isTypeChecked ? _ast : null;
		}
		_isBeingTypeChecked = true;
		// Cycle example: A uses B, and B uses A. Checking A marks A as in progress and then checks
		// B. B sees A in progress, so B checks itself but stays unmarked. Back in A, B's flag is
		// already cleared, so A becomes fully checked.
		for(int i = 0; i < _fileDependencies.length; ++i){
			ParseUnit dependency = _fileDependencies[i];
			if(!dependency.isParsed()) dependency.pureParse();
			if(!(dependency.hasErrors() || dependency._isTypeChecked || dependency._isBeingTypeChecked)){
				dependency.typeCheck();
			}
			if(dependency._isBeingTypeChecked){
				complete_TC = false;
			}
			// Checking stops at the first dependency with errors, this AST is not visited, and
			// null is returned.
			if(dependency.hasErrors()){
				allDepsDefined = false;
				System.err.println(_fileName + ": error(s) in dependent file: "
						+ dependency._fileName);
				break;
			}
		}
		if(allDepsDefined){
			Object context = SimpleNode.stm.getContext();
			ADLTypeCheckVisitor visitor = new ADLTypeCheckVisitor(_path, _nld_required);
			if(_nld_required){
				visitor.setNLDrequired(_nl_engine);
			}
			// If parsing recorded no context, the property lookup fails and checking goes on in
			// the current context.
			try{
				// Checking resumes in the context recorded on the AST during parsing.
				SimpleNode.stm.setContext(_ast.getProperty("stmContext"));
			} catch(PropertyAccessException pae){
			}
			// The visitor returns true when it found no type errors.
			boolean no_tc_errors = ((Boolean)_ast.jjtAccept(visitor, null)).booleanValue();
			if(no_tc_errors){
				// A check that relied on a unit still in progress is not final, so the unit stays
				// unmarked and the next parse call checks it again.
				_isTypeChecked = complete_TC;
				ast = _ast;
			} else {
				_hasErrors = true;
			}
			SimpleNode.stm.setContext(context);
		}
		_isBeingTypeChecked = false;
		return ast;
	}
}
