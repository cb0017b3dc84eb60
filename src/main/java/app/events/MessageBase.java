/*
 * Empty abstract base tying protobuf-lite messages to the MessageLiteOrBuilder interface.
 */
package app.events;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public abstract class MessageBase extends GeneratedMessageLite implements MessageLiteOrBuilder {
}
