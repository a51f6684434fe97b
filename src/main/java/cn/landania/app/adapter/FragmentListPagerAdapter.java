/*
 * Feeds a ViewPager from a list of fragments, with optional page titles kept in a separate list
 * that is matched by position.
 */
package cn.landania.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
	
	private ArrayList<String> titles;
	
	List<Fragment> fragments = new ArrayList<Fragment>();
	
	public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		// With this behavior, only the fragment on the current page reaches the resumed state,
		// while the others stop at started.
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.fragments = fragments;
	}
	
	public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments, ArrayList<String> titles) {
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int index) {
		return fragments.get(index);
	}

	public List<Fragment> getFragments() {
		return fragments;
	}

	/**
	 * Only swaps the reference. The pager picks up the new count after notifyDataSetChanged is
	 * called on this adapter.
	 */
	public void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// A missing or short title list gives an empty title, so two titles with three fragments
		// leave the third page's title empty.
		if (titles != null && position < titles.size()) {
			return titles.get(position);
		} else {
			return "";
		}
	}

}
