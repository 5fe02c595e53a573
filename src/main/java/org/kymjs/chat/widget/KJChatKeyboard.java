/*
 * Builds the chat input bar by inflating its layout into this vertical LinearLayout, and wires its
 * buttons in the constructor. Two states shape the view. voiceMode swaps the text box for the
 * record button. The visibility of the more panel, which isShow reads back, decides whether a tap
 * on the more button opens or closes it. A text watcher keeps the send button and the more button
 * mutually exclusive, so send appears only while the box holds text. Menu items set through
 * setMenuItems are laid out in horizontal pages, and taps on them are forwarded to the
 * OnMenuSelectedListener.
 */
package org.kymjs.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.kymjs.chat.R;
import org.kymjs.chat.horizontalmenu.MenuItem;
import org.kymjs.chat.horizontalmenu.PageLayoutAdapter;
import org.kymjs.chat.horizontalmenu.PagingScrollHelper;
import org.kymjs.chat.horizontalmenu.XCircleIndicator;

import java.util.List;

/**
 * The chat input bar: a voice/keyboard switch, the text box (or the hold-to-talk button in voice
 * mode), a "more" button and a send button, with the "more" panel of functions (paged, with dots)
 * below it. The send button hands the text to the OnReplyCallBack and clears the box.
 */
public class KJChatKeyboard extends LinearLayout {

    public interface OnReplyCallBack {
        void update(String text);
    }

    public interface OnMenuSelectedListener {
        void selectedFunction(MenuItem item, int position);
    }

    private final EditText editText;
    private final AudioRecorderButton recordButton;
    private final ImageView voiceButton;
    private final ImageView moreButton;
    private final TextView sendButton;
    private final View morePanel;
    private final RecyclerView menuList;
    private final XCircleIndicator indicator;
    /**
     * Snaps the menu list one page at a time and reports the page number, which the constructor
     * passes on to the dot indicator.
     */
    private final PagingScrollHelper scrollHelper = new PagingScrollHelper();
    private boolean voiceMode;
    private OnReplyCallBack onReplyCallBack;
    private OnMenuSelectedListener onMenuSelectedListener;

    public KJChatKeyboard(Context context) {
        this(context, null);
    }

    public KJChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.kjchat_keyboard, this, true);
        editText = (EditText) findViewById(R.id.toolbox_et_message);
        recordButton = (AudioRecorderButton) findViewById(R.id.toolbox_btn_voice);
        voiceButton = (ImageView) findViewById(R.id.toolbox_iv_voice);
        moreButton = (ImageView) findViewById(R.id.toolbox_iv_more);
        sendButton = (TextView) findViewById(R.id.toolbox_btn_send);
        morePanel = findViewById(R.id.toolbox_layout_more);
        menuList = (RecyclerView) findViewById(R.id.toolbox_menu_list);
        indicator = (XCircleIndicator) findViewById(R.id.toolbox_indicator);
        // Two rows, filled column by column and scrolled sideways.
        menuList.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
        scrollHelper.attachToRecyclerView(menuList);
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChanged(int page) {
                indicator.setCurrentPage(page);
            }
        });

        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMode(!voiceMode);
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the panel first leaves voice mode and hides the soft keyboard; a second
                // tap closes the panel again.
                if (isShow()) {
                    hideLayout();
                } else {
                    setVoiceMode(false);
                    hideKeyboard(getContext());
                    showLayout();
                }
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text box closes the panel; the keyboard is neither hidden nor shown
                // here.
                hideLayout();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The box is empty after each edit that clears it, including the clear done by the
                // send button, and then send hides and more shows again.
                boolean hasText = !TextUtils.isEmpty(s);
                sendButton.setVisibility(hasText ? VISIBLE : GONE);
                moreButton.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Blank text is not sent, and an unset callback drops the text, but the box is
                // cleared in either case.
                if (onReplyCallBack != null && !TextUtils.isEmpty(text)) {
                    onReplyCallBack.update(text);
                }
                editText.setText("");
            }
        });
    }

    /** The functions of the "more" panel. */
    public void setMenuItems(List<MenuItem> items) {
        PageLayoutAdapter adapter = new PageLayoutAdapter(getContext(), items);
        adapter.setOnMenuClickCallBack(new PageLayoutAdapter.OnMenuClickCallBack() {
            @Override
            public void onMenuItemClick(MenuItem item, int pos) {
                if (onMenuSelectedListener != null) {
                    onMenuSelectedListener.selectedFunction(item, pos);
                }
            }
        });
        menuList.setAdapter(adapter);
        // Eight items per page, rounded up: 9 items give (9+7)/8 = 2 pages, 8 give 1, and an empty
        // list gives 0; the indicator starts on page 0.
        indicator.setPageCount((items.size() + 7) / 8, 0);
    }

    public void setOnReplyCallBack(OnReplyCallBack onReplyCallBack) {
        this.onReplyCallBack = onReplyCallBack;
    }

    public void setOnMenuSelectedListener(OnMenuSelectedListener listener) {
        this.onMenuSelectedListener = listener;
    }

    public EditText getEditTextBox() {
        return editText;
    }

    public AudioRecorderButton getAudioRecorderButton() {
        return recordButton;
    }

    private void setVoiceMode(boolean voice) {
        voiceMode = voice;
        // The record button and the text box swap visibility, and the icon shows the mode a tap
        // would switch to: the keyboard icon while in voice mode.
        recordButton.setVisibility(voice ? VISIBLE : GONE);
        editText.setVisibility(voice ? GONE : VISIBLE);
        voiceButton.setImageResource(voice ? R.drawable.kjchat_icon_keyboard : R.drawable.kjchat_icon_voice);
        // Only entering voice mode closes the panel and the keyboard; leaving it does not reopen
        // the keyboard.
        if (voice) {
            hideLayout();
            hideKeyboard(getContext());
        }
    }

    public boolean isVoiceMode() {
        return voiceMode;
    }

    /** Whether the "more" panel is open. */
    public boolean isShow() {
        // Reads the panel's current visibility rather than a flag, so it also reflects showLayout
        // or hideLayout calls made from outside.
        return morePanel.getVisibility() == VISIBLE;
    }

    public void showLayout() {
        morePanel.setVisibility(VISIBLE);
    }

    public void hideLayout() {
        morePanel.setVisibility(GONE);
    }

    public void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focused view of an Activity supplies the window token; with no focus, or with a
        // context that is not an Activity, the text box is used instead.
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (imm != null) {
            imm.hideSoftInputFromWindow((focus != null ? focus : editText).getWindowToken(), 0);
        }
    }
}
