/*
 * Holds one downloaded update package record: where its file and extract directory are, its size,
 * digest and version, and how it is installed. It also carries the flags UpdateTools reads to
 * choose between unzipping and a native install. Records travel between components as a
 * Parcelable, so the Parcel constructor and writeToParcel must keep the same field order.
 */
package com.aldemex.plugin.update.module;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateLocalInfo implements Parcelable {
    // 名称
    private String name;
    // 安装包最终本地 PATH
    private String filePath;
    // 解压路径
    private String extractDir;
    // 包体积
    private long fileSize;
    // 最近更新时间
    private long lastUpdateTime;
    // md5
    private String md5;
    // 升级包类型
    private int type;
    // 版本号
    private String version;
    // 升级描述
    private String hints;
    // 下载后安装的方式，2 表示解压安装
    private int installMethod;
    // 版本码
    private int versionCode;
    // 升级包是否已安装
    private boolean installed = false;

    // 错误码，0 表示成功
    private int errorCode;
    // 扩展字段
    private String extra;
    // 状态
    private int state;

    /**
     * Reads fields in exactly the order writeToParcel writes them, with md5 after type rather than
     * in declaration order. A new field must go at the same position in both methods, or every
     * later read shifts.
     */
    protected UpdateLocalInfo(Parcel in) {
        name = in.readString();
        filePath = in.readString();
        extractDir = in.readString();
        fileSize = in.readLong();
        lastUpdateTime = in.readLong();
        type = in.readInt();
        md5 = in.readString();
        version = in.readString();
        hints = in.readString();
        // installed travels as one byte; 1 means true, and any nonzero byte reads back as true.
        installed = in.readByte() != 0;
        installMethod = in.readInt();
        extra = in.readString();
        state = in.readInt();
        errorCode = in.readInt();
        versionCode = in.readInt();
    }

    /**
     * A new instance starts with zero in every number, so isStateInitial and isSuccess are true
     * and isUnzipRequired is false until setters change them.
     */
    public UpdateLocalInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public int getInstallMethod() {
        return installMethod;
    }

    public void setInstallMethod(int installMethod) {
        this.installMethod = installMethod;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getExtractDir() {
        return extractDir;
    }

    public void setExtractDir(String extractDir) {
        this.extractDir = extractDir;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getHints() {
        return hints;
    }

    public void setHints(String hints) {
        this.hints = hints;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isStateInitial() {
        return getState() == 0;
    }

    /**
     * Of the state values, only 0 (initial) and 2 (finished) are named in this class.
     */
    public boolean isStateFinished() {
        return 2 == getState();
    }

    public boolean isSuccess() {
        return getErrorCode() == 0;
    }

    /**
     * For a type 2 record, installMethod 2 sends UpdateTools.installUpdate down the unzip path;
     * any other value, including the default 0, goes to NativeInstaller.
     */
    public boolean isUnzipRequired() {
        return 2 == getInstallMethod();
    }

    /**
     * Rebuilds records through the Parcel constructor; newArray only allocates an array of nulls.
     */
    public static final Creator<UpdateLocalInfo> CREATOR = new Creator<UpdateLocalInfo>() {
        @Override
        public UpdateLocalInfo createFromParcel(Parcel in) {
            return new UpdateLocalInfo(in);
        }

        @Override
        public UpdateLocalInfo[] newArray(int size) {
            return new UpdateLocalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(filePath);
        dest.writeString(extractDir);
        dest.writeLong(fileSize);
        dest.writeLong(lastUpdateTime);
        dest.writeInt(type);
        dest.writeString(md5);
        dest.writeString(version);
        dest.writeString(hints);
        // Written as 1 or 0, the form the Parcel constructor turns back into a boolean.
        dest.writeByte((byte) (installed ? 1 : 0));
        dest.writeInt(installMethod);
        dest.writeString(extra);
        dest.writeInt(state);
        dest.writeInt(errorCode);
        dest.writeInt(versionCode);
    }
}
