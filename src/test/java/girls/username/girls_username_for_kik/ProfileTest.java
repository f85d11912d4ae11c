package girls.username.girls_username_for_kik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import girls.username.girls_username_for_kik.activity.ChiledLikedYouFragment;
import girls.username.girls_username_for_kik.activity.ChiledMyLikeFragment;
import girls.username.girls_username_for_kik.activity.LoginActivity;
import girls.username.girls_username_for_kik.activity.MainActivity;
import girls.username.girls_username_for_kik.activity.MyProfileEditFragment;
import girls.username.girls_username_for_kik.activity.MyProfileEditSecondFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Exercises the Profile tab of MainActivity and the screens reached from it: the header with its
 * like counts, the two like lists, the second edit screen that shows one input per row, the camera
 * upload and log-out. The helpers share the main field. openProfile signs in, starts MainActivity
 * and selects the profile item; shown(), text() and view() then look inside whatever fragment
 * frame_container holds, so they only work after openProfile. Backend state is seeded through
 * call() and read back with profile().
 */
public class ProfileTest extends AppTest {

    /**
     * Set by openProfile and read by every helper below, so each test calls openProfile or editRow
     * first.
     */
    private MainActivity main;

    /** Signs the user in, starts the main screen and switches to the Profile tab. */
    private void openProfile(String email) {
        signIn(email);
        main = start(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        idle();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Searches the current fragment's own view rather than the whole activity, so an id used on
     * several screens resolves to the one now visible.
     */
    private String text(int id) {
        return ((TextView) shown().getView().findViewById(id)).getText().toString();
    }

    private View view(int id) {
        return shown().getView().findViewById(id);
    }

    /** Profile tab, then the edit screen, then the row with the given id; returns the second screen. */
    private MyProfileEditSecondFragment editRow(String email, int row) {
        openProfile(email);
        click(view(R.id.img_edit));
        click(view(row));
        return (MyProfileEditSecondFragment) shown();
    }

    /**
     * getKikUserProfile answers with a JSON array whose first element is the user's record. Its
     * fields are compared as strings.
     */
    private static JSONObject profile(String email) throws Exception {
        return new JSONArray(call("getKikUserProfile", "Id", email)).getJSONObject(0);
    }

    /**
     * The liker is passed by email as Id, while the liked user is passed by the id userId()
     * returns.
     */
    private static void like(String viewer, String liked) throws Exception {
        call("setKikGirlsLikes", "Id", viewer, "GetLikeUserId", userId(liked));
    }

    @Test
    public void profileTabShowsSignedInUser() throws Exception {
        String amy = user("Amy", "Female", "Male", "India", "amy_k");
        String bob = user("Bob", "Male", "Female", "US", "bob_k");
        String cat = user("Cat", "Female", "Male", "UK", "cat_k");
        // Amy is liked by Bob and Cat and likes Bob herself, so the header must show LikedYou 2
        // and YourLike 1.
        like(bob, amy);
        like(cat, amy);
        like(amy, bob);
        openProfile(amy);
        assertEquals("Amy", text(R.id.tv_top_username));
        assertEquals("India", text(R.id.tv_top_user_country));
        assertEquals(amy, text(R.id.tv_top_user_email));
        assertEquals("2", text(R.id.tv_top_user_LikedYou));
        assertEquals("1", text(R.id.tv_top_user_YourLike));
        assertEquals("amy_k", text(R.id.tv_KikUserName));
        // Amy has no Snapchat id, so the row shows its placeholder label instead of a value.
        assertEquals("Snapchat UserName", text(R.id.tv_SnapchatUserName));
        assertEquals("Pending", text(R.id.tv_img_status));
        assertEquals(View.GONE, view(R.id.progressBar_center).getVisibility());

        // A fresh upload leaves ImgIsApprove at "0". Reselecting the tab reloads the header, which
        // must still read Pending.
        call("upload", "image", "AAEC", "UserId", userId(amy), "UserNewImgName", "pic_1", "UserOldImgName", "");
        assertEquals("0", profile(amy).getString("ImgIsApprove"));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        idle();
        assertEquals("Pending", text(R.id.tv_img_status));

        // recreate() replaces the activity, so main must be reassigned. The new instance has to
        // refill the header and hide the spinner again.
        main = recreate();
        assertEquals("Amy", text(R.id.tv_top_username));
        assertEquals(View.GONE, view(R.id.progressBar_center).getVisibility());
    }

    @Test
    public void likeListsShowWhoLikedMeAndWhomILiked() throws Exception {
        String amy = user("Amy", "Female", "Male", "India", "amy_k");
        String bob = user("Bob", "Male", "Female", "US", "bob_k");
        String cat = user("Cat", "Female", "Male", "UK", "cat_k");
        String dan = user("Dan", "Male", "Female", "US", "dan_k");
        // Two users like Amy and she likes one, so the lists must hold 2 and 1 entries.
        like(bob, amy);
        like(cat, amy);
        like(amy, dan);
        openProfile(amy);

        click(view(R.id.l_btn_LikedYou));
        assertTrue(shown() instanceof ChiledLikedYouFragment);
        RecyclerView grid = (RecyclerView) view(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, view(R.id.progressBar_center).getVisibility());

        // Back returns to the profile tab so that the second list can be opened from it.
        click(view(R.id.img_back_top));
        click(view(R.id.l_btn_YourLikes));
        assertTrue(shown() instanceof ChiledMyLikeFragment);
        grid = (RecyclerView) view(R.id.recycler_view);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void editUserNameSavesAndBlankNameIsRefused() throws Exception {
        String amy = user("Amy", "Female", "Male", "India", "amy_k");
        MyProfileEditSecondFragment second = editRow(amy, R.id.L_div_UserName);
        // The second screen shows only the input for the chosen row: here the username input is
        // visible and the age input is gone.
        assertEquals(View.VISIBLE, view(R.id.l_etxt_username).getVisibility());
        assertEquals(View.GONE, view(R.id.l_etxt_age).getVisibility());
        TextView name = (TextView) view(R.id.etxt_username);
        assertEquals("Amy", name.getText().toString());

        // A name of spaces counts as blank. It is refused with a layout error, the screen stays,
        // and the backend keeps "Amy".
        name.setText("  ");
        click(view(R.id.img_done_top));
        assertEquals("Enter User Name", ((TextInputLayout) view(R.id.input_layout_username)).getError());
        assertEquals(second, shown());
        assertEquals("Amy", profile(amy).getString("UserName"));

        // A valid save updates the backend, shows a toast and returns to the edit list, whose row
        // already shows the new name.
        name.setText("Amelia");
        click(view(R.id.img_done_top));
        assertEquals("Amelia", profile(amy).getString("UserName"));
        assertEquals("Profile Update Successfully", toast());
        assertTrue(shown() instanceof MyProfileEditFragment);
        assertEquals("Amelia", text(R.id.tvR_UserName));
    }

    @Test
    public void ageMustBeANumberFrom18To100() throws Exception {
        String amy = user("Amy", "Female", "Male", "India", "amy_k");
        editRow(amy, R.id.l_div_Age);
        assertEquals(View.VISIBLE, view(R.id.l_etxt_age).getVisibility());
        TextInputLayout layout = (TextInputLayout) view(R.id.input_layout_age);
        // Each pair is an input and the error it must produce. 17 and 101 sit just outside
        // 18..100, and non-digits get their own message. After every refusal the stored age stays
        // at the seeded 25.
        String[][] bad = {{"17", "Enter Age Between 18 to 100"}, {"101", "Enter Age Between 18 to 100"}, {"abc", "Enter Valid Age"}};
        for (String[] age : bad) {
            ((TextView) view(R.id.etxt_age)).setText(age[0]);
            click(view(R.id.img_done_top));
            assertEquals(age[1], layout.getError());
            assertEquals("25", profile(amy).getString("Age"));
        }
        ((TextView) view(R.id.etxt_age)).setText("18");
        // The error clears as soon as the text changes, before done is pressed.
        assertNull(layout.getError());
        click(view(R.id.img_done_top));
        assertEquals("18", profile(amy).getString("Age"));

        // The edit list is back after the save, so the age row is reopened to check that the upper
        // bound of 100 is also accepted.
        click(view(R.id.l_div_Age));
        ((TextView) view(R.id.etxt_age)).setText("100");
        click(view(R.id.img_done_top));
        assertEquals("100", profile(amy).getString("Age"));
    }

    @Test
    public void socialIdsNeedOneAndKikWithoutSpaces() throws Exception {
        String amy = user("Amy", "Female", "Male", "India", "amy_k");
        editRow(amy, R.id.l_div_Social_1);
        // The social row shows both inputs: Kik holds the seeded id and Snapchat is empty.
        assertEquals(View.VISIBLE, view(R.id.l_tv_SnapchatUserName).getVisibility());
        TextView kik = (TextView) view(R.id.tv_KikUserName);
        TextView snap = (TextView) view(R.id.tv_SnapchatUserName);
        assertEquals("amy_k", kik.getText().toString());
        assertEquals("", snap.getText().toString());

        // A lone space counts as no id at all, while a space inside a Kik id is refused. Neither
        // case reaches the backend.
        kik.setText(" ");
        click(view(R.id.img_done_top));
        assertEquals("Enter one of Social UserName", toast());
        kik.setText("amy k");
        click(view(R.id.img_done_top));
        assertEquals("Space not allow in Kik Id", toast());
        assertEquals("amy_k", profile(amy).getString("KikId"));

        // Snapchat alone is enough. Kik is stored as empty and its row falls back to the
        // placeholder label.
        kik.setText("");
        snap.setText("amy_snap");
        click(view(R.id.img_done_top));
        JSONObject stored = profile(amy);
        assertEquals("", stored.getString("KikId"));
        assertEquals("amy_snap", stored.getString("SnapId"));
        assertEquals("Kik UserName", text(R.id.tvR_KikUserName));
    }

    @Test
    public void genderSpinnerStartsAtStoredValueAndSavesItsText() throws Exception {
        String amy = user("Amy", "Female", "Male", "India", "amy_k");
        editRow(amy, R.id.l_div_Gender);
        Spinner spinner = (Spinner) view(R.id.spi_gender);
        assertEquals(View.VISIBLE, view(R.id.l_spi_gender).getVisibility());
        // The spinner opens at the stored value, Female at position 1. Saving stores the selected
        // text, so position 0 writes "Male".
        assertEquals(1, spinner.getSelectedItemPosition());
        spinner.setSelection(0);
        click(view(R.id.img_done_top));
        assertEquals("Male", profile(amy).getString("Gender"));

        // The same spinner is reused for the interest row. Amy's seeded interest of Male puts it
        // at position 0.
        click(view(R.id.l_div_Gender_interest));
        spinner = (Spinner) view(R.id.spi_gender);
        assertEquals(0, spinner.getSelectedItemPosition());
        spinner.setSelection(1);
        click(view(R.id.img_done_top));
        assertEquals("Female", profile(amy).getString("GenderInterest"));
    }

    @Test
    public void cameraPictureIsUploadedForTheUser() throws Exception {
        String amy = user("Amy", "Female", "Male", "India", "amy_k");
        openProfile(amy);
        click(view(R.id.img_edit));
        MyProfileEditFragment edit = (MyProfileEditFragment) shown();
        click(view(R.id.l_div_Profile));
        // The profile row asks for permissions first. Granting that request is what lets the
        // picker bottom sheet appear.
        grantThroughDexter();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        click(sheet.findViewById(R.id.l_bottom_upload_from_camera));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivity().getAction());

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The camera result is delivered straight to the fragment, with the thumbnail Bitmap in
        // the "data" extra where an ACTION_IMAGE_CAPTURE result puts it.
        edit.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        idle();
        assertEquals("Image Upload Successfully", toast());
        JSONObject stored = profile(amy);
        // The stored name is the user's id, an underscore, digits and .jpg, for example 7_123.jpg.
        // The message argument prints the actual name if the match fails.
        assertTrue(stored.getString("ProfileImg"), stored.getString("ProfileImg").matches(stored.getString("UserId") + "_\\d+\\.jpg"));
        assertEquals("0", stored.getString("ImgIsApprove"));
    }

    @Test
    public void logOutAsksFirstThenClearsUserAndOpensLogin() throws Exception {
        String amy = user("Amy", "Female", "Male", "India", "amy_k");
        openProfile(amy);
        click(view(R.id.l_logout));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel leaves the stored email in place and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(amy, prefs().getString("USerEmailId", "0"));
        assertNull(next(main));

        click(view(R.id.l_logout));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("LOG OUT", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming resets USerEmailId to "0", the value the tests read as signed out, and opens
        // LoginActivity.
        assertEquals("0", prefs().getString("USerEmailId", "x"));
        assertEquals(LoginActivity.class, next(main));
    }
}
