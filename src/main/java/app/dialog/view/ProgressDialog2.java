/*
 * A dialog that shows a message, an optional size or progress figure and up to two action buttons,
 * built from layouts and views that are looked up by name at run time. The constructor runs
 * initView once, which takes one of two paths: if the first named layout exists, it inflates a
 * RelativeLayout and positions its blocks in code to suit the screen; otherwise it inflates a
 * second layout in a centered, wrap-content window. Both paths wire the close and action buttons
 * to the listener fields, so the setters can swap callbacks after construction without rewiring
 * views. Only the second path fills percentText, progressIcon and titleText, so setProgress and
 * setTitle change nothing on the first path.
 */
package app.dialog.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;

import app.asset.loader.LogHelper;
import app.asset.loader.PrefsHelper;
import app.device.ids.DeviceUtils;

import java.text.DecimalFormat;

public class ProgressDialog2 extends Dialog {

    public TextView messageText;
    public TextView sizeText;
    public ImageView progressIcon;
    public TextView percentText;
    public TextView titleText;

    public ImageView iconImage;
    public LinearLayout contentLayout;
    public int bottomId;

    public View firstButton;
    public View secondButton;

    public ImageView closeButton;
    public int topId;
    public int layoutMode;

    public LinearLayout topLayout;
    public LinearLayout bottomLayout;

    /**
     * Read on each click of the first action button, not copied into its view listener, so a later
     * call to setFirstClickListener takes effect at once; null means a click does nothing.
     */
    public View.OnClickListener firstClickListener = null;
    public View.OnClickListener secondClickListener = null;

    /**
     * Static accessors used by the anonymous listeners in initView to read the current field
     * values at click time.
     */
    public static TextView getMessageText(ProgressDialog2 progressDialog2) {
        return progressDialog2.messageText;
    }

    public static View.OnClickListener getFirstClickListener(ProgressDialog2 progressDialog2) {
        return progressDialog2.firstClickListener;
    }

    public static View.OnClickListener getSecondClickListener(ProgressDialog2 progressDialog2) {
        return progressDialog2.secondClickListener;
    }

    /**
     * Ties the button's visibility to the callback: a null callback hides the button with GONE, so
     * it also takes no layout space, and a non-null one shows it. firstButton must already be
     * assigned by initView.
     */
    public void setFirstClickListener(View.OnClickListener callback) {
        int visible = callback != null? View.VISIBLE: View.GONE;
        firstButton.setVisibility(visible);
        firstClickListener = callback;
    }

    /**
     * Treats value as a fraction and shows it as a whole percentage between two fixed strings,
     * e.g. 0.42 gives 42 and 0.999 gives 99, because the cast truncates. Values of zero or below
     * are ignored, and nothing happens while either view is null, as on the first initView path.
     */
    public void setProgress(float value) {
        if (value > 0 && percentText != null && progressIcon != null) {
            percentText.setText(HexDecryptUtils.decrypt(new byte[] {}, 42) + (int) (value * 100) + HexDecryptUtils.decrypt(new byte[] {}, 14));
            percentText.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same contract as setFirstClickListener, for the second action button.
     */
    public void setSecondClickListener(View.OnClickListener callback) {
        int visible = callback != null? View.VISIBLE: View.GONE;
        secondButton.setVisibility(visible);
        secondClickListener = callback;
    }

    /**
     * progress is a count in hundredths, shown later as progress / 100.0; message must be non-null
     * because initView reads its length.
     */
    public ProgressDialog2(Context context, int progress, String message) {
        super(context);
        initView(context, progress, message);
    }

    /**
     * getIdentifier returns 0 when no resource has the given name, so the test on localLayoutName
     * picks the layout path. Every later lookup also goes by name against the app's package.
     */
    public void initView(Context context, int progress, String message) {
        Resources resources = getContext().getResources();
        String packageName = getContext().getPackageName();

        int localLayoutName = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 227), HexDecryptUtils.decrypt(new byte[] {}, 112), packageName);

        // The stored mode defaults to 0 when no value is saved; only 0 and 1 change the block
        // order below, and any other value keeps the order from the inflated layout.
        layoutMode = PrefsHelper.getInt(HexDecryptUtils.decrypt(new byte[] {}, 255), HexDecryptUtils.decrypt(new byte[] {}, 91), 0);
        // Logs the chosen mode and the progress value passed in.
        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[] {}, 155), Base64DecryptUtils.decrypt(new byte[] {}, 41) + layoutMode + Base64DecryptUtils.decrypt(new byte[] {}, 95) + progress);
        if (localLayoutName > 0) {
            RelativeLayout viewContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(localLayoutName, null);
            Resources resourcesV2 = getContext().getResources();
            String packageNameV2 = getContext().getPackageName();
            int localContentName = resourcesV2.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 77), Base64DecryptUtils.decrypt(new byte[] {}, 88), packageNameV2);

            Resources resourcesV4 = getContext().getResources();
            String packageNameV4 = getContext().getPackageName();
            int localIconName = resourcesV4.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 102), Base64DecryptUtils.decrypt(new byte[] {}, 148), packageNameV4);

            // These ids are kept in locals because the icon and close-button rules further down
            // anchor to them with ABOVE and RIGHT_OF.
            contentLayout = viewContainer.findViewById(localContentName);
            iconImage = viewContainer.findViewById(localIconName);

            Resources resourcesV5 = getContext().getResources();
            String packageNameV5 = getContext().getPackageName();
            int contentTextMsgName = resourcesV5.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 14), HexDecryptUtils.decrypt(new byte[] {}, 35), packageNameV5);
            messageText = viewContainer.findViewById(contentTextMsgName);

            Resources resourcesV6 = getContext().getResources();
            String packageNameV6 = getContext().getPackageName();
            int contentTextSizeName = resourcesV6.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 47), HexDecryptUtils.decrypt(new byte[] {}, 136), packageNameV6);
            sizeText = viewContainer.findViewById(contentTextSizeName);

            Resources resourcesV7 = getContext().getResources();
            String packageNameV7 = getContext().getPackageName();
            int firstBtnName = resourcesV7.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 204), HexDecryptUtils.decrypt(new byte[] {}, 27), packageNameV7);
            firstButton = viewContainer.findViewById(firstBtnName);

            Resources resourcesV8 = getContext().getResources();
            String packageNameV8 = getContext().getPackageName();
            int secondBtnName = resourcesV8.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 185), Base64DecryptUtils.decrypt(new byte[] {}, 64), packageNameV8);
            secondButton = viewContainer.findViewById(secondBtnName);

            Resources resourcesV9 = getContext().getResources();
            String packageNameV9 = getContext().getPackageName();
            int closeButtonName = resourcesV9.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 13), Base64DecryptUtils.decrypt(new byte[] {}, 146), packageNameV9);
            closeButton = viewContainer.findViewById(closeButtonName);

            Resources resourcesV10 = getContext().getResources();
            String packageNameV10 = getContext().getPackageName();
            // topId and bottomId are kept as fields and used both to find the two blocks and as
            // anchors for the BELOW rules, which only work if both blocks are direct children of
            // the same RelativeLayout.
            topId = resourcesV10.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 16), Base64DecryptUtils.decrypt(new byte[] {}, 97), packageNameV10);

            Resources resourcesV11 = getContext().getResources();
            String packageNameV11 = getContext().getPackageName();
            bottomId = resourcesV11.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 95), HexDecryptUtils.decrypt(new byte[] {}, 41), packageNameV11);

            topLayout = viewContainer.findViewById(topId);
            bottomLayout = viewContainer.findViewById(bottomId);

            // Mode 0 places the bottom block below the top block, mode 1 the other way round
            if (layoutMode == 0) {
                // New LayoutParams replace whatever the inflated layout gave the moved block, so
                // any rules it had are dropped; only full width, wrap-content height, the BELOW
                // anchor and a 10dp gap remain.
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                bottomParams.addRule(RelativeLayout.BELOW, topId);
                bottomParams.topMargin = DeviceUtils.dpToPx(context, 10);
                bottomLayout.setLayoutParams(bottomParams);
            } else if (layoutMode == 1) {
                RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                topParams.addRule(RelativeLayout.BELOW, bottomId);
                topParams.topMargin = DeviceUtils.dpToPx(context, 10);
                topLayout.setLayoutParams(topParams);
            }

            // Dividing by 100.0 rather than 100 keeps the fraction, e.g. progress 250 becomes 2.5
            // before the pattern formats it; zero or negative progress leaves sizeText as
            // inflated.
            if (progress > 0) {
                DecimalFormat decimalFormat = new DecimalFormat(HexDecryptUtils.decrypt(new byte[] {}, 203));
                if (sizeText != null) {
                    sizeText.setText(decimalFormat.format((progress / 100.0)) + HexDecryptUtils.decrypt(new byte[] {}, 164));
                }
            }
            // Horizontal scrolling with a repeat limit of -1 lets a long message scroll without
            // end. Focus is requested because a TextView only scrolls its marquee while it holds
            // focus or is selected.
            if (message.length() > 0) {
                if (messageText != null) {
                    messageText.setText(message);
                    messageText.setHorizontallyScrolling(true);
                    messageText.setMarqueeRepeatLimit(-1);
                    messageText.setClickable(true);
                    messageText.setFocusableInTouchMode(true);
                    messageText.requestFocus();
                    // Tapping the message reclaims focus, so scrolling resumes after another view
                    // has taken it.
                    messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getMessageText(ProgressDialog2.this).setClickable(true);
                            getMessageText(ProgressDialog2.this).setFocusableInTouchMode(true);
                            getMessageText(ProgressDialog2.this).requestFocus();
                        }
                    });
                }
            }
            // Closing only dismisses the dialog; it does not call either action listener.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Delegates to the current field through the static accessor, so no view listener has
            // to change when setFirstClickListener swaps the callback.
            firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getFirstClickListener(ProgressDialog2.this) != null) {
                        getFirstClickListener(ProgressDialog2.this).onClick(v);
                    }
                }
            });
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getSecondClickListener(ProgressDialog2.this) != null) {
                        getSecondClickListener(ProgressDialog2.this).onClick(v);
                    }
                }
            });

            // Sizes come from the raw display metrics, so the layout is fixed for the orientation
            // at construction time and does not follow a later rotation.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            int iconHeight = DeviceUtils.dpToPx(getContext(), 60);
            int dialogSize = DeviceUtils.dpToPx(getContext(), 350);
            // Logs the target dialog size and the screen width and height in pixels.
            LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[] {}, 12), Base64DecryptUtils.decrypt(new byte[] {}, 223) + dialogSize + HexDecryptUtils.decrypt(new byte[] {}, 196) + screenWidth + HexDecryptUtils.decrypt(new byte[] {}, 5) + screenHeight);
            // Landscape branch. The 350dp target is clamped to the screen height so the panel
            // fits; e.g. at density 2 the target is 700px, and on a 1920x1080 screen it stays 700.
            if (screenWidth > screenHeight) {
                if (dialogSize > screenHeight) {
                    dialogSize = screenHeight;
                }
                // The content is square-ish, smaller than the target: with a 700px target and a
                // 120px icon it is 580 wide and 560 high (10dp = 20px less). The negative bottom
                // margin of one icon height shifts the centered block downward to leave room for
                // the icon above it.
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(dialogSize - iconHeight, dialogSize - iconHeight - DeviceUtils.dpToPx(getContext(), 10));
                contentParams.bottomMargin = -iconHeight;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentParams);
                LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[] {}, 35), Base64DecryptUtils.decrypt(new byte[] {}, 99) + dialogSize);
                LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[] {}, 210), Base64DecryptUtils.decrypt(new byte[] {}, 230) + iconHeight);
                int iconSideMargin = DeviceUtils.dpToPx(getContext(), 70);
                // The icon is the target width less 70dp on each side (700 - 280 = 420px at
                // density 2). The -34dp bottom margin makes it overlap the top edge of the content
                // block it sits ABOVE.
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dialogSize - iconSideMargin * 2, iconHeight);
                iconParams.bottomMargin = DeviceUtils.dpToPx(getContext(), -34);
                iconParams.topMargin = DeviceUtils.dpToPx(getContext(), 10);
                iconParams.addRule(RelativeLayout.ABOVE, localContentName);
                iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconImage.setLayoutParams(iconParams);
                int closeSize = DeviceUtils.dpToPx(getContext(), 40);
                // A 40dp square placed to the right of the icon, 10dp from it and 18dp from the
                // top, so it moves with the icon rather than with the content block.
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
                closeParams.addRule(RelativeLayout.RIGHT_OF, localIconName);
                closeParams.leftMargin = DeviceUtils.dpToPx(getContext(), 10);
                closeParams.topMargin = DeviceUtils.dpToPx(getContext(), 18);
                closeButton.setLayoutParams(closeParams);
            } else {
                int contentSideMargin = DeviceUtils.dpToPx(getContext(), 30);
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, dialogSize);
                contentParams.rightMargin = contentSideMargin;
                contentParams.leftMargin = contentSideMargin;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentParams);
                int iconSideMargin = DeviceUtils.dpToPx(getContext(), 70);
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(-1, iconHeight);
                iconParams.rightMargin = iconSideMargin;
                iconParams.leftMargin = iconSideMargin;
                iconParams.bottomMargin = DeviceUtils.dpToPx(getContext(), -22);
                iconParams.addRule(RelativeLayout.ABOVE, localContentName);
                iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconImage.setLayoutParams(iconParams);
            }
            // Must run before setContentView, because a window rejects feature requests once
            // content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            // The window is made transparent, undimmed, unpadded and full size in both directions
            // (-1 is MATCH_PARENT), so only the panels positioned above are visible and the space
            // around them shows the screen behind.
            setContentView(viewContainer, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                Drawable empty_background = new ColorDrawable(Color.TRANSPARENT);
                window.setBackgroundDrawable(empty_background);
                window.setLayout(-1, -1);
                window.setDimAmount(0.0F);

            }

        } else {
            String contextPackageName = context.getPackageName();
            Window window = getWindow();//获取窗体
            WindowManager.LayoutParams layoutParams = window.getAttributes();//获取Attributes
            window.setGravity(Gravity.CENTER);
            layoutParams.width = WRAP_CONTENT;
            layoutParams.height = WRAP_CONTENT;
            window.setAttributes(layoutParams);
            Resources contextResources = context.getResources();
            String packageNameV2 = context.getPackageName();
            int dialogLayoutName = contextResources.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 248), Base64DecryptUtils.decrypt(new byte[] {}, 236), packageNameV2);
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(dialogLayoutName, null);
            // This view is found through a compiled R id, not by name, so the second layout must
            // contain it or the cast result is null and setText fails.
            TextView textView = (TextView) viewGroup.findViewById(R.id.uk9);
            textView.setText(HexDecryptUtils.decrypt(new byte[] {}, 16));
            // The Dialog.findViewById calls below only find views after this call has attached the
            // content.
            setContentView((View) viewGroup);
            int localDecorViewName = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 226), Base64DecryptUtils.decrypt(new byte[] {}, 240), contextPackageName);
            // The window background is a drawable resource looked up by name, not a color.
            getWindow().setBackgroundDrawableResource(localDecorViewName);

            // Same hundredths-to-fraction formatting as the first path, using this path's own
            // pattern and suffix.
            if (progress > 0) {
                DecimalFormat decimalFormat = new DecimalFormat(HexDecryptUtils.decrypt(new byte[] {}, 225));

                Resources resourcesV3 = context.getResources();
                String packageNameV3 = context.getPackageName();
                int contentTextName = resourcesV3.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 223), Base64DecryptUtils.decrypt(new byte[] {}, 14), packageNameV3);
                TextView contentTextView = findViewById(contentTextName);
                if (contentTextView != null) {
                    contentTextView.setText(decimalFormat.format(progress / 100.0) + Base64DecryptUtils.decrypt(new byte[] {}, 10));
                }
            }
            // Same scrolling setup as the first path, but with no click handler, so focus is not
            // reclaimed when tapped.
            if (message.length() > 0) {
                Resources resourcesV4 = context.getResources();
                String packageNameV4 = context.getPackageName();
                int contentTextName = resourcesV4.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 210), HexDecryptUtils.decrypt(new byte[] {}, 112), packageNameV4);
                TextView contentTextView = findViewById(contentTextName);
                if (contentTextView != null) {
                    contentTextView.setHorizontallyScrolling(true);
                    contentTextView.setMarqueeRepeatLimit(-1);
                    contentTextView.setClickable(true);
                    contentTextView.setFocusableInTouchMode(true);
                    contentTextView.requestFocus();
                    contentTextView.setText(message);
                }
            }

            Resources resourcesV5 = context.getResources();
            String packageNameV5 = context.getPackageName();
            int percentTextName = resourcesV5.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 67), Base64DecryptUtils.decrypt(new byte[] {}, 133), packageNameV5);
            // Kept as fields so setProgress can fill and reveal them later.
            percentText = findViewById(percentTextName);

            Resources resourcesV6 = context.getResources();
            String packageNameV6 = context.getPackageName();
            int progressIconName = resourcesV6.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 159), HexDecryptUtils.decrypt(new byte[] {}, 237), packageNameV6);
            progressIcon = findViewById(progressIconName);

            Resources resourcesV7 = context.getResources();
            String packageNameV7 = context.getPackageName();
            int closeButtonName = resourcesV7.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 101), HexDecryptUtils.decrypt(new byte[] {}, 62), packageNameV7);
            ImageButton imageButton = findViewById(closeButtonName);
            if (imageButton != null) {
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

            Resources resourcesV8 = context.getResources();
            String packageNameV8 = context.getPackageName();
            int firstButtonName = resourcesV8.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 197), Base64DecryptUtils.decrypt(new byte[] {}, 15), packageNameV8);
            // Assigned to the shared field so setFirstClickListener can later toggle this button's
            // visibility.
            firstButton = findViewById(firstButtonName);
            if (firstButton != null) {
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getFirstClickListener(ProgressDialog2.this) != null) {
                            getFirstClickListener(ProgressDialog2.this).onClick(v);
                        }
                    }
                });
            }
            // Both action buttons start hidden on this path; they appear only once a non-null
            // listener is set through their setters.
            firstButton.setVisibility(View.GONE);

            Resources resourcesV9 = context.getResources();
            String packageNameV9 = context.getPackageName();
            int secondButtonName = resourcesV9.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 188), HexDecryptUtils.decrypt(new byte[] {}, 171), packageNameV9);
            secondButton = findViewById(secondButtonName);
            if (secondButton != null) {
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getSecondClickListener(ProgressDialog2.this) != null) {
                            getSecondClickListener(ProgressDialog2.this).onClick(v);
                        }
                    }
                });
            }
            secondButton.setVisibility(View.GONE);

            Resources resourcesV10 = context.getResources();
            String packageNameV10 = context.getPackageName();
            int titleTextName = resourcesV10.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 19), HexDecryptUtils.decrypt(new byte[] {}, 14), packageNameV10);
            // titleText is assigned only here, which is why setTitle affects only this path.
            titleText = findViewById(titleTextName);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0) {
            if (titleText != null) {
                titleText.setText(title);
            }
        }
    }
}
