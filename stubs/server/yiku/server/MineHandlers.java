/*
 * Stand-in server handlers for the mine screens.
 */
package yiku.server;

class MineHandlers {

    static void register(StandInServer s) {
    }
}
