/*
 * Immutable carrier for a text message, fixed at construction.
 */
package cn.brilavex.now.brilavex.event;

public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
