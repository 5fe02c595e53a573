/*
 * Shows one kind of search result in a RecyclerView list, chosen once by the type code given to
 * the constructor: contacts (1), service accounts (65536), groups (16), chat history grouped by
 * conversation (256) or single chat messages (4096). The same type code drives wrapViewHolder,
 * which picks the holder class, and bindItem, which casts to that holder and picks the binder, so
 * the two switches must stay in step. Names and message text are tinted where they contain the
 * keyword set by setSearchKeyword. The visible row count can be capped, and clicks and footer
 * binding are reported to the supplied listener.
 */
package com.aldemex.weexframe.ui.adapter.chat;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.library.base.imageloader.GlideUtils;
import com.aldemex.weexframe.R;
import com.lornelor.entity.im.AldemexGroupEntity;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.im.AldemexIMUserEntity;
import com.lornelor.entity.observer.ObserverInfoEntity;

import java.util.List;

/**
 * 联系人搜索结果的适配器
 */

public class SearchContactsResultAdapter extends BaseRecyclerViewAdapterOld<Object, BaseRecyclerViewAdapterOld.BaseViewHolder> {
    /**
     * Used for colour lookups and as the Glide context when loading icons.
     */
    private Context context;
    /**
     * Fixed for the adapter's life; it is read on every holder creation, bind and click.
     */
    private int itemType = 1;
    private OnRecyclerClickListener listener;
    /**
     * Row cap applied in getItemCount; any negative value means no cap.
     */
    private int maxCount;
    /**
     * Null or empty turns highlighting off, so names and content are shown as plain text.
     */
    private String searchKeyword;

    /**
     * @param type   结果类型: 1 联系人, 16 群组, 256 聊天记录分组, 4096 聊天消息, 65536 服务号
     * @param max    最大显示条数, 小于0时不限制
     */
    public SearchContactsResultAdapter(Context context, int type,int viewType,OnRecyclerClickListener listener,int max) {
        super(viewType);
        this.context = context;
        this.listener = listener;
        this.itemType = type;
        this.maxCount = max;
    }

    /**
     * @param type   结果类型
     */
    public SearchContactsResultAdapter(Context context, int type,int viewType,OnRecyclerClickListener listener) {
        // Without an explicit cap, at most four results are shown.
        this(context, type,viewType,listener,4);
    }

    /**
     * Takes effect only for rows bound after the call, so the list has to be redrawn to
     * re-highlight rows already on screen.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    @Override
    public int getItemCount() {
        // With a cap of 4 and 10 loaded items this returns 4, and with 2 items it returns 2; a
        // null item list counts as 0 instead of failing.
        if (maxCount < 0){
            return super.getItemCount();
        }else{
            List<Object> list = getItems();
            int realCount = list == null?0:list.size();
            return Math.min(maxCount,realCount);
        }
    }

    @Override
    protected BaseViewHolder wrapViewHolder(View emptyView, int viewType) {
        // Types 256 and 16 share GroupViewHolder, so bindGroup and bindGroupMessages each set all
        // three text views' visibility for recycled holders. Any type not listed, including 4096,
        // gets SearchViewHolder, which hides or shows its views by the type.
        switch (itemType){
            case 1:      // contacts
            case 65536:  // service accounts
                return new ContactsViewHolder(emptyView);

            case 16:     // groups
            case 256:    // grouped chat history
                return new GroupViewHolder(emptyView);

            default:
                return new SearchViewHolder(emptyView,itemType);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Object item, int position, int header) {
        // Each cast below is sound only because wrapViewHolder built the matching holder for the
        // same itemType. An item of an unexpected class is skipped and the row keeps whatever the
        // holder showed before.
        switch (itemType){
            case 1:
                if (item instanceof AldemexIMUserEntity) {
                    bindUser((ContactsViewHolder) holder, (AldemexIMUserEntity) item);
                }
                break;

            case 65536:
                if (item instanceof ObserverInfoEntity) {
                    bindObserverInfo((ContactsViewHolder) holder, (ObserverInfoEntity) item);
                }
                break;

            case 16:
                if (item instanceof AldemexGroupEntity) {
                    bindGroup((GroupViewHolder) holder, (AldemexGroupEntity) item);
                }
                break;

            case 256:
                if (item instanceof List) {
                    bindGroupMessages((GroupViewHolder) holder, (List) item);
                }
                break;

            case 4096:
                if (item instanceof AldemexIMMessageEntity) {
                    bindSearchMessage((SearchViewHolder) holder, (AldemexIMMessageEntity) item);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBindFooter() {
        // Binding the footer is taken as the end of a load, and the listener is told through
        // onLoadFinished.
        super.onBindFooter();

        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    private void bindObserverInfo(ContactsViewHolder holder, ObserverInfoEntity item) {
        // Returns early if either view id is missing from the inflated layout.
        if (holder.name == null || holder.avatar == null) return;

		/* Name */

        if (TextUtils.isEmpty(searchKeyword)) {
            holder.name.setText(item.getSubscriptionName());
        } else {
            // indexOf is case sensitive and marks only the first match. For the name "Daily News"
            // and the keyword "News", index is 6 and the span covers 6 to 10.
            int index = item.getSubscriptionName().indexOf(searchKeyword);
            SpannableString spannableString = new SpannableString(item.getSubscriptionName());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorStatusbarText));
            if (index != -1) spannableString.setSpan(colorSpan, index, searchKeyword.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.name.setText(spannableString);
        }
		/* Icon */
        if (TextUtils.isEmpty(item.getSubscriptionIcon())) {
            // With no icon URL, the first character of the name becomes the avatar's text and
            // colour seed.
            holder.avatar.setTextAndColorSeed(item.getSubscriptionName().substring(0, 1));
        } else {
            GlideUtils.loadImageWithPlaceholder(context, item.getSubscriptionIcon(), R.drawable.icon_group_placeholder_or_error, holder.avatar);
        }
    }

    private void bindUser(ContactsViewHolder holder, AldemexIMUserEntity item) {
        if (holder.name == null || holder.avatar == null) return;

		/* Name */

        if (TextUtils.isEmpty(searchKeyword)) {
            holder.name.setText(item.getUserName());
        } else {
            // Same first-match highlighting as for service accounts. A name without the keyword is
            // still set as a SpannableString, just with no span.
            int index = item.getUserName().indexOf(searchKeyword);
            SpannableString spannableString = new SpannableString(item.getUserName());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorStatusbarText));
            if (index != -1) spannableString.setSpan(colorSpan, index, searchKeyword.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.name.setText(spannableString);
        }
		/* Icon */
        if (TextUtils.isEmpty(item.getUserIcon())) {
            holder.avatar.setTextAndColorSeed(item.getUserName().substring(0, 1));
        } else {
            GlideUtils.loadImageWithPlaceholder(context, item.getUserIcon(), R.drawable.icon_person_placeholder_or_error, holder.avatar);
        }
    }

    private void bindGroup(GroupViewHolder holder, AldemexGroupEntity entity) {
		/* Name */
        if (TextUtils.isEmpty(searchKeyword)) {
            holder.name.setText(entity.getGroupName());
        } else {
            int index = entity.getGroupName().indexOf(searchKeyword);
            SpannableString spannableString = new SpannableString(entity.getGroupName());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorStatusbarText));
            if (index != -1) spannableString.setSpan(colorSpan, index, searchKeyword.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.name.setText(spannableString);
        }

        // Group rows show only the name line. The chat-history type uses the opposite arrangement
        // on the same holder class.
        holder.subName.setVisibility(View.GONE);
        holder.name.setVisibility(View.VISIBLE);
        holder.content.setVisibility(View.GONE);

		/* Icon */
        if (TextUtils.isEmpty(entity.getGroupIcon())) {
            holder.avatar.setTextAndColorSeed(entity.getGroupName().substring(0, 1));
        } else {
            GlideUtils.loadImageWithPlaceholder(context, entity.getGroupIcon(), R.drawable.icon_group_placeholder_or_error, holder.avatar);
        }
    }

    /**
     * The list holds the matching messages of one conversation, and its first element supplies the
     * name and icon. An empty list, or a first element that is not a message, returns without
     * touching the holder.
     */
    private void bindGroupMessages(GroupViewHolder holder, List entity) {
        int size = entity == null ? 0 : entity.size();
        if (size == 0) {
            return;
        }

        Object tmp = entity.get(0);
        if (!(tmp instanceof AldemexIMMessageEntity)) {
            return;
        }

        AldemexIMMessageEntity imMessageEntity = (AldemexIMMessageEntity) tmp;
        String icon;

		/* Is chat group */
        if (imMessageEntity.chatIsGroup()) {
            icon = imMessageEntity.getGroupIcon();
            holder.subName.setText(imMessageEntity.getGroupName());
        } else {
            icon = imMessageEntity.getFUserIcon();
            String name = imMessageEntity.getIsSend() == 1 ? imMessageEntity.getUserName() : imMessageEntity.getFUserName();
            holder.subName.setText(name);
        }

		/* Name */
        holder.content.setVisibility(View.VISIBLE);
        holder.subName.setVisibility(View.VISIBLE);
        holder.name.setVisibility(View.GONE);

        // A single match shows that message's text. Otherwise a count is shown, for example size 3
        // gives "3条相关的聊天记录" (3 related chat records).
        if (size == 1) {
            holder.content.setText(imMessageEntity.getContent());
        } else {
            holder.content.setText(size + "条相关的聊天记录");
        }

		/* Icon */

        if (TextUtils.isEmpty(icon)) {
            // The fallback letter comes from the same source as the name branch above: the group
            // name, or in one-to-one chats always getFUserName.
            if (imMessageEntity.chatIsGroup()) {
                holder.avatar.setTextAndColorSeed(imMessageEntity.getGroupName().substring(0, 1));
            } else {
                holder.avatar.setTextAndColorSeed(imMessageEntity.getFUserName().substring(0, 1));
            }
        } else {
            GlideUtils.loadImageWithPlaceholder(context, icon, R.drawable.icon_group_placeholder_or_error, holder.avatar);
        }

    }

    private void bindSearchMessage(SearchViewHolder holder, AldemexIMMessageEntity entity) {
        String icon;

		/* User name */

        if (entity.getIsSend() == 1) {
            holder.name.setText(entity.getUserName());
            icon = entity.getUserIcon();
        } else {
            holder.name.setText(entity.getFUserName());
            icon = entity.getFUserIcon();
        }

		/* Content */
        String content = entity.getContent();
        if (TextUtils.isEmpty(searchKeyword)) {
            holder.department.setText(content);
        }else {
            // Unlike the name binders, a miss here sets the plain String, and the span is built on
            // a second getContent call rather than on the local.
            int index = content.indexOf(searchKeyword);
            if (index != -1) {
                SpannableString spString = new SpannableString(entity.getContent());
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorStatusbarText));
                spString.setSpan(span, index, index + searchKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.department.setText(spString);
            }else{
                holder.department.setText(content);
            }
        }

		/* Icon */
        GlideUtils.loadImageWithPlaceholder(context, icon, R.drawable.icon_group_placeholder_or_error, holder.icon);
    }

    class ContactsViewHolder extends BaseViewHolder {
        AvatarImageView avatar;
        TextView name;

        public ContactsViewHolder(View itemView) {
            super(itemView);
            avatar = (AvatarImageView) itemView.findViewById(R.id.imv_searchr_contacts_userheader);
            name = (TextView) itemView.findViewById(R.id.imv_searchr_contacts_usernickname);
        }
    }

    class SearchViewHolder extends BaseViewHolder {
        ImageView icon;
        TextView name;
        TextView domainAccounts;
        TextView department;
        TextView job;

        /**
         * viewType receives the adapter's result type code, and each case fixes which detail lines
         * are shown for that type. Codes not listed keep the layout's own visibility.
         */
        public SearchViewHolder(View itemView,int viewType) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            domainAccounts = (TextView) itemView.findViewById(R.id.tv_domainAccounts);
            department = (TextView) itemView.findViewById(R.id.tv_department);
            job = (TextView) itemView.findViewById(R.id.tv_job);

            switch (viewType){
                case 1:
                    setVisible(name,View.VISIBLE);
                    setVisible(domainAccounts,View.VISIBLE);
                    setVisible(department,View.VISIBLE);
                    setVisible(job,View.VISIBLE);
                    break;
                case 65536:
                    setVisible(name,View.VISIBLE);
                    setVisible(domainAccounts,View.GONE);
                    setVisible(department,View.VISIBLE);
                    setVisible(job,View.GONE);
                    break;
                case 256:
                case 4096:
                    setVisible(name,View.VISIBLE);
                    setVisible(domainAccounts,View.GONE);
                    setVisible(department,View.VISIBLE);
                    setVisible(job,View.GONE);
                    break;
                case 16:
                    setVisible(name,View.VISIBLE);
                    setVisible(domainAccounts,View.GONE);
                    setVisible(department,View.GONE);
                    setVisible(job,View.GONE);
                    domainAccounts.setVisibility(View.GONE);
                    department.setVisibility(View.GONE);
                    job.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Calls setVisibility only when the value actually changes.
         */
        private void setVisible(View view,int visible){
            if (view.getVisibility() != visible){
                view.setVisibility(visible);
            }
        }
    }

    class GroupViewHolder extends BaseViewHolder {
        AvatarImageView avatar;
        TextView name;
        /**
         * Shown instead of name on chat-history rows, holding the conversation's display name.
         */
        TextView subName;
        TextView content;

        public GroupViewHolder(View itemView) {
            super(itemView);
            avatar = (AvatarImageView) itemView.findViewById(R.id.imv_searchr_groups_userheader);
            name = (TextView) itemView.findViewById(R.id.imv_searchr_groups_usernickname);
            subName = (TextView) itemView.findViewById(R.id.imv_searchr_groups_usernddickname);
            content = (TextView) itemView.findViewById(R.id.imv_searchr_chathistory_content);
        }
    }

    @Override
    protected void onItemClick(View view, Object item, int position) {
        if (listener != null) {
            // The result type is passed along with the item, so one listener can tell apart clicks
            // from several of these adapters.
            listener.onItemClicked(itemType, view,position,item);
        }
    }

    public interface OnRecyclerClickListener {
        /**
         * 子条目点击
         * @param type 结果类型
         */
        void onItemClicked(int type, View view, int position, Object object);

        /**
         * 加载完成
         */
        void onLoadFinished();
    }
}
