/* Stand-in for a RongCloud IM message (see RongIMClient). */
package io.rong.imlib.model;

/**
 * Only the content, unlike the client's Message.
 */
public class Message {

    private final MessageContent content;

    public Message(MessageContent content) {
        this.content = content;
    }

    public MessageContent getContent() {
        return content;
    }
}
