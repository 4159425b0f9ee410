package com.ihsanbal.logging;

/**
 * Small working replacement for the LoggingInterceptor library (served only outside the
 * registries reached here): how much of each exchange is logged.
 */
public enum Level {
    /** Nothing. */
    NONE,
    /** The request line and the response status line. */
    BASIC,
    /** The lines of BASIC and every header. */
    HEADERS
}
