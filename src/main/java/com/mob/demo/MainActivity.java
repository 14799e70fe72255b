/*
 * Hosts the main screen, a ViewPager2 of three fragments with swiping turned off. The only way to
 * change pages is the bottom TabLayout, whose tabs are custom views pairing a selected/unselected
 * icon with a title. The titles, unselectedIcons and selectedIcons arrays are indexed by page
 * position, so they must stay in the same order as fragmentList. onCreate also makes the status
 * bar transparent, lays content out beneath it, and then switches the bar to light mode.
 */
package com.mob.demo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mob.demo.game.GameFragment;
import com.mob.demo.home.HomeFragment;
import com.mob.demo.mine.MineFragment;
import com.mob.demo.news.NewsFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private static final long MAX_PRESS_BACK_INTERVAL = 2000;

    private ViewPager2 viewPager2;
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final String[] titles = new String[]{"首页", "资讯", "我的"};
    private final int[] unselectedIcons = new int[]{
            R.mipmap.ic_home_unselected,
            R.mipmap.ic_news_unselected,
            R.mipmap.ic_setting_unselected,
    };
    private final int[] selectedIcons = new int[]{
            R.mipmap.ic_home_selected,
            R.mipmap.ic_news_selected,
            R.mipmap.ic_setting_selected,
    };

    private long mLastBackPressedTime;

    private GameFragment gameFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager2 = findViewById(R.id.view_pager2);
        TabLayout tabLayout = findViewById(R.id.tab_layout);

        fragmentList.add(new HomeFragment());
        fragmentList.add(new NewsFragment());
        fragmentList.add(new MineFragment());

        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the fragment instance created in onCreate for this position, which runs
                // from 0 to 2.
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        });
        viewPager2.setUserInputEnabled(false);
        // A limit equal to the page count keeps every page's view alive, so switching tabs does
        // not rebuild them.
        viewPager2.setOffscreenPageLimit(fragmentList.size());

        // autoRefresh=true re-runs this tab callback whenever the adapter's data changes.
        // smoothScroll=false makes a tab click jump straight to its page.
        new TabLayoutMediator(tabLayout, viewPager2, true, false, (tab, position) -> {
            ViewGroup container = (ViewGroup) getWindow().getDecorView();
            // The decor view is passed only so layout params can be resolved. attachToRoot is
            // false because the tab takes ownership of the view through setCustomView.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_bottom_tab, container, false);
            ImageView icon = view.findViewById(R.id.icon);
            TextView text = view.findViewById(R.id.text);
            // StateListDrawable uses the first state that matches, so the selected entry must be
            // added before the empty catch-all state set.
            StateListDrawable listDrawable = new StateListDrawable();
            listDrawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(this, selectedIcons[position]));
            listDrawable.addState(new int[]{}, ContextCompat.getDrawable(this, unselectedIcons[position]));
            icon.setImageDrawable(listDrawable);
            text.setText(titles[position]);
            tab.setCustomView(view);
        }).attach();

        //设置沉浸式状态栏
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // On API 23 and above, setLightMode replaces these flags right away and drops
        // LAYOUT_STABLE. Below API 23 these flags stay as set here.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //亮色模式
        setLightMode(this);
    }

    /**
     * setSystemUiVisibility replaces all existing flags, so LAYOUT_FULLSCREEN is passed again
     * together with LIGHT_STATUS_BAR, which gives dark status-bar icons. Below API 23 nothing
     * changes.
     */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Sets the same flags as setLightMode minus LIGHT_STATUS_BAR, so the status-bar icons turn
     * light again on API 23 and above.
     */
    public static void setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
