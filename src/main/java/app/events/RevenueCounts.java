package app.events;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RevenueCounts extends GeneratedMessageLite<RevenueCounts, RevenueCounts.RevenueCountsBuilder> implements MessageLiteOrBuilder {
    static final RevenueCounts defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final RevenueCountsBuilder newBuilder() {
        return (RevenueCountsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setFsRevenue(double fsRevenue) {
        this.bitField0_ |= 1;
        this.fs_ = fsRevenue;
    }

    private void setRvRevenue(double rvRevenue) {
        this.bitField0_ |= 2;
        this.rv_ = rvRevenue;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new RevenueCounts();
            case NEW_BUILDER:
                return new RevenueCountsBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1000\u0000\u0002\u1000\u0001", new Object[]{"bitField0_", "fs_", "rv_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (RevenueCounts.class) {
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

    static void applyFsRevenue(RevenueCounts revenueCounts, double value) {
        revenueCounts.setFsRevenue(value);
    }

    static void applyRvRevenue(RevenueCounts revenueCounts, double value) {
        revenueCounts.setRvRevenue(value);
    }

    static {
        RevenueCounts revenueCounts = new RevenueCounts();
        DEFAULT_INSTANCE = revenueCounts;
        GeneratedMessageLite.registerDefaultInstance(RevenueCounts.class, revenueCounts);
    }

    // Field names must match the names listed in the message info.
    private int bitField0_;
    private double fs_;
    private double rv_;
    private static final RevenueCounts DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    private RevenueCounts() {
    }

    public static final class RevenueCountsBuilder extends GeneratedMessageLite.Builder<RevenueCounts, RevenueCountsBuilder> implements MessageLiteOrBuilder {
        public RevenueCountsBuilder setFsRevenue(double value) {
            copyOnWrite();
            RevenueCounts.applyFsRevenue((RevenueCounts) this.instance, value);
            return this;
        }

        public RevenueCountsBuilder setRvRevenue(double value) {
            copyOnWrite();
            RevenueCounts.applyRvRevenue((RevenueCounts) this.instance, value);
            return this;
        }

        private RevenueCountsBuilder() {
            super(RevenueCounts.defaultInstance());
        }
    }
}
