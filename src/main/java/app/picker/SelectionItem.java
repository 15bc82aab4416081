package app.picker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import probe.MediaInfo;

/**
 * One item picked in the media picker, returned in the "extra_result_selection_items" list.
 * {@link #info} is filled only when a caller probes the media; it is not parcelled.
 */
public class SelectionItem implements Parcelable {

    public Uri uri;
    public String mimeType;
    /**
     * Not parcelled, so it is null on items read back from a picker result.
     */
    public MediaInfo info;

    public SelectionItem(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    /**
     * Reads uri then mimeType, the order writeToParcel writes them; the two methods must change
     * together.
     */
    protected SelectionItem(Parcel in) {
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.mimeType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(mimeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectionItem> CREATOR = new Creator<SelectionItem>() {
        @Override
        public SelectionItem createFromParcel(Parcel in) {
            return new SelectionItem(in);
        }

        @Override
        public SelectionItem[] newArray(int size) {
            return new SelectionItem[size];
        }
    };
}
