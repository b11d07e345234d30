/*
 * Collects an account, a password typed twice and an ID-card number, checks them while typing and
 * again on submit, then registers the account through AccountApi. Three text watchers debounce
 * their hints: each edit cancels that field's pending Runnable and, if the value fails its check,
 * reposts it to run 3000 ms later, so a hint appears only after typing pauses. The ID watcher
 * stores the validator's verdict in pendingMessage, and submit reads that stored verdict instead
 * of validating again. handler, pendingMessage, the show runnables, progressDialog, showToast and
 * sdkService are inherited from MessageActivity.
 */
package com.nortazo;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;

import app.feedback.AccountApi;
import app.feedback.IdCardValidator;
import app.feedback.MessageActivity;

public class RealNameLoginActivity extends MessageActivity {

    /**
     * Log tag, produced by the decrypt helper.
     */
    public String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 34);


    public ImageView submitButton;

    public EditText nameField ;
    public EditText passwordField ;
    public EditText confirmPasswordField ;
    public EditText idCardField ;
    public ImageView backButton ;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ey6);

        backButton = findViewById(R.id.gi9);

        nameField = findViewById(R.id.ib);
        passwordField= findViewById(R.id.n);
        confirmPasswordField= findViewById(R.id.d1);
        idCardField= findViewById(R.id.g0c);
        submitButton = findViewById(R.id.tv_realname_login);


        // Must exist before bindListeners runs, because every watcher and click handler posts to
        // it.
        handler = new Handler();//创建Handler对象

        bindListeners();
    }



    public final void bindListeners() {
        nameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG,Base64DecryptUtils.decrypt(new byte[]{}, 215)+s.toString().trim());
                // Cancelling first leaves only the latest edit's timer; typing a, b and c quickly
                // leaves one hint scheduled 3000 ms after c.
                handler.removeCallbacks(showFirstMessage);
                // The name passes when its trimmed text contains the decrypted marker; submit
                // applies its own contains check separately.
                if (s.toString().trim().contains(HexDecryptUtils.decrypt(new byte[]{}, 214))) {
                }  else {
                    handler.postDelayed(showFirstMessage, 3000);
                }
            }
        });


        confirmPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(showSecondMessage);
                // Compares untrimmed texts, while submit compares trimmed ones, so a confirm of
                // "abc " against "abc" gets a hint here but passes submit.
                if (passwordField.getText().toString().equals(s.toString())) {
                } else {
                    handler.postDelayed(showSecondMessage, 3000);
                }
            }
        });

        idCardField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(showPendingMessage);
                // The validator returns a message string; when it equals the decrypted reference
                // string the ID counts as valid and no hint is posted.
                pendingMessage = IdCardValidator.validateIdCard(s.toString().trim());
                if (pendingMessage.equals(HexDecryptUtils.decrypt(new byte[]{}, 160))) {
                } else {
                    handler.postDelayed(showPendingMessage, 3000);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alpha fades from 0 to 1 over 300 ms, but finish is called at once rather than
                // after the animation.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
                submit();
            }
        });

    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: each field
     * non-empty, the account marker, matching passwords, then the stored ID verdict; only after
     * all pass are the progress dialog and register call made.
     */
    public final void submit() {

        final String account = nameField.getText().toString().trim();
        if (account.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 135));
            return;
        }
        String password = passwordField.getText().toString().trim();
        if (password.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 251));
            return;
        }
        String confirmPassword = confirmPasswordField.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 35));
            return;
        }
        // The ID-card text is what register receives as realname.
        String realname = idCardField.getText().toString().trim();
        if (realname.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 25));
            return;
        }
        if (account.contains(Base64DecryptUtils.decrypt(new byte[]{}, 100))) {

        } else {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 114));
            return;
        }
        if (password.equals(confirmPassword)) {

        } else {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 61));
            return;
        }

        // Uses the verdict saved by the ID watcher, and a failing verdict is itself shown as the
        // toast text.
        if (pendingMessage.equals(Base64DecryptUtils.decrypt(new byte[]{}, 82))) {

        } else {
            showToast(pendingMessage);
            return;
        }
        progressDialog = ProgressDialog.show(RealNameLoginActivity.this, "", Base64DecryptUtils.decrypt(new byte[]{}, 143));
        AccountApi.getInstance().register(account, password, realname, new AccountApi.RegisterCallback() {
            @Override
            public void onRegisterResult(final int code, final String message, int flag) {
                // Posting to handler moves the dialog and toast work onto the thread that created
                // the handler in onCreate, whichever thread delivers the register result.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Code 0 means success; any other code shows a decrypted prefix followed
                        // by the returned message.
                        if (code == 0) {
                            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 114));
                            // Waits 1000 ms before reporting the account to sdkService and closing
                            // the screen.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sdkService.reportSuccess(account);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 38) + message);
                        }
                    }
                });
            }
        });
    }
}
