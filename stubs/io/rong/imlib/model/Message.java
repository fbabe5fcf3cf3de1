/*
 * Stand-in for RongCloud IM's Message (io.rong.imlib.model): one message of a conversation, its
 * direction (sent or received) and content.
 */
package io.rong.imlib.model;

public class Message {

    public enum MessageDirection {
        SEND, RECEIVE
    }

    private final int messageId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final MessageDirection messageDirection;
    private MessageContent content;
    private String extra;

    public Message(int messageId, Conversation.ConversationType conversationType, String targetId,
                   MessageDirection messageDirection, MessageContent content) {
        this.messageId = messageId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.messageDirection = messageDirection;
        this.content = content;
    }

    public int getMessageId() {
        return messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    /** The kind of the content (its class name). */
    public String getObjectName() {
        // Gives the content class's simple name, such as TextMessage. The real Message gives the
        // content's registered object name instead, such as RC:TxtMsg for text.
        return content == null ? null : content.getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return "Message{" + messageId + " " + messageDirection + " " + targetId + " " + getObjectName() + "}";
    }
}
