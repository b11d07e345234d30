/*
 * Adds nothing to OutlineProvider; it draws the same rounded outline.
 */
package app.util;

public class RoundOutlineProvider extends OutlineProvider {
    public RoundOutlineProvider(float radius) {
        super(radius);
    }
}
