/*
 * Builds the mine page's menu once in lazyLoad. A list of three icon ids drives MineMenuAdapter,
 * and a click either opens PrivacyActivity or flips the ad-notice flag that AdSdkHelper keeps. The
 * third icon is derived from that flag, so after a flip that row is replaced with the matching
 * icon.
 */
package com.talletec.resume.make;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talletec.resume.make.activity.PrivacyActivity;
import com.talletec.resume.make.adapter.MineMenuAdapter;
import com.talletec.resume.make.ads.AdSdkHelper;
import com.talletec.resume.make.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The "mine" page: privacy policy, user agreement and the personalised-recommendation switch.
 */
public final class MineFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void lazyLoad() {
        // A row's position in this list is its action: positions 0 and 1 are passed to
        // PrivacyActivity, and position 2 is the switch.
        MineMenuAdapter adapter = new MineMenuAdapter(new ArrayList<>(Arrays.asList(
                R.mipmap.ic_mine_privacy, R.mipmap.ic_mine_agreement, adNoticeImage())));
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            if (position == 2) {
                AdSdkHelper.setAdNoticeOpen(!AdSdkHelper.isAdNoticeOpen());
                // The flag is read again after toggling, so the icon shows the stored state. For
                // example, if the flag was open, it becomes closed and row 2 shows ic_mine_ad_off.
                adapter.setData(2, adNoticeImage());
            } else {
                // 0 opens the privacy policy, 1 the user agreement.
                PrivacyActivity.start(context, position);
            }
        });
        // The list is found in the fragment's inflated view, so this needs that view to exist when
        // lazyLoad runs.
        RecyclerView recyclerView = getView().findViewById(R.id.recycler_mine);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    private static int adNoticeImage() {
        return AdSdkHelper.isAdNoticeOpen() ? R.mipmap.ic_mine_ad_on : R.mipmap.ic_mine_ad_off;
    }
}
