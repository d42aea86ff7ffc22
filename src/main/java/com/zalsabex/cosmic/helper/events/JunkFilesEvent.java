/*
 * A data object that the scan posts on EventBus and that can also be parcelled. The Parcel
 * constructor reads path, size and type in the same order writeToParcel writes them.
 */
package com.zalsabex.cosmic.helper.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One junk find of a scan: its path, its size in bytes and its kind.
 */
public class JunkFilesEvent implements Parcelable {

    public enum Type {APK, JS, EMPTY, LOG}

    public String path;
    /**
     * In bytes. It is 0 for EMPTY folders.
     */
    public long size;
    public Type type;

    public static final Creator<JunkFilesEvent> CREATOR = new Creator<JunkFilesEvent>() {
        @Override
        public JunkFilesEvent createFromParcel(Parcel in) {
            return new JunkFilesEvent(in);
        }

        @Override
        public JunkFilesEvent[] newArray(int size) {
            return new JunkFilesEvent[size];
        }
    };

    public JunkFilesEvent(String path, long size, Type type) {
        this.path = path;
        this.size = size;
        this.type = type;
    }

    protected JunkFilesEvent(Parcel in) {
        path = in.readString();
        size = in.readLong();
        type = Type.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(size);
        // type is written as its ordinal and read back by index into values(), so the enum order
        // must be the same on both sides. A null type fails at ordinal().
        dest.writeInt(type.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
