/*
 * Feeds a RecyclerView with menu entries. Each entry is shown in a TextView inflated from
 * item_page_layout, with its icon drawn above its title. A tap on an entry passes the entry and
 * its position to the registered OnMenuClickCallBack. The constructor copies the given entries
 * into the adapter's own list, so later changes to the caller's list are not seen. The callback
 * may be set at any time, and taps before it is set call nothing.
 */
package org.kymjs.chat.horizontalmenu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.chat.R;

public class PageLayoutAdapter extends RecyclerView.Adapter {
    private List<MenuItem> menuItems = new ArrayList<>();
    private Context context;
    private OnMenuClickCallBack callBack;

    public interface OnMenuClickCallBack {
        void onMenuItemClick(MenuItem item,int pos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast assumes every holder came from createItemView, which is the only place this
        // adapter builds holders.
        bindItem(((MyViewHolder) holder), pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }


    public PageLayoutAdapter(Context context, List<MenuItem> lists) {
        menuItems.clear();
        // ArrayList.addAll throws NullPointerException for a null list, so callers must pass a
        // list, possibly empty.
        menuItems.addAll(lists);
        this.context = context;
    }
    public MyViewHolder createItemView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_layout, parent, false);
        return new MyViewHolder(v);
    }
    public void bindItem(final MyViewHolder holder, final int pos) {
        final MenuItem item = menuItems.get(pos);
        // The icon id is resolved to a drawable each bind and placed in the top compound slot, so
        // the icon sits above the title text.
        holder.button.setCompoundDrawablesWithIntrinsicBounds(null,context.getResources().getDrawable(item.getIcon()), null,null);
        holder.button.setText(item.getTitle());
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // callBack is read when the click happens, not at bind time, so a callback set
                // after binding still receives taps on rows already shown.
                if(null!=callBack){
                    callBack.onMenuItemClick(item,pos);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuItems != null ? menuItems.size() : 0;
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView button;
        public MyViewHolder(View itemView) {
            super(itemView);
            button=(TextView) itemView.findViewById(R.id.btn_menu);
        }
    }
    public void setOnMenuClickCallBack(OnMenuClickCallBack callBack){
        this.callBack=callBack;
    }
}
