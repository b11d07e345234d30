/*
 * Mutable Tag holding a title, URL, user id and nickname. Dispatcher.dispatch casts every Tag it
 * gets to this class before posting it to EventBus, so it must be given Payload instances.
 */
package app.dispatch;

import app.download.listener.message.Tag;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class Payload implements Tag {

    public String title;
    public String url;
    public String userId;
    public String nickname;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Includes only title and url, each after decoded label text and followed by a quote.
        return Base64DecryptUtils.decrypt(new byte[]{}, 214) + title + '\'' + HexDecryptUtils.decrypt(new byte[]{}, 69) + url + '\'' +
                '}';
    }
}
