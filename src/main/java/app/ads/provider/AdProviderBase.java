package app.ads.provider;

import android.content.Context;

public abstract class AdProviderBase {

    public boolean inited;

    public boolean loaded;

    public abstract void init(Context context);

    public abstract void load(Context context);


}
