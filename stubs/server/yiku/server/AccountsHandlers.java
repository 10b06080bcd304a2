/*
 * Stand-in server handlers for the accounts screens.
 */
package yiku.server;

class AccountsHandlers {

    static void register(StandInServer s) {
    }
}
