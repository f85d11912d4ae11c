/*
 * Drives ShoutFragment inside MainActivity through the bottom navigation bar and checks its list
 * order, refresh, gender filter, copying a Kik id, posting with its one-hour limit, the filter
 * screen, the time-ago labels and how pictures land in recycled rows. Rows are read by creating
 * and binding view holders straight from the fragment's adapter, so every item's text can be
 * checked whatever the RecyclerView has laid out. Shouts are seeded with direct backend calls
 * instead of the post button. The app and tests also share the preference keys
 * Filter_show_me_shout and shout_out.
 */
package girls.username.girls_username_for_kik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import girls.username.girls_username_for_kik.activity.FilterShoutFragment;
import girls.username.girls_username_for_kik.activity.MainActivity;
import girls.username.girls_username_for_kik.activity.ShoutFragment;
import girls.username.girls_username_for_kik.model.ShoutModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShoutTest extends AppTest {

    /**
     * Set only by openShout; tab and shown read it, so each test must open the shout tab before
     * using them.
     */
    private MainActivity main;

    private ShoutFragment openShout() {
        main = start(MainActivity.class);
        return (ShoutFragment) tab(R.id.navigation_shout);
    }

    /**
     * Selects a bottom-navigation item and calls idle() before reading the container, so the
     * fragment the selection puts in place is the one returned.
     */
    private Fragment tab(int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        idle();
        return shown();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Creates a new holder with view type 0 under rv_shout and binds position i to it, outside
     * RecyclerView's own recycling, so each call gives a separate holder.
     */
    private static ShoutFragment.MyViewHolderShoutKik row(ShoutFragment.MyAdapterShoutKik adapter, ShoutFragment f, int i) {
        ShoutFragment.MyViewHolderShoutKik holder = adapter.onCreateViewHolder(f.rv_shout, 0);
        adapter.onBindViewHolder(holder, i);
        return holder;
    }

    /**
     * Collects the name line of every adapter position in adapter order; the expectations below
     * show its format as name, " - ", age and the gender's initial, e.g. "Amy - 25F".
     */
    private static List<String> names(ShoutFragment f) {
        ShoutFragment.MyAdapterShoutKik adapter = (ShoutFragment.MyAdapterShoutKik) f.rv_shout.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(row(adapter, f, i).tv_username_kik.getText().toString());
        }
        return names;
    }

    /**
     * Adds a shout for the given email with a direct backend call, skipping the confirm dialog and
     * the hourly check of the post button.
     */
    private static void shout(String email) throws Exception {
        call("insertKikUser_Shout", "UserEmailId", email);
    }

    @Test
    public void listShowsShoutsNewestFirstRefreshesAndFiltersByGender() throws Exception {
        // Amy shouts before Bob, so newest first puts Bob at the top; Cat only signs in here and
        // so is not listed yet.
        shout(user("Amy", "Female", "Male", "India", "amy_k"));
        shout(user("Bob", "Male", "Female", "India", "bob_k"));
        signIn(user("Cat", "Female", "Male", "India", "cat_k"));
        ShoutFragment shout = openShout();
        assertEquals(Arrays.asList("Bob - 25M", "Amy - 25F"), names(shout));

        // The row "Cat - 25F" appearing after refresh requires this literal to be the email of the
        // account made for Cat above.
        shout("cat@mail.example");
        // onRefresh is called directly, and idle() lets the reload finish before the adapter is
        // read again.
        shout.onRefresh();
        idle();
        assertEquals(Arrays.asList("Cat - 25F", "Bob - 25M", "Amy - 25F"), names(shout));

        // With the filter saved as Guys, going to the home tab and back loads the shout list
        // again, and only the 25M row, Bob, is left.
        prefs().edit().putString("Filter_show_me_shout", "Guys").commit();
        tab(R.id.navigation_home);
        assertEquals(Arrays.asList("Bob - 25M"), names((ShoutFragment) tab(R.id.navigation_shout)));
    }

    @Test
    public void addNowCopiesKikId() throws Exception {
        shout(user("Amy", "Female", "Male", "India", "amy_k"));
        ShoutFragment shout = openShout();
        // Clicking Add now on row 0 must leave that row's Kik id as the clipboard's first item.
        click(row((ShoutFragment.MyAdapterShoutKik) shout.rv_shout.getAdapter(), shout, 0).tv_add_now);
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("amy_k", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void postStoresShoutAndShowsCheckMark() throws Exception {
        signIn(user("Amy", "Female", "Male", "India", "amy_k"));
        ShoutFragment shout = openShout();
        // The post button first opens a confirm AlertDialog; pressing its positive button is what
        // sends the shout.
        click(shout.btn_post);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The backend's full list must now hold Amy's Kik id, proving the post reached the server,
        // not only the screen.
        assertTrue(call("getKikUser_Shout_All", "Id", "All").contains("\"KikId\":\"amy_k\""));
        assertEquals(View.VISIBLE, shout.l_after.getVisibility());
        assertEquals(View.GONE, shout.l_before.getVisibility());
        // shout_out keeps the time of the last post in milliseconds; postAllowedOnlyOnceAnHour
        // shows how the button uses it.
        assertTrue(prefs().getLong("shout_out", 0) > 0);
    }

    @Test
    public void failedPostKeepsTheFormAndSaysSo() throws Exception {
        signIn(user("Amy", "Female", "Male", "India", "amy_k"));
        ShoutFragment shout = openShout();
        // With the backend stopped the post request fails, so the form in l_before must stay and a
        // toast must report the error.
        stopBackend();
        click(shout.btn_post);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, shout.l_before.getVisibility());
        assertEquals(View.GONE, shout.l_after.getVisibility());
        assertEquals("Some thing Wrong...Try after Some time", toast());
    }

    @Test
    public void postAllowedOnlyOnceAnHour() throws Exception {
        signIn(user("Amy", "Female", "Male", "India", "amy_k"));
        ShoutFragment shout = openShout();
        // A last post 30 minutes ago is inside the hour: the click only shows a toast and no
        // dialog opens at all.
        prefs().edit().putLong("shout_out", System.currentTimeMillis() - 30 * 60000L).commit();
        click(shout.btn_post);
        assertEquals("you can do post only once within one hour.", toast());
        assertNull(ShadowDialog.getLatestDialog());

        // 61 minutes ago is past the hour, so the same click now opens the confirm dialog; exactly
        // 60 minutes is not checked.
        prefs().edit().putLong("shout_out", System.currentTimeMillis() - 61 * 60000L).commit();
        click(shout.btn_post);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void filterScreenSavesChoiceAndReturnsToShout() throws Exception {
        shout(user("Amy", "Female", "Male", "India", "amy_k"));
        shout(user("Bob", "Male", "Female", "India", "bob_k"));
        // For a stored value of Nobody the filter screen is expected to mark position 2.
        prefs().edit().putString("Filter_show_me_shout", "Nobody").commit();
        click(openShout().btn_filter);
        FilterShoutFragment filter = (FilterShoutFragment) shown();
        ListView list = filter.view.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, checkMark(filter, list, 2));

        // Clicking position 1 must save Guys at once and move the check mark from row 2 to row 1.
        list.performItemClick(filter.customAdapter.getView(1, null, list), 1, 0);
        assertEquals("Guys", prefs().getString("Filter_show_me_shout", ""));
        assertEquals(View.VISIBLE, checkMark(filter, list, 1));
        assertEquals(View.INVISIBLE, checkMark(filter, list, 2));

        // The done button must bring ShoutFragment back with the new filter already applied,
        // leaving only Bob.
        click(filter.img_done_top);
        assertEquals(Arrays.asList("Bob - 25M"), names((ShoutFragment) shown()));
    }

    /**
     * Builds a fresh row view for position i and returns its check image's visibility: VISIBLE for
     * the saved choice, INVISIBLE for the others.
     */
    private static int checkMark(FilterShoutFragment filter, ListView list, int i) {
        return filter.customAdapter.getView(i, null, list).findViewById(R.id.img_right_filter_cat).getVisibility();
    }

    @Test
    public void timeAgoLabel() {
        ShoutFragment shout = openShout();
        List<ShoutModel> list = new ArrayList<>();
        for (String min : new String[]{"0", "60", "90", "1440", "2879"}) {
            ShoutModel m = new ShoutModel();
            m.setUserName("Amy");
            m.setAge("25");
            m.setGender("Female");
            m.setImgIsApprove("0");
            m.setMin(min);
            list.add(m);
        }
        // An adapter over hand-made models takes the backend out of the test, so the labels depend
        // only on each model's min value.
        ShoutFragment.MyAdapterShoutKik adapter = shout.new MyAdapterShoutKik(list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            labels.add(row(adapter, shout, i).tv_time_ago_str_kik.getText().toString());
        }
        assertEquals(Arrays.asList("", "60 minute ago", "1 hour ago", "24 hour ago", "1 day ago"), labels);
    }

    @Test
    public void recycledRowKeepsThePlaceholderOfItsNewEntry() throws Exception {
        // Stores a picture named amy_1 for Amy, so amy_1.jpg can be fetched when item 0 is bound.
        upload(user("Amy", "Female", "Male", "India", "amy_k"), "amy_1");
        ShoutFragment shout = openShout();
        List<ShoutModel> list = new ArrayList<>();
        for (String approved : new String[]{"1", "0"}) {
            ShoutModel m = new ShoutModel();
            m.setUserName("Amy");
            m.setAge("25");
            m.setGender("Female");
            m.setProfileImg("amy_1.jpg");
            m.setImgIsApprove(approved);
            m.setMin("0");
            list.add(m);
        }
        ShoutFragment.MyAdapterShoutKik adapter = shout.new MyAdapterShoutKik(list);
        ShoutFragment.MyViewHolderShoutKik recycled = row(adapter, shout, 0);
        adapter.onBindViewHolder(recycled, 1);
        assertTrue(shows(row(adapter, shout, 0).iv_profile, RoundedBitmapDrawable.class));
        // The sleep gives the picture load started by the first bind time to finish; idle() then
        // delivers its result on the main looper.
        Thread.sleep(200);
        idle();
        assertFalse(recycled.iv_profile.getDrawable() instanceof RoundedBitmapDrawable);
    }
}
