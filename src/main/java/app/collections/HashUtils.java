/*
 * Computes (list hash plus value) times i in wrapping int math: 5, 2 and 3 give 21.
 */
package app.collections;

import java.util.List;

public final class HashUtils {
    public static int combineHash(List list, int value, int i) {
        return (list.hashCode() + value) * i;
    }
}
