/*
 * Opens URLs and intents for the app using the context held in AppGlobals. openUrl sorts a URL
 * onto one of three paths. Two http-like prefixes open WebViewActivity with the URL, flag and
 * request id as extras. URLs with a launch scheme go to one fixed package. Anything else is parsed
 * into an intent, stripped of component, selector and URI grant flags, and handed to launchIntent.
 * launchIntent picks a handler package when several activities match and falls back to the
 * unmodified intent if that start fails. Failures are logged through AppLog and reported as false.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IntentLauncher {
    public static boolean launchIntent(final Intent intent) {
        boolean result = false;
        // getAppContext throws IllegalStateException when appContext is unset, and nothing here
        // catches it, so the null check below in effect only guards the intent.
        Context context = AppGlobals.getAppContext();
        if (context == null || intent == null) {
            AppLog.logErrorMessage(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 139));
            return false;
        }

        // Handler selection runs only for intents without an explicit package; an intent that
        // names one goes straight to the plain start at the end.
        if (TextUtils.isEmpty(intent.getPackage())) {
            // Works on a copy so the caller's intent stays unchanged for the fallback start.
            Intent modifiedIntent = new Intent(intent);
            // Without a scheme no query is made and the copy is started with no package set.
            if (modifiedIntent.getScheme() != null) {
                PackageManager pm = context.getPackageManager();
                // GET_RESOLVED_FILTER fills ResolveInfo.filter, which the host-matching loop below
                // reads.
                List<ResolveInfo> resolveInfos = pm.queryIntentActivities(modifiedIntent, PackageManager.GET_RESOLVED_FILTER);
                ResolveInfo resolveInfo = null;
                if (resolveInfos != null) {
                    if (resolveInfos.size() == 1) {
                        resolveInfo = resolveInfos.get(0);
                    } else if (resolveInfos.size() > 1) {
                        // Sorting by display label makes "first entry" in the last fallback a
                        // fixed choice for a given set of handlers.
                        Collections.sort(resolveInfos, new ResolveInfo.DisplayNameComparator(pm));

                        ResolveInfo fallbackInfo = null;
                        ResolveInfo preferredInfo = null;
                        // If either fixed package name matches several entries, the last one in
                        // sorted order is the one kept.
                        for (ResolveInfo info : resolveInfos) {
                            if (TextUtils.equals(info.activityInfo.packageName,
                                    Base64DecryptUtils.decrypt(new byte[]{}, 15))) {
                                fallbackInfo = info;
                            } else if (TextUtils.equals(info.activityInfo.packageName,
                                    HexDecryptUtils.decrypt(new byte[]{}, 122))) {
                                preferredInfo = info;
                            }
                        }

                        // Priority: preferredInfo, then the host scan, then fallbackInfo, and
                        // finally the first entry of the sorted list.
                        if (preferredInfo != null) {
                            resolveInfo = preferredInfo;
                        } else {
                            // Otherwise take the first handler whose filter declares the URI's host
                            for (ResolveInfo info : resolveInfos) {
                                boolean matched = false;
                                Uri uri = modifiedIntent.getData();
                                // hasDataAuthority can accept wildcard host entries, but the loop
                                // then requires an entry whose host string equals the URI host
                                // exactly, so a filter listing only a wildcard form does not count
                                // as matched.
                                if (uri != null && info.filter.hasDataAuthority(uri)) {
                                    Iterator<IntentFilter.AuthorityEntry> iterator = info.filter.authoritiesIterator();
                                    // Guards against authoritiesIterator returning null for a
                                    // filter with no authorities.
                                    while (iterator != null && iterator.hasNext()) {
                                        IntentFilter.AuthorityEntry entry = iterator.next();
                                        if (TextUtils.equals(entry.getHost(), uri.getHost())) {
                                            matched = true;
                                            break;
                                        }
                                    }
                                }

                                if (matched) {
                                    resolveInfo = info;
                                    break;
                                }
                            }

                            if (resolveInfo == null) {
                                if (fallbackInfo != null) {
                                    resolveInfo = fallbackInfo;
                                } else {
                                    resolveInfo = resolveInfos.get(0);
                                }
                            }
                        }
                    }
                }

                // Setting only the package pins the app while leaving the choice of activity
                // inside it to the system.
                if (resolveInfo != null) {
                    modifiedIntent.setPackage(resolveInfo.activityInfo.packageName);
                }
            }

            // If startActivity throws, for example because no activity handles the intent, the
            // error is logged and result stays false, so the original intent is tried next.
            try {
                context.startActivity(modifiedIntent);
                result = true;
            } catch (Exception e) {
                AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 59), e);
            }
        }

        // Also reached directly for intents that already name a package; the caller's intent is
        // started unchanged, once.
        if (!result) {
            try {
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
                AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 255), e);
            }
        }

        return result;
    }

    /**
     * True only when the scheme equals one fixed string and the host ends with one of three fixed
     * suffixes; any exception, such as from parsing a null url, is logged and gives false.
     */
    public static boolean isTrustedUrl(String url) {
        boolean result = false;
        try {
            Uri uri = Uri.parse(url);
            if (TextUtils.equals(uri.getScheme(), Base64DecryptUtils.decrypt(new byte[]{}, 167))) {
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host)) {
                    if (host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 27)) || host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 201)) || host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 172))) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 120), e);
        }
        return result;
    }

    public static boolean openUrl(String url, boolean shouldLaunch, int requestId) {
        // Reads the field directly instead of calling getAppContext, so an unset context returns
        // false here rather than throwing.
        Context context = AppGlobals.appContext;
        if (context == null) {
            AppLog.logErrorMessage(Base64DecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 38));
            return false;
        }

        if (TextUtils.isEmpty(url)) {
            AppLog.logErrorMessage(Base64DecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 207));
            return false;
        }

        String tag = HexDecryptUtils.decrypt(new byte[]{}, 122);
        try {
            // shouldLaunch and requestId are joined with a fixed separator into one debug value.
            String shouldLaunchStr = shouldLaunch + Base64DecryptUtils.decrypt(new byte[]{}, 254);
            AppLog.logDebugValues(tag, Base64DecryptUtils.decrypt(new byte[]{}, 204), url, Base64DecryptUtils.decrypt(new byte[]{}, 246), shouldLaunchStr + requestId);

            boolean isHttpUrl = false;
            if (!TextUtils.isEmpty(url)) {
                // startsWith makes the prefix test case-sensitive; a URL whose prefix differs only
                // in letter case takes one of the other paths.
                if (url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 179)) || url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 216))) {
                    isHttpUrl = true;
                }
            }

            if (isHttpUrl) {
                AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 198));
                try {
                    context = AppGlobals.getAppContext();
                    // FLAG_ACTIVITY_NEW_TASK is needed because an application context, not an
                    // activity, starts it; setFlags replaces any flags already present.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle extras = new Bundle();
                    // The URL, shouldLaunch and requestId travel as extras under fixed keys.
                    extras.putString(Base64DecryptUtils.decrypt(new byte[]{}, 119), url);
                    extras.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 150), shouldLaunch);
                    extras.putInt(HexDecryptUtils.decrypt(new byte[]{}, 11), requestId);
                    intent.putExtras(extras);
                    context.startActivity(intent);
                } catch (Exception e) {
                    AppLog.logError(HexDecryptUtils.decrypt(new byte[]{(byte) 0xd9, (byte) 0xb8, (byte) 0xd6, (byte) 0xb2, (byte) 0xdb, (byte) 0xb5, (byte) 0xd2, (byte) 0x82, (byte) 0xe3, (byte) 0x84, (byte) 0xe1, (byte) 0xb4, (byte) 0xc0, (byte) 0xa9, (byte) 0xc5, (byte) 0xb6}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 69), e);
                    return false;
                }
                return true;
            } else {
                boolean canLaunch = (!TextUtils.isEmpty(url) && hasLaunchScheme(url));
                if (canLaunch) {
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{0x33, 0x52, 0x3c, 0x58, 0x31, 0x5f, 0x38, 0x68, 0x9, 0x6e, 0xb, 0x5e, 0x2a, 0x43, 0x2f, 0x5c}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 107));
                    context = AppGlobals.getAppContext();
                    if (!TextUtils.isEmpty(url) && hasLaunchScheme(url)) {
                        try {
                            Intent intent = new Intent();
                            // The intent carries data and a fixed package but no action; NEW_TASK
                            // with MULTIPLE_TASK starts a fresh task, and EXCLUDE_FROM_RECENTS
                            // keeps it out of the recents list.
                            intent.setData(Uri.parse(url));
                            intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 82));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            context.startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 141), e);
                        }
                    }
                    // Reached after the start throws; the error is already logged and false is
                    // returned.
                    return false;
                } else {
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{(byte) 0xb0, (byte) 0xd1, (byte) 0xbf, (byte) 0xdb, (byte) 0xb2, (byte) 0xdc, (byte) 0xbb, (byte) 0xeb, (byte) 0x8a, (byte) 0xed, (byte) 0x88, (byte) 0xdd, (byte) 0xa9, (byte) 0xc0, (byte) 0xac, (byte) 0xdf}, 252), HexDecryptUtils.decrypt(new byte[]{}, 142));
                    Intent intent = null;
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            // With flags 0, a plain URL becomes an ACTION_VIEW intent on that
                            // data, while a string with an #Intent; fragment yields the action,
                            // package and extras encoded there; a parse failure leaves intent null
                            // and the method returns false.
                            intent = Intent.parseUri(url, 0);
                        } catch (Exception e) {
                            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 150), e);
                        }
                    }

                    boolean launched = false;
                    if (intent != null) {
                        // Adding CATEGORY_BROWSABLE and clearing component, selector and the URI
                        // grant flags limits the parsed intent to activities that accept browsable
                        // links and keeps it from granting access to content URIs.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Any package set by the parsed URI is kept, so launchIntent skips handler
                        // selection for it.
                        launched = launchIntent(intent);
                    }
                    return launched;
                }
            }
        } catch (Exception e) {
            // Catches exceptions no inner block handles, such as getAppContext throwing on the
            // launch-scheme path, logs them and reports false.
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 229), e);
            return false;
        }
    }

    /**
     * Prefix test against two fixed strings; a null url throws NullPointerException, which the
     * callers here avoid by checking isEmpty first.
     */
    public static boolean hasLaunchScheme(String url) {
        return url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 72)) ||
                url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 183));
    }
}
