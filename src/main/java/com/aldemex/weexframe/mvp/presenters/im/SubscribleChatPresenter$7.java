package com.aldemex.weexframe.mvp.presenters.im;

import com.blankj.utilcode.util.TimeUtils;
import com.aldemex.weexframe.oksocket.UploadFileUtils;
import com.lornelor.entity.im.OSSResultX;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import java.util.Arrays;

/**
 * Uploads in two steps. The first result's URL becomes the content, then filePath is uploaded and
 * its URL becomes the url before sendMessage runs. All fields must be set before use, and either
 * failure sets state 2.
 */
class SubscleMessageUploadFileCallBack implements UploadFileUtils.UploadFileCallBack {
    AldemexIMMessageEntity message;
    boolean flag;
    int index;
    SubscribleChatPresenter presenter;
    String filePath;
    @Override
    public void onUploadError(String msg) {
        message.setState(2);
        message.setTimestamp(TimeUtils.getNowMills());
        presenter.mView.updateMessageState(message, flag, index);
    }

    @Override
    public void onUploadSuccess(OSSResultX result) {
        //第一个文件上传成功，继续上传filePath
        message.setContent(result.getData().get(0));
        UploadFileUtils.uploadFiles(Arrays.asList(filePath), new UploadFileUtils.UploadFileCallBack() {
            @Override
            public void onUploadError(String msg) {
                message.setState(2);
                message.setTimestamp(TimeUtils.getNowMills());
                presenter.mView.updateMessageState(message, flag, index);
            }

            @Override
            public void onUploadSuccess(OSSResultX result) {
                //文件上传成功，发送文件消息
                message.setVoiceAndVideoUrl(result.getData().get(0));
                presenter.sendMessage(message, flag, index);
            }
        });
    }
}
