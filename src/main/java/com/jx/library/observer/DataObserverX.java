package com.jx.library.observer;

import com.jx.library.bean.BaseData;

/**
 * Receives a BaseData reply: onSuccess with its data when the result code is 200, otherwise
 * onError(resultCode, message). showToast sees every reply first, unless isHideToast.
 */
public abstract class DataObserverX<T> extends BaseObserver<BaseData<T>> {

    protected abstract void onSuccess(T data);

    /** Sees each reply before it is handed on; shows nothing unless overridden. */
    protected void showToast(BaseData response) {
    }

    /** True to keep showToast from seeing the replies. */
    protected boolean isHideToast() {
        return false;
    }

    @Override
    public void onNext(BaseData<T> data) {
        if (!isHideToast()) {
            showToast(data);
        }
        if (data == null) {
            onError(1000, "返回数据为空");
        } else if (data.getResultCode() == 200) {
            onSuccess(data.getData());
        } else {
            onError(data.getResultCode(), data.getMessage());
        }
    }
}
