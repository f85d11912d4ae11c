/*
 * Shows a swipeable pager of profile images taken from the fragment's arguments, with the details
 * of whichever profile is on screen shown below it. onCreateView reads the stored USerEmailId from
 * shared preferences, binds the views, installs MyViewPagerAdapter and a page listener. Each page
 * selection calls displayMetaInfo, which fills the labels, sets visibility and rebinds every click
 * handler; the handlers read the profile at Pos, the index last shown. Handlers copy a handle to
 * the clipboard and open it with an ACTION_VIEW intent, open a report dialog, or toggle a like.
 * Likes, unlikes and reports change the local Image at once, then send the change through
 * HttpHandler on an AsyncTask whose reply goes into ws_return_string.
 */
package girls.username.girls_username_for_kik.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.like.LikeButton;
import com.like.OnLikeListener;

import girls.username.girls_username_for_kik.R;
import girls.username.girls_username_for_kik.model.Image;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlideshowFragment extends Fragment {

    private ImageView img_back, img_edit_profile, img_flag;
    private TextView lblTitle, lbl_age_img_slider, lbl_kik, lbl_like_count, lbl_country, lbl_snapchat, lbl_instagram, lbl_bio;
    private LikeButton likeButton;
    /**
     * Root view built in onCreateView; the catch there returns it as well, so it is null if
     * inflation itself threw.
     */
    public View v;
    private ViewPager viewPager;
    private LinearLayout l_instagram, l_kik, l_snapchat, l_t_instagram, l_t_kik, l_t_snapchat, l_main, l_lbl_bio;
    /**
     * Current user's id from shared preferences, or "0" when none is stored. It is matched against
     * each profile's email id to detect the user's own profile, and it is sent with every like and
     * unlike request.
     */
    public String USerEmailId = "";
    /**
     * Name of the shared preferences file that onCreateView reads USerEmailId from.
     */
    public static final String MY_SP_NAME = "KikUserID";
    /**
     * Same list object that is handed to MyViewPagerAdapter, so like state written into an Image
     * here is what the page shows when the user swipes back to it.
     */
    private ArrayList<Image> images;
    private MyViewPagerAdapter myViewPagerAdapter;
    public ProgressBar progressBar;

    private String TAG = SlideshowFragment.class.getSimpleName();
    /**
     * Start page, read from the "position" argument; Bundle.getInt gives 0 when the key is absent.
     */
    private int selectedPosition = 0;
    /**
     * Index of the profile whose details are on screen. Every click handler reads images.get(Pos)
     * at click time, so displayMetaInfo sets it before anything else.
     */
    public int Pos = 0;
    /**
     * Reply from whichever background request finished last, written from a worker thread; nothing
     * in this class reads it.
     */
    public String ws_return_string="";
    /**
     * Id of the profile most recently liked or unliked, copied from the Image just before the
     * request starts.
     */
    public String ListUserId="";


    /**
     * Returns a fragment whose argument Bundle is empty; param1 and param2 are not stored, so the
     * "images" list and "position" read in onCreateView must be added to these arguments before
     * the view is created.
     */
    public static SlideshowFragment newInstance(String param1, String param2) {
        SlideshowFragment fragment = new SlideshowFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // attachToRoot is false because the container attaches the returned view itself.
            v = inflater.inflate(R.layout.fragment_image_slider, container, false);

            // Hides the host activity's bottom navigation bar; nothing in this class sets it
            // visible again.
            BottomNavigationView navigation = (BottomNavigationView) getActivity().findViewById(R.id.navigation);
            navigation.setVisibility(View.GONE);


            SharedPreferences prefs = getActivity().getSharedPreferences(
                    MY_SP_NAME, Context.MODE_PRIVATE);

            // "0" is the default when no id has been saved, so a profile whose email id is "0"
            // would count as the user's own.
            USerEmailId = prefs.getString("USerEmailId", "0");


            viewPager = (ViewPager) v.findViewById(R.id.viewpager);

            lblTitle = (TextView) v.findViewById(R.id.title);
            lbl_age_img_slider = (TextView) v.findViewById(R.id.lbl_age_img_slider);
            lbl_country = (TextView) v.findViewById(R.id.lbl_country);
            lbl_snapchat = (TextView) v.findViewById(R.id.lbl_snapchat);
            lbl_kik = (TextView) v.findViewById(R.id.lbl_kik);
            lbl_instagram = (TextView) v.findViewById(R.id.lbl_instagram);
            lbl_like_count = (TextView) v.findViewById(R.id.lbl_like_count);
            likeButton = (LikeButton) v.findViewById(R.id.heart_button);
            img_flag = (ImageView) v.findViewById(R.id.img_flag);
            img_back = (ImageView) v.findViewById(R.id.img_back);
            img_edit_profile = (ImageView) v.findViewById(R.id.img_edit_profile);
            l_main = (LinearLayout) v.findViewById(R.id.l_main);

            l_t_instagram = (LinearLayout) v.findViewById(R.id.l_t_instagram);
            l_t_kik = (LinearLayout) v.findViewById(R.id.l_t_kik);
            l_t_snapchat = (LinearLayout) v.findViewById(R.id.l_t_snapchat);

            l_instagram = (LinearLayout) v.findViewById(R.id.l_instagram);
            l_kik = (LinearLayout) v.findViewById(R.id.l_kik);
            l_snapchat = (LinearLayout) v.findViewById(R.id.l_snapchat);

            l_lbl_bio = (LinearLayout) v.findViewById(R.id.l_lbl_bio);
            lbl_bio = (TextView) v.findViewById(R.id.lbl_bio);

            progressBar = (ProgressBar) v.findViewById(R.id.progress);
            // Starts hidden; nothing in this class shows it.
            progressBar.setVisibility(View.GONE);

            // The list stays in the arguments, so a view created again shows the same slides.
            images = (ArrayList<Image>) getArguments().getSerializable("images");

            // If the fragment has no arguments at all, getArguments() is null, the previous line
            // throws, and the catch returns the view with no adapter and no details.
            selectedPosition = getArguments().getInt("position");

            // A missing "images" entry leaves the pager empty and only shows a toast; none of the
            // detail views are filled.
            if (images != null) {
                Log.e(TAG, Integer.toString(images.size()));
                // The child fragment manager makes the page fragments belong to this fragment
                // rather than to the activity.
                viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), this.images));

                if (viewPager.getAdapter() != null) {
                    // Because getItemPosition returns POSITION_NONE, this call makes the pager
                    // drop and rebuild every page it has already created.
                    viewPager.getAdapter().notifyDataSetChanged();
                }

                // displaying selected image first
                viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
                // setCurrentItem fills the details itself; if the pager also reports the page as
                // selected, displayMetaInfo just runs twice for the same index.
                setCurrentItem(selectedPosition);
            } else {
                Toast.makeText(getContext(), "No Record Found", Toast.LENGTH_LONG).show();
            }

            return v;
        } catch (Exception e) {
            // Any exception while binding ends up here, and the view is returned with whatever was
            // set before the failure.
            return v;
        }
    }

    /**
     * Jumps without a scroll animation. The details come from selectedPosition rather than the
     * argument; the only caller passes selectedPosition, so both are the same.
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(selectedPosition);
    }

    //  page change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Fires on each swipe or jump, so the details, visibility and all click handlers
            // follow the page the user lands on.
            displayMetaInfo(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Stores the index in Pos first, then fills the views only when it is in range: with 3 images,
     * positions 0 to 2 are shown and 3 leaves the views as they were. It makes new click and like
     * listeners on every call, replacing the previous ones.
     */
    private void displayMetaInfo(int position) {
        Pos = position;
        if (images.size() > Pos) {
            Image image = images.get(position);
            lblTitle.setText(image.getName());
            lbl_country.setText(image.getCountry());
            lbl_age_img_slider.setText(image.getAge());

            l_main.setVisibility(View.VISIBLE);
            // own profile: allow editing instead of reporting or liking
            if (image.getEmailId().equals(USerEmailId)) {
                img_flag.setVisibility(View.GONE);

                img_edit_profile.setVisibility(View.VISIBLE);
                likeButton.setEnabled(false);
            } else {
                img_flag.setVisibility(View.VISIBLE);

                img_edit_profile.setVisibility(View.GONE);
                likeButton.setEnabled(true);
            }

            // The bio row is shown only for a non-empty bio, so a previous profile's bio never
            // stays on screen.
            if (!image.getBio().equals("")) {
                l_lbl_bio.setVisibility(View.VISIBLE);
                lbl_bio.setText(image.getBio());
            } else {
                l_lbl_bio.setVisibility(View.GONE);
            }

            // The same views serve every page, so all three rows are made visible again before the
            // checks below hide the ones this profile has no id for.
            l_t_snapchat.setVisibility(View.VISIBLE);
            l_snapchat.setVisibility(View.VISIBLE);

            l_t_kik.setVisibility(View.VISIBLE);
            l_kik.setVisibility(View.VISIBLE);

            l_t_instagram.setVisibility(View.VISIBLE);
            l_instagram.setVisibility(View.VISIBLE);

            if (image.getSnapId().equals(""))  //   no Snapchat id
            {
                // INVISIBLE rather than GONE keeps the row's space, so the other rows stay in
                // place from one profile to the next.
                l_t_snapchat.setVisibility(View.INVISIBLE);
                l_snapchat.setVisibility(View.INVISIBLE);
            }
            if (image.getKikId().equals(""))     // no Kik id
            {
                l_t_kik.setVisibility(View.INVISIBLE);
                l_kik.setVisibility(View.INVISIBLE);
            }
            if (image.getInstaId().equals(""))   //  no Instagram id
            {
                l_t_instagram.setVisibility(View.INVISIBLE);
                l_instagram.setVisibility(View.INVISIBLE);
            }


            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Pops this slider off the back stack; a null manager means the fragment is no
                    // longer attached, and the tap then does nothing.
                    FragmentManager fm = getFragmentManager();
                    if (fm != null) {
                        fm.popBackStack();
                    }


                }
            });


            // Leaves the slider and opens the user's own profile. The pop is queued before the
            // replace, so Back from the profile returns to the screen that was under the slider.
            img_edit_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FragmentManager fm = getFragmentManager();
                    if (fm != null) {
                        fm.popBackStack();
                    }

                    MyProfileFragment fragment = new MyProfileFragment();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_container, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();

                }
            });



            img_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the profile at Pos when tapped, so the report targets the page on
                    // screen, not the one that bound this listener.
                    Image image = images.get(Pos);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Report user");

                    // The "Fack" entries for services the profile has no id for are removed by
                    // exact text below, and the item handler maps entries by the same text, so all
                    // three places must use identical strings.
                    String[] strArr = new String[]{"Inappropriate Picture", "Inappropriate Bio", "Incorrect Gender", "Fack Kik UserName", "Fack Snapchat UserName", "Fack Instagram UserName"};


                    if (image.getSnapId().equals("")) {
                        // Arrays.asList gives a fixed-size list whose remove throws, so it is
                        // copied into an ArrayList first. With no Snapchat and no Kik id, six
                        // entries drop to four.
                        List<String> list = new ArrayList<String>(Arrays.asList(strArr));
                        list.remove("Fack Snapchat UserName");
                        strArr = list.toArray(new String[0]);
                    }

                    if (image.getKikId().equals("")) {
                        List<String> list = new ArrayList<String>(Arrays.asList(strArr));
                        list.remove("Fack Kik UserName");
                        strArr = list.toArray(new String[0]);
                    }

                    if (image.getInstaId().equals("")) {
                        List<String> list = new ArrayList<String>(Arrays.asList(strArr));
                        list.remove("Fack Instagram UserName");
                        strArr = list.toArray(new String[0]);
                    }
                    // Rows use the R.xml.item_report layout; getView returns the default TextView
                    // unchanged.
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.xml.item_report, strArr) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            TextView textView = (TextView) super.getView(position, convertView, parent);
                            return textView;
                        }
                    };

                    builder.setNegativeButton("cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    // Tapping an entry sends the report and closes the dialog; "cancel" only
                    // closes it.
                    builder.setAdapter(arrayAdapter,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, final int which) {

                                    // All six entries have a code below, so this stays empty only
                                    // for text that matches none of them.
                                    String strReport = "";
                                    // The choice is matched by text, not index, because removed
                                    // entries shift the indices: with Snapchat removed, index 4 is
                                    // the Instagram entry instead of the Snapchat one.
                                    String strName = arrayAdapter.getItem(which);

                                    if (strName.equals("Inappropriate Picture")) {
                                        strReport = "R_img";
                                    } else if (strName.equals("Incorrect Gender")) {
                                        strReport = "R_Gender";
                                    } else if (strName.equals("Fack Kik UserName")) {
                                        strReport = "R_Kik";
                                    } else if (strName.equals("Fack Snapchat UserName")) {
                                        strReport = "R_Snap";
                                    } else if (strName.equals("Fack Instagram UserName")) {
                                        strReport = "R_Insta";
                                    } else if (strName.equals("Inappropriate Bio")) {
                                        strReport = "R_Bio";
                                    }

                                    Image image = images.get(Pos);

                                    // The list user id, not an email address, is what the report
                                    // sends as the first value.
                                    String strNowEmailId = image.getListUserId();


                                    // The thanks toast appears before the request is sent and
                                    // whatever its result.
                                    Toast.makeText(getActivity(), "Thank you for reporting this user.", Toast.LENGTH_LONG).show();

                                    try {
                                        // execute() queues the task on AsyncTask's default serial
                                        // executor, so like, unlike and report requests run one at
                                        // a time in the order started.
                                        new setKikGirls_Report(strNowEmailId, strReport).execute();

                                    } catch (Exception e) {
                                    }
                                }
                            });
                    builder.show();

                }
            });

            // Only the exact text "Male" gets the first colour; any other gender value, including
            // empty, gets the second.
            if (image.getGender().equals("Male")) {
                int color = Color.parseColor("#6482FF");
                lbl_age_img_slider.setTextColor(color);
            } else {

                int color = Color.parseColor("#FF4F60");
                lbl_age_img_slider.setTextColor(color);
            }

            // Copies the Snapchat id, then opens the Snapchat add link for it. Any exception, such
            // as no app to handle the link, is ignored; the copy has already happened by then.
            l_snapchat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Image image = images.get(Pos);
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); //  COPY TO BUFFER
                        ClipData clip = ClipData.newPlainText("snap_id", image.getSnapId());
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(getActivity(), "' " + image.getSnapId() + " ' is copied to Clipboard ", Toast.LENGTH_LONG).show();

                        String url = "https://snapchat.com/add/" + image.getSnapId();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    } catch (Exception e) {
                    }


                }
            });

            // Copies the Kik id and opens it through the kik-share scheme. startActivity throws
            // when no app handles that scheme, so the catch shows an install hint and copies the
            // id again.
            l_kik.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Image image = images.get(Pos);
                    try {

                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); //  COPY TO BUFFER
                        ClipData clip = ClipData.newPlainText("Kik_id", image.getKikId());
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(getActivity(), "' " + image.getKikId() + " ' is copied to Clipboard ", Toast.LENGTH_LONG).show();


                        String url = "kik-share://kik.com/u/" + image.getKikId();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    } catch (Exception e) {
                        // The line separator puts the install hint on its own line in the toast.
                        Toast.makeText(getActivity(), "' " + image.getKikId() + " ' is copied to Clipboard " + System.getProperty("line.separator") + "Please install Kik messenger", Toast.LENGTH_LONG).show();

                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); //  COPY TO BUFFER
                        ClipData clip = ClipData.newPlainText("Kik_id", image.getKikId());
                        clipboard.setPrimaryClip(clip);


                    }


                }
            });

            // Same copy-then-open flow for the Instagram id. The link is plain http, so a browser
            // can open it when the app is missing; the catch covers the case where nothing handles
            // it.
            l_instagram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Image image = images.get(Pos);
                    try {

                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); //  COPY TO BUFFER
                        ClipData clip = ClipData.newPlainText("insta_id", image.getInstaId());
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(getActivity(), "' " + image.getInstaId() + " ' is copied to Clipboard ", Toast.LENGTH_LONG).show();


                        String url = "http://instagram.com/_u/" + image.getInstaId();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "' " + image.getInstaId() + " ' is copied to Clipboard " + System.getProperty("line.separator") + "Please install Instagram", Toast.LENGTH_LONG).show();

                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); //  COPY TO BUFFER
                        ClipData clip = ClipData.newPlainText("insta_id", image.getInstaId());
                        clipboard.setPrimaryClip(clip);

                    }


                }
            });

            // The title row for Snapchat behaves exactly like the id row, so tapping either copies
            // and opens the same id.
            l_t_snapchat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Image image = images.get(Pos);
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); //  COPY TO BUFFER
                        ClipData clip = ClipData.newPlainText("snap_id", image.getSnapId());
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(getActivity(), "' " + image.getSnapId() + " ' is copied to Clipboard ", Toast.LENGTH_LONG).show();

                        String url = "https://snapchat.com/add/" + image.getSnapId();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                    }


                }
            });

            // The Kik title row repeats the Kik id row's handler, including the install hint when
            // the link cannot be opened.
            l_t_kik.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Image image = images.get(Pos);
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); //  COPY TO BUFFER
                        ClipData clip = ClipData.newPlainText("Kik_id", image.getKikId());
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(getActivity(), "' " + image.getKikId() + " ' is copied to Clipboard ", Toast.LENGTH_LONG).show();


                        String url = "kik-share://kik.com/u/" + image.getKikId();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);


                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "' " + image.getKikId() + " ' is copied to Clipboard " + System.getProperty("line.separator") + "Please install Kik messenger", Toast.LENGTH_LONG).show();

                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); //  COPY TO BUFFER
                        ClipData clip = ClipData.newPlainText("Kik_id", image.getKikId());
                        clipboard.setPrimaryClip(clip);


                    }


                }
            });

            // The Instagram title row repeats the Instagram id row's handler, including the
            // fallback copy.
            l_t_instagram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Image image = images.get(Pos);
                    try {

                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); //  COPY TO BUFFER
                        ClipData clip = ClipData.newPlainText("insta_id", image.getInstaId());
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(getActivity(), "' " + image.getInstaId() + " ' is copied to Clipboard ", Toast.LENGTH_LONG).show();


                        String url = "http://instagram.com/_u/" + image.getInstaId();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "' " + image.getInstaId() + " ' is copied to Clipboard " + System.getProperty("line.separator") + "Please install Instagram", Toast.LENGTH_LONG).show();

                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); //  COPY TO BUFFER
                        ClipData clip = ClipData.newPlainText("insta_id", image.getInstaId());
                        clipboard.setPrimaryClip(clip);

                    }


                }
            });


            // The total is held as a string in the Image and shown as is.
            lbl_like_count.setText(image.getUserTotalLike());

            // "0" means the current user has not liked this profile; any other value shows the
            // heart as liked.
            if (image.getUserLikeToother().equals("0")) {
                likeButton.setLiked(false);

            } else {
                likeButton.setLiked(true);

            }

            // Both callbacks update the Image in the shared list before sending the request, so
            // the count and heart survive swiping away and back without reloading.
            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {

                    Image image = images.get(Pos);
                    image.setUserLikeToother("1");


                    // The stored total must be a decimal integer string, since parseInt throws
                    // otherwise. Example: "12" becomes 13, is written back as "13" and shown at
                    // once.
                    int nowLikes = Integer.parseInt(image.getUserTotalLike());
                    nowLikes++;

                    image.setUserTotalLike(Integer.toString(nowLikes));
                    lbl_like_count.setText(Integer.toString(nowLikes));

                    // Copied at tap time so the request goes to the profile that was on screen
                    // when it was liked.
                    ListUserId = image.getListUserId();

                    try {
                        new SetKikUserLike(ListUserId).execute();
                    } catch (Exception e) {
                    }

                }

                @Override
                public void unLiked(LikeButton likeButton) {

                    Image image = images.get(Pos);
                    image.setUserLikeToother("0");


                    // The reverse of liked: "13" becomes 12, stored and shown before the unlike
                    // request starts.
                    int nowLikes = Integer.parseInt(image.getUserTotalLike());
                    nowLikes = nowLikes - 1;

                    image.setUserTotalLike(Integer.toString(nowLikes));
                    lbl_like_count.setText(Integer.toString(nowLikes));

                    ListUserId = image.getListUserId();

                    try {
                        // The count has already changed locally, and nothing undoes it if the
                        // request fails.
                        new SetKikUserUnLike(ListUserId).execute();
                    } catch (Exception e) {
                    }

                }
            });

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
     * Makes one page per image, each a MyViewPagerFragment that receives the image's getLarge
     * value under the key "ImageName".
     */
    public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Page count captured when the adapter is built; items added to or removed from the list
         * later do not change getCount.
         */
        int ImageSizeCount = 1;
        ArrayList<Image> images;

        public MyViewPagerAdapter(FragmentManager fragmentManager, ArrayList<Image> images) {
            super(fragmentManager);

            this.images = images;
            // The list must be non-null here; onCreateView only builds the adapter after checking
            // that.
            ImageSizeCount = images.size();

        }

        @Override
        public Fragment getItem(int Position) {

            Bundle bundle = new Bundle();
            // The pager asks only for positions 0 to getCount() - 1, which are valid indices while
            // the list size stays unchanged.
            bundle.putString("ImageName", images.get(Position).getLarge());
            Fragment myViewPagerFragment = new MyViewPagerFragment();
            myViewPagerFragment.setArguments(bundle);

            return myViewPagerFragment;
        }

        // drops the saved fragment states so they are not restored
        @Override
        public Parcelable saveState() {
            Bundle bundle = (Bundle) super.saveState();
            bundle.putParcelableArray("states", null);
            return bundle;
        }


        @Override
        public int getCount() {
            return ImageSizeCount;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page keeps its place, so each
            // notifyDataSetChanged rebuilds them all.
            return POSITION_NONE;
        }
    }



    /**
     * Sends one unlike from the current user for the profile id given at construction; each
     * instance can be executed only once, so every tap makes a new one.
     */
    private class SetKikUserUnLike extends AsyncTask<Void, Void, Void> {

        private String NowUserID="";

        public SetKikUserUnLike(String strID) {
            this.NowUserID = strID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Create an HttpHandler object
            HttpHandler sh = new HttpHandler();
            // USerEmailId is read when the task runs, not when it is created, and the reply
            // overwrites ws_return_string from the worker thread.
            ws_return_string =  sh.setKikGirlsUnLikes(USerEmailId,NowUserID);
            return null;
        }

        // Called once the work in AsyncTask has been completed
        @Override
        protected void onPostExecute(Void aVoid) {
            // No UI change follows the request; the screen already shows the new count.
            super.onPostExecute(aVoid);

        }

    }



    /**
     * Counterpart of SetKikUserUnLike: sends one like from the current user for the profile id
     * given at construction.
     */
    private class SetKikUserLike extends AsyncTask<Void, Void, Void> {

        private String NowUserID="";

        public SetKikUserLike(String strID) {
            this.NowUserID = strID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Create an HttpHandler object
            HttpHandler sh = new HttpHandler();
            // Like the unlike task, the reply is stored but nothing acts on it.
            ws_return_string =  sh.setKikGirlsLikes(USerEmailId,NowUserID);
            return null;
        }

        // Called once the work in AsyncTask has been completed
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }

    }


    /**
     * Sends one report made of a list user id and one of the six report codes chosen in the
     * dialog; it does not send USerEmailId.
     */
    private class setKikGirls_Report extends AsyncTask<Void, Void, Void> {

        private String NowEmailId="";
        private String NowReport="";

        public setKikGirls_Report(String strID,String strReport) {
            this.NowEmailId = strID;
            this.NowReport = strReport;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Create an HttpHandler object
            HttpHandler sh = new HttpHandler();
            // The reply replaces ws_return_string just as the like and unlike replies do, so only
            // the latest request's reply is kept.
            ws_return_string =  sh.setKikGirls_Report(NowEmailId,NowReport);

            return null;
        }

        // Called once the work in AsyncTask has been completed
        @Override
        protected void onPostExecute(Void aVoid) {
            // Nothing is shown on completion; the thanks toast was shown before the request began.
            super.onPostExecute(aVoid);

        }

    }


}
