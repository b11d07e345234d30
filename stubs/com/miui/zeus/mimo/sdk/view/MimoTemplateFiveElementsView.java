// Stand-in for the MiMo ad SDK's MimoTemplateFiveElementsView: the row with the app's name, developer,
// version and its privacy and permission links.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MimoTemplateFiveElementsView extends LinearLayout {

    /** Clicks on the privacy (a) and permission (b) links. */
    public interface g {
        void a(View view, String url);

        void b(View view, String url);
    }

    private final TextView info;
    private final TextView privacy;
    private final TextView permission;
    private g listener;

    public MimoTemplateFiveElementsView(Context context) {
        this(context, null);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        info = new TextView(context);
        privacy = new TextView(context);
        permission = new TextView(context);
        addView(info);
        addView(privacy);
        addView(permission);
    }

    public void setTextColor(int color) {
        info.setTextColor(color);
        privacy.setTextColor(color);
        permission.setTextColor(color);
    }

    public void a(String appName, String developer, String version, final String privacyUrl,
                  final String permissionUrl, boolean showLinks, boolean shadow) {
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{appName, developer, version}) {
            if (s != null && !s.isEmpty()) {
                sb.append(sb.length() > 0 ? " | " : "").append(s);
            }
        }
        info.setText(sb);
        privacy.setText(privacyUrl);
        permission.setText(permissionUrl);
        privacy.setVisibility(showLinks ? VISIBLE : GONE);
        permission.setVisibility(showLinks ? VISIBLE : GONE);
        privacy.setOnClickListener(v -> {
            if (listener != null) listener.a(v, privacyUrl);
        });
        permission.setOnClickListener(v -> {
            if (listener != null) listener.b(v, permissionUrl);
        });
    }

    public void setOnItemClickListener(g listener) {
        this.listener = listener;
    }
}
