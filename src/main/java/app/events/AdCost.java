package app.events;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class AdCost extends GeneratedMessageLite<AdCost, AdCost.AdCostBuilder> implements MessageLiteOrBuilder {
    static final AdCost defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final AdCostBuilder newBuilder() {
        return (AdCostBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setNetwork(String network) {
        network.getClass();
        this.bitField0_ |= 1;
        this.network_ = network;
    }

    private void setCostAmount(double costAmount) {
        this.bitField0_ |= 2;
        this.costAmount_ = costAmount;
    }

    private void setCampaign(String campaign) {
        campaign.getClass();
        this.bitField0_ |= 4;
        this.campaign_ = campaign;
    }

    private void setCostType(String costType) {
        costType.getClass();
        this.bitField0_ |= 8;
        this.costType_ = costType;
    }

    private void setCostCurrency(String costCurrency) {
        costCurrency.getClass();
        this.bitField0_ |= 16;
        this.costCurrency_ = costCurrency;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new AdCost();
            case NEW_BUILDER:
                return new AdCostBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1000\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004", new Object[]{"bitField0_", "network_", "costAmount_", "campaign_", "costType_", "costCurrency_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (AdCost.class) {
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

    static void applyNetwork(AdCost adCost, String value) {
        adCost.setNetwork(value);
    }

    static void applyCostAmount(AdCost adCost, double value) {
        adCost.setCostAmount(value);
    }

    static void applyCampaign(AdCost adCost, String value) {
        adCost.setCampaign(value);
    }

    static void applyCostType(AdCost adCost, String value) {
        adCost.setCostType(value);
    }

    static void applyCostCurrency(AdCost adCost, String value) {
        adCost.setCostCurrency(value);
    }

    static {
        AdCost adCost = new AdCost();
        DEFAULT_INSTANCE = adCost;
        GeneratedMessageLite.registerDefaultInstance(AdCost.class, adCost);
    }

    // Field names must match the names listed in the message info.
    private int bitField0_;
    private double costAmount_;
    private String network_ = "";
    private String campaign_ = "";
    private String costType_ = "";
    private String costCurrency_ = "";
    private static final AdCost DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    private AdCost() {
    }

    public static final class AdCostBuilder extends GeneratedMessageLite.Builder<AdCost, AdCostBuilder> implements MessageLiteOrBuilder {
        public AdCostBuilder setNetwork(String value) {
            copyOnWrite();
            AdCost.applyNetwork((AdCost) this.instance, value);
            return this;
        }

        public AdCostBuilder setCostAmount(double value) {
            copyOnWrite();
            AdCost.applyCostAmount((AdCost) this.instance, value);
            return this;
        }

        public AdCostBuilder setCampaign(String value) {
            copyOnWrite();
            AdCost.applyCampaign((AdCost) this.instance, value);
            return this;
        }

        public AdCostBuilder setCostType(String value) {
            copyOnWrite();
            AdCost.applyCostType((AdCost) this.instance, value);
            return this;
        }

        public AdCostBuilder setCostCurrency(String value) {
            copyOnWrite();
            AdCost.applyCostCurrency((AdCost) this.instance, value);
            return this;
        }

        private AdCostBuilder() {
            super(AdCost.defaultInstance());
        }
    }
}
