/*
 * Binds a list of chat messages to RecyclerView rows. getItemViewType turns each message's content
 * type string and its isSend flag into a power-of-two code, with incoming (isSend 0) and other
 * rows getting separate codes. getLayoutId and createViewHolder map that same code to a layout and
 * a view holder, so the three switches must stay in step. convert then fills the holder in a fixed
 * order: a time header for ordinary messages, type-specific content, sender name and avatar, send
 * state for right-side rows, the multi-select checkbox and child click listeners. Tip-style rows
 * return early from convert and skip everything after their content.
 */
package com.aldemex.weexframe.ui.adapter.chat;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.library.base.imageloader.GlideUtils;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.base.BaseViewHolderX;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatTipQAVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatTipVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatArticleUrlFileLeftVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatIMGLeftVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatMapLeftVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatTextLeftVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatVideoLeftVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatVoiceLeftVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.SubscribleIMGTextLeftVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.right.ChatArticleUrlFileRightVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.right.ChatIMGRightVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.right.ChatMapRightVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.right.ChatTextRightVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.right.ChatVideoRightVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.right.ChatVoiceRightVHolder;
import com.aldemex.weexframe.util.DynamicTimeFormat;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.im.AldemexIMUserEntity;

import java.util.List;

import org.kymjs.chat.UrlUtils;

/**
 * Supplies the layout id, holder and view type for each message and fills each holder in convert;
 * getData and getItem come from BaseRecyclerViewAdapter.
 */
public class OfficialObserverAdapter extends BaseRecyclerViewAdapter<AldemexIMMessageEntity, BaseViewHolderX> {

    /**
     * Formats the header timestamp shown above a message that follows a gap of five minutes or
     * more.
     */
    DynamicTimeFormat timeFormat = new DynamicTimeFormat();
    /**
     * Cap on text bubble width, fixed when the adapter is created at 66% of screen width; a 1080
     * px wide screen gives 1080 * 0.66 = 712.8, truncated to 712.
     */
    private int maxTextWidth = (int) (ScreenUtils.getScreenWidth() * (0.66));
    /**
     * Starting image size in pixels; each image or video bind overwrites both fields with the
     * chat_img_width and chat_img_height dimension resources, so these values only hold until
     * then.
     */
    private int imgWidth = 180;
    private int imgHeight = 200;


    /**
     * Returns the row layout for a code from getItemViewType; 4096 and 16384 share the left card
     * layout, 8192 and 32768 the right one. Any other code, including the 0 given to unknown
     * content types, yields -1.
     */
    @Override
    protected int getLayoutId(int viewType) {
        int layoutid = -1;
        switch (viewType) {
            case 4:
                layoutid = R.layout.item_chat_left_text;
                break;
            case 8:
                layoutid = R.layout.item_chat_right_text;
                break;
            case 16:
                layoutid = R.layout.item_chat_left_img;
                break;
            case 32:
                layoutid = R.layout.item_chat_right_img;
                break;
            case 64:
                layoutid = R.layout.item_chat_left_voice;
                break;
            case 128:
                layoutid = R.layout.item_chat_right_voice;
                break;
            case 512:
                layoutid = R.layout.item_chat_right_video;
                break;
            case 256:
                layoutid = R.layout.item_chat_left_video;
                break;
            case 1024:
                layoutid = R.layout.item_chat_left_map;
                break;
            case 2048:
                layoutid = R.layout.item_chat_right_map;
                break;
            case 4096:
            case 16384:
                layoutid = R.layout.item_chat_left_article_url_file;
                break;
            case 8192:
            case 32768:
                layoutid = R.layout.item_chat_right_article_url_file;
                break;
            case 65536:
                layoutid = R.layout.item_chat_left_tip;
                break;
            case 131072:
                layoutid = R.layout.item_jxofficial_imgtxt_msglayout;
                break;
            case 262144:
                layoutid = R.layout.item_chat_subscrible_qa_layout;
                break;
            default:
                break;
        }
        return layoutid;
    }

    /**
     * Builds the holder that matches the layout getLayoutId chose for the same code, passing this
     * adapter to it. Unknown codes return null, so a new message type needs a case here, in
     * getLayoutId and in getItemViewType.
     */
    @Override
    protected BaseViewHolderX createViewHolder(View inflate, int viewType) {
        BaseViewHolderX vHolder = null;
        switch (viewType) {
            case 4:
                vHolder = new ChatTextLeftVHolder(inflate, this);
                break;
            case 8:
                vHolder = new ChatTextRightVHolder(inflate, this);
                break;
            case 16:
                vHolder = new ChatIMGLeftVHolder(inflate, this);
                break;
            case 32:
                vHolder = new ChatIMGRightVHolder(inflate, this);
                break;
            case 64:
                vHolder = new ChatVoiceLeftVHolder(inflate, this);
                break;
            case 128:
                vHolder = new ChatVoiceRightVHolder(inflate, this);
                break;
            case 512:
                vHolder = new ChatVideoRightVHolder(inflate, this);
                break;
            case 256:
                vHolder = new ChatVideoLeftVHolder(inflate, this);
                break;
            case 1024:
                vHolder = new ChatMapLeftVHolder(inflate, this);
                break;
            case 2048:
                vHolder = new ChatMapRightVHolder(inflate, this);
                break;
            case 4096:
                vHolder = new ChatArticleUrlFileLeftVHolder(inflate, this);
                break;
            case 8192:
                vHolder = new ChatArticleUrlFileRightVHolder(inflate, this);
                break;
            case 16384:
                vHolder = new ChatArticleUrlFileLeftVHolder(inflate, this);
                break;
            case 32768:
                vHolder = new ChatArticleUrlFileRightVHolder(inflate, this);
                break;
            case 65536:
                vHolder = new ChatTipVHolder(inflate, this);
                break;
            case 131072:
                vHolder = new SubscribleIMGTextLeftVHolder(inflate, this);
                break;
            case 262144:
                vHolder = new ChatTipQAVHolder(inflate, this);
                break;
            default:
                break;
        }
        return vHolder;
    }

    /**
     * Chooses the code from the message's content type, checking card and notice types before the
     * left/right pairs. For the pairs, isSend 0 gives the lower (left) code and any other value
     * the higher (right) one; an image with isSend 1 gives 32. Content types not listed leave the
     * code at 0, which convert reports instead of binding. A null content type throws
     * NullPointerException at the first equals call.
     */
    @Override
    public int getItemViewType(int position) {

        int itemviewType = 0;
        int isSend = getItem(position).getIsSend();
        AldemexIMMessageEntity entity = getItem(position);
        // Image-and-text cards have one layout whatever isSend holds.
        if (entity.getContentType().equals("imageTxt")) {
            itemviewType = 131072;
        } else {
            boolean isTip = entity.getContentType().equals("tip");
            boolean isClose = entity.getContentType().equals("close");
            boolean isCLAim = entity.getContentType().equals("claim");
            boolean isReset = entity.getContentType().equals("reset");
            // The tip, close, claim and reset notices all share the tip row and ignore isSend.
            if (isTip || isClose || isCLAim || isReset) {
                itemviewType = 65536;
            } else if (entity.getContentType().equals("tipSelf")) {
                // tipSelf uses the question row whose two answer buttons are wired in convert.
                itemviewType = 262144;
            } else {
                // 文本
                boolean hasText = (entity.getContentType().equals("text") || (entity.getContentType().equals("autoList")));
                // autoList messages are shown exactly like plain text.
                if (hasText) {
                    itemviewType = isSend == 0 ? 4 : 8;
                } else {
                    // 图片
                    if (entity.getContentType().equals("image")) {
                        itemviewType = isSend == 0 ? 16 : 32;
                    } else {
                        // 语音
                        if (entity.getContentType().equals("voice")) {
                            itemviewType = isSend == 0 ? 64 : 128;
                        } else {
                            // 地址
                            if (entity.getContentType().equals("location")) {
                                itemviewType = isSend == 0 ? 1024 : 2048;
                            } else {
                                // 视频
                                if (entity.getContentType().equals("video")) {
                                    itemviewType = isSend == 0 ? 256 : 512;
                                } else {
                                    // 文件、链接默认卡片式，其余为未知的消息
                                    boolean isUrl = entity.getContentType().equals("url");
                                    boolean isFile = entity.getContentType().equals("file");
                                    // Links and files use the card codes 16384 and 32768, not 4096
                                    // and 8192.
                                    if (isUrl || isFile) {
                                        itemviewType = isSend == 0 ? 16384 : 32768;
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }


        return itemviewType;
    }

    /**
     * Fills one row; viewType is the code from getItemViewType, and each branch casts the holder
     * to the class it expects for that content type. Order matters: the time header and content
     * come first, tip rows return before the shared sender and listener code, and the checkbox is
     * set after the text branch hides it so the selection state has the last word.
     */
    @Override
    protected void convert(BaseViewHolderX holder, AldemexIMMessageEntity entity, int position, int viewType) {

        // Code 0 means no content type matched; the row is left unbound and a toast plus an error
        // log appear each time such a row is bound.
        if (viewType == 0) {
            ToastUtils.showShort("没有找到对应的适配");
            LogUtils.e("没有找到对应的适配");
            return;
        }
        getItem(position).getIsSend();

        ////以下针对文本 图片 语音 地址 视频消息
        boolean isTip = entity.getContentType().equals("tip");
        boolean isTipSelf = entity.getContentType().equals("tipSelf");
        boolean isClose = entity.getContentType().equals("close");
        boolean isCLAim = entity.getContentType().equals("claim");

        boolean isReset = entity.getContentType().equals("reset");
        // Tip-style rows are skipped here, so no time header is set for them.
        if (!isTip && !isTipSelf && !isClose && !isCLAim && !isReset) {
            List<AldemexIMMessageEntity> data = getData();
            long currentMessageTime = 0;
            // For the first row the previous time stays 0, so the gap equals the whole timestamp
            // and the header is shown.
            if (position > 0) {
                currentMessageTime = position > 0 ? data.get(position - 1).getTimestamp() : TimeUtils.getNowMills();
            }
            long Timestamp = entity.getTimestamp();
            // The header appears only when at least five minutes (300000 ms) separate this message
            // from the previous one: previous 1,000,000 and current 1,200,000 give 200,000 and
            // hide it, while current 1,400,000 gives 400,000 and shows it. The text is cleared
            // when hidden so a recycled view keeps no old time.
            if ((Timestamp - currentMessageTime) < 5 * 60 * 1000) {
                ((ChatBaseVHolder) holder).tvChatlftTop.setVisibility(View.GONE);
                ((ChatBaseVHolder) holder).tvChatlftTop.setText("");
            } else {
                ((ChatBaseVHolder) holder).tvChatlftTop.setVisibility(View.VISIBLE);
                ((ChatBaseVHolder) holder).tvChatlftTop.setText(timeFormat.format(Timestamp));
            }
        }

        // 文本
        boolean hasText = (entity.getContentType().equals("text") || (entity.getContentType().equals("autoList")));
        // 图片
        boolean isImage = entity.getContentType().equals("image");
        // 图文
        boolean isImageTxt = entity.getContentType().equals("imageTxt");
        // 语音
        boolean isVoice = entity.getContentType().equals("voice");
        // 地址
        boolean isLocation = entity.getContentType().equals("location");
        // 视频
        boolean isVideo = entity.getContentType().equals("video");
        //链接文件
        boolean isUrl = entity.getContentType().equals("url");
        boolean isFile = entity.getContentType().equals("file");

        // Text rows hide the reply, divider and checkbox views and clear the job line; the
        // checkbox is set again near the end of this method.
        if (hasText) {
            ((ChatTextLeftVHolder) holder).tvChatReplyOld.setVisibility(View.GONE);
            ((ChatTextLeftVHolder) holder).vReplyDivider.setVisibility(View.GONE);
            ((ChatTextLeftVHolder) holder).checkboxSelect.setVisibility(View.GONE);
            ((ChatTextLeftVHolder) holder).tvChatlftContent.setMaxWidth(maxTextWidth);
            ((ChatTextLeftVHolder) holder).tvChatlftContent.setText(entity.getContent());
            ((ChatTextLeftVHolder) holder).tvChatlftUsername.setText(entity.getFUserName());
            ((ChatTextLeftVHolder) holder).tvChatlftJob.setText("");

            // Content containing "href" goes to UrlUtils.handleHtmlText as markup; anything else
            // goes to UrlUtils.handleText.
            if (entity.getContent().contains("href")) {//url
                UrlUtils.handleHtmlText(((ChatTextLeftVHolder) holder).tvChatlftContent, entity.getContent());
            } else {
                UrlUtils.handleText(((ChatTextLeftVHolder) holder).tvChatlftContent, entity.getContent());

            }

        } else {
            // Notice rows only show their text and return, so they get no avatar, send state,
            // checkbox or click listeners.
            if (isTip || isClose || isCLAim || isReset) {
                ((ChatTipVHolder) holder).tv_chatlft_recallmsg.setText((isTip || isClose || isCLAim || isReset) ? entity.getContent() : "");
                return;
            } else if (isTipSelf) {
                ((ChatTipQAVHolder) holder).tv_qa_title.setText((isTipSelf ? entity.getContent() : ""));
                // tipSelf rows wire just their two answer buttons before returning, since the
                // shared listener block below is never reached for them.
                holder.setChildClickListener(R.id.btn_qa_negative)
                        .setChildClickListener(R.id.btn_qa_positive);
                return;
            }
            // 图片
            if (isImage) {
                // Size is read from dimension resources on every bind and stored in the shared
                // fields.
                imgWidth = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.chat_img_width);
                imgHeight = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.chat_img_height);
                // centerInside within the override box keeps the whole image visible at no more
                // than imgWidth x imgHeight; on load failure icon_chat_image is shown.
                // DiskCacheStrategy.RESOURCE caches the decoded, resized result rather than the
                // source.
                RequestOptions options = new RequestOptions()
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(imgWidth, imgHeight)
                        .error(holder.itemView.getContext().getResources().getDrawable(R.drawable.icon_chat_image));
                // The image address is read from getVoiceAndVideoUrl, not getContent.
                Glide.with(holder.itemView.getContext()).load(entity.getVoiceAndVideoUrl())
                        .apply(options)
                        .into(((ChatIMGLeftVHolder) holder).imvChat);
            } else {    // 语音
                // Voice rows hide the text content and divider; the unread marker shows whenever
                // isRead is non-zero.
                if (isVoice) {

                    // A null or empty voice length shows an empty duration instead of a value.
                    if (TextUtils.isEmpty(entity.getVoiceLength())) {
                        ((ChatVoiceLeftVHolder) holder).voiceWidget.setDuration("");
                    } else {
                        ((ChatVoiceLeftVHolder) holder).voiceWidget.setDuration(String.valueOf(entity.getVoiceLength()));
                    }

                    ((ChatVoiceLeftVHolder) holder).voiceWidget.setUnreadVisible(entity.getIsRead() != 0);
                    ((ChatVoiceLeftVHolder) holder).tvChatlftContent.setVisibility(View.GONE);
                    ((ChatVoiceLeftVHolder) holder).vReplyDivider.setVisibility(View.GONE);
                } else {    // 位置
                    // The map is 80% of screen width with a 12:9 aspect, so its height is 60% of
                    // the width; a 1080 px screen gives 864 x 648. The title is single-line only
                    // when the location text is non-empty.
                    if (isLocation) {

                        ((ChatMapLeftVHolder) holder).chatItemMap.setSize((int) (ScreenUtils.getScreenWidth() * 0.8f), (int) (ScreenUtils.getScreenWidth() * 0.8f * 9.0f / 12.0f))
                                .setTitleSingleLine(entity.getContent() != null && !entity.getContent().equals(""))
                                .setTitle(entity.getTitle())
                                .setLocation(entity.getContent())
                                .setMapIv(entity.getVoiceAndVideoUrl());

                    } else {    // 视频
                        // The video preview address comes from getContent rather than
                        // getVoiceAndVideoUrl.
                        if (isVideo) {
                            imgWidth = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.chat_img_width);
                            imgHeight = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.chat_img_height);
                            ((ChatVideoLeftVHolder) holder).chatItemVideo.setIvVideoImg(entity.getContent());
                        } else {
                            //链接文件，卡片式显示
                            if (isUrl || isFile) {
                                ((ChatArticleUrlFileLeftVHolder) holder).chatItemArticleLl.loadImage(entity.getVoiceAndVideoUrl());
                                ((ChatArticleUrlFileLeftVHolder) holder).chatItemArticleLl.setTitle(entity.getTitle());

                            } else {
                                // Image-text cards load getContent as a rounded image with radius
                                // argument 15 and show getTitle; any other type reaching here
                                // binds no content.
                                if (isImageTxt) {
                                    GlideUtils.loadRoundImage(holder.itemView.getContext(),  entity.getContent(),((SubscribleIMGTextLeftVHolder) holder).imvJXOfficial, 15);
                                    ((SubscribleIMGTextLeftVHolder) holder).tvJxOfficialTitle.setText(entity.getTitle());
                                }
                            }
                        }
                    }
                }
            }
        }

        if (entity.getIsSend() == 1) {
            ((ChatBaseVHolder) holder).tvChatlftUsername.setText(entity.getUserName());
        }
        // isSend 1 shows the user's own name and icon; every other value, including non-zero
        // values that getItemViewType places on the right, takes the sender path below.
        if (entity.getIsSend() == 1) {
            ((ChatBaseVHolder) holder).tvChatlftUsername.setText(entity.getUserName());
            // Without an icon the avatar shows the first character of the user name; an empty name
            // makes substring throw StringIndexOutOfBoundsException.
            if (TextUtils.isEmpty(entity.getUserIcon())) {
                ((ChatBaseVHolder) holder).imvChatlftUserhead.setTextAndColorSeed(entity.getUserName().substring(0, 1));
            } else {
                // The icon address is lower-cased before loading.
                GlideUtils.loadAvatar(holder.itemView.getContext(), entity.getUserIcon().toLowerCase(), ((ChatBaseVHolder) holder).imvChatlftUserhead);
            }
        } else {
            ((ChatBaseVHolder) holder).tvChatlftUsername.setText(entity.getFUserName());
            // The sender is looked up in the local database by sender id and app id; no record
            // means a letter avatar from the sender name.
            AldemexIMUserEntity aldemexIMUserEntity = DbUtils.findUser(entity.getFUserID(), entity.getFAppID());
            if (aldemexIMUserEntity != null) {
                // The database icon decides whether an image avatar is used at all; when it is,
                // the message's own fUserIcon takes priority and the database icon is the
                // fallback.
                if (TextUtils.isEmpty(aldemexIMUserEntity.getUserIcon())) {
                    ((ChatBaseVHolder) holder).imvChatlftUserhead.setTextAndColorSeed(entity.getFUserName().substring(0, 1));
                } else {
                    String icon = TextUtils.isEmpty(entity.getFUserIcon()) ? aldemexIMUserEntity.getUserIcon() : entity.getFUserIcon();
                    GlideUtils.loadAvatar(holder.itemView.getContext(), icon.toLowerCase(), ((ChatBaseVHolder) holder).imvChatlftUserhead);
                }
            } else {
                ((ChatBaseVHolder) holder).imvChatlftUserhead.setTextAndColorSeed(entity.getFUserName().substring(0, 1));
            }
        }
        // 文本 图片 视频 地址 右站显示进度
        if (holder instanceof ChatTextRightVHolder
                || holder instanceof ChatMapRightVHolder
                || holder instanceof ChatVideoRightVHolder
                || holder instanceof ChatVoiceRightVHolder
                || holder instanceof ChatArticleUrlFileRightVHolder
                || holder instanceof ChatIMGRightVHolder) {
            // -1 means the message is neither failed nor sending, so constraints are left
            // unchanged.
            int layoutId = -1;
            // State 2 anchors the fail button and state 3 the progress bar.
            if (entity.getState() == 2) {
                layoutId = R.id.chat_item_fail;
            } else if (entity.getState() == 3) {
                layoutId = R.id.content_send_progressbar;
            }
            int idInID; //用来处理失败按钮和内容布局的layout约束
            // Picks the content view the status view is constrained against, mirroring the content
            // branches above; a type none of them covers gets -1.
            if (isFile || isUrl) {
                idInID = R.id.chat_item_article_ll;
            } else if (isImage) {
                idInID = R.id.imv_chat;
            } else if (isLocation) {
                idInID = R.id.chat_item_map;
            } else if (isVideo) {
                idInID = R.id.chat_item_video;
            } else {
                //纯文字或者语音
                if (hasText || isVoice) {
                    idInID = R.id.layout_chatlft_container;
                } else {
                    idInID = -1;
                }
            }

            // applyConstraints therefore runs only for states 2 and 3.
            if (layoutId != -1) {
                ((ChatBaseVHolder) holder).applyConstraints(layoutId, idInID);
            }

            // State 1 and unknown states hide both indicators; 2 shows only the fail icon and 3
            // only the progress bar.
            switch (entity.getState()) {
                case 1:
                    ((ChatBaseVHolder) holder).sendProgressBar.setVisibility(View.GONE);
                    ((ChatBaseVHolder) holder).failIcon.setVisibility(View.GONE);
                    break;
                case 2:
                    ((ChatBaseVHolder) holder).sendProgressBar.setVisibility(View.GONE);
                    ((ChatBaseVHolder) holder).failIcon.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ((ChatBaseVHolder) holder).sendProgressBar.setVisibility(View.VISIBLE);
                    ((ChatBaseVHolder) holder).failIcon.setVisibility(View.GONE);

                    break;
                default:
                    ((ChatBaseVHolder) holder).sendProgressBar.setVisibility(View.GONE);
                    ((ChatBaseVHolder) holder).failIcon.setVisibility(View.GONE);
                    break;
            }
        }
        // Runs after the text branch hid the checkbox, so the selection flag decides its final
        // visibility for every row that gets this far.
        if (entity.isMulteSelected()) {
            ((ChatBaseVHolder) holder).checkboxSelect.setVisibility(View.VISIBLE);
        } else {
            ((ChatBaseVHolder) holder).checkboxSelect.setVisibility(View.GONE);
        }
        // Registers in one chain every child id any layout of this adapter may hold, whatever the
        // row type, including the fail and answer buttons.
        holder.setChildClickListener(R.id.imv_chatlft_userhead)
                .setChildClickListener(R.id.tv_chatlft_username)
                .setChildClickListener(R.id.tv_chatlft_job)
                .setChildClickListener(R.id.voice_widget)
                .setChildClickListener(R.id.imv_chat)
                .setChildClickListener(R.id.chat_item_map)
                .setChildClickListener(R.id.chat_item_video)
                .setChildClickListener(R.id.chat_item_article_ll)
                .setChildClickListener(R.id.chat_item_fail)
                .setChildClickListener(R.id.layout_imgtxt)
                .setChildClickListener(R.id.btn_qa_negative)
                .setChildClickListener(R.id.btn_qa_positive)
                .setChildClickListener(R.id.tv_chatlft_content);
        // Long-press targets are the content areas and the avatar; the fail and answer buttons
        // take plain clicks only.
        holder.setChildLongClickListener(R.id.imv_chat)
                .setChildLongClickListener(R.id.imv_chatlft_userhead)
                .setChildLongClickListener(R.id.tv_chatlft_content)
                .setChildLongClickListener(R.id.layout_chatlft_container)
                .setChildLongClickListener(R.id.chat_item_map)
                .setChildLongClickListener(R.id.chat_item_video)
                .setChildLongClickListener(R.id.chat_item_article_ll);
    }

}
