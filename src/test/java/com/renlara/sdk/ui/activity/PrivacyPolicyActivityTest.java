/*
 * Checks the privacy terms activity that initSDK starts for result; Robolectric only records the
 * start, so the test builds it from the recorded intent. Declining opens a second dialog whose
 * cancel returns to the terms. Agreeing finishes the activity, and handing its result back to the
 * game activity completes init. A second initSDK still starts the activity, but it finishes at
 * once with result true.
 */
package com.renlara.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.renlara.sdk.Road7Platform;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.MainLooper;
import standin.PlatformSetup;
import standin.Screen;

/** The privacy terms before init: their two links, a refusal asked again, and once agreed, not shown again. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    /**
     * Robolectric does not launch started activities, so the recorded intent builds one here.
     */
    private Activity openTerms(ShadowActivity.IntentForResult privacy) {
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy.intent).setup().get();
    }

    @Test
    public void theTermsAreAgreedToAfterARefusalIsTakenBackAndThenNotAskedAgain() {
        Road7Platform.getInstance().initSDK(platform.activity, () -> { }, platform.game);
        ShadowActivity game = shadowOf(platform.activity);
        ShadowActivity.IntentForResult privacy = game.getNextStartedActivityForResult();
        Activity terms = openTerms(privacy);
        Spanned text = (Spanned) Screen.<TextView>find(terms, "tv_html").getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The first of the two links covers exactly the user-agreement title.
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        Screen.press(Screen.find(terms, "btn_negative"));
        assertEquals("您需要同意用户协议和隐私政策才能使用本游戏，不同意将退出游戏。",
                Screen.<TextView>find("tv_describe").getText().toString());
        Screen.press(Screen.find("btn_cancel"));
        // Cancelling the refusal dialog takes the refusal back: the terms stay open.
        assertFalse(terms.isFinishing());

        Screen.press(Screen.find(terms, "btn_positive"));
        assertTrue(terms.isFinishing());
        // The result is delivered by hand; until it is, initSucceeded stays unset.
        game.receiveResult(privacy.intent, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
        MainLooper.idleUntil(() -> platform.game.initSucceeded);

        Road7Platform.getInstance().initSDK(platform.activity, () -> { }, platform.game);
        Activity again = openTerms(game.getNextStartedActivityForResult());
        assertTrue(again.isFinishing());
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("result", false));
    }
}
