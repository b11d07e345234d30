/*
 * Callback that receives a single string of text.
 */
package app.lifecycle;

public interface TextCallback {
    void onText(String text);
}
