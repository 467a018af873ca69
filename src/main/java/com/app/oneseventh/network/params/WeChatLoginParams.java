/*
 * Immutable carrier of the four WeChat sign-in values that WeChatLoginApi turns into query
 * parameters. The values are filled through a chained Builder that is handed to the constructor.
 */
package com.app.oneseventh.network.params;

public class WeChatLoginParams {
    public final String unionId, nickname, avatarUrl, registrationId;

    /**
     * There is no build method: callers write new WeChatLoginParams(new Builder().unionId(u)...).
     * Any setter left uncalled leaves its field null.
     */
    public WeChatLoginParams(Builder builder) {
        unionId = builder.unionId;
        nickname = builder.nickname;
        avatarUrl = builder.avatarUrl;
        registrationId = builder.registrationId;
    }

    public static class Builder {
        private String unionId, nickname, avatarUrl, registrationId;

        public Builder unionId(String unionId) {
            this.unionId = unionId;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder avatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Builder registrationId(String registrationId) {
            this.registrationId = registrationId;
            return this;
        }
    }
}
