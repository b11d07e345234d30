/*
 * Holds an integer code and its arguments; passing no extra arguments yields an empty array.
 */
package app.sdk.bridge;

public class Message2 {
    public int code;
    public Object[] args;

    public Message2(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
