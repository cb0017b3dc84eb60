package app.events;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Struct;

public final class SessionData extends GeneratedMessageLite<SessionData, SessionData.Builder> implements MessageLiteOrBuilder {
    private static final SessionData DEFAULT_INSTANCE = new SessionData();
    private static volatile Parser<SessionData> PARSER;
    private int adsConsentGiven_;
    private int airplaneModeEnable_;
    private int appOpenCountSinceInstall_;
    private String appVersion_ = "";
    private int appsetIdScope_;
    private String appsetId_ = "";
    private String appstoreId_ = "";
    private AdCost attribution_;
    private long availableDiskSpace_;
    private int battCharge_;
    private int batterySaverEnable_;
    private int battery_;
    private int bitField0_;
    private int bitField1_;
    private int bitField2_;
    private int bluetooth_;
    private long bootTime_;
    private String connectivity_ = "";
    private Struct contextsdkSignals_;
    private Internal.ProtobufList<CountEntry> countClick_ = emptyProtobufList();
    private Internal.ProtobufList<CountEntry> countImp_ = emptyProtobufList();
    private int countReq_;
    private Internal.ProtobufList<CountEntry> countWonReq_ = emptyProtobufList();
    private int darkModeEnable_;
    private String date_ = "";
    private String deviceManufacturer_ = "";
    private String deviceModel_ = "";
    private int doNotDist_;
    private int doNotSell_;
    private String extraSignals_ = "";
    private Internal.ProtobufList<AdEvent> firstXSessionDesc_ = emptyProtobufList();
    private int fsClickCountSinceInstall_;
    private int fsCountSinceInstall_;
    private int fsLoadIndex_;
    private String gaid_ = "";
    private int gameCountSinceInstall_;
    private int gameCountSuccess_;
    private int gameCount_;
    private int globalTokenIndex_;
    private LoadCounts hasLastClick_;
    private int hasSkipPriorRv_;
    private int headset_;
    private String idfaAuthorizationStatus_ = "";
    private String idfa_ = "";
    private String idfv_ = "";
    private String installDate_ = "";
    private int isPremium_;
    private int isWalking_;
    private Internal.ProtobufList<String> keyboardLang_ = emptyProtobufList();
    private Internal.ProtobufList<AdEvent> lastXSessionDesc_ = emptyProtobufList();
    private int limitAdTracking_;
    private String localDate_ = "";
    private String mmpId_ = "";
    private String orientation_ = "";
    private FrameStats perfMetrics_;
    private int playTime_;
    private String pluginVersion_ = "";
    private int ppi_;
    private String prevSessionStartDate_ = "";
    private Internal.ProtobufList<AdEvent> prevXSessionDesc_ = emptyProtobufList();
    private Internal.ProtobufList<Product> purchaseSinceInstall_ = emptyProtobufList();
    private RevenueCounts revGenSinceInstall_;
    private RevenueCounts revGen_;
    private int rvClickCountSinceInstall_;
    private int rvCountSinceInstall_;
    private int rvLoadIndex_;
    private String sdkAppInstallDate_ = "";
    private int sdkAppOpenCountSinceInstall_;
    private String sdkAppOpenDate_ = "";
    private String sdkPreviousAppOpenDate_ = "";
    private int sdkSessionCountSinceInstall_;
    private int sdkTotalTime_;
    private String sdkVersion_ = "";
    private int sessionCountSinceInstall_;
    private String sessionId_ = "";
    private String sessionStartDate_ = "";
    private int soundEnable_;
    private int testMode_;
    private int tokenIndex_;
    private long totalDiskSpace_;
    private int totalTime_;
    private String unityVersion_ = "";
    private String utcDate_ = "";
    private String vanFsImpressionId_ = "";
    private String vanImpressionId_ = "";
    private String vanRvImpressionId_ = "";
    private String vanUserId_ = "";
    private String vsauceVersion_ = "";

    private SessionData() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SessionData();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "bitField1_", "bitField2_", "unityVersion_", "vsauceVersion_",
                        "sessionId_", "installDate_", "sessionStartDate_", "appOpenCountSinceInstall_",
                        "sessionCountSinceInstall_", "vanUserId_", "mmpId_", "gameCountSinceInstall_", "gameCount_",
                        "perfMetrics_", "gameCountSuccess_", "playTime_", "totalTime_", "attribution_",
                        "fsLoadIndex_", "rvLoadIndex_", "fsCountSinceInstall_", "rvCountSinceInstall_",
                        "fsClickCountSinceInstall_", "rvClickCountSinceInstall_", "revGen_", "revGenSinceInstall_",
                        "vanImpressionId_", "vanFsImpressionId_", "vanRvImpressionId_", "countReq_",
                        "hasLastClick_", "lastXSessionDesc_", AdEvent.class, "prevXSessionDesc_", AdEvent.class,
                        "firstXSessionDesc_", AdEvent.class, "hasSkipPriorRv_", "adsConsentGiven_",
                        "idfaAuthorizationStatus_", "purchaseSinceInstall_", Product.class, "isPremium_",
                        "airplaneModeEnable_", "connectivity_", "battery_", "batterySaverEnable_", "battCharge_",
                        "availableDiskSpace_", "totalDiskSpace_", "doNotDist_", "gaid_", "appsetId_",
                        "limitAdTracking_", "globalTokenIndex_", "tokenIndex_", "utcDate_", "localDate_",
                        "sdkVersion_", "appVersion_", "testMode_", "deviceModel_", "deviceManufacturer_",
                        "bluetooth_", "darkModeEnable_", "headset_", "soundEnable_", "ppi_", "isWalking_",
                        "keyboardLang_", "orientation_", "doNotSell_", "prevSessionStartDate_", "date_", "idfv_",
                        "idfa_", "appstoreId_", "pluginVersion_", "countWonReq_", CountEntry.class, "countClick_",
                        CountEntry.class, "countImp_", CountEntry.class, "appsetIdScope_", "extraSignals_", "bootTime_",
                        "sdkTotalTime_", "sdkAppInstallDate_", "sdkAppOpenCountSinceInstall_",
                        "sdkSessionCountSinceInstall_", "sdkAppOpenDate_", "sdkPreviousAppOpenDate_",
                        "contextsdkSignals_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0U\0\u0003\u0001YU\0\b\0\u0001\u1208\0\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006\u1004\u0005\u0007\u1004\u0006\b\u1208\u0007\t\u1208\b\n\u1004\t\u000b\u1004\n\f\u1009\u000b\r\u1004\f\u000e\u1004\r\u000f\u1004\u000e\u0010\u1009\u000f\u0011\u1004\u0010\u0012\u1004\u0011\u0013\u1004\u0012\u0014\u1004\u0013\u0015\u1004\u0014\u0016\u1004\u0015\u0017\u1009\u0016\u0018\u1009\u0017\u0019\u1208\u0018\u001a\u1208\u0019\u001b\u1208\u001a\u001c\u1004\u001b\u001d\u1009\u001c\u001e\u001b\u001f\u001b \u001b!\u1004\u001d\"\u0004#\u1208\u001e$\u001b%\u1004\u001f&\u1004 '\u1208!(\u1004\")\u1004#*\u1004$+\u1002%,\u1002&-\u1004'.\u1208(/\u1208)0\u1004*1\u00042\u00043\u1208+4\u1208,5\u02086\u02087\u00048\u02089\u0208:\u1004-;\u1004.<\u1004/=\u10040>\u10041?\u10042@\u021aA\u0208B\u10043C\u12084D\u12085E\u12086F\u12087G\u12088J\u12089K\u001bL\u001bM\u001bN\u1004:O\u1208;P\u1002<R\u1004=S\u1208>T\u1004?U\u1004@V\u1208AW\u1208BY\u1009C", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<SessionData> parser = PARSER;
                if (parser == null) {
                    synchronized (SessionData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.Builder<SessionData, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(SessionData.DEFAULT_INSTANCE);
        }

        public Builder setUnityVersion(String str) {
            copyOnWrite();
            instance.setUnityVersion(str);
            return this;
        }

        public Builder setVsauceVersion(String str) {
            copyOnWrite();
            instance.setVsauceVersion(str);
            return this;
        }

        public Builder setSessionId(String str) {
            copyOnWrite();
            instance.setSessionId(str);
            return this;
        }

        public Builder setInstallDate(String str) {
            copyOnWrite();
            instance.setInstallDate(str);
            return this;
        }

        public Builder setSessionStartDate(String str) {
            copyOnWrite();
            instance.setSessionStartDate(str);
            return this;
        }

        public Builder setAppOpenCountSinceInstall(int n) {
            copyOnWrite();
            instance.setAppOpenCountSinceInstall(n);
            return this;
        }

        public Builder setSessionCountSinceInstall(int n) {
            copyOnWrite();
            instance.setSessionCountSinceInstall(n);
            return this;
        }

        public Builder setVanUserId(String str) {
            copyOnWrite();
            instance.setVanUserId(str);
            return this;
        }

        public Builder setMmpId(String str) {
            copyOnWrite();
            instance.setMmpId(str);
            return this;
        }

        public Builder setGameCountSinceInstall(int n) {
            copyOnWrite();
            instance.setGameCountSinceInstall(n);
            return this;
        }

        public Builder setGameCount(int n) {
            copyOnWrite();
            instance.setGameCount(n);
            return this;
        }

        public Builder setPerfMetrics(FrameStats perfMetrics) {
            copyOnWrite();
            instance.setPerfMetrics(perfMetrics);
            return this;
        }

        public Builder setGameCountSuccess(int n) {
            copyOnWrite();
            instance.setGameCountSuccess(n);
            return this;
        }

        public Builder setPlayTime(int n) {
            copyOnWrite();
            instance.setPlayTime(n);
            return this;
        }

        public Builder setTotalTime(int n) {
            copyOnWrite();
            instance.setTotalTime(n);
            return this;
        }

        public Builder setAttribution(AdCost attribution) {
            copyOnWrite();
            instance.setAttribution(attribution);
            return this;
        }

        public Builder setFsLoadIndex(int n) {
            copyOnWrite();
            instance.setFsLoadIndex(n);
            return this;
        }

        public Builder setRvLoadIndex(int n) {
            copyOnWrite();
            instance.setRvLoadIndex(n);
            return this;
        }

        public Builder setFsCountSinceInstall(int n) {
            copyOnWrite();
            instance.setFsCountSinceInstall(n);
            return this;
        }

        public Builder setRvCountSinceInstall(int n) {
            copyOnWrite();
            instance.setRvCountSinceInstall(n);
            return this;
        }

        public Builder setFsClickCountSinceInstall(int n) {
            copyOnWrite();
            instance.setFsClickCountSinceInstall(n);
            return this;
        }

        public Builder setRvClickCountSinceInstall(int n) {
            copyOnWrite();
            instance.setRvClickCountSinceInstall(n);
            return this;
        }

        public Builder setRevGen(RevenueCounts revenue) {
            copyOnWrite();
            instance.setRevGen(revenue);
            return this;
        }

        public Builder setRevGenSinceInstall(RevenueCounts revenue) {
            copyOnWrite();
            instance.setRevGenSinceInstall(revenue);
            return this;
        }

        public Builder setVanImpressionId(String str) {
            copyOnWrite();
            instance.setVanImpressionId(str);
            return this;
        }

        public Builder setVanFsImpressionId(String str) {
            copyOnWrite();
            instance.setVanFsImpressionId(str);
            return this;
        }

        public Builder setVanRvImpressionId(String str) {
            copyOnWrite();
            instance.setVanRvImpressionId(str);
            return this;
        }

        public Builder setCountReq(int n) {
            copyOnWrite();
            instance.setCountReq(n);
            return this;
        }

        public Builder setHasLastClick(LoadCounts lastClick) {
            copyOnWrite();
            instance.setHasLastClick(lastClick);
            return this;
        }

        public Builder addAllLastXSessionDesc(Iterable<? extends AdEvent> values) {
            copyOnWrite();
            instance.addAllLastXSessionDesc(values);
            return this;
        }

        public Builder addAllPrevXSessionDesc(Iterable<? extends AdEvent> values) {
            copyOnWrite();
            instance.addAllPrevXSessionDesc(values);
            return this;
        }

        public Builder addAllFirstXSessionDesc(Iterable<? extends AdEvent> values) {
            copyOnWrite();
            instance.addAllFirstXSessionDesc(values);
            return this;
        }

        public Builder setHasSkipPriorRv(int n) {
            copyOnWrite();
            instance.setHasSkipPriorRv(n);
            return this;
        }

        public Builder setAdsConsentGiven(int n) {
            copyOnWrite();
            instance.setAdsConsentGiven(n);
            return this;
        }

        public Builder setIdfaAuthorizationStatus(String str) {
            copyOnWrite();
            instance.setIdfaAuthorizationStatus(str);
            return this;
        }

        public Builder addAllPurchaseSinceInstall(Iterable<? extends Product> values) {
            copyOnWrite();
            instance.addAllPurchaseSinceInstall(values);
            return this;
        }

        public Builder setIsPremium(int n) {
            copyOnWrite();
            instance.setIsPremium(n);
            return this;
        }

        public Builder setAirplaneModeEnable(int n) {
            copyOnWrite();
            instance.setAirplaneModeEnable(n);
            return this;
        }

        public Builder setConnectivity(String str) {
            copyOnWrite();
            instance.setConnectivity(str);
            return this;
        }

        public Builder setBattery(int n) {
            copyOnWrite();
            instance.setBattery(n);
            return this;
        }

        public Builder setBatterySaverEnable(int n) {
            copyOnWrite();
            instance.setBatterySaverEnable(n);
            return this;
        }

        public Builder setBattCharge(int n) {
            copyOnWrite();
            instance.setBattCharge(n);
            return this;
        }

        public Builder setAvailableDiskSpace(long j) {
            copyOnWrite();
            instance.setAvailableDiskSpace(j);
            return this;
        }

        public Builder setTotalDiskSpace(long j) {
            copyOnWrite();
            instance.setTotalDiskSpace(j);
            return this;
        }

        public Builder setDoNotDist(int n) {
            copyOnWrite();
            instance.setDoNotDist(n);
            return this;
        }

        public Builder setGaid(String str) {
            copyOnWrite();
            instance.setGaid(str);
            return this;
        }

        public Builder setAppsetId(String str) {
            copyOnWrite();
            instance.setAppsetId(str);
            return this;
        }

        public Builder setLimitAdTracking(int n) {
            copyOnWrite();
            instance.setLimitAdTracking(n);
            return this;
        }

        public Builder setGlobalTokenIndex(int n) {
            copyOnWrite();
            instance.setGlobalTokenIndex(n);
            return this;
        }

        public Builder setTokenIndex(int n) {
            copyOnWrite();
            instance.setTokenIndex(n);
            return this;
        }

        public Builder setUtcDate(String str) {
            copyOnWrite();
            instance.setUtcDate(str);
            return this;
        }

        public Builder setLocalDate(String str) {
            copyOnWrite();
            instance.setLocalDate(str);
            return this;
        }

        public Builder setSdkVersion(String str) {
            copyOnWrite();
            instance.setSdkVersion(str);
            return this;
        }

        public Builder setAppVersion(String str) {
            copyOnWrite();
            instance.setAppVersion(str);
            return this;
        }

        public Builder setTestMode(int n) {
            copyOnWrite();
            instance.setTestMode(n);
            return this;
        }

        public Builder setDeviceModel(String str) {
            copyOnWrite();
            instance.setDeviceModel(str);
            return this;
        }

        public Builder setDeviceManufacturer(String str) {
            copyOnWrite();
            instance.setDeviceManufacturer(str);
            return this;
        }

        public Builder setBluetooth(int n) {
            copyOnWrite();
            instance.setBluetooth(n);
            return this;
        }

        public Builder setDarkModeEnable(int n) {
            copyOnWrite();
            instance.setDarkModeEnable(n);
            return this;
        }

        public Builder setHeadset(int n) {
            copyOnWrite();
            instance.setHeadset(n);
            return this;
        }

        public Builder setSoundEnable(int n) {
            copyOnWrite();
            instance.setSoundEnable(n);
            return this;
        }

        public Builder setPpi(int n) {
            copyOnWrite();
            instance.setPpi(n);
            return this;
        }

        public Builder setIsWalking(int n) {
            copyOnWrite();
            instance.setIsWalking(n);
            return this;
        }

        public Builder addAllKeyboardLang(Iterable<String> values) {
            copyOnWrite();
            instance.addAllKeyboardLang(values);
            return this;
        }

        public Builder setOrientation(String str) {
            copyOnWrite();
            instance.setOrientation(str);
            return this;
        }

        public Builder setDoNotSell(int n) {
            copyOnWrite();
            instance.setDoNotSell(n);
            return this;
        }

        public Builder setPrevSessionStartDate(String str) {
            copyOnWrite();
            instance.setPrevSessionStartDate(str);
            return this;
        }

        public Builder setDate(String str) {
            copyOnWrite();
            instance.setDate(str);
            return this;
        }

        public Builder setIdfv(String str) {
            copyOnWrite();
            instance.setIdfv(str);
            return this;
        }

        public Builder setIdfa(String str) {
            copyOnWrite();
            instance.setIdfa(str);
            return this;
        }

        public Builder setAppstoreId(String str) {
            copyOnWrite();
            instance.setAppstoreId(str);
            return this;
        }

        public Builder setPluginVersion(String str) {
            copyOnWrite();
            instance.setPluginVersion(str);
            return this;
        }

        public Builder setAppsetIdScope(int n) {
            copyOnWrite();
            instance.setAppsetIdScope(n);
            return this;
        }

        public Builder setExtraSignals(String str) {
            copyOnWrite();
            instance.setExtraSignals(str);
            return this;
        }

        public Builder setBootTime(long j) {
            copyOnWrite();
            instance.setBootTime(j);
            return this;
        }

        public Builder setSdkTotalTime(int n) {
            copyOnWrite();
            instance.setSdkTotalTime(n);
            return this;
        }

        public Builder setSdkAppInstallDate(String str) {
            copyOnWrite();
            instance.setSdkAppInstallDate(str);
            return this;
        }

        public Builder setSdkAppOpenCountSinceInstall(int n) {
            copyOnWrite();
            instance.setSdkAppOpenCountSinceInstall(n);
            return this;
        }

        public Builder setSdkSessionCountSinceInstall(int n) {
            copyOnWrite();
            instance.setSdkSessionCountSinceInstall(n);
            return this;
        }

        public Builder setSdkAppOpenDate(String str) {
            copyOnWrite();
            instance.setSdkAppOpenDate(str);
            return this;
        }

        public Builder setSdkPreviousAppOpenDate(String str) {
            copyOnWrite();
            instance.setSdkPreviousAppOpenDate(str);
            return this;
        }

        public Builder setContextsdkSignals(Struct struct) {
            copyOnWrite();
            instance.setContextsdkSignals(struct);
            return this;
        }
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    private void setUnityVersion(String value) {
        value.getClass();
        this.bitField0_ |= 1;
        this.unityVersion_ = value;
    }

    private void setVsauceVersion(String value) {
        value.getClass();
        this.bitField0_ |= 2;
        this.vsauceVersion_ = value;
    }

    private void setSessionId(String value) {
        value.getClass();
        this.bitField0_ |= 4;
        this.sessionId_ = value;
    }

    private void setInstallDate(String value) {
        value.getClass();
        this.bitField0_ |= 8;
        this.installDate_ = value;
    }

    private void setSessionStartDate(String value) {
        value.getClass();
        this.bitField0_ |= 16;
        this.sessionStartDate_ = value;
    }

    private void setAppOpenCountSinceInstall(int value) {
        this.bitField0_ |= 32;
        this.appOpenCountSinceInstall_ = value;
    }

    private void setSessionCountSinceInstall(int value) {
        this.bitField0_ |= 64;
        this.sessionCountSinceInstall_ = value;
    }

    private void setVanUserId(String value) {
        value.getClass();
        this.bitField0_ |= 128;
        this.vanUserId_ = value;
    }

    private void setMmpId(String value) {
        value.getClass();
        this.bitField0_ |= 256;
        this.mmpId_ = value;
    }

    private void setGameCountSinceInstall(int value) {
        this.bitField0_ |= 512;
        this.gameCountSinceInstall_ = value;
    }

    private void setGameCount(int value) {
        this.bitField0_ |= 1024;
        this.gameCount_ = value;
    }

    private void setPerfMetrics(FrameStats value) {
        value.getClass();
        this.perfMetrics_ = value;
        this.bitField0_ |= 2048;
    }

    private void setGameCountSuccess(int value) {
        this.bitField0_ |= 4096;
        this.gameCountSuccess_ = value;
    }

    private void setPlayTime(int value) {
        this.bitField0_ |= 8192;
        this.playTime_ = value;
    }

    private void setTotalTime(int value) {
        this.bitField0_ |= 16384;
        this.totalTime_ = value;
    }

    private void setAttribution(AdCost value) {
        value.getClass();
        this.attribution_ = value;
        this.bitField0_ |= 32768;
    }

    private void setFsLoadIndex(int value) {
        this.bitField0_ |= 65536;
        this.fsLoadIndex_ = value;
    }

    private void setRvLoadIndex(int value) {
        this.bitField0_ |= 131072;
        this.rvLoadIndex_ = value;
    }

    private void setFsCountSinceInstall(int value) {
        this.bitField0_ |= 262144;
        this.fsCountSinceInstall_ = value;
    }

    private void setRvCountSinceInstall(int value) {
        this.bitField0_ |= 524288;
        this.rvCountSinceInstall_ = value;
    }

    private void setFsClickCountSinceInstall(int value) {
        this.bitField0_ |= 1048576;
        this.fsClickCountSinceInstall_ = value;
    }

    private void setRvClickCountSinceInstall(int value) {
        this.bitField0_ |= 2097152;
        this.rvClickCountSinceInstall_ = value;
    }

    private void setRevGen(RevenueCounts value) {
        value.getClass();
        this.revGen_ = value;
        this.bitField0_ |= 4194304;
    }

    private void setRevGenSinceInstall(RevenueCounts value) {
        value.getClass();
        this.revGenSinceInstall_ = value;
        this.bitField0_ |= 8388608;
    }

    private void setVanImpressionId(String value) {
        value.getClass();
        this.bitField0_ |= 16777216;
        this.vanImpressionId_ = value;
    }

    private void setVanFsImpressionId(String value) {
        value.getClass();
        this.bitField0_ |= 33554432;
        this.vanFsImpressionId_ = value;
    }

    private void setVanRvImpressionId(String value) {
        value.getClass();
        this.bitField0_ |= 67108864;
        this.vanRvImpressionId_ = value;
    }

    private void setCountReq(int value) {
        this.bitField0_ |= 134217728;
        this.countReq_ = value;
    }

    private void setHasLastClick(LoadCounts value) {
        value.getClass();
        this.hasLastClick_ = value;
        this.bitField0_ |= 268435456;
    }

    private void ensureLastXSessionDescIsMutable() {
        Internal.ProtobufList<AdEvent> tmp = this.lastXSessionDesc_;
        if (!tmp.isModifiable()) {
            this.lastXSessionDesc_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void addAllLastXSessionDesc(Iterable<? extends AdEvent> values) {
        ensureLastXSessionDescIsMutable();
        AbstractMessageLite.addAll(values, this.lastXSessionDesc_);
    }

    private void ensurePrevXSessionDescIsMutable() {
        Internal.ProtobufList<AdEvent> tmp = this.prevXSessionDesc_;
        if (!tmp.isModifiable()) {
            this.prevXSessionDesc_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void addAllPrevXSessionDesc(Iterable<? extends AdEvent> values) {
        ensurePrevXSessionDescIsMutable();
        AbstractMessageLite.addAll(values, this.prevXSessionDesc_);
    }

    private void ensureFirstXSessionDescIsMutable() {
        Internal.ProtobufList<AdEvent> tmp = this.firstXSessionDesc_;
        if (!tmp.isModifiable()) {
            this.firstXSessionDesc_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void addAllFirstXSessionDesc(Iterable<? extends AdEvent> values) {
        ensureFirstXSessionDescIsMutable();
        AbstractMessageLite.addAll(values, this.firstXSessionDesc_);
    }

    private void setHasSkipPriorRv(int value) {
        this.bitField0_ |= 536870912;
        this.hasSkipPriorRv_ = value;
    }

    private void setAdsConsentGiven(int value) {
        this.adsConsentGiven_ = value;
    }

    private void setIdfaAuthorizationStatus(String value) {
        value.getClass();
        this.bitField0_ |= 1073741824;
        this.idfaAuthorizationStatus_ = value;
    }

    private void ensurePurchaseSinceInstallIsMutable() {
        Internal.ProtobufList<Product> tmp = this.purchaseSinceInstall_;
        if (!tmp.isModifiable()) {
            this.purchaseSinceInstall_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void addAllPurchaseSinceInstall(Iterable<? extends Product> values) {
        ensurePurchaseSinceInstallIsMutable();
        AbstractMessageLite.addAll(values, this.purchaseSinceInstall_);
    }

    private void setIsPremium(int value) {
        this.bitField0_ |= Integer.MIN_VALUE;
        this.isPremium_ = value;
    }

    private void setAirplaneModeEnable(int value) {
        this.bitField1_ |= 1;
        this.airplaneModeEnable_ = value;
    }

    private void setConnectivity(String value) {
        value.getClass();
        this.bitField1_ |= 2;
        this.connectivity_ = value;
    }

    private void setBattery(int value) {
        this.bitField1_ |= 4;
        this.battery_ = value;
    }

    private void setBatterySaverEnable(int value) {
        this.bitField1_ |= 8;
        this.batterySaverEnable_ = value;
    }

    private void setBattCharge(int value) {
        this.bitField1_ |= 16;
        this.battCharge_ = value;
    }

    private void setAvailableDiskSpace(long value) {
        this.bitField1_ |= 32;
        this.availableDiskSpace_ = value;
    }

    private void setTotalDiskSpace(long value) {
        this.bitField1_ |= 64;
        this.totalDiskSpace_ = value;
    }

    private void setDoNotDist(int value) {
        this.bitField1_ |= 128;
        this.doNotDist_ = value;
    }

    private void setGaid(String value) {
        value.getClass();
        this.bitField1_ |= 256;
        this.gaid_ = value;
    }

    private void setAppsetId(String value) {
        value.getClass();
        this.bitField1_ |= 512;
        this.appsetId_ = value;
    }

    private void setLimitAdTracking(int value) {
        this.bitField1_ |= 1024;
        this.limitAdTracking_ = value;
    }

    private void setGlobalTokenIndex(int value) {
        this.globalTokenIndex_ = value;
    }

    private void setTokenIndex(int value) {
        this.tokenIndex_ = value;
    }

    private void setUtcDate(String value) {
        value.getClass();
        this.bitField1_ |= 2048;
        this.utcDate_ = value;
    }

    private void setLocalDate(String value) {
        value.getClass();
        this.bitField1_ |= 4096;
        this.localDate_ = value;
    }

    private void setSdkVersion(String value) {
        value.getClass();
        this.sdkVersion_ = value;
    }

    private void setAppVersion(String value) {
        value.getClass();
        this.appVersion_ = value;
    }

    private void setTestMode(int value) {
        this.testMode_ = value;
    }

    private void setDeviceModel(String value) {
        value.getClass();
        this.deviceModel_ = value;
    }

    private void setDeviceManufacturer(String value) {
        value.getClass();
        this.deviceManufacturer_ = value;
    }

    private void setBluetooth(int value) {
        this.bitField1_ |= 8192;
        this.bluetooth_ = value;
    }

    private void setDarkModeEnable(int value) {
        this.bitField1_ |= 16384;
        this.darkModeEnable_ = value;
    }

    private void setHeadset(int value) {
        this.bitField1_ |= 32768;
        this.headset_ = value;
    }

    private void setSoundEnable(int value) {
        this.bitField1_ |= 65536;
        this.soundEnable_ = value;
    }

    private void setPpi(int value) {
        this.bitField1_ |= 131072;
        this.ppi_ = value;
    }

    private void setIsWalking(int value) {
        this.bitField1_ |= 262144;
        this.isWalking_ = value;
    }

    private void ensureKeyboardLangIsMutable() {
        Internal.ProtobufList<String> tmp = this.keyboardLang_;
        if (!tmp.isModifiable()) {
            this.keyboardLang_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void addAllKeyboardLang(Iterable<String> values) {
        ensureKeyboardLangIsMutable();
        AbstractMessageLite.addAll(values, this.keyboardLang_);
    }

    private void setOrientation(String value) {
        value.getClass();
        this.orientation_ = value;
    }

    private void setDoNotSell(int value) {
        this.bitField1_ |= 524288;
        this.doNotSell_ = value;
    }

    private void setPrevSessionStartDate(String value) {
        value.getClass();
        this.bitField1_ |= 1048576;
        this.prevSessionStartDate_ = value;
    }

    private void setDate(String value) {
        value.getClass();
        this.bitField1_ |= 2097152;
        this.date_ = value;
    }

    private void setIdfv(String value) {
        value.getClass();
        this.bitField1_ |= 4194304;
        this.idfv_ = value;
    }

    private void setIdfa(String value) {
        value.getClass();
        this.bitField1_ |= 8388608;
        this.idfa_ = value;
    }

    private void setAppstoreId(String value) {
        value.getClass();
        this.bitField1_ |= 16777216;
        this.appstoreId_ = value;
    }

    private void setPluginVersion(String value) {
        value.getClass();
        this.bitField1_ |= 33554432;
        this.pluginVersion_ = value;
    }

    private void setAppsetIdScope(int value) {
        this.bitField1_ |= 67108864;
        this.appsetIdScope_ = value;
    }

    private void setExtraSignals(String value) {
        value.getClass();
        this.bitField1_ |= 134217728;
        this.extraSignals_ = value;
    }

    private void setBootTime(long value) {
        this.bitField1_ |= 268435456;
        this.bootTime_ = value;
    }

    private void setSdkTotalTime(int value) {
        this.bitField1_ |= 536870912;
        this.sdkTotalTime_ = value;
    }

    private void setSdkAppInstallDate(String value) {
        value.getClass();
        this.bitField1_ |= 1073741824;
        this.sdkAppInstallDate_ = value;
    }

    private void setSdkAppOpenCountSinceInstall(int value) {
        this.bitField1_ |= Integer.MIN_VALUE;
        this.sdkAppOpenCountSinceInstall_ = value;
    }

    private void setSdkSessionCountSinceInstall(int value) {
        this.bitField2_ |= 1;
        this.sdkSessionCountSinceInstall_ = value;
    }

    private void setSdkAppOpenDate(String value) {
        value.getClass();
        this.bitField2_ |= 2;
        this.sdkAppOpenDate_ = value;
    }

    private void setSdkPreviousAppOpenDate(String value) {
        value.getClass();
        this.bitField2_ |= 4;
        this.sdkPreviousAppOpenDate_ = value;
    }

    private void setContextsdkSignals(Struct value) {
        value.getClass();
        this.contextsdkSignals_ = value;
        this.bitField2_ |= 8;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(SessionData.class, DEFAULT_INSTANCE);
    }
}
