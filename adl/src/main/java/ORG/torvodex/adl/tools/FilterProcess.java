/*
 * Runs an external command as a filter and hands back its standard output through getInputStream.
 * The command's standard input is fed in one of two ways: the caller writes it through
 * getOutputStream, or, when a stream or file name is given to the constructor, a background thread
 * running run copies that source in. Each constructor that starts the thread does so as its last
 * step, after every field run reads has been set. close ends the exchange by closing both pipe
 * ends and destroying the process.
 */
package ORG.torvodex.adl.tools;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FilterProcess extends java.lang.Object implements Runnable {
    private final Process _fp;
    private final InputStream _in;
    /**
     * _processInput is the command's standard output, read by the caller; _processOutput is its
     * standard input, set to null once closed so that close and run do not close it twice.
     */
    private final InputStream _processInput;
    private OutputStream _processOutput;
    /**
     * True only when the stream was opened here from a file name, so run closes it afterwards; a
     * stream passed in by the caller is left open.
     */
    private boolean _closeIn;

    public FilterProcess(String commande) throws IOException {
        _fp = Runtime.getRuntime().exec(commande);
        _in = null;
        _processInput = _fp.getInputStream();
        _processOutput = _fp.getOutputStream();
    }

    public FilterProcess(String commande, InputStream in) throws IOException {
        _fp = Runtime.getRuntime().exec(commande);
        _in = in;
        _processInput = _fp.getInputStream();
        _processOutput = _fp.getOutputStream();
        (new Thread(this)).start();
    }

    public FilterProcess(String commande, String fileNameIn)
        throws IOException {

        _fp = Runtime.getRuntime().exec(commande);
        try {
            _in =
                new DataInputStream(
                    new FileInputStream(fileNameIn));
        } catch (IOException e) {
            // The command is already running at this point, so it is destroyed before rethrowing;
            // otherwise it would be left with no one to feed or stop it.
            _fp.destroy();
            throw e;
        }
        _closeIn = true;
        _processInput = _fp.getInputStream();
        _processOutput = _fp.getOutputStream();
        (new Thread(this)).start();
    }

    public FilterProcess(String commande, String[] argsEnv)
        throws IOException {

        _fp = Runtime.getRuntime().exec(commande, argsEnv);
        _in = null;
        _processInput = _fp.getInputStream();
        _processOutput = _fp.getOutputStream();
    }

    public void close() throws IOException {
        // Closing the command's input first lets it see end of input; the null check covers the
        // case where the copying thread has already closed it.
        if (_processOutput != null) {
            _processOutput.close();
        }
        _processOutput = null;
        _processInput.close();
        _fp.destroy();
    }

    public InputStream getInputStream() {
        return _processInput;
    }

    public OutputStream getOutputStream() {
        // When _in is set, the background thread owns the command's input, so handing the stream
        // out as well would give it two writers.
        if (_in != null) {
            throw new Error(
                "Filter process output stream not available: filter is fed directly from the input stream supplied in the constructor.");
        }
        return _processOutput;
    }

    public static void main(String[] args) throws IOException {
        FilterProcess f;

        // Two or more arguments mean a command plus an input file, one means a command fed from
        // standard input, and none runs cat, which echoes standard input back.
        if (args.length > 1) {
            f = new FilterProcess(args[0], args[1]);
        } else if (args.length == 1) {
            f = new FilterProcess(args[0], System.in);
        } else {
            f = new FilterProcess("cat", System.in);
        }

        byte[] b = new byte[512];
        InputStream in = f.getInputStream();
        int len = in.read(b);
        while (len != -1) {
            System.out.write(b, 0, len);
            len = in.read(b);
        }
    }

    /**
     * Copies _in to the command in 512-byte chunks, then closes the command's input so it sees end
     * of input. An IOException stops the copy, prints a message on standard error and closes the
     * command's input.
     */
    public void run() {
        try {
            byte[] b = new byte[512];
            int len = _in.read(b);
            while (len != -1) {
                _processOutput.write(b, 0, len);
                len = _in.read(b);
            }
            _processOutput.close();
            _processOutput = null;
        } catch (IOException e) {
            System.err.println(new StringBuffer("Error while filtering : ").append(e.getMessage()).toString());
            if (_processOutput != null) {
                try {
                    _processOutput.close();
                } catch (IOException ignored) {
                }
            }
        } finally {
            if (_closeIn) {
                try {
                    _in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
