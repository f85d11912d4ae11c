/*
 * Asks for an email address and requests a password mail for it. ForgotPass validates the field,
 * copies it into email and starts sendkikUserMail. That task shows a blocking progress dialog,
 * calls HttpHandler.send_mail_Pass_kikUser on a background thread and stores the reply in
 * ws_return_string. onPostExecute treats "1" as success and opens LoginActivity; any other reply
 * or an exception shows an error toast.
 */
package girls.username.girls_username_for_kik.activity;

import android.app.ProgressDialog;
import android.content.Intent;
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

public class ForgotPassActivity extends AppCompatActivity {

    public EditText etv_email;
    public ImageView btn_forgot_pass;
    public TextView btn_login;
    public ProgressDialog progressDialog;
    /**
     * Reply written by the background thread and read in onPostExecute; only "1" counts as
     * success.
     */
    public String ws_return_string="";
    /**
     * Copied from the field on the UI thread before the task starts, so doInBackground reads this
     * string rather than the EditText.
     */
    public String email="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);

        btn_login = (TextView) findViewById(R.id.btn_login_forgot);
        btn_forgot_pass = (ImageView) findViewById(R.id.btn_forgot_pass);

        etv_email = (EditText) findViewById(R.id.etv_email);

        btn_login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();
                // The slide animation is applied after finish() so it covers the switch to the
                // login screen.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        btn_forgot_pass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ForgotPass();
            }
        });

    }

    public void ForgotPass() {

        // Nothing is sent while the address is invalid; validate has already put an error marker
        // on the field.
        if (!validate()) {
            return;
        }

        email = etv_email.getText().toString();

        new sendkikUserMail().execute();

    }

    public boolean validate() {
        boolean valid = true;

        String email = etv_email.getText().toString();

        // An empty field fails before the pattern is tried. A passing value clears any earlier
        // error marker.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etv_email.setError("enter a valid email address");
            valid = false;
        } else {
            etv_email.setError(null);
        }

        return valid;
    }

    public void onLoginFailed() {
        Toast.makeText(getBaseContext(), "Login failed", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of closing this screen.
        moveTaskToBack(true);
    }

    private class sendkikUserMail extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog = new ProgressDialog(ForgotPassActivity.this);
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it, which
            // every branch does.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Authenticating...");
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Runs off the UI thread; the reply is handed over through the field because the
            // task's result type is Void.
            ws_return_string = sh.send_mail_Pass_kikUser(email);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try
            {
                // A null reply makes this call throw, and the catch below then behaves like a
                // failed reply.
                if(ws_return_string.equals("1"))
                {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(getBaseContext(), "Password Send Successfully", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(ForgotPassActivity.this, LoginActivity.class);
                    // Unlike the login link, this path does not finish the current activity.
                    startActivity(intent);

                }else {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(getBaseContext(), "Enter Valid Email", Toast.LENGTH_LONG).show();
                }
            }catch (Exception e)
            {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(getBaseContext(), "Enter Valid Email", Toast.LENGTH_LONG).show();
            }
        }
    }


}
