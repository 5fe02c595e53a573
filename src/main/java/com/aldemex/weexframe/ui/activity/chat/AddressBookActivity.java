/*
 * Hosts four picker fragments in a tab pager and keeps one ordered selection for all of them.
 * Every fragment posts a person on one of SELECTION_TAGS, and each post toggles that person in or
 * out of the shared list and refreshes the count label. The launch modes from the intent are
 * copied into static fields so the fragments can read them through the static getters. Confirming
 * posts a copy of the selection sticky on SELECTED_TAG, sets RESULT_OK and closes; the search
 * screen posts its own picks on the same tag.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.jx.library.utils.ToastUtils;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.mvp.library.CreatePresenter;
import com.velrario.uikit.widget.DrawableEditText;
import com.velrario.uikit.widget.extab.ExTabLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import java.util.ArrayList;
import java.util.List;
import com.aldemex.weexframe.ui.adapter.chat.TabAdapter;
import com.aldemex.weexframe.ui.fragment.addressBook.ContactGroupFragment;
import com.aldemex.weexframe.ui.fragment.addressBook.OrganizationFragment;
import com.aldemex.weexframe.ui.fragment.addressBook.ProjectsFragment;
import com.aldemex.weexframe.ui.fragment.addressBook.RecentContactsFragment;

/**
 * 通讯录: 选人 (最近联系人, 组织: 全体员工与组织架构, 联系组, 项目)
 */
public class AddressBookActivity extends BaseMvpActivity {
    ExTabLayout tabLayout;
    ViewPager viewPager;
    TextView tvPeopleCount;
    TitleBar mTitleBar;
    DrawableEditText etSearchview;
    ImageView imvClosebtn;
    String[] menuTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book;
    }


    /** Selection tags the hosted fragments post on (组织's two sub-tabs post on ORGANIZATION_ARRAY and COMPANYMEMBER_ARRAY). */
    static final String[] SELECTION_TAGS = {"RECENT_CONTACTS_ARRAY", "ORGANIZATION_ARRAY", "COMPANYMEMBER_ARRAY", "MYCONTACTS_ARRAY", "PROJECTMEMBER_ARRAY"};
    /** The sticky tag the confirmed selection is posted on. */
    public static final String SELECTED_TAG = "ADDRESS_BOOK_SELECTED";

    /**
     * These flags are static, so all instances share them, and the values from the most recently
     * initialised launch win. multiSelectMode defaults to true until an intent sets it.
     */
    private static boolean inviteMode;
    private static boolean addMemberMode;
    private static boolean multiSelectMode = true;
    private static boolean checkedLocked;

    /** The people picked so far, in the order they were picked. */
    final List<Object> selected = new ArrayList<>();

    public static boolean isInviteMode() {
        return inviteMode;
    }

    public static boolean isAddMemberMode() {
        return addMemberMode;
    }

    public static boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    public static boolean isCheckedLocked() {
        return checkedLocked;
    }

    @Override
    protected void initViews() {
        // The flags are read before the fragments below are created, so the getters answer for
        // this launch by the time the fragments read them.
        inviteMode = getIntent().getBooleanExtra("inviteMode", false);
        addMemberMode = getIntent().getBooleanExtra("addMemberMode", false);
        multiSelectMode = getIntent().getBooleanExtra("multiSelectMode", true);
        // Locking follows either mode. For example, inviteMode true with addMemberMode false gives
        // checkedLocked true; both false gives false.
        checkedLocked = inviteMode || addMemberMode;
        mTitleBar.setOnTitleBarListener(new FinishOnLeft(this));
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RecentContactsFragment());
        fragments.add(new OrganizationFragment());
        fragments.add(new ContactGroupFragment());
        fragments.add(new ProjectsFragment());
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), menuTitles, fragments));
        // With the limit at four, none of the fragments is destroyed when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        // One subscription per tag, all feeding the same toggle. If two tabs post equal objects
        // for one person, the first post adds that person and the second removes them.
        for (String tag : SELECTION_TAGS) {
            RxBus.getDefault().subscribe(this, tag, new RxBus.Callback<Object>() {
                @Override
                public void onEvent(Object person) {
                    toggle(person);
                }
            });
        }
        // Shows the zero count before anything is picked.
        showCount();
    }

    @Override
    protected void initData() {
    }

    /** A row's check box was ticked or cleared. */
    void toggle(Object person) {
        // remove returns true only when an equal entry was present, and in that case it drops the
        // first such entry. Otherwise the person is appended at the end. For example, [A,B]
        // toggling A gives [B], and then toggling C gives [B,C].
        if (!selected.remove(person)) {
            selected.add(person);
        }
        showCount();
    }

    private void showCount() {
        tvPeopleCount.setText(getString(R.string.chat_selected_count, selected.size()));
    }

    /** The search box is a button: it opens the book's search. */
    void onSearchClick() {
        // The search screen posts its own picks directly on SELECTED_TAG; they are not merged into
        // this list.
        startActivity(new Intent(this, AddressBookSearchActivity.class));
    }

    /** btn_confirm: hands the picked people to the screen that opened the book. */
    void onClick(View view) {
        // A copy is posted, detaching it from this activity's field. Sticky delivery lets the
        // opener receive the list even if it subscribes after this fires.
        RxBus.getDefault().postSticky(new ArrayList<>(selected), SELECTED_TAG);
        setResult(RESULT_OK);
        finish();
    }
}
