package com.ibm.ccd.perf.common;

/**
 * This class represents the database JDBC performance data.
 *
 * Additionally the arguments used to produce the slowest queries are
 * saved.
 */

class DBData extends PerfData {

  /**
   * Newest first. An empty string means no arguments are stored in that slot.
   */
  public String slowestArgs1="";
  public String slowestArgs2="";
  public String slowestArgs3=""; // use 3 as the top three slowest

  /**
   * Arguments are joined with "|", so {"a","b"} becomes "a|b". They are kept only when current
   * sets a new max. A string already among the three is not added again.
   */
  public void update(long current, String[] args) {

    // if current value is less minimum then set minimun
    // if current value is more than max then set max

    if (current > max || slowestArgs3 == null) {
      if (current > max) {
        max = current;
      }

      // only store args when there are any
      if (args != null && args.length != 0) {

        StringBuffer argsBuf = new StringBuffer();
        argsBuf.append(args[0]);

        for (int i=1; i<args.length; i++) {
          argsBuf.append("|" + args[i]);
        }
        String temp = argsBuf.toString();

        if (!temp.equals(slowestArgs1) && !temp.equals(slowestArgs2) && !temp.equals(slowestArgs3)) {
          slowestArgs3 = slowestArgs2;
          slowestArgs2 = slowestArgs1;
          slowestArgs1 = temp;
        }
      }
    }

    // Runs for every call, whether or not the max changed.
    min = (min < current) ? min : current;
    total += current;
    count++;
    last = current;
  }
}
