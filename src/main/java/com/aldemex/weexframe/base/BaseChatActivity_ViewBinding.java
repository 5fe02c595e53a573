/*
 * Binds the four views of BaseChatActivity: the constructor looks each one up by id under the
 * given root view and stores it in the activity's public field, and unbind clears them again. Each
 * lookup is required, so a layout missing one of the ids fails during construction. The binding
 * keeps the activity as its target until unbind, which may run only once, because a second call
 * throws IllegalStateException.
 */
package com.aldemex.weexframe.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.weexframe.R;

import org.kymjs.chat.widget.KJChatKeyboard;

public class BaseChatActivity_ViewBinding implements Unbinder {

    private BaseChatActivity target;

    @UiThread
    public BaseChatActivity_ViewBinding(BaseChatActivity chatActivity, View view) {
        this.target = chatActivity;
        chatActivity.mTitleBar = Utils.findRequiredViewAsType(view, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        chatActivity.mKJChatKeyboard = Utils.findRequiredViewAsType(view, R.id.chat_msg_input_box, "field 'mKJChatKeyboard'", KJChatKeyboard.class);
        chatActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rcv_chat_list, "field 'mRecyclerView'", RecyclerView.class);
        // The refresh layout id comes from a different module's R class than the other three.
        chatActivity.mRefreshLayout = Utils.findRequiredViewAsType(view, com.aldemex.velrario.dis.R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseChatActivity chatActivity = this.target;
        if (chatActivity != null) {
            this.target = null;
            chatActivity.mTitleBar = null;
            chatActivity.mKJChatKeyboard = null;
            chatActivity.mRecyclerView = null;
            chatActivity.mRefreshLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
