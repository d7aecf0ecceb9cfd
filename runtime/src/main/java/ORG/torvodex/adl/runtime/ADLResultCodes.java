package ORG.torvodex.adl.runtime;

//
// ADLResultCodes - an interface implementing standard result codes
//
public interface ADLResultCodes {
//
//  ADL and VSX defined result codes
//
    public static final int ADL_PASS = 0;
    /**
     * These codes are passed unchanged to tet_result through result().
     */
    public static final int ADL_FAIL = 1;
    public static final int ADL_UNRESOLVED = 2;
    public static final int ADL_NOTINUSE = 3;
    public static final int ADL_UNSUPPORTED = 4;
    public static final int ADL_UNTESTED = 5;
    public static final int ADL_UNINITIATED = 6;
    public static final int ADL_NORESULT = 7;
//
//  Runtime errors
//
    public static final int ADL_UNEVALUATED = 1003;
    /**
     * Runtime codes start at 1003 to stay apart from the standard codes 0 to 7.
     */
    public static final int ADL_ERROR = 1004;
    public static final int ADL_SKIPPED = 1005;
    public static final int ADL_AMBIGUOUS = 1006;
    public static final int ADL_UNDEFINED = 1007;
}
