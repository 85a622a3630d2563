/*
 * Holds one database row. Every field except the favourite flag is final. It crosses to SmsDetail
 * by parcelling: writeToParcel writes the id, then four strings, and the Parcel constructor must
 * read them back in that same order.
 */
package shayari.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One shayari row. It is Parcelable because the list travels to SmsDetail as an intent extra.
 * The favourite flag is "1" for a favourite and "0" otherwise.
 */
public class Shayari implements Parcelable {
    private final int id;
    private final String title;
    private final String text;
    private final String author;
    /**
     * Not final, so the flag can be flipped in memory alongside DatabaseHelper's update.
     */
    private String favorite;

    public Shayari(int id, String title, String text, String author, String favorite) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.author = author;
        this.favorite = favorite;
    }

    protected Shayari(Parcel in) {
        // Java evaluates arguments left to right, so the reads run id, title, text, author,
        // favorite, matching writeToParcel; reordering either side would swap fields silently.
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<Shayari> CREATOR = new Creator<Shayari>() {
        @Override
        public Shayari createFromParcel(Parcel in) {
            return new Shayari(in);
        }

        @Override
        public Shayari[] newArray(int size) {
            return new Shayari[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getAuthor() {
        return author;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract the Parcel constructor reads back.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(author);
        dest.writeString(favorite);
    }
}
