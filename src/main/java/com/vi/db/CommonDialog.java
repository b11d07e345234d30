/*
 * Shows a dialog with a checkbox whose starting state comes from az.kszWthIdVq(), checked only
 * when that returns 1, and whose label follows its checked state. One button closes the dialog
 * without saving anything. The other button writes the checkbox state back through
 * az.HsGjrkqYDSphWed as 1 or 0 and then closes.
 */
package com.vi.db;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;
import com.reyun.tracking.utils.az;

public class CommonDialog extends Dialog {

    /**
     * Assigned only in onCreate, so it is null until the dialog has been created.
     */
    public CheckBox checkBox;
    public CommonDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, or they would find
        // nothing.
        setContentView(R.layout.h41);

        checkBox = findViewById(R.id.xag);
        if (az.kszWthIdVq() == 1) {
            checkBox.setChecked(true);
            checkBox.setText(Base64DecryptUtils.decrypt(new byte[]{}, 227));
        } else {
            checkBox.setChecked(false);
            checkBox.setText(Base64DecryptUtils.decrypt(new byte[]{}, 192));
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkBox.setText(HexDecryptUtils.decrypt(new byte[]{}, 227));
                }else{
                    checkBox.setText(Base64DecryptUtils.decrypt(new byte[]{}, 17));
                }
            }
        });
        findViewById(R.id.voo).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The animator gets the three alpha keyframes 0, 1 and 300, and dismiss runs right
                // away without waiting for the animation to finish.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f, 300f).start();
                dismiss();
            }
        });
        findViewById(R.id.zi4).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f, 300f).start();
                // The state is saved before dismiss, with checked stored as 1 and unchecked as 0,
                // which is the same encoding onCreate reads back.
                az.HsGjrkqYDSphWed(checkBox.isChecked()? 1 :0);
                dismiss();
            }
        });
    }
}
