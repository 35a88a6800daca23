/*
 * Shows one news list page per channel id in a swipeable pager with a matching tab strip.
 * newInstance stores the ids in the arguments and onCreate reads them back. initView2 then
 * attaches a pager adapter whose pages are NewsFeedFragment instances, each titled with the name
 * CategoryNames gives for its id.
 */
package app.decoration;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvaza.cmmagnify.utils.PageType;
import com.google.android.material.tabs.TabLayout;
import com.model.base.base.BaseFragment;

import app.binding.BaiduNewsBinding;
import app.util2.CategoryNames;

import org.jetbrains.annotations.NotNull;

/**
 * 频道选项卡fragment
 * 每个频道对应一个新闻列表
 */
public class ChannelTabFragment extends BaseFragment<BaiduNewsBinding> {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public static final String ARG_CHANNEL_IDS = "param1";
    public int[] channelIds;


    public ChannelTabFragment() {
    }

    public static ChannelTabFragment newInstance(int[] channelIds) {
        ChannelTabFragment fragment = new ChannelTabFragment();
        Bundle args = new Bundle();
        args.putIntArray(ARG_CHANNEL_IDS, channelIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when the argument is missing, which initView2 treats as no channels.
            channelIds = getArguments().getIntArray(ARG_CHANNEL_IDS);
        }
    }


    @Override
    public void initView2() {
        if (channelIds == null) {
            // With no ids no adapter is set, so the pager and tabs stay empty.
            return;
        }
        viewBinding.viewPager.setAdapter(new ChannelPagerAdapter(getChildFragmentManager()));
        // Passing false means the tab strip does not follow later adapter changes; tabs are built
        // from getPageTitle when the pager is attached.
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager, false);
        // Up to ten pages on each side stay alive. Under the resume-only-current behavior set
        // below, those neighbours are not resumed, so their lists load only when shown.
        viewBinding.viewPager.setOffscreenPageLimit(10);
    }


    //////////////////////////////////////////适配器////////////////////////////////////////////////
    public class ChannelPagerAdapter extends FragmentPagerAdapter {
        public ChannelPagerAdapter(@NonNull FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return channelIds.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Example: ids {3, 7} make page 1 a NEWS feed for channel 7, titled with the name
            // looked up for 7.
            return NewsFeedFragment.newInstance(channelIds[position], CategoryNames.getNameById(channelIds[position]), PageType.NEWS);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return CategoryNames.getNameById(channelIds[position]);
        }
    }

    @Override
    @NotNull
    public BaiduNewsBinding inflateBinding(@NotNull LayoutInflater inflater) {
        return BaiduNewsBinding.inflate(inflater);
    }
}
