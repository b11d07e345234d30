/*
 * Dialog with a text field, a submit button and a close button, built from an inflated layout when
 * the dialog is created. onCreate inflates and wires the views, sizes the window to 90% of the
 * screen width and lets outside taps cancel it. Submitting non-empty text passes it to the
 * registered OnSubmitListener, while empty text shows a toast instead. The dialog stays open after
 * a submit unless the listener dismisses it.
 */
package app.sdk.bridge;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;

public class InputDialog extends Dialog implements View.OnClickListener {

    public LayoutInflater inflater;

    public ImageView closeButton;

    public EditText inputField;

    public ImageView submitButton;

    public OnSubmitListener listener;

    public InputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void initViews() {
        Context context = getContext();
        context.getPackageName();
        // The service name comes from HexDecryptUtils; the cast assumes it resolves to a
        // LayoutInflater.
        inflater = (LayoutInflater) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 82));
        // Inflated with no parent, so the root's XML layout params are not applied; setContentView
        // supplies its own.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.yoh, null);
        closeButton = root.findViewById(R.id.bgc);
        inputField = root.findViewById(R.id.m_n);
        submitButton = root.findViewById(R.id.fap);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setContentView(root);
        // Transparent window background so only the layout's own drawing is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        double width = metrics.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Example: a 1080 px wide screen with ratio 0.9 gives 972 px; the height wraps its
        // content.
        params.width = (int) (width * ratio);
        window.setAttributes(params);
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every click fades the tapped view in from transparent over 300 ms, before the id check,
        // so both buttons animate.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0F, 1F)
                .setDuration(300);
        animator.start();
        if (v.getId() == R.id.fap) {
            String inputContent = inputField.getText().toString();
            if (TextUtils.isEmpty(inputContent)) {
                Toast toast = Toast.makeText(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 240), Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            // With no listener set, a non-empty submit has no effect.
            if (listener != null) {
                listener.onSubmit(inputContent);
            }
        } else if (v.getId() == R.id.bgc) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public interface OnSubmitListener {

        void onSubmit(String inputData);
    }
}
