/*
 * Hosts the signed-in screens under a bottom navigation bar and keeps the application context in a
 * static field. Each selection builds a new fragment and swaps it into frame_container, so a tab's
 * fragment state is not kept when switching away and back.
 */
package girls.username.girls_username_for_kik.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import girls.username.girls_username_for_kik.R;

/**
 * Main screen: frame_container shows one fragment at a time, and the navigation bar's four items
 * switch between HomeFragment, MyProfileFragment, ShoutFragment and SettingFragment.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Stays null until the first MainActivity is created, and getContextOfApplication returns that
     * null.
     */
    public static Context contextOfApplication;

    public static Context getContextOfApplication() {
        return contextOfApplication;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The application context, not the activity, is kept, so the static field holds no
        // activity after it is destroyed.
        contextOfApplication = getApplicationContext();

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.navigation_home) {
                    loadFragment(new HomeFragment());
                } else if (id == R.id.navigation_profile) {
                    loadFragment(new MyProfileFragment());
                } else if (id == R.id.navigation_shout) {
                    loadFragment(new ShoutFragment());
                } else if (id == R.id.navigation_setting) {
                    loadFragment(new SettingFragment());
                }
                // Returning true marks the tapped item as selected, even when its id matched none
                // of the branches.
                return true;
            }
        });

        // The first start opens on Home; after a restore the fragment manager brings back the
        // fragment that was shown.
        if (savedInstanceState == null) {
            loadFragment(new HomeFragment());
        }
    }

    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes the fragment that is showing before adding the new one.
        transaction.replace(R.id.frame_container, fragment);
        // Nothing is added to the back stack, so back does not step through earlier tabs.
        transaction.commit();
    }
}
