/*
 * Declares an empty package-private class with no members or behavior.
 */
package tv.miritia.csclient.api2;

class ApiPlaceholder {
}
