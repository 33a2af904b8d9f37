/*
 * Runs FTPBean against a minimal FTP server bound to a free loopback port, with its files in a
 * temporary directory. setUp starts an accept loop on a daemon thread that serves connections one
 * after another through session. tearDown closes the server socket, which makes accept throw and
 * ends the loop. Both tests expect FTPBean to report false: once when fetching from a remote
 * directory that is missing, and once when sending a local file that is missing.
 */
package common.util;

import static org.junit.Assert.assertFalse;

import common.context.AustinContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** FTPBean fetches a feed file into the doc store and sends distributions, against a small FTP server on loopback. */
public class FTPBeanTest {

  private File root;
  private ServerSocket server;
  private AustinContext ctx;

  @Before
  public void setUp() throws Exception {
    root = Files.createTempDirectory("ftproot").toFile();
    server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
    Thread t = new Thread() {
      public void run() {
        try {
          while (true) {
            // Sessions run one at a time on this thread, so a second client waits in the backlog
            // until the current session quits or disconnects.
            session(server.accept());
          }
        } catch (Exception e) {
          // server closed
        }
      }
    };
    // Daemon, so a thread blocked in accept never keeps the test JVM alive.
    t.setDaemon(true);
    t.start();
    ctx = new AustinContext();
    ctx.getSecurityContext().setCompanyId(1);
    ctx.getSecurityContext().setEffCmpUsingCode("trigo");
  }

  @After
  public void tearDown() throws Exception {
    ctx.cleanUp();
    server.close();
  }

  @Test
  public void fileIsNotFetchedWhenRemoteDirIsMissing() throws Exception {
    // The file exists at the server root, but the remote directory "in" does not, so CWD answers
    // 550. The test asserts getFile returns false rather than fetching the root copy. The target
    // name is unique per run through nanoTime.
    write(new File(root, "a.txt"), "home copy");
    FTPBean ftp = new FTPBean(1, "127.0.0.1", "" + server.getLocalPort());
    assertFalse(ftp.getFile(ctx, "u", "p", "BINARY", "in", "a.txt", "/ftptest/" + System.nanoTime() + ".txt"));
  }

  @Test
  public void missingLocalFileIsNotReportedSent() throws Exception {
    new File(root, "out").mkdir();
    // The remote side already holds out/c.txt, while the local directory created below is empty.
    // The send therefore has no file to transfer. The session implements no STOR, so any upload
    // attempt would get 502.
    write(new File(root, "out/c.txt"), "old copy");
    File local = Files.createTempDirectory("ftplocal").toFile();
    FTPBean ftp = new FTPBean(1, "127.0.0.1", "" + server.getLocalPort());
    assertFalse(ftp.putFile("u", "p", "BINARY", local.getPath(), "out", "c.txt", ctx));
  }

  private static void write(File f, String s) throws Exception {
    Files.write(f.toPath(), s.getBytes("UTF-8"));
  }

  /** One control connection: the commands FTPProtocol sends, passive data connections only. */
  private void session(Socket s) throws Exception {
    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
    PrintWriter out = new PrintWriter(s.getOutputStream(), true);
    String cwd = "/";
    ServerSocket pasv = null;
    out.print("220 ready\r\n");
    out.flush();
    String line;
    while ((line = in.readLine()) != null) {
      // The command is the first word, upper-cased. The argument is everything after the first
      // space, or "" when there is none.
      String cmd = line.split(" ")[0].toUpperCase();
      String arg = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1);
      // Absolute arguments resolve from root and others from cwd, which always ends with "/". For
      // example, cwd "/out/" with "c.txt" gives root/out/c.txt.
      File f = new File(root, (arg.startsWith("/") ? arg : cwd + arg));
      String reply;
      if (cmd.equals("USER")) {
        reply = "331 password";
      } else if (cmd.equals("PASS")) {
        reply = "230 logged in";
      } else if (cmd.equals("SYST")) {
        reply = "215 UNIX Type: L8";
      } else if (cmd.equals("TYPE")) {
        reply = "200 type set";
      } else if (cmd.equals("PWD")) {
        reply = "257 \"" + cwd + "\"";
      } else if (cmd.equals("CWD")) {
        if (f.isDirectory()) {
          // Both paths are canonicalised so the prefix strip still works when the temp directory
          // is reached through a symlink. For example, CWD "out" from "/" leaves cwd "/out/".
          cwd = f.getCanonicalPath().substring(root.getCanonicalPath().length()) + "/";
          reply = "250 changed";
        } else {
          reply = "550 no such directory";
        }
      } else if (cmd.equals("PASV")) {
        pasv = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int p = pasv.getLocalPort();
        // The port is sent as its high and low bytes. For example, port 50000 gives 195,80, since
        // 195*256 + 80 = 50000.
        reply = "227 Entering Passive Mode (127,0,0,1," + (p / 256) + "," + (p % 256) + ")";
      } else if (cmd.equals("LIST") || (cmd.equals("RETR") && f.isFile())) {
        out.print("150 data\r\n");
        out.flush();
        Socket d = pasv.accept();
        if (cmd.equals("LIST")) {
          StringBuffer sb = new StringBuffer();
          // LIST ignores its argument and lists cwd in ls -l form with a fixed date.
          File[] files = new File(root, cwd).listFiles();
          for (int i = 0; i < files.length; i++) {
            sb.append(files[i].isDirectory() ? "d" : "-").append("rw-r--r-- 1 u g ").append(files[i].length())
                .append(" Jan 01 00:00 ").append(files[i].getName()).append("\r\n");
          }
          d.getOutputStream().write(sb.toString().getBytes("UTF-8"));
        } else {
          Files.copy(f.toPath(), d.getOutputStream());
        }
        d.close();
        // Each passive socket serves one transfer; the next transfer needs a new PASV.
        pasv.close();
        reply = "226 done";
      } else if (cmd.equals("QUIT")) {
        out.print("221 bye\r\n");
        out.flush();
        // QUIT replies and leaves the loop so the control socket is closed.
        break;
      } else if (cmd.equals("RETR")) {
        reply = "550 no such file";
      } else {
        reply = "502 not implemented";
      }
      out.print(reply + "\r\n");
      out.flush();
    }
    s.close();
  }
}
