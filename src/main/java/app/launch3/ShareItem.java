/*
 * Holds the data handed to WebViewActivity2 as a Parcelable intent extra. The no-argument
 * constructor fills defaults. The Parcel constructor, reached through CREATOR, reads fields back
 * in exactly the order writeToParcel writes them, so the two sequences must change together.
 */
package app.launch3;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ShareItem implements Parcelable {

    public String key;
    public int kind;
    public int level;
    public int state;
    public int version;
    public int weight;
    public String source;
    public String summary;
    public String detail;
    public String link;
    public String text;
    public Bitmap icon;
    public String label;
    public int priority;

    /**
     * Defaults: kind and state are 0, and level, version, weight and priority are 1. Summary and
     * detail are empty strings, and link, icon and label are null. Text keeps its null default
     * because it is not assigned here. Key and source come from Base64DecryptUtils.decrypt.
     */
    public ShareItem() {
        super();
        this.key = Base64DecryptUtils.decrypt(new byte[]{}, 206);
        this.kind = 0;
        this.level = 1;
        this.state = 0;
        this.version = 1;
        this.weight = 1;
        this.source = Base64DecryptUtils.decrypt(new byte[]{}, 160);
        this.summary = "";
        this.detail = "";
        this.link = null;
        this.icon = null;
        this.label = null;
        this.priority = 1;
    }

    /**
     * Read order is key, source, kind, level, state, weight, version, summary, detail, link, text,
     * label, icon, priority. Weight comes before version here, unlike the declaration order of the
     * fields.
     */
    public ShareItem(Parcel parcel) {
        super();
        this.key = parcel.readString();
        this.source = parcel.readString();
        this.kind = parcel.readInt();
        this.level = parcel.readInt();
        this.state = parcel.readInt();
        this.weight = parcel.readInt();
        this.version = parcel.readInt();
        this.summary = parcel.readString();
        this.detail = parcel.readString();
        this.link = parcel.readString();
        this.text = parcel.readString();
        this.label = parcel.readString();
        // The icon is read with the Bitmap class loader, and a null icon written by writeToParcel
        // comes back as null.
        this.icon = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
        this.priority = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        parcel.writeString(this.source);
        parcel.writeInt(this.kind);
        parcel.writeInt(this.level);
        parcel.writeInt(this.state);
        parcel.writeInt(this.weight);
        parcel.writeInt(this.version);
        parcel.writeString(this.summary);
        parcel.writeString(this.detail);
        parcel.writeString(this.link);
        parcel.writeString(this.text);
        parcel.writeString(this.label);
        // The icon is always written with flags 0, whatever flags the caller passed in.
        parcel.writeParcelable(this.icon, 0);
        parcel.writeInt(this.priority);
    }

    public static final Parcelable.Creator<ShareItem> CREATOR =
            new Parcelable.Creator<ShareItem>() {
                public ShareItem createFromParcel(Parcel parcel) {
                    return new ShareItem(parcel);
                }

                public ShareItem[] newArray(int size) {
                    return new ShareItem[size];
                }
            };
}
