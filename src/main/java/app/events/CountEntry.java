package app.events;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * Element of SessionData's count_won_req, count_click and count_imp lists. No reader or builder
 * fills these lists, so the message carries no fields of its own.
 */
public final class CountEntry extends MessageBase {
    private static final CountEntry DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    static {
        CountEntry countEntry = new CountEntry();
        DEFAULT_INSTANCE = countEntry;
        GeneratedMessageLite.registerDefaultInstance(CountEntry.class, countEntry);
    }

    private CountEntry() {
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new CountEntry();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (CountEntry.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
