/*
 * Outcome record built through the nested ResultBuilder: callers chain setters on the builder,
 * then build() passes it to the Result constructor, which copies code, message, success, data and
 * source through the builder's static getters. The builder's source can be set only through its
 * public field. On a finished Result, data and source can still be replaced with setData and
 * setSource.
 */
package app.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class Result {
    public String message;
    public boolean success = false;
    /**
     * The constructor always overwrites these defaults. The builder's matching defaults (false,
     * -1) are what carry through when its setters are not called.
     */
    public int code = -1;
    public String data;
    public String source;

    public Result(ResultBuilder builder) {
        this.code = ResultBuilder.getCode(builder);
        this.message = ResultBuilder.getMessage(builder);
        this.success = ResultBuilder.getSuccess(builder);
        this.data = ResultBuilder.getData(builder);
        this.source = ResultBuilder.getSource(builder);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSource() {
        return source;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Prints code, message, success, data and source in that order, each after decoded label
        // text. String fields are followed by a quote, and null ones print as "null".
        return Base64DecryptUtils.decrypt(new byte[]{}, 231) + code +
                Base64DecryptUtils.decrypt(new byte[]{}, 35) + message + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 246) + success +
                HexDecryptUtils.decrypt(new byte[]{}, 60) + data + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 20) + source + '\'' +
                '}';
    }

    /**
     * Each setter returns the builder itself so calls chain. For example, new
     * ResultBuilder().setCode(0).setSuccess(true).build() gives code 0, success true, and null
     * message, data and source.
     */
    public static class ResultBuilder {
        public String message;
        public boolean success = false;
        public int code = -1;
        public String data;
        public String source;

        public ResultBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        public ResultBuilder setData(String data) {
            this.data = data;
            return this;
        }

        public Result build() {
            return new Result(this);
        }

        public ResultBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ResultBuilder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        /**
         * These static accessors take the builder as an argument so the Result constructor can
         * read its fields.
         */
        public static String getSource(ResultBuilder resultBuilder) {
            return resultBuilder.source;
        }

        public static String getData(ResultBuilder resultBuilder) {
            return resultBuilder.data;
        }

        public static int getCode(ResultBuilder resultBuilder) {
            return resultBuilder.code;
        }

        public static String getMessage(ResultBuilder resultBuilder) {
            return resultBuilder.message;
        }

        public static boolean getSuccess(ResultBuilder resultBuilder) {
            return resultBuilder.success;
        }
    }
}
