/*
 * Edits one profile field, or the three social usernames together, on a form that shows only the
 * input group matching the field name passed in the fragment arguments. onCreateView inflates the
 * layout once, reads the stored user id and the argument values, wires text watchers, the back and
 * done buttons and a country picker, then reveals and pre-fills the matching group. The done
 * button validates the input, copies the column name and value (or the three social ids) into
 * fields, and starts one of two AsyncTasks that read those fields on a background thread and call
 * HttpHandler. Both tasks share one progress dialog and the ws_return_string field, show a toast
 * where "1" counts as success, hide the keyboard and pop the back stack.
 */
package girls.username.girls_username_for_kik.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.yesterselga.countrypicker.CountryPicker;
import com.yesterselga.countrypicker.CountryPickerListener;
import com.yesterselga.countrypicker.Theme;

import girls.username.girls_username_for_kik.R;

public class MyProfileEditSecondFragment extends Fragment  {

    /**
     * Name of the private SharedPreferences file that holds the logged-in user's id under the key
     * "USerEmailId".
     */
    public static final String MY_SP_NAME = "KikUserID";

    /**
     * Kept across onCreateView calls, so returning from the back stack reuses the same inflated,
     * already wired form instead of building it again.
     */
    public View view;

    public String USerEmailId = "";

    /**
     * Names the field being edited, such as "UserName", "Age", "Gender", "GenderInterestedIn",
     * "Country", "Bio" or "Social"; fild_name_val is its current value, used to pre-fill the
     * input.
     */
    public String fild_name = "";
    public String fild_name_val ="";
    public String val_Snapchat ="";
    public String val_Kik ="";
    public String val_Instagram ="";

    /**
     * Column name and value sent by UpdateKikUseProfile; the done button sets them just before
     * execute() because doInBackground reads them from these fields. The field
     * "GenderInterestedIn" is sent under the column "GenderInterest".
     */
    public String Col_name ="";
    public String Col_val ="";
    /**
     * Result text from the web call, written in doInBackground and compared with "1" in
     * onPostExecute.
     */
    public String ws_return_string ="";

    /**
     * Social usernames copied from the text views just before UpdateKikUseProfile_social runs.
     */
    public String KikId = "";
    public String SnapId = "";
    public String InstaId = "";

    private ActionBar toolbar;
    private ProgressDialog pDialog;

    /**
     * The Bundle attached here holds no keys, so whoever opens this screen must put fild_name,
     * fild_name_val and the three val_ keys into the arguments, since onCreateView reads them from
     * there.
     */
    public static MyProfileEditSecondFragment newInstance(String param1, String param2) {
        MyProfileEditSecondFragment fragment = new MyProfileEditSecondFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public MyProfileEditSecondFragment() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private TextInputLayout input_layout_username,input_layout_age;
    public LinearLayout l_etxt_username,l_etxt_age,l_country,l_etxt_bio,l_spi_gender,l_tv_SnapchatUserName,l_tv_KikUserName,l_tv_InstagramUserName;
    public LinearLayout l_div_country;
    public TextView etxt_username,etxt_age,tvR_Country,etxt_bio,tv_SnapchatUserName,tv_KikUserName,tv_InstagramUserName;

    public ImageView img_back_top;
    public ImageView img_done_top;


    private Spinner spi_gender;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Only the first call builds the form; later calls take the else branch and just hide
            // the bottom navigation again.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_my_profile_edit_second, container, false);

                // Hides the host activity's bottom navigation while this editor is shown.
                BottomNavigationView navigation = getActivity().findViewById(R.id.navigation);
                navigation.setVisibility(View.GONE);

                // If no id was stored, USerEmailId becomes "0" and that value is sent with the
                // update.
                SharedPreferences pref = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE);
                USerEmailId = pref.getString("USerEmailId", "0");


                // Every later branch compares fild_name with equals, so the arguments must carry
                // this key for any input group to appear.
                fild_name = getArguments().getString("fild_name");
                fild_name_val = getArguments().getString("fild_name_val");

                val_Snapchat = getArguments().getString("val_Snapchat");
                val_Kik = getArguments().getString("val_Kik");
                val_Instagram = getArguments().getString("val_Instagram");

                input_layout_username = view.findViewById(R.id.input_layout_username);
                input_layout_age = view.findViewById(R.id.input_layout_age);

                l_etxt_username = view.findViewById(R.id.l_etxt_username);
                l_etxt_age = view.findViewById(R.id.l_etxt_age);
                l_country = view.findViewById(R.id.l_country);
                l_etxt_bio = view.findViewById(R.id.l_etxt_bio);
                l_spi_gender = view.findViewById(R.id.l_spi_gender);
                l_tv_SnapchatUserName = view.findViewById(R.id.l_tv_SnapchatUserName);
                l_tv_KikUserName = view.findViewById(R.id.l_tv_KikUserName);
                l_tv_InstagramUserName = view.findViewById(R.id.l_tv_InstagramUserName);

                etxt_username = view.findViewById(R.id.etxt_username);
                etxt_age = view.findViewById(R.id.etxt_age);
                tvR_Country = view.findViewById(R.id.tvR_Country);
                etxt_bio = view.findViewById(R.id.etxt_bio);
                tv_SnapchatUserName = view.findViewById(R.id.tv_SnapchatUserName);
                tv_KikUserName = view.findViewById(R.id.tv_KikUserName);
                tv_InstagramUserName = view.findViewById(R.id.tv_InstagramUserName);



                // Validating after every edit sets or clears the error on the username input
                // layout as the user types.
                etxt_username.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        validateName();
                    }
                });

                // Each change re-runs the age checks, so the blank, invalid or 18 to 100 message
                // updates live.
                etxt_age.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        validateAge();
                    }
                });


                img_back_top = view.findViewById(R.id.img_back_top);
                img_back_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Leaves without sending anything; the edited value is discarded.
                        getFragmentManager().popBackStack();
                    }
                });

                img_done_top = view.findViewById(R.id.img_done_top);
                img_done_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only one branch matches a given fild_name, so at most one update task
                        // starts per tap; if validation fails nothing is sent and the error stays
                        // on screen. Example: for "Age" with text "25", validateAge passes and
                        // Col_name "Age", Col_val "25" go to the server.
                        try {

                            if (fild_name.equals("UserName")){
                                if (validateName()){
                                    Col_name = "UserName";
                                    Col_val = etxt_username.getText().toString();
                                    new UpdateKikUseProfile().execute();

                                }

                            }

                            if (fild_name.equals("Age")){
                                if (validateAge()){
                                    Col_name = "Age";
                                    Col_val = etxt_age.getText().toString();
                                    new UpdateKikUseProfile().execute();

                                }

                            }

                            // Gender is sent without a validation step; the text of the spinner's
                            // selected item is the value.
                            if (fild_name.equals("Gender")){
                                Col_name = "Gender";
                                Col_val = spi_gender.getSelectedItem().toString();
                                new UpdateKikUseProfile().execute();

                            }

                            // Uses the same spinner as Gender but writes the column
                            // "GenderInterest".
                            if (fild_name.equals("GenderInterestedIn")){

                                Col_name = "GenderInterest";
                                Col_val = spi_gender.getSelectedItem().toString();
                                new UpdateKikUseProfile().execute();


                            }

                           if (fild_name.equals("Bio")){
                                Col_name = "Bio";
                                Col_val = etxt_bio.getText().toString();
                                new UpdateKikUseProfile().execute();
                            }

                            if (fild_name.equals("Country")){
                                Col_name = "Country";
                                // Sends whatever the country label shows: the pre-filled value, or
                                // the name last chosen in the picker.
                                Col_val = tvR_Country.getText().toString();
                                new UpdateKikUseProfile().execute();
                            }

                            if (fild_name.equals("Social")){

                                // The three ids are copied only after validateSocial passes, and
                                // all three are sent together in one call.
                                if (validateSocial()){
                                    KikId = tv_KikUserName.getText().toString();
                                    SnapId = tv_SnapchatUserName.getText().toString();
                                    InstaId = tv_InstagramUserName.getText().toString();
                                    new UpdateKikUseProfile_social().execute();
                                }

                            }



                        }catch (Exception e){}
                    }
                });


                l_div_country = view.findViewById(R.id.l_div_country);
                l_div_country.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A new picker is built on every tap and kept in mCountryPicker so the
                        // selection listener can dismiss it.
                        mCountryPicker = CountryPicker.newInstance("Select Country", Theme.DARK);
                        mCountryPicker.setListener(new CountryPickerListener() {
                            @Override
                            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {

                                Toast.makeText(getActivity(), name, Toast.LENGTH_LONG).show();
                                tvR_Country.setText(name);
                                mCountryPicker.dismiss();
                            }

                        });

                        mCountryPicker.show(getActivity().getSupportFragmentManager(), "COUNTRY_PICKER");
                    }
                });


                spi_gender = view.findViewById(R.id.spi_gender);

                if (fild_name.equals("UserName")){
                    l_etxt_username.setVisibility(View.VISIBLE);
                    // The username watcher is already attached, so this pre-fill runs validateName
                    // at once; an empty stored value shows "Enter User Name" and takes focus
                    // immediately.
                    etxt_username.setText(fild_name_val);
                }

                if (fild_name.equals("Age")){
                    l_etxt_age.setVisibility(View.VISIBLE);
                    etxt_age.setText(fild_name_val);
                }

                if (fild_name.equals("Gender")){
                    l_spi_gender.setVisibility(View.VISIBLE);

                    // The spinner position follows the stored value: "Male" selects position 0 and
                    // any other value, such as "Female", selects position 1.
                    if (fild_name_val.equals("Male")){
                        spi_gender.setSelection(0);
                    }else {
                        spi_gender.setSelection(1);
                    }

                }

                if (fild_name.equals("GenderInterestedIn")){
                    l_spi_gender.setVisibility(View.VISIBLE);

                    if (fild_name_val.equals("Male")){
                        spi_gender.setSelection(0);
                    }else {
                        spi_gender.setSelection(1);
                    }

                }

                if (fild_name.equals("Country")){

                    l_country.setVisibility(View.VISIBLE);
                    tvR_Country.setText(fild_name_val);

                }

                if (fild_name.equals("Bio")){
                    l_etxt_bio.setVisibility(View.VISIBLE);
                    etxt_bio.setText(fild_name_val);
                }

                // Social shows all three username inputs at once, pre-filled from the separate
                // val_ arguments rather than from fild_name_val.
                if (fild_name.equals("Social")){
                    l_tv_SnapchatUserName.setVisibility(View.VISIBLE);
                    l_tv_KikUserName.setVisibility(View.VISIBLE);
                    l_tv_InstagramUserName.setVisibility(View.VISIBLE);

                    tv_SnapchatUserName.setText(val_Snapchat);
                    tv_KikUserName.setText(val_Kik);
                    tv_InstagramUserName.setText(val_Instagram);
                }


            }
            else
            {

                BottomNavigationView navigation = getActivity().findViewById(R.id.navigation);
                navigation.setVisibility(View.GONE);

                // Marks the second bottom menu item (index 1) as checked while the menu stays
                // hidden.
                navigation.getMenu().getItem(1).setChecked(true);
            }
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Held as a field because the listener created inside the click handler dismisses it after a
     * selection.
     */
    private CountryPicker mCountryPicker;


    /**
     * Moves focus to the invalid input and, only if focus was granted, asks the window to keep the
     * soft keyboard visible.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Returns false and shows "Enter User Name" when the text is empty or only spaces, for example
     * "   "; otherwise removes the error and returns true.
     */
    private boolean validateName() {
        if (etxt_username.getText().toString().trim().isEmpty()) {
            input_layout_username.setError("Enter User Name");
            requestFocus(etxt_username);
            return false;
        } else {
            input_layout_username.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Checks in three steps: blank text gives "Enter Age", text that Integer.parseInt rejects
     * gives "Enter Valid Age", and a number outside 18 to 100 gives the range message. Example:
     * "17" fails the range, "abc" throws and is caught, "25" passes and clears the error. Both
     * ends are inclusive, so 18 and 100 pass.
     */
    private boolean validateAge() {
        if (etxt_age.getText().toString().trim().isEmpty()) {
            input_layout_age.setError("Enter Age");
            requestFocus(etxt_age);
            return false;
        } else {
            try{
                String age1 = etxt_age.getText().toString().trim();
                Integer age = Integer.parseInt(age1);
                if (age<18|| age>100){
                    input_layout_age.setError("Enter Age Between 18 to 100");
                    requestFocus(etxt_age);
                    return false;
                }

                input_layout_age.setErrorEnabled(false);
            }catch (Exception e){
                input_layout_age.setError("Enter Valid Age");
                requestFocus(etxt_age);
                return false;
            }

        }

        return true;
    }

    /**
     * Passes if at least one of the three usernames is non-blank. The space rule runs only when
     * the Kik name is filled: after trimming, any inner space, as in "my id", fails. If Kik is
     * blank, a filled Snapchat or Instagram name passes with no further check. Any exception
     * returns false.
     */
    private  boolean validateSocial(){

        try {
            if (tv_KikUserName.getText().toString().trim().isEmpty()&&tv_KikUserName.getText().toString().trim().equals("")) {
                if (tv_SnapchatUserName.getText().toString().trim().isEmpty()&&tv_SnapchatUserName.getText().toString().trim().equals("")) {
                    if (tv_InstagramUserName.getText().toString().trim().isEmpty()&&tv_InstagramUserName.getText().toString().trim().equals("")) {


                            // Reached only when all three names are blank: focus goes to the Kik
                            // input and a toast asks for at least one name.
                            tv_KikUserName.requestFocus();

                            Toast.makeText(getActivity(), "Enter one of Social UserName",
                                    Toast.LENGTH_SHORT).show();

                            return false;

                    } else {

                        return true;
                    }

                } else {

                    return true;
                }
            } else {

                if (tv_KikUserName.getText().toString().trim().contains(" "))
                {

                    tv_KikUserName.requestFocus();

                    Toast.makeText(getActivity(), "Space not allow in Kik Id",
                            Toast.LENGTH_SHORT).show();

                    return false;

                }else{
                    return true;
                }


            }

        }catch (Exception e){
            return false;
        }


    }

    /**
     * Replaces the content of frame_container and adds the transaction to the back stack, so back
     * returns to this screen.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }

    /**
     * The keyboard is hidden through the window token of the view that currently has focus; if
     * nothing is focused, nothing happens.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Picks the validator by the id of the view it was created for: the username field runs
     * validateName, the age field runs validateAge, and any other id does nothing.
     */
    public class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            int id = view.getId();
            if (id == R.id.etxt_username) {
                validateName();
            } else if (id == R.id.etxt_age) {
                validateAge();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the three social usernames in one request; the progress dialog is not cancelable, so
     * the user waits until onPostExecute dismisses it.
     */
    private class UpdateKikUseProfile_social extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // pDialog is a fragment field shared with UpdateKikUseProfile; each run replaces it
            // with a new dialog.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Runs off the main thread, reading USerEmailId, KikId, SnapId and InstaId as the done
            // button set them before execute().
            ws_return_string = sh.update_kikUser_profile_by_column_social(USerEmailId,KikId,SnapId,InstaId);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {

                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // Only the exact string "1" counts as success; any other result shows the failure
                // toast, and the screen closes either way.
                if (ws_return_string.equals("1")){
                    Toast.makeText(getActivity(), "Profile Update Successfully", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(getActivity(), "Some thing Wrong...Try after Some time", Toast.LENGTH_LONG).show();
                }

                hideKeyboard(getActivity());

                // getFragmentManager returns null once the fragment is detached, and the pop is
                // then skipped.
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    fm.popBackStack();
                }

            } catch (Exception e) {
                // If showing the toasts, hiding the keyboard or popping throws, the dialog is
                // still dismissed here so it does not stay on screen.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }
        }
    }

    /**
     * Sends a single column update built from Col_name and Col_val, then follows the same dialog,
     * result and close steps as the social task.
     */
    private class UpdateKikUseProfile extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Uses the Col_name and Col_val values the done button stored just before execute(),
            // together with the stored user id.
            ws_return_string = sh.update_kikUser_profile_by_column(USerEmailId,Col_name,Col_val);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {

                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // Same check as the social task: "1" means success, and the fragment pops back in
                // both cases.
                if (ws_return_string.equals("1")){
                    Toast.makeText(getActivity(), "Profile Update Successfully", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(getActivity(), "Some thing Wrong...Try after Some time", Toast.LENGTH_LONG).show();
                }

                hideKeyboard(getActivity());

                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    fm.popBackStack();
                }

            } catch (Exception e) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }
        }
    }
}
