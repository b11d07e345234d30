/*
 * Drives a registration screen. onCreate loads the layout, binds the views into the fields,
 * creates the handler and calls bindListeners, which attaches three text watchers, the back and
 * submit click handlers and the agreement links. While the user types, the watchers schedule
 * delayed messages on the inherited handler, and the real-name watcher stores its validation
 * result in the inherited pendingMessage field. register reads that field during its own checks,
 * and only after every check passes does it call AccountApi. On success it saves the account and
 * closes the screen.
 */
package com.privevex;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;

import app.stats.ActivityHolder;
import app.feedback.AccountApi;
import app.feedback.IdCardValidator;
import app.feedback.MessageActivity;

/**
 * Uses state inherited from MessageActivity: pendingMessage, progressDialog, sdkService, showToast
 * and the three message runnables are used here but not created here, while handler is assigned in
 * onCreate.
 */
public class RegisterActivity extends MessageActivity {

    public ImageView backButton;
    public EditText account;
    public EditText password;
    public EditText confirmPassword;
    public EditText phone;
    public EditText realName;
    public CheckBox agreeCheckBox;
    public ImageView submitButton;
    public TextView agreementText;
    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 46);

    /**
     * Checks run in a fixed order and the method returns at the first failure, so one tap shows at
     * most one toast. Each of the five fields must be non-empty after trimming, then the account
     * must contain a fixed decrypted substring, then the password must equal its confirmation.
     */
    public final void register() {
        String account = this.account.getText().toString().trim();
        if (account.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 120));
            return;
        }
        String password = this.password.getText().toString().trim();
        if (password.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 204));
            return;
        }
        String confirmPassword = this.confirmPassword.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 41));
            return;
        }
        String phone = this.phone.getText().toString().trim();
        if (phone.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 169));
            return;
        }
        String realName = this.realName.getText().toString().trim();
        if (realName.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 65));
            return;
        }

        if (!account.contains(HexDecryptUtils.decrypt(new byte[]{}, 158))) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 30));
            return;
        }

        // Both sides are trimmed here, so "abc " and "abc" pass this check, whereas the
        // confirm-password watcher compares untrimmed text and would still schedule its message
        // for that pair.
        if (!password.equals(confirmPassword)) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 178));
            return;
        }

        // pendingMessage is written by the real-name watcher from IdCardValidator; any value other
        // than the fixed decrypted one is shown as the toast itself, and registration stops.
        if (!pendingMessage.equals(Base64DecryptUtils.decrypt(new byte[]{}, 31))) {
            showToast(pendingMessage);
            return;
        }

        // The progress dialog is held in the inherited field so the callback below can dismiss it.
        progressDialog = ProgressDialog.show(this, "", Base64DecryptUtils.decrypt(new byte[]{}, 96));
        // Only code and message are read from the result; code 0 takes the success branch and
        // every other value the failure branch.
        AccountApi.getInstance().register(account, password, phone, realName, new AccountApi.RegisterCallback() {
            @Override
            public void onRegisterResult(int code, String message, int code2) {
                progressDialog.dismiss();
                // The result toast appears one second after the dialog closes. On success, saving
                // the account and finishing follow one more second later, two seconds after the
                // callback in total.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            showToast(HexDecryptUtils.decrypt(new byte[]{}, 67));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Saves the trimmed account captured at the start of this
                                    // call, not the field's current text.
                                    sdkService.saveAccount(account);
                                    RegisterActivity.this.finish();
                                }
                            }, 1000);
                        } else {
                            // The failure toast is a fixed decrypted prefix followed by the
                            // message from AccountApi.
                            showToast(HexDecryptUtils.decrypt(new byte[]{}, 110) + message);
                        }
                    }
                }, 1000);

            }
        });

    }

    /**
     * Builds the spans on whatever text agreementText already holds, so the layout must have set
     * it first. The spans use fixed character offsets, so that text must be at least 15 characters
     * long, or setSpan throws IndexOutOfBoundsException.
     */
    public final void setupAgreementLinks() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementText.getText().toString());
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivityHolder.getInstance().openUserAgreement();
            }

            // Because super is not called, the span gets none of ClickableSpan's default drawing,
            // so the link shows no underline, only the color set here.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFFFF0000); // 设置文字颜色为红色
            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivityHolder.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFFFF0000); // 设置文字颜色为红色
            }
        };


        // Ends are exclusive, so characters 6–9 and 11–14 become links, four each.
        // EXCLUSIVE_INCLUSIVE means text inserted at a span's end extends it, while text inserted
        // at its start does not.
        spannableStringBuilder.setSpan(userAgreementSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(privacyPolicySpan, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the TextView does not deliver taps to ClickableSpan.onClick.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableStringBuilder);
    }


    /**
     * Called once from onCreate. A second call would add a second set of watchers and click
     * listeners to the same views.
     */
    public final void bindListeners() {
        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 112) + s.toString().trim());
                // Cancelling before reposting debounces the message. Each edit restarts the
                // three-second wait, so typing five characters one second apart posts it once,
                // three seconds after the last key, and only if the trimmed text lacks the
                // decrypted substring.
                handler.removeCallbacks(showFirstMessage);
                if (!s.toString().trim().contains(HexDecryptUtils.decrypt(new byte[]{}, 192))) {
                    handler.postDelayed(showFirstMessage, 3000);
                }
            }
        });

        confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(showSecondMessage);
                // Compares the raw password text with the raw confirmation, so trailing spaces
                // count here, unlike in register.
                if (!password.getText().toString().equals(s.toString())) {
                    handler.postDelayed(showSecondMessage, 3000);
                }
            }
        });

        realName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(showPendingMessage);
                // pendingMessage is refreshed on every edit, even when no message is scheduled, so
                // register always sees the result for the latest real-name text.
                pendingMessage = IdCardValidator.validateIdCard(s.toString().trim());
                if (!pendingMessage.equals(HexDecryptUtils.decrypt(new byte[]{}, 68))) {
                    handler.postDelayed(showPendingMessage, 3000);
                }
            }
        });

        // If the agreement box is unchecked, a non-cancelable dialog forces a choice: the neutral
        // button only closes the dialog and stays on the screen, while the positive button checks
        // the box and then finishes the activity.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The fade from transparent to opaque over 300 ms runs alongside the click action,
                // which does not wait for the animation to end.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                alpha.setDuration(300);
                alpha.start();
                if (!agreeCheckBox.isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 240))
                            .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 239))
                            .setCancelable(false)
                            .setNeutralButton(HexDecryptUtils.decrypt(new byte[]{}, 123), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 18), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    agreeCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .create()
                            .show();
                } else {
                    finish();
                }
            }
        });

        // Same gate as the back button, but accepting the dialog checks the box and runs register
        // instead of finishing.
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                alpha.setDuration(300);
                alpha.start();
                if (!agreeCheckBox.isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 65))
                            .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 132))
                            .setCancelable(false)
                            .setNeutralButton(Base64DecryptUtils.decrypt(new byte[]{}, 52), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 149), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    agreeCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    register();
                                }
                            })
                            .create()
                            .show();
                } else {
                    register();
                }
            }
        });

        setupAgreementLinks();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id below must exist in this layout. findViewById returns null for a missing id,
        // and the first listener call on that field would then throw.
        setContentView(R.layout.edm);

        backButton = findViewById(R.id.gi9);
        account = findViewById(R.id.ib);
        password = findViewById(R.id.n);
        confirmPassword = findViewById(R.id.d1);
        phone = findViewById(R.id.hvf);
        realName = findViewById(R.id.g0c);
        submitButton = findViewById(R.id.tv_realname_register);
        agreementText = findViewById(R.id.tv_agreement);
        agreeCheckBox = findViewById(R.id.b65);

        // A Handler created without a Looper binds to the current thread, here the main thread, so
        // every delayed message and callback step runs on the UI thread. It must be assigned
        // before bindListeners, because the watchers post to it.
        handler = new Handler();
        bindListeners();
    }
}
