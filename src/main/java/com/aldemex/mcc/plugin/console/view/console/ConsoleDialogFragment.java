/*
 * Dialog that lists one kind of console log at a time: a tab row picks the kind, a list shows a
 * snapshot of LogDispatcher's lines for it, and a bottom row of buttons built from HTabDb
 * refreshes, cleans or closes. Buttons turn into Events sent through EventDispatcher, and the
 * fragment receives Events over EventBus while it is started, re-reading the selected kind after
 * each one. Tab positions and log types differ by one: position p reads LogDispatcher type p + 1.
 */
package com.aldemex.mcc.plugin.console.view.console;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.mcc.plugin.console.R;
import com.aldemex.mcc.plugin.console.model.event.Event;
import com.aldemex.mcc.plugin.console.model.event.EventDispatcher;
import com.aldemex.mcc.plugin.console.model.log.LogDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制台对话框：按类型（日志/错误/崩溃）分页显示LogDispatcher收集的日志，底部按钮刷新、清空、关闭
 */
public class ConsoleDialogFragment extends DialogFragment {

    /** Position of the selected tab: Event.EVENT_LOG, EVENT_ERROR or EVENT_CRASH. */
    int selectedTypeId = Event.EVENT_LOG;

    private TabLayout mTabLayout;
    private ListView mListView;
    private TextView mEmptyView;
    private ArrayAdapter<String> mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; the dialog's look comes from console_dialog_style.
        setStyle(STYLE_NO_TITLE, R.style.console_dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.console_dialog, container, false);
        mTabLayout = root.findViewById(R.id.console_tabs);
        mListView = root.findViewById(R.id.console_list);
        mEmptyView = root.findViewById(R.id.console_empty);
        // The empty view takes the list's place whenever the adapter holds no lines.
        mListView.setEmptyView(mEmptyView);
        // Starts empty; showLogs fills it from a copy of the log list.
        mAdapter = new ArrayAdapter<>(root.getContext(), R.layout.console_log_item, new ArrayList<String>());
        mListView.setAdapter(mAdapter);

        // One tab per entry of console_log_types, in array order, so the array order decides which
        // tab position maps to which log type.
        String[] types = getResources().getStringArray(R.array.console_log_types);
        for (String type : types) {
            mTabLayout.addTab(mTabLayout.newTab().setText(type));
        }
        // Two listeners are attached; both run on each tab selection.
        mTabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows the selected tab's logs at once, using its position as the type id.
                showLogs(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        LinearLayout bottom = root.findViewById(R.id.console_bottom);
        BottomButtonClickListener clickListener = new BottomButtonClickListener(this);
        // Each button's position in this list becomes its tag and is used as its id.
        List<HTab> buttons = HTabDb.getSelected();
        for (int i = 0; i < buttons.size(); i++) {
            Button button = new Button(root.getContext());
            button.setText(buttons.get(i).getName());
            // handleBottomBtnclick compares this position with Event.OPT_REFRESH and OPT_CLEAN, so
            // the list order must match those constants.
            button.setTag(i);
            button.setOnClickListener(clickListener);
            // Zero width with weight 1 shares the bottom bar equally among all buttons.
            bottom.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Fills the list for the current type before the view is first shown.
        showLogs(selectedTypeId);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus refuses to register the same subscriber twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Re-reads the logs on each start, picking up lines added while the dialog was stopped and
        // received no events.
        showLogs(selectedTypeId);
    }

    @Override
    public void onStop() {
        // No events are handled while stopped; onStart registers again.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The bottom buttons in HTabDb order: refresh (Event.OPT_REFRESH) and clean (Event.OPT_CLEAN)
     * go out as an Event for the selected type; the last one closes the dialog.
     */
    void handleBottomBtnclick(View view) {
        // A view without an Integer tag gets -1 and, like any id other than refresh or clean,
        // closes the dialog.
        int index = view.getTag() instanceof Integer ? (Integer) view.getTag() : -1;
        if (index == Event.OPT_REFRESH || index == Event.OPT_CLEAN) {
            EventDispatcher.INSTANCE.doStart(new Event(index, selectedTypeId));
        } else {
            // Allowing state loss keeps a tap that races with state saving from throwing.
            dismissAllowingStateLoss();
        }
    }

    /** New log lines, refresh and clean requests (delivered on the main thread). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // Clean clears the type named by the event, which may differ from the one shown; every
        // event then re-reads the selected type.
        if (event.getBtnId() == Event.OPT_CLEAN) {
            clearLogs(event.getTypeId());
        }
        showLogs(selectedTypeId);
    }

    private void clearLogs(int typeId) {
        // Dialog type ids are one below LogDispatcher's types; any type other than error or crash
        // clears the normal log.
        switch (typeId + 1) {
            case LogDispatcher.TYPE_ERROR:
                LogDispatcher.clearErrorLog();
                break;
            case LogDispatcher.TYPE_CRASH:
                LogDispatcher.clearCrushLog();
                break;
            default:
                LogDispatcher.clearNormalLog();
                break;
        }
    }

    private void showLogs(int typeId) {
        // The adapter exists only once onCreateView has run, so earlier calls do nothing.
        if (mAdapter == null) {
            return;
        }
        List<String> logs = LogDispatcher.getLogList(typeId + 1);
        List<String> copy;
        // Copied while holding the list's lock, so writers that lock the same list cannot change
        // it mid-copy; the adapter then works on the snapshot.
        synchronized (logs) {
            copy = new ArrayList<>(logs);
        }
        // Replaces the whole contents rather than appending, so lines that were cleaned disappear.
        mAdapter.clear();
        mAdapter.addAll(copy);
        mAdapter.notifyDataSetChanged();
    }
}
