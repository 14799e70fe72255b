/*
 * Uses no layout of its own: the page's whole view is the news list that NewsSdk creates for this
 * fragment's context.
 */
package com.mob.demo.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mob.newssdk.NewsSdk;

/**
 * Shows the news SDK's news list.
 */
public class NewsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return NewsSdk.getInstance().createNewsListView(requireContext());
    }
}
