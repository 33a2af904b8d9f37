/*
 * Runs one SQL statement through a shell script. runSQL writes the statement, then commit and
 * terminate, into a temporary file under the configured tmp_dir, runs the script on that file,
 * deletes the file and returns the exit code. execOSCommand starts the process and reads stderr on
 * the calling thread while a helper thread reads stdout, appending both under headings to
 * outputString. executionCode and outputString are instance state shared by the two methods, so
 * getOutputString is meant to be read after runSQL.
 */
package common.util;

import common.error.AustinException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/** Runs an SQL statement through the admin_api_wrapper.sh script,
 *  using a temporary SQL file.
 */
public class AdminAPIWrapper
{

  public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
  private String apiSQL = null;
  private int executionCode = -1;
  private StringBuffer outputString = null;

  public AdminAPIWrapper(String sqlStmt) {
    this.apiSQL = sqlStmt;
    // Starts at zero, so after the first runSQL the total equals the script's exit code.
    this.executionCode = 0;
    this.outputString = new StringBuffer();
  }

  public String getOutputString() {
    return outputString.toString();
  }
  public int runSQL()throws AustinException
  {
    try {
      StringBuffer tempFileData = new StringBuffer();
      tempFileData.append(apiSQL + "; \n");
      tempFileData.append("commit; \n");
      tempFileData.append("terminate; \n");
      String fileName =System.currentTimeMillis() + "_temp_runstats.sql";
      String tempDir = Configuration.getValue("tmp_dir");
      // tmp_dir is joined to the file name with no separator, so its value must end with one;
      // false makes the stream overwrite any existing file of that name.
      FileOutputStream tempSqlFile = new FileOutputStream(tempDir + fileName, false);
      tempSqlFile.write(tempFileData.toString().getBytes());
      tempSqlFile.close();
      // Runtime.exec(String) splits this command on whitespace, so neither Const.TOP nor tmp_dir
      // may contain spaces.
      String osCommand = Const.TOP + "/src/db/schema/util/admin_api_wrapper.sh --sqlfile=" + tempDir + fileName;
      // Java reads executionCode before the call, so the result is the previous total plus this
      // exit code, even though execOSCommand also assigns the field. On a new object that is just
      // the exit code, and repeated calls accumulate.
      executionCode += execOSCommand(osCommand);
      File toDelete = new File(tempDir + fileName);
      // Deletion comes after the script has finished, because execOSCommand waits for the process
      // before returning.
      toDelete.delete();
    }
    catch (Exception e) {
      e.printStackTrace();
      // Exceptions from building or writing the file are rethrown wrapped in AustinException;
      // failures inside execOSCommand do not arrive here, because that method returns 1 instead.
      throw new AustinException(e);
    }
    return executionCode;
  }


    private int execOSCommand(String osCommand) {
      try {
        Process proc = Runtime.getRuntime().exec(osCommand);
        outputString.append("execution of \n==========================\n" + osCommand + "\n\n");
        BufferedReader stderr = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
        final BufferedReader stdout = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        // stdout is read in parallel with stderr, so a full stdout pipe cannot block the command
        final StringBuffer sbOut = new StringBuffer();
        Thread outThread = new Thread() {
          public void run() {
            try {
              String outLine = null;
              // A read error ends the loop silently and keeps whatever was read so far.
              while (null != (outLine = stdout.readLine()) )
                sbOut.append(outLine + "\n");
            }
            catch (Exception e) {
            }
          }
        };
        outThread.start();
        outputString.append("stderr\n==========================\n");
        String line = null;
        while (null != (line = stderr.readLine()) )
          outputString.append(line + "\n");
        outputString.append("stdout\n==========================\n");
        // join makes sure sbOut holds all of stdout before it is appended.
        outThread.join();
        outputString.append(sbOut);
        stdout.close();
        stderr.close();
        // waitFor runs only after both streams have reached end of file, and the exit status is
        // also stored in the field.
        executionCode = proc.waitFor();
        return executionCode;
      }
      catch (Exception e) {
        System.err.println("AdminAPIWrapper could not execute OS Command " + osCommand);
        e.printStackTrace();
        // Any failure to start or read the process returns 1, a non-zero failure code.
        // The message names the command.
        return 1;
      }
    }

  public static void main(String[] argv) {
    String sql = SQLConstJava.updateTableStatisticsPreFix() + " DEV1.TUTL_LCK_LOCK " + SQLConstJava.updateTableStatisticsPostFix();
    AdminAPIWrapper apiWrapper = new AdminAPIWrapper(sql);
    // Stays -1 when runSQL throws, so the printed result shows that no exit code came back.
    int resUpd = -1;
    try {
       resUpd = apiWrapper.runSQL();
    }
    catch (AustinException e) {
        System.out.println(e);
    }
    finally {
      System.out.println("resUpd=" + resUpd);
      // The collected output is printed even after a failure, so whatever the script wrote is
      // still shown.
      System.out.println(apiWrapper.getOutputString());
    }
  }
}
