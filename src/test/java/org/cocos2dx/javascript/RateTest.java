/*
 * Checks the rating flow in ApiForJs, RateDialog and GameRate against the intents and dialogs
 * Robolectric records. The flow covers when a prompt is due, which locale text it uses, which
 * scores open the store page, and which listener callbacks the dialog buttons fire.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class RateTest extends GameTest {

    /** The activity that the app started last, or null. */
    private static Intent started() {
        // getNextStartedActivity removes the intent it returns, so a later null means nothing new
        // was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStorePageOpened() {
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Built from the test app's package name, as RateItem.clickRate does.
        assertEquals("market://details?id=org.cocos2dx.javascript", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void showCommentsAsksInTheDeviceLanguageWhenDue() throws Exception {
        RuntimeEnvironment.setQualifiers("de-rDE");
        launch();
        ApiForJs.userComments(3); // a low score leaves the prompt to come again

        // The first prompt of the day answers res 1 with the texts in German; a second call the
        // same day answers res 0.
        JSONObject json = new JSONObject(ApiForJs.showComments(5));
        assertEquals("1", json.getString("res"));
        assertEquals("Stimmen Sie für uns ab", json.getString("title"));
        assertTrue(json.getString("desc").startsWith("Wenn Ihnen diese App gefällt"));
        assertEquals("Jetzt", json.getString("ok_btn"));
        assertEquals("{\"res\":\"0\"}", ApiForJs.showComments(5));
    }

    @Test
    public void textsFallBackFromCountryToLanguageToEnglish() {
        // zh-rCN and zh-rTW get different scripts, pt-rBR gets Portuguese, and it-rIT falls back
        // to English. Each pair holds the locale qualifiers and the expected title.
        String[][] cases = {{"zh-rCN", "给我们评分"}, {"zh-rTW", "給我們評分"}, {"pt-rBR", "Dê-nos escores"}, {"it-rIT", "Rate Us"}};
        for (String[] locale : cases) {
            RuntimeEnvironment.setQualifiers(locale[0]);
            AppActivity activity = launch();
            assertEquals(locale[1], GameRate.getTitle(activity));
            // The dialog must show the same title that GameRate returns.
            RateDialog.showClickRate(activity, null);
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
            assertEquals(locale[1], title.getText().toString());
        }
    }

    @Test
    public void fiveStarsOrRateOpenTheStoreAndStopThePrompts() {
        launch();
        ApiForJs.userComments(3);
        // A score of 3 opens nothing.
        assertNull(started());

        ApiForJs.userComments(5);
        assertStorePageOpened();
        // Once the store page has opened, no further prompt is due.
        assertEquals("{\"res\":\"0\"}", ApiForJs.showComments(5));

        // toRate opens the store even after the user has rated.
        ApiForJs.toRate();
        assertStorePageOpened();
    }

    /** Records each callback with whether the dialog was still showing then. */
    private static RateDialog.RateDialogListener recorder(final List<String> calls) {
        return new RateDialog.RateDialogListener() {
            private void record(String call) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A call with no suffix means the dialog was already dismissed when the listener
                // ran.
                calls.add(call + (dialog != null && dialog.isShowing() ? " while showing" : ""));
            }

            @Override
            public void onDialogClick() {
                record("click");
            }

            @Override
            public void onDialogClose() {
                record("close");
            }

            @Override
            public void onDialogHide() {
                record("hide");
            }
        };
    }

    @Test
    public void rateDialogButtonsRateOrClose() {
        AppActivity activity = launch();
        List<String> calls = new ArrayList<>();

        RateDialog.showClickRate(activity, recorder(calls));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("OK", ((TextView) dialog.findViewById(R.id.btn_rate)).getText().toString());
        dialog.findViewById(R.id.btn_rate).performClick();
        // The rate button opens the store page; the close icon opens nothing.
        assertStorePageOpened();

        RateDialog.showClickRate(activity, recorder(calls));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        assertNull(started());
        // Neither callback carries the suffix, so both buttons dismiss the dialog before calling
        // the listener.
        assertEquals(List.of("click", "close"), calls);
    }

    @Test
    public void quitRateShowsWhenDueElseHidesAndBackInHomeFinishes() {
        AppActivity activity = launch();
        List<String> calls = new ArrayList<>();
        ApiForJs.pressBackInHome();
        idle();
        // The quit prompt is due at the first back press in the home screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick(); // a click keeps the app
        assertFalse(activity.isFinishing());

        ShadowDialog.reset();
        RateDialog.showQuitRate(activity, recorder(calls));
        // Shown again within the day, the quit prompt stays hidden and only calls onDialogHide.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("hide"), calls);

        // With no prompt due, back in the home screen finishes the activity.
        ApiForJs.pressBackInHome();
        idle(); // not past the 500 ms after which onFinish ends the process
        assertTrue(activity.isFinishing());
    }
}
