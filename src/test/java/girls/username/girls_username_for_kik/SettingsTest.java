/*
 * Covers the Settings tab and the rating prompt MainActivity shows. It checks each settings row's
 * outgoing intent, account deletion behind a confirm dialog, and the ReviewCount counter in
 * preferences, which opens a rating dialog when a start raises it to 8. It also checks the banner
 * ads logged on Home and Shout. main is set by openSettings or by the test itself and read by
 * tab() and clickFor(), so those helpers only work after an activity has started. Outgoing intents
 * are read from Robolectric's record of started activities rather than being launched.
 */
package girls.username.girls_username_for_kik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import girls.username.girls_username_for_kik.activity.LoginActivity;
import girls.username.girls_username_for_kik.activity.MainActivity;
import girls.username.girls_username_for_kik.activity.SettingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class SettingsTest extends AppTest {

    private static final String PACKAGE = "girls.username.girls_username_for_kik";

    private MainActivity main;

    private void tab(int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        idle();
    }

    private SettingFragment openSettings() {
        main = start(MainActivity.class);
        tab(R.id.navigation_setting);
        return (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Returns the intent the click started, or null if none. Each call takes one entry off the
     * shadow's queue of started activities.
     */
    private Intent clickFor(View view) {
        click(view);
        return shadowOf(main).getNextStartedActivity();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void rowsStartTheirIntents() {
        SettingFragment setting = openSettings();
        Intent rate = clickFor(setting.l_RateUs);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + PACKAGE, rate.getDataString());

        Intent share = clickFor(setting.l_Share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the actual SEND intent in EXTRA_INTENT.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, send.getStringExtra(Intent.EXTRA_TEXT));

        Intent feedback = clickFor(setting.l_SendFeedback);
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        assertEquals(main.getString(R.string.choose_email_client), feedback.getStringExtra(Intent.EXTRA_TITLE));

        Intent privacy = clickFor(setting.l_privacy_pilicy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().endsWith("/Privacy_Policy.html"));
        assertTrue(clickFor(setting.l_term_condition).getDataString().endsWith("/Terms_of_Service.html"));
    }

    @Test
    public void deleteAccountRemovesUserAndOpensLogin() throws Exception {
        String email = user("Amy", "Female", "Male", "India", "amy_k");
        signIn(email);
        SettingFragment setting = openSettings();
        click(setting.l_delete_my_account);
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // split yields one more piece than there are matches, so a result of 1 means exactly one
        // EmailId field: the profile still exists after Cancel.
        assertEquals(1, call("getKikUserProfile", "Id", email).split("EmailId").length - 1);

        click(setting.l_delete_my_account);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("[]", call("getKikUserProfile", "Id", email));
        assertEquals("Profile Delete Successfully", toast());
        assertEquals(LoginActivity.class, next(main));
        assertEquals("0", prefs().getString("USerEmailId", ""));

        // A second delete after the account is gone fails at the backend. It shows the error toast
        // and opens nothing.
        click(setting.l_delete_my_account);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Some thing Wrong...Try after Some time", toast());
        assertNull(next(main));
    }

    @Test
    public void reviewCounterShowsRatingDialogAtEight() {
        // Starting MainActivity raises the counter from 7 to 8, which shows the dialog. Declining
        // it resets the counter to 0.
        prefs().edit().putString("ReviewCount", "7").commit();
        main = start(MainActivity.class);
        assertEquals("8", prefs().getString("ReviewCount", ""));
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("0", prefs().getString("ReviewCount", ""));

        prefs().edit().putString("ReviewCount", "7").commit();
        // Leaving Home and coming back counts as another visit, which raises 7 to 8 again.
        tab(R.id.navigation_shout);
        tab(R.id.navigation_home);
        // Accepting sets ReviewDone and opens a second dialog whose positive button sends feedback
        // through a chooser.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", prefs().getString("ReviewDone", ""));
        AlertDialog feedback = dialog();
        assertTrue(feedback.isShowing());
        press(feedback, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        // With ReviewDone at "1", visits stop counting: the counter stays at 7 and the latest
        // dialog is still the earlier one.
        prefs().edit().putString("ReviewCount", "7").commit();
        tab(R.id.navigation_shout);
        tab(R.id.navigation_home);
        assertSame(feedback, dialog());
        assertEquals("7", prefs().getString("ReviewCount", ""));
    }

    @Test
    public void rateOpensStoreWebPageWithoutStoreApp() {
        String web = "https://play.google.com/store/apps/details?id=" + PACKAGE;
        // Registers a browser that resolves only the https store link, and makes startActivity
        // check that a handler exists. The market: link then finds none, so the code has to fall
        // back to the web page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        assertEquals(web, clickFor(openSettings().l_RateUs).getDataString());

        prefs().edit().putString("ReviewCount", "7").commit();
        main = start(MainActivity.class);
        ((RatingBar) dialog().findViewById(R.id.ratingBar)).setRating(5);
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void highRatingOpensStoreAndLowRatingWaits() {
        prefs().edit().putString("ReviewCount", "7").commit();
        main = start(MainActivity.class);
        RatingBar stars = dialog().findViewById(R.id.ratingBar);
        // Three stars start nothing and leave ReviewDone at "0". Four stars set it and open the
        // store, so the threshold lies between them.
        stars.setRating(3);
        assertEquals("0", prefs().getString("ReviewDone", "0"));
        assertNull(shadowOf(main).getNextStartedActivity());

        stars.setRating(4);
        assertEquals("1", prefs().getString("ReviewDone", "0"));
        assertEquals("market://details?id=" + PACKAGE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void homeAndShoutLoadBannerAds() {
        main = start(MainActivity.class);
        // Each banner load adds one entry under the MaxAdView tag, so the count is 1 after Home
        // and 2 after Shout.
        assertEquals(1, ShadowLog.getLogsForTag("MaxAdView").size());
        tab(R.id.navigation_shout);
        assertEquals(2, ShadowLog.getLogsForTag("MaxAdView").size());
    }
}
