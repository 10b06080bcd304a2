/*
 * Stand-in server handlers for the partners screens.
 */
package yiku.server;

class PartnersHandlers {

    static void register(StandInServer s) {
    }
}
