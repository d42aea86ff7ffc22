/*
 * Parcelable value carrying one cleaning outcome, the bytes of memory freed and that amount as a
 * percent of total memory, so it can be passed in Intents or Bundles.
 */
package com.zalsabex.cosmic.device.ram;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;

public class CleanResult implements Parcelable {
    public long memoryCleaned;
    public int acceleratedPercents;

    public static final Creator<CleanResult> CREATOR = new Creator<CleanResult>() {
        @Override
        public CleanResult createFromParcel(Parcel in) {
            return new CleanResult(in);
        }

        @Override
        public CleanResult[] newArray(int size) {
            return new CleanResult[size];
        }
    };

    public CleanResult() {
    }

    public CleanResult(@IntRange(from = 0) long memoryCleaned, @IntRange(from = 0, to = 100) int acceleratedPercents) {
        this.memoryCleaned = memoryCleaned;
        this.acceleratedPercents = acceleratedPercents;
    }

    protected CleanResult(Parcel in) {
        // Reads in the same order writeToParcel writes, long then int; changing one side alone
        // shifts every value.
        memoryCleaned = in.readLong();
        acceleratedPercents = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(memoryCleaned);
        dest.writeInt(acceleratedPercents);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        return "CleanResult{" +
                "memoryCleaned=" + memoryCleaned +
                ", acceleratedPercents=" + acceleratedPercents +
                '}';
    }
}
