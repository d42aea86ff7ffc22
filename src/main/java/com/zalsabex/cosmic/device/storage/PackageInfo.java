/*
 * A plain data holder passed between screens as a Parcelable. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, so any new field must go into both at the
 * same position.
 */
package com.zalsabex.cosmic.device.storage;

import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app as the ram and storage screens see it. The icon is not parcelled and is null after a
 * trip through a Bundle.
 */
public class PackageInfo implements Parcelable {
    public String appName;
    public String packageName;
    public Drawable icon;
    /**
     * In bytes, as TopAppsAdapter formats it with formatMemSize.
     */
    public long ramSize;
    public long cacheSize;
    public PackageStats stats;
    public boolean selected;

    public static final Creator<PackageInfo> CREATOR = new Creator<PackageInfo>() {
        @Override
        public PackageInfo createFromParcel(Parcel in) {
            return new PackageInfo(in);
        }

        @Override
        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }
    };

    public PackageInfo() {
    }

    protected PackageInfo(Parcel in) {
        appName = in.readString();
        packageName = in.readString();
        ramSize = in.readLong();
        cacheSize = in.readLong();
        // stats may be null: writeParcelable writes a null marker, and readParcelable turns it
        // back into null.
        stats = in.readParcelable(PackageStats.class.getClassLoader());
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeLong(ramSize);
        dest.writeLong(cacheSize);
        dest.writeParcelable(stats, flags);
        // The boolean travels as a single byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
