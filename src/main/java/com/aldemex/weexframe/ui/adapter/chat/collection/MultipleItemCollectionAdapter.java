/*
 * Chooses one of five item providers for each collected message by its content type and registers
 * those providers. getViewType maps each item to a number through resolveViewType. The base
 * adapter then picks the provider whose viewType() equals that number, so the two sets of numbers
 * must stay in step.
 */
package com.aldemex.weexframe.ui.adapter.chat.collection;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import java.util.List;

/**
 * 多类型消息处理Adapter
 *
 */
public class MultipleItemCollectionAdapter extends MultipleItemRvAdapter {

    @Override
    protected int getViewType(Object item) {
        // Every item is cast to AldemexIMMessageEntity, so the list may hold only that type.
        return resolveViewType((AldemexIMMessageEntity) item);
    }

    public MultipleItemCollectionAdapter(@Nullable List data) {
        super(data);
        // finishInitialize leads to registerItemProvider being called, so without it no provider
        // would be registered.
        finishInitialize();
    }

    /**
     * Each number must equal some provider's viewType(). A null content type throws here, and url,
     * file and unrecognised types all show as text (1000), since no provider of their own exists.
     */
    protected int resolveViewType(AldemexIMMessageEntity bean) {
        int viewType;
        // For example, "voice" yields 1000123, which is the viewType of AudioRecordItemProvider.
        if ((bean.getContentType()).equals("text")) {
            viewType = 1000;
        } else if ((bean.getContentType()).equals("image")) {
            viewType = 10001;
        } else if ((bean.getContentType()).equals("voice")) {
            viewType = 1000123;
        } else if ((bean.getContentType()).equals("location")) {
            viewType = 100012;
        } else if ((bean.getContentType()).equals("video")) {
            viewType = 1000124;
        } else if ((bean.getContentType()).equals("url")) {
            viewType = 1000;
        } else if ((bean.getContentType()).equals("file")) {
            viewType = 1000;
        } else {
            viewType = 1000;
        }

        return viewType;
    }

    @Override
    public void registerItemProvider() {
        // Each of the five distinct numbers from resolveViewType has exactly one provider here.
        mProviderDelegate.registerProvider(new TextItemProvider());
        mProviderDelegate.registerProvider(new IMGItemProvider());
        mProviderDelegate.registerProvider(new AudioRecordItemProvider());
        mProviderDelegate.registerProvider(new VideoItemProvider());
        mProviderDelegate.registerProvider(new MapItemProvider());
    }
}
