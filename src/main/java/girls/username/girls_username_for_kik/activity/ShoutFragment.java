/*
 * Shows a scrolling list of posted user ids fetched from a web service, lets the user copy and
 * open an id, and lets the user post their own id when an hour has passed since their last
 * confirmed post. onCreateView inflates the layout once, caches it in view, reads the stored email
 * and gender filter from the KikUserID preferences, and starts getShoutKikData. That task's
 * onPostExecute parses the reply into userShoutModelList and binds it through MyAdapterShoutKik.
 * The post button checks the stored shout_out time, asks for confirmation in a dialog, records the
 * time, then runs PostKikId, which swaps l_before for l_after on success. Both tasks make their
 * network call through HttpHandler off the main thread and touch views only in onPostExecute.
 */
package girls.username.girls_username_for_kik.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cdflynn.android.library.checkview.CheckView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import girls.username.girls_username_for_kik.R;
import girls.username.girls_username_for_kik.model.ShoutModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as its own refresh listener on l_swipe, so a pull-to-refresh calls onRefresh below.
 */
public class ShoutFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rebuilt on every completed fetch and always wraps userShoutModelList.
     */
    MyAdapterShoutKik mAdapter;
    public ArrayList<ShoutModel> userShoutModelList;
    public RecyclerView rv_shout;
    public SwipeRefreshLayout l_swipe;
    public View view;
    /**
     * Email read from preferences in onCreateView and sent by PostKikId; stays empty if none is
     * stored.
     */
    public String USerEmailId = "";
    /**
     * Value sent to the list service: one of Female, Male or All, mapped from the stored filter
     * choice.
     */
    public String UserFilterGender = "All";
    public String UserFilterGenderGetFromFilter ;
    public String ws_return_string = "";
    /**
     * Prefix joined with each entry's ProfileImg to build the image address; the images.url system
     * property overrides the built-in default.
     */
    public String Img_path_pre = System.getProperty("images.url", "https://shout-images.example/kik_username_img2/");
    public ProgressBar progressBar_center;

    public ShoutFragment() {
        // Required empty public constructor
    }
    /**
     * Returns a new fragment with an empty argument Bundle.
     */
    public static ShoutFragment newInstance(String param1, String param2) {
        ShoutFragment fragment = new ShoutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ImageView btn_post,img_back_top,btn_filter;

    /**
     * l_before shows until a post succeeds, then PostKikId hides it and shows l_after with the
     * check mark.
     */
    public LinearLayout l_before,l_after;
    CheckView mCheckView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // The inflated view is kept in the field, so when the fragment returns from the back
            // stack this branch is skipped: the listeners, preference read and fetch run only on
            // the first call.
            if(view==null){
                view = inflater.inflate(R.layout.fragment_shout, container, false);

                BottomNavigationView navigation = (BottomNavigationView) getActivity().findViewById(R.id.navigation);
                navigation.setVisibility(View.VISIBLE);
                navigation.animate().translationY(0);
                // Marks the third bottom tab (index 2) as selected so the bar matches this screen.
                navigation.getMenu().getItem(2).setChecked(true);

                //----------AppLovin Sdk Start
                AppLovinSdk.getInstance( getActivity() ).setMediationProvider( "max" );
                // The mediation provider is set before initialization, and the banner loads only
                // from the init callback, once the SDK reports it is ready.
                AppLovinSdk.initializeSdk( getContext(), new AppLovinSdk.SdkInitializationListener(){
                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration){
                        ShowMaxBannerAd();
                    }
                } );

                l_before=view.findViewById(R.id.l_before);
                l_after=view.findViewById(R.id.l_after);
                mCheckView = view.findViewById(R.id.check);
                // Starts in the pre-post state.
                l_before.setVisibility(View.VISIBLE);
                l_after.setVisibility(View.GONE);

                img_back_top=view.findViewById(R.id.img_back_top);
                img_back_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FragmentManager fm = getFragmentManager();
                        if (fm != null) {
                            // Returns to the previous screen; does nothing if no manager is
                            // available.
                            fm.popBackStack();
                        }
                    }
                });

                btn_filter=view.findViewById(R.id.btn_filter);
                btn_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment fragment = new FilterShoutFragment();
                        // Adding to the back stack lets back or img_back_top return to this same
                        // fragment instance.
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null);
                        ft.replace(R.id.frame_container, fragment);
                        ft.commit();
                    }
                });


                btn_post=view.findViewById(R.id.btn_post);
                btn_post.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btn_iv_plus_click_eve();
                    }
                });

                // The empty string and the Girls And Guys default apply when nothing is saved.
                SharedPreferences pref=getActivity().getSharedPreferences("KikUserID",Context.MODE_PRIVATE);
                USerEmailId=pref.getString("USerEmailId","");
                UserFilterGenderGetFromFilter=pref.getString("Filter_show_me_shout","Girls And Guys");
                // Girls maps to Female and Guys maps to Male. Any other value, including the
                // default, maps to All.
                if(UserFilterGenderGetFromFilter.equals("Girls")){
                    UserFilterGender="Female";
                }else if(UserFilterGenderGetFromFilter.equals("Guys")){
                    UserFilterGender="Male";
                }else{
                    UserFilterGender="All";
                }

                progressBar_center=view.findViewById(R.id.progressBar_center);
                progressBar_center.setVisibility(View.VISIBLE);
                userShoutModelList = new ArrayList<>();
                rv_shout = (RecyclerView) view.findViewById(R.id.rv_shout);

                l_swipe=view.findViewById(R.id.l_swipe);
                l_swipe.setOnRefreshListener(this);

                // The fetch runs off the main thread; the progress bar stays visible until the
                // task's onPostExecute hides it.
                new getShoutKikData(UserFilterGender).execute();

            }else{
                // Repeat visits only restore the bottom bar, since the cached view already holds
                // its data.
                BottomNavigationView navigation = (BottomNavigationView) getActivity().findViewById(R.id.navigation);
                navigation.setVisibility(View.VISIBLE);
                navigation.animate().translationY(0);
                navigation.getMenu().getItem(2).setChecked(true);
            }
            return view;
        }catch (Exception e){
            // Any exception during setup returns whatever view holds at that point.
            return view;
        }
    }


    public void ShowMaxBannerAd()
    {
        //----------Load Banner in MAX

        MaxAdView adView = view.findViewById( R.id.MaxAdView );

        // Called from the SDK init callback, so it relies on view already being inflated and
        // holding a MaxAdView.
        adView.loadAd();
    }

    @Override
    public void onRefresh() {
        try {
            // execute returns at once while the fetch runs in the background, so the spinner is
            // cleared immediately. The list updates later, when the task's onPostExecute rebuilds
            // the adapter.
            l_swipe.setRefreshing(true);
            new getShoutKikData(UserFilterGender).execute();
            l_swipe.setRefreshing(false);

        }catch (Exception e){
            l_swipe.setRefreshing(false);
        }
    }

    /**
     * Uses integer division. For example, 45 gives 45 minute ago, 90 gives 90/60 = 1 hour ago,
     * 1440 still gives 24 hour ago, and 3000 gives 3000/1440 = 2 day ago. Math.round receives an
     * already truncated int, so nothing rounds up.
     */
    private String getTimeago_str(int minutes){
        String result="";
        if(minutes<=1440) {
            if(minutes<=60) {
                result=minutes+" minute ago";
            }else {
                int hour = Math.round(minutes/60);
                result=hour+" hour ago";
            }
        }else {
            int day = Math.round(minutes/1440);
            result=day+" day ago";
        }
        return result;
    }

    /**
     * Enforces the hourly limit from the shout_out timestamp that is saved when a post is
     * confirmed; 0 means no post has been recorded.
     */
    public void btn_iv_plus_click_eve(){
        SharedPreferences pre=getActivity().getSharedPreferences("KikUserID",Context.MODE_PRIVATE);

        long time =pre.getLong("shout_out",0);
        if(time!=0){
            long diff = System.currentTimeMillis() - time;
            diff=diff/1000;
            // Elapsed whole minutes. A post 30 minutes ago gives 1,800,000 ms, then 1800 s, then
            // 30 min, so the toast shows; 60 or more opens the dialog.
            long mins = diff/60;

            if (mins >= 60) {
                //---------time  full
                open_alert_Post_username();
            }else {
                Toast.makeText(getActivity(),"you can do post only once within one hour.",Toast.LENGTH_SHORT).show();
            }

        }else {
            //---------first time
            open_alert_Post_username();
        }
    }

    private void open_alert_Post_username(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.baseline_add_circle_outline_black_36dp);
        builder.setMessage("Do you want to post your Kik Id ?\n\n * you can do post only once within one hour..")
                .setCancelable(false)
                .setPositiveButton("Post", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The time is stored when the user confirms, before the server replies, so
                        // a failed post still starts the one-hour wait.
                        long millisecond_long = System.currentTimeMillis();
                        SharedPreferences pre=getActivity().getSharedPreferences("KikUserID",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor=pre.edit();
                        editor.putLong("shout_out",millisecond_long);
                        // commit writes synchronously, so the timestamp is saved before the task
                        // starts.
                        editor.commit();

                        new PostKikId(USerEmailId).execute();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling stores no timestamp, so the user can try again at once.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Post KikId");
        alert.show();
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
     * Holds the same list object that the fetch task fills, so clearing and refilling that list
     * changes what this adapter shows.
     */
    public class MyAdapterShoutKik extends RecyclerView.Adapter<MyViewHolderShoutKik> {
        public List<ShoutModel> list;

        public MyAdapterShoutKik(List<ShoutModel> list) {
            this.list = list;
        }

        @Override
        public MyViewHolderShoutKik onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_shout, parent, false);
            return new MyViewHolderShoutKik(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolderShoutKik holder, final int position) {
            String age="";
            // Any gender other than exactly Male gets the F suffix; a Male entry with age 23 shows
            // as name - 23M.
            if(list.get(position).getGender().equals("Male")){
                age=" - "+list.get(position).getAge()+"M";
            }else {
                age=" - "+list.get(position).getAge()+"F";
            }
            holder.tv_username_kik.setText(list.get(position).getUserName()+age);

            // The min string must parse as an integer or the bind throws; a value of 0 leaves the
            // time text blank.
            int min=Integer.parseInt(list.get(position).getMin());
            if(min!=0) {
                String timeAgo = getTimeago_str(min);
                holder.tv_time_ago_str_kik.setText(timeAgo);
            }else{
                holder.tv_time_ago_str_kik.setText("");
            }
            holder.tv_add_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is copied to the clipboard and then opened through a custom-scheme
                    // view intent. If starting the activity throws, for example when no app
                    // handles that scheme, the catch copies the id again and asks the user to
                    // install the app.
                    String kik_id= list.get(position).getKikId();
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Kik_id", kik_id);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getActivity(),"' "+kik_id+" ' is copied to Clipboard ", Toast.LENGTH_LONG).show();

                        String url = "kik-share://kik.com/u/"+kik_id;
                        Intent implicit = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(implicit);
                    }catch (Exception e){
                        String summary="' "+kik_id+" ' is copied to Clipboard "+ System.getProperty("line.separator")+"Please install Kik messenger";
                        Toast.makeText(getActivity(),summary, Toast.LENGTH_LONG).show();
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Kik_id", kik_id);
                        clipboard.setPrimaryClip(clip);
                    }
                }
            });

            // Only entries whose ImgIsApprove is exactly 1 load a picture; all others get the
            // placeholder.
            if(list.get(position).getImgIsApprove().equals("1")){
                try {
                    FragmentActivity activity = getActivity();
                    // The fragment may have been detached while the list scrolled; without an
                    // activity the load is skipped.
                    if(isAdded() && activity != null) {
                        // Clears any pending load on this recycled row so an older request cannot
                        // overwrite the new image.
                        Glide.clear(holder.iv_profile);
                        // Both caches are skipped, so each bind fetches the image again; the
                        // placeholder and the error image are the same account icon.
                        Glide.with(getActivity())
                                .load(Img_path_pre + list.get(position).getProfileImg())
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache( true )
                                .placeholder(R.drawable.ic_account_circle_black_24dp)
                                .error(R.drawable.ic_account_circle_black_24dp)
                                .centerCrop()
                                .into(new BitmapImageViewTarget(holder.iv_profile) {
                                    @Override
                                    protected void setResource(Bitmap resc) {
                                        if (resc!= null) {
                                            // The bitmap arrives asynchronously, so attachment is
                                            // checked again before getActivity's resources are
                                            // used.
                                            FragmentActivity activity = getActivity();
                                            if (isAdded() && activity != null) {
                                                RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getActivity().getResources(), resc);
                                                // Draws the square bitmap as a circle.
                                                dr.setCircular(true);
                                                holder.iv_profile.setImageDrawable(dr);
                                            }
                                        }
                                    }
                                });
                    }
                }catch (Exception e){

                }
            }else {
                // Cancels a pending load from the row's previous entry before the placeholder.
                Glide.clear(holder.iv_profile);
                holder.iv_profile.setImageResource(R.drawable.ic_account_circle_black_24dp);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    public class MyViewHolderShoutKik extends RecyclerView.ViewHolder {

        public TextView tv_username_kik,tv_time_ago_str_kik,tv_add_now;
        public ImageView iv_profile;

        public MyViewHolderShoutKik(View view) {
            super(view);
            tv_username_kik = (TextView)view.findViewById(R.id.tv_username_kik);
            tv_time_ago_str_kik = (TextView)view.findViewById(R.id.tv_time_ago_str_kik);
            iv_profile=  (ImageView)view.findViewById(R.id.iv_profile);

            tv_add_now=(TextView) view.findViewById(R.id.tv_add_now);
            // ORs in the underline flag so the text's existing paint flags stay set.
            tv_add_now.setPaintFlags(tv_add_now.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        }
    }

    /**
     * Each task passes its reply through its own ws_return_string field instead of the
     * AsyncTask result, and onPostExecute reads it back on the main thread.
     */
    private class getShoutKikData extends AsyncTask<Void, Void, Void> {
        private String ws_return_string;
        /**
         * The filter value is captured at construction, so each task keeps the gender it was
         * started with.
         */
        private String NowGender;
        private getShoutKikData(String ThisGender){
            NowGender=ThisGender;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpHandler sh = new HttpHandler();
            // The reply text is stored in this task's field; null or the error marker string means
            // no new list.
            ws_return_string = sh.get_kikUser_shout(NowGender);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                if (ws_return_string!=null) {
                    if(!ws_return_string.equals("Error occured")) {
                        // The reply is a bare JSON array. Wrapping it as the story member lets
                        // JSONObject parse it and getJSONArray take it back out.
                        ws_return_string = "{\"story\":" + ws_return_string + "}";

                        JSONObject jsonObject = new JSONObject(ws_return_string);
                        JSONArray jsonArray = jsonObject.getJSONArray("story");

                        // replace the previous entries so a refresh does not duplicate them
                        userShoutModelList.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getString throws if any field is missing; the catch then hides the
                            // progress bar without rebuilding the adapter.
                            JSONObject get_json_obj = jsonArray.getJSONObject(i);

                            ShoutModel shoutModel = new ShoutModel();
                            shoutModel.setUserName(get_json_obj.getString("UserName"));
                            shoutModel.setKikId(get_json_obj.getString("KikId"));
                            shoutModel.setProfileImg(get_json_obj.getString("ProfileImg"));
                            shoutModel.setAge(get_json_obj.getString("Age"));
                            shoutModel.setDateEnter(get_json_obj.getString("DateEnter"));
                            shoutModel.setImgIsApprove(get_json_obj.getString("ImgIsApprove"));
                            shoutModel.setMin(get_json_obj.getString("min"));
                            shoutModel.setGender(get_json_obj.getString("Gender"));

                            //---------add into list
                            userShoutModelList.add(shoutModel);
                        }
                    }
                }
                // Also runs on null or error replies, showing whatever the list already held; on
                // the first load that list is empty.
                mAdapter = new MyAdapterShoutKik(userShoutModelList);
                // A span count of 1 gives a single-column list.
                GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                rv_shout.setLayoutManager(mLayoutManager);
                rv_shout.setItemAnimator(new DefaultItemAnimator());

                rv_shout.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                progressBar_center.setVisibility(View.GONE);

            }catch (Exception e){
                progressBar_center.setVisibility(View.GONE);
            }
        }
    }

    private class PostKikId extends AsyncTask<Void, Void, Void> {
        private String ws_return_string;
        /**
         * The email is captured at construction and sent to the insert call.
         */
        private String NowEmail;
        private PostKikId(String ThisEmail){
            NowEmail=ThisEmail;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpHandler sh = new HttpHandler();
            // Null or the error marker string counts as failure in onPostExecute.
            ws_return_string = sh.insert_kikUser_shout(NowEmail);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                // The success view and check mark show only for a reply that is not the error one.
                if (ws_return_string!=null && !ws_return_string.equals("Error occured")) {
                    Toast.makeText(getActivity(),"Post Sucessfully",Toast.LENGTH_LONG).show();
                    l_before.setVisibility(View.GONE);
                    l_after.setVisibility(View.VISIBLE);
                    // Animates the check mark inside the success view.
                    mCheckView.check();
                } else {
                    Toast.makeText(getActivity(), "Some thing Wrong...Try after Some time", Toast.LENGTH_LONG).show();
                }

                // Hidden on both paths, and also in the catch when an exception occurs.
                progressBar_center.setVisibility(View.GONE);

            }catch (Exception e){
                progressBar_center.setVisibility(View.GONE);
            }
        }
    }

}
