/*
 * Base fragment that takes the BaseApplication from its activity in onCreate and splits onStart
 * into two hooks: onFirstStart runs once per view, onEachStart on every start. needsInit is set
 * back to true in onDestroyView, so a fragment whose view is rebuilt runs onFirstStart again on
 * its next start.
 */
package cn.landania.app.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.landania.app.BaseApplication;

import com.lidroid.xutils.http.HttpHandler;

/**
 * 基本的fragment
 */
public class BaseAppFragment extends Fragment {
    protected BaseApplication app;
    public boolean needsInit = true;
    protected HttpHandler httpHandler;
    protected android.view.View mView;
    public boolean loaded = false;

    /**
     * 在生命周期中调用onCreate获取app
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application class to be BaseApplication or a subclass of it.
        app = (BaseApplication) getActivity().getApplication();
    }

    /**
     * 销毁视图后重置初始化标记
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        needsInit = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (needsInit) {
            onFirstStart();
            needsInit = false;
        }
        onEachStart();
    }

    /**
     * 首次启动时调用
     */
    protected void onFirstStart() {
    }

    /**
     * 每次启动时调用
     */
    public void onEachStart() {
    }
}
