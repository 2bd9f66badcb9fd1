/*
 * Builds the story tab: it loads the channel list, then fills a ViewPager with one NewListFragment
 * per channel and links the sliding tab strip to it. initData starts getNewsChannelList, whose
 * loading dialog stays up until a result is handled. A failed channel request with code -1 fetches
 * a token once through getUcToken. This includes any response that lacks state "0" and a channel
 * list. On success the token is saved and the channels are requested again, and mTokenRetried
 * stops a second token fetch.
 */
package cn.belrivel.jiachangcai.story.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.story.bean.NewsChannelBean;
import cn.belrivel.jiachangcai.story.bean.UCTokenBean;
import cn.belrivel.jiachangcai.support.Config;
import cn.belrivel.jiachangcai.support.api.KitchenStoryApi;

import com.flyco.tablayout.SlidingTabLayout;
import com.welnotix.base.base.BaseFragment;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TabKitchenStoryFragment extends BaseFragment {

    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private List<BaseFragment> mFragments;
    private List<NewsChannelBean.DataBean.ChannelBean> mTabTitles;
    // Set once a token fetch follows a rejected channel request, so that it happens only once.
    private boolean mTokenRetried;

    /**
     * Rebuilds the pager from scratch: each channel's id becomes the typeId of a new
     * NewListFragment at the same index as its title. For example, channels with ids 12 and 7 give
     * two pages whose fragments load "12" and "7", and an empty list gives zero pages.
     */
    private void initViewPager(List<NewsChannelBean.DataBean.ChannelBean> channs) {
        mViewPager.removeAllViews();

        mFragments = new ArrayList<>();
        mTabTitles = new ArrayList<>();
        for (int i = 0; i < channs.size(); i++) {
            mFragments.add(NewListFragment.newInstance(String.valueOf(channs.get(i).getId())));
        }
        mTabTitles.addAll(channs);

        // getItem hands back the fragments built above instead of creating new ones.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Each page's title is the channel name at the same position as its fragment; with
                // no titles, null is returned.
                return mTabTitles.size() > 0 ? mTabTitles.get(position).getName() : null;
            }
        });

        // Linked after setAdapter so that the tab strip reads the pages and titles of the new
        // adapter.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected int contentView() {
        return R.layout.frg_tab_kitchen_story;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return true;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getNewsChannelList();
    }

    private void getNewsChannelList() {
        KitchenStoryApi.getNewsChannel(new BaseSubscriber<NewsChannelBean>(this, 0) {
            @Override
            public void onStart(Disposable d) {
                getDisposable().add(d);
                showLoadingDialog();
            }

            @Override
            public void onSuccess(NewsChannelBean newsChannelBean) {
                // Success requires state "0", a data object and a non-null channel list. Anything
                // else is routed as code -1, so even a well-formed error response leads to the
                // token fetch.
                if ("0".equals(newsChannelBean.getState())
                        && newsChannelBean.getData() != null
                        && newsChannelBean.getData().getChannel() != null) {
                    dismissLoadingDialog();
                    // Resets the flag so that a later rejection may fetch a token once more.
                    mTokenRetried = false;
                    initViewPager(newsChannelBean.getData().getChannel());
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                dismissLoadingDialog();
                // The else branch does not clear the flag, so after one retried failure every
                // further -1 only shows a toast until a channel request succeeds.
                if (code == -1 && !mTokenRetried){
                    mTokenRetried = true;
                    getUcToken();
                }else {
                    ToastUtil.toast("网络异常");
                }
                
            }
        });
    }

    private void getUcToken() {
        KitchenStoryApi.getUcToken(new BaseSubscriber<UCTokenBean>(this) {
            @Override
            public void onStart(Disposable d) {
                getDisposable().add(d);
                showLoadingDialog();
            }

            @Override
            public void onSuccess(UCTokenBean entity) {
                if ("200".equals(entity.getState())
                        && entity.getData() != null) {

                    Config.saveUcToken(entity.getData());
                    // The dialog is left up here; the channel request that follows dismisses it
                    // once its own result is handled.
                    getNewsChannelList();

                } else {
                    // A token response without state "200" or data ends in the failure handler
                    // below, which dismisses the dialog and shows a toast.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // A failed token fetch ends here; requesting the channels again could loop.
                dismissLoadingDialog();
                ToastUtil.toast("网络异常");
            }
        });
    }
}
