/*
 * Runs a Prolog interpreter as a child process loaded with a locale's rules file, and talks to it
 * over the process's standard streams. Symbol-table scopes and names are turned into Prolog list
 * terms. setScope and setScopedName fix the name that later map, mapProperty and mapIncludes
 * assertions attach to, while query sends an xlate or xlateEntity goal and cuts the translation
 * out of the reply. Each request is written as one line and the output is read up to the next "?-
 * " prompt, which keeps every exchange in step with the interpreter.
 */
package ORG.torvodex.adl.nlengine;

import ORG.torvodex.adl.symboltable.ADLClass;
import ORG.torvodex.adl.symboltable.LBlockScope;
import ORG.torvodex.adl.symboltable.LCallable;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LCompilationUnit;
import ORG.torvodex.adl.symboltable.LConstructedType;
import ORG.torvodex.adl.symboltable.LModule;
import ORG.torvodex.adl.symboltable.Scope;
import ORG.torvodex.adl.symboltable.TDDClass;
import ORG.torvodex.adl.tools.FilterProcess;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public class NLEngine {
  private static final boolean seePrologEngineInOut = false ;


  private static final boolean debug = false ;



  private FilterProcess prologEngine ;
  /**
   * Requests go to the interpreter through prologEngineIn, and its output comes back through
   * prologEngineOut.
   */
  private BufferedWriter prologEngineIn ;
  private BufferedReader prologEngineOut ;

  /**
   * Path of NL names set by setScope, with "#<EXTERN>" first; setScopedName copies it for names
   * that begin with "#current".
   */
  private Vector prologScope ;
  /**
   * Two Prolog arguments, a name and the list of its qualifiers, built by setScopedName and put
   * first in every asserted map, mapfn and mapEntity fact.
   */
  private String mapPrologScope ;
  /**
   * Set by every scope2Str call: whether the last name ended in a parameter list, and how many
   * parameters that list has.
   */
  private boolean mapfn ;
  private int nbParams ;

  /**
   * The rules print these markers around a translation; query returns only the text between them.
   */
  private final String openNLD = ">>>NL Answer>>>" ;
  private final String endNLD = "<<<NL Answer<<<" ;

  /**
   * Name to value table filled by mapUserEntity; nothing in this class sends it to the
   * interpreter.
   */
  private Hashtable entities = new Hashtable();



  /**
   * Looks for the rules file at adl.home/lib/nl/<locale>/nl_rules and throws before any process
   * starts if it is missing. It then runs the program named by adl.prolog with -f and that file,
   * and falls back to bin/pl under adl.home when that start throws IOException.
   */
  public NLEngine() throws FileNotFoundException , IOException {

    String str = System.getProperty("adl.home") ;
    String home = new StringBuffer(String.valueOf(str)).append(File.separator).toString() ;
    str = new StringBuffer(home).append("lib").append(File.separator).
		append("nl").append(File.separator).append(getLocale()).
		append(File.separator).append("nl_rules").toString() ;

    File file = new File(str) ;
    if (! file.exists())
      throw new FileNotFoundException(new StringBuffer("No Prolog rules file found: ").append(file.getCanonicalPath()).toString()) ;

    boolean prologFound = false ;
    String prgName = System.getProperty("adl.prolog") ;

    if (prgName != null) {
      try {
        String prolog = new StringBuffer(prgName).append(" -f ").append(str).toString() ;
        prologEngine = new FilterProcess(prolog) ;
        prologFound = true ;
      }
      catch (IOException ex) {
        System.err.println(new StringBuffer("Cannot run Prolog ").append(prgName).
                           append("... Running default $ADL2HOME/bin/pl").toString()) ;
      }
    }
    
    if (! prologFound)
      prologEngine = new FilterProcess(new StringBuffer(home).append("bin").append(File.separator).append("pl").
                                       append(" -f ").append(str).toString()) ;
    prologEngineIn = new BufferedWriter(new OutputStreamWriter(prologEngine.getOutputStream())) ;
    prologEngineOut = new BufferedReader(new InputStreamReader(prologEngine.getInputStream())) ;
    // Consumes the interpreter's startup output up to the first prompt, so the first request reads
    // only its own answer. An interpreter that ends before it is no NL engine.
    if (! toPrompt().endsWith("?- "))
      throw new IOException("the Prolog interpreter ended before its first prompt") ;


    // assertz puts these catch-all clauses last, so facts that map and mapProperty add later with
    // asserta are tried first; each maps a name to itself with empty lists. The arities match
    // those facts because mapPrologScope fills two arguments.
    feed("assertz(mapEntity(X, _, _, [])).\n") ;
    feed("assertz(map(X, _, X, [], _)).\n") ;
    feed("assertz(mapfn(X, _, X, _, _, _)).\n") ;
  }


  /**
   * Builds two Prolog arguments for a goal: the path from the enclosing class down to the scope,
   * then the class's NL name followed by those of its superclasses. A null scope, or one inside an
   * LCompilationUnit, gives ['#<EXTERN>'], [[]]. With no enclosing class at all, the scope's own
   * name prefixed by "#<EXTERN>" comes first, then [[]].
   */
  public String NLScopeScopeList(Scope scope) { 
    String strBuf = "[" ;
    Vector nlName ;

    if (scope == null) {
      return "['#<EXTERN>'], [[]]" ;
    }

    Scope curScope = scope ;

    while (! (curScope == null
	      || curScope instanceof LClass
	      || curScope instanceof TDDClass
	      || curScope instanceof LCompilationUnit)) {
      // An ADLClass is stepped to its LClass rather than to its parent, both in this climb and in
      // the walk below.
      if (curScope instanceof ADLClass) 
	curScope = (Scope) ((ADLClass) curScope).getLClass() ;
      else
	curScope = curScope.getParent() ;
    }

    if (curScope == null) {
      nlName = scope.getNLName() ;

      nlName.insertElementAt("#<EXTERN>", 0) ;
      return new StringBuffer(scope2Str(nlName, false)).append(", [[]]").toString() ;
    }
    else if (curScope instanceof LCompilationUnit) 
      return "['#<EXTERN>'], [[]]" ;

    nlName = curScope.getNLName() ;

    strBuf = new StringBuffer(strBuf).append(vector2StrBuf(nlName, true)).toString() ;

    if (curScope instanceof LClass) {
      LClass[] interf = ((LClass) curScope).getSuperClasses() ;
      for (int i = 0 ; i < interf.length ; i++) 
	strBuf = new StringBuffer(strBuf).append(", ").
	  append(vector2StrBuf(interf[i].getNLName(), true)).toString() ;
    }
    
    strBuf = new StringBuffer(strBuf).append("]").toString() ;

    Stack spotStack = new Stack() ;
   
    // walk from the given scope up to the enclosing class scope
    Scope spotScope = scope ;
    // Each callable pushes its signature and then its name, so popping yields the outermost scope
    // first and each name before its signature; block scopes add nothing.
    while ( spotScope != curScope) {
      if (spotScope instanceof ADLClass) 
	spotScope = (Scope) ((ADLClass) spotScope).getLClass() ;
      else {
	if (! (spotScope instanceof LBlockScope)) {
	  if (spotScope instanceof LCallable) {
            spotStack.push(((LCallable) spotScope).getNLSignature()) ;
	    spotStack.push(((LCallable) spotScope).getName()) ;
	  }
	  else if (spotScope instanceof LConstructedType)
	    spotStack.push(((LConstructedType) spotScope).getName()) ;
	}

	spotScope = spotScope.getParent() ;
      }
    }

    Vector spotList = new Vector() ;

    // For example, method m with signature "(int)" in class C, whose NL name is ["C"] and which
    // has no superclasses, gives ['#<CLASS>', ['m', '(int)']], [['C']].
    spotList.addElement("#<CLASS>") ;

    while (! spotStack.empty())
      spotList.addElement(spotStack.pop()) ;

    return new StringBuffer(scope2Str(spotList, false)).append(", ").append(strBuf).toString() ;
  }
			  




  public void close() throws IOException {
    prologEngine.close() ;
  }
 


  /**
   * Sends a clause with each '?' replaced, then reads and discards the reply up to the next
   * prompt, so the next request starts on fresh output.
   */
  private void feed(String form) {
    write(prune(form)) ;
    toPrompt() ;
  }
 

  public Hashtable getEntities() { 
    return entities ;
  } 
 

  private String getLocale() {

    String locale = System.getProperty("adl.locale") ;
    // An unset or empty adl.locale selects the "C" directory.
    if (locale == null || locale.equals(""))
      locale = "C" ;

    return locale ;
  }
 


  /**
   * Asserts, at the front, map/5 for the name last set by setScopedName, or mapfn/6 with an
   * argument list when that name ended in a parameter list. Vector elements are written as they
   * are, so each must already be Prolog text.
   */
  public void map(Vector qualifiedOpName, Vector NLVerbSyntax, Vector NLNounSyntax, Vector strArgBuf) {

    String str = new StringBuffer("asserta(map").append(mapfn ? "fn(" : "(").append(mapPrologScope).
      append(", ").append(vector2StrBuf(qualifiedOpName, false)).toString() ;

    if (mapfn) {
      int sz = strArgBuf.size() ;
      Enumeration args = strArgBuf.elements() ;
      StringBuffer buf = new StringBuffer("[") ;
      int i = 0 ;
      
      while (args.hasMoreElements()) {
	if (i != 0) {
	  buf.append(", ") ;
	}
	Vector elt = (Vector) args.nextElement() ;
	// A null argument stands as [].
	if (elt == null) {
	  buf.append("[]") ;
	}
	else {
	  buf.append(vector2StrBuf(elt,false)) ;
	}
	i++ ;
      }

      // With no argument strings but a nonzero parameter count, one [] fills the first slot and
      // padding starts at the second. So nbParams 2 gives [[], []], and the single argument [a]
      // with nbParams 3 gives [[a], [], []]. Extra arguments beyond nbParams are kept.
      if (sz == 0 && nbParams > 0) {
	buf.append("[]") ;
	sz = 1 ;
      }

      // pad missing arguments with empty lists
      for (int j = sz; j < nbParams; j++) {
	buf.append(", []") ;
      }
      str = new StringBuffer(str).append(", ").append(buf).append("]").toString() ;
    }

    feed(new StringBuffer(str).append(", ").append(vector2StrBuf(NLVerbSyntax,false)).append(", ").append(vector2StrBuf(NLNounSyntax,false)).append(")).").toString()) ;
  }



  public void mapIncludes(Vector filenames) {
    // The file names go into the list unquoted, so each must already be a Prolog term.
    mapProperty("'%includes'", vector2StrBuf(filenames, false).toString()) ;
  }
    


  public void mapProperty(String name, String value) {
    // Asserts mapEntity(scope, name, value) at the front for the name set by setScopedName, with
    // name and value inserted verbatim.
    feed(new StringBuffer("asserta(mapEntity(").append(mapPrologScope).append(", ").append(name).append(", ").append(value).append(")).").toString()) ;
  }


  public void mapUserEntity(String name, String value) {
    // Hashtable.put throws NullPointerException on a null name or value.
    entities.put(name, value) ;
  }


  /**
   * The text of a dictionary string without its quotes: \\, \" and \' stand for the character
   * escaped.
   */
  public static String unquote(String image) {
    StringBuffer b = new StringBuffer() ;
    // The first and last characters are dropped whatever they are, so 'it\'s' gives it's. An image
    // shorter than two characters gives the empty string.
    for (int i = 1; i < image.length() - 1; i++) {
      if (image.charAt(i) == '\\' && "\\\"'".indexOf(image.charAt(i + 1)) >= 0)
        i++ ;
      b.append(image.charAt(i)) ;
    }
    return b.toString() ;
  }


  // replaces every '?' with "&quest;"
  private String prune(String form) {
    String formAftrQuest = "" ;
    int start = 0 ;
    int qPos ;

    do {
      qPos = form.indexOf('?', start) ;
      if (qPos != -1) {
	formAftrQuest = new StringBuffer(formAftrQuest).append(form.substring(start, qPos)).
	  append("&quest;").toString() ;
	start = qPos + 1 ;
      }
    } while (qPos != -1) ;
    
    return new StringBuffer(formAftrQuest).append(form.substring(start)).toString() ;
  } 


  public String query(String nlSentence, Scope scope) throws NLException {
    return query(nlSentence, scope, null) ;
  }

  
  public String query(String nlSentence, Scope scope, String entity) throws NLException {

    String request = null ;

    // The plain form inserts nlSentence into the goal unquoted, so it must already be a Prolog
    // term. The entity form quotes it and doubles each quote (it's becomes 'it''s'), and writes
    // entity as given.
    if (entity == null || entity.equals(""))
      request = new StringBuffer("xlate(").append(nlSentence).
	append(", ").append(NLScopeScopeList(scope)).append(").").toString() ;
    else
      request = new StringBuffer("xlateEntity('").append(nlSentence.replace("'", "''")).
	append("', ").append(entity).
	append(", ").append(NLScopeScopeList(scope)).append(").").toString() ;
    
    write(request) ;
    
    String answer = toPrompt() ;
    // a "?- " in the answer's text is no prompt: read on to the answer's end
    String more = answer ;
    // An empty read, from end of output or a read error, stops the loop instead of repeating
    // forever.
    while (answer.indexOf(openNLD) != -1 && answer.indexOf(endNLD) == -1 && more.length() > 0) {
      more = toPrompt() ;
      answer = answer + more ;
    }

    int openNLDPos = answer.indexOf(openNLD) ;
    int endNLDPos = answer.indexOf(endNLD) ;
    
    // A missing marker, from a failed goal or from output that ended, becomes NLException.
    if (openNLDPos == -1 || endNLDPos == -1)
      throw new NLException(new StringBuffer("translation failed: ").append(nlSentence).toString()) ;

    return answer.substring(openNLDPos + openNLD.length(), endNLDPos) ;
  }



  /**
   * An element starting with '(' is a parameter list joined to the name before it. With poststate,
   * ["#<EXTERN>", "A", "f", "(x, y)"] gives 'f(x, y)', ['#<EXTERN>', 'A'] and sets mapfn true and
   * nbParams 2. Without poststate it gives one list, ['#<EXTERN>', 'A', ['f', '(x, y)']]. Without
   * poststate, a single element x gives ['x'].
   */
  private String scope2Str(Vector delimPathName, boolean poststate) {
    // These are reset on every call, so the scope2Str call inside each query clears what
    // setScopedName set; map must therefore follow setScopedName with no query in between.
    mapfn = false ;
    nbParams = 0 ;
	
    int sz = delimPathName.size() ;

    if (sz == 0)
      return "[]" ;
    
    int i = 0 ;
    String toret = "" ;
    String noarg = null ;
    String fn = null ;
    boolean first = false ;

    
    while (i < sz) {
      String str = (String) delimPathName.elementAt(i) ;

      if (i == (sz - 1)) {
	noarg = new StringBuffer("'").append(str).append("'").toString() ;
	fn = toret ;
	i++ ;
      }
      else {
	String strPlusOne = (String) delimPathName.elementAt(i + 1) ;
	
	// The last two elements are handled together, and this ends the loop.
	if (i == (sz - 2)) {
	  if (strPlusOne.charAt(0) == '(') {
	    if (poststate) {
	      noarg = new StringBuffer("'").append(str).append(strPlusOne).append("'").toString() ;
	      fn = toret ;
	      mapfn = true ;
	      // "()" and "(*)" count no parameters; otherwise the count is the commas plus one, so
	      // "(a, b, c)" gives 3.
	      if (strPlusOne.equals("()")||strPlusOne.equals("(*)")) {
		nbParams = 0 ;
	      }
	      else {
	        // one parameter plus one per comma
	        nbParams = 1 ;
	        int pos = strPlusOne.indexOf(',');
	        for(; pos != -1; pos = strPlusOne.indexOf(',',pos+1) ) {
		  nbParams += 1;
	        }
	      }
	    }
	    else {
	      fn = "" ;
	      noarg = new StringBuffer(toret).append((first ? ", ['" : "['")).append(str).append("', '").append(strPlusOne).append("']").toString() ;
	    }
	  }
	  else {
	    noarg = new StringBuffer("'").append(strPlusOne).append("'").toString() ;
	    fn = new StringBuffer(toret).append((first ? ", '" : "'")).append(str).append("'").toString() ;
	  }

	  i += 2 ;
	}
	else {
	  // A middle name followed by a parameter list becomes the pair ['name', '(...)'], and both
	  // elements are consumed.
	  if (strPlusOne.charAt(0) == '(') {
	    toret = new StringBuffer(toret).append((first ? ", ['" : "['")).append(str).append("', '").append(strPlusOne).append("']").toString() ;
	    i++ ;
	  }
	  else {
	    toret = new StringBuffer(toret).append((first ? ", '" : "'")).append(str).append("'").toString() ;
	  }

	  i++ ;
	  first = true ;
        }
      }
    }
    
    return poststate ?
      new StringBuffer(noarg).append(", [").append(fn).append("]").toString() :
      new StringBuffer("[").append((fn.equals("") ? "" : new StringBuffer(fn).append(", ").
                                    toString())).append(noarg).append("]").toString() ;
  }
 


  public void setScope(Scope scope) { 
    // An LModule is the global scope and has an empty path; in either case "#<EXTERN>" is put
    // first. A null scope throws NullPointerException.
    if (scope instanceof LModule)  {
      // global scope
      prologScope = new Vector();
    } else {
      prologScope = scope.getNLName() ;
    }
    prologScope.insertElementAt("#<EXTERN>", 0) ;
  }



  /**
   * The first element chooses the prefix: "#current" copies the path set by setScope, which must
   * have run before, and any other first element is replaced by "#<EXTERN>". The remaining
   * elements follow. An empty vector makes nextElement throw NoSuchElementException.
   */
  public void setScopedName(Vector spotName) { 
    Vector delimPathName = new Vector() ;
  
    Enumeration e = spotName.elements() ;
    
    String str = (String) e.nextElement() ;

    if (str.equals("#current")) {
      for (int i = 0 ; i < prologScope.size() ; i++)
	delimPathName.addElement(new String((String) prologScope.elementAt(i))) ;
    }
    else 
      delimPathName.addElement("#<EXTERN>") ;


    while (e.hasMoreElements())
      delimPathName.addElement(e.nextElement()) ;

    // This call also sets mapfn and nbParams, which the next map call reads.
    mapPrologScope = scope2Str(delimPathName, true) ;
  }


  // reads the interpreter output up to the next "?- " prompt
  private String toPrompt(){
	// Characters are kept while ready() reports more input. A pause before a '?' ends the loop,
	// and a recursive call reads on, blocking in read(). A '?' counts as a prompt only when "- "
	// follows it, so "X = 1.\n\n?- " is returned whole, prompt included, while "a?b" reads past
	// the '?'. End of stream returns what was read, and a read error prints a message and returns
	// "".
	int capacity = 512;
	int inc = 512;
	int currentLength = 0;
	char buffer[] = new char[capacity];

      try{
        int c = prologEngineOut.read() ;
        if (c == -1)
          return "" ;
        char ch = (char)c ;
	while ((ch != '?')&&
			prologEngineOut.ready()){
		// The buffer grows by 512 characters each time it fills.
		if (currentLength == capacity){
			char[] newBuffer = new char[capacity + inc];
			System.arraycopy(buffer,0,newBuffer,0,capacity);
			buffer = newBuffer;
			capacity +=inc;
		}
		buffer[currentLength++]=ch;
		c = prologEngineOut.read() ;
		if (c == -1)
			return new String(buffer, 0, currentLength) ;
		ch = (char)c ;
	}
	// the character that ended the loop and the next two are kept too, and only the characters
	// read are returned (a '?' in an answer was lost, and the unused buffer put NULs in it)
	if (currentLength + 3 > capacity) {
		char[] newBuffer = new char[capacity + inc];
		System.arraycopy(buffer,0,newBuffer,0,capacity);
		buffer = newBuffer;
	}
	buffer[currentLength++]=ch;
	if (ch != '?')
		return new StringBuffer(new String(buffer, 0, currentLength)).append(toPrompt()).toString() ;
	c = prologEngineOut.read() ;
	if (c == -1)
		return new String(buffer, 0, currentLength) ;
	buffer[currentLength++]=(char)c;
	c = prologEngineOut.read() ;
	if (c == -1)
		return new String(buffer, 0, currentLength) ;
	buffer[currentLength++]=(char)c;
	
      if ((buffer[currentLength-2] != '-') || (buffer[currentLength-1] != ' '))
	return new StringBuffer(new String(buffer, 0, currentLength)).append(toPrompt()).toString() ;
      else
	return new String(buffer, 0, currentLength) ;
    }
    catch (IOException ex) { System.err.println("I/O Error: Cannot read from the Prolog interpreter") ; return ""; }
  }


  /**
   * Joins the elements with ", " inside brackets and wraps each in single quotes when isStr is
   * true: ["a", "b"] gives ['a', 'b'], and an empty vector gives [].
   */
  private StringBuffer vector2StrBuf(Vector symbolSeq, boolean isStr) {
    Enumeration e = symbolSeq.elements() ;
    StringBuffer toret = new StringBuffer("[") ;

    if (e.hasMoreElements()) {
      if (isStr) 
	toret.append('\'').append(e.nextElement()).append('\'') ;
      else
	toret.append(e.nextElement()) ;

      while (e.hasMoreElements()) {
	if (isStr)
	  toret.append(", '").append(e.nextElement()).append('\'') ;
	else
	  toret.append(", ").append(e.nextElement()) ;
      }
    }
    toret.append("]") ;

    return toret ;
  }



  private void write(String request) {
    try {
      // One request per line, flushed so the interpreter sees it at once; a write error is printed
      // and otherwise ignored.
      prologEngineIn.write(request, 0, request.length()) ;
      prologEngineIn.newLine() ;
      prologEngineIn.flush() ;
    }
    catch (IOException ex) { System.err.println("I/O Error: Cannot write to the Prolog interpreter") ; }
  }




}
