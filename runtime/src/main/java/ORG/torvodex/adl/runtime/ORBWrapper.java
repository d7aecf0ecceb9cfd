package ORG.torvodex.adl.runtime;

import java.applet.Applet;
import java.util.Properties;

/**
 * Decouples our adl java runtime from orb specific details by presenting our
 * own interface.
 */
public abstract class ORBWrapper  {

  /**
   * Initializes the ORBWrapper with the given args, as appropriate.
   */
  protected abstract ORBWrapper _init(String[] args, java.util.Properties props);
  protected abstract ORBWrapper _init(Applet a, java.util.Properties props);

  public static ORBWrapper init(String[] args, java.util.Properties props) {
    try {
      // The implementation class comes from the system property "adl.orbwrapperclass", or the
      // unqualified "SunORBWrapper", which resolves only in the unnamed package. It needs an
      // accessible no-arg constructor. A class that isn't an ORBWrapper throws ClassCastException,
      // which is not wrapped in an Error.
      return ((ORBWrapper)Class.forName(System.getProperty("adl.orbwrapperclass","SunORBWrapper")).newInstance())._init(args, props);
    }
    catch (ClassNotFoundException e) { throw new Error("ClassNotFoundException. "+e.getMessage()); }
    catch (InstantiationException e) { throw new Error("InstantiationException. "+e.getMessage()); }
    catch (IllegalAccessException e) { throw new Error("IllegalAccessException. "+e.getMessage()); }
  }
  public static ORBWrapper init(Applet applet, java.util.Properties props) {
    try {
      // The applet path reads a different property key, "org.opengroup.adl.orbwrapperclass", with
      // the same default.
      return ((ORBWrapper)Class.forName(System.getProperty("org.opengroup.adl.orbwrapperclass","SunORBWrapper")).newInstance())._init(applet, props);
    }
    catch (ClassNotFoundException e) { throw new Error("ClassNotFoundException."); }
    catch (InstantiationException e) { throw new Error("InstantiationException."); }
    catch (IllegalAccessException e) { throw new Error("IllegalAccessException."); }
  }

  /**
   * Connects the object To The ORB
   */
  public abstract void connect(java.lang.Object object);

  /**
   * Disconnects the object from the ORB
   */
  public abstract void disconnect(java.lang.Object object);

  /**
   * Converts an object reference to a string.
   */
  public abstract java.lang.String object_to_string(java.lang.Object object);

  /**
   * Converts a string to an object reference
   */
  public abstract java.lang.Object string_to_object(java.lang.String theObject);

  /**
   * This main acts just like init, with the exception that the return value is discarded
   */
  public static void main(java.lang.String[] args) {
    // Passes null properties, so every _init must accept null props.
    ORBWrapper.init(args, null);
  }
}
