/*
 * Holds the constant integer resource ID for the ic_launcher mipmap entry.
 */
package tv.miritia.csclient;

public final class R$mipmap {
    public static final int ic_launcher = 0x7f0c0000;
}
