/*
 * Builds a full-screen, transparent, untitled dialog from a layout and view ids looked up by name,
 * then sizes its panel, image and close button to the screen. The constructor runs initViews once,
 * which inflates the layout, stores the child views in public fields and wires each button to a
 * forwarding click handler. Those handlers read the listener fields only when clicked, so
 * listeners set after construction still take effect. A stored integer read through PrefsHelper
 * chooses which of two footer rows is placed below the other.
 */
package app.dialog.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.sdk.core.common.util.DensityUtils;
import app.asset.loader.LogHelper;
import app.asset.loader.PrefsHelper;

public class MessageDialog extends Dialog {
    /**
     * Panel found by the id in mainLayoutId; its size and centering are chosen in initViews from
     * the screen shape.
     */
    public LinearLayout contentLayout;
    public LinearLayout footerLayout;
    public LinearLayout altFooterLayout;
    public ImageView contentImage;
    public ImageView closeButton;
    public View positiveButton;
    public View negativeButton;
    /**
     * Read from PrefsHelper with default 0; 0 places footerLayout below altFooterLayout, 1 does
     * the reverse, and any other value keeps the placement from the layout file.
     */
    public int layoutMode;
    /**
     * Resource ids kept as fields so the same values serve both the view lookups and the
     * RelativeLayout rules that position one footer against the other.
     */
    public int footerId;
    public int topAnchorId;
    /**
     * Each listener stays null until its setter runs; the click handlers wired in initViews skip a
     * null listener.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;
    public View.OnClickListener closeListener = null;

    public MessageDialog(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Static accessors used by the anonymous click handlers so they read the current listener at
     * click time rather than a copy taken at construction.
     */
    public static View.OnClickListener getCloseListener(MessageDialog dialog) {
        return dialog.closeListener;
    }

    public static View.OnClickListener getPositiveListener(MessageDialog dialog) {
        return dialog.positiveListener;
    }

    public static View.OnClickListener getNegativeListener(MessageDialog dialog) {
        return dialog.negativeListener;
    }

    /**
     * A null listener hides the button with View.GONE (8), and any other listener shows it with
     * View.VISIBLE (0). Until this is called, the button keeps the visibility set in the layout
     * file.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        byte visibility;
        if (listener == null) {
            visibility = 8;
        } else {
            visibility = 0;
        }
        positiveButton.setVisibility(visibility);
        positiveListener = listener;
    }

    /**
     * Unlike the button setters, this changes no visibility, because the close button is always
     * wired.
     */
    public void setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }

    /**
     * Same rule as setPositiveListener: null hides the negative button, non-null shows it.
     */
    public void setNegativeListener(View.OnClickListener listener) {
        byte visibility;
        if (listener == null) {
            visibility = 8;
        } else {
            visibility = 0;
        }
        this.negativeButton.setVisibility(visibility);
        this.negativeListener = listener;
    }

    public void initViews(Context context) {
        // Layout and view ids are resolved by name at runtime
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no matching resource exists, which the check below relies
        // on.
        int layoutRes = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 244), packageName);
        layoutMode = PrefsHelper.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 125), 0);
        // When the layout is missing, none of the view fields are assigned and no content view is
        // set.
        if (layoutRes != 0) {
            // Inflated with a null parent, so the root's own layout params are replaced by the
            // MATCH_PARENT params passed to setContentView below.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutRes, null);
            Resources resources1 = context.getResources();
            String packageName1 = context.getPackageName();
            int mainLayoutId = resources1.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 236), packageName1);
            Resources resources2 = context.getResources();
            String packageName2 = context.getPackageName();
            int imageId = resources2.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 36), packageName2);
            contentLayout = (LinearLayout) relativeLayout.findViewById(mainLayoutId);
            contentImage = (ImageView) relativeLayout.findViewById(imageId);
            Resources resources3 = context.getResources();
            String packageName3 = context.getPackageName();
            positiveButton = relativeLayout.findViewById(resources3.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 155), packageName3));
            Resources resources4 = context.getResources();
            String packageName4 = context.getPackageName();
            negativeButton = relativeLayout.findViewById(resources4.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 99), packageName4));
            Resources resources5 = context.getResources();
            String packageName5 = context.getPackageName();
            int closeId = resources5.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 63), packageName5);
            closeButton = (ImageView) relativeLayout.findViewById(closeId);
            Resources resources6 = getContext().getResources();
            String packageName6 = getContext().getPackageName();
            topAnchorId = resources6.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 163), packageName6);
            Resources resources7 = getContext().getResources();
            String packageName7 = getContext().getPackageName();
            footerId = resources7.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 235), packageName7);
            // The view found by topAnchorId is stored as altFooterLayout, so mode 0 anchors
            // footerLayout below that row.
            altFooterLayout = (LinearLayout) relativeLayout.findViewById(topAnchorId);
            footerLayout = (LinearLayout) relativeLayout.findViewById(footerId);
            if (layoutMode == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                // Rule 3 is RelativeLayout.BELOW; each mode sets a new params object, replacing
                // any rules the footer had in the layout file.
                layoutParams.addRule(3, topAnchorId);
                layoutParams.topMargin = DensityUtils.dp(context, 20.0F);
                footerLayout.setLayoutParams(layoutParams);
            } else if (layoutMode == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                layoutParams.addRule(3, footerId);
                layoutParams.topMargin = DensityUtils.dp(context, 20.0F);
                altFooterLayout.setLayoutParams(layoutParams);
            }
            // On click, the close button starts a 300 ms fade-in of itself, calls the close
            // listener if one is set, then dismisses the dialog, so the listener runs before
            // dismissal.
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0F, 1.0F});
                    objectAnimator.setDuration(300L);
                    objectAnimator.start();
                    if (MessageDialog.getCloseListener(MessageDialog.this) != null)
                        MessageDialog.getCloseListener(MessageDialog.this).onClick(view);
                    MessageDialog.this.dismiss();
                }
            });
            // The positive and negative handlers only forward the click and never dismiss, so the
            // caller's listener must close the dialog if needed.
            this.positiveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (MessageDialog.getPositiveListener(MessageDialog.this) != null)
                        MessageDialog.getPositiveListener(MessageDialog.this).onClick(view);
                }
            });
            this.negativeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (MessageDialog.getNegativeListener(MessageDialog.this) != null)
                        MessageDialog.getNegativeListener(MessageDialog.this).onClick(view);
                }
            });
            // Reads the default display size in pixels to choose between the landscape branch
            // (width greater than height) and the portrait branch.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int h = displayMetrics.heightPixels;
            int imageHeight = DensityUtils.dp(context, 60.0F);
            int maxSize = DensityUtils.dp(context, 340.0F);
            String message = HexDecryptUtils.decrypt(new byte[]{}, 199) + maxSize + Base64DecryptUtils.decrypt(new byte[]{}, 200) + width + Base64DecryptUtils.decrypt(new byte[]{}, 163) + h;
            LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 50), message);
            // size is the smaller of maxSize and the screen height. For example, with maxSize
            // 1020, imageHeight 180 and a 2340x1080 screen, size is 1020, the panel is 840 wide
            // and 810 minus the 10-unit offset tall, and its bottom margin is -180.
            if (width > h) {
                int size;
                if (maxSize <= h) {
                    size = maxSize;
                } else {
                    size = h;
                }
                RelativeLayout.LayoutParams relativeLayout1 = new RelativeLayout.LayoutParams(size - imageHeight, size - imageHeight - DensityUtils.dp(context, 10.0F));
                relativeLayout1.bottomMargin = imageHeight * -1;
                // Rule 13 is CENTER_IN_PARENT; the negative bottom margin shifts the centered
                // panel relative to the image placed above it.
                relativeLayout1.addRule(13);
                contentLayout.setLayoutParams(relativeLayout1);
                LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 131) + size);
                LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 65) + imageHeight);
                int w = DensityUtils.dp(context, 70.0F);
                // The image is size minus twice the 70-unit inset wide and imageHeight tall; rule
                // 2 (ABOVE) keeps it above the panel, and the negative bottom margin makes it
                // overlap the panel's top edge.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size - w * 2, imageHeight);
                layoutParams.bottomMargin = DensityUtils.dp(context, -34.0F);
                layoutParams.topMargin = DensityUtils.dp(context, 10.0F);
                layoutParams.addRule(2, mainLayoutId);
                layoutParams.addRule(14);
                this.contentImage.setLayoutParams(layoutParams);
                w = DensityUtils.dp(context, 40.0F);
                // Square close button, size set by dp(40), placed with rule 1 (RIGHT_OF) next to
                // the image.
                layoutParams = new RelativeLayout.LayoutParams(w, w);
                layoutParams.addRule(1, imageId);
                layoutParams.leftMargin = DensityUtils.dp(context, 10.0F);
                layoutParams.topMargin = DensityUtils.dp(context, 18.0F);
                closeButton.setLayoutParams(layoutParams);
            } else {
                // Portrait: the panel spans the width less a 30-unit margin on each side, is
                // maxSize tall and is centered; the image spans the width less 70 on each side and
                // overlaps the panel top by the -22 margin.
                int w = DensityUtils.dp(context, 30.0F);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, maxSize);
                layoutParams.rightMargin = w;
                layoutParams.leftMargin = w;
                layoutParams.addRule(13);
                contentLayout.setLayoutParams(layoutParams);
                w = DensityUtils.dp(context, 70.0F);
                layoutParams = new RelativeLayout.LayoutParams(-1, imageHeight);
                layoutParams.rightMargin = w;
                layoutParams.leftMargin = w;
                layoutParams.bottomMargin = DensityUtils.dp(context, -22.0F);
                layoutParams.addRule(2, mainLayoutId);
                layoutParams.addRule(14);
                contentImage.setLayoutParams(layoutParams);
            }
            // Feature 1 is FEATURE_NO_TITLE; Android requires it before setContentView, or an
            // exception is thrown.
            requestWindowFeature(1);
            setContentView(relativeLayout, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            Window window = getWindow();
            if (window != null) {
                // Flag 2 is FLAG_DIM_BEHIND; together with zero dim, zero decor padding, a
                // transparent background and a MATCH_PARENT window, the inflated layout alone
                // fills and draws the screen.
                window.clearFlags(2);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(-1, -1);
                window.setDimAmount(0.0F);
            }
        }
    }
}
