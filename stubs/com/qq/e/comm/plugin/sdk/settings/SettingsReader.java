// Stand-in for the Tencent GDT plug-in's settings reader of its sdk package: the same reader as core's.
package com.qq.e.comm.plugin.sdk.settings;

public class SettingsReader extends com.qq.e.comm.plugin.core.settings.SettingsReader {
}
