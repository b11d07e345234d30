// Stand-in for the Tencent GDT SDK's custom component names (outside code, not served): null (the SDK's own
// names apply) unless the host set one.
package com.qq.e.comm.constants;

public class CustomPkgConstants {
    public static String adActivityName;
    public static String portraitAdActivityName;
    public static String landscapeAdActivityName;
    public static String rewardvideoPortraitAdActivityName;
    public static String rewardvideoLandscapeAdActivityName;
    public static String downloadServiceName;

    public static String getADActivityName() { return adActivityName; }
    public static String getPortraitADActivityName() { return portraitAdActivityName; }
    public static String getLandscapeADActivityName() { return landscapeAdActivityName; }
    public static String getRewardvideoPortraitADActivityName() { return rewardvideoPortraitAdActivityName; }
    public static String getRewardvideoLandscapeADActivityName() { return rewardvideoLandscapeAdActivityName; }
    public static String getDownLoadServiceName() { return downloadServiceName; }
}
