/*
 * Records elapsed-realtime marks in order and logs the gaps between them. The constructor calls
 * reset, which stores a first unlabelled mark, and each addSplit appends a mark with its label.
 * dumpToLog writes, at debug through the Logger, a begin line, one line per gap from the previous
 * mark, and the span from the first mark to the last.
 */
package com.calvorix.log;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Times the steps of one piece of work: addSplit after each step, dumpToLog writes each step's
 * time and the total through the given logger.
 */
public class TimingLogger {

    private final String tag;
    private final String label;
    private final Logger logger;
    private final List<Long> splits = new ArrayList<>();
    private final List<String> splitLabels = new ArrayList<>();

    public TimingLogger(String tag, String label, Logger logger) {
        this.tag = tag;
        this.label = label;
        this.logger = logger;
        reset();
    }

    public void reset() {
        splits.clear();
        splitLabels.clear();
        // This first mark has a null label that is never printed; it is the base for the first gap
        // and for the total.
        addSplit(null);
    }

    public void addSplit(String splitLabel) {
        splits.add(SystemClock.elapsedRealtime());
        splitLabels.add(splitLabel);
    }

    public void dumpToLog() {
        logger.d(tag, label + ": begin");
        long first = splits.get(0);
        long now = first;
        // Example: marks at 100, 130 and 180 ms log 30 ms and 50 ms, then end, 80 ms. With no
        // splits only begin and end, 0 ms are logged.
        for (int i = 1; i < splits.size(); i++) {
            now = splits.get(i);
            logger.d(tag, label + ":      " + (now - splits.get(i - 1)) + " ms, " + splitLabels.get(i));
        }
        logger.d(tag, label + ": end, " + (now - first) + " ms");
    }
}
