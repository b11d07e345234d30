/*
 * Sends two kinds of report through ReportSender, each built with ReportBuilder from the given
 * long and int values and reporter. Event 2020001 also carries the current device status code
 * along with the string, and event 2020002 carries only the string.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.DefaultReporter;
import com.qq.e.comm.plugin.report.ReportBuilder;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;
import com.qq.e.comm.plugin.sdk.SdkContext;

public class EventReporter {
    public static void reportWithExtra(long value, int i, String str, DefaultReporter defaultReporter) {
        ReportBuilder builder = new ReportBuilder(2020001).setLongValue(value).setIntValue(i);
        builder.setReporter(defaultReporter);
        // The status code is read at send time, so each report holds the device status as it is at
        // that moment.
        builder.setParams(new ReportParams().put(Base64DecryptUtils.decrypt(new byte[]{}, 37), Integer.valueOf(SdkContext.getInstance().getDeviceInfo().getStatus().getCode())).put(HexDecryptUtils.decrypt(new byte[]{62, 75}, 72), str));
        ReportSender.send(builder);
    }

    public static void reportBasic(long value, int i, String str, DefaultReporter defaultReporter) {
        ReportBuilder builder = new ReportBuilder(2020002).setLongValue(value).setIntValue(i);
        builder.setReporter(defaultReporter);
        builder.setParams(new ReportParams().put(Base64DecryptUtils.decrypt(new byte[]{}, 223), str));
        ReportSender.send(builder);
    }
}
