/*
 * Shows the signed-in user's profile for editing, loads it from the server, and uploads a new
 * profile photo. When the view is created it hides the host's bottom navigation, reads the stored
 * email from shared preferences, and starts GetKikUseDetail, whose result fills the text rows and
 * the circular image. Tapping a text row opens MyProfileEditSecondFragment with a field key and
 * the current text; the three social rows share one path through social(). Tapping the photo row
 * asks for storage read permission, then a bottom sheet offers gallery or camera. The picked image
 * is JPEG-compressed, Base64-encoded and sent by UpdateKikUseProfile under a new random name; the
 * upload uses UserId and Old_image_name, which the profile load fills in first.
 */
package girls.username.girls_username_for_kik.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.ByteArrayOutputStream;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import girls.username.girls_username_for_kik.R;

public class MyProfileEditFragment extends Fragment {
    /**
     * Name of the private SharedPreferences file that onCreateView reads the stored email from.
     */
    public static final String MY_SP_NAME = "KikUserID";
    public ProgressBar progressBar_center;
    public View view;
    /**
     * Raw response shared by both background tasks: each writes it in doInBackground and reads it
     * back in onPostExecute.
     */
    public String ws_return_string = "";
    public ImageView img_profile;
    /**
     * Base URL that an image file name is appended to, to form Img_path; a JVM system property of
     * this name can override the default.
     */
    public String Img_path_pre = System.getProperty("images.url", "https://profile-host.example/kik_username_img2/");
    /**
     * Full image URL that SetProfileImg loads; set from the fetched ProfileImg name, or to the
     * newly chosen name just before an upload starts.
     */
    public String Img_path = "";
    public TextView tvR_UserName, tvR_Age, tvR_Gender, tvR_InterestedIn, tvR_Country, tvR_Bio, tvR_SnapchatUserName, tvR_KikUserName, tvR_InstagramUserName;
    public LinearLayout L_div_UserName, l_div_Age, l_div_Gender, l_div_Gender_interest, l_div_country, l_div_Bio, l_div_Social_1, l_div_Social_2, l_div_Social_3, l_div_Profile;
    public ImageView img_back_top, img_done_top;
    Context MyContext;
    Bitmap bitmap;
    BottomSheetDialog dialog_bottom_image;
    public LinearLayout l_bottom_close, l_bottom_upload_from_album, l_bottom_upload_from_camera;
    private ProgressDialog pDialog;
    public String USerEmailId = "";
    public String UserName = "";
    public String Age = "";
    public String Gender = "";
    public String Bio = "";
    public String KikId = "";
    public String SnapId = "";
    public String InstaId = "";
    /**
     * Request code for camera results in onActivityResult; it must differ from PICK_IMAGE_REQUEST
     * (111) so the two branches can be told apart.
     */
    private int REQUEST_CAMERA = 0;
    int PICK_IMAGE_REQUEST = 111;
    /**
     * Placeholder id used until GetKikUseDetail replaces it with the server's UserId; it prefixes
     * new image names and is sent with each upload.
     */
    public String UserId = "100";
    /**
     * Server file name of the current photo, sent with each upload as the one to replace; taken
     * from ProfileImg, and after a successful upload set to the new name plus ".jpg".
     */
    public String Old_image_name = "";
    private ActionBar toolbar;

    public MyProfileEditFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored; the fragment only gets an empty argument Bundle.
     */
    public static MyProfileEditFragment newInstance(String param1, String param2) {
        MyProfileEditFragment fragment = new MyProfileEditFragment();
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
            // Inflated outside the inner try, so a failure in the setup below still returns the
            // inflated layout, though with whatever listeners were attached before the failure.
            view = inflater.inflate(R.layout.fragment_my_profile_edit, container, false);
            try{
                // hide show bottom bar
                BottomNavigationView navigation = (BottomNavigationView) getActivity().findViewById(R.id.navigation);
                navigation.setVisibility(View.GONE);
                // Index 1 is the second menu item; if the menu has fewer items the call throws and
                // the surrounding catch skips the rest of the setup.
                navigation.getMenu().getItem(1).setChecked(true);
                // Application context kept for onActivityResult, which uses its content resolver
                // to decode the picked image.
                MyContext = MainActivity.getContextOfApplication();
                // get devise data
                SharedPreferences pref = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE);
                // for center progressbar
                progressBar_center = (ProgressBar) view.findViewById(R.id.progressBar_center);
                // The spinner stays visible until GetKikUseDetail's onPostExecute hides it on both
                // its success and failure paths.
                progressBar_center.setVisibility(View.VISIBLE);
                // "0" is used when no email is stored, and that value is still sent to the profile
                // request.
                USerEmailId = pref.getString("USerEmailId","0");
                tvR_UserName = (TextView) view.findViewById(R.id.tvR_UserName);
                tvR_Age = (TextView) view.findViewById(R.id.tvR_Age);
                tvR_Gender = (TextView) view.findViewById(R.id.tvR_Gender);
                tvR_InterestedIn = (TextView) view.findViewById(R.id.tvR_InterestedIn);
                tvR_Country = (TextView) view.findViewById(R.id.tvR_Country);
                tvR_Bio = (TextView) view.findViewById(R.id.tvR_Bio);
                tvR_SnapchatUserName = (TextView) view.findViewById(R.id.tvR_SnapchatUserName);
                tvR_KikUserName = (TextView) view.findViewById(R.id.tvR_KikUserName);
                tvR_InstagramUserName = (TextView) view.findViewById(R.id.tvR_InstagramUserName);
                img_profile = (ImageView) view.findViewById(R.id.img_profile);
                img_back_top = (ImageView) view.findViewById(R.id.img_back_top);
                img_back_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FragmentManager fragmentManager = getFragmentManager();
                        if (fragmentManager != null) {
                            fragmentManager.popBackStack();
                        }
                    }
                });
                img_done_top = (ImageView) view.findViewById(R.id.img_done_top);
                // Hidden until the profile load finishes; like the back arrow it only pops the
                // back stack, because each field is saved from the edit screen, not here.
                img_done_top.setVisibility(View.GONE);
                img_done_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FragmentManager fragmentManager = getFragmentManager();
                        if (fragmentManager != null) {
                            fragmentManager.popBackStack();
                        }
                    }
                });
                // for edit field --
                L_div_UserName = (LinearLayout) view.findViewById(R.id.L_div_UserName);
                // Each text row follows the same pattern: it passes a field key under "fild_name"
                // and the displayed text under "fild_name_val", replaces frame_container, and adds
                // to the back stack so that Back returns here. Renaming a key here needs the same
                // rename wherever these arguments are read.
                L_div_UserName.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String old_val = tvR_UserName.getText().toString();
                        // go for edit field
                        Bundle bundle = new Bundle();
                        bundle.putString("fild_name", "UserName");
                        bundle.putString("fild_name_val", old_val);
                        MyProfileEditSecondFragment MyProfileEditSecond_fmnt = new MyProfileEditSecondFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        MyProfileEditSecond_fmnt.setArguments(bundle);
                        fragmentTransaction.replace(R.id.frame_container, MyProfileEditSecond_fmnt);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
                l_div_Age = (LinearLayout) view.findViewById(R.id.l_div_Age);
                l_div_Age.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String old_val = tvR_Age.getText().toString();
                        // go for edit field
                        Bundle bundle = new Bundle();
                        // The value passed is the displayed text, which is "18" when the server
                        // returned an empty Age.
                        bundle.putString("fild_name", "Age");
                        bundle.putString("fild_name_val", old_val);
                        MyProfileEditSecondFragment MyProfileEditSecond_fmnt = new MyProfileEditSecondFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        MyProfileEditSecond_fmnt.setArguments(bundle);
                        fragmentTransaction.replace(R.id.frame_container, MyProfileEditSecond_fmnt);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
                l_div_Gender = (LinearLayout) view.findViewById(R.id.l_div_Gender);
                l_div_Gender.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String old_val = tvR_Gender.getText().toString();
                        // go for edit field
                        Bundle bundle = new Bundle();
                        bundle.putString("fild_name", "Gender");
                        bundle.putString("fild_name_val", old_val);
                        MyProfileEditSecondFragment MyProfileEditSecond_fmnt = new MyProfileEditSecondFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        MyProfileEditSecond_fmnt.setArguments(bundle);
                        fragmentTransaction.replace(R.id.frame_container, MyProfileEditSecond_fmnt);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
                l_div_Gender_interest = (LinearLayout) view.findViewById(R.id.l_div_Gender_interest);
                l_div_Gender_interest.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String old_val = tvR_InterestedIn.getText().toString();
                        // go for edit field
                        Bundle bundle = new Bundle();
                        // The key sent is "GenderInterestedIn", while the JSON field read for this
                        // row is "GenderInterest".
                        bundle.putString("fild_name", "GenderInterestedIn");
                        bundle.putString("fild_name_val", old_val);
                        MyProfileEditSecondFragment MyProfileEditSecond_fmnt = new MyProfileEditSecondFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        MyProfileEditSecond_fmnt.setArguments(bundle);
                        fragmentTransaction.replace(R.id.frame_container, MyProfileEditSecond_fmnt);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
                l_div_country = (LinearLayout) view.findViewById(R.id.l_div_country);
                l_div_country.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String old_val = tvR_Country.getText().toString();
                        // go for edit field
                        Bundle bundle = new Bundle();
                        bundle.putString("fild_name", "Country");
                        bundle.putString("fild_name_val", old_val);
                        MyProfileEditSecondFragment MyProfileEditSecond_fmnt = new MyProfileEditSecondFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        MyProfileEditSecond_fmnt.setArguments(bundle);
                        fragmentTransaction.replace(R.id.frame_container, MyProfileEditSecond_fmnt);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
                l_div_Bio = (LinearLayout) view.findViewById(R.id.l_div_Bio);
                l_div_Bio.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String old_val = tvR_Bio.getText().toString();
                        // go for edit field
                        Bundle bundle = new Bundle();
                        bundle.putString("fild_name", "Bio");
                        bundle.putString("fild_name_val", old_val);
                        MyProfileEditSecondFragment MyProfileEditSecond_fmnt = new MyProfileEditSecondFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        MyProfileEditSecond_fmnt.setArguments(bundle);
                        fragmentTransaction.replace(R.id.frame_container, MyProfileEditSecond_fmnt);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
                l_div_Social_1 = (LinearLayout) view.findViewById(R.id.l_div_Social_1);
                // All three social rows open the same combined editor through social(), which
                // sends all three handles at once.
                l_div_Social_1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        social();
                    }
                });
                l_div_Social_2 = (LinearLayout) view.findViewById(R.id.l_div_Social_2);
                l_div_Social_2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        social();
                    }
                });
                l_div_Social_3 = (LinearLayout) view.findViewById(R.id.l_div_Social_3);
                l_div_Social_3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        social();
                    }
                });
                l_div_Profile = (LinearLayout) view.findViewById(R.id.l_div_Profile);
                l_div_Profile.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    // ask permission
                    Dexter.withContext(getActivity())
                    .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(new PermissionListener() {
                        @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                            showBottomSheetDialog_upload_img();
                        }
                        @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                            // Only a permanent denial shows the settings hint; after an ordinary
                            // denial nothing happens, and the user can tap the row again to be
                            // asked again.
                            if (response.isPermanentlyDenied()){
                                Toast.makeText(getActivity(), "Please allow the Permission from Setting", Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            // Continuing the request without a rationale screen lets the system
                            // permission dialog appear again straight away.
                            token.continuePermissionRequest();
                        }
                    }).check();
                        // end ask permission
                    }
                });
                // call ws
                new GetKikUseDetail().execute();
            }
            catch (Exception e){ }
            return view;
        }
        catch (Exception e1){return view;}
    }

    /**
     * Loads Img_path as a bitmap, shows the account icon while loading and on error, and crops the
     * result into a circle.
     */
    public void SetProfileImg(){
        try {
            FragmentActivity activity = getActivity();
            // Needed because this is called from async callbacks, which may run after the fragment
            // has been detached from its activity.
            if (isAdded() && activity != null) {
                // Clears any earlier request on img_profile so a slower previous load cannot
                // replace the newer image; caching is disabled so the URL is always fetched again
                // from the server.
                Glide.clear(img_profile);
                Glide.with(getActivity()).load(Img_path).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.ic_account_circle_black_24dp).error(R.drawable.ic_account_circle_black_24dp).centerCrop().into(new BitmapImageViewTarget(img_profile) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            FragmentActivity currentActivity = getActivity();
                            // Checked again inside the callback, because the bitmap arrives
                            // asynchronously and the fragment may have been removed in the
                            // meantime.
                            if (isAdded() && currentActivity != null) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(MyProfileEditFragment.this.getActivity().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                img_profile.setImageDrawable(circularBitmapDrawable);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) { }
    }
    /**
     * Opens the combined social-handle editor with the three current values, first turning the
     * placeholder labels back into empty strings.
     */
    public void social(){
        String old_val_SnapchatUserName = tvR_SnapchatUserName.getText().toString();
        // GetKikUseDetail shows this label when SnapId is empty; it maps back to "" so the editor
        // does not receive the label as a real handle. The two checks below do the same for their
        // rows.
        if (old_val_SnapchatUserName.equals("Snapchat UserName")){old_val_SnapchatUserName="";}
        String old_val_KikUserName = tvR_KikUserName.getText().toString();
        if (old_val_KikUserName.equals("Kik UserName")){old_val_KikUserName="";}
        String old_val_InstagramUserName = tvR_InstagramUserName.getText().toString();
        if (old_val_InstagramUserName.equals("Instagram UserName")){old_val_InstagramUserName="";}
        // go for edit field
        Bundle bundle = new Bundle();
        bundle.putString("fild_name", "Social");
        bundle.putString("val_Snapchat", old_val_SnapchatUserName);
        bundle.putString("val_Kik", old_val_KikUserName);
        bundle.putString("val_Instagram", old_val_InstagramUserName);
        MyProfileEditSecondFragment MyProfileEditSecond_fmnt = new MyProfileEditSecondFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        MyProfileEditSecond_fmnt.setArguments(bundle);
        fragmentTransaction.replace(R.id.frame_container, MyProfileEditSecond_fmnt);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Builds a new bottom sheet on each call and keeps it in a field so the option listeners can
     * dismiss it; each option closes the sheet before starting its action.
     */
    public void showBottomSheetDialog_upload_img() {
        // Inflated with no parent, because the sheet becomes the parent through setContentView
        // below.
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);
        dialog_bottom_image = new BottomSheetDialog(getActivity());
        l_bottom_close = view.findViewById(R.id.l_bottom_close);
        l_bottom_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_bottom_image.dismiss();
            }
        });

        l_bottom_upload_from_album = view.findViewById(R.id.l_bottom_upload_from_album);
        l_bottom_upload_from_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_bottom_image.dismiss();
                openImgAlubum();
            }
        });
        l_bottom_upload_from_camera = view.findViewById(R.id.l_bottom_upload_from_camera);
        l_bottom_upload_from_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_bottom_image.dismiss();
                cameraIntent();
            }
        });
        dialog_bottom_image.setContentView(view);
        dialog_bottom_image.show();
    }
    /**
     * Asks for any image through a chooser; the result arrives in onActivityResult under
     * PICK_IMAGE_REQUEST, and a failure to start the activity is ignored.
     */
    private void openImgAlubum(){
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_IMAGE_REQUEST);
        }
        catch (Exception e){}
    }
    private void cameraIntent() {
        try {
            // No EXTRA_OUTPUT is given, so the result comes back under REQUEST_CAMERA with only
            // the small bitmap in the intent extras.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
        catch (Exception e){}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery branch runs only for an OK result with a data URI; a cancelled pick or a
        // missing URI falls through and does nothing.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null ) {
            // Make sure the request was successful
            Uri uri=data.getData();
            try {
                // Decodes the full-size image through MyContext's resolver into the bitmap field
                // that onSelectImagefromGallary reads; a decode failure shows the retry toast
                // instead.
                bitmap = MediaStore.Images.Media.getBitmap(MyContext.getContentResolver(), uri);
                onSelectImagefromGallary();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Some thing Wrong...Upload Another Image", Toast.LENGTH_LONG).show();
            }
        }
        else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && data != null ) {
            // camera returns the thumbnail in the extras, not as a data uri
            onCaptureImage(data);
        }
    }
    /**
     * Encodes the picked bitmap and starts the upload; a null bitmap shows the retry toast.
     */
    private void onSelectImagefromGallary() {
        try {
            //Converting the Bitmap to Base64 String
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 keeps the full JPEG size; Base64.DEFAULT also wraps the output with
                // line breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                String Image64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                // very new name
                Random rand = new Random();
                // nextInt(1000) gives 0 to 999, so randnum ranges from 5 to 1004. With UserId
                // "100" and a draw of 37 the name is "100_42", and Img_path ends in "100_42.jpg";
                // the same name can come up again on a later upload.
                int randnum  = rand.nextInt(1000)+5;
                String New_image_name=UserId+"_"+ Integer.toString(randnum);
                // Set before the upload so that the success path's SetProfileImg loads the new
                // file.
                Img_path = Img_path_pre+New_image_name+".jpg";
                // call web phacility for upload user profile
                new UpdateKikUseProfile(Image64, New_image_name, Old_image_name).execute();
            } else {
                Toast.makeText(getActivity(), "Some thing Wrong...Upload Another Image", Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e){Toast.makeText(getActivity(), "Some thing Wrong...Upload Another Image", Toast.LENGTH_LONG).show();}
    }
    /**
     * Encodes the camera bitmap and uploads it by the same steps as the gallery path.
     */
    private void onCaptureImage(Intent data) {
        try {
            // Throws if the intent has no extras or no "data" entry; the catch turns any such
            // failure into the retry toast.
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            String Image64 = Base64.encodeToString(bytes.toByteArray(),Base64.DEFAULT);
            // very new name
            Random rand = new Random();
            int randnum  = rand.nextInt(1000)+5;
            String New_image_name=UserId+"_"+ Integer.toString(randnum);
            Img_path = Img_path_pre+New_image_name+".jpg";
            // call web phacility for upload user profile
            new UpdateKikUseProfile(Image64, New_image_name, Old_image_name).execute();
        }
        catch (Exception e){ Toast.makeText(getActivity(), "Some thing Wrong...Upload Another Image", Toast.LENGTH_LONG).show();}
    }

    /**
     * Replaces the content of frame_container with the given fragment and adds the change to the
     * back stack.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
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
     * Fetches the profile for USerEmailId off the main thread, then fills every row and reveals
     * the content.
     */
    private class GetKikUseDetail extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Runs on a background thread; "Error occured" and null are the two results that
            // onPostExecute treats as failures.
            ws_return_string = sh.get_kikUser_profile(USerEmailId);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The main content container, revealed below once loading ends, whether or not it
            // succeeded.
            LinearLayout L_list = (LinearLayout)  view.findViewById(R.id.l_main);
            try{
                if (ws_return_string != null && !ws_return_string.equals("Error occured")) {
                    // Wraps the raw response under a "story" key so a top-level JSON array can be
                    // read through JSONObject. For example, [{"UserId":"7"}] becomes
                    // {"story":[{"UserId":"7"}]}. A response that is not an array makes
                    // getJSONArray throw, and the catch only reveals the layout.
                    ws_return_string = "{\"story\":"+ws_return_string+"}";
                    JSONObject jsonObject = new JSONObject(ws_return_string);
                    JSONArray story = jsonObject.getJSONArray("story");
                    // Each element overwrites the same fields and views, so with several entries
                    // the last one wins; an empty array leaves the defaults and labels unchanged.
                    for (int i=0; i<story.length();i++){
                        final JSONObject jsonObject_detail = story.getJSONObject(i);
                        UserId  = jsonObject_detail.getString("UserId");
                        Old_image_name  = jsonObject_detail.getString("ProfileImg");
                        // ProfileImg is used as a full file name, which matches the ".jpg" suffix
                        // added to Old_image_name after an upload.
                        Img_path = Img_path_pre+jsonObject_detail.getString("ProfileImg");
                        SetProfileImg();
                        // getString throws if a key is missing, which stops the remaining rows,
                        // but the rows already set keep their values.
                        if (!jsonObject_detail.getString("UserName").equals("")){tvR_UserName.setText(jsonObject_detail.getString("UserName"));}
                        else {tvR_UserName.setText("");}
                        // An empty Age is shown as "18" rather than left blank.
                        if (!jsonObject_detail.getString("Age").equals("")){tvR_Age.setText(jsonObject_detail.getString("Age"));}
                        else {tvR_Age.setText("18");}
                        if (!jsonObject_detail.getString("Gender").equals("")){tvR_Gender.setText(jsonObject_detail.getString("Gender"));}
                        else {tvR_Gender.setText("");}
                        if (!jsonObject_detail.getString("GenderInterest").equals("")){tvR_InterestedIn.setText(jsonObject_detail.getString("GenderInterest"));}
                        else {tvR_InterestedIn.setText("");}
                        if (!jsonObject_detail.getString("Country").equals("")){tvR_Country.setText(jsonObject_detail.getString("Country"));}
                        else {tvR_Country.setText("");}
                        if (!jsonObject_detail.getString("Bio").equals("")){tvR_Bio.setText(jsonObject_detail.getString("Bio"));}
                        else {tvR_Bio.setText("");}
                        // Empty handles show placeholder labels, which social() recognises and
                        // maps back to "".
                        if (!jsonObject_detail.getString("SnapId").equals("")){tvR_SnapchatUserName.setText(jsonObject_detail.getString("SnapId"));}
                        else {tvR_SnapchatUserName.setText("Snapchat UserName");}
                        if (!jsonObject_detail.getString("KikId").equals("")){tvR_KikUserName.setText(jsonObject_detail.getString("KikId"));}
                        else {tvR_KikUserName.setText("Kik UserName");}
                        if (!jsonObject_detail.getString("InstaId").equals("")){tvR_InstagramUserName.setText(jsonObject_detail.getString("InstaId"));}
                        else {tvR_InstagramUserName.setText("Instagram UserName");}
                    }
                }
                // The catch repeats these three calls, so the spinner is never left showing, even
                // when the response was an error or could not be parsed.
                progressBar_center.setVisibility(View.GONE); L_list.setVisibility(View.VISIBLE); img_done_top.setVisibility(View.VISIBLE);
            }
            catch (Exception ex){ progressBar_center.setVisibility(View.GONE); L_list.setVisibility(View.VISIBLE); img_done_top.setVisibility(View.VISIBLE);}
        }
    }

    /**
     * Uploads one encoded image. The names are captured at construction, while UserId is read from
     * the fragment when the background step runs.
     */
    private class UpdateKikUseProfile extends AsyncTask<Void, Void, Void> {
        private String Image64;
        private String UserNewImgName;
        private String UserOldImgName;
        public UpdateKikUseProfile(String image64, String userNewImgName, String userOldImgName){
             Image64 = image64;
             UserNewImgName = userNewImgName;
             UserOldImgName = userOldImgName;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Sends the image with both names, so the server can store the new file in place of
            // the old one.
            ws_return_string = sh.upload_kikUserImg(Image64, UserId, UserNewImgName, UserOldImgName);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try{
                // Dismissed before the result is checked so the dialog closes on both outcomes;
                // the catch also dismisses it if the check throws.
                if (pDialog.isShowing()) {pDialog.dismiss();}
                // Only the exact string "true" counts as success. A null response throws here, and
                // the catch just closes the dialog without a toast.
                if (ws_return_string.equals("true")){
                    Toast.makeText(getActivity(), "Image Upload Successfully", Toast.LENGTH_LONG).show();
                    // The uploaded file is now the one to replace on the next upload.
                    Old_image_name = UserNewImgName + ".jpg";
                    // Reloads Img_path, which was already set to the new file name before the
                    // upload began.
                    SetProfileImg();
                }
                else {
                    Toast.makeText(getActivity(), "Some thing Wrong...Try after Some time", Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception ex){if (pDialog.isShowing()) {pDialog.dismiss();}}
        }
    }
}
