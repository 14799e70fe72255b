/*
 * Builds its view in code with no layout: one centred TextView showing a label and the userId read
 * through SPUtils.
 */
package com.mob.demo.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mob.demo.util.SPUtils;

/**
 * Shows the userId that MyApp keeps.
 */
public class MineFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(requireContext());
        text.setGravity(Gravity.CENTER);
        // Read once per view; a missing key shows the label with nothing after it.
        text.setText("用户ID：" + SPUtils.getString(requireContext(), "userId", ""));
        return text;
    }
}
