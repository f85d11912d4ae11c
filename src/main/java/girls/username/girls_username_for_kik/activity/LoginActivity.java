/*
 * Decides at launch whether to show the form and, if it does, runs the login. onCreate either
 * forwards at once or wires the button and the two links. login() validates, copies the field text
 * into email and password, and starts getkikUserLogin. That task calls HttpHandler off the main
 * thread and leaves the reply in ws_return_string, which onPostExecute reads to store the session
 * or show the failure toast.
 */
package girls.username.girls_username_for_kik.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import girls.username.girls_username_for_kik.R;

/**
 * Launcher. A user id stored under "USerEmailId" (anything but "0") goes straight to
 * MainActivity; otherwise the email and password are checked with the server, and a reply of "1"
 * stores the email and opens MainActivity.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Shared with ImageUploadActivity, which reads the same "USerEmailId" entry.
     */
    public static final String MY_SP_NAME = "KikUserID";
    public EditText etv_email, etv_password;
    public ImageView btn_login;
    public TextView link_signup, link_forgot_pass;
    public ProgressDialog progressDialog;
    public String ws_return_string = "";
    public String email = "", password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences pref_user_ID = getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE);
        // The default "0" stands for no session, so a missing key and a stored "0" both lead to
        // the form.
        if (!pref_user_ID.getString("USerEmailId", "0").equals("0")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Returning here skips setContentView, so no layout is inflated for a screen that is
            // already finishing.
            return;
        }

        setContentView(R.layout.activity_login);

        etv_email = (EditText) findViewById(R.id.etv_email);
        etv_password = (EditText) findViewById(R.id.etv_password);
        btn_login = (ImageView) findViewById(R.id.btn_login);
        link_signup = (TextView) findViewById(R.id.link_signup);
        link_forgot_pass = (TextView) findViewById(R.id.link_forgot_pass);

        btn_login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                login();
            }
        });

        link_signup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SignupActivity.class));
                // This screen is finished, so going back from sign-up does not return to it.
                finish();
                // Called right after startActivity, so the slide animation replaces the default
                // transition.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        link_forgot_pass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ForgotPassActivity.class));
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    public void login() {

        // Invalid input never reaches the server; validate() has already set the field errors.
        if (!validate()) {
            return;
        }

        // Copied into fields because the background task reads them.
        email = etv_email.getText().toString();
        password = etv_password.getText().toString();

        // A new task is made on each call, because an AsyncTask instance can run only once.
        new getkikUserLogin().execute();
    }

    /**
     * The email must match Patterns.EMAIL_ADDRESS and the password must be 4 to 10 characters, as
     * at sign-up. Both fields get their error at once.
     */
    public boolean validate() {
        boolean valid = true;

        String email = etv_email.getText().toString();
        String password = etv_password.getText().toString();

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etv_email.setError("enter a valid email address");
            valid = false;
        } else {
            etv_email.setError(null);
        }

        // Only the length is tested: "abc" (3) and an 11-character entry fail, while "abcd" and a
        // 10-character entry pass.
        if (password.isEmpty() || password.length() < 4 || password.length() > 10) {
            etv_password.setError("between 4 and 10 alphanumeric characters");
            valid = false;
        } else {
            etv_password.setError(null);
        }

        return valid;
    }

    public void onLoginFailed() {
        Toast.makeText(getBaseContext(), "Login failed", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    private class getkikUserLogin extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginActivity.this);
            // Not cancelable, so the form can't be sent again while a login request is running.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Authenticating...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Runs off the main thread with the copies that login() made, not the live field text.
            ws_return_string = sh.get_kikUser_Login(email, password);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Only the exact reply "1" logs in; any other reply, "Error occured" included, fails.
            if ("1".equals(ws_return_string)) {
                SharedPreferences.Editor editor = getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE).edit();
                editor.putString("USerEmailId", email);
                // commit() writes synchronously, so the session is stored before MainActivity
                // starts.
                editor.commit();

                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            } else {
                onLoginFailed();
            }
        }
    }
}
