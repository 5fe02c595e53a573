/*
 * Carries an upgrade answer, meaning whether one exists plus its version and message, across
 * Parcelable boundaries. toString prints one field per line for logs.
 */
package com.aldemex.plugin.update.module;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeInfo implements Parcelable{

    private boolean hasUpgrade;
    private String updateMessage;
    private String version;

    /**
     * Because this no-arg constructor is private, instances are built through the Parcel
     * constructor, as CREATOR does.
     */
    private UpgradeInfo() {
    }

    @Override
    public String toString() {
        return "hasUpgrade:" + this.hasUpgrade + "\n"
                + "version:" + this.version + "\n"
                + "updateMessage:" + this.updateMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is message, version, then flag, the same order the Parcel constructor reads
        // in.
        dest.writeString(this.updateMessage);
        dest.writeString(this.version);
        dest.writeByte(this.hasUpgrade ? (byte) 1 : (byte) 0);
    }

    protected UpgradeInfo(Parcel in) {
        this.updateMessage = in.readString();
        this.version = in.readString();
        this.hasUpgrade = in.readByte() != 0;
    }

    public static final Creator<UpgradeInfo> CREATOR = new Creator<UpgradeInfo>() {
        @Override
        public UpgradeInfo createFromParcel(Parcel source) {
            return new UpgradeInfo(source);
        }

        @Override
        public UpgradeInfo[] newArray(int size) {
            return new UpgradeInfo[size];
        }
    };
}
