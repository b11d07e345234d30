/*
 * Base for pluggable modules; subclasses implement init, getType and setupApplication and set the
 * public initialized flag that isInitialized reports.
 */
package com.privaria.module;

import android.app.Application;
import android.content.Context;

public abstract class SdkModule {

	public boolean initialized = false;

	public abstract void init(Application application, Context context);

	public final boolean isInitialized() {
		return initialized;
	}

	public abstract int getType();

	public abstract void setupApplication(Application application);
}
