/*
 * Stand-in server handlers for the orders screens.
 */
package yiku.server;

class OrdersHandlers {

    static void register(StandInServer s) {
    }
}
