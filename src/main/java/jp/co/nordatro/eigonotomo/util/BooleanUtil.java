/*
 * Converts between Boolean and int flags: null or false gives 0, and any nonzero int gives true.
 */
package jp.co.nordatro.eigonotomo.util;

public class BooleanUtil {

    public static int toInt(Boolean b) {
        if (b != null && b) {
            return 1;
        }
        return 0;
    }

    public static boolean toBool(int n){
        return n != 0;
    }
}
