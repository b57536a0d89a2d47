/*
 * A java.util.logging Formatter that puts the record's timestamp, to the millisecond, in front of
 * the raw message.
 */
package com.vellerel.cashierpaysdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One log line: the record's time, then its message. The messages already end in a line break.
 */
public class LogFormat extends Formatter {

    @Override
    public String format(LogRecord record) {
        // A new SimpleDateFormat is made on each call, because instances hold mutable state and
        // must not be shared across threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // getMessage is used as it is, not formatMessage, so {0}-style parameters are not filled
        // in.
        return format.format(new Date(record.getMillis())) + " " + record.getMessage();
    }
}
