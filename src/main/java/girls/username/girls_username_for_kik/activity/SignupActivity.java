/*
 * Collects a new user's sign-up details, checks them on the device, and hands them to HttpHandler
 * on a background thread. The sign-up button runs signup, which applies validate, then
 * validateSocial, then validate_tearms, and only then copies the form into the activity's String
 * fields. The insertkikUser task passes those fields to HttpHandler and stores the reply in
 * ws_return_string. Its main-thread step then acts on that reply; on success it saves the email to
 * shared preferences and opens ImageUploadActivity. A country picker fills the country field, and
 * the terms text opens a bottom sheet whose buttons open the policy pages or close the sheet.
 */
package girls.username.girls_username_for_kik.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yesterselga.countrypicker.CountryPicker;
import com.yesterselga.countrypicker.CountryPickerListener;
import com.yesterselga.countrypicker.Theme;

import girls.username.girls_username_for_kik.R;

import io.ghyeok.stickyswitch.widget.StickySwitch;

public class SignupActivity extends AppCompatActivity {

    private static final String TAG = "SignupActivity";

    /**
     * Name of the private shared-preferences file where a successful sign-up stores the email
     * under the key "USerEmailId".
     */
    public static final String MY_SP_NAME = "KikUserID";
    public EditText etv_UserName, etv_Email, etv_password, etv_reEnterPassword, tv_countryName, etv_kik, etv_snapchat, etv_instagram, etv_bio, etv_age;
    public ImageView btn_signup;
    public TextView btn_login, tv_change_CountryName;
    public CheckBox checkBox_term;
    public StickySwitch sticky_switch_gender, sticky_switch_gender_interested;

    public ProgressDialog progressDialog;

    /**
     * Written by insertkikUser's background step and read in its onPostExecute; it starts empty,
     * so the reply check never runs equals on null.
     */
    public String ws_return_string = "";

    /**
     * Snapshots of the form, taken by signup only after every check passes; the background task
     * reads these instead of the views, since Android views may only be touched from the main
     * thread.
     */
    public String UserName = "", email = "", password = "", reEnterPassword = "",
            age = "", bio = "",
            Gender = "", GenderInterested = "",
            Kik_UserName = "", Snapchat_UserName = "", Instagram_UserName = "", Country = "";

    /**
     * Stays null until showBottomSheetDialog_tearm_Condition first runs, so the three bottom-sheet
     * handlers below need the sheet to have been shown before they are called.
     */
    BottomSheetDialog dialog_bottom_image;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        etv_UserName = (EditText) findViewById(R.id.etv_UserName);
        etv_Email = (EditText) findViewById(R.id.etv_Email);
        etv_bio = (EditText) findViewById(R.id.etv_bio);
        etv_age = (EditText) findViewById(R.id.etv_age);

        etv_password = (EditText) findViewById(R.id.etv_password);
        etv_reEnterPassword = (EditText) findViewById(R.id.etv_reEnterPassword);

        tv_change_CountryName = (TextView) findViewById(R.id.tv_change_CountryName);
        tv_countryName = (EditText) findViewById(R.id.tv_countryName);

        etv_kik = (EditText) findViewById(R.id.etv_kik);
        etv_snapchat = (EditText) findViewById(R.id.etv_snapchat);
        etv_instagram = (EditText) findViewById(R.id.etv_instagram);

        btn_signup = (ImageView) findViewById(R.id.btn_signup);
        btn_login = (TextView) findViewById(R.id.link_login);

        sticky_switch_gender = (StickySwitch) findViewById(R.id.sticky_switch_gender);
        sticky_switch_gender_interested = (StickySwitch) findViewById(R.id.sticky_switch_gender_interested);
        // Starts the interested-in switch on its right side, with no animation; the gender switch
        // keeps the default from the layout.
        sticky_switch_gender_interested.setDirection(StickySwitch.Direction.RIGHT, false);

        tv_change_CountryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new picker is built on each tap; only the chosen country's name is kept,
                // written into tv_countryName, which is an EditText despite its prefix, while the
                // code, dial code and flag are ignored.
                final CountryPicker picker = CountryPicker.newInstance("Select Country", Theme.DARK);
                picker.setListener(new CountryPickerListener() {
                    @Override
                    public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                        Toast.makeText(SignupActivity.this, name, Toast.LENGTH_LONG).show();
                        tv_countryName.setText(name);
                        picker.dismiss();
                    }
                });

                picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
            }
        });

        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start the Login activity
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                // Finishing keeps this screen off the back stack; the transition override after it
                // supplies the push-left animation.
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });


        checkBox_term = findViewById(R.id.checkBox_term);
        TextView textView_tearms = (TextView) findViewById(R.id.tv_term);

        // Clears the checkbox's own label, because the agreement wording is shown by the tv_term
        // TextView instead.
        checkBox_term.setText("");

        textView_tearms.setText(Html.fromHtml("I accept the <a href='https://appsite-one.example/kik_username_img2/Terms_of_Service.html'>TERMS AND CONDITIONS</a> and <a href='http://www.appsite-two.example/kik_username_img2/Privacy_Policy.html'>PRIVACY POLICY</a>"));
        // A tap anywhere on the terms text opens the bottom sheet, which offers the two policy
        // pages as separate buttons.
        textView_tearms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showBottomSheetDialog_tearm_Condition();
            }
        });

    }

    /**
     * The checks run in a fixed order and the first failing group stops the sign-up. Only a
     * validate failure uses onSignupFailed's generic toast, because validateSocial shows its own
     * message and the terms check has its own toast.
     */
    public void signup() {

        if (!validate()) {
            onSignupFailed();
            return;
        }

        if (!validateSocial()) {
            return;
        }

        if (validate_tearms() == false) {
            Toast.makeText(getBaseContext(), "You have to Accept Tearms & Conditions", Toast.LENGTH_LONG).show();
            return;
        }


        UserName = etv_UserName.getText().toString();
        email = etv_Email.getText().toString();
        password = etv_password.getText().toString();
        reEnterPassword = etv_reEnterPassword.getText().toString();

        age = etv_age.getText().toString();
        bio = etv_bio.getText().toString();

        Gender = sticky_switch_gender.getText();
        GenderInterested = sticky_switch_gender_interested.getText();

        Kik_UserName = etv_kik.getText().toString();
        Snapchat_UserName = etv_snapchat.getText().toString();
        Instagram_UserName = etv_instagram.getText().toString();

        Country = tv_countryName.getText().toString();


        // Each tap that passes all checks starts a new task; the task's modal progress dialog
        // cannot be cancelled and stays up until the reply is handled.
        new insertkikUser().execute();

    }


    public void onSignupFailed() {
        Toast.makeText(getBaseContext(), "Enter Required Details", Toast.LENGTH_LONG).show();
    }


    /**
     * Checks every field without stopping at the first failure, so all invalid fields show their
     * errors together, and each passing field has any earlier error cleared. For example, a
     * password of "abc" (3 characters) fails, four to ten characters pass, and eleven fail. The
     * re-entry must meet the same length rule and equal the password exactly.
     */
    public boolean validate() {
        boolean valid = true;

        String UserName = etv_UserName.getText().toString();
        String email = etv_Email.getText().toString();
        String password = etv_password.getText().toString();
        String reEnterPassword = etv_reEnterPassword.getText().toString();
        String age = etv_age.getText().toString();

        if (UserName.isEmpty() || UserName.length() < 3) {
            etv_UserName.setError("at least 3 characters");
            valid = false;
        } else {
            etv_UserName.setError(null);
        }


        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etv_Email.setError("enter a valid email address");
            valid = false;
        } else {
            etv_Email.setError(null);
        }

        if (password.isEmpty() || password.length() < 4 || password.length() > 10) {
            etv_password.setError("between 4 and 10 alphanumeric characters");
            valid = false;
        } else {
            etv_password.setError(null);
        }

        if (reEnterPassword.isEmpty() || reEnterPassword.length() < 4 || reEnterPassword.length() > 10 || !(reEnterPassword.equals(password))) {
            etv_reEnterPassword.setError("Password Do not match");
            valid = false;
        } else {
            etv_reEnterPassword.setError(null);
        }


        // Age must be a whole number from 18 to 100 inclusive: "17" fails, "18" and "100" pass,
        // and "101" fails.
        if (age.isEmpty())
        {
            etv_age.setError("Enter Age between 18 to 100");
            valid = false;
        }
        else if(!(Integer.parseInt(age) >= 18 && Integer.parseInt(age) <= 100))
        {
            etv_age.setError("Enter Age between 18 to 100");
            valid = false;
        }
        else {
            etv_age.setError(null);
        }

        return valid;
    }



    /**
     * Needs at least one of the three social names to be non-empty after trimming. A non-empty
     * etv_kik name must also contain no space; the etv_snapchat and etv_instagram names get no
     * space check. Any exception while reading the fields yields false with no message.
     */
    private boolean validateSocial() {

        boolean ret = true;

        try {
            String kik_User = etv_kik.getText().toString().trim();
            String snapchat_User = etv_snapchat.getText().toString().trim();
            String instagram_User = etv_instagram.getText().toString().trim();

            // The other two names are looked at only when the etv_kik name is empty; a non-empty
            // etv_kik name on its own meets the one-name rule.
            if (kik_User.isEmpty() && kik_User.equals("")) {
                if (snapchat_User.isEmpty() && snapchat_User.equals("")
                        && instagram_User.isEmpty() && instagram_User.equals("")) {

                    etv_kik.requestFocus();
                    Toast.makeText(getApplicationContext(), "Enter one of Social UserId", Toast.LENGTH_SHORT).show();
                    ret = false;
                }
            } else if (kik_User.contains(" ")) {
                etv_kik.requestFocus();
                Toast.makeText(getApplicationContext(), "Space not allow in Kik Id", Toast.LENGTH_SHORT).show();
                ret = false;
            }

        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }


    /**
     * Returns true only when the terms checkbox is ticked.
     */
    public boolean validate_tearms() {

        if (checkBox_term.isChecked() == false) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
     * worker thread, so the dialog and reply handling can touch views while the HttpHandler call
     * stays off the UI thread.
     */
    private class insertkikUser extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SignupActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Creating Account...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The snapshot fields are passed in this fixed order, and the returned string becomes
            // the result code that onPostExecute checks.
            HttpHandler sh = new HttpHandler();
            ws_return_string = sh.insert_kikUser_profile(email, password,
                    UserName, age, Gender, GenderInterested, Country,
                    Kik_UserName, Snapchat_UserName, Instagram_UserName,
                    bio);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {

                // The dialog is dismissed before the reply is read, so it closes whatever the
                // outcome; the catch below does the same in case handling the reply throws.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // The server result is a string code: "2" means created, "1" means the email is
                // taken; any other reply, "Error occured" from a failed request included, is a
                // failure.
                if (ws_return_string.equals("2")) {

                    Toast.makeText(getBaseContext(), "Account Create Successfully", Toast.LENGTH_LONG).show();


                    SharedPreferences pref_user_ID = getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref_user_ID.edit();
                    editor.putString("USerEmailId", email);
                    // commit writes synchronously and returns only once the value is stored, so
                    // the email is saved before the next screen opens.
                    editor.commit();


                    // finish takes sign-up off the back stack; the next activity still starts,
                    // because finish does not end this method.
                    finish();
                    Intent intent = new Intent(SignupActivity.this, ImageUploadActivity.class);
                    startActivity(intent);

                } else if (ws_return_string.equals("1")) {


                    // Marks and focuses the email field so the user can change the address that is
                    // already taken; the other fields keep their input for a retry.
                    etv_Email.setError("email address already exists");
                    etv_Email.requestFocus();

                    Toast.makeText(getBaseContext(), "email address already exists", Toast.LENGTH_LONG).show();

                } else {

                    Toast.makeText(getBaseContext(), "some thing wrong..try after some time", Toast.LENGTH_LONG).show();

                }

            } catch (final Exception e) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

    }


    /**
     * Creates a new bottom sheet on each call and keeps it in dialog_bottom_image, which the three
     * button handlers below dismiss.
     */
    public void showBottomSheetDialog_tearm_Condition() {


        // Inflated with a null parent, because the sheet itself becomes the container through
        // setContentView.
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog_tearm, null);

        dialog_bottom_image = new BottomSheetDialog(SignupActivity.this);
        dialog_bottom_image.setContentView(view);
        dialog_bottom_image.show();
    }

    public void btn_click_bottom_PrivacyPolicy(View v1) {

        // The sheet is closed first, then the page opens in whatever app handles ACTION_VIEW for
        // that address.
        dialog_bottom_image.dismiss();

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://appsite-one.example/kik_username_img2/Privacy_Policy.html"));
        startActivity(browserIntent);
    }


    public void btn_click_bottom_Terms_and_Conditions(View v1) {

        dialog_bottom_image.dismiss();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://appsite-one.example/kik_username_img2/Terms_of_Service.html"));
        startActivity(browserIntent);
    }

    public void btn_click_bottom_close(View v1) {
        // Closes the sheet without opening any page.
        dialog_bottom_image.dismiss();
    }


    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity, so it
        // neither closes the sign-up screen nor returns to an earlier one.
        moveTaskToBack(true);
    }


}
