/*
 * Lets the user pick one of three gender options, stored under "Filter_show_me_shout" in the same
 * "KikUserID" preferences file that FilterFragment uses. The view is inflated, wired once and
 * cached in view; later calls only hide the bottom navigation again. Tapping a row marks it and
 * saves its text straight away. The done icon then swaps a new ShoutFragment into frame_container.
 */
package girls.username.girls_username_for_kik.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import girls.username.girls_username_for_kik.R;

public class FilterShoutFragment extends Fragment {

    public View view;

    /**
     * There are only three options here, so findIndex's fallback index 2 is the last one, "Girls
     * And Guys", which is also the stored default.
     */
    public String[] GenderSelect = {"Girls","Guys","Girls And Guys"};
    public static final String MY_SP_NAME = "KikUserID";

    public ImageView img_done_top;

    public FilterCustomAdapter customAdapter;
    public FilterShoutFragment() {
        // Required empty public constructor
    }


    public static FilterShoutFragment newInstance(String param1, String param2) {
        FilterShoutFragment fragment = new FilterShoutFragment();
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
        try{

            if(view == null){
                view = inflater.inflate(R.layout.fragment_filter_shout, container, false);

                BottomNavigationView navigation = (BottomNavigationView) getActivity().findViewById(R.id.navigation);
                navigation.setVisibility(View.GONE);

                ListView listView= (ListView)(view.findViewById(R.id.listView));
                customAdapter = new FilterCustomAdapter(getActivity(), GenderSelect);
                listView.setAdapter(customAdapter);

                final SharedPreferences pref = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE);

                // With no saved value, the default "Girls And Guys" is found at index 2; an
                // unrecognised saved string also falls back to 2.
                int val = findIndex(GenderSelect, pref.getString("Filter_show_me_shout", "Girls And Guys"));
                customAdapter.selectedPosition = val;
                customAdapter.notifyDataSetChanged();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                        // Saving the row's displayed text means the selection is restored only
                        // while that text equals a GenderSelect entry.
                        String txt_gender = ((TextView)v.findViewById(R.id.check_tv_name)).getText().toString();
                        try {
                            customAdapter.selectedPosition = position;
                            customAdapter.notifyDataSetChanged();

                            SharedPreferences.Editor editor = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE).edit();
                            editor.putString("Filter_show_me_shout", txt_gender);
                            editor.commit();
                        } catch (Exception e) { }

                    }
                });

                img_done_top = (ImageView) view.findViewById(R.id.img_done_top);
                img_done_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preference is already saved by the list taps, so this only
                        // navigates. Without addToBackStack, Back does not return to this filter.
                        ShoutFragment f = new ShoutFragment();

                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame_container, f);
                        fragmentTransaction.commit();
                    }
                });

            }else {
                // On a repeat call the cached view is reused; the navigation bar is hidden again
                // and its first item is checked.
                BottomNavigationView navigation = (BottomNavigationView) getActivity().findViewById(R.id.navigation);
                navigation.setVisibility(View.GONE);
                navigation.getMenu().getItem(0).setChecked(true);
            }

            return view;

        }catch (Exception ex)
        {
            return view;
        }
    }

    /**
     * Returns the index of the first entry equal to t, or 2 when there is no match or array is
     * null.
     */
    public static int findIndex(String[] array, String t) {
        if (array == null)
            return 2;

        int len = array.length;
        int i = 0;

        while (i < len) {
            if (array[i].equals(t)) {
                return i;
            }
            else {
                ++i;
            }
        }

        return 2;
    }

    /**
     * Swaps the given fragment into frame_container and adds the transaction to the back stack.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment );
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
