/*
 * Holds a global, mutable debug switch; the private constructor prevents instances.
 */
package cn.zaltador.metro.log;

public class LogConfig {
    private LogConfig() {
    }

    /**
     * 打开DEBUG模式
     */
    public static boolean DEBUG = true;
}
