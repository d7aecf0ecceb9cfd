/*
 * Locates and opens class files on a class path, by default the java.class.path property. The
 * constructor splits the path and opens each existing .zip or .jar once, keeping the archive in a
 * table and recording every directory prefix of its entry names. importClass walks the path
 * elements in order and returns the first ClassFile whose bytecode names the requested class, read
 * from an archive entry or from a file under a directory. canImportPackage answers from the same
 * archives, directories and prefix set.
 */
package ORG.torvodex.adl.jbcfile;

import com.objectspace.jgl.HashSet;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ClassImporter
{
   /**
    * Maps a path element string to its open ZipFile; only archives that existed and opened without
    * an IOException are present, so later lookups skip the others.
    */
   private Hashtable zipFiles = new Hashtable();
   private String _classPath[];
   /**
    * Every directory prefix found inside the cached archives, written with '/' and ending in '/'.
    */
   private HashSet _packageNames = new HashSet();
   
   private static final boolean debug = false;
   
   public ClassImporter()
   {
      this(System.getProperty("java.class.path",""));
   }
   
   public ClassImporter(String classPath)
   {
      // An empty path yields zero elements, and every lookup then fails.
      StringTokenizer st = new StringTokenizer(classPath,File.pathSeparator);
      _classPath = new String[st.countTokens()];
      for (int i = 0; i < _classPath.length; ++i)
         _classPath[i] = st.nextToken();
         
      cacheZipFiles();
   }
   
   private void cacheZipFiles()
   {
      for (int i = 0; i < _classPath.length; ++i)
      {
         String cpelt = _classPath[i];
         if (cpelt.endsWith(".zip") || cpelt.endsWith(".jar"))
         {
            // Missing archives and archives that fail to open are skipped silently.
            if (!new File(cpelt).exists())
               continue;
            try
            {
               ZipFile zipFile = new ZipFile(cpelt);
               if (zipFile != null)
               {
                  zipFiles.put(cpelt,zipFile);                  
                  checkForPackageNames(zipFile);
               }
            }
            catch (IOException e)
            {  }
         }
      }
   }
   
   /**
     * 
     * @param packageName dotted package name
     * @return whether the package can be found on the class path.
     */
   public boolean canImportPackage(String packageName)
   {
      boolean canImport = false;
   
      // Archive entry names use '/' while disk lookups use the platform separator, so two forms of
      // the name are built; the trailing separator matches directory entries.
      String classePackageName = packageName.replace('.',File.separatorChar);
      canImport = false;
      classePackageName = classePackageName + File.separator;
      String classjPackageName = packageName.replace('.','/');
      classjPackageName += '/';
      
      for (int i = 0; i < _classPath.length; ++i)
      {
         String cpelt = _classPath[i];
         if (cpelt.endsWith(".zip") || cpelt.endsWith(".jar"))
         {
            ZipFile zipFile = (ZipFile)zipFiles.get(cpelt);
            if (zipFile != null)
            {
               ZipEntry ze = zipFile.getEntry(classjPackageName);
               // Only an explicit directory entry counts here; archives without one fall back to
               // the prefix set below.
               if (ze != null && ze.isDirectory())
               {
                  canImport = true;
                  break;
               }
            }
         }
         else
         {
            // Look at the directory structure.
            File directory = new File(cpelt,classePackageName);
            if (directory.isDirectory())
            {
               canImport = true;
               break;
            }
         }
      }
      // Check to see if this is a package prefix.
      if (!canImport)
         canImport = _packageNames.count(classjPackageName) > 0;

      return canImport;
   }
   
   private void checkForPackageNames(ZipFile zf)
   {
      Enumeration names = zf.entries();
      while (names.hasMoreElements())
      {
         ZipEntry ze = (ZipEntry)names.nextElement();
         String name = ze.getName();
         // For the entry java/lang/Object.class the loop records java/ and java/lang/; a name
         // without '/' adds nothing.
         int si = name.indexOf('/');
         while (si != -1)
         {
            String packageName = name.substring(0,si+1);
            _packageNames.put(packageName);
            si = name.indexOf('/', si+1);
         }
      }
   }

   /**
     * 
     * @param scopedName fully qualified class name
     * @return The decoded class file, or null if it could not be found.
     */
   public ClassFile importClass(String scopedName)
   {
      ClassFile classfile = null;
      
      Object cls = null;

      String classePck = scopedName.replace('.',File.separatorChar);
      classePck += ".class";
      String classjPck = scopedName.replace('.','/');
      classjPck += ".class";
      
      // Path order decides precedence: the first element holding a class whose bytecode names
      // scopedName wins.
      try // to find the class
      {
         jscan: for (int i = 0; i < _classPath.length; ++i)
         {               
            String cpelt = _classPath[i];
   
            if (cpelt.endsWith(".zip") || cpelt.endsWith(".jar"))
            {
               ZipFile zipFile = (ZipFile)zipFiles.get(cpelt);
               if (zipFile != null)
               {
                  ZipEntry ze = zipFile.getEntry(classjPck);
                  if (ze != null)
                  {
                     InputStream stream = zipFile.getInputStream(ze);

                     // Decode the class file from the stream.
                     try
                     {
                        DataInputStream instream = new DataInputStream(new BufferedInputStream(stream));
                        // A name mismatch closes this stream and lets the scan go on to later
                        // elements; on success the open stream passes to the ClassFile, which
                        // closes it once its attributes are read.
                        classfile = new ClassFile(instream, scopedName);
                        break jscan;
                     }
                     catch (ClassFileException e)
                     {
                        classfile = null;
                        try { stream.close(); } catch (IOException ce) {  }
                     }
                  }
               }
            }
            else // a directory path...
            {
               // Directory elements are searched with the platform-separated path plus .class.
               File f = new File(cpelt,classePck);
               if (f.exists()) // It is a class file.
               {
                  FileInputStream stream = new FileInputStream(f);
                  
                  // Decode the class file from the stream.
                  try
                  {
                     DataInputStream instream = new DataInputStream(new BufferedInputStream(stream));
                     classfile = new ClassFile(instream,scopedName);
                     break jscan;
                  }
                  catch (ClassFileException e)
                  {
                     classfile = null;
                     try { stream.close(); } catch (IOException ce) {  }
                  }
               }
            } // else
         } // jscan
      } // try
      catch (ZipException e)
      {
         // An I/O failure ends the whole search with null, even when later path elements hold the
         // class.
         classfile = null;
      }
      catch (IOException e)
      {
         classfile = null;
      }
      return classfile;
   }
   
   /**
    * Uses the default class path and prints the outline from the ClassFile's toString.
    */
   public final static void main (String args[])
   {
      ClassImporter ci = new ClassImporter();
      
      // Without an argument, java.lang.Object is imported. If nothing is found, null is printed.
      String targetClassName = (args.length==0)?"java.lang.Object":args[0];
      ClassFile cf = ci.importClass(targetClassName);
      System.out.println("Importing " + targetClassName);
      System.out.println(cf);
   }
   
}
