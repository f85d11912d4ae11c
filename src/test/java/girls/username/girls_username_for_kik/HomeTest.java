/*
 * Drives the main screen against a backend seeded through the AppTest helpers. It covers the
 * bottom navigation swapping fragments in frame_container, the paged user grid and the slideshow a
 * tapped cell opens, the saved filter that only takes effect after a restart, and the behaviour
 * when the backend is stopped. Each test creates its users before starting MainActivity, because
 * the grid counts are checked right after start. The static helpers read whatever fragment and
 * views the activity holds at that moment. Every UI action is followed by idle() so queued
 * fragment work has run before anything is asserted.
 */
package girls.username.girls_username_for_kik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.like.LikeButton;

import girls.username.girls_username_for_kik.activity.FilterFragment;
import girls.username.girls_username_for_kik.activity.HomeFragment;
import girls.username.girls_username_for_kik.activity.LoginActivity;
import girls.username.girls_username_for_kik.activity.MainActivity;
import girls.username.girls_username_for_kik.activity.MyProfileFragment;
import girls.username.girls_username_for_kik.activity.SettingFragment;
import girls.username.girls_username_for_kik.activity.ShoutFragment;
import girls.username.girls_username_for_kik.activity.SlideshowFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

    /**
     * Returns the fragment currently in frame_container, the one container that both the
     * navigation and the cell taps replace. It is null when nothing is attached there.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static RecyclerView grid(MainActivity main) {
        return main.findViewById(R.id.recycler_view);
    }

    /**
     * Sends a real tap to the grid: a DOWN and then an UP event 10 ms apart, at the centre of the
     * cell bound to position, dispatched through the RecyclerView's own touch handling. The cell
     * must already be laid out, because findViewByPosition gives null for positions off screen.
     * That is why callers scroll back to 0 before tapping. idle() then commits the fragment change
     * the tap causes.
     */
    private static void tapCell(RecyclerView grid, int position) {
        View cell = grid.getLayoutManager().findViewByPosition(position);
        // Coordinates are in the grid's frame. For example, a cell with left 200 and width 200 is
        // tapped at x = 300.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void navigationBarSwitchesTheFourScreens() {
        signIn("amy@mail.example");
        MainActivity main = start(MainActivity.class);
        assertTrue(shown(main) instanceof HomeFragment);
        assertNotNull(MainActivity.getContextOfApplication());
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Each selection needs idle() before shown() is read, or the old fragment would still be
        // found. Ending on home checks that returning rebuilds HomeFragment.
        navigation.setSelectedItemId(R.id.navigation_profile);
        idle();
        assertTrue(shown(main) instanceof MyProfileFragment);
        navigation.setSelectedItemId(R.id.navigation_shout);
        idle();
        assertTrue(shown(main) instanceof ShoutFragment);
        navigation.setSelectedItemId(R.id.navigation_setting);
        idle();
        assertTrue(shown(main) instanceof SettingFragment);
        navigation.setSelectedItemId(R.id.navigation_home);
        idle();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void gridShowsNewestUsersByPagesAndOpensTheTappedOne() throws Exception {
        // 25 users make one full page of 20 plus a short second page of 5.
        for (int i = 0; i < 25; i++) {
            user("User" + i, "Female", "Male", "Peru", "k" + i);
        }
        signIn("user0@mail.example");
        MainActivity main = start(MainActivity.class);
        RecyclerView grid = grid(main);
        // Only the first page is loaded at start, and the hidden centre spinner shows that the
        // load has finished.
        assertEquals(20, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar_center).getVisibility());

        // Scrolling far past the end loads the next page, so 20 + 5 = 25 items.
        grid.scrollBy(0, 100000);
        idle();
        assertEquals(25, grid.getAdapter().getItemCount());

        grid.scrollToPosition(0);
        idle();
        // The grid lists the newest users first, so with User0..User24 created in order, position
        // 1 is User23.
        tapCell(grid, 1);
        assertTrue(shown(main) instanceof SlideshowFragment);
        assertEquals("User23", text(main, R.id.title));
    }

    @Test
    public void filterIsSavedAndTheRestartedHomeListsOnlyMatchingUsers() throws Exception {
        // Only Gus is male, interested in females, in India and has a Kik id. Hal has no Kik id,
        // Jon is in Peru, and Ida is the signed-in female, so the filter below must leave exactly
        // one of the four.
        user("Gus", "Male", "Female", "India", "gus_k");
        user("Hal", "Male", "Female", "India", "");
        user("Jon", "Male", "Female", "Peru", "jon_k");
        signIn(user("Ida", "Female", "Male", "India", "ida_k"));
        MainActivity main = start(MainActivity.class);
        assertEquals(4, grid(main).getAdapter().getItemCount());
        click(main.findViewById(R.id.btn_filter));
        FilterFragment filter = (FilterFragment) shown(main);

        ListView genders = main.findViewById(R.id.listView);
        // Row 1 of the gender list is "Guys". It is clicked through the list's own click path
        // using a view from the fragment's adapter.
        genders.performItemClick(filter.customAdapter.getView(1, null, genders), 1, 1);
        click(main.findViewById(R.id.l_btn_click_Kik));
        click(main.findViewById(R.id.l_country));
        // Country is picked through a bottom dialog that opens the list pickCountry chooses from.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.l_btn_click_div_country_bottom_dialog));
        pickCountry("India");
        // Done writes the three choices to preferences, starts a new MainActivity and finishes
        // this one. The filtered grid is therefore checked on a fresh start.
        click(main.findViewById(R.id.img_done_top));

        assertEquals("Guys", prefs().getString("Filter_show_me", ""));
        assertEquals("Kik", prefs().getString("Filter_social", ""));
        assertEquals("India", prefs().getString("Filter_country", ""));
        assertEquals(MainActivity.class, next(main));
        assertTrue(main.isFinishing());
        MainActivity restarted = start(MainActivity.class);
        assertEquals(1, grid(restarted).getAdapter().getItemCount());
        tapCell(grid(restarted), 0);
        assertEquals("Gus", text(restarted, R.id.title));
    }

    @Test
    public void storedGenderChoiceFallsBackToTheEveryoneRow() {
        // findIndex maps a stored choice to a row of GenderSelect. Exact matches give their index:
        // "Guys" is 1 and the long label is 8. Unknown text, a case mismatch or a null array all
        // fall back to row 2.
        String[] rows = new FilterFragment().GenderSelect;
        assertEquals(1, FilterFragment.findIndex(rows, "Guys"));
        assertEquals(8, FilterFragment.findIndex(rows, "Everyone who like guys"));
        assertEquals(2, FilterFragment.findIndex(rows, "0"));
        assertEquals(2, FilterFragment.findIndex(rows, "guys"));
        assertEquals(2, FilterFragment.findIndex(null, "Guys"));
    }

    @Test
    public void slideshowFollowsSwipesCopiesIdsLikesAndReports() throws Exception {
        // Kim is created before Lee, so with newest first Lee sits at position 0 and Kim at 1.
        // Moving the pager to 0 therefore lands on Lee, the signed-in user.
        String kim = user("Kim", "Female", "Male", "Peru", "kim_k");
        signIn(user("Lee", "Male", "Female", "Peru", "lee_k"));
        MainActivity main = start(MainActivity.class);
        tapCell(grid(main), 1);
        assertEquals("Kim", text(main, R.id.title));
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(0);
        idle();
        assertEquals("Lee", text(main, R.id.title));
        // On the user's own slide the heart is disabled and the edit icon is shown.
        assertFalse(main.findViewById(R.id.heart_button).isEnabled());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_edit_profile).getVisibility());
        pager.setCurrentItem(1);
        idle();
        assertEquals("Kim", text(main, R.id.title));
        // Kim has no Snapchat id, so that row is INVISIBLE: it is hidden but still holds its
        // layout space.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.l_snapchat).getVisibility());

        // One tap on Kik both copies the id to the clipboard and starts a view intent for the
        // kik-share link built from that id.
        click(main.findViewById(R.id.l_kik));
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kim_k", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("kik-share://kik.com/u/kim_k", open.getDataString());

        LikeButton heart = main.findViewById(R.id.heart_button);
        // The heart toggles. The first click adds Lee to Kim's likers and shows 1. The second
        // removes Lee, so the backend returns an empty JSON array.
        click(heart);
        assertEquals("1", text(main, R.id.lbl_like_count));
        assertTrue(call("getKikUserLikeUser", "Id", kim, "LastCount", "0").contains("\"UserName\":\"Lee\""));
        click(heart);
        assertEquals("0", text(main, R.id.lbl_like_count));
        assertEquals("[]", call("getKikUserLikeUser", "Id", kim, "LastCount", "0"));

        // The flag opens a four-option report list. Choosing index 2 stores a report on Kim's
        // profile, which is read back as "report":"1".
        click(main.findViewById(R.id.img_flag));
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = report.getListView();
        assertEquals(4, options.getCount());
        assertEquals("Fack Kik UserName", options.getItemAtPosition(3));
        options.performItemClick(null, 2, 2);
        idle();
        assertEquals("Thank you for reporting this user.", toast());
        assertTrue(call("getKikUserProfile", "Id", kim).contains("\"report\":\"1\""));
    }

    @Test
    public void slideshowKeepsItsSlideAndPictureWhenRecreated() throws Exception {
        String kim = user("Kim", "Female", "Male", "Peru", "kim_k");
        // The uploaded picture gives image_preview a drawable to keep. Kim is the only user, so
        // cell 0 opens her slide, and recreate() rebuilds the activity on top of it.
        upload(kim, "kim_1");
        signIn(kim);
        tapCell(grid(start(MainActivity.class)), 0);
        MainActivity main = recreate();
        assertEquals("Kim", text(main, R.id.title));
        assertTrue(shows(main.findViewById(R.id.image_preview), Drawable.class));
    }

    @Test
    public void unreachableBackendFailsLoginAndLeavesAnEmptyGrid() {
        // Stopping the backend makes every request fail. The finally block restarts it so the
        // following tests are not left without one.
        stopBackend();
        try {
            LoginActivity login = start(LoginActivity.class);
            type(login, R.id.etv_email, "amy@mail.example");
            type(login, R.id.etv_password, "pass1");
            click(login.btn_login);
            assertEquals("Login failed", toast());

            // signIn still works with the backend down, so MainActivity starts. Its failed load
            // must leave zero items and hide the spinner rather than keep it spinning.
            signIn("amy@mail.example");
            MainActivity main = start(MainActivity.class);
            assertEquals(0, grid(main).getAdapter().getItemCount());
            assertEquals(View.GONE, main.findViewById(R.id.progressBar_center).getVisibility());
        } finally {
            startBackend();
        }
    }
}
