// Stand-in for the Xiaomi ad mediation SDK's MMAdTemplate: loads one template ad for the unit id it is given
// (no unit id: no ad), to be drawn in the template container of its settings.
package com.xiaomi.ad.mediation.template;

import android.app.Application;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    public interface TemplateAdListener {
        void onTemplateAdLoadError(MMAdError error);

        void onTemplateAdLoaded(List<MMTemplateAd> ads);
    }

    private final String unitId;

    public MMAdTemplate(Application application, String unitId) {
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        if (TextUtils.isEmpty(unitId)) {
            listener.onTemplateAdLoadError(new MMAdError(MMAdError.LOAD_NO_AD, "no ad for unit " + unitId));
            return;
        }
        listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config, unitId)));
    }
}
