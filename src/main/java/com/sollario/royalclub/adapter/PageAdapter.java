/*
 * Feeds a ViewPager one fragment per entry in the given list, but reads only the list's size and
 * builds a fresh fragment for each position. The first position gets a PageFragment, the next two
 * get the first-person and second-person KYC fragments, and any further positions get
 * PageFragments. Each new fragment is told whether it is the last page.
 */
package com.sollario.royalclub.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sollario.royalclub.config.AppConstants;
import com.sollario.royalclub.fragment.PageFragment;
import com.sollario.royalclub.fragment.UserKYCFragment;

import java.util.List;

public class PageAdapter extends FragmentPagerAdapter
{
    List<Fragment> fragmentList = null;
    public PageAdapter(FragmentManager supportFragmentManager, List<Fragment> fragments)
    {
        super(supportFragmentManager);
        this.fragmentList = fragments;
    }

    @Override
    public int getCount()
    {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        if(position == 0)
        {
            return PageFragment.newInstance(position + 1,(position == getCount() - 1));
        }
        else if(position == 1)
        {
            return UserKYCFragment.newInstance(position,(position == getCount() - 1), AppConstants.FIRST_PERSON_KYC);

        }
        else if(position == 2)
        {
            return UserKYCFragment.newInstance(position,(position == getCount() - 1), AppConstants.SECOND_PERSON_KYC);

        }else
        {
            // With four entries, position 3 becomes PageFragment.newInstance(4, true).
            return PageFragment.newInstance(position + 1,(position == getCount() - 1));

        }


    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Titles count from zero, so position 0 is titled Page 0.
        return "Page " + position;
    }
}
