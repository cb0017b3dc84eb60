package app.events;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class AdEvent extends GeneratedMessageLite<AdEvent, AdEvent.AdEventBuilder> implements MessageLiteOrBuilder {
    static final AdEvent defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final AdEventBuilder newBuilder() {
        return (AdEventBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setPlacement(String placement) {
        placement.getClass();
        this.bitField0_ |= 0x00000001;
        this.placement_ = placement;
    }

    private void setCreaId(String creaId) {
        creaId.getClass();
        this.bitField0_ |= 0x00000002;
        this.creaId_ = creaId;
    }

    private void setAdNetwork(String adNetwork) {
        adNetwork.getClass();
        this.bitField0_ |= 0x00000004;
        this.adNetwork_ = adNetwork;
    }

    private void setCpm(double cpm) {
        this.bitField0_ |= 0x00000008;
        this.cpm_ = cpm;
    }

    private void setDate(String date) {
        date.getClass();
        this.bitField0_ |= 0x00000010;
        this.date_ = date;
    }

    private void setDuration(int duration) {
        this.bitField0_ |= 0x00000020;
        this.duration_ = duration;
    }

    private void setIsShown(int isShown) {
        this.bitField0_ |= 0x00000040;
        this.isShown_ = isShown;
    }

    private void setIsClicked(int isClicked) {
        this.bitField0_ |= 0x00000080;
        this.isClicked_ = isClicked;
    }

    private void setIsSkipped(int isSkipped) {
        this.bitField0_ |= 0x00000100;
        this.isSkipped_ = isSkipped;
    }

    private void setPromotedAppId(String promotedAppId) {
        promotedAppId.getClass();
        this.bitField0_ |= 0x00000200;
        this.promotedAppId_ = promotedAppId;
    }

    private void setReviewCreaId(String reviewCreaId) {
        reviewCreaId.getClass();
        this.bitField0_ |= 0x00000400;
        this.reviewCreaId_ = reviewCreaId;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new AdEvent();
            case NEW_BUILDER:
                return new AdEventBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000b\u0000\u0001\u0001\u000b\u000b\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1000\u0003\u0005\u1208\u0004\u0006\u1004\u0005\u0007\u1004\u0006\b\u1004\u0007\t\u1004\b\n\u1208\t\u000b\u1208\n", new Object[]{"bitField0_", "placement_", "creaId_", "adNetwork_", "cpm_", "date_", "duration_", "isShown_", "isClicked_", "isSkipped_", "promotedAppId_", "reviewCreaId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (AdEvent.class) {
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

    static void applyPlacement(AdEvent adEvent, String value) {
        adEvent.setPlacement(value);
    }

    static void applyCreaId(AdEvent adEvent, String value) {
        adEvent.setCreaId(value);
    }

    static void applyAdNetwork(AdEvent adEvent, String value) {
        adEvent.setAdNetwork(value);
    }

    static void applyCpm(AdEvent adEvent, double value) {
        adEvent.setCpm(value);
    }

    static void applyDate(AdEvent adEvent, String value) {
        adEvent.setDate(value);
    }

    static void applyDuration(AdEvent adEvent, int value) {
        adEvent.setDuration(value);
    }

    static void applyIsShown(AdEvent adEvent, int value) {
        adEvent.setIsShown(value);
    }

    static void applyIsClicked(AdEvent adEvent, int value) {
        adEvent.setIsClicked(value);
    }

    static void applyIsSkipped(AdEvent adEvent, int value) {
        adEvent.setIsSkipped(value);
    }

    static void applyPromotedAppId(AdEvent adEvent, String value) {
        adEvent.setPromotedAppId(value);
    }

    static void applyReviewCreaId(AdEvent adEvent, String value) {
        adEvent.setReviewCreaId(value);
    }

    static {
        AdEvent adEvent = new AdEvent();
        DEFAULT_INSTANCE = adEvent;
        GeneratedMessageLite.registerDefaultInstance(AdEvent.class, adEvent);
    }

    // Field names must match the names listed in the message info.
    private int bitField0_;
    private double cpm_;
    private int duration_;
    private int isClicked_;
    private int isShown_;
    private int isSkipped_;
    private String placement_ = "";
    private String creaId_ = "";
    private String adNetwork_ = "";
    private String date_ = "";
    private String promotedAppId_ = "";
    private String reviewCreaId_ = "";
    private static final AdEvent DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    private AdEvent() {
    }

    public static final class AdEventBuilder extends GeneratedMessageLite.Builder<AdEvent, AdEventBuilder> implements MessageLiteOrBuilder {
        public AdEventBuilder setPlacement(String value) {
            copyOnWrite();
            AdEvent.applyPlacement((AdEvent) this.instance, value);
            return this;
        }

        public AdEventBuilder setCreaId(String value) {
            copyOnWrite();
            AdEvent.applyCreaId((AdEvent) this.instance, value);
            return this;
        }

        public AdEventBuilder setAdNetwork(String value) {
            copyOnWrite();
            AdEvent.applyAdNetwork((AdEvent) this.instance, value);
            return this;
        }

        public AdEventBuilder setCpm(double value) {
            copyOnWrite();
            AdEvent.applyCpm((AdEvent) this.instance, value);
            return this;
        }

        public AdEventBuilder setDate(String value) {
            copyOnWrite();
            AdEvent.applyDate((AdEvent) this.instance, value);
            return this;
        }

        public AdEventBuilder setDuration(int value) {
            copyOnWrite();
            AdEvent.applyDuration((AdEvent) this.instance, value);
            return this;
        }

        public AdEventBuilder setIsShown(int value) {
            copyOnWrite();
            AdEvent.applyIsShown((AdEvent) this.instance, value);
            return this;
        }

        public AdEventBuilder setIsClicked(int value) {
            copyOnWrite();
            AdEvent.applyIsClicked((AdEvent) this.instance, value);
            return this;
        }

        public AdEventBuilder setIsSkipped(int value) {
            copyOnWrite();
            AdEvent.applyIsSkipped((AdEvent) this.instance, value);
            return this;
        }

        public AdEventBuilder setPromotedAppId(String value) {
            copyOnWrite();
            AdEvent.applyPromotedAppId((AdEvent) this.instance, value);
            return this;
        }

        public AdEventBuilder setReviewCreaId(String value) {
            copyOnWrite();
            AdEvent.applyReviewCreaId((AdEvent) this.instance, value);
            return this;
        }

        private AdEventBuilder() {
            super(AdEvent.defaultInstance());
        }
    }
}
