/*
 * Base screen for the app's activities. onCreate installs a shared layout whose back button
 * finishes the activity. addFragment and showFragment look a fragment up by its class name, then
 * show or add it and hide every other visible fragment of the same manager, all in one committed
 * transaction. A single loading page is inflated on first use and reused: it is attached to a
 * chosen container and driven by a status value, and onError and dismissLoadingPage act on it
 * afterwards. onResume and onPause report each visit to the analytics agent.
 */
package com.privalio.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privalio.R;
import com.privalio.utils.Logger;
import com.privalio.widget.view.LoadingPage;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 页面基类：title、加载页面、fragment切换的抽象
 */

public class BaseActivity extends RxAppCompatActivity {

    /**
     * Looked up in onCreate from the shared layout, so these stay null until onCreate has run.
     */
    private ConstraintLayout mCl;
    private ImageView mIv_back;
    /**
     * Created by the first showLoadingPage call and reused after that. It is null until then,
     * which onError and dismissLoadingPage both check for.
     */
    private LoadingPage mLoadingPage;
    private TextView mTv_tool_name;
    /**
     * Holds the runtime class's simple name, so logs from a subclass carry the subclass's name
     * rather than BaseActivity.
     */
    private String TAG;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain views with ids cl, iv_back and tv_tool_name, because the lookups
        // below are cast and the back listener is attached with no null check.
        setContentView(R.layout.activity_base);
        int currentapiVersion = Build.VERSION.SDK_INT;
        TAG = getClass().getSimpleName();
        mCl = (ConstraintLayout) findViewById(R.id.cl);
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mTv_tool_name = (TextView) findViewById(R.id.tv_tool_name);

        // 点击关闭页面
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 显示fragment
     *
     * @param fragmentManager
     * @param tClass
     * @param resId
     * @param args
     * @return
     */
    protected BaseFragment addFragment(FragmentManager fragmentManager, Class<? extends BaseFragment> tClass, @IdRes int resId, Bundle args) {
        // The fully qualified class name is the tag, so a second call for the same class finds and
        // reuses the existing instance instead of creating another.
        String tag = tClass.getName();
        Logger.d("%s add fragment %s", TAG, tClass.getSimpleName());

        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (fragment == null) {
            // 创建新的fragment
            try {
                // Needs an accessible no-argument constructor. If instantiation throws, the stack
                // trace is printed and fragment stays null, so nothing is committed and the method
                // returns null.
                fragment = tClass.newInstance();
                // 精简代码，类型确定，直接强转
                BaseFragment baseFragment = ((BaseFragment) fragment);
                //添加动画，在transaction被提交前被调用
                fragmentTransaction.setCustomAnimations(baseFragment.enter(), baseFragment.exit(), baseFragment.popEnter(), baseFragment.popExit());
                // setCustomAnimations applies only to operations added after it in the
                // transaction, so it must come before this add. The pop animations play when the
                // back stack reverses the add.
                fragmentTransaction.add(resId, fragment, tag);
                // 需要回退的情况
                if (((BaseFragment) fragment).isNeedToAddBackStack()) {
                    // Pressing back reverses the whole transaction, so it undoes both this add and
                    // the hides made by hideBeforeFragment below.
                    fragmentTransaction.addToBackStack(tag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A fragment found by tag is either already in the manager, where it only needs
            // showing if hidden, or not added, in which case the same instance is added again to
            // resId.
            if (fragment.isAdded()) {
                // show
                if (fragment.isHidden()) {
                    fragmentTransaction.show(fragment);
                }
            } else {
                // 复用
                fragmentTransaction.add(resId, fragment, tag);
            }
        }
        // fragment is null here only when creation above failed.
        if (fragment != null) {
            // Arguments are replaced on every call, reused fragments included. Example: with A
            // showing, addFragment(B) creates B, hides A and commits; a later addFragment(A) shows
            // A, sets its new args and hides B.
            fragment.setArguments(args);
            // hide上一个fragment
            hideBeforeFragment(fragmentManager, fragmentTransaction, fragment);
            // commit() schedules the transaction instead of running it immediately, so the
            // returned fragment may not have its view yet when the caller receives it.
            fragmentTransaction.commit();
            return (BaseFragment) fragment;
        }
        return null;
    }

    /**
     * 显示fragment
     */
    protected BaseFragment showFragment(FragmentManager fragmentManager, Class<? extends BaseFragment> tClass, @IdRes int resId, Bundle args) {
        String tag = tClass.getName();
        Logger.d("%s add fragment %s", TAG, tClass.getSimpleName());

        // Unlike addFragment, no fragment is created here. A class with nothing registered under
        // its name gets null back, and no transaction is begun.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // 未找到对应的fragment
        if (fragment == null) {
            return null;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (fragment.isAdded()) {
            // show
            if (fragment.isHidden()) {
                fragmentTransaction.show(fragment);
            }
        } else {
            // 复用
            fragmentTransaction.add(resId, fragment, tag);
        }
        if (fragment != null) {
            fragment.setArguments(args);
            // hide上一个fragment
            hideBeforeFragment(fragmentManager, fragmentTransaction, fragment);
            fragmentTransaction.commit();
            return (BaseFragment) fragment;
        }
        return null;
    }

    /**
     * 隐藏其他fragment
     *
     * @param fragmentManager
     * @param fragmentTransaction
     * @param currentFragment
     */
    private void hideBeforeFragment(FragmentManager fragmentManager, FragmentTransaction fragmentTransaction, Fragment currentFragment) {
        //隐藏其他的fragment
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Hides every visible fragment in this manager, whatever container it sits in, not
            // only the one named by resId. The identity check keeps the target from being hidden
            // by the transaction that shows it.
            if (fragment != currentFragment && !fragment.isHidden()) {
                fragmentTransaction.hide(fragment);
            }
        }
    }

    /**
     * 显示toast
     *
     * @param msg
     */
    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示toast
     *
     * @param resId
     */
    protected void showToast(@StringRes int resId) {
        // Resolves the string resource and delegates, so both overloads show the same short toast.
        showToast(getString(resId));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 显示错误信息
     *
     * @param error:错误信息
     * @param listener:错误页面时的回调
     */
    protected void onError(String error, LoadingPage.OnReloadListener listener) {
        // Does nothing unless the loading page exists and is still attached to a parent, so an
        // error reported before showLoadingPage is dropped.
        if (mLoadingPage != null && mLoadingPage.getParent() != null) {
            mLoadingPage.onError(error, listener);
        }
    }


    /**
     * 显示加载页面
     */
    protected void showLoadingPage(int status) {
        // android.R.id.content is the window's content root, so by default the page is added over
        // the whole content area.
        showLoadingPage(status, android.R.id.content);
    }

    protected void showLoadingPage(int status, @IdRes int parent) {
        // The id must resolve to a ViewGroup in this activity's hierarchy.
        ViewGroup viewGroup = (ViewGroup) findViewById(parent);
        showLoadingPage(status, viewGroup);
    }

    protected void showLoadingPage(int status, ViewGroup group) {
        // Inflated once with no parent and then kept, so later calls reuse the same view and
        // whatever state it holds.
        if (mLoadingPage == null) {
            mLoadingPage = (LoadingPage) LayoutInflater.from(this).inflate(R.layout.layout_loading, null);
        }
        // A view can have only one parent, and adding an attached view throws. So the page is
        // added only while detached, and it stays in the first group it joined even when a
        // different group is passed later.
        if (mLoadingPage.getParent() == null) {
            group.addView(mLoadingPage);
        }
        mLoadingPage.show(status);
    }

    /**
     * 关闭加载页面
     */
    protected void dismissLoadingPage() {
        // Ignored before the page exists. Whether dismiss also removes the view from its parent is
        // up to LoadingPage.
        if (mLoadingPage != null) {
            mLoadingPage.dismiss();
        }
    }

    //--------------------------------------------友盟页面统计-------------------------------------------------

    /**
     * 友盟统计分析（页面统计）
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause report below; the time between the two is measured as one visit.
        MobclickAgent.onResume(this); // 统计时长
    }

    /**
     * 友盟统计分析（页面统计）
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
