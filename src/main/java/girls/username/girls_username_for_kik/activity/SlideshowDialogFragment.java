/*
 * Shows a full-screen, swipeable gallery of profile pictures with a details panel for the profile
 * on the current page. onCreateView reads the signed-in user's id from shared preferences and
 * takes the image list and start index from the fragment arguments. It then attaches the pager
 * adapter and page listener. On every page change displayMetaInfo stores the index in Pos, fills
 * the labels and rebinds the click and like listeners, which look the profile up again through Pos
 * when tapped. Like, unlike and report actions update the screen at once and send the change to
 * the server on background AsyncTasks, which write their replies into ws_return_string.
 */
package girls.username.girls_username_for_kik.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.like.LikeButton;
import com.like.OnLikeListener;

import girls.username.girls_username_for_kik.R;
import girls.username.girls_username_for_kik.model.Image;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlideshowDialogFragment extends DialogFragment {
    /**
     * Name of the private SharedPreferences file read in onCreateView; its "USerEmailId" key holds
     * the signed-in user's id.
     */
    public static final String MY_SP_NAME = "KikUserID";
    /**
     * Signed-in user's id, or "0" when the preference is absent; compared with each profile's
     * email id to detect the user's own profile, and sent with like and unlike requests.
     */
    public String USerEmailId="";
    private String TAG = SlideshowDialogFragment.class.getSimpleName();
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    /**
     * Detail labels are shared by all pages and refilled by displayMetaInfo whenever the selected
     * page changes.
     */
    private TextView lblTitle, lbl_age_img_slider, lbl_country, lbl_snapchat, lbl_kik, lbl_instagram
            , lbl_like_count,lbl_bio;
    private LikeButton likeButton;
    private LinearLayout l_instagram, l_kik, l_snapchat, l_main, l_t_kik
            , l_t_instagram, l_t_snapchat,l_lbl_bio;
    private ImageView img_flag, img_back,img_edit_profile;
    private ArrayList<Image> images;
    /**
     * Start index taken from the "position" argument; only used to open the first page.
     */
    private int selectedPosition = 0;
    public ProgressBar progressBar;
    /**
     * Index of the page whose details are on screen, set by displayMetaInfo. Click and like
     * handlers read it when tapped, so they act on the current page rather than the page they were
     * bound on.
     */
    public int Pos=0;
    /**
     * Last server reply, written from worker threads by the three tasks below; nothing in this
     * class reads it.
     */
    public String ws_return_string="";
    /**
     * Profile id of the most recent like or unlike, overwritten by each like-button callback.
     */
    public String ListUserId="";

    /**
     * Callers must set the arguments "images" (a serializable ArrayList of Image) and "position"
     * (int) before showing the fragment, because onCreateView reads both from getArguments().
     */
    static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);
        // Any exception during setup, for example when no arguments were set or the cast fails, is
        // swallowed. The inflated view is still returned, possibly with no adapter attached.
        try {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE);
        USerEmailId = sharedPreferences.getString("USerEmailId", "0");
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        lblTitle = (TextView) v.findViewById(R.id.title);
        lbl_age_img_slider = (TextView) v.findViewById(R.id.lbl_age_img_slider);
        lbl_country = (TextView) v.findViewById(R.id.lbl_country);
        lbl_snapchat = (TextView) v.findViewById(R.id.lbl_snapchat);
        lbl_kik = (TextView) v.findViewById(R.id.lbl_kik);
        lbl_instagram = (TextView) v.findViewById(R.id.lbl_instagram);
        lbl_like_count = (TextView) v.findViewById(R.id.lbl_like_count);
        likeButton=(LikeButton)v.findViewById(R.id.heart_button);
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
        // Unchecked cast of the list the caller stored under "images"; the adapter and every
        // handler index into this same list.
        images = (ArrayList<Image>) getArguments().getSerializable("images");
        selectedPosition = getArguments().getInt("position");

        // The adapter is only attached when this size check passes. For example, with 3 images and
        // position 2 the pager is set up and opened on page 2.
        if (images.size() >= selectedPosition) {
            myViewPagerAdapter = new MyViewPagerAdapter();
            // Detaches any previously attached adapter before the new one is set.
            viewPager.setAdapter(null);
            viewPager.setAdapter(myViewPagerAdapter);
            // The listener is registered before the jump to the start page so later swipes refresh
            // the details panel.
            viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
            setCurrentItem(selectedPosition);
        } else {
            Toast.makeText(getActivity(), "You have to Accept Tearms & Conditions", Toast.LENGTH_LONG).show();

        }

        } catch (Exception e) {

        }
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen black theme with no title bar, so the dialog covers the whole screen instead
        // of floating.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Jumps to the start page and fills the details panel for it.
     */
    private void setCurrentItem(int position) {
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(position, false);
        // The explicit call is needed because the pager reports no page selection when the
        // requested item is already current, for example start position 0. Without it the details
        // panel would stay empty on open.
        displayMetaInfo(selectedPosition);
    }

    /**
     * Only page selection matters here; the scroll callbacks are left empty.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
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
     * Fills every detail label for the profile at position and re-creates all click and like
     * listeners. The new listeners replace those bound for the previous page, and each one
     * re-reads images.get(Pos) when it fires.
     */
    private void displayMetaInfo(int position) {
        // Pos is stored first so the handlers attached below resolve the profile shown at the
        // moment of the tap.
        Pos=position;

        if (images.size() >= Pos) {
            final Image image = images.get(position);
            lblTitle.setText(image.getName());
            lbl_country.setText(image.getCountry());
            lbl_age_img_slider.setText(image.getAge());
            // Re-shows the details panel on each page change, even if a tap on the picture had
            // hidden it.
            l_main.setVisibility(View.VISIBLE);

            // On the user's own profile the report flag is hidden, the edit icon is shown and the
            // like button is disabled, so users cannot like or report themselves.
            if (image.getEmailId().equals(USerEmailId)) {
                img_flag.setVisibility(View.GONE);
                img_edit_profile.setVisibility(View.VISIBLE);
                likeButton.setEnabled(false);
            }else{
                img_flag.setVisibility(View.VISIBLE);
                img_edit_profile.setVisibility(View.GONE);
                likeButton.setEnabled(true);
            }

            // An empty bio hides the whole bio row instead of showing a blank label.
            if(!image.getBio().equals("")){
                l_lbl_bio.setVisibility(View.VISIBLE);
                lbl_bio.setText(image.getBio());
            }else{
                l_lbl_bio.setVisibility(View.GONE);
            }

            // All six service rows are reset to visible first because the same views serve every
            // page. The checks below then hide only the rows for ids this profile lacks; INVISIBLE
            // keeps their space in the layout.
            l_t_snapchat.setVisibility(View.VISIBLE);
            l_snapchat.setVisibility(View.VISIBLE);
            l_t_kik.setVisibility(View.VISIBLE);
            l_kik.setVisibility(View.VISIBLE);
            l_t_instagram.setVisibility(View.VISIBLE);
            l_instagram.setVisibility(View.VISIBLE);


            if(image.getSnapId().equals("")){
                l_t_snapchat.setVisibility(View.INVISIBLE);
                l_snapchat.setVisibility(View.INVISIBLE);
            }

            if(image.getKikId().equals("")){
                l_t_kik.setVisibility(View.INVISIBLE);
                l_kik.setVisibility(View.INVISIBLE);
            }

            if(image.getInstaId().equals("")){
                l_t_instagram.setVisibility(View.INVISIBLE);
                l_instagram.setVisibility(View.INVISIBLE);
            }



            // Back pops the fragment back stack; the null check covers a fragment that is no
            // longer attached.
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager !=null) {
                        fragmentManager.popBackStack();
                    }

                }
            });

            img_edit_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Pops this fragment first, then pushes the profile editor into
                    // frame_container.
                    final FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager !=null) {
                        fragmentManager.popBackStack();
                    }

                    final  MyProfileFragment fragment = new MyProfileFragment();
                    final FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_container, fragment);
                    // Added to the back stack so Back returns from the profile editor.
                    transaction.addToBackStack(null);
                    transaction.commit();

                }
            });

            img_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resolves the profile at tap time through Pos.
                    final Image image = images.get(Pos);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Report user");


                    // These labels also act as keys: the selection handler below matches them by
                    // exact text, so any change here must be mirrored there.
                    String[] aResult = {"Inappropriate Picture","Inappropriate Bio", "Incorrect Gender", "Fack Kik UserName", "Fack Snapchat UserName","Fack Instagram UserName"};

                    // Drop report options for ids the user has not set
                    if(image.getSnapId().equals(""))
                    {
                        // Arrays.asList returns a fixed-size list, so each removal copies into an
                        // ArrayList first. With no Snapchat and no Kik id, the dialog shows four
                        // of the six options.
                        List<String> list = new ArrayList<String>(Arrays.asList(aResult));
                        list.remove("Fack Snapchat UserName");
                        aResult = list.toArray(new String[list.size()]);

                    }
                    if(image.getKikId().equals(""))
                    {
                        List<String> list = new ArrayList<String>(Arrays.asList(aResult));
                        list.remove("Fack Kik UserName");
                        aResult = list.toArray(new String[list.size()]);
                    }



                    if(image.getInstaId().equals(""))
                    {
                        List<String> list = new ArrayList<String>(Arrays.asList(aResult));
                        list.remove("Fack Instagram UserName");
                        aResult = list.toArray(new String[list.size()]);
                    }


                    // The row layout's root must be a TextView for the cast in getView; the
                    // overridden getView returns the parent's row unchanged.
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.xml.item_report,aResult) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            TextView textView = (TextView) view;
                            return textView;
                        }
                    };

                    builder.setNegativeButton(
                            "cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });

                    // Turns the chosen label into the short report code sent to the server.
                    builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reading the label from the adapter keeps "which" aligned with the
                            // filtered option array, not the original six.
                            String strName = arrayAdapter.getItem(which);
                            // Stays empty if a label matches none of the cases below.
                            String ReportStr="";
                            if(strName.equals("Inappropriate Picture")){
                                ReportStr="R_img";
                            }else if(strName.equals("Incorrect Gender")){
                                ReportStr="R_Gender";
                            }else if(strName.equals("Fack Kik UserName")){
                                ReportStr="R_Kik";
                            }else if(strName.equals("Fack Snapchat UserName")){
                                ReportStr="R_Snap";
                            }else if(strName.equals("Fack Instagram UserName")){
                                ReportStr="R_Insta";
                            }else if(strName.equals("Inappropriate Bio")){
                                ReportStr="R_Bio";
                            }



                            // This local shadows the ListUserId field, so reporting leaves the
                            // field untouched. The profile's list-user id goes into the task's
                            // first argument.
                            final  String ListUserId=images.get(Pos).getListUserId();
                            // The thank-you toast appears before the request is even started and
                            // does not depend on the server's reply.
                            Toast.makeText(getActivity(), "Thank you for reporting this user.", Toast.LENGTH_LONG).show();
                            try {
                                // Exceptions thrown while starting the task are swallowed.
                                new setKikGirls_Report(ListUserId,ReportStr).execute();
                            }catch (Exception e){

                            }


                        }
                    });
                    builder.show();


                }
            });


            // Exact, case-sensitive match: only "Male" gets the first colour, and any other value,
            // including an empty one, gets the second.
            if(image.getGender().equals("Male")){
                int color = Color.parseColor("#6482FF");
                lbl_age_img_slider.setTextColor(color);
            }else{
                int color = Color.parseColor("#FF4F60");
                lbl_age_img_slider.setTextColor(color);
            }


            // Tapping the Snapchat row toasts the id and copies it to the clipboard in both
            // branches. Only when the app package is present does it also open the add-friend URL.
            l_snapchat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Image image = images.get(Pos);
                    Toast.makeText(getActivity(),image.getSnapId(),Toast.LENGTH_LONG).show();

                    // The argument is an Android package name, checked by appInstalledOrNot.
                    boolean ret = appInstalledOrNot("com.snapchat.android");
                    if (ret) {
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("snap_id", image.getSnapId());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getActivity(), "' " + image.getSnapId() + " ' is copied to Clipboard ", Toast.LENGTH_LONG).show();

                        String url = "https://snapchat.com/add/" + image.getSnapId();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    } else {

                        // line.separator puts the install hint on its own line inside the toast.
                        String message = "' " + image.getSnapId() + " ' is copied to Clipboard " + System.getProperty("line.separator")+"Please install Snapchat";
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("snap_id", image.getSnapId());
                        clipboard.setPrimaryClip(clip);
                    }

                }
            });

            // Same flow for Kik: the id is always copied, and the kik-share URI is opened only
            // when the Kik package is installed, since that scheme needs an app to handle it.
            l_kik.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Image image = images.get(Pos);
                    boolean ret = appInstalledOrNot("kik.android");
                    if (ret) {
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Kik_id", image.getKikId());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getActivity(), "' " + image.getKikId() + " ' is copied to Clipboard ", Toast.LENGTH_LONG).show();


                        String url = "kik-share://kik.com/u/" + image.getKikId();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }else{


                        String message = "' " + image.getKikId() + " ' is copied to Clipboard " + System.getProperty("line.separator")+"Please install Kik messenger";
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();


                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Kik_id", image.getKikId());
                        clipboard.setPrimaryClip(clip);
                    }

                }
            });

            // Unlike the other two services, Instagram opens a web URL in both branches. The "_u/"
            // path is used when the app is installed, and the plain profile path otherwise.
            l_instagram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Image image = images.get(Pos);
                    boolean ret=appInstalledOrNot("com.instagram.android");
                    if(ret){
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("insta_id", image.getInstaId());
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(getActivity(), "' " + image.getInstaId() + " ' is copied to Clipboard ", Toast.LENGTH_LONG).show();
                        String url = "http://instagram.com/_u/" + image.getInstaId();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);



                    }else{
                        String message = "' " + image.getInstaId() + " ' is copied to Clipboard " + System.getProperty("line.separator")+"Please install Instagram";
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("insta_id", image.getInstaId());
                        clipboard.setPrimaryClip(clip);

                        String url = "http://instagram.com/" + image.getInstaId();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }



                }
            });

            // The title rows repeat the value rows' handlers, so tapping either row of a service
            // behaves identically.
            l_t_snapchat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Image image = images.get(Pos);
                    Toast.makeText(getActivity(),image.getSnapId(),Toast.LENGTH_LONG).show();

                    boolean ret = appInstalledOrNot("com.snapchat.android");
                    if (ret) {
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("snap_id", image.getSnapId());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getActivity(), "' " + image.getSnapId() + " ' is copied to Clipboard ", Toast.LENGTH_LONG).show();

                        String url = "https://snapchat.com/add/" + image.getSnapId();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    } else {

                        String message = "' " + image.getSnapId() + " ' is copied to Clipboard " + System.getProperty("line.separator")+"Please install Snapchat";
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("snap_id", image.getSnapId());
                        clipboard.setPrimaryClip(clip);
                    }

                }
            });

            // Same Kik flow as the value row above.
            l_t_kik.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Image image = images.get(Pos);
                    boolean ret = appInstalledOrNot("kik.android");
                    if (ret) {
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Kik_id", image.getKikId());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getActivity(), "' " + image.getKikId() + " ' is copied to Clipboard ", Toast.LENGTH_LONG).show();


                        String url = "kik-share://kik.com/u/" + image.getKikId();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }else{


                        String message = "' " + image.getKikId() + " ' is copied to Clipboard " + System.getProperty("line.separator")+"Please install Kik messenger";
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();


                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Kik_id", image.getKikId());
                        clipboard.setPrimaryClip(clip);
                    }

                }
            });

            // Same Instagram flow as the value row above.
            l_t_instagram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Image image = images.get(Pos);
                    boolean ret=appInstalledOrNot("com.instagram.android");
                    if(ret){
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("insta_id", image.getInstaId());
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(getActivity(), "' " + image.getInstaId() + " ' is copied to Clipboard ", Toast.LENGTH_LONG).show();
                        String url = "http://instagram.com/_u/" + image.getInstaId();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);



                    }else{
                        String message = "' " + image.getInstaId() + " ' is copied to Clipboard " + System.getProperty("line.separator")+"Please install Instagram";
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("insta_id", image.getInstaId());
                        clipboard.setPrimaryClip(clip);

                        String url = "http://instagram.com/" + image.getInstaId();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }



                }
            });

            // The like count is shown as the stored string. The heart shows as liked for any flag
            // value other than "0".
            lbl_like_count.setText(image.getUserTotalLike());
            if(image.getUserLikeToother().equals("0")){
                likeButton.setLiked(false);
            }else{
                likeButton.setLiked(true);
            }



            // Likes update optimistically. The Image in the shared list is changed first, so
            // swiping back to this page shows the new values, and then the request is started. For
            // example, a count of "4" becomes "5" with flag "1" on like, and returns to "4" with
            // flag "0" on unlike.
            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    final Image image = images.get(Pos);
                    image.setUserLikeToother("1");
                    // parseInt sits outside the try below, so a non-numeric count string throws
                    // NumberFormatException from this callback.
                    int NowLikeNum=Integer.parseInt(image.getUserTotalLike())+1;
                    image.setUserTotalLike("" + NowLikeNum);
                    lbl_like_count.setText(Integer.toString(NowLikeNum));



                    ListUserId=image.getListUserId();
                    try {
                        new SetKikUserLike(ListUserId).execute();
                    }catch (Exception e){

                    }


                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    final Image image = images.get(Pos);

                    image.setUserLikeToother("0");
                    // Mirrors liked(): decrements the stored count and clears the flag before
                    // sending the unlike request.
                    int NowLikeNum=Integer.parseInt(image.getUserTotalLike())-1;
                    image.setUserTotalLike("" + NowLikeNum);
                    lbl_like_count.setText(Integer.toString(NowLikeNum));

                    ListUserId=image.getListUserId();
                    try {
                        new SetKikUserUnLike(ListUserId).execute();
                    }catch (Exception e){

                    }
                }
            });




        }
    }

    /**
     * View pager adapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Fetched from the activity on every instantiateItem call.
         */
        private LayoutInflater layoutInflater;

        /**
         * Private constructor; the adapter is only built in onCreateView.
         */
        private MyViewPagerAdapter() {
        }

        /**
         * Builds one page: inflates the preview layout, starts an asynchronous Glide load of the
         * large image, and adds the view to the pager.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);

            ImageView imageViewPreview = (ImageView) view.findViewById(R.id.image_preview);
            final Image image = images.get(position);
            // Glide first shows a half-size thumbnail of the same image and cross-fades to the
            // full one. It caches both the source and the resized result on disk.
            Glide.with(getActivity()).load(image.getLarge())
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // The single shared progress bar is hidden on failure or success of any
                        // page's load. Returning false leaves Glide's default handling in place.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageViewPreview);

            // Tapping the picture toggles the details panel between GONE and VISIBLE; an INVISIBLE
            // panel is left as it is.
            imageViewPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (l_main.getVisibility() == View.GONE) {
                        l_main.setVisibility(View.VISIBLE);
                    }else if( l_main.getVisibility()==View.VISIBLE){
                        l_main.setVisibility(View.GONE);
                    }
                }
            });



            // The inflated view itself is the page key, which is why isViewFromObject compares
            // identity and destroyItem removes that same view.
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            // One page per profile in the list passed in the arguments.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Takes a package name and returns true when the package manager can resolve it.
     * NameNotFoundException or a null PackageManager yields false. The platform's
     * package-visibility rules decide which packages can be found.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm =getActivity().getPackageManager();
        boolean app_installed = false;
        if (pm != null) {
            try {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                app_installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                app_installed = false;
            }
        }
        return app_installed ;
    }


    /**
     * Sends one report on a worker thread. The pre- and post-execute steps only call through to
     * AsyncTask.
     */
    private class setKikGirls_Report extends AsyncTask<Void, Void, Void> {

        private String NowEmailId="";
        private String NowReport="";

        /**
         * The first argument is stored as NowEmailId; the report handler passes the profile's
         * list-user id here.
         */
        public setKikGirls_Report(String EmailId,String Report) {
            this.NowEmailId=EmailId;
            this.NowReport=Report;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            ws_return_string = sh.setKikGirls_Report(NowEmailId,NowReport);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


        }
    }

    /**
     * Sends an unlike for the signed-in user against the given profile id on a worker thread.
     */
    private class SetKikUserUnLike extends AsyncTask<Void, Void, Void> {

        private String NowUserID="";

        public SetKikUserUnLike(String _UsserID) {
            this.NowUserID=_UsserID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Sends the signed-in user's id first and the liked profile's id second.
            ws_return_string = sh.setKikGirlsUnLikes(USerEmailId, NowUserID);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


        }
    }


    /**
     * Sends a like for the signed-in user against the given profile id on a worker thread.
     */
    private class SetKikUserLike extends AsyncTask<Void, Void, Void> {

        private String NowUserID="";

        public SetKikUserLike(String _UsserID) {
            this.NowUserID=_UsserID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Same argument order as the unlike request: the signed-in user's id, then the target
            // profile id.
            ws_return_string = sh.setKikGirlsLikes(USerEmailId, NowUserID);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


        }
    }
}
