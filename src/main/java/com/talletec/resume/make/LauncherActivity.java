/*
 * Builds the main screen from three fragments in a ViewPager, fed through MainPagerAdapter, and
 * three tab TextViews that map by index to those pages. A tab click moves the pager. The pager's
 * page-change callback then recolours the tabs, so tabs and page stay matched whether the page
 * changes by click or by swipe.
 */
package com.talletec.resume.make;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talletec.resume.make.adapter.MainPagerAdapter;
import com.talletec.resume.make.base.BaseActivity;
import com.talletec.resume.make.base.BaseFragment;
import com.talletec.resume.make.template.HomeFragment;
import com.talletec.resume.make.template.SkillFragment;

import java.util.ArrayList;

/**
 * Main screen: the home, skill and mine pages, switched by the tabs below them.
 */
public final class LauncherActivity extends BaseActivity {
    private TextView[] tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new SkillFragment());
        fragments.add(new MineFragment());
        ViewPager viewPager = findViewById(R.id.view_pager);
        // All three pages keep their views, since each loads its data only once.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        // The tab order must match the fragment order above, because tab i always selects page i.
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_skill), findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            // The index is copied on each pass so that every listener keeps its own page. Passing
            // false jumps to the page without the scroll animation.
            final int index = i;
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(index, false));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Colours the first tab at start, to match the pager's initial page 0.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // The tab at position gets the first colour and every other tab gets the second.
            tabs[i].setTextColor(i == position ? 0xFF1E88E5 : 0xFF666666);
        }
    }
}
