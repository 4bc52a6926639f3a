/*
 * Treats both null and a zero-length string as empty; whitespace counts as content.
 */
package org.garlebex.util;

public class IOUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
