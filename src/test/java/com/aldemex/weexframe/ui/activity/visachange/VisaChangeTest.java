/*
 * Drives the visa-change screens under Robolectric against one back-end stub that the whole class
 * shares. Each test signs in, seeds dictionary entries and visa or command records on the server,
 * builds an activity, and waits for the loaded data. It then taps views and checks lists, started
 * intents and the status saved on the server. Because records persist for the life of the class,
 * the list checks first wait for the seeded names to appear. The helpers build record maps from
 * varargs, fire a drop-down row's click listener directly, give a view a fixed size so its rows
 * bind, and check a title bar's back arrow.
 */
package com.aldemex.weexframe.ui.activity.visachange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aldemex.mcc.plugin.image.media.ui.MediaSelectActivity;
import com.aldemex.stubs.server.BackendServer;
import com.aldemex.weexframe.Backend;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.ui.activity.visachange.engineer.ApproveActivity;
import com.aldemex.weexframe.ui.activity.visachange.engineer.CommandManageActivity;
import com.aldemex.weexframe.ui.activity.visachange.engineer.EngineerDetailActivity;
import com.aldemex.weexframe.ui.activity.visachange.engineer.OrderDetailsActivity;
import com.aldemex.weexframe.ui.activity.visachange.visa.VisaListActivity;
import com.aldemex.weexframe.ui.dialog.CommandManageWindow;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.lornelor.entity.visachange.CommandListBean;
import com.lornelor.entity.visachange.VisaListBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The visa-change screens (Kotlin), each started by its intent against the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class VisaChangeTest {

    /**
     * Set once in startBackend and used by every test to seed records and to read their saved
     * state back.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Pairs alternating arguments into a map, so fields("serialType", "1", "projectItemName", "x")
     * gives {serialType=1, projectItemName=x}. A repeated key keeps its last value. An odd
     * argument count throws ArrayIndexOutOfBoundsException on the last key, and a non-String key
     * throws ClassCastException.
     */
    private static Map<String, Object> fields(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Picks a row of a drop-down, as a tap on it does. */
    private static void pick(CommandManageWindow<?> window, int position) {
        RecyclerView list = window.findViewById(R.id.recy_popup);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Calls the adapter's item-click listener instead of clicking a row view, so the popup
        // list needs no layout. In the type list, position 0 is 全部, so position 1 is the first
        // dictionary entry.
        adapter.getOnItemClickListener().onItemClick(adapter, list, position);
    }

    private static void layout(View view) {
        // Exact 1080×4000 specs followed by layout give the view a real size, so a RecyclerView
        // inside it creates and binds its rows before the test reaches into them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The title bar's back arrow shows and closes the screen. */
    private static void backArrowCloses(Activity activity) {
        // The back arrow is the TitleBar's left view. The check needs it visible, and a click on
        // it must leave the activity finishing.
        TextView back = ((TitleBar) activity.findViewById(R.id.titleBar)).getLeftView();
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Collects each record's project item name, so the waits can test which seeded records a
     * reload kept.
     */
    private static List<String> visaNames(List<VisaListBean.DataBean.ListBean> records) {
        List<String> names = new ArrayList<>();
        for (VisaListBean.DataBean.ListBean record : records) {
            names.add(record.getProjectItemName());
        }
        return names;
    }

    /**
     * Collects command numbers so the filter steps can check which seeded commands remain.
     */
    private static List<String> commandNos(List<CommandListBean.DataBean.ListBean> commands) {
        List<String> names = new ArrayList<>();
        for (CommandListBean.DataBean.ListBean command : commands) {
            names.add(command.getCommandNo());
        }
        return names;
    }

    @Test
    public void visaListWithTypeFilter() throws Exception {
        Backend.signIn("13800001201", "冯工");
        // The two serialType values "1" and "2" become the type drop-down's entries after 全部, as
        // the assertion below checks.
        server.addDictEntry("serialType", "T1", null, "1", "设计变更", "");
        server.addDictEntry("serialType", "T2", null, "2", "现场签证", "");
        server.addVisaRecord(fields("serialType", "1", "projectItemName", "一号楼"));
        server.addVisaRecord(fields("serialType", "2", "projectItemName", "二号楼"));
        VisaListActivity activity = Robolectric.buildActivity(VisaListActivity.class).setup().get();
        // Both seeded records must be loaded before filtering, so the later absence of 二号楼 can
        // only come from the filter.
        Backend.await(() -> visaNames(activity.getRecords()).contains("一号楼") && visaNames(activity.getRecords()).contains("二号楼"));

        activity.findViewById(R.id.tv_certificate_type).performClick();
        // The type window may be created after the click, so the test waits for it before reading
        // the types.
        Backend.await(() -> activity.getTypeWindow() != null);
        assertEquals("[全部, 设计变更, 现场签证]", labels(activity.getTypes()));
        // Picking position 1 selects 设计变更 (value "1"). The list reloads without the type-2 record,
        // and the field takes the chosen label.
        pick(activity.getTypeWindow(), 1);
        Backend.await(() -> !visaNames(activity.getRecords()).contains("二号楼"));
        assertTrue(visaNames(activity.getRecords()).contains("一号楼"));
        assertEquals("设计变更", ((TextView) activity.findViewById(R.id.tv_certificate_type)).getText().toString());

        // Opening a record starts the engineer detail screen. Its intent is then used to build
        // that screen and check its back arrow.
        activity.openRecord(activity.getRecords().get(0));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(EngineerDetailActivity.class.getName(), next.getComponent().getClassName());
        backArrowCloses(Robolectric.buildActivity(EngineerDetailActivity.class, next).setup().get());
    }

    /**
     * Joins the labels with List.toString, giving the "[全部, 设计变更, 现场签证]" form compared above.
     */
    private static String labels(List<com.lornelor.entity.visachange.RecordStatusBean.DataBean.ListBean> items) {
        List<String> labels = new ArrayList<>();
        for (com.lornelor.entity.visachange.RecordStatusBean.DataBean.ListBean item : items) {
            labels.add(item.getLabel());
        }
        return labels.toString();
    }

    @Test
    public void commandOrdersFiltersDetailsAndAlterations() throws Exception {
        Backend.signIn("13800001202", "褚工");
        // Seeds two change reasons (design, site) and two confirmation statuses (0, 1) for the two
        // filter drop-downs.
        server.addDictEntry("changereason", "R1", null, "design", "设计原因", "");
        server.addDictEntry("changereason", "R2", null, "site", "现场原因", "");
        server.addDictEntry("recommandStatus", "S0", null, "0", "待确认", "");
        server.addDictEntry("recommandStatus", "S1", null, "1", "已确认", "");
        String serialId = server.addVisaRecord(fields("projectItemName", "三号楼"));
        JSONArray details = new JSONArray();
        details.add(new JSONObject(fields("reviseItemId", "整改一", "reviseDetails", "更换管线")));
        // Only ML-001 links to a visa record and carries one detail row. ML-002 differs by reason
        // and ML-003 by status, so each filter removes exactly one of them.
        server.addCommandRecord(fields("commandNo", "ML-001", "commandId", "ML-001", "changeReason", "design", "serialId", serialId, "details", details));
        server.addCommandRecord(fields("commandNo", "ML-002", "changeReason", "site"));
        server.addCommandRecord(fields("commandNo", "ML-003", "changeReason", "design", "recommandStatus", "1"));
        CommandManageActivity activity = Robolectric.buildActivity(CommandManageActivity.class).setup().get();
        Backend.await(() -> commandNos(activity.getCommands()).containsAll(java.util.Arrays.asList("ML-001", "ML-002", "ML-003")));

        activity.findViewById(R.id.tv_command_reasons).performClick();
        Backend.await(() -> activity.getReasonWindow() != null);
        // The reason pick drops ML-002, whose reason is site.
        pick(activity.getReasonWindow(), 1);
        Backend.await(() -> !commandNos(activity.getCommands()).contains("ML-002"));
        activity.findViewById(R.id.tv_command_status).performClick();
        Backend.await(() -> activity.getStatusWindow() != null);
        // The status pick then drops ML-003, whose status is 1, leaving ML-001 alone.
        pick(activity.getStatusWindow(), 1);
        Backend.await(() -> !commandNos(activity.getCommands()).contains("ML-003"));
        assertEquals(1, activity.getCommands().size());

        // the order's details and its rectification
        activity.openCommand(activity.getCommands().get(0));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // The detail screen is built from the intent the list started. The wait holds until its
        // first fragment shows the number ML-001.
        OrderDetailsActivity order = Robolectric.buildActivity(OrderDetailsActivity.class, next).setup().get();
        Backend.await(() -> order.getDetail() != null && order.getOrderFragment().getView() != null
                && "ML-001".contentEquals(((TextView) order.getOrderFragment().getView().findViewById(R.id.tv_order_detail_number)).getText()));
        ((ViewPager) order.findViewById(R.id.view_pager)).setCurrentItem(1);
        Backend.await(() -> {
            View alterations = order.getAlterationsFragment().getView();
            RecyclerView list = alterations == null ? null : alterations.findViewById(R.id.recy_alterations);
            return list != null && list.getAdapter() != null
                    && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1;
        });

        // 确认 opens the check of an order that waits for it
        order.onRightClick(null);
        // The right title action starts ApproveActivity with the serialId of the visa record
        // linked to ML-001.
        Intent check = Shadows.shadowOf(order).getNextStartedActivity();
        assertEquals(ApproveActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(serialId, check.getStringExtra("serialId"));
        backArrowCloses(Robolectric.buildActivity(ApproveActivity.class, check).setup().get());
        backArrowCloses(order);
    }

    @Test
    public void approveScreenCheck() throws Exception {
        Backend.signIn("13800001203", "卫工");
        String serialId = server.addVisaRecord(fields("projectItemName", "四号楼"));
        String commandId = server.addCommandRecord(fields("commandNo", "ML-010", "serialId", serialId));
        // ApproveActivity reads the command id under OrderDetailsActivity.COMMAND_ID and the visa
        // record under "serialId".
        Intent intent = new Intent().putExtra(OrderDetailsActivity.COMMAND_ID, commandId).putExtra("serialId", serialId);
        ApproveActivity activity = Robolectric.buildActivity(ApproveActivity.class, intent).setup().get();
        Button confirm = activity.findViewById(R.id.btn_approve_confirm);
        // Confirm starts disabled while the description is empty.
        assertFalse(confirm.isEnabled());

        ((EditText) activity.findViewById(R.id.et_approve_desc)).setText("已按命令单整改");
        assertTrue(confirm.isEnabled());
        // The counter shows typed characters over the limit: 已按命令单整改 is 7 characters, so it reads
        // 7/200.
        assertEquals("7/200", ((TextView) activity.findViewById(R.id.tv_approve_count)).getText().toString());
        confirm.performClick();
        Backend.await(activity::isFinishing);
        // After confirming, the screen finishes and the server's command now has recommandStatus
        // "1".
        assertEquals("1", server.commandRecord(commandId).getString("recommandStatus"));
    }

    @Test
    public void engineerApprovalWithPhotoAndHistory() throws Exception {
        // The signed-in user's id is stored as the record's jfgcsId. The test then waits until the
        // detail page shows its button block.
        String me = Backend.signIn("13800001204", "蒋工");
        String serialId = server.addVisaRecord(fields("projectItemName", "五号楼", "jfgcsId", me, "changeDesc", "增加楼梯"));
        Intent intent = new Intent().putExtra("serialId", serialId);
        EngineerDetailActivity activity = Robolectric.buildActivity(EngineerDetailActivity.class, intent).setup().get();
        View page = activity.getDetailFragment().getView();
        Backend.await(() -> page.findViewById(R.id.constraint_layout_buttons).getVisibility() == View.VISIBLE);

        // a description and a photo from the picker, uploaded
        RecyclerView list = page.findViewById(R.id.recy_engineer_change);
        // Sizes the change list before the rest of the page is used.
        layout(list);
        ((EditText) page.findViewById(R.id.et_examine_info)).setText("同意变更");
        // One small temp file serves as both the album pick and the camera result.
        File photo = File.createTempFile("site", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        RecyclerView images = page.findViewById(R.id.recy_examine_image_list);
        // The last row of the image list is the add tile, found at index before - 1.
        int before = images.getAdapter().getItemCount();
        View add = Backend.row(images, before - 1).findViewById(R.id.imv_examine_bg);
        add.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tv_photo_album).performClick();
        assertFalse(sheet.isShowing());
        // The picker's result is delivered by calling onActivityResult directly with request code
        // 1001 and the selection-path extra. The list then gains one image.
        activity.getDetailFragment().onActivityResult(1001, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MediaSelectActivity.EXTRA_RESULT_SELECTION_PATH, picked));
        Backend.await(() -> images.getAdapter().getItemCount() == before + 1);
        // a second one, from the camera: the add tile shows the sheet again
        add.performClick();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tv_camera).performClick();
        activity.getDetailFragment().onActivityResult(102, Activity.RESULT_OK,
                new Intent().putExtra("intent_extra_image_path", photo.getPath()));
        Backend.await(() -> images.getAdapter().getItemCount() == before + 2);

        // agree
        page.findViewById(R.id.btn_agree).performClick();
        // Agreeing saves status 1 on the server record.
        Backend.await(() -> server.visaRecord(serialId).getIntValue("status") == 1);

        // another record, disagreed
        String rejected = server.addVisaRecord(fields("projectItemName", "六号楼", "jfgcsId", me));
        EngineerDetailActivity other = Robolectric.buildActivity(EngineerDetailActivity.class,
                new Intent().putExtra("serialId", rejected)).setup().get();
        View otherPage = other.getDetailFragment().getView();
        Backend.await(() -> otherPage.findViewById(R.id.constraint_layout_buttons).getVisibility() == View.VISIBLE);
        layout(otherPage.findViewById(R.id.recy_engineer_change));
        ((EditText) otherPage.findViewById(R.id.et_examine_info)).setText("资料不全");
        otherPage.findViewById(R.id.btn_disagree).performClick();
        Backend.await(() -> server.visaRecord(rejected).getIntValue("status") == 2);

        // the approval history
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        Backend.await(() -> {
            View history = activity.getHistoryFragment().getView();
            RecyclerView rows = history == null ? null : history.findViewById(R.id.recy_engineer_change);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1;
        });
    }
}
