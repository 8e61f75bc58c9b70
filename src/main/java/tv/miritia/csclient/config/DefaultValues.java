/*
 * Holds one shared boxed Integer constant with the value zero.
 */
package tv.miritia.csclient.config;

public class DefaultValues {

    public static final Integer ZERO = 0;
}
