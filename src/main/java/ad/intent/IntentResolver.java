/*
 * Picks one Activity package for an Intent that has a scheme. bindResolvedPackage sets the package
 * only when resolveBestActivity returns a result. When several Activities match,
 * resolveBestActivity ranks them in this order: a first fixed package; then the first whose filter
 * authority host equals the Intent's data host; then a second fixed package; then the first by
 * display name.
 */
package ad.intent;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IntentResolver {

    // ============================================
    // Intent 绑定工具类：用于绑定和解析 Intent
    // ============================================

    // ============================================
    // Intent 解析逻辑：筛选最优应用包名
    // ============================================

    /**
     * 绑定解析后的包名到 Intent
     * 如果解析失败，此函数为空操作 (no-op)
     *
     * @param outIntent Intent 对象，将被修改以包含目标包名
     * @param ctx       Context 上下文
     */
    public static void bindResolvedPackage(Intent outIntent, Context ctx) {
        // An Intent without a scheme (no data URI) is left unchanged.
        if (outIntent == null || outIntent.getScheme() == null) {
            return;
        }
        ResolveInfo resolveInfo = resolveBestActivity(outIntent, ctx);
        if (resolveInfo == null) {
            return;
        }
        outIntent.setPackage(resolveInfo.activityInfo.packageName);
    }

    /**
     * 解析最佳 Activity
     *
     * @param intent Intent 对象
     * @param ctx    Context 上下文
     * @return ResolveInfo 解析结果，如果找不到则返回 null
     */
    public static ResolveInfo resolveBestActivity(Intent intent, Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        // GET_RESOLVED_FILTER fills info.filter, which matchesDataAuthority reads.
        List<ResolveInfo> results = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);

        if (results == null) {
            return null;
        }

        // A single match is used directly, with no sorting or ranking.
        if (results.size() == 1) {
            return results.get(0);
        }

        // At this point the list is empty, so no package is bound.
        if (results.size() <= 1) {
            return null;
        }

        // 按显示名称排序
        Collections.sort(results, new ResolveInfo.DisplayNameComparator(pm));

        ResolveInfo preferred = null;
        ResolveInfo candidate = null;
        ResolveInfo match = null;

        // 遍历结果，筛选出优选和候选
        for (ResolveInfo info : results) {
            // Each result is compared against two fixed package names. If a name appears more than
            // once, the last one in display-name order is kept.
            if (TextUtils.equals(info.activityInfo.packageName, Base64DecryptUtils.decrypt(new byte[]{}, 130))) {
                candidate = info;
            } else if (TextUtils.equals(info.activityInfo.packageName, Base64DecryptUtils.decrypt(new byte[]{}, 3))) {
                preferred = info;
            }
        }

        // 优先返回优选包名
        if (preferred != null) {
            // The preferred package wins even over a result whose filter matches the data host.
            return preferred;
        }

        // 检查数据授权匹配
        for (ResolveInfo info : results) {
            // The first result in display-name order whose filter matches the Intent's data host
            // is chosen.
            if (matchesDataAuthority(intent, info)) {
                match = info;
                break;
            }
        }

        if (match != null) {
            return match;
        }

        // 如果都没有，返回候选
        if (candidate != null) {
            return candidate;
        }

        // This is the fallback, for example when the Intent has no data: the entry first in
        // display-name order.
        return results.get(0);
    }

    /**
     * 检查意图数据与解析信息是否匹配授权
     *
     * @param intent Intent 对象
     * @param info   ResolveInfo 对象
     * @return 是否匹配
     */
    public static boolean matchesDataAuthority(Intent intent, ResolveInfo info) {
        Uri data = intent.getData();
        // Without a data URI there is no host to compare, so nothing counts as a match.
        if (data == null) {
            return false;
        }

        // After this filter check, the loop below also requires an entry whose host equals the
        // data host exactly, compared with TextUtils.equals.
        if (!info.filter.hasDataAuthority(data)) {
            return false;
        }

        Iterator<IntentFilter.AuthorityEntry> it = info.filter.authoritiesIterator();
        // authoritiesIterator returns null when the filter lists no authorities, hence the null
        // check.
        while (it != null && it.hasNext()) {
            IntentFilter.AuthorityEntry entry = it.next();
            String host = entry.getHost();
            String dataHost = data.getHost();
            if (TextUtils.equals(host, dataHost)) {
                return true;
            }
        }

        return false;
    }

}
