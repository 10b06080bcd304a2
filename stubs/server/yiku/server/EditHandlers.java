/*
 * Stand-in server handlers for the edit screens.
 */
package yiku.server;

class EditHandlers {

    static void register(StandInServer s) {
    }
}
