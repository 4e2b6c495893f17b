/*
 * Holds one global, mutable debug switch that starts on; the private constructor blocks instances.
 */
package cn.telrinex.libs.app.common.log;

public class LogConfig {


    public static boolean DEBUG = true;

    private LogConfig() {
    }
}
