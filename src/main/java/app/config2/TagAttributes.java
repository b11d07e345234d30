package app.config2;

import java.util.HashMap;

/** The attributes of one tag of an XML config. */
public class TagAttributes {

    public final HashMap<String, String> attributes;

    public TagAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }
}
