/*
 * Stand-in server handlers for the hostorders screens.
 */
package yiku.server;

class HostOrdersHandlers {

    static void register(StandInServer s) {
    }
}
