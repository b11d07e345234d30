// Stand-in for the Tencent GDT plug-in's video player control (outside code, not served): play state only.
package com.qq.e.comm.plugin.player;

public class PlayerController {
    public boolean playing;
    public boolean userPaused;

    public void setUserPaused(boolean v) { userPaused = v; }
    public void play() { playing = true; }
    public void pause() { playing = false; }
    public boolean isPlaying() { return playing; }
}
