/*
 * Settings screen with rows for rating, sharing, feedback, account deletion and the policy pages.
 * The first onCreateView inflates the layout, sets the labels and wires each row, then keeps the
 * view in a field. Later calls return that same view and only re-show the bottom navigation and
 * check its fourth item. The static helpers build intents from any Context. Deleting the account
 * runs DeleteKikUseProfile, which shows a blocking dialog, calls the server on a worker thread,
 * and on success clears the stored id and opens LoginActivity.
 */
package girls.username.girls_username_for_kik.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import girls.username.girls_username_for_kik.R;

public class SettingFragment extends Fragment {

    public TextView tv_RateUs, tv_Share,tv_SendFeedback,tv_cat_name;
    public LinearLayout l_RateUs, l_Share, l_SendFeedback,
            l_delete_my_account, l_privacy_pilicy, l_term_condition;

    public View view;

    public static SettingFragment newInstance(String param1, String param2) {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        try {

            // Inflation and wiring happen once per fragment instance. Returning from the back
            // stack reuses the same view, with its listeners and text intact.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_setting, container, false);
                BottomNavigationView navigation = (BottomNavigationView) getActivity().findViewById(R.id.navigation);
                navigation.setVisibility(View.VISIBLE);
                navigation.animate().translationY(0);

                tv_cat_name = (TextView) view.findViewById(R.id.tv_cat_name);

                tv_RateUs = (TextView) view.findViewById(R.id.tv_RateUs);
                tv_Share = (TextView) view.findViewById(R.id.tv_Share);
                tv_SendFeedback = (TextView) view.findViewById(R.id.tv_SendFeedback);

                tv_cat_name.setText("Setting");
                tv_RateUs.setText("Rate Us");
                tv_Share.setText("Share");
                tv_SendFeedback.setText("Send Feedback");

                l_RateUs = (LinearLayout) view.findViewById(R.id.l_RateUs);
                l_Share = (LinearLayout) view.findViewById(R.id.l_Share);
                l_SendFeedback = (LinearLayout) view.findViewById(R.id.l_SendFeedback);
                l_delete_my_account = (LinearLayout) view.findViewById(R.id.l_delete_my_account);
                l_privacy_pilicy = (LinearLayout) view.findViewById(R.id.l_privacy_pilicy);
                l_term_condition = (LinearLayout) view.findViewById(R.id.l_term_condition);

                // getContext is read at click time, not when the listener is created.
                l_RateUs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RateApp(getContext());
                    }
                });

                l_Share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareAPP(getContext());
                    }
                });

                l_delete_my_account.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

                        alert.setTitle("Delete Account");
                        alert.setMessage("Are you sure you want delete Account?");

                        alert.setPositiveButton("DELETE ACCOUNT", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                int whichButton) {
                                // The id is read when the button is pressed, so it matches the
                                // current stored value, or "0" if none.
                                String USerEmailId = getActivity().getSharedPreferences(MyProfileFragment.MY_SP_NAME, Context.MODE_PRIVATE).getString("USerEmailId", "0");
                                // The activity serves as the context for the task's dialog, toasts
                                // and LoginActivity start.
                                new DeleteKikUseProfile(getActivity(), USerEmailId).execute();
                            }
                        });

                        alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                int whichButton) {

                            }
                        });

                        alert.setCancelable(true);
                        alert.create().show();
                    }
                });
                //sendFeedback



                l_SendFeedback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendFeedback(getContext());
                    }
                });
                l_privacy_pilicy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-host.example/kik_username_img2/Privacy_Policy.html"));
                        startActivity(intent);
                    }
                });
                l_term_condition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-host.example/kik_username_img2/Terms_of_Service.html"));
                        startActivity(intent);
                    }
                });
            } else {
                // Only this reuse branch checks item 3, which is the fourth navigation item.
                BottomNavigationView navigation = (BottomNavigationView) getActivity().findViewById(R.id.navigation);
                navigation.setVisibility(View.VISIBLE);
                navigation.animate().translationY(0);
                navigation.getMenu().getItem(3).setChecked(true);
            }
        } catch (Exception e) {

        }
        return view;
    }

    /**
     * The message/rfc822 type limits the chooser to mail apps. Recipient, subject and opening text
     * are prefilled, and the chooser title comes from a string resource.
     */
    public static void sendFeedback(Context context) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app-host.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Query from android app");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hey,");
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.choose_email_client)));
    }

    /**
     * Shares the store page address built from this app's package name, so the link changes with
     * it. The app name goes into the subject, and the chooser has an empty title.
     */
    public static void shareAPP(Context con) {
        final String appPackageName = con.getPackageName();
        String link = "https://play.google.com/store/apps/details?id=" + appPackageName;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,
                "I am using "
                        + con.getResources().getString(R.string.app_name)
                        + " & I love it!  Download Now for find New Friends from world ");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        con.startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * Opens a market: URI, or the store's web page when no installed app handles that.
     */
    public static void RateApp(Context con) {
        // The same package name is used in both the market URI and the web fallback.
        final String appPackageName = con.getPackageName();
        String link = "market://details?id=" + appPackageName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        try {
            con.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Static nested class, so it holds no reference to the fragment, only the Context passed in.
     */
    private static class DeleteKikUseProfile extends AsyncTask<Void, Void, Void> {
        /**
         * Server reply to the delete call; "1" means success.
         */
        private String ws_return_string = "";
        private ProgressDialog pDialog;
        private String USerEmailId = "";
        private Context context;

        public DeleteKikUseProfile(Context context, String USerId) {
            this.context = context;
            this.USerEmailId = USerId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot dismiss it while the request runs.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            ws_return_string = sh.DeleteKikUserProfile(USerEmailId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // Only the exact text "1" counts as success. Any other reply shows the error
                // toast, and a null reply throws into the catch, which shows no toast.
                if (ws_return_string.equals("1")) {
                    Toast.makeText(context, "Profile Delete Successfully", Toast.LENGTH_LONG).show();
                    // The deleted user's id is cleared as LogOut does, so LoginActivity asks for a
                    // login instead of going straight back to the main screen.
                    context.getSharedPreferences(MyProfileFragment.MY_SP_NAME, Context.MODE_PRIVATE).edit().putString("USerEmailId", "0").commit();
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    Toast.makeText(context, "Some thing Wrong...Try after Some time", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                // Dismisses the dialog here in case the failure happened before the first dismiss.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        }
    }
}
