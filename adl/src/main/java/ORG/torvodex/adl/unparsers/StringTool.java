package ORG.torvodex.adl.unparsers;

import java.util.Enumeration;

/** Set of string utilities, or rather pseudo-Perl subroutines */

public final class StringTool {

    /** Join a vector iterator's elements into a string, with separators */
    public final static String join(Enumeration vIter, String suPrefix, String sepString) {

      StringBuffer sb = new StringBuffer();
      // suPrefix follows every element and sepString goes only between them. Elements a and b with
      // ".o" and " " give "a.o b.o"; an empty enumeration gives "".
      if (vIter.hasMoreElements()) sb.append(String.valueOf(vIter.nextElement()+suPrefix));
      while (vIter.hasMoreElements()) sb.append(sepString+vIter.nextElement()+suPrefix);
      return sb.toString();
    }

} // end of StringTool class
