/*
 * Shows, in a two-column grid, the users that the server's my-likes query returns for the email
 * saved in shared preferences, loaded one page at a time. The view is inflated once and cached in
 * a field, so returning via the back stack shows the same grid without refetching. Each
 * GetKikUserList task sends an offset equal to the number of items already loaded. Its reply
 * passes through the ws_return_string field to onPostExecute, which turns each JSON entry into an
 * Image added to the list behind GalleryAdapter. A tap opens SlideshowFragment at that position.
 */
package girls.username.girls_username_for_kik.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import girls.username.girls_username_for_kik.R;
import girls.username.girls_username_for_kik.adapter.GalleryAdapter;
import girls.username.girls_username_for_kik.adapter.OnLoadMoreListener;
import girls.username.girls_username_for_kik.model.Image;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChiledMyLikeFragment extends Fragment {

    /**
     * Offset sent with a load-more request. It is 0 until the first onLoadMore sets it to the
     * current list size.
     */
    public int LastCount = 0;
    /**
     * Set to 0 by onPostExecute when a page is empty. After that, onLoadMore does nothing, and
     * this class never sets it back to 1.
     */
    public int checkLoadmore = 1;
    public ImageView img_back_top;
    private RecyclerView recyclerView;
    private ArrayList<Image> images;
    private GalleryAdapter mAdapter;
    public LinearLayout progressBar_home;
    public ProgressBar progressBar_center;
    /**
     * Filled from preferences, defaulting to "0" when no email was stored. That value is then sent
     * to the server unchanged.
     */
    public String USerEmailId = "";
    public View view;

    /**
     * Shared between the background and UI threads of GetKikUserList. Null or the text "Error
     * occured" means no usable reply.
     */
    public String ws_return_string = "";
    /**
     * Prefix for ProfileImg file names. It can be replaced through the images.url system property.
     */
    public String Img_path = System.getProperty("images.url", "https://images.example/kik_username_img2/");

    public static final String MY_SP_NAME = "KikUserID";

    public ChiledMyLikeFragment() {
    }

    /**
     * Ignores param1 and param2 and sets an empty arguments bundle.
     */
    public static ChiledMyLikeFragment newInstance(String param1, String param2) {
        ChiledMyLikeFragment fragment = new ChiledMyLikeFragment();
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
            // Inflate the layout for this fragment

            if (view == null) {
                // Only the first call builds the screen. view then stays set, so the else branch
                // handles every later call and keeps the items already loaded.
                view = inflater.inflate(R.layout.fragment_chiled_my_like, container, false);

                BottomNavigationView navigation = (BottomNavigationView) getActivity().findViewById(R.id.navigation);
                navigation.setVisibility(View.VISIBLE);


                SharedPreferences myPrefs = getActivity().getSharedPreferences(MY_SP_NAME, Activity.MODE_PRIVATE);
                USerEmailId = myPrefs.getString("USerEmailId", "0");

                progressBar_center = view.findViewById(R.id.progressBar_center);
                // The center spinner covers the first load, and onPostExecute hides it in both the
                // success and failure paths.
                progressBar_center.setVisibility(View.VISIBLE);
                img_back_top = view.findViewById(R.id.img_back_top);
                img_back_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked for null because a detached fragment has no fragment manager.
                        FragmentManager fm = getFragmentManager();
                        if (fm != null) {
                            fm.popBackStack();
                        }
                    }
                });


                recyclerView = view.findViewById(R.id.recycler_view);
                progressBar_home = view.findViewById(R.id.progressBar_home);


                // The list is shared with the adapter, so appending here and calling
                // notifyDataSetChanged is enough to show new items.
                images = new ArrayList<>();

                mAdapter = new GalleryAdapter(getActivity(), images,recyclerView);

                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);

                recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getActivity(), recyclerView, new GalleryAdapter.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {

                        Bundle bundle = new Bundle();
                        // The slideshow gets every loaded user and the tapped index, so it can
                        // open on that user and move to the others.
                        bundle.putSerializable("images", images);
                        bundle.putInt("position", position);

                        Fragment fragment_chiled = new SlideshowFragment();
                        fragment_chiled.setArguments(bundle);

                        // Added to the back stack so back returns to this grid. The cached view is
                        // reused, so no new request is made.
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction().addToBackStack(null);
                        fragmentTransaction.replace(R.id.frame_container, fragment_chiled);
                        fragmentTransaction.commit();

                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

                mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        if(checkLoadmore==1){
                            progressBar_home.setVisibility(View.VISIBLE);
                            // With 40 items already loaded, this asks the server for the page at
                            // offset 40.
                            LastCount = images.size();
                            new GetKikUserList(LastCount).execute();
                        }
                    }
                });

                // LastCount is still 0 here, because only onLoadMore changes it, so this first
                // request also starts at offset 0.
                new GetKikUserList(LastCount).execute();
            } else {
                BottomNavigationView navigation = (BottomNavigationView) getActivity().findViewById(R.id.navigation);
                navigation.setVisibility(View.VISIBLE);
                // Marks the third bottom-navigation item as selected each time the cached view is
                // shown again.
                navigation.getMenu().getItem(2).setChecked(true);
            }

            return view;

        } catch (Exception e) {
            // If setup throws, this returns the current view field, which is null when inflation
            // failed on the first call.
            return view;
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


    private class GetKikUserList extends AsyncTask<Void, Void, Void> {

        private int NowLastCount = 0;

        /**
         * Captures the offset at construction, so this request is unaffected by later changes to
         * LastCount.
         */
        public GetKikUserList(int NowLastCount) {
            this.NowLastCount = NowLastCount;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs off the UI thread. The reply goes into the fragment field, which onPostExecute
            // reads once this returns.
            HttpHandler sh = new HttpHandler();
            ws_return_string = sh.get_kikUserMyLikeUser(USerEmailId,NowLastCount);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {


                if (ws_return_string != null && !ws_return_string.equals("Error occured")) {
                    // The server sends a bare JSON array, and the wrapper object lets JSONObject
                    // read it. For example, [] becomes {"story":[]}.
                    ws_return_string = "{\"story\"" + ":" + ws_return_string + "}";

                    JSONObject jsonObject = new JSONObject(ws_return_string);
                    JSONArray jsonArray = jsonObject.getJSONArray("story");
                    // An empty array ends paging, so further scroll-triggered loads are skipped.
                    if(jsonArray.length()==0){checkLoadmore = 0;}
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        Image image = new Image();
                        // A missing key makes getString throw. Parsing then stops in the catch,
                        // but users already added remain in the list.
                        image.setEmailId(jo.getString("EmailId"));
                        image.setName(jo.getString("UserName"));
                        // Small, medium and large all get the same image URL.
                        image.setSmall(Img_path + jo.getString("ProfileImg"));
                        image.setMedium(Img_path + jo.getString("ProfileImg"));
                        image.setLarge(Img_path + jo.getString("ProfileImg"));
                        image.setTimestamp(jo.getString("Date"));
                        image.setAge(jo.getString("Age"));
                        image.setGender(jo.getString("Gender"));
                        image.setKikId(jo.getString("KikId"));
                        image.setSnapId(jo.getString("SnapId"));
                        image.setInstaId(jo.getString("InstaId"));
                        image.setUserTotalLike(jo.getString("UserTotalLike"));
                        image.setUserLikeToother(jo.getString("UserLikeToother"));
                        image.setListUserId(jo.getString("UserId"));
                        image.setCountry(jo.getString("Country"));
                        image.setBio(jo.getString("Bio"));
                        image.setIs_king(jo.getString("Is_king"));
                        mAdapter.notifyDataSetChanged();
                        images.add(image);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // Both this path and the catch hide the progress views and call setLoaded, so a
                // malformed reply ends in the same screen state as a good one.
                progressBar_home.setVisibility(View.GONE);
                mAdapter.setLoaded();
                mAdapter.notifyDataSetChanged();
                progressBar_center.setVisibility(View.GONE);


            } catch (Exception e) {
                progressBar_home.setVisibility(View.GONE);
                mAdapter.setLoaded();
                mAdapter.notifyDataSetChanged();
                progressBar_center.setVisibility(View.GONE);
            }
        }


    }//END async task
    /**
     * Swaps the given fragment into frame_container and adds the transaction to the back stack, so
     * back returns here.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

}
