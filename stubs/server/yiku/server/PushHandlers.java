/*
 * Stand-in server handlers for the push screens.
 */
package yiku.server;

class PushHandlers {

    static void register(StandInServer s) {
    }
}
