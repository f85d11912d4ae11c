/*
 * Shows a three-column grid of user profiles that are fetched page by page from a web service,
 * using filter values read from shared preferences. onCreateView builds the layout only once and
 * keeps it in the view field; later calls only show the bottom navigation again. GetKikUserList
 * does the request in the background, keeps the raw reply in ws_return_string, and parses it on
 * the UI thread into Image objects. These are appended to the list the adapter was built with, and
 * the adapter's load-more callback starts the next page at the current list size until an empty
 * page arrives. Each first build of the view also counts toward a rating prompt, which leads to
 * the store page or a feedback email.
 */
package girls.username.girls_username_for_kik.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import girls.username.girls_username_for_kik.R;
import girls.username.girls_username_for_kik.adapter.GalleryAdapter;
import girls.username.girls_username_for_kik.adapter.OnLoadMoreListener;
import girls.username.girls_username_for_kik.model.Image;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private RecyclerView recyclerView;
    private ArrayList<Image> images;
    private GalleryAdapter mAdapter;
    public View view;
    public LinearLayout progressBar_home;
    public ProgressBar progressBar_center;
    /**
     * LastCount is the offset sent for the next page. checkLoadmore starts at 1, which allows
     * load-more, and is set to 0 once a page returns no rows; nothing in this class sets it back
     * to 1.
     */
    public int LastCount = 0, checkLoadmore = 1;
    /**
     * Read from preferences in onCreateView, defaulting to "0", and sent with every list request.
     */
    public String USerEmailId = "";
    //Filter Data
    String Filter_show_me = "", Filter_social = "", Filter_country = "";
    /**
     * These defaults are overwritten in onCreateView by parsing the stored strings, so when the
     * keys are absent both ages become 0.
     */
    int Filter_age_min = 0, Filter_age_max = 100;
    public ImageView btn_filter, btn_post;

    /**
     * Name of the preference file used by every read and write in this fragment, including the
     * review counters.
     */
    public static final String MY_SP_NAME="KikUserID";
    /**
     * Kept as a field so that doInBackground can store the reply and onPostExecute can read it;
     * onPostExecute also overwrites it with the wrapped JSON text.
     */
    public String ws_return_string = "";
    /**
     * Prefix joined to each ProfileImg filename. It comes from the images.url system property,
     * with a built-in fallback.
     */
    public String Img_path = System.getProperty("images.url", "https://app.example/images/");
    private TextView tv_content;
    private View dialogView_rattingbar;
    private RatingBar ratingBar;
    private AlertDialog alertDialog;
    protected Handler handler;

    private String ReviewDone ="";
    private String ReviewCount = "";

    /**
     * Returns a new fragment whose arguments bundle is empty.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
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
        try {

            // Because the inflated view is cached, returning from the back stack reuses the same
            // grid and loaded items instead of fetching again.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_home, container, false);

                // The navigation bar belongs to the host activity, so it is looked up there and
                // its first item is marked as selected.
                BottomNavigationView navigation = getActivity().findViewById(R.id.navigation);
                navigation.setVisibility(View.VISIBLE);
                navigation.getMenu().getItem(0).setChecked(true);

                // The banner is requested from the initialization callback, so loadAd runs only
                // after initializeSdk reports that it has finished.
                AppLovinSdk.getInstance(getActivity()).setMediationProvider("max");
                AppLovinSdk.initializeSdk(getContext(), new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                        ShowMaxBannerAd();
                    }
                });



                // Ages are stored as strings. A non-numeric value makes parseInt throw, and the
                // outer catch then returns the partly built view; because view is no longer null,
                // later calls go to the else branch.
                SharedPreferences pref = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE);
                USerEmailId = pref.getString("USerEmailId", "0");
                Filter_show_me = pref.getString("Filter_show_me", "0");
                Filter_age_min = Integer.parseInt(pref.getString("Filter_age_min", "0"));
                Filter_age_max = Integer.parseInt(pref.getString("Filter_age_max", "0"));
                Filter_social = pref.getString("Filter_social", "0");
                Filter_country = pref.getString("Filter_country", "0");





                recyclerView = view.findViewById(R.id.recycler_view);
                progressBar_home = view.findViewById(R.id.progressBar_home);
                progressBar_center = view.findViewById(R.id.progressBar_center);
                progressBar_center.setVisibility(View.VISIBLE);

                // onPostExecute appends to this same list object, and the same list is handed to
                // SlideshowFragment on a tap.
                images = new ArrayList<>();
                mAdapter = new GalleryAdapter(getActivity(), images, recyclerView);

                // Lays out the grid three cells per row.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 3);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                recyclerView.setAdapter(mAdapter);

                // A tap passes the whole list and the tapped index to SlideshowFragment. The
                // transaction is added to the back stack, so Back returns to this fragment and its
                // cached view.
                recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getActivity().getApplicationContext(), recyclerView, new GalleryAdapter.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        Log.e("Home", Integer.toString(images.size()));
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("images", images);
                        bundle.putInt("position", position);

                        Fragment fragment = new SlideshowFragment();
                        fragment.setArguments(bundle);

                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction().addToBackStack(null);
                        fragmentTransaction.replace(R.id.frame_container, fragment);
                        fragmentTransaction.commit();
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));

                mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Fetching only while checkLoadmore is 1 stops requests after an empty
                        // page. The offset is the number of items already shown; for example, with
                        // 30 items loaded the next request starts at 30.
                        if (checkLoadmore == 1) {
                            progressBar_home.setVisibility(View.VISIBLE);
                            LastCount = images.size();
                            new GetKikUserList(LastCount).execute();
                        }

                    }
                });

                // Loads the first page at offset 0. The centre spinner shown above is hidden when
                // this task finishes.
                new GetKikUserList(0).execute();

                // Opens the filter screen in the same container with a back-stack entry. Filter
                // values are read again only when this fragment builds a new view.
                btn_filter = view.findViewById(R.id.btn_filter);
                btn_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Fragment fragment = new FilterFragment();
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction().addToBackStack(null);
                        fragmentTransaction.replace(R.id.frame_container, fragment);
                        fragmentTransaction.commit();

                    }
                });


                // Opens ShoutFragment in the same container, with a back-stack entry so Back
                // returns to this grid.
                btn_post = view.findViewById(R.id.btn_post);
                btn_post.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Fragment fragment = new ShoutFragment();
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction().addToBackStack(null);
                        fragmentTransaction.replace(R.id.frame_container, fragment);
                        fragmentTransaction.commit();

                    }
                });


                // Counts view builds until a review is recorded. For example, a stored ReviewCount
                // of "7" gives 8, which is saved as "8" and shows the dialog. Once ReviewDone is
                // "1", this whole block is skipped.
                ReviewDone = pref.getString("ReviewDone", "0");
                ReviewCount = pref.getString("ReviewCount", "0");

                if (ReviewDone.equals("0")) {
                    int CurrentCount = Integer.parseInt(ReviewCount) + 1;

                    SharedPreferences.Editor share_data = pref.edit();
                    share_data.putString("ReviewCount", Integer.toString(CurrentCount));
                    share_data.commit();

                    if (CurrentCount >= 8) {
                        RateUs_dialog();
                    }
                }


            } else {
                // A cached view is returned as is. The bar is made visible and animated back to
                // translation 0 so that it sits fully on screen.
                BottomNavigationView navigation = getActivity().findViewById(R.id.navigation);
                navigation.setVisibility(View.VISIBLE);
                navigation.animate().translationY(0);
                navigation.getMenu().getItem(0).setChecked(true);
            }
            return view;
        } catch (Exception e) {
        }
        // Reached only when an exception was caught. It returns whatever view was assigned so far,
        // which is null if inflation itself failed.
        return view;
    }


    /**
     * Looks up the ad view inside the cached layout, so it depends on view having been inflated
     * before the SDK callback fires.
     */
    public void ShowMaxBannerAd() {
        MaxAdView AdView = view.findViewById(R.id.MaxAdView);
        AdView.loadAd();
    }


    /**
     * Builds the rating prompt from a custom layout. "Remind later" resets the counter to 0, so
     * the prompt returns after eight more view builds. "Rate us" marks the review as done and then
     * asks for written feedback instead of opening the store.
     */
    private void RateUs_dialog() {

        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());

        dialogView_rattingbar = LayoutInflater.from(getActivity()).inflate(R.layout.rattingstar, null);
        tv_content = dialogView_rattingbar.findViewById(R.id.text_content);
        tv_content.setText("How was your experience with us?");

        ratingBar = dialogView_rattingbar.findViewById(R.id.ratingBar);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // Only ratings of 4 or more mark the review as done and open the store, so 4 stars
                // opens it and 3.5 does not. Lower ratings change nothing until a button is
                // pressed.
                if (rating >= 4) {
                    SharedPreferences pref = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();

                    editor.putString("ReviewDone", "1");
                    editor.putString("ReviewCount", "0");
                    editor.commit();

                    RateUs();
                }
            }
        });

        build.setNegativeButton("REMIND LATER", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Any failure while resetting the counter is ignored, and the dialog still closes.
                try {
                    SharedPreferences pref = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit_name = pref.edit();
                    edit_name.putString("ReviewCount", "0");
                    edit_name.commit();

                } catch (Exception ex3) {
                }
            }
        });

        build.setPositiveButton("RATE US", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SharedPreferences pref = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();

                editor.putString("ReviewDone", "1");
                editor.putString("ReviewCount", "0");
                editor.commit();


                EmailUs_dialog();
            }
        });

        alertDialog = build.setView(dialogView_rattingbar).create();
        alertDialog.show();

    }

    /**
     * Tries the store app's market scheme first. If no app handles it, it falls back to the
     * store's web page for the same package name.
     */
    public void RateUs() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent MyIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(MyIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }


    /**
     * Builds a free-text dialog with a padded, multi-line input. Submit passes the typed text
     * unchanged to sendEmail_feedback, and Cancel does nothing.
     */
    private void EmailUs_dialog() {

        final EditText etxt = new EditText(getActivity());
        etxt.setPadding(14, 9, 14, 9);
        etxt.setLines(4);
        etxt.setMaxLines(9);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Feedbck");
        etxt.setHint("Suggest us what went wrong and we'll work on it.");
        builder.setView(etxt);
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String feedback = etxt.getText().toString();
                sendEmail_feedback(feedback);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The rfc822 message type limits the chooser to mail-capable apps. The recipient, subject and
     * body are prefilled as extras.
     */
    public void sendEmail_feedback(String feedback) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "feedback from android app");
        i.putExtra(Intent.EXTRA_TEXT, feedback);
        startActivity(Intent.createChooser(i, "Choose email client"));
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
     * Fetches one page of profiles. The offset is fixed when the task is created, so a later
     * change to LastCount does not affect a task that is already running.
     */
    private class GetKikUserList extends AsyncTask<Void, Void, Void> {
        private int NowLastCount;

        private GetKikUserList(int LastcountIndex) {
            NowLastCount = LastcountIndex;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Runs off the UI thread and only stores the reply. All view and list updates happen
            // in onPostExecute on the UI thread.
            ws_return_string = sh.get_kikUser(USerEmailId, NowLastCount, Filter_age_min, Filter_age_max, Filter_show_me, Filter_social, Filter_country);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // "Error occured" is the text compared against to detect a failed request. The
                // reply is a bare JSON array, so it is wrapped as an object under "story"; for
                // example, [{...}] becomes {"story":[{...}]}.
                if (ws_return_string != null && !ws_return_string.equals("Error occured")) {
                    ws_return_string = "{\"story\":" + ws_return_string + "}";
                    JSONObject jsonObj = new JSONObject(ws_return_string);

                    // Getting JSON Array node
                    JSONArray JsonApps = jsonObj.getJSONArray("story");

                    // An empty page sets checkLoadmore to 0, which ends further load-more requests
                    // for this fragment.
                    if (JsonApps.length() == 0) {
                        checkLoadmore = 0;
                    }

                    for (int i = 0; i < JsonApps.length(); i++) {

                        // getString throws if any field is missing. The catch below then stops the
                        // loop, and rows already appended stay in the list.
                        JSONObject c = JsonApps.getJSONObject(i);

                        Image img = new Image();
                        img.setEmailId(c.getString("EmailId"));
                        img.setName(c.getString("UserName"));
                        // The small, medium and large image URLs are all built from the same
                        // ProfileImg filename.
                        img.setSmall(Img_path + c.getString("ProfileImg"));
                        img.setMedium(Img_path + c.getString("ProfileImg"));
                        img.setLarge(Img_path + c.getString("ProfileImg"));
                        img.setTimestamp(c.getString("Date"));
                        img.setAge(c.getString("Age"));
                        img.setGender(c.getString("Gender"));
                        img.setKikId(c.getString("KikId"));
                        img.setSnapId(c.getString("SnapId"));
                        img.setInstaId(c.getString("InstaId"));
                        img.setUserTotalLike(c.getString("UserTotalLike"));
                        img.setUserLikeToother(c.getString("UserLikeToother"));
                        img.setListUserId(c.getString("UserId"));
                        img.setCountry(c.getString("Country"));
                        img.setBio(c.getString("Bio"));
                        img.setIs_king(c.getString("Is_king"));

                        mAdapter.notifyDataSetChanged();
                        images.add(img);
                    }

                }
                    // This runs after null replies, error replies and successful parses alike. It
                    // hides both spinners, calls setLoaded on the adapter and refreshes the grid
                    // so the new rows appear.
                    progressBar_home.setVisibility(View.GONE);
                    mAdapter.setLoaded();
                    mAdapter.notifyDataSetChanged();
                    progressBar_center.setVisibility(View.GONE);


            } catch (Exception e) {
                // The same cleanup runs on a parse failure, so the spinners never stay visible
                // after an exception.
                progressBar_home.setVisibility(View.GONE);
                mAdapter.setLoaded();
                mAdapter.notifyDataSetChanged();
                progressBar_center.setVisibility(View.GONE);
            }

        }

    }

}
