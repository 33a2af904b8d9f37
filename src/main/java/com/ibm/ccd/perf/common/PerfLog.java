package com.ibm.ccd.perf.common;

import com.ibm.ccd.perf.interfaces.IPerfLog;
import com.ibm.ccd.perf.interfaces.ISchedulePerfLog;

import common.context.AustinContext;
import common.gendb.GenPfmPpiProfileInfo;
import common.gendb.GenPfmPpiProfileInfoTable;
import common.util.Checks;
import common.util.Configuration;
import common.util.StringUtils;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Collects profiling information for a single request. At the end of the
 * request, the information can be dumped to the DB, or written as readable
 * text to a writer.
 *
 * This class should only be called with Calls to begin() and end() pairs for
 * the most part. Calls to beginIteration() and endIteration() should be used in
 * loops, methods that can be called more than once, and methods called from
 * within loops. If you have a question about when to use one or the other,
 * simply look at the method signature-if it has the word iteration in it, the
 * method should probably be called inside a loop, and thus, should be wrapped
 * by iteration begin and end calls.
 */
public final class PerfLog
        implements IPerfLog, Cloneable {
    /**
     * Copyright
     */
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * CVS header
     */
    private static final String cvsHeader =
            "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/perf/common/PerfLog.java#1 $";

    /**
     * CVS tag name
     */
    private static final String cvsTagName =
            "$Name:  $";

    /**
     * Maximum number of open entries for which a new entry may still be
     * started; profiling information is collected for call-levels up to this
     * depth only. With the default of -1 nothing is collected.
     */
    private static final int PROFILING_INFO_COLLECTION_DEPTH =
            StringUtils.checkInt(
                    Configuration.getValue(
                            "profiling_info_collection_depth"), -1);

    /**
     * DB connection context for dumping profiling data to database.
     */
    protected AustinContext m_ctx;

    /**
     * Schedule-specific performance logger.
     */
    protected ISchedulePerfLog m_schPerf;

    /**
     * Timestamp of last object that was operated on.
     */
    protected long m_lLastUpdated;

    /**
     * List of open performance record objects.
     */
    protected ArrayList m_alOpenEvents;

    /**
     * List of closed performance record objects.
     */
    protected ArrayList m_alClosedEvents;

    /**
     * List of ongoing performance record objects.
     */
    protected ArrayList m_alOngoingEvents;

    /**
     * The name for the top-level call to be profiled for a request
     */
    protected String m_sProfileName = null;

    /**
     * Determines whether the database dump is skipped when
     * dumpScheduleInfo() is called.
     */
    protected boolean m_dontDump = false;

    /**
     * Initializes the collections to hold the profiling data.
     */
    public PerfLog() {
        reset();
    }

    /**
     * Creates a new PerfLog Object. Initializes the collections
     * to hold the profiling data.
     * @param ctx the DB context to use for database dumping.
     */
    public PerfLog(AustinContext ctx) {
        m_ctx = ctx;

        reset();
    }

    /**
     * After a call to doNotDump(), no dumping will be attempted, i.e.,
     * profiling data will not be saved to database.
     */
    public void doNotDump() {
        this.m_dontDump = true;
    }

    /**
     * Gets the timestamp of the last object that was operated on.
     * @return timestamp of the last created, ended, or iterated object.
     */
    public long getLastUpdated() {
        return m_lLastUpdated;
    }

    /**
     * Begins and logs a performance record for the sName method callee.
     * @param sName name/id of method to be profiled.
     */
    public void begin(String sName) {
        // Comparing the open-entry count with the configured depth means the default of -1 never
        // passes, so no entry is created and the later end calls find nothing to close. With a
        // depth of 2, entries can be started at depths 0, 1 and 2.
        if (m_alOpenEvents.size() <= PROFILING_INFO_COLLECTION_DEPTH) {
            // The first name begun after a reset becomes the profile name written with the main DB
            // record, even when later calls are nested deeper.
            if (null == m_sProfileName) {
                m_sProfileName = sName;
            }

            // The current open count gives the depth, so the new entry sits one level below the
            // entry currently on top of the open stack.
            PerfLogEntry entry = new PerfLogEntry(m_alOpenEvents.size(), sName);

            m_alOpenEvents.add(entry);
            // An entry goes on both lists: the open list acts as the call stack, while the ongoing
            // list keeps it until end() closes it, even between iterations.
            m_alOngoingEvents.add(entry);

            m_lLastUpdated = entry.getLastUpdated();
        }
    }

    /**
     * Begins and logs a performance record for the sName method callee.
     * If an ongoing entry with the same name and parent exists, a new
     * iteration is started on that entry instead of creating a new one.
     * @param sName name/id of method to be profiled.
     */
    public void beginIteration(String sName) {
        if (m_alOpenEvents.size() <= PROFILING_INFO_COLLECTION_DEPTH) {
            if (null == m_sProfileName) {
                m_sProfileName = sName;
            }

            //Get parent entry
            PerfLogEntry parentEntry =
                    (m_alOpenEvents.size() > 0
                    ? (PerfLogEntry) m_alOpenEvents.get(m_alOpenEvents.size() -
                     1)
                    : null);

            // An ongoing entry with the same name under the same parent is reused, so a loop adds
            // iterations to one entry instead of one entry per pass.
            PerfLogEntry entry = this.getOngoingEntry(sName, parentEntry);

            //If no entry existed, create one
            if (null == entry) {
                entry =
                        new PerfLogEntry(m_alOpenEvents.size(), sName,
                                         parentEntry);
                m_alOpenEvents.add(entry);
                m_alOngoingEvents.add(entry);
            }
            else {
                // A reused entry is pushed back onto the open stack but is not added to the
                // ongoing list a second time, because it is still there.
                m_alOpenEvents.add(entry);
                entry.beginIteration();
            }

            m_lLastUpdated = entry.getLastUpdated();
        }
    }

    /**
     * Finds the latest ongoing entry with matching name and parent.
     * (includes parent match to prevent nesting of entries with same name)
     * @param sName name/id of method to be profiled.
     * @param parentEntry the parent object entry.
     * @return the latest ongoing entry with matching name and parent, or null
     */
    protected PerfLogEntry getOngoingEntry(String sName,
                                           PerfLogEntry parentEntry) {
        // This value is computed but never read by the search below.
        int nMatchingDepth =
                (null == parentEntry ? 0 : parentEntry.getDepth() + 1);

        PerfLogEntry entry = null;
        if (m_alOngoingEvents.size() > 0) {
            // The search runs newest-first, so the most recently started matching entry wins.
            for (int i = m_alOngoingEvents.size() - 1; i >= 0; --i) {
                entry = (PerfLogEntry) m_alOngoingEvents.get(i);

                //Is this the one we're looking for?
                if (entry.getName().equals(sName) &&
                    (entry.getParentEntry() == null ? -1 :
                     entry.getParentEntry().getIndex()) ==
                     (parentEntry == null ? -1 : parentEntry.getIndex())) {
                    return entry;
                }

                //Reached the parent itself, so no match exists below it
                if (entry == parentEntry) {
                    return entry = null;
                }

                entry = null;
            }
        }

        return entry;
    }

    /**
     * Find latest open entry with matching name.
     * @param sName name/id of method to be profiled.
     * @return the latest open entry with matching name
     */
    protected PerfLogEntry getOpenEntry(String sName) {
        PerfLogEntry entry = null;

        if (m_alOpenEvents.size() > 0) {
            // The search runs from the top of the stack, so with nested entries of the same name
            // the innermost one is found.
            for (int i = m_alOpenEvents.size() - 1; i >= 0; --i) {
                entry = (PerfLogEntry) m_alOpenEvents.get(i);
                if (null != entry) {
                    String eName = entry.getName();
                    if (null != eName && eName.equals(sName)) {
                        return entry;
                    }
                }

                entry = null;
            }
        }

        return entry;
    }

    /**
     * Ends all child performance records for the sName entry, and then ends
     * the sName entry itself, if any. A null name ends all entries.
     * @param sName name/id of method to be profiled.
     */
    public void end(String sName) {
        PerfLogEntry entry = this.getOpenEntry(sName);

        // A name that is not open does nothing, while a null name means "close everything".
        if (entry != null || sName == null) {
            if (m_alOngoingEvents.size() > 0) {
                //Work backwards till matching entry is found
                for (int i = m_alOngoingEvents.size() - 1; i >= 0; --i) {
                    PerfLogEntry childEntry =
                            (PerfLogEntry) m_alOngoingEvents.remove(i);

                    childEntry.end();
                    m_alClosedEvents.add(childEntry);

                    // Entry is null when no name is given, so this never matches and the loop
                    // drains the whole ongoing list.
                    if (entry == childEntry) {
                        break;
                    }
                }
            }

            if (entry != null) {
                m_lLastUpdated = entry.getLastUpdated();
            }

            if (m_alOpenEvents.size() > 0) {
                //Remove open entries down to the depth of the matching entry
                for (int i = m_alOpenEvents.size() - 1;
                      i >= (entry == null ? 0 : entry.getDepth()); --i) {
                    m_alOpenEvents.remove(i);
                }
            }
        }
    }

    /**
     * Ends all child performance iteration records until the sName entry is
     * reached and ends the sName iteration if any. A null name ends the
     * iterations of all open entries.
     * @param sName name/id of method to be ended.
     */
    public void endIteration(String sName) {
        // Unlike end(), this only pops entries off the open stack and ends their current
        // iteration; the entries stay ongoing and can be resumed by beginIteration().
        PerfLogEntry entry = this.getOpenEntry(sName);

        if ((entry != null || sName == null) && m_alOpenEvents.size() > 0) {
            //Work backwards till matching entry is found
            PerfLogEntry childEntry = null;
            // With stack depths 0..3 and a match at depth 1, the entries at depths 3, 2 and 1 are
            // popped; the last one popped is the match, or the root when the name is null.
            for (int i = m_alOpenEvents.size() - 1;
                  i >= (entry == null ? 0 : entry.getDepth()); --i) {
                childEntry = (PerfLogEntry) m_alOpenEvents.remove(i);
                childEntry.endIteration();
            }

            // After the loop, childEntry holds the shallowest entry that was ended, so its
            // timestamp becomes the last-updated value.
            if (childEntry != null) {
                m_lLastUpdated = childEntry.getLastUpdated();
            }
        }
    }

    /**
     * Clears all current data and reinitializes the collections.
     */
    public void reset() {
        m_alOpenEvents = new ArrayList();
        m_alClosedEvents = new ArrayList();
        m_alOngoingEvents = new ArrayList();

        // The schedule logger is dropped as well, so getSchedulePerfLog() creates a new one on its
        // next call.
        m_schPerf = null;
        m_lLastUpdated = 0;
        m_sProfileName = null;
    }

    /**
     * Ends all open entries and writes the closed entries, ordered by
     * index, to the writer, one per line.
     * @param writer place where to dump.
     */
    public void dump(Writer writer) {
        // This closes every open entry first, so all entries appear in the output, and the profile
        // cannot be resumed afterwards.
        this.end(null);

        try {
            PerfLogEntry[] aPle = (PerfLogEntry[]) m_alClosedEvents.
                    toArray(new PerfLogEntry[0]);

            // The closed list follows closing order, where children come before parents; sorting
            // by index gives start order instead.
            Arrays.sort(aPle, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return ((PerfLogEntry) o1).getIndex() -
                            ((PerfLogEntry) o2).getIndex();
                }
            });

            for (int i = 0; i < aPle.length; ++i) {
                PerfLogEntry ple = aPle[i];
                writer.write(ple + "\n");
            }
            writer.flush();
        }
        catch (Exception e) {}
    }

    /**
     * Ends all open entries and writes a tab-indented summary of the closed
     * entries (name, average, count, elapsed) to the writer.
     * @param writer place where to dump.
     */
    public void dumpHtml(Writer writer) {
        this.end(null);

        try {
            PerfLogEntry[] aPle = (PerfLogEntry[]) m_alClosedEvents.
                    toArray(new PerfLogEntry[0]);

            Arrays.sort(aPle, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return ((PerfLogEntry) o1).getIndex() -
                            ((PerfLogEntry) o2).getIndex();
                }
            });

            for (int i = 0; i < aPle.length; ++i) {
                PerfLogEntry ple = aPle[i];
                long lst = ple.getStartTime();
                int dpt = ple.getDepth();
                long elpsd = ple.getElapsedTime();
                double avg = ple.getAverageIteration();
                long cnt = ple.getIterationCount();

                // Each line is indented with one tab per depth level, so depth 2 gets two leading
                // tabs. The start time read above is not used.
                writer.write(StringUtils.padLeft("", dpt, '\t') +
                             ple.getName() + " \t Avg:" + avg + " Count:" +
                             cnt + " Elp:" + elpsd + "\n");
            }
            writer.flush();
        }
        catch (Exception e) {}
    }

    /**
     * Creates and returns a copy of this object.
     * @return  a clone of this instance.
     */
    protected Object clone() {
        // The copy has no DB context, schedule logger or profile name. Only the three entry lists
        // and the last-updated time are carried over.
        PerfLog newpl = new PerfLog();
        int i;

        // Each list gets its own clones, so an entry that appears in both the open and ongoing
        // lists of this object becomes two separate objects in the copy.
        for (i = 0; i < m_alOpenEvents.size(); i++) {
            newpl.m_alOpenEvents.add( ( (PerfLogEntry) m_alOpenEvents.get(i)).
                                     clone());
        }
        for (i = 0; i < m_alClosedEvents.size(); i++) {
            newpl.m_alClosedEvents.add( ( (PerfLogEntry) m_alClosedEvents.get(i)).
                                       clone());
        }
        for (i = 0; i < m_alOngoingEvents.size(); i++) {
            newpl.m_alOngoingEvents.add( ( (PerfLogEntry) m_alOngoingEvents.get(
                    i)).clone());
        }

        newpl.m_lLastUpdated = this.m_lLastUpdated;

        return newpl;
    }

    /**
     * Gets the current values of the profiling information including timing
     * data and returns a two-dimensional array of String that is intended
     * to represent rows and columns of a profrep-like structure.
     * @return one row of 13 columns per entry, sorted by entry index.
     */
    public String[][] dumpInProgress() {
        int i;
        // Closing is done on a copy, so the live profile keeps its open entries while a snapshot
        // with finished timings is produced. This object's m_ctx is used below, so a PerfLog built
        // without a context fails here.
        PerfLog newpl = (PerfLog) this.clone();
        newpl.end(null);

        int iSize = newpl.m_alClosedEvents.size();
        String[][] aasPpr = new String[iSize][13];

        for (i = 0; i < iSize; i++) {
            PerfLogEntry ple = (PerfLogEntry) newpl.m_alClosedEvents.get(i);
            aasPpr[i][0] = "" + m_ctx.getCompanyId(); //company ID
            aasPpr[i][1] = ""; //always empty
            aasPpr[i][2] = "" + ple.getStartTime(); //start date
            aasPpr[i][3] = "" + ple.getDepth(); //depth
            aasPpr[i][4] = "" + ple.getName(); //name
            aasPpr[i][5] = "" + ple.getElapsedTime(); //elapsed
            aasPpr[i][6] = "" + ple.getIterations(); //iterations
            aasPpr[i][7] = "" + Math.round(ple.getAverageIteration()); //average
            aasPpr[i][8] = "" + ple.getMinIteration(); //min
            aasPpr[i][9] = "" + ple.getMaxIteration(); //max
            aasPpr[i][10] = "" + ple.getLastUpdated(); //last updated
            // The current flag is an empty string only for rows whose last-updated time equals the
            // copy's; every other row is null.
            aasPpr[i][11] = null; //current flag (not current=null)
            aasPpr[i][12] = "" + ple.getIndex(); //ple index int
            if (ple.getLastUpdated() == newpl.getLastUpdated()) {
                aasPpr[i][11] = ""; //current flag (not current=null)
            }
        }

        //Sort rows by entry index
        Arrays.sort(aasPpr, new Comparator() {
            public int compare(Object o1, Object o2) {
                String[] asPpr1 = (String[]) o1;
                String[] asPpr2 = (String[]) o2;
                // Rows are sorted by the index stored as text in column 12. Unparseable text
                // counts as 0.
                return StringUtils.checkInt(asPpr1[12], 0) -
                        StringUtils.checkInt(asPpr2[12], 0);
            }
        });

        return aasPpr;
    }

    /**
     * Initializes the m_schPerf instance variable;
     */
    public void initSchedulePerfLogging() {
        if (ISchedulePerfLog.PROFILE_SCHEDULED_JOBS) {
            m_schPerf = new SchedulePerfLog();
        }
        else {
            m_schPerf = DummySchedulePerfLog.getInstance();
        }
    }

    /**
     * Gets the schedule performance logger, m_schPerf.
     * @return schedule performance logger.
     */
    public ISchedulePerfLog getSchedulePerfLog() {
        // The logger is created lazily, so dump code that checks m_schPerf for null only sees a
        // logger once this getter or initSchedulePerfLogging() has been called.
        if (m_schPerf == null) {
            initSchedulePerfLogging();
        }
        return m_schPerf;
    }

    /**
     * Dumps the information stored in its data members to the database,
     * using the schedule index returned by Checks.checkScheduleIndex(null).
     */
    public void dump() {
        int iSchId = Checks.checkScheduleIndex(null);
        this.dump(iSchId);
    }

    /**
     * Dumps the information stored in its data members to the database.
     * @param iSchIndex index of the schedule the profiling data belongs to.
     */
    public void dump(int iSchIndex) {
        this.dumpScheduleInfo(iSchIndex, null, null);
    }

    /**
     * Ends all open entries and dumps the information stored in its data
     * members to the database, unless doNotDump() was called. Schedule
     * information is also dumped when a schedule logger exists and the
     * schedule index is valid.
     * @param jobDescription name of scheduled job.
     * @param scheduleName name of schedule that is being processed.
     * @param iSchIndex index of the schedule the profiling data belongs to.
     */
    public void dumpScheduleInfo(int iSchIndex, String jobDescription,
                                 String scheduleName) {
        // Entries are closed before the skip check, so even with dumping turned off, open entries
        // end and the log cannot be resumed.
        this.end(null);

        if (m_dontDump) {
            return;
        }

        try {
            if (m_alClosedEvents.size() > 0) {
                //Must dump to the DB
                int sCmpId = m_ctx.getCompanyId();
                int sUserId = m_ctx.getSecurityContext().getUserId();
                int sProfileId = GenPfmPpiProfileInfoTable.getSequence(
                        m_ctx);
                // The last closed entry is normally the outermost one, closed after its children,
                // so its start time is taken as the start of the whole profile.
                long sProfileStartTime = ( (PerfLogEntry) m_alClosedEvents.
                                          get(m_alClosedEvents.size() - 1)).
                        getStartTime();

                GenPfmPpiProfileInfo genPpiRow = new GenPfmPpiProfileInfo(
                        sCmpId,
                        sUserId, sProfileId,
                        m_sProfileName,
                        sProfileStartTime);

                //Dump main profile record
                GenPfmPpiProfileInfoTable.insertAll(m_ctx, genPpiRow);

                //Dump each closed entry in the order it was closed
                for (int i = 0; i < m_alClosedEvents.size(); ++i) {
                    ( (PerfLogEntry) m_alClosedEvents.get(i)).
                            toDB(m_ctx, sProfileId);
                }

                if (m_schPerf != null && Checks.isScheduleIndexValid(iSchIndex)) {
                    m_schPerf.dump(m_ctx, sProfileId, iSchIndex,
                                   jobDescription, scheduleName);
                }
            }
        }
        catch (Exception e) {
            // Database failures are only printed, so a partial dump can remain without reaching
            // the caller.
            e.printStackTrace();
        }
    }

    /**
     * Main
     * @param argv command line arguments.
     */
    public static void main(String[] argv) {
        PerfLog pf = new PerfLog();

        try {
            for (int i = 0; i < 4; ++i) {
                pf.beginIteration("a");
                pf.beginIteration("b");

                Thread.sleep(20);

                pf.endIteration("b");
                pf.endIteration("a");

                pf.beginIteration("c");
                pf.beginIteration("b");

                Thread.sleep(20);

                pf.endIteration("b");
                pf.endIteration("c");
            }
            pf.dump(new PrintWriter(System.out));
        }
        catch (Exception e) {}
    }
}
