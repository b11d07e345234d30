/*
 * Adds nothing to OutlineProvider; it draws the same rounded outline.
 */
package app.util;

public class RoundedOutlineProvider extends OutlineProvider {
    public RoundedOutlineProvider(float radius) {
        super(radius);
    }
}
