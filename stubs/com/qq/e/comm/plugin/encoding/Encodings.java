// Stand-in for the Tencent GDT plug-in's charset constants (outside code, not served).
package com.qq.e.comm.plugin.encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Encodings {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
