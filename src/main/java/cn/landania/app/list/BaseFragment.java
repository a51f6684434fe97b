/*
 * Fragment base that keeps the application object and runs initTopPage once per view. onResume
 * calls initTopPage while isFirstLoad is set, then clears the flag; onDestroyView sets the flag
 * again, so a recreated view repeats the call. getImmersionBar runs on every resume.
 */
package cn.landania.app.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.landania.app.BaseApplication;

import com.lidroid.xutils.http.HttpHandler;

public class BaseFragment extends Fragment {
    private boolean isFirstLoad = true;
    protected HttpHandler httpHandler;
    protected BaseApplication mApp;
    public boolean isImmersionBar = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host application must be a BaseApplication, or this cast throws.
        mApp = (BaseApplication) getActivity().getApplication();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            initTopPage();
            isFirstLoad = false;
        }
        getImmersionBar();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFirstLoad = true;
    }


    public void getImmersionBar(){
    }

    protected void initTopPage() {
    }
}
