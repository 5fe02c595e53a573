package com.aldemex.weexframe.mvp.presenters.im;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jx.library.observer.CommonObserver;
import com.aldemex.weexframe.util.Tools;
import com.lornelor.entity.im.AldemexIMMessageEntity;

/**
 * Outcome handler for a forward that has no list position, so every path redraws with flag false
 * and index -1. message and presenter must be set before subscribing.
 */
class ForwardMessageCallBack extends CommonObserver {
    AldemexIMMessageEntity message;
    SubscribleChatPresenter presenter;
    @Override
    protected void onSuccess(Object data) {
        handleResult((JSONObject) data);
    }

    @Override
    protected String setTag() {
        return presenter.getSimpleName();
    }

    @Override
    protected void onError(int code, String msg) {
        ToastUtils.showShort("转发失败");
        message.setState(2);
        message.setTimestamp(TimeUtils.getNowMills());
        presenter.mView.updateMessageState(message, false, -1);
    }

    protected void handleResult(JSONObject json) {
        // A null response is handled like a transport error. On success the server's ID and
        // sendTime are stored; on rejection the returned systemMessageID is kept and "reason" goes
        // to ToastUtils.a.
        if (json != null) {

            if (json.getString("result").equals("success")) {
                String systemMessageID = json.getString("systemMessageID");
                String sendTime = json.getString("sendTime");
                message.setState(1);
                message.setSystemMessageID(systemMessageID);
                message.setTimestamp(Tools.parseToMillis(sendTime, "yyyy-MM-dd HH:mm:ss"));
                ToastUtils.showShort("转发成功");
                presenter.mView.updateMessageState(message, false, -1);
            } else {
                ToastUtils.showShort(json.getString("reason"));
                message.setState(2);
                message.setSystemMessageID(json.getString("systemMessageID"));
                message.setTimestamp(TimeUtils.getNowMills());
                presenter.mView.updateMessageState(message, false, -1);
            }
        } else {
            ToastUtils.showShort("转发失败");
            message.setState(2);
            message.setTimestamp(TimeUtils.getNowMills());
            presenter.mView.updateMessageState(message, false, -1);
        }
    }
}
