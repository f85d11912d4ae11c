/*
 * Shows the signed-in user's profile and links to the screens around it. onCreateView inflates the
 * layout, shows the bottom navigation and checks its second item, and reads the stored user id. It
 * then wires the edit, liked-you, your-likes and logout controls and starts GetKikUseDetail. That
 * task fetches the profile text on a worker thread into the shared field ws_return_string. Back on
 * the UI thread it parses that text, fills the text views, and sets Img_path before calling
 * SetProfileImg, which draws the image as a circle. Navigation swaps fragments through
 * loadFragment, and logout resets the stored id and opens LoginActivity.
 */
package girls.username.girls_username_for_kik.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.json.JSONObject;

import girls.username.girls_username_for_kik.R;

public class MyProfileFragment extends Fragment {
    /**
     * Name of the shared preferences file that holds the user id under key "USerEmailId".
     * SettingFragment reads and clears the same file. LogOut writes "0", which is also the default
     * returned when nothing is stored.
     */
    public static final String MY_SP_NAME = "KikUserID";
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread.
     * AsyncTask runs the second only after the first returns. onPostExecute overwrites it with the
     * wrapped text.
     */
    public String ws_return_string = "";
    public ImageView img_profile, img_edit;
    public View view;
    public LinearLayout l_btn_LikedYou, l_btn_YourLikes, l_logout;
    public ProgressBar progressBar_center;
    /**
     * Image base taken from system property images.url, falling back to the built-in host. The
     * server's ProfileImg value is appended to it.
     */
    public String Img_path_pre = System.getProperty("images.url", "https://app-host.example/kik_username_img2/");
    /**
     * Empty until onPostExecute sets it, which it does just before calling SetProfileImg.
     */
    public String Img_path = "";
    public String USerEmailId = "";

    /**
     * Both parameters are ignored and the arguments bundle is left empty.
     */
    public static MyProfileFragment newInstance(String param1, String param2) {
        MyProfileFragment fragment = new MyProfileFragment();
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
        // Any exception in inflation or wiring is caught and dropped, so the method returns
        // whatever view it holds at that point.
        try {
            view = inflater.inflate(R.layout.fragment_my_profile, container, false);
            try {
                BottomNavigationView navigation = (BottomNavigationView) getActivity().findViewById(R.id.navigation);
                navigation.setVisibility(View.VISIBLE);
                navigation.animate().translationY(0);
                // Index 1 is the second menu item, marked checked each time this view is created.
                navigation.getMenu().getItem(1).setChecked(true);
                // Falls back to "0" when no id is stored. That same value is then sent to the
                // server by GetKikUseDetail.
                USerEmailId = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE).getString("USerEmailId", "0");
                img_profile = (ImageView) view.findViewById(R.id.ivUserProfilePhoto);
                progressBar_center = (ProgressBar) view.findViewById(R.id.progressBar_center);
                img_edit = (ImageView) view.findViewById(R.id.img_edit);
                img_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyProfileEditFragment fragment = new MyProfileEditFragment();
                        // loadFragment adds a back-stack entry, so Back returns here and
                        // onCreateView runs again, fetching the profile anew.
                        loadFragment(fragment);
                    }
                });

                l_btn_LikedYou = (LinearLayout) view.findViewById(R.id.l_btn_LikedYou);
                l_btn_LikedYou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadFragment(new ChiledLikedYouFragment());
                    }
                });

                l_btn_YourLikes = (LinearLayout) view.findViewById(R.id.l_btn_YourLikes);
                l_btn_YourLikes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadFragment(new ChiledMyLikeFragment());
                    }
                });

                l_logout = (LinearLayout) view.findViewById(R.id.l_logout);
                l_logout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the positive button calls LogOut. CANCEL and dismissing the
                        // cancelable dialog change nothing.
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setTitle("Log Out");
                        alert.setMessage("Are you sure you want to Logout?");
                        alert.setPositiveButton("LOG OUT", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                int whichButton) {
                                LogOut();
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
                // GetKikUseDetail.onPostExecute hides this again.
                progressBar_center.setVisibility(View.VISIBLE);
                // The profile is fetched on every creation of the view, restored state included,
                // because the views are filled only from the fetch.
                new GetKikUseDetail().execute();
            } catch (Exception ex) {

            }
        } catch (Exception e) {

        }

        return view;
    }

    /**
     * commit writes synchronously, so "0" is already stored when LoginActivity starts.
     */
    public void LogOut() {
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("USerEmailId", "0");
        editor.commit();
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Loads Img_path into img_profile as a circular bitmap, and does nothing if the fragment is no
     * longer attached. Disk and memory caching are both off, so a new image stored at the same URL
     * is fetched again rather than served from cache. The account icon shows while loading and on
     * error.
     */
    public void SetProfileImg() {
        try {
            FragmentActivity activity = getActivity();
            if (isAdded() && activity != null) {
                // Cancels any earlier request on this view, so a late result from an older load
                // cannot overwrite this one.
                Glide.clear(img_profile);
                Glide.with(getActivity()).load(Img_path)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_account_circle_black_24dp)
                        .error(R.drawable.ic_account_circle_black_24dp)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(img_profile) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // The load completes asynchronously, so attachment is checked
                                // again before getResources is used. A null bitmap sets nothing,
                                // and the view keeps what it showed.
                                if (resource != null) {
                                    FragmentActivity activity = getActivity();
                                    if (isAdded() && activity != null) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        img_profile.setImageDrawable(circularBitmapDrawable);
                                    }
                                }
                            }
                        });
            }
        } catch (Exception ex) {

        }

    }


    /**
     * One-shot fetch of the profile for USerEmailId. The result passes through the outer field
     * ws_return_string, not through AsyncTask's result type.
     */
    private class GetKikUseDetail extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // The check in onPostExecute treats the exact text "Error occured" as failure.
            ws_return_string = sh.get_kikUser_profile(USerEmailId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (ws_return_string != null) {
                    if (!ws_return_string.equals("Error occured")) {
                        // The response is a JSON array, so wrapping it lets JSONObject parse it.
                        // For example, [{"UserName":"a"}] becomes {"story":[{"UserName":"a"}]}. If
                        // the text is not an array, getJSONArray throws, and the catch below only
                        // hides the spinner.
                        ws_return_string = "{\"story\":" + ws_return_string
                                + "}";
                        JSONObject jsonObject = new JSONObject(ws_return_string);
                        JSONArray jsonArray = jsonObject.getJSONArray("story");
                        TextView tv_username = (TextView) view.findViewById(R.id.tv_top_username);
                        TextView tv_Country = (TextView) view.findViewById(R.id.tv_top_user_country);
                        TextView tv_Email = (TextView) view.findViewById(R.id.tv_top_user_email);
                        TextView tv_LikeYou = (TextView) view.findViewById(R.id.tv_top_user_LikedYou);
                        TextView tv_YourLike = (TextView) view.findViewById(R.id.tv_top_user_YourLike);
                        TextView tv_Report = (TextView) view.findViewById(R.id.tv_top_user_Report);

                        TextView tv_SnapchatUserName = (TextView) view.findViewById(R.id.tv_SnapchatUserName);
                        TextView tv_KikUserName = (TextView) view.findViewById(R.id.tv_KikUserName);
                        TextView tv_InstagramUserName = (TextView) view.findViewById(R.id.tv_InstagramUserName);

                        TextView tv_img_status = (TextView) view.findViewById(R.id.tv_img_status);
                        // With an empty array every view keeps its layout text. Only the first
                        // element is ever used.
                        if (jsonArray.length() != 0) {
                            JSONObject c = jsonArray.getJSONObject(0);
                            // Set before any field is read, so tv_Report shows "0" even if a later
                            // read throws.
                            tv_Report.setText("0");
                            // getString throws for a missing key, and the exception is caught
                            // below. Fields read after a missing key keep their layout text, so
                            // the order of these reads decides what gets filled.
                            Img_path = Img_path_pre + c.getString("ProfileImg");
                            SetProfileImg();

                            // Each field shows the server value, or a fallback label when the
                            // value is an empty string.
                            if (!c.getString("UserName").equals(""))
                                tv_username.setText(c.getString("UserName"));
                            else
                                tv_username.setText("User Name");
                            if (!c.getString("Country").equals(""))
                                tv_Country.setText(c.getString("Country"));
                            else
                                tv_Country.setText("US");
                            if (!c.getString("EmailId").equals(""))
                                tv_Email.setText(c.getString("EmailId"));
                            else
                                tv_Email.setText("example@gmail.com");
                            if (!c.getString("UserTotalLike").equals(""))
                                tv_LikeYou.setText(c.getString("UserTotalLike"));
                            else
                                tv_LikeYou.setText("0");
                            if (!c.getString("UserLikeToother").equals(""))
                                tv_YourLike.setText(c.getString("UserLikeToother"));
                            else
                                tv_YourLike.setText("0");
                            if (!c.getString("report").equals(""))
                                tv_Report.setText(c.getString("report"));
                            else
                                tv_Report.setText("0");

                            if (!c.getString("SnapId").equals(""))
                                tv_SnapchatUserName.setText(c.getString("SnapId"));
                            else
                                tv_SnapchatUserName.setText("Snapchat UserName");
                            if (!c.getString("KikId").equals(""))
                                tv_KikUserName.setText(c.getString("KikId"));
                            else
                                tv_KikUserName.setText("Kik UserName");
                            if (!c.getString("InstaId").equals(""))
                                tv_InstagramUserName.setText(c.getString("InstaId"));
                            else
                                tv_InstagramUserName.setText("Instagram UserName");

                            // "1" shows Accepted in green and "2" shows Rejected in red. Every
                            // other value, including "0" and empty, shows Pending in amber.
                            if (!c.getString("ImgIsApprove").equals("")) {
                                if (c.getString("ImgIsApprove").equals("1")) {
                                    tv_img_status.setText("Accepted");
                                    tv_img_status.setTextColor(Color.parseColor("#00BD22"));
                                } else if (c.getString("ImgIsApprove").equals("2")) {
                                    tv_img_status.setText("Rejected");
                                    tv_img_status.setTextColor(Color.parseColor("#FF4F60"));
                                } else if (c.getString("ImgIsApprove").equals("0")) {
                                    tv_img_status.setText("Pending");
                                    tv_img_status.setTextColor(Color.parseColor("#CB8000"));
                                } else {
                                    tv_img_status.setText("Pending");
                                    tv_img_status.setTextColor(Color.parseColor("#CB8000"));
                                }
                            } else {
                                tv_img_status.setText("Pending");
                                tv_img_status.setTextColor(Color.parseColor("#CB8000"));
                            }

                        }
                    }
                }
                // Hides the spinner on every path that does not throw, including error text, null
                // and an empty array.
                progressBar_center.setVisibility(View.GONE);
            } catch (Exception ex) {
                progressBar_center.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces whatever is in frame_container with the given fragment. A null-named back-stack
     * entry lets Back restore this fragment.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
