/*
 * Creates a typed LoadRequest from an ImageSource through its single call method.
 */
package imageloader.api;

public interface RequestFactory<T extends LoadRequest> {
    T call(ImageSource key);
}
