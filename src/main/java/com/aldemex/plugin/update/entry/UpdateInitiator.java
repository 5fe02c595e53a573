/*
 * Holds the parameters of one update check as MCCUpdateBuilder.build fills them in, which is why
 * the no-argument constructor is package-private. It can pass between Android components as a
 * Parcelable, be rendered as a JSON payload by toJsonString, and be checked for its required
 * fields by isValid.
 */
package com.aldemex.plugin.update.entry;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class UpdateInitiator implements Parcelable {
    private String url;
    private String appId;        //应用id

    private String appVersion;  //当前版本号
    private String envType = null;// 环境，如 dev、test、prod
    private String cachePath;   //安装包缓存目录
    private String versionLock;  //版本锁
    private String udid;  //手机设备唯一id

    UpdateInitiator() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one order without the
     * other shifts every later field.
     */
    protected UpdateInitiator(Parcel in) {
        this.url = in.readString();
        this.appId = in.readString();
        this.appVersion = in.readString();
        this.envType = in.readString();
        this.cachePath = in.readString();
        this.versionLock = in.readString();
        this.udid = in.readString();
    }

    public static final Creator<UpdateInitiator> CREATOR = new Creator<UpdateInitiator>() {
        @Override
        public UpdateInitiator createFromParcel(Parcel source) {
            return new UpdateInitiator(source);
        }

        @Override
        public UpdateInitiator[] newArray(int size) {
            return new UpdateInitiator[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getEnvType() {
        return envType;
    }

    public void setEnvType(String envType) {
        this.envType = envType;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void setVersionLock(String versionLock) {
        this.versionLock = versionLock;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * url and cachePath are left out of the JSON. A null versionLock is sent as an empty string,
     * while other null values are dropped, because JSONObject.put removes the key for null.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", "ANDROID");
            jsonObject.put("appId", appId);
            jsonObject.put("appVersion", appVersion);
            jsonObject.put("envType", envType);
            jsonObject.put("versionLock", versionLock == null ? "" : versionLock);
            jsonObject.put("UDID", udid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject);
    }

    /**
     * versionLock, udid and cachePath are optional; for the four required fields, an empty string
     * fails the check just as null does.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(envType) && !TextUtils.isEmpty(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.appId);
        dest.writeString(this.appVersion);
        dest.writeString(this.envType);
        dest.writeString(this.cachePath);
        dest.writeString(this.versionLock);
        dest.writeString(this.udid);
    }
}
