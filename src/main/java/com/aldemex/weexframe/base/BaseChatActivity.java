/*
 * Abstract chat screen that wires a message list, the input keyboard widget, a load-more layout
 * and a title bar, and leaves the adapter, data loading and click handling to subclasses.
 * initViews runs setup in a fixed order: the subclass adapter comes from initSwipeBack and is
 * given the shared messages list, then permissions are requested, listeners attached and initData2
 * called. The adapter holds messages by reference, so addMessage, removeMessage and replaceMessage
 * edit that list and notify the adapter. Album and camera access pass permission checks first, and
 * the operation mode decides whether long-presses on messages do anything.
 */
package com.aldemex.weexframe.base;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.library.base.base.java.BaseMvpActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.aldemex.mcc.plugin.image.media.Matisse;
import com.aldemex.mcc.plugin.image.media.MimeType;
import com.aldemex.mcc.plugin.image.media.SelectionCreator;
import com.aldemex.mcc.plugin.image.media.engine.impl.GlideEngine;
import com.aldemex.plugin.camera.CameraActivity;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.mvp.presenters.im.ChatPresenter;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.kymjs.chat.widget.KJChatKeyboard;

public abstract class BaseChatActivity extends BaseMvpActivity<ChatPresenter> implements OnTitleBarListener {

    @BindView(R.id.titleBar)
    public TitleBar mTitleBar;

    @BindView(R.id.chat_msg_input_box)
    public KJChatKeyboard mKJChatKeyboard;

    @BindView(R.id.rcv_chat_list)
    public RecyclerView mRecyclerView;

    @BindView(com.aldemex.velrario.dis.R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;

    /**
     * Created by initSwipeBack in initViews and set to null in onDestroy; callbacks that can run
     * late check it for null.
     */
    public BaseRecyclerViewAdapter adapter;

    /***
     * 消息操作模式：正常模式  +  多选模式
     */
    public enum MSG_OPERATION_MODEL {
        NORMAL,
        MULTISELECT
    }

    protected String chatId;

    protected int pageSize = 40;
    protected int pageIndex = 0;


    /**
     * Read by the long-click listener, which handles message long-presses only in NORMAL mode.
     * Change it through switchOperationModel so the title bar matches.
     */
    protected MSG_OPERATION_MODEL operationModel = MSG_OPERATION_MODEL.NORMAL;


    /**
     * Handed to the adapter by reference in initViews, so this list is the adapter's data; edit it
     * through the add, remove and replace methods so the adapter is notified.
     */
    public List<AldemexIMMessageEntity> messages = new ArrayList<>();
    /**
     * A LinkedHashSet keeps the order messages were selected in and holds each entity once, as
     * judged by its equals and hashCode.
     */
    public Set<AldemexIMMessageEntity> selectedMessages = new LinkedHashSet<>();

    /**
     * Passed unchanged to CameraActivity.launch as its type.
     */
    protected int cameraMode = 0;

    /**
     * What the camera needs: the camera itself and storage for the picture.
     */
    protected String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    protected abstract void onSelectionChanged(int type);

    @Override
    protected void initViews() {
        // A height above zero means the soft keyboard is showing, and the list then scrolls to its
        // last item so the newest message stays in view. The adapter check covers calls after
        // onDestroy has set it to null.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (adapter != null) {
                    int itemCount = adapter.getItemCount();
                    if (height > 0 && itemCount > 0) {
                        mRecyclerView.smoothScrollToPosition(itemCount - 1);
                    }
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setStackFromEnd(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter must exist before setItems and before initListeners, which attaches
        // listeners to it.
        adapter = initSwipeBack();
        // Clearing first drops any messages left from an earlier setup; setItems then makes this
        // same list the adapter's backing list.
        messages.clear();
        adapter.setItems(messages);
        ClassicsFooter refreshFooter = findViewById(R.id.footer);
        // The list, the refresh layout and the footer title are each mirrored vertically with
        // setScaleY(-1); the flips work as a set, so change them together.
        refreshFooter.findViewById(ClassicsFooter.ID_TEXT_TITLE).setScaleY(-1);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setScaleY(-1);
        // Only load-more is enabled, and only by a user drag, since auto-load and over-scroll are
        // off.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(false);
        mRefreshLayout.getLayout().setScaleY(-1);
        // Load-more is allowed exactly when the base refresh-edge test passes for the content, a
        // choice tied to the mirrored layout above.
        mRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDeciderAdapter() {
            @Override
            public boolean canLoadMore(View content) {
                boolean b = super.canRefresh(content);
                return b;
            }
        });

        // Permissions are asked before listeners are wired, and initData2 runs last so the
        // subclass loads data into a fully set-up list.
        initProgress();
        initListeners();
        initData2();
    }

    private void initListeners() {
        mTitleBar.setOnTitleBarListener(this);

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touching the list closes the keyboard panel and soft input but returns false so
                // the list still scrolls; the event is consumed only when the keyboard widget is
                // missing.
                if (mKJChatKeyboard != null) {
                    mKJChatKeyboard.hideLayout();
                    mKJChatKeyboard.hideKeyboard(BaseChatActivity.this);
                    return false;
                }
                return true;
            }
        });

        //条目长按点击事件
        adapter.setOnItemChildLongClickListener((adapter, view, posion) -> {
            // A long-press on the avatar is passed on in both modes; a long-press on any other
            // child reaches onMessageLongClick only in NORMAL mode. The listener returns true, so
            // the press is always consumed.
            if (view.getId() == R.id.imv_chatlft_userhead) {
                onAvatarLongClick(adapter, view, posion);
            } else {

                //多选模式不允许
                if (operationModel == MSG_OPERATION_MODEL.NORMAL) {
                    onMessageLongClick(view, posion);
                }
            }
            return true;
        });

        // Child clicks go straight to the subclass's onItemChildClick.
        adapter.setOnItemChildClickListener((adapter1, view, posion) -> onItemChildClick(adapter1, view, posion));
    }


    /**
     * Asks for recording and storage once at start-up if any is missing; a partial or refused
     * grant only shows a toast, so features that need them must check again.
     */
    protected void initProgress() {
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (!XXPermissions.isHasPermission(this, permissions)) {
            XXPermissions.with(this)
                    .constantRequest()
                    .permission(permissions)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> permissions, boolean all) {
                            if (!all) {
                                ToastUtils.showShort("部分权限未打开，可能无法正常使用功能。");
                            }
                        }

                        @Override
                        public void noPermission(List<String> permissions, boolean never) {
                            ToastUtils.showShort("录音或读写权限被关闭，为了能正常使用功能建议您打开！");
                        }
                    });
        }
    }

    /**
     * Opens the album for a single image, either at once when storage is already granted or after
     * every storage permission is granted. On refusal, a permanent denial sends the user to the
     * app's permission settings; otherwise only a toast is shown.
     */
    protected void requestStoragePermission() {
        if (!XXPermissions.isHasPermission(this, Permission.Group.STORAGE)) {
            XXPermissions.with(this)
                    .constantRequest()
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> permissions, boolean all) {
                            if (all) {
                                openAlbum(1, 1);
                            }

                        }

                        @Override
                        public void noPermission(List<String> permissions, boolean never) {
                            ToastUtils.showShort("请打开存储权限");
                            if (never) {
                                ToastUtils.showShort("被永久拒绝授权，请手动授予权限");
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.gotoPermissionSettings(BaseChatActivity.this);
                            } else {
                                ToastUtils.showShort("获取权限失败");
                            }
                        }
                    });
        } else {
            openAlbum(1, 1);
        }
    }


    protected abstract void onItemChildClick(BaseRecyclerViewAdapter adapter, View view, int position);

    protected abstract void onAvatarLongClick(BaseRecyclerViewAdapter adapter, View view, int posion);

    protected abstract void onMessageLongClick(View view, int posion);

    protected abstract void onItemClick(BaseRecyclerViewAdapter adapter, View view, int position);

    protected abstract String getChatId();

    /**
     * type selects the media: 1 images, 2 videos, 3 images and videos together, and any other
     * value images. limit caps how many can be picked; for example openAlbum(3, 9) lets up to nine
     * mixed items be chosen. type is also passed to forResult together with 1001.
     */
    public void openAlbum(int type, int limit) {
        Matisse matisse = Matisse.from(this);
        SelectionCreator selectionCreator;
        if (type == 1) {
            selectionCreator = matisse.choose(MimeType.ofImage(), false);
            selectionCreator.showSingleMediaType(true);
        } else if (type == 2) {
            selectionCreator = matisse.choose(MimeType.ofVideo(), false);
            selectionCreator.showSingleMediaType(true);
        } else if (type == 3) {

            selectionCreator = matisse.choose(MimeType.ofAll(), false);
            selectionCreator.showSingleMediaType(false);
        } else {
            selectionCreator = matisse.choose(MimeType.ofImage(), false);
            selectionCreator.showSingleMediaType(true);
        }
        selectionCreator.theme(R.style.Matisse_Dracula)
                .countable(false)    //在选择数量是否以右下角数字展示
                .maxSelectable(limit)
                .originalEnable(false)//是否显示原生图选项
                .imageEngine(new GlideEngine())
                .forResult(type, 1001);
    }

    /**
     * Same flow as requestStoragePermission, but it needs camera and storage from
     * cameraPermissions and ends in openCamera.
     */
    protected void requestCameraPermission() {
        if (!XXPermissions.isHasPermission(this, cameraPermissions)) {
            XXPermissions.with(this)
                    .constantRequest()
                    .permission(cameraPermissions)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> permissions, boolean all) {
                            if (all) {
                                openCamera();
                            }
                        }

                        @Override
                        public void noPermission(List<String> permissions, boolean never) {
                            ToastUtils.showShort("请相机、存储权限");
                            if (never) {
                                ToastUtils.showShort("被永久拒绝授权，请手动授予权限");
                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.gotoPermissionSettings(BaseChatActivity.this);
                            } else {
                                ToastUtils.showShort("获取权限失败");
                            }
                        }
                    });
        } else {
            openCamera();
        }
    }

    protected void openCamera() {
        CameraActivity.launch(this, cameraMode, 0, 102);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While mKJChatKeyboard.isShow() is true, Back is consumed here and does not close the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mKJChatKeyboard.isShow()) {
            mKJChatKeyboard.hideLayout();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @NonNull
    protected abstract BaseRecyclerViewAdapter initSwipeBack();

    //复制
    public boolean copyText(TextView textView) {
        // The text is trimmed before it goes to the clipboard, so "  hi " is copied as "hi". The
        // return value is always false.
        String text = textView.getText().toString();
        ClipboardManager cmb = (ClipboardManager) getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text.trim());
        return false;
    }

    /**
     * Sets the mode and makes the title bar match: NORMAL shows the back arrow and the right-hand
     * view, MULTISELECT shows a close icon and hides the right-hand view. The left title is
     * cleared in both.
     */
    protected void switchOperationModel(MSG_OPERATION_MODEL operationModel) {
        if (operationModel == MSG_OPERATION_MODEL.NORMAL) {
            this.operationModel = MSG_OPERATION_MODEL.NORMAL;

            mTitleBar.setLeftIcon(ContextCompat.getDrawable(this, R.drawable.nav_arrow_left));
            mTitleBar.setLeftTitle("");
            mTitleBar.getRightView().setVisibility(View.VISIBLE);

        } else {
            this.operationModel = MSG_OPERATION_MODEL.MULTISELECT;
            mTitleBar.setLeftTitle("");
            mTitleBar.setLeftIcon(ContextCompat.getDrawable(this, R.drawable.nav_close));
            mTitleBar.getRightView().setVisibility(View.GONE);
        }

    }

    protected abstract void initData2();

    /**
     * Raw screen coordinates of the latest touch event of any kind, updated in dispatchTouchEvent
     * before the event is handled.
     */
    protected int lastTouchX;
    protected int lastTouchY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        lastTouchX = (int) event.getRawX();
        lastTouchY = (int) event.getRawY();

        // Only a press-down can hide the keyboard, and only when the focused view is an EditText
        // and the press lands outside it. The event is dispatched normally afterwards in every
        // case.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutside(view, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                // If the input service is unavailable, the keyboard is left alone.
                if (imm == null) return super.dispatchTouchEvent(event);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Compares the event point with the focused EditText's window bounds, and the strict
     * comparisons count an edge as outside. Example: an EditText at left 0, top 1800, 900 wide and
     * 120 high spans y 1800 to 1920, so a press at y 1700 returns true. A null or non-EditText
     * view returns false.
     */
    private boolean isTouchOutside(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Appends at the end, notifies that index, then scrolls to the adapter's last position. mData
     * should be the list the adapter holds, and the notified index is a data index, which matches
     * the adapter position while no header view is set. Example: with five messages the new one
     * lands at index 5.
     */
    public void  addMessage(AldemexIMMessageEntity message,List<AldemexIMMessageEntity> mData) {

        mData.add(mData.size(), message);
        adapter.notifyItemInserted(mData.size() - 1);
        int itemCount = adapter.getItemCount();
        if (itemCount > 0) {
            mRecyclerView.smoothScrollToPosition(itemCount - 1);
        }
    }

    /**
     * position is a data index; for an ArrayList an out-of-range value throws before the adapter
     * is notified.
     */
    public void removeMessage(int position,List<?> mData) {

        mData.remove(position);
        adapter.notifyItemRemoved(position);
    }

    /**
     * Replaces in place and redraws only that row, and the list size stays the same.
     */
    public void replaceMessage(AldemexIMMessageEntity message, int position,List<AldemexIMMessageEntity> mData) {

        mData.set(position,message);
        adapter.notifyItemChanged(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared list and the adapter's items, which are normally the same list, then
        // drops the adapter; the keyboard listener relies on its null check afterwards.
        messages.clear();
        if (adapter != null) {
            adapter.clearItems();
        }
        adapter = null;
    }
}
