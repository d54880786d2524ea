/*
 * Stand-in for the date helpers of the maker's tools library, which is not available: converts
 * between java.util.Date, text and java.time (system time zone). Null in gives null out.
 */
package com.touchcomp.basementortools.tools.date;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

public class TDate {

    /** The date as dd/MM/yyyy. */
    public static String dateToStr(Date date) {
        return dateToStr(date, "dd/MM/yyyy");
    }

    public static String dateToStr(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    public static LocalDate formatarLocalDate(Date date) {
        return date == null ? null : date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static LocalDateTime formatarLocalDateTime(Date date) {
        return date == null ? null : date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

    /** Start of that day. */
    public static Date asDate(LocalDate date) {
        return date == null ? null : Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public static Date asDate(LocalDateTime date) {
        return date == null ? null : Date.from(date.atZone(ZoneId.systemDefault()).toInstant());
    }
}
