/*
 * Stand-in server handlers for the book screens.
 */
package yiku.server;

class BookHandlers {

    static void register(StandInServer s) {
    }
}
