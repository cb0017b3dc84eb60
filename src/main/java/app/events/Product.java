package app.events;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Product extends GeneratedMessageLite<Product, Product.ProductBuilder> implements MessageLiteOrBuilder {
    static final Product defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final ProductBuilder newBuilder() {
        return (ProductBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setId(String id) {
        id.getClass();
        this.bitField0_ |= 1;
        this.id_ = id;
    }

    private void setType(String type) {
        type.getClass();
        this.bitField0_ |= 2;
        this.type_ = type;
    }

    private void setPrice(double price) {
        this.bitField0_ |= 4;
        this.price_ = price;
    }

    private void setCurrency(String currency) {
        currency.getClass();
        this.bitField0_ |= 8;
        this.currency_ = currency;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Product();
            case NEW_BUILDER:
                return new ProductBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1208\u0001\u0003\u1000\u0002\u0004\u1208\u0003", new Object[]{"bitField0_", "id_", "type_", "price_", "currency_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Product.class) {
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

    static void applyId(Product product, String value) {
        product.setId(value);
    }

    static void applyType(Product product, String value) {
        product.setType(value);
    }

    static void applyPrice(Product product, double value) {
        product.setPrice(value);
    }

    static void applyCurrency(Product product, String value) {
        product.setCurrency(value);
    }

    static {
        Product product = new Product();
        DEFAULT_INSTANCE = product;
        GeneratedMessageLite.registerDefaultInstance(Product.class, product);
    }

    // Field names must match the names listed in the message info.
    private int bitField0_;
    private double price_;
    private String id_ = "";
    private String type_ = "";
    private String currency_ = "";
    private static final Product DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    private Product() {
    }

    public static final class ProductBuilder extends GeneratedMessageLite.Builder<Product, ProductBuilder> implements MessageLiteOrBuilder {
        public ProductBuilder setId(String value) {
            copyOnWrite();
            Product.applyId((Product) this.instance, value);
            return this;
        }

        public ProductBuilder setType(String value) {
            copyOnWrite();
            Product.applyType((Product) this.instance, value);
            return this;
        }

        public ProductBuilder setPrice(double value) {
            copyOnWrite();
            Product.applyPrice((Product) this.instance, value);
            return this;
        }

        public ProductBuilder setCurrency(String value) {
            copyOnWrite();
            Product.applyCurrency((Product) this.instance, value);
            return this;
        }

        private ProductBuilder() {
            super(Product.defaultInstance());
        }
    }
}
