package com.ibm.ccd.perf.common;

import common.context.AustinContext;
import common.enum_.gen.PerfLogEnum;
import common.error.AustinException;
import common.util.SQLCommonConst;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.Date;
import java.util.HashMap;

/**
 * This class provides utility methods to analyze the data gathered
 * by the PerfLog entity.
 */
public final class PerfLogAnalyzer {
    /**
     * Copyright
     */
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Queries the PerfLog database for global database information
     * within specific constraints. Returns a hash map keyed by the
     * PerfLogEnum values for minimum, maximum, average and standard
     * deviation of the elapsed time, and the count.
     * @param ctx the context to use for database connection.
     * @param sProfileName name of profiled data.
     * @param sCompanyCode name of company to profile.
     * @param sUserName name of user.
     * @param dStartTime start time to begin the query
     * (null if beginning of time is sought)
     * @param dEndTime end time to end the query
     * (null if latest time is sought)
     * @return A hash map containing the data or null if no results are found.
     * @exception AustinException failed to query.
     */
    public static HashMap getStatistics(AustinContext ctx,
                                        String sProfileName,
                                        String sCompanyCode, String sUserName,
                                        Date dStartTime, Date dEndTime) throws
            AustinException {
        HashMap hmResults = null;
        // An empty company code or user name means no filter, the same as null.
        boolean bAllCompanies = (sCompanyCode == null ||
                                 "".equals(sCompanyCode));
        boolean bAllUsers = (sUserName == null || "".equals(sUserName));
        // Both dates must be present for a time filter to apply. They are passed to the query as
        // milliseconds, as the profile start times are stored.
        boolean bAllTimes = (dStartTime == null || dEndTime == null);
        long nStartTime = bAllTimes ? 0 : dStartTime.getTime();
        long nEndTime = bAllTimes ? 0 : dEndTime.getTime();
        final String statsQuery;
        String[][] res = null;

        // execute query
        statsQuery = SQLCommonConst.getStatsQueryStr(sProfileName,
                bAllCompanies, sCompanyCode, bAllUsers, sUserName,
                bAllTimes, nStartTime, nEndTime);

        res = ctx.getDBContext().executeQuery(statsQuery);
        if (null != res) {
            // Only a single aggregate row is used; the columns are read as min, max, avg, stddev
            // and count, in that order.
            if (res.length == 1) {
                //A single aggregate row with a positive count
                if (Integer.parseInt(res[0][4]) > 0) {
                    hmResults = new HashMap();
                    hmResults.put(PerfLogEnum.MIN_ELAPSED_TIME_ENUM.db,
                                  new Integer(Integer.parseInt(res[0][0])));
                    hmResults.put(PerfLogEnum.MAX_ELAPSED_TIME_ENUM.db,
                                  new Integer(Integer.parseInt(res[0][1])));

                    // Average and standard deviation come back as decimals and are rounded; for
                    // example 12.5 becomes 13.
                    int nAvg = (int) Math.round(Double.parseDouble(res[0][2]));
                    int nStddev =
                            (int) Math.round(Double.parseDouble(res[0][3]));

                    hmResults.put(PerfLogEnum.AVG_ELAPSED_TIME_ENUM.db,
                                  new Integer(nAvg));
                    hmResults.put(PerfLogEnum.STDDEV_ELAPSED_TIME_ENUM.db,
                                  new Integer(nStddev));
                    // The count is stored as the raw string from the result, while the other
                    // values are Integers.
                    hmResults.put(PerfLogEnum.COUNT_ENUM.db, res[0][4]);
                }
            }
        }

        return hmResults;
    }

    /**
     * Queries the PerfLog database for global database information
     * within specific constraints. Returns an array of integers (one per
     * interval). Each interval contains the number of occurrences of data
     * in the range associated to the interval:
     * [minDuration + n * intervalLength; minDuration + (n+1) * intervalLength]
     * where n goes from 0 to nNbIntervals -1 and where
     * intervalLength = ((maxDuration - minDuration) / nNbIntervals).
     * @param ctx the context to use for database connection.
     * @param sProfileName name of profiled data.
     * @param sCompanyCode name of company to profile.
     * @param sUserName name of user.
     * @param dStartTime start time to begin the query
     * (null if beginning of time is sought)
     * @param dEndTime end time to end the query
     * (null if latest time is sought)
     * @param minDuration the lower boundary of the duration range
     * (if = -1 then the minimum duration is the minimum duration in the database)
     * @param maxDuration the upper boundary of the duration range
     * (if = -1 then the maximum duration is the maximum duration in the database)
     * @param nNbIntervals number of intervals to be used in the computation
     * (must be greater than 0)
     * @param nNormalizationValue if not -1, the counts are scaled so that
     * they sum up to this value
     * @return An array containing the values for each interval; all zero
     * if no results are found.
     * @exception AustinException failed to query.
     */
    public static int[] getFrequencies(AustinContext ctx,
                                       String sProfileName,
                                       String sCompanyCode, String sUserName,
                                       Date dStartTime, Date dEndTime,
                                       int minDuration, int maxDuration,
                                       int nNbIntervals, int nNormalizationValue) throws
            AustinException {
        // The array is zero-filled, so intervals absent from the query result, or the whole result
        // when there are no statistics, read as 0. An interval count of 0 or less fails here or in
        // the division below.
        int[] anResults = new int[nNbIntervals];
        boolean bAllCompanies = (sCompanyCode == null ||
                                 "".equals(sCompanyCode));
        boolean bAllUsers = (sUserName == null || "".equals(sUserName));
        boolean bAllTimes = (dStartTime == null || dEndTime == null);
        long nStartTime = bAllTimes ? 0 : dStartTime.getTime();
        long nEndTime = bAllTimes ? 0 : dEndTime.getTime();

        HashMap hmStats = getStatistics(ctx, sProfileName, sCompanyCode,
                                        sUserName, dStartTime, dEndTime);

        if (null != hmStats) {
            if (-1 == minDuration) {
                minDuration = ( (Integer) hmStats.get(PerfLogEnum.
                        MIN_ELAPSED_TIME_ENUM.db)).intValue();
            }
            if (-1 == maxDuration) {
                maxDuration =
                        ( (Integer) hmStats.get(PerfLogEnum.
                                                MAX_ELAPSED_TIME_ENUM.
                                                db)).intValue();
            }
            // Integer division truncates: a range from 100 to 250 split into 50 intervals gives a
            // length of 3, so the top of the range may fall beyond the last interval.
            int nIntervalLength = ( (maxDuration - minDuration) / nNbIntervals);

            String[][] res = null;
            String query = SQLCommonConst.getFreqQueryStr(nNbIntervals,
                    sProfileName,
                    bAllCompanies, sCompanyCode, bAllUsers, sUserName,
                    bAllTimes, nStartTime, nEndTime, minDuration,
                    nIntervalLength);

            res = ctx.getDBContext().executeQuery(query);
            if (null != res) {
                int nTotalCount = 0;

                for (int i = 0; i < res.length; ++i) {
                    // Interval numbers in the result are taken as 1-based. A number outside
                    // 1..nNbIntervals throws ArrayIndexOutOfBoundsException.
                    int nInterval = Integer.parseInt(res[i][0]) - 1;
                    int nCount = Integer.parseInt(res[i][1]);
                    nTotalCount += nCount;

                    anResults[nInterval] = nCount;
                }

                if (-1 != nNormalizationValue) {
                    for (int i = 0; i < anResults.length; ++i) {
                        // Multiplication happens before division, so the scaling truncates once at
                        // the end: counts 1 and 3 scaled to 100 become 25 and 75. The sum can
                        // still come out below the target, and a large count times the target can
                        // overflow int.
                        anResults[i] = (nTotalCount == 0 ? 0 :
                                        (anResults[i] * nNormalizationValue /
                                         nTotalCount));
                    }
                }
            }
        }

        return anResults;
    }

    /**
     * Main for testing.
     * @param argv command line arguments.
     */
    public static void main(String[] argv) {
        if (argv.length < 1 || "--help".equals(argv[0])) {
            printUsage(0);
        }

        HashMap hmParameters = TestUtils.parseInputParameters(argv);
        String sOp = (String) hmParameters.get("op");
        String sProfileName = (String) hmParameters.get("profileName");
        String sCompanyCode = (String) hmParameters.get("companyCode");
        String sUserName = (String) hmParameters.get("userName");
        // Missing or unparseable bounds default to -1, which means the range limits come from the
        // database; the interval count defaults to 50.
        int nMinDuration = StringUtils.checkInt( (String)
                hmParameters.get("minDuration"), -1);
        int nMaxDuration = StringUtils.checkInt( (String)
                hmParameters.get("maxDuration"), -1);
        int nNbIntervals = StringUtils.checkInt( (String)
                hmParameters.get("nbIntervals"), 50);
        int nNormalizationValue = StringUtils.checkInt( (String)
                hmParameters.get("normalizationValue"), -1);

        if (null == sOp) {
            printUsage(0);
        }
        AustinContext ctx = new AustinContext();
        // The test run acts as company 1.
        ctx.getSecurityContext().setCompanyId(1);

        try {
            if ("getStatistics".equals(sOp)) {
                HashMap hmResults = getStatistics(ctx, sProfileName,
                                                  sCompanyCode,
                                                  sUserName, null, null);
                System.out.println("hmResults is [" + hmResults + "]");
            }
            else if ("getFrequencies".equals(sOp)) {
                int[] anResults = getFrequencies(ctx, sProfileName,
                                                 sCompanyCode,
                                                 sUserName, null, null,
                                                 nMinDuration, nMaxDuration,
                                                 nNbIntervals,
                                                 nNormalizationValue);
                if (null == anResults) {
                    System.out.println("anResults is [" + anResults + "]");
                }
                else {
                    for (int i = 0; i < anResults.length; ++i) {
                        System.out.println("anResults[" + i + "] is [" +
                                           anResults[i] + "]");
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        System.exit(0);
    }

    /**
     * Prints the application usage on stdout.
     * @param nReturnCode the return code for System.exit method.
     */
    public static void printUsage(int nReturnCode) {
        System.out.println(
                "Usage:\n" +
                "-op=getStatistics|getFrequencies [-profileName=p] [-companyCode=y] [-userName=z] [-minDuration=a] [-maxDuration=b] [-nbIntervals=c] [-normalizationValue=d] \n" +
                "--help");

        // This always exits the JVM, so main stops here when called with no arguments or --help.
        System.exit(nReturnCode);
    }
}
