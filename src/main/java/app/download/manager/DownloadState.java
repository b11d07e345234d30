/*
 * Mutable record of one package's download status code, progress and active flag, created and
 * updated by DownloadReceiver.
 */
package app.download.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class DownloadState {
    public int status;
    public int progress;
    public boolean active;

    /**
     * A new state always starts active; for example a cancel event stores DownloadState(5, j).
     */
    public DownloadState(int status, int progress) {
        this.active = true;
        this.status = status;
        this.progress = progress;
    }

    @Override
    public String toString() {
        String decrypt;
        String decrypt2;
        byte[] generate_coded_headers = new byte[0];
        StringBuilder sb = new StringBuilder();
        String decrypt3;
        decrypt = Base64DecryptUtils.decrypt(generate_coded_headers, 40);
        sb.append(decrypt);
        sb.append(this.progress);
        byte[] generate_coded_headers2 = new byte[0];
        decrypt2 = Base64DecryptUtils.decrypt(generate_coded_headers2, 255);
        sb.append(decrypt2);
        decrypt3 = Base64DecryptUtils.decrypt(generate_coded_headers2, 4);
        sb.append(this.active);
        sb.append(decrypt3);
        sb.append(this.status);
        sb.append("}");
        return sb.toString();
    }
}
