/*
 * Drives a KJChatKeyboard, placed as an Activity's whole content view, by clicking its toolbox
 * views in order. Each step starts from the state the previous step left. The menu gets one item
 * before the more button is used, and a list collects every text passed to the reply callback.
 */
package org.kymjs.chat.widget;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.chat.R;
import org.kymjs.chat.horizontalmenu.MenuItem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The chat keyboard's panels: the "more" panel, voice mode and sending. */
@RunWith(RobolectricTestRunner.class)
public class KJChatKeyboardTest {

    @Test
    public void panelsOpenAndCloseAndTextIsSent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KJChatKeyboard keyboard = new KJChatKeyboard(activity);
        activity.setContentView(keyboard);
        MenuItem photo = new MenuItem();
        photo.setTitle("照片");
        photo.setIcon(R.drawable.kjchat_icon_more);
        // The more panel gets its single photo item before it is first opened.
        keyboard.setMenuItems(Collections.singletonList(photo));
        List<String> sent = new ArrayList<>();
        keyboard.setOnReplyCallBack(sent::add);

        View more = keyboard.findViewById(R.id.toolbox_iv_more);
        // The more button toggles the panel: the first click shows it and the second hides it.
        more.performClick();
        assertTrue(keyboard.isShow());
        more.performClick();
        assertFalse(keyboard.isShow());

        // voice mode shows the hold-to-talk button in place of the text box and closes the panel
        more.performClick();
        // The panel was reopened just before, so switching to voice can be seen to close it.
        keyboard.findViewById(R.id.toolbox_iv_voice).performClick();
        assertFalse(keyboard.isShow());
        assertEquals(View.VISIBLE, keyboard.getAudioRecorderButton().getVisibility());
        assertEquals(View.GONE, keyboard.getEditTextBox().getVisibility());
        // A second click on the voice button goes back to text input.
        keyboard.findViewById(R.id.toolbox_iv_voice).performClick();
        assertEquals(View.VISIBLE, keyboard.getEditTextBox().getVisibility());

        // typing swaps "more" for "send"; sending hands the text over and empties the box
        keyboard.getEditTextBox().setText("你好");
        // setText alone, with no key events, is enough to hide the more button.
        assertEquals(View.GONE, more.getVisibility());
        keyboard.findViewById(R.id.toolbox_btn_send).performClick();
        assertEquals(Collections.singletonList("你好"), sent);
        assertEquals("", keyboard.getEditTextBox().getText().toString());
        // Once sending has emptied the box, the more button shows again.
        assertEquals(View.VISIBLE, more.getVisibility());
    }
}
