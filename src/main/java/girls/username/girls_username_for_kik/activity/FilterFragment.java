/*
 * Edits the search filter and keeps it in the "KikUserID" SharedPreferences file. onCreateView
 * builds the screen once and caches it in view. It reads the saved gender, age range, social
 * network and country to set up the widgets, then wires their listeners. Gender and social network
 * choices are written as soon as they are tapped. The age range and country live only in on-screen
 * text until the done icon saves them and restarts MainActivity. The country row opens a bottom
 * sheet that either sets "Global" or opens a CountryPicker dialog, and both write into
 * tvR_Country.
 */
package girls.username.girls_username_for_kik.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;
import com.yesterselga.countrypicker.CountryPicker;
import com.yesterselga.countrypicker.CountryPickerListener;
import com.yesterselga.countrypicker.Theme;

import girls.username.girls_username_for_kik.R;

public class FilterFragment extends Fragment {


    /**
     * Root view, inflated on the first onCreateView call and returned again on later calls, so
     * widgets and listeners are set up only once.
     */
    public View view;
    /**
     * Same file name that FilterShoutFragment uses, so both filter screens write their keys into
     * one preferences file.
     */
    public static final String MY_SP_NAME = "KikUserID";
    /**
     * Gender options shown in the list. Order matters: findIndex falls back to position 2 ("Girls
     * And Guys"), and saved values are matched against these exact strings.
     */
    public String[] GenderSelect = {"Girls","Guys","Girls And Guys","Girls who like girls","Girls who like guys","Guys who like girls","Guys who like guys","Everyone who like girls","Everyone who like guys"};
    public FilterCustomAdapter customAdapter;

    public LinearLayout l_btn_click_all,l_btn_click_Snapchat,l_btn_click_Kik,l_btn_click_Instagram,l_country;
    public ImageView img_snap,img_kik,img_insta,img_all,img_done_top;

    /**
     * Latest range reported by the seek bar listener, used to refresh the age labels while the
     * thumbs move.
     */
    int min,max;

    public TextView tvR_Country;
    public String value;

    /**
     * Created on each tap of the country option and kept in a field so that its own selection
     * listener can dismiss it.
     */
    private CountryPicker mCountryPicker;
    /**
     * Rebuilt on every tap of the country row; the sheet's buttons close it through this field.
     */
    public BottomSheetDialog dialog_bottom_image;

    public LinearLayout l_btn_click_div_all_bottom_dialog,l_btn_click_div_country_bottom_dialog,l_bottom_close;
    public FilterFragment() {
        // Required empty public constructor
    }


    public static FilterFragment newInstance(String param1, String param2) {
        FilterFragment fragment = new FilterFragment();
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

            // Only the first call inflates and reads preferences. Later calls reuse the cached
            // view, so saved values are not reloaded into the widgets.
            if(view == null){
                view = inflater.inflate(R.layout.fragment_filter, container, false);

                // The host activity's bottom navigation is hidden while this screen is shown;
                // getActivity() must be attached here or the outer catch is reached.
                BottomNavigationView navigation = (BottomNavigationView) getActivity().findViewById(R.id.navigation);
                navigation.setVisibility(View.GONE);

                tvR_Country = (TextView) view.findViewById(R.id.tvR_Country);

                String str="";

                ListView listView= (ListView)(view.findViewById(R.id.listView));
                customAdapter = new FilterCustomAdapter(getActivity(), GenderSelect);
                listView.setAdapter(customAdapter);

                final SharedPreferences pref = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE);

                // A missing key yields "0", which matches no entry, so findIndex returns its
                // fallback 2 and "Girls And Guys" is preselected; a saved "Guys" gives 1.
                int val = findIndex(GenderSelect, pref.getString("Filter_show_me", "0"));
                customAdapter.selectedPosition = val;
                customAdapter.notifyDataSetChanged();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                        // The stored value is the tapped row's displayed text, so restoring the
                        // selection on the next open works only while that text equals the
                        // matching GenderSelect entry.
                        String txt_gender = ((TextView)v.findViewById(R.id.check_tv_name)).getText().toString();
                        try {
                            // The choice is marked and saved at once, without waiting for the done
                            // icon; any exception is swallowed and leaves the previous preference.
                            customAdapter.selectedPosition = position;
                            customAdapter.notifyDataSetChanged();

                            SharedPreferences.Editor editor = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE).edit();
                            editor.putString("Filter_show_me", txt_gender);
                            editor.commit();
                        } catch (Exception e) { }

                    }
                });

                TextView tv_age_range_right_side = (TextView) view.findViewById(R.id.tv_age_range_right_side);
                TextView tv_age_min = (TextView) view.findViewById(R.id.tv_age_min);
                TextView tv_age_max = (TextView) view.findViewById(R.id.tv_age_max);

                // Ages are stored as strings and must parse as integers. A missing key yields the
                // bar's bounds, and non-numeric text throws and lands in the outer catch.
                int setmin = Integer.parseInt(pref.getString("Filter_age_min", "18"));
                int setmax = Integer.parseInt(pref.getString("Filter_age_max", "99"));

                tv_age_min.setText(Integer.toString(setmin));
                tv_age_max.setText(Integer.toString(setmax));

                RangeSeekBar<Integer> rangeSeekBar = (RangeSeekBar) view.findViewById(R.id.rs_age);

                // The bar spans 18 to 99, the same bounds used as defaults when no ages are saved;
                // the thumbs are then placed at the stored values.
                rangeSeekBar.setRangeValues(18, 99);
                rangeSeekBar.setSelectedMinValue(setmin);
                rangeSeekBar.setSelectedMaxValue(setmax);
                // With notify-while-dragging on, the listener below fires during a drag, so the
                // labels track the thumbs live rather than only on release.
                rangeSeekBar.setNotifyWhileDragging(true);
                tv_age_range_right_side.setText(Integer.toString(setmin)+" to "+Integer.toString(setmax));

                // Only the labels change here. The range reaches preferences when the done icon
                // copies the tv_age_min and tv_age_max text.
                rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
                    @Override
                    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                        // handle changed range values
                        min = minValue;
                        max = maxValue;
                        String minmax = Integer.toString(min)+" to "+Integer.toString(max);
                        tv_age_range_right_side.setText(minmax);
                        tv_age_min.setText(Integer.toString(min));
                        tv_age_max.setText(Integer.toString(max));
                    }
                });

                // Filter_social holds "All", "Snapchat", "Kik" or "Instagram", as written by the
                // row handlers below. The default "0" matches none of them, so no checkmark is
                // shown.
                str = pref.getString("Filter_social", "0");

                img_snap = (ImageView)(view.findViewById(R.id.img_snap));
                img_kik = (ImageView)(view.findViewById(R.id.img_kik));
                img_insta = (ImageView)(view.findViewById(R.id.img_insta));
                img_all = (ImageView)(view.findViewById(R.id.img_all));

                // All four checkmarks start hidden, so at most one is visible after the match
                // below.
                img_all.setVisibility(View.GONE);
                img_kik.setVisibility(View.GONE);
                img_insta.setVisibility(View.GONE);
                img_snap.setVisibility(View.GONE);

                if(str.equals("All"))
                {
                    img_all.setVisibility(View.VISIBLE);
                }else if(str.equals("Snapchat"))
                {
                    img_snap.setVisibility(View.VISIBLE);
                }else if(str.equals("Kik"))
                {
                    img_kik.setVisibility(View.VISIBLE);
                }else if(str.equals("Instagram"))
                {
                    img_insta.setVisibility(View.VISIBLE);
                }

                // The saved country is shown as is, including the "0" default when nothing was
                // saved; whatever this label holds is what the done icon stores.
                str = pref.getString("Filter_country", "0");
                tvR_Country.setText(str);

                img_done_top = (ImageView) view.findViewById(R.id.img_done_top);
                img_done_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The labels are looked up again from the cached view. Their text is what
                        // gets saved, whether it came from preferences or from the seek bar
                        // listener, and it must stay numeric because the next open parses it.
                        TextView tv_age_min = (TextView) view.findViewById(R.id.tv_age_min);
                        TextView tv_age_max = (TextView) view.findViewById(R.id.tv_age_max);

                        String str_age_min = tv_age_min.getText().toString();
                        String str_age_max = tv_age_max.getText().toString();

                        String str_country = tvR_Country.getText().toString();

                        //Save Parameters to shared preferences
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE).edit();
                        editor.putString("Filter_age_min", str_age_min);
                        editor.putString("Filter_age_max", str_age_max);
                        editor.putString("Filter_country", str_country);
                        // commit writes synchronously, so the values are stored before
                        // MainActivity is started and this activity is finished.
                        editor.commit();

                        // Leaving the filter starts MainActivity afresh and finishes the current
                        // activity instead of popping a back stack entry.
                        Intent intent = new Intent(getContext(),MainActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                });

                // Each social row shows only its own checkmark and saves its label to
                // Filter_social immediately. These strings are the ones matched when the screen is
                // built above.
                l_btn_click_all = (LinearLayout)view.findViewById(R.id.l_btn_click_all);
                l_btn_click_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        img_kik.setVisibility(View.GONE);
                        img_insta.setVisibility(View.GONE);
                        img_snap.setVisibility(View.GONE);
                        img_all.setVisibility(View.VISIBLE);

                        //Save Parameters to shared preferences
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE).edit();
                        editor.putString("Filter_social", "All");
                        editor.commit();
                    }
                });

                l_btn_click_Snapchat = (LinearLayout)view.findViewById(R.id.l_btn_click_Snapchat);
                l_btn_click_Snapchat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        img_kik.setVisibility(View.GONE);
                        img_insta.setVisibility(View.GONE);
                        img_snap.setVisibility(View.VISIBLE);
                        img_all.setVisibility(View.GONE);

                        //Save Parameters to shared preferences
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE).edit();
                        editor.putString("Filter_social", "Snapchat");
                        editor.commit();
                    }
                });

                l_btn_click_Kik = (LinearLayout)view.findViewById(R.id.l_btn_click_Kik);
                l_btn_click_Kik.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        img_kik.setVisibility(View.VISIBLE);
                        img_insta.setVisibility(View.GONE);
                        img_snap.setVisibility(View.GONE);
                        img_all.setVisibility(View.GONE);

                        //Save Parameters to shared preferences
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE).edit();
                        editor.putString("Filter_social", "Kik");
                        editor.commit();
                    }
                });

                l_btn_click_Instagram = (LinearLayout)view.findViewById(R.id.l_btn_click_Instagram);
                l_btn_click_Instagram.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        img_kik.setVisibility(View.GONE);
                        img_insta.setVisibility(View.VISIBLE);
                        img_snap.setVisibility(View.GONE);
                        img_all.setVisibility(View.GONE);

                        //Save Parameters to shared preferences
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE).edit();
                        editor.putString("Filter_social", "Instagram");
                        editor.commit();
                    }
                });

                l_country = (LinearLayout)view.findViewById(R.id.l_country);
                l_country.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new sheet with new button listeners is made on each tap, replacing the
                        // previous dialog held in dialog_bottom_image.
                        View bottom_sheet = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog_select_country, null);
                        dialog_bottom_image = new BottomSheetDialog(getActivity());

                        l_btn_click_div_all_bottom_dialog = (LinearLayout)bottom_sheet.findViewById(R.id.l_btn_click_div_all_bottom_dialog);
                        l_btn_click_div_all_bottom_dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_bottom_image.dismiss();
                                // "Global" is written only to the label; it is persisted with the
                                // ages when the done icon is tapped.
                                tvR_Country.setText("Global");
                            }
                        });

                        l_btn_click_div_country_bottom_dialog = (LinearLayout)bottom_sheet.findViewById(R.id.l_btn_click_div_country_bottom_dialog);
                        l_btn_click_div_country_bottom_dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The sheet is dismissed first so only the picker remains. The
                                // picker is shown through the activity's support fragment manager
                                // under the tag "COUNTRY_PICKER".
                                dialog_bottom_image.dismiss();
                                mCountryPicker = CountryPicker.newInstance("Select Country", Theme.DARK);
                                mCountryPicker.setListener(new CountryPickerListener() {
                                    @Override
                                    public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                                        Toast.makeText(getActivity(), name, Toast.LENGTH_LONG).show();

                                        // Only the country name is kept; code, dial code and flag
                                        // resource are ignored. The name reaches preferences only
                                        // through the done icon.
                                        tvR_Country.setText(name);
                                        mCountryPicker.dismiss();
                                    }
                                });
                                mCountryPicker.show(getActivity().getSupportFragmentManager(), "COUNTRY_PICKER");
                            }
                        });

                        l_bottom_close = (LinearLayout)bottom_sheet.findViewById(R.id.l_bottom_close);
                        l_bottom_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_bottom_image.dismiss();
                            }
                        });

                        dialog_bottom_image.setContentView(bottom_sheet);

                        dialog_bottom_image.show();
                    }
                });
            }else {
                // On a repeat call the cached view is returned unchanged; the navigation bar is
                // hidden again and its first menu item is checked.
                BottomNavigationView navigation = (BottomNavigationView) getActivity().findViewById(R.id.navigation);
                navigation.setVisibility(View.GONE);
                navigation.getMenu().getItem(0).setChecked(true);
            }

            return view;

        }catch (Exception ex)
        {
            // Any exception during setup ends here, including a non-numeric stored age. The method
            // then returns whatever view holds, which may be a partly wired layout.
            return view;
        }
    }

    /**
     * Linear search that returns the index of the first element equal to t. It returns 2 when
     * nothing matches or array is null. A null t never matches, because equals(null) is false, so
     * it also yields 2.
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
     * Replaces the content of frame_container with the given fragment and pushes the transaction
     * onto the back stack, so Back returns to this screen.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment );
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
