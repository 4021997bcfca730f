/*
 * Wraps one file path so pictures can travel in intents and saved state as Parcelable lists.
 */
package com.privalio.utils.photos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked picture: the path of its file.
 */
public class Photo implements Parcelable {
    public String path;

    public Photo(String path) {
        this.path = path;
    }

    protected Photo(Parcel in) {
        path = in.readString();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single string written here is what the Parcel constructor reads back; both sides
        // must keep the same order if fields are added.
        dest.writeString(path);
    }
}
