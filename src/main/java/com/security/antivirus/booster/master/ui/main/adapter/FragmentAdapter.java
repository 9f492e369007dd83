/*
 * Feeds a caller-supplied list of fragments to a FragmentPagerAdapter, so page position n shows
 * fragments.get(n).
 */
package com.security.antivirus.booster.master.ui.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentAdapter  extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments;

    public FragmentAdapter(@NonNull FragmentManager fm,ArrayList<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, so later edits by the caller change what getItem and
        // getCount report.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
