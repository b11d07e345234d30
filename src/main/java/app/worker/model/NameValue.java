/*
 * Mutable holder for a name and a value, exposed through public fields as well as accessors. It
 * offers no name getter. toString quotes both fields between decoded text fragments, and a null
 * field prints as null through string concatenation.
 */
package app.worker.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class NameValue {

    public String name;
    public String value;

    // --- Getters and Setters ---

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    // --- Overridden Methods ---

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 122)
                + name
                + "'"
                + Base64DecryptUtils.decrypt(new byte[]{}, 249)
                + value
                + "'}";
    }
}
