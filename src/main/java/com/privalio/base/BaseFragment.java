package com.privalio.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 页面Fragment基类：inflates getLayoutId(); subclasses look up their views in onViewCreated.
 * BaseActivity.addFragment reads the back stack flag and the animations.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 页面布局
     */
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * 是否加入回退栈
     */
    protected boolean isNeedToAddBackStack() {
        return true;
    }

    /**
     * 进入、退出动画；0 means none.
     */
    protected int enter() {
        return 0;
    }

    protected int exit() {
        return 0;
    }

    protected int popEnter() {
        return 0;
    }

    protected int popExit() {
        return 0;
    }

    /**
     * 显示toast; nothing once the fragment has left its activity.
     */
    protected void showToast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 关闭加载页面 of the hosting BaseActivity.
     */
    protected void dismissLoadingPage() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingPage();
        }
    }
}
