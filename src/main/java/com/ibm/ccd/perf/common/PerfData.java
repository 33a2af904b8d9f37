/*
 * Accumulates min, max, total, count and last duration for one named operation. update folds in
 * each new sample; the average is total divided by count.
 */
package com.ibm.ccd.perf.common;

/**
 * Timing statistics accumulated for a single named operation.
 */
class PerfData {
    public String name;

    public long min = 10000;

    public long max = 0;

    public long total = 0;

    public long dbTotal = 0;

    public long count = 0;

    public long last = 0;

    public PerfData() {
        super();
    }

    public void update(long current, String[] info) {
        max = (max > current) ? max : current;
        min = (min < current) ? min : current;
        total += current;
        ++count;
        last = current;
    }

}
