/*
 * Robolectric tests for the select module's openDialog call. A JSON argument with options, a start
 * index, a title and a confirm label opens a wheel picker dialog, and the reply is sent only on
 * submit. The drag helper turns a vertical distance into a synthetic touch gesture so the tests
 * can scroll the wheel, which must already be laid out for the distances to mean anything. Cancel
 * sends no reply; unparsable JSON or a missing options list gives ret 0 with the parameter error
 * message.
 */
package org.solmera.plugin.normalpicker;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.solmera.plugin.WeexTestPage;
import org.solmera.plugin.WeexTestPage.Answer;
import org.solmera.plugin.time.wheel.view.WheelView;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectModuleTest {
    private WeexTestPage page;

    @Before
    public void setUp() throws Exception {
        page = WeexTestPage.open();
    }

    /**
     * Sends a down at the wheel's centre, ten moves that each add a tenth of dy at 100 ms steps,
     * and an up at the full offset 1500 ms after the down. It then idles the main looper for two
     * seconds so any settling scroll finishes before the caller reads the current item. A negative
     * dy moves the finger upward.
     */
    private static void drag(WheelView wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void openDialogReturnsTheChosenOption() throws Exception {
        Answer answer = new Answer();
        page.call("select", "openDialog",
                "{\"options\":[\"北京\",\"上海\",\"广州\",\"深圳\"],\"index\":1,\"title\":\"选择城市\",\"confirmTitle\":\"好\"}", answer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("选择城市", ((TextView) dialog.findViewById(R.id.normalpicker_title)).getText().toString());
        // Only confirmTitle was supplied, so the cancel button keeps its own label.
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.normalpicker_cancel)).getText().toString());
        WheelView wheel = (WheelView) dialog.findViewById(R.id.normalpicker_options1);
        // The four options are loaded and the start index 1 is honoured.
        assertEquals(4, wheel.getAdapter().getItemsCount());
        assertEquals(1, wheel.getCurrentItem());

        // Idling lets the dialog lay out; without it the wheel's height would be zero, and so
        // would every drag distance below.
        ShadowLooper.idleMainLooper();
        assertTrue(wheel.getHeight() > 0);
        // The item height is taken as a seventh of the wheel's height, so the test assumes seven
        // visible rows; for example, a 700 px wheel gives 100 px per item.
        float itemHeight = wheel.getHeight() / 7f;
        // Dragging up by two items from index 1 lands on 3; dragging down by one item then lands
        // on 2.
        drag(wheel, -itemHeight * 2);
        assertEquals(3, wheel.getCurrentItem());
        drag(wheel, itemHeight);
        assertEquals(2, wheel.getCurrentItem());
        assertTrue(answer.values.isEmpty());

        // Submit replies once with ret 1, an empty msg, and the index and text of the current item
        // (index 2 is the third option), then closes the dialog.
        dialog.findViewById(R.id.normalpicker_submit).performClick();
        JSONObject reply = answer.json();
        assertEquals(1, reply.getIntValue("ret"));
        assertEquals("", reply.getString("msg"));
        assertEquals(2, reply.getIntValue("selectIndex"));
        assertEquals("广州", reply.getString("selectContent"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelAnswersNothingAndBadParametersAnswerAnError() throws Exception {
        Answer cancelled = new Answer();
        page.call("select", "openDialog", "{\"options\":[\"是\",\"否\"]}", cancelled);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.normalpicker_cancel).performClick();
        assertFalse(dialog.isShowing());
        // The looper is idled for a second after cancel so that any delayed reply would have
        // arrived before the emptiness check.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(cancelled.values.isEmpty());

        // One argument is not JSON and the other is valid JSON without options; both must give the
        // same reply with ret 0.
        for (String bad : new String[]{"不是JSON", "{\"title\":\"无选项\"}"}) {
            Answer answer = new Answer();
            page.call("select", "openDialog", bad, answer);
            JSONObject reply = answer.json();
            assertEquals(0, reply.getIntValue("ret"));
            assertEquals("参数错误", reply.getString("msg"));
        }
    }
}
