/*
 * Binds a list of chat message entities to a RecyclerView. Each row's layout and view holder are
 * picked from the message's content type and whether it was sent or received. getItemViewType
 * turns those two fields into a power-of-two code; getLayoutId and createViewHolder turn that same
 * code into a layout and a holder; convert then fills the holder. convert also decides whether to
 * show a time header, loads avatars, shows send state on outgoing rows, and wires multi-select,
 * click and long-click handlers. Multi-select changes leave the adapter as JSON events posted on
 * RxBus.
 */
package com.aldemex.weexframe.ui.adapter.chat;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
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
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatAnnounceVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatTipVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.BackLogLeftVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatArticleUrlFileLeftVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatIMGLeftVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatMapLeftVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatTextLeftVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatVideoLeftVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatVoiceLeftVHolder;
import com.aldemex.weexframe.ui.adapter.chat.vholder.right.BackLogRightVHolder;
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
 * The view-type codes are the contract here: getItemViewType emits them, and getLayoutId and
 * createViewHolder must accept the same set. Adding a message kind means adding the code in all
 * three places.
 */
public class ChatAdapter extends BaseRecyclerViewAdapter<AldemexIMMessageEntity, BaseViewHolderX> {

    /**
     * Formats the timestamp shown in the time header above a row when it starts a new five-minute
     * gap.
     */
    DynamicTimeFormat timeFormat = new DynamicTimeFormat();
    /**
     * Computed once when the adapter is built: 66% of ScreenUtils.getScreenWidth(), truncated to int. It caps
     * the width of text, reply and business-notice lines.
     */
    private int maxContentWidth = (int) (ScreenUtils.getScreenWidth() * 0.66);

    /**
     * Starting values only. The image and video branches of convert overwrite both fields with the
     * chat_img_width and chat_img_height dimensions on every bind, and those overwritten values
     * persist across rows.
     */
    private int imgWidth = 180;
    private int imgHeight = 200;

    public ChatAdapter() {
        super();
    }

    /**
     * Maps a view-type code to its row layout. Received (left) and sent (right) variants have
     * separate layouts, except for tip and group notice, which have one layout each.
     */
    @Override
    protected int getLayoutId(int viewType) {
        int resId = -1;
        switch (viewType) {
            case 4:
                resId = R.layout.item_chat_left_text;
                break;

            case 8:
                resId = R.layout.item_chat_right_text;
                break;

            case 16:
                resId = R.layout.item_chat_left_img;
                break;

            case 32:
                resId = R.layout.item_chat_right_img;
                break;

            case 64:
                resId = R.layout.item_chat_left_voice;
                break;

            case 128:
                resId = R.layout.item_chat_right_voice;
                break;

            case 256:
                resId = R.layout.item_chat_left_video;
                break;

            case 512:
                resId = R.layout.item_chat_right_video;
                break;

            case 1024:
                resId = R.layout.item_chat_left_map;
                break;

            case 2048:
                resId = R.layout.item_chat_right_map;
                break;

            case 4096:
                resId = R.layout.item_chat_left_article_url_file;
                break;

            case 8192:
                resId = R.layout.item_chat_right_article_url_file;
                break;

            // getItemViewType produces 16384 and 32768 for url and file messages. They reuse the
            // same article layouts as 4096 and 8192.
            case 16384:
                resId = R.layout.item_chat_left_article_url_file;
                break;

            case 32768:
                resId = R.layout.item_chat_right_article_url_file;
                break;

            case 65536:
                //tip
                resId = R.layout.item_chat_left_tip;
                break;

            case 524288:
                //群公告
                resId = R.layout.item_chat_announce_layout;
                break;

            //待办通知
            case 1048576:
                resId = R.layout.item_chat_backlog_notification_left;
                break;

            case 2097152:
                resId = R.layout.item_chat_backlog_notification_right;
                break;
        }
        // Any code not listed, including the 0 that getItemViewType returns for an unknown content
        // type, yields -1.
        return resId;
    }

    /**
     * Creates the holder class that matches the layout chosen in getLayoutId for the same code.
     * Each holder receives this adapter.
     */
    @Override
    protected BaseViewHolderX createViewHolder(View view, int viewType) {
        BaseViewHolderX vholder = null;
        switch (viewType) {
            case 4:
                vholder = new ChatTextLeftVHolder(view, this);
                break;

            case 8:
                vholder = new ChatTextRightVHolder(view, this);
                break;

            case 16:
                vholder = new ChatIMGLeftVHolder(view, this);
                break;

            case 32:
                vholder = new ChatIMGRightVHolder(view, this);
                break;

            case 64:
                vholder = new ChatVoiceLeftVHolder(view, this);
                break;

            case 128:
                vholder = new ChatVoiceRightVHolder(view, this);
                break;

            case 256:
                vholder = new ChatVideoLeftVHolder(view, this);
                break;

            case 512:
                vholder = new ChatVideoRightVHolder(view, this);
                break;

            case 1024:
                vholder = new ChatMapLeftVHolder(view, this);
                break;

            case 2048:
                vholder = new ChatMapRightVHolder(view, this);
                break;

            case 4096:
                vholder = new ChatArticleUrlFileLeftVHolder(view, this);
                break;

            case 8192:
                vholder = new ChatArticleUrlFileRightVHolder(view, this);
                break;

            case 16384:
                vholder = new ChatArticleUrlFileLeftVHolder(view, this);
                break;

            case 32768:
                vholder = new ChatArticleUrlFileRightVHolder(view, this);
                break;

            case 65536:
                //tip
                vholder = new ChatTipVHolder(view, this);
                break;

            case 524288:
                //群公告
                vholder = new ChatAnnounceVHolder(view, this);
                break;

            //待办通知
            case 1048576:
                vholder = new BackLogLeftVHolder(view, this);
                break;

            case 2097152:
                vholder = new BackLogRightVHolder(view, this);
                break;
        }
        // Stays null for a code with no case, such as 0.
        return vholder;
    }

    /**
     * Derives the row code from contentType and isSend. isSend 0 picks the left (received) variant
     * and any other value picks the right one. For example, an image with isSend 1 gives 32, and a
     * voice message with isSend 0 gives 64.
     */
    @Override
    public int getItemViewType(int i) {
        int isSendMsg = getItem(i).getIsSend();
        // Remains 0 when contentType matches none of the branches below. convert treats 0 as "no
        // adapter found".
        int resId = 0;
        AldemexIMMessageEntity entity = getItem(i);
        if (entity.getContentType().equals("groupNotice")) {
            resId = 524288;//群广播消息
        } else if (entity.getContentType().equals("text")) {
            if (isSendMsg == 0) {
                resId = 4;// 文字左边
            } else {
                resId = 8;// 文字右边
            }
        } else if (entity.getContentType().equals("image")) {
            if (isSendMsg == 0) {
                resId = 16;// 图片左边
            } else {
                resId = 32;// 图片右边
            }
        } else if (entity.getContentType().equals("voice")) {
            if (isSendMsg == 0) {
                resId = 64;// 语音左边
            } else {
                resId = 128;// 语音右边
            }
        } else if (entity.getContentType().equals("location")) {
            if (isSendMsg == 0) {
                resId = 1024;// 地图左边
            } else {
                resId = 2048;// 地图右边
            }
        } else if (entity.getContentType().equals("video")) {
            if (isSendMsg == 0) {
                resId = 256;// 视频左边
            } else {
                resId = 512;// 视频右边
            }
        } else if (entity.getContentType().equals("url") ||
                entity.getContentType().equals("file")) {
            // url and file messages share one code pair, so they also share layout and holder.
            if (isSendMsg == 0) {
                resId = 16384;// 文章左边
            } else {
                resId = 32768;// 文章右边
            }
        } else if (entity.getContentType().equals("tip")) {
            // tip and groupNotice ignore isSend, so they always render in a single centred or
            // announcement layout.
            resId = 65536;//系统信息（全局广播信息）
        } else if (entity.getContentType().equals("businessNotice")) {
            //待办通知
            if (isSendMsg == 0) {
                resId = 1048576;
            } else {
                resId = 2097152;
            }
        }
        return resId;
    }

    /**
     * Fills one row. The work runs in order: time header, content by type, sender name and avatar,
     * send state for outgoing rows, multi-select, then click wiring. Tip rows leave early after
     * setting their text.
     */
    @Override
    protected void convert(final BaseViewHolderX holder, AldemexIMMessageEntity entity, int position, int viewType) {
        // A zero view type means getItemViewType did not recognise the content type. Only a toast
        // and a log entry are produced, and nothing is bound.
        if (viewType == 0) {
            ToastUtils.showShort("没有找到对应的适配");
            LogUtils.e("没有找到对应的适配");
        } else {
            int isSendMsg = getItem(position).getIsSend();

            //系统消息单独处理时间
            boolean isTip = entity.getContentType().equals("tip");
            boolean isGroupNotice = entity.getContentType().equals("groupNotice");
            // businessNotice rows still get the time header. Only tip and group notice rows manage
            // time on their own.
            boolean isBusinessNotification = entity.getContentType().equals("businessNotice");
            //如果需要显示时间则显示
            if (!isTip && !isGroupNotice) {

                List<AldemexIMMessageEntity> dataList = getData();
                // The header shows when this message is at least 300000 ms (five minutes) after
                // the previous one. At position 0, lastTime stays 0, so any real timestamp clears
                // the threshold and the first row always shows a header.
                long lastTime = 0; //上一条消息时间
                if (position > 0) {
                    if (position > 0) {
                        AldemexIMMessageEntity lastEntiry = dataList.get(position - 1);
                        lastTime = lastEntiry.getTimestamp();//消息时间
                    } else {
                        lastTime = TimeUtils.getNowMills();
                    }
                }
                // Example: previous at 10:00:00 and current at 10:04:59 give a 299000 ms gap, so
                // the header is hidden. A current time of 10:05:00 gives exactly 300000 ms, so the
                // header shows.
                long curTime = entity.getTimestamp();//当前时间

                //距离上一条大于5分钟
                if ((curTime - lastTime) >= (1000 * 5 * 60)) {
                    ((ChatBaseVHolder) holder).tvChatlftTop.setVisibility(View.VISIBLE);
                    ((ChatBaseVHolder) holder).tvChatlftTop.setText(timeFormat.format(curTime));
                } else {
                    ((ChatBaseVHolder) holder).tvChatlftTop.setVisibility(View.GONE);
                    ((ChatBaseVHolder) holder).tvChatlftTop.setText("");
                }
            }

            // Text rows use the ChatTextLeftVHolder cast for both codes 4 and 8. A groupChatReply
            // shows the quoted old content above a divider, capped at maxContentWidth. Content
            // containing "href" goes to UrlUtils.handleHtmlText; any other content goes to
            // UrlUtils.handleText.
            final boolean isText = entity.getContentType().equals("text");
            // Image rows load getVoiceAndVideoUrl, not getContent, into imvChat.
            final boolean isImage = entity.getContentType().equals("image");
            // Voice rows show the duration, or an empty string when voiceLength is empty. The
            // unread marker is shown when getVoiceIsRead equals 1. The text line and divider
            // inside the voice layout are hidden.
            final boolean isVoice = entity.getContentType().equals("voice");
            // Location rows size the map at 80% of screen width, with a height of width × 9 / 12.
            // On a 1080 px screen that is 864 × 648. The title is single-line only when the
            // content (the location text) is non-empty.
            final boolean isLocation = entity.getContentType().equals("location");
            final boolean isVideo = entity.getContentType().equals("video");
            boolean isUrl = entity.getContentType().equals("url");
            // url and file rows pass content to loadImage and title to setTitle on the same
            // article view.
            boolean isFile = entity.getContentType().equals("file");

            // Group notice content is a JSON string. Other types fall through a chain in which
            // exactly one branch matches the flags above, or none for businessNotice-free
            // unknowns.
            if (isGroupNotice) {
                //群公告
                JSONObject jsonObject = JSONObject.parseObject(entity.getContent());
                // Fields are read by key from the parsed JSON. Absent keys come back as null.
                String title = jsonObject.getString("title");
                String content_ = jsonObject.getString("content");
                String sender = jsonObject.getString("sender");
                String senderName = jsonObject.getString("senderName");
                // sendTime must be a decimal millisecond string. Long.parseLong throws if it is
                // missing or non-numeric.
                String sendTime = jsonObject.getString("sendTime");

                ((ChatAnnounceVHolder) holder).tv_chat_announce_top.setVisibility(View.GONE);
                ((ChatAnnounceVHolder) holder).tv_chat_announce_title.setText(title);
                ((ChatAnnounceVHolder) holder).tv_chat_announce_content.setText(content_);
                ((ChatAnnounceVHolder) holder).tv_chat_sp_title.setText(entity.getFUserName());
                ((ChatAnnounceVHolder) holder).tv_chat_sp_time.setText(TimeUtils.millis2String(Long.parseLong(sendTime)));


            } else {
                //消息内容类型（text,image,voice,location,video,url,file）
                if (isText) {
                    //文本消息
                    if (entity.getMessageType().equals("groupChatReply")) {
                        ((ChatTextLeftVHolder) holder).tvChatReplyOld.setVisibility(View.VISIBLE);
                        ((ChatTextLeftVHolder) holder).vReplyDivider.setVisibility(View.VISIBLE);
                        ((ChatTextLeftVHolder) holder).tvChatReplyOld.setMaxWidth(maxContentWidth);
                        ((ChatTextLeftVHolder) holder).tvChatReplyOld.setText(entity.getOldContent());

                        ((ChatTextLeftVHolder) holder).tvChatlftContent.setText(entity.getContent());
                    } else {
                        ((ChatTextLeftVHolder) holder).tvChatReplyOld.setVisibility(View.GONE);
                        ((ChatTextLeftVHolder) holder).vReplyDivider.setVisibility(View.GONE);

                        ((ChatTextLeftVHolder) holder).tvChatlftContent.setText(entity.getContent());
                    }
                    ((ChatTextLeftVHolder) holder).tvChatlftContent.setMaxWidth(maxContentWidth);
                    ((ChatTextLeftVHolder) holder).checkboxSelect.setVisibility(View.GONE);
                    ((ChatTextLeftVHolder) holder).tvChatlftUsername.setText(entity.getFUserName());
                    ((ChatTextLeftVHolder) holder).tvChatlftJob.setText("");
                    //如果出现a标签，则根据a标签内容进行渲染
                    if (entity.getContent().contains("href")) {
                        //处理关键字标签
                        UrlUtils.handleHtmlText(((ChatTextLeftVHolder) holder).tvChatlftContent, entity.getContent());

                    } else {
                        //非关键字标签则处理网址超链显示
                        UrlUtils.handleText(((ChatTextLeftVHolder) holder).tvChatlftContent, entity.getContent());
                    }
                } else if (isTip) {
                    //tip
                    ((ChatTipVHolder) holder).tv_chatlft_recallmsg.setText(isTip ? (entity.getContent()) : "");
                    // Returning here skips name, avatar, send state, multi-select and click
                    // wiring, so tip rows get none of those.
                    return;
                } else if (isImage) {
                    //图片消息
                    imgWidth = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.chat_img_width);
                    // Pixel sizes come from dimension resources, so they follow the device
                    // density.
                    imgHeight = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.chat_img_height);
                    // centerInside keeps the whole image visible inside an override box of
                    // imgWidth × imgHeight. RESOURCE caching stores the decoded, resized result.
                    // The chat image icon is shown when loading fails.
                    RequestOptions options = new RequestOptions()
                            .centerInside()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .override(imgWidth, imgHeight)
                            .error(holder.itemView.getContext().getResources().getDrawable(R.drawable.icon_chat_image));
                    // Glide is bound to the row's context, so the request follows that context's
                    // lifecycle.
                    Glide.with(holder.itemView.getContext())
                            .load(entity.getVoiceAndVideoUrl())
                            .apply(options)
                            .into(((ChatIMGLeftVHolder) holder).imvChat);
                } else if (isVoice) {
                    //语音消息
                    if (TextUtils.isEmpty(entity.getVoiceLength()))
                        ((ChatVoiceLeftVHolder) holder).voiceWidget.setDuration("");
                    else ((ChatVoiceLeftVHolder) holder).voiceWidget.setDuration(String.valueOf(entity.getVoiceLength()));
                    ((ChatVoiceLeftVHolder) holder).voiceWidget.setUnreadVisible(entity.getVoiceIsRead() == 1);
                    //======排除语音消息显示包含url====//
                    ((ChatVoiceLeftVHolder) holder).tvChatlftContent.setVisibility(View.GONE);
                    ((ChatVoiceLeftVHolder) holder).vReplyDivider.setVisibility(View.GONE);
                } else if (isLocation) {
                    //位置消息
                    ((ChatMapLeftVHolder) holder).chatItemMap.
                            setSize((int) (ScreenUtils.getScreenWidth() * 0.8f), (int) (ScreenUtils.getScreenWidth() * 0.8f * 9 / 12f)).
                            setTitleSingleLine(entity.getContent() != null && !entity.getContent().equals("")).
                            setTitle(entity.getTitle()).
                            setLocation(entity.getContent()).
                            setMapIv(entity.getVoiceAndVideoUrl());

                } else if (isVideo) {
                    //视频消息
                    imgWidth = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.chat_img_width);
                    // The sizes are refreshed as in the image branch. The video view itself is
                    // handed only the message content as its thumbnail source.
                    imgHeight = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.chat_img_height);

                    ((ChatVideoLeftVHolder) holder).chatItemVideo.setIvVideoImg(entity.getContent());
                } else if (isUrl || isFile) {
                    ((ChatArticleUrlFileLeftVHolder) holder).chatItemArticleLl.loadImage(entity.getContent());
                    ((ChatArticleUrlFileLeftVHolder) holder).chatItemArticleLl.setTitle(entity.getTitle());
                } else if (isBusinessNotification) {
                    ((BackLogLeftVHolder) holder).tv_backlog_type.setMaxWidth(maxContentWidth);
                    ((BackLogLeftVHolder) holder).tv_backlog_title.setMaxWidth(maxContentWidth);
                    ((BackLogLeftVHolder) holder).tv_backlog_subtitle.setMaxWidth(maxContentWidth);

                    // Business notice content is JSON whose title, content and subContent fill the
                    // type, title and subtitle lines. Each line is capped at maxContentWidth.
                    JSONObject jsonObject = JSONObject.parseObject(entity.getContent());
                    ((BackLogLeftVHolder) holder).tv_backlog_type.setText(jsonObject.getString("title"));
                    ((BackLogLeftVHolder) holder).tv_backlog_title.setText(jsonObject.getString("content"));
                    ((BackLogLeftVHolder) holder).tv_backlog_subtitle.setText(jsonObject.getString("subContent"));
                }
            }


            // Both sent-side blocks below set the same userName. Received rows use fUserName
            // instead.
            if (entity.getIsSend() == 1) {//自己发出的消息
                //消息记录中为用户名称
                ((ChatBaseVHolder) holder).tvChatlftUsername.setText(entity.getUserName());
            }

            //用户头像加载
            if (entity.getIsSend() == 1) {
                ((ChatBaseVHolder) holder).tvChatlftUsername.setText(entity.getUserName());
                // Without an icon URL, the avatar shows the first character of userName with a
                // colour seeded from it. The name must therefore be non-empty, or substring
                // throws.
                if (TextUtils.isEmpty(entity.getUserIcon())) {//无头像
                    ((ChatBaseVHolder) holder).imvChatlftUserhead.setTextAndColorSeed(entity.getUserName().substring(0, 1));
                } else {
                    GlideUtils.loadAvatar(holder.itemView.getContext(), entity.getUserIcon(), ((ChatBaseVHolder) holder).imvChatlftUserhead);
                }
            } else {
                ((ChatBaseVHolder) holder).tvChatlftUsername.setText(entity.getFUserName());
                //接收的消息为对方的用户名称
                AldemexIMUserEntity imUserEntity = DbUtils.findUser(entity.getFUserID(), entity.getFAppID());
                //群聊如果DB没有找到发送人则直接显示fUsername
                if (imUserEntity != null) {
                    // The sender is looked up in the local database by fUserID and fAppID. When
                    // there is no record, or the record has no icon, the avatar falls back to the
                    // first character of fUserName.
                    if (TextUtils.isEmpty(imUserEntity.getUserIcon())) {//无头像
                        ((ChatBaseVHolder) holder).imvChatlftUserhead.setTextAndColorSeed(entity.getFUserName().substring(0, 1));
                    } else {
                        // The database record only decides whether to load. The URL actually
                        // loaded is the entity's fUserIcon.
                        GlideUtils.loadAvatar(holder.itemView.getContext(), entity.getFUserIcon(), ((ChatBaseVHolder) holder).imvChatlftUserhead);
                    }
                } else {
                    ((ChatBaseVHolder) holder).imvChatlftUserhead.setTextAndColorSeed(entity.getFUserName().substring(0, 1));
                }
            }

            //右侧（发出的）消息处理发送状态
            if (holder instanceof ChatTextRightVHolder || holder instanceof ChatMapRightVHolder
                    || holder instanceof ChatVideoRightVHolder || holder instanceof ChatVoiceRightVHolder
                    || holder instanceof ChatArticleUrlFileRightVHolder || holder instanceof ChatIMGRightVHolder
                    || holder instanceof BackLogRightVHolder) {
                // Outgoing rows position a status view beside their content. State 2 anchors the
                // fail icon and state 3 anchors the progress bar. Any other state leaves
                // leftAnchor at -1.
                int leftAnchor = -1;
                if (entity.getState() == 2) {
                    leftAnchor = R.id.chat_item_fail;
                } else if (entity.getState() == 3) {
                    leftAnchor = R.id.content_send_progressbar;
                }
                // The content view to anchor against depends on type. businessNotice matches none
                // of these branches, so its rightAnchor stays -1.
                int rightAnchor = -1;
                if (isFile || isUrl) {
                    rightAnchor = R.id.chat_item_article_ll;
                } else if (isImage) {
                    rightAnchor = R.id.imv_chat;
                } else if (isLocation) {
                    rightAnchor = R.id.chat_item_map;
                } else if (isVideo) {
                    rightAnchor = R.id.chat_item_video;
                } else if (isText || isVoice) {
                    rightAnchor = R.id.layout_chatlft_container;
                }
                // Constraints are applied only when a status view is shown (state 2 or 3).
                // Otherwise the layout keeps whatever constraints it last had.
                if (leftAnchor != -1) {
                    ((ChatBaseVHolder) holder).applyConstraints(leftAnchor, rightAnchor);
                }

                //根据发送状态显示进度条或失败图标
                switch (entity.getState()) {
                    // State 1 and any unlisted state hide both indicators. 2 shows only the fail
                    // icon, and 3 shows only the progress bar.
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

            //多选处理
            if (entity.isMulteSelected()) {
                ((ChatBaseVHolder) holder).checkboxSelect.setVisibility(View.VISIBLE);
                // In multi-select mode a tap anywhere on the row is forwarded to the checkbox.
                holder.itemView.setOnClickListener(v -> performCheckboxClick(holder, v));
            } else {
                ((ChatBaseVHolder) holder).checkboxSelect.setVisibility(View.GONE);
            }
            ((ChatBaseVHolder) holder).checkboxSelect.setOnClickListener(view -> sendMultiSelectEvent(holder, entity, view));

            //点击事件/长按
            holder.setChildClickListener(R.id.imv_chatlft_userhead)
                    .setChildClickListener(R.id.tv_chatlft_username)
                    .setChildClickListener(R.id.tv_chatlft_job)
                    .setChildClickListener(R.id.voice_widget)
                    .setChildClickListener(R.id.imv_chat)
                    .setChildClickListener(R.id.chat_item_map)
                    .setChildClickListener(R.id.chat_item_video)
                    .setChildClickListener(R.id.chat_item_article_ll)
                    .setChildClickListener(R.id.chat_item_fail)
                    .setChildClickListener(R.id.layout_chatlft_container)
                    .setChildClickListener(R.id.tv_chatlft_content);

            // Long-press is registered on content, avatar and container views. The voice widget,
            // username, job and fail icon get click handling only.
            holder.setChildLongClickListener(R.id.imv_chat)
                    .setChildLongClickListener(R.id.tv_chatlft_content)
                    .setChildLongClickListener(R.id.imv_chatlft_userhead)
                    .setChildLongClickListener(R.id.layout_chatlft_container)
                    .setChildLongClickListener(R.id.chat_item_map)
                    .setChildLongClickListener(R.id.chat_item_video)
                    .setChildLongClickListener(R.id.chat_item_article_ll);
        }
    }

    /**
     * Forwards a row tap only while the checkbox is visible. Outside multi-select mode the tap
     * does nothing here, even if this listener was set during an earlier bind.
     */
    static final void performCheckboxClick(BaseViewHolderX holder, View view) {
        if (((ChatBaseVHolder) holder).checkboxSelect.getVisibility() == View.VISIBLE) {
            ((ChatBaseVHolder) holder).checkboxSelect.performClick();
        }
    }

    /**
     * Runs from the checkbox's click listener, after the click has updated its checked state. A
     * checked box therefore produces "Add" and an unchecked one "Delete", keyed by the message's
     * systemMessageID.
     */
    static final void sendMultiSelectEvent(BaseViewHolderX holder, AldemexIMMessageEntity entity, View view) {
        boolean isSelect = ((ChatBaseVHolder) holder).checkboxSelect.isChecked();
        JSONObject data = new JSONObject();
        data.put("action", isSelect ? "Add" : "Delete");
        data.put("systemMsgID", entity.getSystemMessageID());
        // Posts the JSON as a string under the tag CHAT_MULTISELECT_MESSAGE, so subscribers must
        // register for that tag and parse the string.
        RxBus.getDefault().post(data.toJSONString(), "CHAT_MULTISELECT_MESSAGE");
    }
}
