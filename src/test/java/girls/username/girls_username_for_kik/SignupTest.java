/*
 * Fills SignupActivity, ImageUploadActivity and ForgotPassActivity through their views and checks
 * both what the user sees (field errors, toasts, the next activity) and what the backend stored,
 * read back with getKikUserProfile. filledForm gives a form that passes every check, and each test
 * then changes single fields to hit one rule at a time. The sign-up test also reaches the terms
 * bottom sheet, and the upload test answers the camera intent with a small bitmap.
 */
package girls.username.girls_username_for_kik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import girls.username.girls_username_for_kik.activity.ForgotPassActivity;
import girls.username.girls_username_for_kik.activity.ImageUploadActivity;
import girls.username.girls_username_for_kik.activity.LoginActivity;
import girls.username.girls_username_for_kik.activity.MainActivity;
import girls.username.girls_username_for_kik.activity.SignupActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SignupTest extends AppTest {

    /**
     * Starts a new SignupActivity each call and fills it with valid values: a three-letter name,
     * the password typed twice, age 30, a Kik id without spaces and the terms box checked.
     */
    private SignupActivity filledForm(String email) {
        SignupActivity signup = start(SignupActivity.class);
        type(signup, R.id.etv_UserName, "Bea");
        type(signup, R.id.etv_Email, email);
        type(signup, R.id.etv_password, "pass1");
        type(signup, R.id.etv_reEnterPassword, "pass1");
        type(signup, R.id.etv_age, "30");
        type(signup, R.id.etv_kik, "bea_k");
        signup.checkBox_term.setChecked(true);
        return signup;
    }

    @Test
    public void signupCreatesTheAccountWithSwitchAndCountryThenOpensUpload() throws Exception {
        SignupActivity signup = filledForm("bea@mail.example");
        // After this single click on the gender switch, the stored profile below is expected to
        // hold Female for both Gender and GenderInterest.
        click(signup.sticky_switch_gender);
        click(signup.tv_change_CountryName);
        pickCountry("India");
        assertEquals("India", signup.tv_countryName.getText().toString());

        // Tapping the terms text opens a bottom sheet; the second child of its first child must
        // start an activity whose data ends in /Privacy_Policy.html.
        click(signup.findViewById(R.id.tv_term));
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        click(((ViewGroup) sheet.getChildAt(0)).getChildAt(1));
        assertTrue(shadowOf(signup).getNextStartedActivity().getDataString().endsWith("/Privacy_Policy.html"));

        // A successful sign-up opens ImageUploadActivity and saves the email under the preference
        // key USerEmailId, spelled as the app writes it.
        click(signup.btn_signup);
        assertEquals(ImageUploadActivity.class, next(signup));
        assertEquals("bea@mail.example", prefs().getString("USerEmailId", "0"));
        String profile = call("getKikUserProfile", "Id", "bea@mail.example");
        assertTrue(profile, profile.contains("\"Gender\":\"Female\"") && profile.contains("\"GenderInterest\":\"Female\"")
                && profile.contains("\"Country\":\"India\"") && profile.contains("\"KikId\":\"bea_k\""));

        // A second sign-up with the same email must put an error on the email field and start no
        // activity.
        SignupActivity again = filledForm("bea@mail.example");
        click(again.btn_signup);
        assertEquals("email address already exists", again.etv_Email.getError().toString());
        assertNull(next(again));
    }

    @Test
    public void signupChecksEveryFieldBeforeSending() throws Exception {
        SignupActivity signup = filledForm("cal@mail.example");
        // Five fields are broken at once, so one click must set every field's own error and the
        // summary toast, not stop at the first bad field.
        type(signup, R.id.etv_UserName, "Ca");
        type(signup, R.id.etv_Email, "cal@");
        type(signup, R.id.etv_password, "abc");
        type(signup, R.id.etv_reEnterPassword, "abcd");
        // 17 here and 101 below lie just outside the allowed 18 to 100; 100 further down passes,
        // as its error stays null.
        type(signup, R.id.etv_age, "17");
        click(signup.btn_signup);
        assertEquals("Enter Required Details", toast());
        assertEquals("at least 3 characters", signup.etv_UserName.getError().toString());
        assertEquals("enter a valid email address", signup.etv_Email.getError().toString());
        assertEquals("between 4 and 10 alphanumeric characters", signup.etv_password.getError().toString());
        assertEquals("Password Do not match", signup.etv_reEnterPassword.getError().toString());
        assertEquals("Enter Age between 18 to 100", signup.etv_age.getError().toString());
        type(signup, R.id.etv_age, "101");
        click(signup.btn_signup);
        assertEquals("Enter Age between 18 to 100", signup.etv_age.getError().toString());

        signup = filledForm("cal@mail.example");
        type(signup, R.id.etv_age, "100");
        type(signup, R.id.etv_kik, "cal k");
        click(signup.btn_signup);
        assertEquals("Space not allow in Kik Id", toast());
        assertNull(signup.etv_age.getError());
        // With the Kik id empty there is no social id at all, which gives its own toast; typing a
        // Snapchat id clears that, so the terms check is what stops the next attempt.
        type(signup, R.id.etv_kik, "");
        click(signup.btn_signup);
        assertEquals("Enter one of Social UserId", toast());
        type(signup, R.id.etv_snapchat, "cal snap");
        signup.checkBox_term.setChecked(false);
        click(signup.btn_signup);
        assertEquals("You have to Accept Tearms & Conditions", toast());
        // An empty list shows that none of the rejected attempts created the account.
        assertEquals("[]", call("getKikUserProfile", "Id", "cal@mail.example"));
    }

    @Test
    public void firstPictureIsUploadedThenMainScreenOpens() throws Exception {
        String email = user("Dee", "Female", "Male", "Peru", "dee_k");
        signIn(email);
        ImageUploadActivity upload = start(ImageUploadActivity.class);
        click(upload.btn_upload);
        grantThroughDexter();
        click(upload.l_bottom_upload_from_camera);
        // The camera intent is answered with RESULT_OK and an 8x8 bitmap under the extra "data";
        // after the upload the app must move on to MainActivity.
        Intent camera = shadowOf(upload).getNextStartedActivity();
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        idle();
        assertEquals(MainActivity.class, next(upload));
        String profile = call("getKikUserProfile", "Id", email);
        // The profile must now name a .jpg picture with ImgIsApprove 0, so a first picture starts
        // out unapproved.
        assertTrue(profile, profile.matches(".*\"ProfileImg\":\"[^\"]+\\.jpg\".*\"ImgIsApprove\":\"0\".*"));
    }

    @Test
    public void forgotPasswordMailsKnownUsersOnly() throws Exception {
        String email = user("Eve", "Female", "Male", "Chile", "eve_k");
        ForgotPassActivity forgot = start(ForgotPassActivity.class);
        // An email with no account gives the toast "Enter Valid Email" and no next activity; a
        // known email gives the success toast and opens LoginActivity.
        type(forgot, R.id.etv_email, "nobody@mail.example");
        click(forgot.btn_forgot_pass);
        assertEquals("Enter Valid Email", toast());
        assertNull(next(forgot));

        type(forgot, R.id.etv_email, email);
        click(forgot.btn_forgot_pass);
        assertEquals("Password Send Successfully", toast());
        assertEquals(LoginActivity.class, next(forgot));
    }
}
