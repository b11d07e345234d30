/*
 * Declares no members, so implementing it adds only a type tag.
 */
package app.sdk.bridge;

public interface AdMarker {

}
