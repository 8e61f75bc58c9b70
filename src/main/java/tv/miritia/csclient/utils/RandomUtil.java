/*
 * Draws random ints from one shared Random instance.
 */
package tv.miritia.csclient.utils;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    /** [min, max) 之间的随机数 */
    public static int randomBetween(int min, int max) {
        // max must be greater than min or nextInt throws; randomBetween(3, 5) returns 3 or 4.
        return min + random.nextInt(max - min);
    }
}
