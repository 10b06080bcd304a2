/*
 * Stand-in server handlers for the find screens.
 */
package yiku.server;

class FindHandlers {

    static void register(StandInServer s) {
    }
}
