package app.events;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class LoadCounts extends GeneratedMessageLite<LoadCounts, LoadCounts.LoadCountsBuilder> implements MessageLiteOrBuilder {
    static final LoadCounts defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final LoadCountsBuilder newBuilder() {
        return (LoadCountsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setFsCount(int fsCount) {
        this.bitField0_ |= 1;
        this.fs_ = fsCount;
    }

    private void setRvCount(int rvCount) {
        this.bitField0_ |= 2;
        this.rv_ = rvCount;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new LoadCounts();
            case NEW_BUILDER:
                return new LoadCountsBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1004\u0000\u0002\u1004\u0001", new Object[]{"bitField0_", "fs_", "rv_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (LoadCounts.class) {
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

    static void applyFsCount(LoadCounts loadCounts, int value) {
        loadCounts.setFsCount(value);
    }

    static void applyRvCount(LoadCounts loadCounts, int value) {
        loadCounts.setRvCount(value);
    }

    static {
        LoadCounts loadCounts = new LoadCounts();
        DEFAULT_INSTANCE = loadCounts;
        GeneratedMessageLite.registerDefaultInstance(LoadCounts.class, loadCounts);
    }

    // Field names must match the names listed in the message info.
    private int bitField0_;
    private int fs_;
    private int rv_;
    private static final LoadCounts DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    private LoadCounts() {
    }

    public static final class LoadCountsBuilder extends GeneratedMessageLite.Builder<LoadCounts, LoadCountsBuilder> implements MessageLiteOrBuilder {
        public LoadCountsBuilder setFsCount(int value) {
            copyOnWrite();
            LoadCounts.applyFsCount((LoadCounts) this.instance, value);
            return this;
        }

        public LoadCountsBuilder setRvCount(int value) {
            copyOnWrite();
            LoadCounts.applyRvCount((LoadCounts) this.instance, value);
            return this;
        }

        private LoadCountsBuilder() {
            super(LoadCounts.defaultInstance());
        }
    }
}
