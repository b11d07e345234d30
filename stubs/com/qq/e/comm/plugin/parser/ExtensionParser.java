// Stand-in for the Tencent GDT plug-in's extension parser (outside code, not served): the extension JSON is
// taken as it is.
package com.qq.e.comm.plugin.parser;

import org.json.JSONObject;

public class ExtensionParser {
    static final ExtensionParser INSTANCE = new ExtensionParser();

    public static ExtensionParser getDefault() {
        return INSTANCE;
    }

    public JSONObject parse(JSONObject json) {
        return json;
    }
}
