/*
 * Stand-in server handlers for the listings screens.
 */
package yiku.server;

class ListingsHandlers {

    static void register(StandInServer s) {
    }
}
