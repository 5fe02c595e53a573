/*
 * Robolectric tests for the analytics module. They drive the page harness against MobclickAgent
 * and UMConfigure classes that expose what they received: records, events, profile and
 * configuration. Every test opens a fresh page in its Before step. Calls pass a JSON string and,
 * where an answer is expected, a Reply whose last value carries a numeric code. The tests cover
 * start-up configuration, profile sign-in and sign-off, event recording with attributes and
 * durations, the rejection codes for bad input, and manual page views.
 */
package com.aldemex.mcc.plugin.analytics;

import com.aldemex.mcc.plugin.WeexPage;
import com.aldemex.mcc.plugin.WeexPage.Reply;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsModuleTest {
    private WeexPage page;

    @Before
    public void openPage() throws Exception {
        page = WeexPage.open();
    }

    /**
     * Returns the newest n records, oldest first. If fewer than n records exist, subList throws
     * and the test fails.
     */
    private List<String> last(int n) {
        List<String> records = MobclickAgent.getRecords();
        return records.subList(records.size() - n, records.size());
    }

    @Test
    public void startSetsUpTheServiceFromTheConfig() {
        // No call is made first, so these values must already be set while the page opened.
        assertEquals("weexframe-analytics-key", UMConfigure.getAppKey());
        assertEquals("test", UMConfigure.getChannel());
        assertEquals(MobclickAgent.PageMode.MANUAL, MobclickAgent.getPageCollectionMode());
        assertTrue(MobclickAgent.isCatchUncaughtExceptions());
    }

    @Test
    public void signInAndOut() {
        Reply reply = new Reply();
        page.call("analytics", "profileSignIn", "{\"provider\":\"WX\",\"puid\":\"u-1\"}", reply);
        assertEquals(0, reply.json().getIntValue("code"));
        assertEquals("WX", MobclickAgent.getProfileProvider());
        assertEquals("u-1", MobclickAgent.getProfileId());

        // A sign-in without a provider reaches the agent with a null provider, which the record
        // spells as null.
        page.call("analytics", "profileSignIn", "{\"puid\":\"u-2\"}", reply);
        assertEquals("signIn:null:u-2", last(1).get(0));

        // Sign-off takes no callback, so only the cleared profile id shows that it worked.
        page.call("analytics", "profileSignOff");
        assertNull(MobclickAgent.getProfileId());
    }

    @Test
    public void signInChecksTheAccount() {
        // Each row is an input and its expected code. An empty puid gives 10001 and a puid of 65 x
        // characters gives 10002. Three providers get 10003: one with a leading underscore, one in
        // lowercase, and one of 32 Q characters.
        String[][] cases = {
                {"{\"puid\":\"\"}", "10001"},
                {"{\"puid\":\"" + new String(new char[65]).replace('\0', 'x') + "\"}", "10002"},
                {"{\"provider\":\"_QQ\",\"puid\":\"u\"}", "10003"},
                {"{\"provider\":\"qq\",\"puid\":\"u\"}", "10003"},
                {"{\"provider\":\"" + new String(new char[32]).replace('\0', 'Q') + "\",\"puid\":\"u\"}", "10003"},
        };
        for (String[] c : cases) {
            Reply reply = new Reply();
            page.call("analytics", "profileSignIn", c[0], reply);
            // The input is used as the assertion message, so a failure names the row.
            assertEquals(c[0], Integer.parseInt(c[1]), reply.json().getIntValue("code"));
        }
    }

    @Test
    public void eventsReachTheServiceWithTheirAttributes() {
        Reply reply = new Reply();
        page.call("analytics", "onEventObject", "{\"eventID\":\"buy\",\"attributes\":{\"item\":\"pen\",\"count\":3}}", reply);
        assertEquals(0, reply.json().getIntValue("code"));
        MobclickAgent.Event event = MobclickAgent.getEvents().get(MobclickAgent.getEvents().size() - 1);
        assertEquals("buy", event.id);
        assertEquals("pen", event.attributes.get("item"));
        // The count 3 arrives as the string "3", so numeric attribute values reach the agent as
        // text.
        assertEquals("3", event.attributes.get("count"));

        page.call("analytics", "onEventValue", "{\"eventID\":\"play\",\"attributes\":{\"song\":\"a\"},\"durations\":12.7}", reply);
        event = MobclickAgent.getEvents().get(MobclickAgent.getEvents().size() - 1);
        assertEquals("play", event.id);
        // A duration of 12.7 is recorded as 12, so the fraction is dropped, not rounded.
        assertEquals(12, event.duration);
        assertEquals("a", event.attributes.get("song"));

        // without attributes the event is still recorded and answered
        Reply bare = new Reply();
        page.call("analytics", "onEventObject", "{\"eventID\":\"open\"}", bare);
        assertEquals(0, bare.json().getIntValue("code"));
        event = MobclickAgent.getEvents().get(MobclickAgent.getEvents().size() - 1);
        assertEquals("open", event.id);
        assertTrue(event.attributes.isEmpty());
    }

    @Test
    public void eventsAreChecked() {
        StringBuilder many = new StringBuilder("{");
        // i runs from 0 to 100 inclusive, which builds 101 keys, k0 through k100, all with the
        // value 1.
        for (int i = 0; i <= 100; i++) {
            many.append(i == 0 ? "" : ",").append("\"k").append(i).append("\":1");
        }
        many.append('}');
        // Both methods reject an empty eventID with 10004 and the 101-key attribute map with
        // 10005. onEventValue without a durations field gives 10007.
        Object[][] cases = {
                {"onEventObject", "{\"eventID\":\"\",\"attributes\":{}}", 10004},
                {"onEventObject", "{\"eventID\":\"e\",\"attributes\":" + many + "}", 10005},
                {"onEventValue", "{\"eventID\":\"\",\"attributes\":{}}", 10004},
                {"onEventValue", "{\"eventID\":\"e\",\"attributes\":" + many + ",\"durations\":1}", 10005},
                {"onEventValue", "{\"eventID\":\"e\",\"attributes\":{}}", 10007},
        };
        int events = MobclickAgent.getEvents().size();
        for (Object[] c : cases) {
            Reply reply = new Reply();
            page.call("analytics", (String) c[0], c[1], reply);
            assertEquals(c[0] + " " + c[1], c[2], reply.json().getIntValue("code"));
        }
        // An unchanged event count shows that no rejected call reached the agent.
        assertEquals(events, MobclickAgent.getEvents().size());
    }

    @Test
    public void pageViewsBeginAndEnd() {
        // beginLogPageView gets no callback, so its effect is checked only through the record log.
        page.call("analytics", "beginLogPageView", "{\"pageName\":\"home\"}");
        page.call("analytics", "endLogPageView", "{\"pageName\":\"home\"}", new Reply());
        // last(2) is the two newest records, so the start must be logged directly before the end,
        // with nothing in between.
        assertEquals("pageStart:home", last(2).get(0));
        assertEquals("pageEnd:home", last(2).get(1));
    }
}
