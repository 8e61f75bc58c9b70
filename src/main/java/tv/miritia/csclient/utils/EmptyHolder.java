package tv.miritia.csclient.utils;

/**
 * Declares no members and carries no state.
 */
class EmptyHolder {
}
