/*
 * Stand-in server handlers for the bank screens.
 */
package yiku.server;

class BankHandlers {

    static void register(StandInServer s) {
    }
}
