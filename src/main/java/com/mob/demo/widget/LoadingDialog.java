/*
 * A DialogFragment whose only content is a ProgressBar built in code; nothing in it dismisses the
 * dialog, so it closes only when dismissed from outside.
 */
package com.mob.demo.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

/**
 * Shows a progress indicator while an ad loads.
 */
public class LoadingDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(requireContext());
    }
}
