/*
 * Connects native code with the social layer. Eight static native methods are declared for calls
 * into the native library. The static Java methods forward their arguments unchanged to the object
 * returned by SocialManager.getInstance() and return its result where there is one. The class
 * keeps no state of its own, so each call depends only on that object, and the native methods need
 * their library loaded before the first call.
 */
package com.garledor;

import com.garsavel.social.SocialManager;

import java.util.HashMap;

public final class SdkBridge
{
	// JNI 方法，由 native 层实现

	public  native static void IrFeAJbecqc(int type, HashMap<String, String> params);
	public  native static  void dXTYJHINwduEy(int type, HashMap<String, String> params);
	public  native static void gCSbUglMlZ(int type, HashMap<String, String> params);
	public  native static void szhvjftSpOUHmbeOf(int platform,int type);
	public  native static void rNLcIOUtO(int type, HashMap<String, String> params);
	public  native static void MyQedT(HashMap<String, String> params);
	public  native static void VOHjhcsPX(HashMap<String, String> params);
	public  native static void ruJAAOfpfhqkjqx(HashMap<String, String> params);
	/**
	 * This empty static method has no effect and returns at once.
	 */
	public  static void doNothing(){}

    /**
     * The wrappers from here on pass their arguments through as given, without checks, so null
     * maps or strings reach SocialManager unchanged.
     */
    public  static void share2(HashMap<String, String> map)
    {
        SocialManager.getInstance().share(map);
    }
    public  static void invite2(HashMap<String, String> map)
    {
        SocialManager.getInstance().invite(map);
    }
    public  static void logout2(int moduleId)
    {
        SocialManager.getInstance().logout(moduleId);
    }
    public  static void login2(int moduleId)
    {
        SocialManager.getInstance().login(moduleId);
    }
    /**
     * This overload adds a platform argument and goes to the two-argument login, not the
     * one-argument form that login2 uses.
     */
    public  static void loginWithPlatform(int moduleId,int platform)
    {
        SocialManager.getInstance().login(moduleId,platform);
    }
    public  static void openApp(int moduleId)
    {
        SocialManager.getInstance().openApplication(moduleId);
    }
    public  static void setUserInfo2(int moduleId, HashMap<String, String> map)
    {
        SocialManager.getInstance().setUserInfo(moduleId,map);
    }
    public  static void updateUserInfo2(int moduleId, int updateType)
    {
        SocialManager.getInstance().updateUserInfo(moduleId,updateType);
    }
    public  static void launchMiniProgram2(int moduleId,String miniProgramOriginId,String data)
    {
        SocialManager.getInstance().launchMiniProgram(moduleId,miniProgramOriginId,data);
    }
    public static void launchPage2(int moduleId,String openId, String data)
    {
        SocialManager.getInstance().launchPage(moduleId,openId,data);
    }
    /**
     * It returns the same map reference that SocialManager gives back, including null if that is
     * what it returns.
     */
    public  static HashMap<String, String> getUserInfo2(int moduleId)
    {
        return SocialManager.getInstance().getUserInfo(moduleId);
    }
    /**
     * It passes null as the sixth argument of askPeopleForSomething, so callers of this wrapper
     * cannot supply that argument.
     */
    public static  void askPeople(int moduleId, String[] recipients, String title, String desc, int type)
    {
        SocialManager.getInstance().askPeopleForSomething(moduleId,recipients,title,desc,type,null);
    }
    public static boolean isLogined2(int moduleId)
    {
        return SocialManager.getInstance().isLogined(moduleId);
    }
    public static boolean isInited2(int moduleId)
    {
        return SocialManager.getInstance().isInited(moduleId);
    }
    public static boolean isSocialAgentSupported(int moduleId)
    {
        return SocialManager.getInstance().isSupportSocialAgent(moduleId);
    }

    public static HashMap<String, String> getLoginResult2(int moduleId)
    {
        return SocialManager.getInstance().getLoginResult(moduleId);
    }


    /**
     * Unlike the other wrappers it takes no module id, so the map alone decides the answer.
     */
    public static boolean isInviteEnabled(HashMap<String, String> map)
    {
        return  SocialManager.getInstance().inviteEnable(map);
    }
}
