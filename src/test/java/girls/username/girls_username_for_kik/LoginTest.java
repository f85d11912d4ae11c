/*
 * Checks LoginActivity. A stored sign-in forwards straight to MainActivity and finishes the login
 * screen. The form is validated locally before any request is sent. A wrong password toasts and
 * stays put, while the right one stores the email under USerEmailId. The two links open sign-up
 * and password reset.
 */
package girls.username.girls_username_for_kik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import girls.username.girls_username_for_kik.activity.ForgotPassActivity;
import girls.username.girls_username_for_kik.activity.LoginActivity;
import girls.username.girls_username_for_kik.activity.MainActivity;
import girls.username.girls_username_for_kik.activity.SignupActivity;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void storedUserSkipsToMainScreen() {
        signIn("amy@mail.example");
        LoginActivity login = start(LoginActivity.class);
        assertEquals(MainActivity.class, next(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginReachesMainScreenAndWrongPasswordFails() throws Exception {
        String email = user("Amy", "Female", "Male", "India", "amy_k");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etv_email, email);
        type(login, R.id.etv_password, "wrong");
        // A wrong password reaches the backend and fails, so next() finds no started activity.
        click(login.btn_login);
        assertEquals("Login failed", toast());
        assertNull(next(login));

        // "pass1" matches the password that user() seeds, so this attempt succeeds.
        type(login, R.id.etv_password, "pass1");
        click(login.btn_login);
        assertEquals(MainActivity.class, next(login));
        assertEquals(email, prefs().getString("USerEmailId", "0"));
    }

    @Test
    public void formIsCheckedBeforeSendingAndLinksOpenTheOtherScreens() {
        LoginActivity login = start(LoginActivity.class);
        // "amy@" fails the email check and "abc" has 3 characters, below the 4 to 10 range. With
        // both errors set, no progress dialog is created, which shows that no request was sent.
        type(login, R.id.etv_email, "amy@");
        type(login, R.id.etv_password, "abc");
        click(login.btn_login);
        assertEquals("enter a valid email address", login.etv_email.getError().toString());
        assertEquals("between 4 and 10 alphanumeric characters", login.etv_password.getError().toString());
        assertNull(login.progressDialog);

        click(login.link_signup);
        assertEquals(SignupActivity.class, next(login));
        LoginActivity again = start(LoginActivity.class);
        click(again.link_forgot_pass);
        assertEquals(ForgotPassActivity.class, next(again));
    }
}
