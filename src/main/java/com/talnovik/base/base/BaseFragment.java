/*
 * Base fragment that inflates the layout from getLayoutId and waits until the first onResume after
 * each view creation to bind views and set up the page. onCreateView keeps the activity, the root
 * view and the saved state. onResume then binds ButterKnife fields against that root and calls
 * onPageReady, which by default calls onFirstStart. onDestroyView unbinds and re-arms the
 * first-resume flag, so a recreated view goes through binding and setup again.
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

public abstract class BaseFragment extends Fragment {
    protected abstract int getLayoutId();

    public AppCompatActivity activity;
    /** The same activity under the name some pages use. */
    protected AppCompatActivity context;

    public View rootView;

    Unbinder unbinder;

    Bundle savedState;
    private boolean firstResume = true;

    /**
     * Builds an instance of the given subclass through its no-argument constructor and makes sure
     * it has an arguments bundle, so callers can put values straight into getArguments().
     */
    public static BaseFragment create(Class clazz) {
        Object fragmentO = null;
        try {
            fragmentO = clazz.newInstance();
        }catch (Exception e) {
            e.printStackTrace();
        }
        Bundle args = ((BaseFragment)fragmentO).getArguments();
        if (args == null) args = new Bundle();
        ((BaseFragment)fragmentO).setArguments(args);

        return (BaseFragment)fragmentO;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.activity = (AppCompatActivity) getActivity();
        context = activity;
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        savedState = savedInstanceState;
        return rootView;
    }

    public BaseFragment() {

    }

    protected void onFirstStart() {}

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
            // Binding happens here, before onPageReady, so page setup already sees the bound
            // fields.
            unbinder = ButterKnife.bind(this, rootView);

            onPageReady(savedState);
            firstResume = false;
        }
    }

    protected void onPageReady(Bundle savedInstanceState) {
        onFirstStart();
    }
}
