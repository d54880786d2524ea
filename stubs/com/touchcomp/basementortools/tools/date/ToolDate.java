/*
 * Stand-in for the maker's date utilities, which are not available: the one member the code calls.
 */
package com.touchcomp.basementortools.tools.date;

import java.util.Date;

public class ToolDate {

    /**
     * Whole seconds from start to end (negative when end is before start).
     */
    public static long difBetweenDatesInSeconds(Date start, Date end) {
        return (end.getTime() - start.getTime()) / 1000;
    }
}
