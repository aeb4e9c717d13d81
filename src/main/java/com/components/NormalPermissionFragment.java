/*
 * A dialog fragment whose single button forwards the tap to a listener set by the host; the
 * fragment does not dismiss itself on that tap.
 */
package com.components;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callshow.show.R;

/**
 * Explains why the call show needs the permissions the user denied; its one button goes on.
 */
public class NormalPermissionFragment extends DialogFragment {
    /**
     * A plain field that is not saved with the fragment, so after the system re-creates the
     * fragment it is null and the button does nothing until the host sets it again.
     */
    public OnMyClickListener mListener;

    public interface OnMyClickListener {
        void onClick();
    }

    public static NormalPermissionFragment newInstance() {
        return new NormalPermissionFragment();
    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_normal_permission, container, false);
        view.findViewById(R.id.tv_permission_ok).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick();
            }
        });
        return view;
    }
}
