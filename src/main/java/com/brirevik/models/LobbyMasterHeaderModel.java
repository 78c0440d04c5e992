/*
 * A Parcelable pair of size and name, so the header can be written into and rebuilt from an
 * Android Parcel.
 */
package com.brirevik.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LobbyMasterHeaderModel implements Parcelable{
    public int size;
    public String name;
    public LobbyMasterHeaderModel(int size, String name) {
        this.size = size;
        this.name = name;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, int then String; reordering
     * either side would mis-read the parcel.
     */
    protected LobbyMasterHeaderModel(Parcel in) {
        size = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * The Parcelable framework uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<LobbyMasterHeaderModel> CREATOR = new Creator<LobbyMasterHeaderModel>() {
        @Override
        public LobbyMasterHeaderModel createFromParcel(Parcel in) {
            return new LobbyMasterHeaderModel(in);
        }

        @Override
        public LobbyMasterHeaderModel[] newArray(int size) {
            return new LobbyMasterHeaderModel[size];
        }
    };
}
