package ORG.torvodex.adl;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * Test helper: runs bin/adlt as a user does, in a directory of its own.
 */
public class AdltRun {
    /** The installation: the project's root, which holds bin/, lib/ and Adlt.rc. */
    public static final File home = new File(System.getProperty("user.dir")).getParentFile();

    /** Exit status of the last run. */
    public int status;
    /** Standard output and error of the last run, interleaved. */
    public String output;
    /** The directory the run takes place in. */
    public File dir;

    public AdltRun(File dir) {
	this.dir = dir;
	dir.mkdirs();
    }

    /** Writes a file into the run's directory. */
    public File write(String name, String text) throws IOException {
	File f = new File(dir, name);
	f.getParentFile().mkdirs();
	FileWriter w = new FileWriter(f);
	w.write(text);
	w.close();
	return f;
    }

    /** Reads a file of the run's directory. */
    public String read(String name) throws IOException {
	return new String(java.nio.file.Files.readAllBytes(new File(dir, name).toPath()));
    }

    /** Runs bin/adlt with the arguments; returns the exit status. */
    public int adlt(String[] args) throws IOException, InterruptedException {
	String[] cmd = new String[args.length + 1];
	cmd[0] = new File(home, "bin/adlt").getPath();
	System.arraycopy(args, 0, cmd, 1, args.length);
	return run(cmd);
    }

    /** Runs a command in the run's directory; returns the exit status. */
    public int run(String[] cmd) throws IOException, InterruptedException {
	ProcessBuilder pb = new ProcessBuilder(cmd);
	pb.directory(dir);
	pb.redirectErrorStream(true);
	Process p = pb.start();
	p.getOutputStream().close();
	InputStream in = p.getInputStream();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	byte[] buf = new byte[4096];
	int n;
	while ((n = in.read(buf)) > 0)
	    out.write(buf, 0, n);
	status = p.waitFor();
	output = out.toString();
	return status;
    }
}
