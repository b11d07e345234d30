/*
 * Looks up resource ids by name in the app's own package through Resources.getIdentifier, with one
 * thin wrapper per resource type. getArrayByName instead uses reflection on a class whose name is
 * the package name plus a fixed suffix and reads a public static int[] field from it.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;

public class ResourceUtils {

    /**
     * Each resolveIdOfType method only fixes the type argument passed to getResourceId.
     */
    public static int resolveIdOfType52(String name) {
        return getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 52), name);
    }


    public static int resolveIdOfType200(String name) {
        return getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 200), name);
    }


    public static int resolveIdOfType69(String name) {
        return getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 69), name);
    }

    public static int resolveIdOfType86(String name) {
        return getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 86), name);
    }

    public static int resolveIdOfType122(String name) {
        return getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 122), name);
    }

    /**
     * Returns an empty array, never null, when the class is absent, no public field has the name,
     * or the value is not an int[]; every Throwable is swallowed.
     */
    public static int[] getArrayByName(Context context, String name) {
        try {
            Class<?> c = Class.forName(context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 76));
            Field[] fields = c.getFields();
            for (Field field : fields) {
                // field.get(null) works only for static fields; an instance field throws, and that
                // is caught, giving the empty array.
                if (TextUtils.equals(field.getName(), name))
                    return (int[]) field.get(null);
            }
        } catch (Throwable throwable) {
        }
        return new int[0];
    }

    public static int resolveIdOfType85(String name) {
        return getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 85), name);
    }

    public static int resolveIdOfType143(String name) {
        return getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 143), name);
    }

    /**
     * getIdentifier returns 0 when nothing matches, so callers must treat 0 as not found; the
     * package is always that of the app context, never a caller's.
     */
    public static int getResourceId(String type, String name) {
        Context context = AppContext.getAppContext();
        Resources resources = context.getResources();
        return resources.getIdentifier(name, type, context.getPackageName());
    }

    public static int resolveIdOfType70(String name) {
        return getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 70), name);
    }

    public static int getLayoutId(String name) {
        return getResourceId("layout", name);
    }

    public static int getViewId(String name) {
        return getResourceId("id", name);
    }

    /**
     * Plain alias for getViewId.
     */
    public static int getId(String name) {
        return getViewId(name);
    }

    public static int getDrawableId(String name) {
        return getResourceId("drawable", name);
    }

    public static int getColorId(String name) {
        return getResourceId("color", name);
    }

    public static int getAnimId(String name) {
        return getResourceId("anim", name);
    }

    public static int getStyleId(String name) {
        return getResourceId("style", name);
    }

    /**
     * resolveIdG, resolveIdF and resolveIdC forward to the layout, view and style lookups
     * respectively.
     */
    public static int resolveIdG(String name) {
        return getLayoutId(name);
    }

    public static int resolveIdF(String name) {
        return getViewId(name);
    }

    public static int resolveIdC(String name) {
        return getStyleId(name);
    }
}
