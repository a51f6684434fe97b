/*
 * Base fragment that inflates its layout once and keeps that root view across view destruction. It
 * binds ButterKnife fields and runs page setup on the first onResume after each onCreateView.
 * onCreateView reuses the stored root when there is one, and onResume binds against it and calls
 * onPageReady, which calls afterPageReady. onDestroyView unbinds and re-arms the flag, so a
 * returning view is bound and set up again.
 */
package com.talnovik.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseLazyFragment extends Fragment {
    protected abstract int getLayoutId();

    public AppCompatActivity activity;

    public View rootView;
    Unbinder unbinder;

    Bundle savedState;
    private boolean firstResume = true;

    /**
     * Creates the subclass by reflection through its no-argument constructor and gives it a
     * non-null arguments bundle for callers to fill.
     */
    public static BaseLazyFragment create(Class clazz) {
        Object fragmentO = null;
        try {
            fragmentO = clazz.newInstance();
        }catch (Exception e) {
            e.printStackTrace();
        }
        Bundle args = ((BaseLazyFragment)fragmentO).getArguments();
        if (args == null) args = new Bundle();
        ((BaseLazyFragment)fragmentO).setArguments(args);

        return (BaseLazyFragment)fragmentO;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.activity = (AppCompatActivity) getActivity();
        // Only the first call inflates; later calls return the same view object, with whatever
        // state its child views still hold.
        if (this.rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }

        savedState = savedInstanceState;
        return rootView;
    }

    public BaseLazyFragment() {

    }

    protected void afterPageReady() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstResume = true;
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (Exception e) {
                // unbind failures are ignored
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            unbinder = ButterKnife.bind(this, rootView);

            onPageReady(savedState);
            firstResume = false;
        }
    }

    protected void onPageReady(Bundle savedInstanceState) {
        afterPageReady();
    }
}
