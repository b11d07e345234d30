/*
 * Builds a debug screen that hides its main view behind a modal password dialog until the static
 * flag DBUtil.isInputPass is true; the expected answer is a decoded prefix followed by the current
 * date in a decoded pattern. Whether or not the dialog is shown, onCreate goes on to fill text
 * fields and two-choice spinners from az getters. The save button then pushes every field and
 * spinner back through matching az setters. Two spinners copy their chosen item into a nearby text
 * field, a lookup button shows the SdkConfig value for a typed key, and the lower text views show
 * az, AdError and SdkConfig values read once at creation.
 */
package com.vi.db;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;
import com.sdkconfig.SdkConfig;
import com.reyun.tracking.utils.az;

import app.asset.loader.LogHelper;
import app.logging.core.LogManager;
import app.stats.ReportConfig;
import app.stats.AdError;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Every view field is null until onCreate looks it up, and the click and selection listeners below
 * read these fields rather than local copies.
 */
public class DBDebugActivity extends Activity {
    public View protectedView;
    public EditText passwordField;
    public EditText prefixEditText;
    public Spinner enabledSpinner;
    public Spinner optionSpinner;
    public EditText dataEditText;
    public Spinner formatSpinner;
    public Spinner switchSpinner;
    public Spinner modeSpinner;
    public EditText keyEditText;
    public Spinner listSpinner;
    public EditText sourceEditText;
    public Spinner sourceSpinner;
    public Spinner flagSpinner;
    public EditText encodeInput;
    public TextView encodeResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout must be set before any findViewById call below, or those lookups
        // return null.
        setContentView(R.layout.kz4);
        LayoutInflater layoutInflater = getLayoutInflater();
        // The dialog body is inflated with no parent because AlertDialog.setView attaches it, not
        // the activity layout.
        final View inflate = layoutInflater.inflate(R.layout.l7z, null);
        final EditText inputPassword = (EditText) inflate.findViewById(R.id.kq4);

        // The flag is read through the class, so once one entry succeeds, later creations of this
        // screen skip the dialog for as long as it stays true.
        if (!DBUtil.isInputPass) {
            protectedView =findViewById(R.id.lik);
            // INVISIBLE keeps the view's layout space while hiding it, so revealing it later does
            // not reflow the screen.
            protectedView.setVisibility(View.INVISIBLE);
            // The date is formatted once here, so if the date changes while the dialog is open,
            // the accepted answer is still the one built at creation.
            final String password = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 7), Locale.getDefault()).format(new Date());
            String capital = Base64DecryptUtils.decrypt(new byte[]{}
                    , 241) + password;

            // The combined string is only passed to LogHelper.logStatus; the check at the positive
            // button builds its own comparison string.
            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 220), capital);

            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 21)).setView(inflate)
                    .setNegativeButton(HexDecryptUtils.decrypt(new byte[]{}, 231), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancelling closes both the dialog and the activity, so the hidden
                            // view is never revealed without a correct entry.
                            dialogInterface.dismiss();
                            finish();
                        }
                    }).setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 149), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // Writes false into a field declared on the dialog's superclass,
                                // found by name through reflection; any failure is only printed,
                                // so the password check below still runs.
                                Field field = dialogInterface.getClass().getSuperclass()
                                        .getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 155));
                                field.setAccessible(true);
                                field.set(dialogInterface, false);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            // The check is an exact, case-sensitive equals against another decoded
                            // prefix plus the same date string.
                            if (inputPassword.getText().toString().equals(Base64DecryptUtils.decrypt(new byte[]{}, 80) + password)) {
                                // The flag is set before the view is revealed, so any creation
                                // that follows skips the dialog.
                                DBUtil.isInputPass = true;
                                protectedView.setVisibility(View.VISIBLE);
                                try {
                                    // Only on a correct entry does a superclass field named here
                                    // get true before dismiss(); a wrong entry leaves the dialog
                                    // as the earlier write set it.
                                    Field field = dialogInterface.getClass().getSuperclass()
                                            .getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 81));
                                    field.setAccessible(true);
                                    field.set(dialogInterface, true);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                dialogInterface.dismiss();
                            } else {
                                // A duration of 0 is the value of Toast.LENGTH_SHORT.
                                Toast.makeText(DBDebugActivity.this, HexDecryptUtils.decrypt(new byte[]{}, 137), 0).show();
                            }
                        }
                    }).create();
            // Not cancelable, so the back key and outside touches cannot close the dialog; only
            // its two buttons end it.
            dialog.setCancelable(false);
            dialog.show();
        }

        // This and everything after runs at once, not after the password, so the fields fill while
        // the main view is still hidden.
        passwordField =findViewById(R.id.g2n);
        passwordField.setText(az.xHemOvjKTK());

        prefixEditText = findViewById(R.id.xm0);
        prefixEditText.setText(az.LoKCPnZzf());

        enabledSpinner = findViewById(R.id.yky);
        // Index 0 is chosen when the getter equals the decoded string, otherwise index 1, so the
        // spinner's first entry is expected to match that string; a null getter result throws
        // here. The same pattern repeats for the next four spinners.
        if (az.iI1i1IiI().equals(HexDecryptUtils.decrypt(new byte[]{}, 59))){
            enabledSpinner.setSelection(0);
        }else {
            enabledSpinner.setSelection(1);
        }

        optionSpinner = findViewById(R.id.y6v);
        if (az.iI111ii1().equals(Base64DecryptUtils.decrypt(new byte[]{}, 37))){
            optionSpinner.setSelection(0);
        }else {
            optionSpinner.setSelection(1);
        }

        dataEditText = findViewById(R.id.owk);
        dataEditText.setText(az.i11i1IiI());

        formatSpinner = findViewById(R.id.e4q);
        if (az.iiiiI111().equals(Base64DecryptUtils.decrypt(new byte[]{}, 209))){
            formatSpinner.setSelection(0);
        }else {
            formatSpinner.setSelection(1);
        }

        switchSpinner = findViewById(R.id.apv);
        if (az.iiIiIiii().equals(Base64DecryptUtils.decrypt(new byte[]{}, 188))){
            switchSpinner.setSelection(0);
        }else {
            switchSpinner.setSelection(1);
        }

        modeSpinner = findViewById(R.id.mme);
        if (az.iiIII().equals(HexDecryptUtils.decrypt(new byte[]{}, 189))){
            modeSpinner.setSelection(0);
        }else {
            modeSpinner.setSelection(1);
        }

        keyEditText = findViewById(R.id.tpk);
        keyEditText.setText(az.vBNuYxcBOdWUKgTZhxZb());

        listSpinner = findViewById(R.id.ek1);
        // Selection is set to 0 without animation before the listener is attached.
        listSpinner.setSelection(0, false);
        listSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each later selection overwrites keyEditText, replacing the value loaded from az
                // above; String.valueOf turns a null item into the text "null".
                keyEditText.setText(String.valueOf(listSpinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sourceEditText = findViewById(R.id.xka);
        sourceEditText.setText(az.VloMGiBsigNDpFApWyMZ());

        sourceSpinner = findViewById(R.id.ct_);
        sourceSpinner.setSelection(0, false);
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same copy-on-select behaviour as listSpinner, feeding sourceEditText.
                sourceEditText.setText(String.valueOf(sourceSpinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        flagSpinner = findViewById(R.id.arj);
        // A stored value of 1 selects position 1 and anything else selects 0, matching the save
        // handler, which writes back the selected position; for example, a stored 1 is saved back
        // as 1 unless the user changes it.
        if (az.kszWthIdVq() == 1){
            flagSpinner.setSelection(1);
            // The builder turns off crash reporting and page tracking and turns on debug mode, and
            // that debug setting is then passed to both LogManager and AdError.
            ReportConfig.ReportConfigBuilder reportConfigBuilder = new ReportConfig.ReportConfigBuilder();
            reportConfigBuilder.disableCrashReport();
            reportConfigBuilder.setDebugMode(true);
            reportConfigBuilder.disablePageTrack();
            ReportConfig config = reportConfigBuilder.build();
            if (config != null){
                LogManager.getInstance().setEnabled(config.getDebugMode());
            }

            AdError.getInstance().setDebugMode(config.getDebugMode());
        }
        else {
            flagSpinner.setSelection(0);
        }

        findViewById(R.id.ums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save writes all eleven values in one pass, with no validation: text fields as
                // typed, the five two-choice spinners as the text of their selected item, and
                // flagSpinner as its position, so a fresh load reselects the same entries.
                az.CdiH(passwordField.getText().toString());
                az.QIHomQYfpNSJdJlmHfxS(prefixEditText.getText().toString());
                az.iiii1Ii1(enabledSpinner.getSelectedItem().toString());
                az.ii111i1i(optionSpinner.getSelectedItem().toString());
                az.iiiIIIiI(dataEditText.getText().toString());
                az.iiiiII1I(formatSpinner.getSelectedItem().toString());
                az.iIi11I1I(switchSpinner.getSelectedItem().toString());
                az.iIiIi(modeSpinner.getSelectedItem().toString());
                az.iI1i1Ii(keyEditText.getText().toString());
                az.iIiIII1(sourceEditText.getText().toString());
                az.HsGjrkqYDSphWed(flagSpinner.getSelectedItemPosition());

                // The confirmation toast follows the writes unconditionally, since none of the
                // setter calls is checked.
                Toast.makeText(DBDebugActivity.this, HexDecryptUtils.decrypt(new byte[]{}, 225), Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.stq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing leaves DBUtil.isInputPass as it is, so reopening after a correct entry
                // skips the dialog.
                finish();
            }
        });

        encodeInput = findViewById(R.id.d_1);
        encodeResult = findViewById(R.id.grg);
        findViewById(R.id.wx3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with an empty string turns a null result into the text "null"
                // rather than throwing.
                encodeResult.setText(""  + SdkConfig.getValue(encodeInput.getText().toString()));
            }
        });

        ((TextView) findViewById(R.id.tlx)).setText(az.tnKsGK());


        ((TextView) findViewById(R.id.g32)).setText(az.seOpYD());
        ((TextView) findViewById(R.id.ai9)).setText(az.GiNKJ());
        ((TextView) findViewById(R.id.cxs)).setText(az.IssHwq());
        ((TextView) findViewById(R.id.squ)).setText(az.WUWC());
        ((TextView) findViewById(R.id.tj_)).setText(az.iiIIiiI1());
        ((TextView) findViewById(R.id.bp_)).setText(az.AMwtGvACxd());
        ((TextView) findViewById(R.id.q6_)).setText(az.QBgLYFQW());
        ((TextView) findViewById(R.id.pez)).setText(az.pulCYD() + HexDecryptUtils.decrypt(new byte[]{}, 129) + az.iIii1III());
        ((TextView) findViewById(R.id.i3i)).setText(az.YVwHvlm(HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 4)));

        ((TextView) findViewById(R.id.ffx)).setText(""  + AdError.getInstance().getCode());
        ((TextView) findViewById(R.id.dm6)).setText(""  + AdError.getInstance().getMessage());
        ((TextView) findViewById(R.id.kve)).setText("" + SdkConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 199)));
        ((TextView) findViewById(R.id.sdq)).setText("" + SdkConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 103)));
        ((TextView) findViewById(R.id.cpv)).setText("" + SdkConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 156)));
        ((TextView) findViewById(R.id.dmc)).setText("" + SdkConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 255)));
        ((TextView) findViewById(R.id.r2t)).setText("" + SdkConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 146)));
        ((TextView) findViewById(R.id.p1k)).setText("" + SdkConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 84)));
        ((TextView) findViewById(R.id.toe)).setText("" + SdkConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 55)));
        ((TextView) findViewById(R.id.geb)).setText("" + SdkConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 145)));
        ((TextView) findViewById(R.id.qnv)).setText("" + SdkConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 46)));
        ((TextView) findViewById(R.id.scx)).setText("" + SdkConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 29)));
        ((TextView) findViewById(R.id.ibn)).setText("" + SdkConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 84)));
        ((TextView) findViewById(R.id.ji3)).setText("" + SdkConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 212)));
    }
}
