// Stand-in for the invite native library (JNI, no .so in the tree): its queries go to an invite
// service that is not here, so no answer comes back.
package com.invite;

public class InviteManager {

    public static void getInviteInfo() {
    }

    public static void getInviteDrawList(int page, int limit) {
    }

    public static void getInviteDevoteList(int page, int limit) {
    }
}
