package ORG.torvodex.adl.parsers.adljava;

import ORG.torvodex.adl.compiler.ADLCompiler;
import ORG.torvodex.adl.nlengine.NLEngine;
import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.parsers.TokenMgrError;
import ORG.torvodex.adl.symboltable.TDDClass;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Parse state for one ADL/Java source file (.adl, .tdd or .nld), shared through a static cache so each
 * file is parsed and type checked at most once per run.
 */
public class ParseUnit {
  private final File _file;
  private final String _path;
  private boolean _isParsed = false;
  private boolean _isTypeChecked = false;
  private boolean _hasErrors = false;
  private NLEngine _nl_engine = null;
  private SimpleNode _ast = null;

  /** Keyed by file name without directory. */
  private final static Hashtable _parseUnits = new Hashtable();

  private ParseUnit(File file, NLEngine nl_engine) {
    _file = file;
    _path = file.getPath();
    _nl_engine = nl_engine;
  }

  /**
   * The first call for a file name creates the unit; later calls return it and their engine
   * argument is ignored.
   */
  public static ParseUnit getParseUnit(String path, NLEngine nl_engine) {
    File file = new File(path);
    ParseUnit parseUnit = (ParseUnit) _parseUnits.get(file.getName());
    if (parseUnit == null) {
      parseUnit = new ParseUnit(file, nl_engine);
      _parseUnits.put(file.getName(), parseUnit);
    }
    return parseUnit;
  }

  public boolean canParse() {
    return _file.canRead();
  }

  /** Parses and type checks the file; returns the root, or null on any error. */
  public Node parse() {
    if (!_isParsed && !_hasErrors)
      pureParse();
    if (!_hasErrors && !_isTypeChecked)
      typeCheck();
    return _isTypeChecked ? _ast : null;
  }

  /**
   * Parses only, which registers the file's ADL or TDD class in the unit scope. The symbol table
   * context of the caller is restored afterwards.
   */
  public SimpleNode pureParse() {
    if (_isParsed || _hasErrors)
      return _ast;
    Object context = SimpleNode.stm.getContext();
    SimpleNode.stm.reInit();
    InputStreamReader reader = null;
    try {
      boolean nld = _path.endsWith(".nld");
      reader = new InputStreamReader(ADLCompiler.getStream(_path));
      ADLJavaParser parser =
        new ADLJavaParser(_path, reader, nld);
      if (_nl_engine != null)
        parser.setNLDrequired(_nl_engine);
      _ast = nld ? parser.NldFile() : parser.CompilationUnit();
      _isParsed = true;
      // The ADL superclass is parsed after this file, so that the type check finds it.
      String superClass = parser.getADLSuperClass();
      if (superClass != null && SimpleNode.stm.getFileNameForADLClass(superClass) != null)
        getParseUnit(SimpleNode.stm.getFileNameForADLClass(superClass), _nl_engine).pureParse();
      // Used TDD classes are parsed after this file, then recorded in its context.
      String[] used = parser.getUsedSourceFiles();
      for (int i = 0; i < used.length && !_hasErrors; i++) {
        String usedFile = SimpleNode.stm.getFileNameForTDDClass(used[i]);
        if (usedFile != null)
          getParseUnit(usedFile, _nl_engine).pureParse();
        TDDClass usedClass = SimpleNode.stm.getTDDClass(used[i]);
        if (usedClass == null) {
          _hasErrors = true;
          System.out.println(_path + ": cannot find tdd class " + used[i] + ".");
        } else {
          SimpleNode.stm.addUsedTDDClass(usedClass);
        }
      }
    } catch (IOException e) {
      _hasErrors = true;
      System.out.println(_path + ": " + e.getMessage());
    } catch (ParseException e) {
      _hasErrors = true;
      int line = 0;
      if (e.currentToken != null && e.currentToken.next != null)
        line = e.currentToken.next.beginLine;
      System.out.println(_path + ":" + line + ": " + e.getMessage());
    } catch (TokenMgrError e) {
      _hasErrors = true;
      System.out.println(_path + ": " + e.getMessage());
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
        }
      }
    }
    SimpleNode.stm.setContext(context);
    return _ast;
  }

  /** Type checks the parsed tree in the symbol table context recorded by the parser. */
  private void typeCheck() {
    Object context = SimpleNode.stm.getContext();
    try {
      SimpleNode.stm.setContext(_ast.getProperty("stmContext"));
    } catch (PropertyAccessException pae) {
    }
    ADLTypeCheckVisitor visitor = new ADLTypeCheckVisitor(_path);
    if (_nl_engine != null)
      visitor.setNLDrequired(_nl_engine);
    if (((Boolean) _ast.jjtAccept(visitor, null)).booleanValue())
      _isTypeChecked = true;
    else
      _hasErrors = true;
    SimpleNode.stm.setContext(context);
  }
}
