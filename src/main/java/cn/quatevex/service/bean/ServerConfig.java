/*
 * An immutable customer-service setup built through its Builder: build copies the builder's three
 * values once, so changing the builder afterwards leaves configs already built as they were.
 */
package cn.quatevex.service.bean;

/**
 * The customer-service setup that ServiceHelper opens: platform type (ServiceEnum codes), the
 * user's customer-service id and the business line.
 */
public class ServerConfig {
    private final int type;
    private final String qiyuUserId;
    private final String business;

    private ServerConfig(Builder builder) {
        this.type = builder.type;
        this.qiyuUserId = builder.qiyuUserId;
        this.business = builder.business;
    }

    public int getType() {
        return type;
    }

    public String getQiyuUserId() {
        return qiyuUserId;
    }

    public String getBusiness() {
        return business;
    }

    public static class Builder {
        /**
         * Fields that are not set keep their defaults, so a build with no calls gives type 0 and
         * null strings; 0 is the code of every ServiceEnum constant.
         */
        private int type;
        private String qiyuUserId;
        private String business;

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder qiyuUserId(String qiyuUserId) {
            this.qiyuUserId = qiyuUserId;
            return this;
        }

        public Builder business(String business) {
            this.business = business;
            return this;
        }

        public ServerConfig build() {
            return new ServerConfig(this);
        }
    }
}
