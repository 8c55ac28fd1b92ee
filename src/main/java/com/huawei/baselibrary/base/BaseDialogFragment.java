package com.huawei.baselibrary.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Written here in place of the maker's base library (not served anywhere): the dialogs' base
 * fragment, with the BaseFragment contract. onCreateView inflates getContentViewId() and binds
 * ButterKnife; init() runs once the view exists, when getDialog() is already made. Only the
 * members the app calls.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getContentViewId();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A parent keeps the layout root's own size: the dialog's window would stretch a bare root.
        View view = inflater.inflate(getContentViewId(), new FrameLayout(inflater.getContext()));
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    public void showToastLong(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }
}
