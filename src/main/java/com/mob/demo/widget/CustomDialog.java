/*
 * Shows a caller-built view as a DialogFragment: newInstance stores the view, onCreateView hands
 * it back as the content, and onDismiss runs the framework's handling before calling the listener
 * set later.
 */
package com.mob.demo.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog whose content is the view given to newInstance; the dismiss listener hears when it is
 * dismissed.
 */
public class CustomDialog extends DialogFragment {

    private View mContentView;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public static CustomDialog newInstance(View contentView) {
        CustomDialog dialog = new CustomDialog();
        // Held in a field, not in the arguments Bundle, so a copy the system recreates from saved
        // state has no view to show.
        dialog.mContentView = contentView;
        return dialog;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mContentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
