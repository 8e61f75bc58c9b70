/*
 * Holds the constant integer resource ID for the zxing_beep raw resource.
 */
package tv.miritia.csclient;

public final class R$raw {
    public static final int zxing_beep = 0x7f0d0000;
}
