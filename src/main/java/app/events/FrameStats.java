package app.events;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class FrameStats extends GeneratedMessageLite<FrameStats, FrameStats.FrameStatsBuilder> implements MessageLiteOrBuilder {
    static final FrameStats defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final FrameStatsBuilder newBuilder() {
        return (FrameStatsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setBadFrames(int badFrames) {
        this.bitField0_ |= 1;
        this.badFrames_ = badFrames;
    }

    private void setTerribleFrames(int terribleFrames) {
        this.bitField0_ |= 2;
        this.terribleFrames_ = terribleFrames;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new FrameStats();
            case NEW_BUILDER:
                return new FrameStatsBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1004\u0000\u0002\u1004\u0001", new Object[]{"bitField0_", "badFrames_", "terribleFrames_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (FrameStats.class) {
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

    static void applyBadFrames(FrameStats frameStats, int value) {
        frameStats.setBadFrames(value);
    }

    static void applyTerribleFrames(FrameStats frameStats, int value) {
        frameStats.setTerribleFrames(value);
    }

    static {
        FrameStats frameStats = new FrameStats();
        DEFAULT_INSTANCE = frameStats;
        GeneratedMessageLite.registerDefaultInstance(FrameStats.class, frameStats);
    }

    // Field names must match the names listed in the message info.
    private int bitField0_;
    private int badFrames_;
    private int terribleFrames_;
    private static final FrameStats DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    private FrameStats() {
    }

    public static final class FrameStatsBuilder extends GeneratedMessageLite.Builder<FrameStats, FrameStatsBuilder> implements MessageLiteOrBuilder {
        public FrameStatsBuilder setBadFrames(int value) {
            copyOnWrite();
            FrameStats.applyBadFrames((FrameStats) this.instance, value);
            return this;
        }

        public FrameStatsBuilder setTerribleFrames(int value) {
            copyOnWrite();
            FrameStats.applyTerribleFrames((FrameStats) this.instance, value);
            return this;
        }

        private FrameStatsBuilder() {
            super(FrameStats.defaultInstance());
        }
    }
}
