/*
 * Fills the screen with a WebView and loads the first String extra of the starting Intent as its
 * URL.
 */
package com.survey;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Shows the questionnaire page whose address the Intent carries (its first String extra). */
public class QuestionnaireActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        Bundle extras = getIntent().getExtras();
        // Without extras, or with no String among them, the WebView stays blank.
        if (extras != null) {
            // With several String extras, which one loads follows the Bundle's key order, not the
            // order they were put in.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    webView.loadUrl((String) value);
                    break;
                }
            }
        }
    }
}
