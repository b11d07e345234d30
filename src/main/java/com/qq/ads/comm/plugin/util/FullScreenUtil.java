/*
 * Saves and restores the fullscreen-related state of the Activity behind a Context, together with
 * the playing state of a player found through PlayerHolder. getFullScreenFlags records that state
 * as a bit-flag int, enterFullScreen pauses the player, hides the action bar and sets
 * FLAG_FULLSCREEN, and applyFullScreenFlags replays a saved int. Call getFullScreenFlags before
 * enterFullScreen, then pass its result to applyFullScreenFlags to undo the change. getActivity
 * unwraps ContextWrapper chains so that each entry point can accept any Context.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.player.PlayerController;
import com.qq.e.comm.plugin.player.PlayerHolder;

public class FullScreenUtil {
    @TargetApi(11)
	public static int getFullScreenFlags(Context context) {
    	// Bits: 1 action bar showing, 2 hidden, 4 player playing, 8 not playing, 16 window not
    	// fullscreen, 32 fullscreen. For example, a playing player, a visible bar and a normal
    	// window give 4|1|16 = 21.
    	int flags = 0;
    	PlayerHolder h = PlayerHolder.from(context);
    	if(h != null) {
    		// When a holder exists, exactly one of 4 or 8 is set; with no holder both stay clear,
    		// so a later restore leaves the player alone.
    		flags |= isPlayerPlaying(h) ? 4 : 8;
    	}
    	Activity act = getActivity(context);
    	if(act != null) {
    		ActionBar bar = act.getActionBar();
    		if(bar != null) {
    			flags |= bar.isShowing() ? 1 : 2;
    		}
    		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
    		if(lp != null) {
    			// Exactly one of 16 or 32 is set whenever the window attributes are available.
    			flags |= (lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0 ? 32 : 16;
    		}
    	}
    	return flags;
	}
	
	public static boolean isCompatibleDevice() {
    	try {
    		// Returns false if the class with the decrypted name cannot be loaded; otherwise the
    		// result depends only on API level 14 or higher.
    		Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 47));
    	}catch(ClassNotFoundException e) {
    		return false;
    	}
    	return Build.VERSION.SDK_INT >= 14;
	}
	
	@TargetApi(11)
    public static void enterFullScreen(Context context) {
		PlayerHolder h = PlayerHolder.from(context);
		if(h != null) {
			applyPlayerState(h, false);
		}
        if(getActivity(context) != null) {
            Activity act = getActivity(context);
            ActionBar bar = act.getActionBar();
            if(bar != null) {
                bar.hide();
            }
            act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
	
	public static void applyPlayerState(PlayerHolder h, boolean play) {
		PlayerController pc = h.getController();
		if(pc != null) {
			// The user-paused marker is cleared before both play and pause.
			pc.setUserPaused(false);
			if(play) {
				pc.play();
			}else {
				pc.pause();
			}
		}
	}
	
    @TargetApi(11)
    public static void applyFullScreenFlags(Context context, int flags) {
    	PlayerHolder h = PlayerHolder.from(context);
    	if(h != null) {
    		// Replaying 21 calls play (4), shows the bar (1, since 2 is clear) and clears
    		// FLAG_FULLSCREEN (16). 4 is tested before 8, 2 before 1 and 16 before 32, so if both
    		// bits of a pair are set, the earlier test wins.
    		if((flags & 4) > 0) {
    			applyPlayerState(h, true);
    		}else if((flags & 8) > 0) {
    			applyPlayerState(h, false);
    		}
    	}
    	Activity act = getActivity(context);
    	if(act != null) {
    		ActionBar bar = act.getActionBar();
    		if(bar != null) {
    			if((flags & 2) > 0) {
    				bar.hide();
    			}else if((flags & 1) > 0) {
    				bar.show();
    			}
    		}
    		if((flags & 16) > 0) {
    			act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    		}else if((flags & 32) > 0) {
    			act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    		}
    	}
    }
    
	public static boolean isSupportedPlatform() {
	    try {
            // Same shape as isCompatibleDevice but probes a different decrypted class name.
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 144));
            return Build.VERSION.SDK_INT >= 14;
	    }catch(ClassNotFoundException e) {
	        return false;
	    }
    }
	
	public static boolean isPlayerPlaying(PlayerHolder h) {
		PlayerController pc = h.getController();
		if(pc != null) {
			return pc.isPlaying();
		}
		return false;
	}
	
	public static boolean isIcsOrLater() {
		return Build.VERSION.SDK_INT >= 14;
	}
	
	/**
	 * Recurses through getBaseContext until it finds an Activity or a Context that is not a
	 * wrapper. For example, an Application context ends at its non-wrapper base and yields null.
	 */
	public static Activity getActivity(Context context) {
		if(context == null) {
			return null;
		}else if(context instanceof Activity) {
			return (Activity)context;
		}else if(context instanceof ContextWrapper) {
			return getActivity(((ContextWrapper) context).getBaseContext());
		}
		return null;
	}
}
