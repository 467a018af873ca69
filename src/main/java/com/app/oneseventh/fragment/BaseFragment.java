/*
 * Base for fragments that only name a layout. onCreateView inflates that layout without attaching
 * it, because the fragment manager attaches the returned view, then ButterKnife binds the
 * subclass's annotated fields to it.
 */
package com.app.oneseventh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
