/*
 * Feeds a fragment pager with one page per news item, keeping each item's ten fields in parallel
 * lists that share one index. Callers fill the lists through add, which appends to every list at
 * once so the indexes stay aligned, and empty them with removeAll. The pager then asks getCount
 * for the page count and getItem for each page, which copies that index's values into the
 * arguments of a new CbNewsPagerFragment. Neither add nor removeAll notifies the pager of the
 * change.
 */
package com.welbelia.fun.cbNews.impl.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welbelia.fun.cbNews.impl.view.page.CbNewsPagerFragment;

import java.util.ArrayList;

/**
 *分页Adapter
 */
public class CbNewsAdapter extends FragmentStatePagerAdapter {
    /**
     * Ten parallel lists; entry i of each describes the same item, so every list must hold the
     * same number of entries.
     */
    private ArrayList<String> newsNames = new ArrayList<>();
    private ArrayList<String> newsImageUri = new ArrayList<>();
    private ArrayList<String> newsPhones = new ArrayList<>();
    private ArrayList<String> newsEmails = new ArrayList<>();
    private ArrayList<String> newsStartTimes = new ArrayList<>();
    private ArrayList<String> newsEndTimes = new ArrayList<>();
    private ArrayList<Long> newsPeopleNum = new ArrayList<>();
    private ArrayList<Long> classIds = new ArrayList<>();
    private ArrayList<Boolean> IsNotices = new ArrayList<>();
    private ArrayList<Long> activityIds = new ArrayList<>();

    public CbNewsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, and the page reads its data back from the
        // arguments set here, with each field under the page fragment's own key.
        Fragment fragment = new CbNewsPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CbNewsPagerFragment.BUNDLE_KEY1, newsNames.get(position));
        bundle.putString(CbNewsPagerFragment.BUNDLE_KEY2, newsImageUri.get(position));
        bundle.putString(CbNewsPagerFragment.BUNDLE_KEY3, newsPhones.get(position));
        bundle.putString(CbNewsPagerFragment.BUNDLE_KEY4, newsEmails.get(position));
        bundle.putString(CbNewsPagerFragment.BUNDLE_KEY5, newsStartTimes.get(position));
        bundle.putString(CbNewsPagerFragment.BUNDLE_KEY6, newsEndTimes.get(position));
        bundle.putLong(CbNewsPagerFragment.BUNDLE_KEY7, newsPeopleNum.get(position));
        bundle.putLong(CbNewsPagerFragment.BUNDLE_KEY8, classIds.get(position));
        bundle.putBoolean(CbNewsPagerFragment.BUNDLE_KEY9, IsNotices.get(position));
        bundle.putLong(CbNewsPagerFragment.BUNDLE_ACTIVITY_ID, activityIds.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The name list stands for all ten lists, which holds only while every list grows through
        // add.
        return newsNames.size();
    }

    /**
     * The emails argument comes before the phones argument, unlike the field order above.
     */
    public void add(long activityId, String newsName, String newsImageUri, String newsEmails, String newsPhones
            , String newsStartTimes, String newsEndTimes, long newsPeopleNum, long classId, boolean IsNotice) {
        this.activityIds.add(activityId);
        this.newsNames.add(newsName);
        this.newsImageUri.add(newsImageUri);
        this.newsEmails.add(newsEmails);
        this.newsPhones.add(newsPhones);
        this.newsStartTimes.add(newsStartTimes);
        this.newsEndTimes.add(newsEndTimes);
        this.newsPeopleNum.add(newsPeopleNum);
        this.classIds.add(classId);
        this.IsNotices.add(IsNotice);
    }

    public void removeAll() {
        this.activityIds.clear();
        this.newsNames.clear();
        this.newsImageUri.clear();
        this.newsEmails.clear();
        this.newsPhones.clear();
        this.newsStartTimes.clear();
        this.newsEndTimes.clear();
        this.newsPeopleNum.clear();
        this.classIds.clear();
        this.IsNotices.clear();
    }
}
