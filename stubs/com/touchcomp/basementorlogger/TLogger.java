/*
 * Stand-in for the maker's logger, which is not available: hands on to java.util.logging.
 */
package com.touchcomp.basementorlogger;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TLogger {

    private final Logger logger;

    private TLogger(Logger logger) {
        this.logger = logger;
    }

    public static TLogger get(Class<?> clazz) {
        return new TLogger(Logger.getLogger(clazz.getName()));
    }

    public void error(Throwable t) {
        logger.log(Level.SEVERE, t.getMessage(), t);
    }
}
