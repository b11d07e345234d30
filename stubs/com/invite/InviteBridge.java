// Stand-in for the invite native library (JNI, no .so in the tree): its calls go to an invite
// service that is not here, so they do nothing.
package com.invite;

public class InviteBridge {

    public static void adReport(int type) {
    }

    public static void bindWX(String openId, String nickname, String avatarUrl, String unionId) {
    }

    public static void getRankInfo() {
    }

    public static void login() {
    }

    public static void passReport(int level) {
    }

    public static void share() {
    }

    public static void visit() {
    }

    public static void withDraw(int type, float amount) {
    }
}
