/*
 * Manages a video cache under a base directory set by a(String). Four subdirectories are created
 * on first request, and e() trims each of them. f() pairs each subdirectory's file listing with a
 * limit, g() collects the files of items held in two static maps, and the static a(File[], int,
 * Set) deletes the oldest files outside that set. Two further methods check whether a source's
 * file exists and report its size.
 */
package com.bykv.vk.openvk.component.video.a.a.a;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bykv.vk.openvk.component.video.api.c.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class a_2 implements com.bykv.vk.openvk.component.video.api.a.b {

    /**
     * Names of the four subdirectories, which a(), b(), c() and d() join to e.
     */
    public String a = Base64DecryptUtils.decrypt(new byte[]{},87);
    public String b = HexDecryptUtils.decrypt(new byte[]{},141);
    public String c = Base64DecryptUtils.decrypt(new byte[]{},140);
    public String d = HexDecryptUtils.decrypt(new byte[]{},238);

    /**
     * e holds the base directory, and f to i cache the four full subdirectory paths once they are
     * built.
     */
    public String e = null;
    public String f = null;
    public String g = null;
    public String h = null;
    public String i = null;

    /**
     * Must be called before a() to d(). A path built while e is null starts with "null", and that
     * path stays cached.
     */
    @Override
    public void a(String baseDir) {
        this.e = baseDir;
    }

    /**
     * Entries come in the order a, c, b, d, each paired with a limit from a static method of
     * com.bykv.vk.openvk.component.video.a.a_2. A listing is null if the directory cannot be read.
     */
    private List<com.bykv.vk.openvk.component.video.api.a.a_2> f() {
        List<com.bykv.vk.openvk.component.video.api.a.a_2> cacheEntries = new ArrayList<com.bykv.vk.openvk.component.video.api.a.a_2>();

        File[] firstCaches = new File(a()).listFiles();
        cacheEntries.add(new com.bykv.vk.openvk.component.video.api.a.a_2(firstCaches,com.bykv.vk.openvk.component.video.a.a_2.c()));

        File[] thirdCaches = new File(c()).listFiles();
        cacheEntries.add(new com.bykv.vk.openvk.component.video.api.a.a_2(thirdCaches,com.bykv.vk.openvk.component.video.a.a_2.b()));

        File[] secondCaches = new File(b()).listFiles();
        cacheEntries.add(new com.bykv.vk.openvk.component.video.api.a.a_2(secondCaches,com.bykv.vk.openvk.component.video.a.a_2.d()));

        File[] fourthCaches = new File(d()).listFiles();
        cacheEntries.add(new com.bykv.vk.openvk.component.video.api.a.a_2(fourthCaches, com.bykv.vk.openvk.component.video.a.a_2.e()));
        return cacheEntries;
    }

    /**
     * On the first call this builds e + separator + a and creates the directory if it is absent.
     * Later calls return the cached string without checking the disk again.
     */
    @Override
    public String a() {
        if (f == null) {
            f = e + File.separator + a;
            File file = new File(f);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return f;
    }

    @Override
    public String b() {
        if (g == null) {
            g = e + File.separator + b;
            File file = new File(g);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return g;
    }

    @Override
    public String c() {
        if (h == null) {
            h = e + File.separator + c;
            File file = new File(h);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return h;
    }

    @Override
    public String d() {
        if (i == null) {
            i = e + File.separator + d;
            File file = new File(i);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return i;
    }

    /**
     * Synchronized on this instance, so two trims cannot overlap. Trimming happens only from API
     * 23 (M) up. Each directory holding at least its limit of files is cut to the limit-minus-2
     * newest files plus any active files. For example, a limit of 10 with 12 files keeps the 8
     * newest and deletes the other 4 unless they are active. A limit below 2 keeps 0 files.
     */
    @Override
    public synchronized void e() {
        com.bykv.vk.openvk.component.video.api.f.c_2.b(HexDecryptUtils.decrypt(new byte[]{},62));
        com.bykv.vk.openvk.component.video.api.f.c_2.b(e);
        List<com.bykv.vk.openvk.component.video.api.a.a_2> cacheEntries = f();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Set<String> activeFilePaths = null;
            for (com.bykv.vk.openvk.component.video.api.a.a_2 cacheDir : cacheEntries) {
                // Skips a null listing and any listing with fewer files than the limit; a listing
                // of exactly the limit is still trimmed.
                if (cacheDir.a() == null || cacheDir.a().length < cacheDir.b()) {
                    continue;
                }
                if (activeFilePaths == null) {
                    // The active set is built at most once per call, and only if some directory
                    // needs trimming.
                    activeFilePaths = g();
                }
                a(cacheDir.a(), cacheDir.b() - 2 >= 0 ? cacheDir.b() - 2 : 0, activeFilePaths);
            }
        }
    }

    /**
     * Each live item in either static map adds two absolute paths, from c_2.b and c_2.c. Null
     * entries and entries whose source is null are skipped.
     */
    private Set<String> g() {
        Set<String> activeFilePaths = new HashSet<>();
        for (com.bykv.vk.openvk.component.video.a.a.a_2 videoCacheData : com.bykv.vk.openvk.component.video.a.a.a_2.a.values()) {
            if (videoCacheData == null || videoCacheData.a() == null) {
                continue;
            }
            d_2 videoSourceItem = videoCacheData.a();
            activeFilePaths.add(com.bykv.vk.openvk.component.video.a.e.c_2.b(videoSourceItem.a(), videoSourceItem.l()).getAbsolutePath());
            activeFilePaths.add(com.bykv.vk.openvk.component.video.a.e.c_2.c(videoSourceItem.a(), videoSourceItem.l()).getAbsolutePath());
        }
        for (com.bykv.vk.openvk.component.video.a.a.b.b downloadData : com.bykv.vk.openvk.component.video.a.a.b.c_2.a.values()) {
            if (downloadData == null || downloadData.a() == null) {
                continue;
            }
            d_2 videoSourceItem = downloadData.a();
            activeFilePaths.add(com.bykv.vk.openvk.component.video.a.e.c_2.b(videoSourceItem.a(), videoSourceItem.l()).getAbsolutePath());
            activeFilePaths.add(com.bykv.vk.openvk.component.video.a.e.c_2.c(videoSourceItem.a(), videoSourceItem.l()).getAbsolutePath());
        }
        return activeFilePaths;
    }

    /**
     * Returns 0 without calling c_2.a when the source's directory or name is empty.
     */
    @Override
    public long b(d_2 videoSource) {
        if (TextUtils.isEmpty(videoSource.a()) || TextUtils.isEmpty(videoSource.l())) {
            return 0;
        }
        long size = com.bykv.vk.openvk.component.video.a.e.c_2.a(videoSource.a(), videoSource.l());
        return size;
    }

    /**
     * Returns true only when both parts are non-empty and a file exists in directory a() with name
     * l().
     */
    @Override
    public boolean a(d_2 videoSource) {
        if (TextUtils.isEmpty(videoSource.a()) || TextUtils.isEmpty(videoSource.l())) {
            return false;
        }
        File file = new File(videoSource.a(), videoSource.l());
        if (file.exists()) {
            return true;
        }
        return false;
    }


    // Sorts newest first and deletes files from index remainCount on that are not in the given set.
    public static void a(File[] files, int remainCount, Set<String> outFiles) {
        if (remainCount < 0) {
            return;
        }
        try {
            if (files != null) {
                if (files.length > remainCount) {
                    // Arrays.asList is a view over files, so sorting the list also reorders the
                    // caller's array.
                    List<File> fileList = Arrays.asList(files);
                    Collections.sort(fileList, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            // Uses the sign of the long difference instead of casting it to int,
                            // which could overflow, so newer files sort first.
                            long time = (o2.lastModified() - o1.lastModified());
                            if (time == 0) {
                                return 0;
                            }
                            return time < 0 ? -1 : 1;
                        }
                    });
                    for (int i = remainCount; i < fileList.size(); i++) {
                        File item = fileList.get(i);
                        // A null set deletes nothing, and any path in the set is kept even if it
                        // falls past remainCount.
                        if (outFiles == null || outFiles.contains(item.getAbsolutePath())) {
                            continue;
                        }
                        fileList.get(i).delete();
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable from sorting or deleting is printed and ends the pass, leaving the
            // later files in place.
            e.printStackTrace();
        }
    }
}
