/*
 * Holds one custom permission name as a string constant, nested in a class named permission.
 */
package cn.zaltador.metro.main;

public final class Manifest {
   public static final class permission {
        /**
         * Allows access to pangolin sdk
         */
        public static final java.lang.String TT_PANGOLIN="cn.zaltador.metro.main.openadsdk.permission.TT_PANGOLIN";
    }
}
