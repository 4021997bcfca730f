/*
 * Shows a profile screen whose lower frame switches among three fragments: basic information,
 * honors and certificates. onCreate reads the "type" extra and, for type 2, the "sign" extra and a
 * serialized bean. It then calls initView, which finds the buttons, puts a JiChuZiLiaoFragment
 * into the frame and attaches one click handler per button. Each handler builds a fresh Bundle
 * from the same fields (mType, mSign, mTherapisterData, mData and the org beans) and replaces the
 * frame's content, so those fields must be set before any button is pressed. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.privalio.theraptiester;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.myself.bean.ObjectFileListBean;
import com.privalio.myself.bean.TheraptisterPersonBean;
import com.privalio.therapists.bean.TheraptisPrivateBean;
import com.privalio.theraptiester.zhengjiandangan.JiChuZiLiaoFragment;
import com.privalio.theraptiester.zhengjiandangan.RongYuJiangXiangFragment;
import com.privalio.theraptiester.zhengjiandangan.ZhengJianDangAnFragment;
import com.privalio.theraptiesterhome.bean.TheraptisterHomeBean;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Implements View.OnClickListener as well; that onClick ignores which view was clicked and
 * finishes the activity.
 */
public class PersonProfileActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PersonProfileActivity";
    private ImageView mImageView15;
    private Button btn_jichuziliao;
    private Button btn_zhengjiandnagan;
    /**
     * Org-side detail beans. When mType is 1, mFacilities goes into the basic-info and honors
     * bundles and mLicenses into the certificates bundle.
     */
    private TheraptisPrivateBean.DataBean.OrgDetailsBean.FacilitiesBean mFacilities;
    private TheraptisPrivateBean.DataBean.OrgDetailsBean.LicensesBean mLicenses;
    private TheraptisPrivateBean.DataBean.OrgDetailsBean.HonorsBean mHoners;
    private TheraptisPrivateBean.DataBean.OrgDetailsBean.AlbumsBean mAlbums;
    private List<ObjectFileListBean> mObjectFileList;
    private Button btn_rongyujiangxiang;
    private FrameLayout mFrame_putzhengjiandangan_Fragment;
    private JiChuZiLiaoFragment mFragment;
    /**
     * Profile kind taken from the "type" extra. Only 1 and 2 pick a branch in onCreate and in
     * every bundle builder. Any other value, including the default 0 when the extra is absent,
     * leaves the bundle with no "type" entry.
     */
    private int mType;
    private String mId;
    private TheraptisterHomeBean.DataBean.DoctorDetailsBean.HonorsBean mHonors;
    private TheraptisterHomeBean.DataBean.DoctorDetailsBean.AlbumsBean mAlbums1;
    private TheraptisterHomeBean.DataBean.DoctorDetailsBean.CredentialsBean mCredentials;
    private TheraptisterHomeBean.DataBean.DoctorDetailsBean.CredentialsBean mCredentials1;
    /**
     * Read only when mType is 2. The value 2 selects mTherapisterData and adds "sign"=2 to each
     * bundle; any other value selects mData.
     */
    private int mSign;
    /**
     * Filled from the "bean" extra when mType and mSign are both 2.
     */
    private TheraptisterPersonBean.DataBean.UserBean mTherapisterData;
    /**
     * Filled from the "data" extra when mType is 2 and mSign is not 2. The honors and certificates
     * handlers call its getters directly.
     */
    private TheraptisterHomeBean.DataBean.DoctorDetailsBean mData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theraptiers_jichuziliao);
        // Paired with unregister in onDestroy. The onEvent method below supplies the subscriber
        // method that registration looks for.
        EventBus.getDefault().register(this);
        // Defaults to 0 when the caller omits the extra.
        mType = getIntent().getIntExtra("type", 0);
        if (1 == mType) {
            // 机构

        } else if (2 == mType) {
            mSign = getIntent().getIntExtra("sign", 0);
            if (mSign == 2) {
                // The cast throws ClassCastException if the caller stored a different Serializable
                // under "bean".
                mTherapisterData = (TheraptisterPersonBean.DataBean.UserBean) getIntent().getSerializableExtra("bean");
            } else {
                // 治疗师
                mData = (TheraptisterHomeBean.DataBean.DoctorDetailsBean) getIntent().getSerializableExtra("data");
                // Logging calls toString on mData, so this branch needs the "data" extra to be
                // present.
                Log.d(TAG, "onCreate: mData" + mData.toString());
            }


        }
        // Must come after the extras are read, because initView builds the first fragment's bundle
        // from mType, mSign and the beans.
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from keeping a reference to this finished activity and delivering events
        // to it.
        EventBus.getDefault().unregister(this);
    }

    private void intiData() {
    }


    private void initView() {
        mImageView15 = findViewById(R.id.imageView15);
        btn_jichuziliao = findViewById(R.id.btn_jichuziliao);
        btn_jichuziliao.setOnClickListener(this);
        btn_zhengjiandnagan = findViewById(R.id.btn_zhengjiandnagan);
        btn_rongyujiangxiang = findViewById(R.id.btn_rongyujiangxiang);
        mFrame_putzhengjiandangan_Fragment = findViewById(R.id.frame_putzhengjiandangan_fragment);
        // Opens on the basic-info tab. This bundle matches the one the basic-info button builds,
        // so opening the screen and pressing that button show the same data.
        mFragment = new JiChuZiLiaoFragment();
        Bundle bundle = new Bundle();
        if (1 == mType) {
            // 机构
            bundle.putInt("type", 1);
            bundle.putSerializable("facilities", mFacilities);
        } else if (2 == mType) {
            //治疗师
            if (mSign == 2) {
                bundle.putInt("type", 2);
                bundle.putInt("sign", 2);
                bundle.putSerializable("bean", mTherapisterData);
            } else {
                bundle.putInt("type", 2);
                bundle.putSerializable("bean", mData);
            }

        }
        mFragment.setArguments(bundle);
        Log.d(TAG, "initView: " + bundle.toString());
        // replace removes whatever fragment is in the frame before adding this one, so only one
        // tab's fragment occupies the frame at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_putzhengjiandangan_fragment, mFragment).commit();
        //基础资料
        btn_jichuziliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press builds a new fragment with its own arguments instead of reusing the
                // one already in the frame.
                mFragment = new JiChuZiLiaoFragment();
                Bundle bundle = new Bundle();
                if (1 == mType) {
                    bundle.putInt("type", 1);
                    bundle.putSerializable("facilities", mFacilities);
                } else if (2 == mType) {
                    if (mSign == 2) {
                        bundle.putInt("type", 2);
                        bundle.putInt("sign", 2);
                        bundle.putSerializable("bean", mTherapisterData);
                    } else {
                        bundle.putInt("type", 2);
                        bundle.putSerializable("bean", mData);
                    }

                }
                mFragment.setArguments(bundle);
                Log.d(TAG, "onClick: 基础资料  bundle" + bundle.toString());
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_putzhengjiandangan_fragment, mFragment).commit();
            }
        });
        //荣誉奖项fragment
        btn_rongyujiangxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same type/sign switch as the basic-info tab. For a therapist with sign other
                // than 2, however, only the honors part of mData goes under "bean", not the whole
                // bean.
                RongYuJiangXiangFragment fragment = new RongYuJiangXiangFragment();
                Bundle bundle = new Bundle();
                if (1 == mType) {
                    bundle.putInt("type", 1);
                    bundle.putSerializable("facilities", mFacilities);
                } else if (2 == mType) {
                    if (mSign == 2) {
                        bundle.putInt("type", 2);
                        bundle.putInt("sign", 2);
                        bundle.putSerializable("bean", mTherapisterData);
                    } else {
                        bundle.putInt("type", 2);
                        TheraptisterHomeBean.DataBean.DoctorDetailsBean.HonorsBean honer = mData.getHonors();
                        // getHonors must return non-null here, since toString is called on the
                        // result.
                        Log.d(TAG, "onClick: honer" + honer.toString());
                        bundle.putSerializable("bean", honer);
                    }
                }
                fragment.setArguments(bundle);
                Log.d(TAG, "onClick:荣誉奖项bundle " + bundle.toString());
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_putzhengjiandangan_fragment, fragment).commit();
            }
        });
        //证书档案
        btn_zhengjiandnagan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhengJianDangAnFragment fragment = new ZhengJianDangAnFragment();
                Bundle bundle = new Bundle();
                if (1 == mType) {
                    bundle.putInt("type", 1);
                    // For type 1 the certificates tab uses the "licenses" key instead of
                    // "facilities".
                    bundle.putSerializable("licenses", mLicenses);
                } else if (2 == mType) {
                    if (mSign == 2) {
                        bundle.putInt("type", 2);
                        bundle.putInt("sign", 2);
                        // In both therapist cases only a credentials sub-bean goes under "bean".
                        // The two cases put different classes under that key, and the bundles
                        // differ only by the "sign" entry.
                        TheraptisterPersonBean.DataBean.UserBean.CredentialsBean credentials = mTherapisterData.getCredentials();
                        Log.d(TAG, "onClick:credentials " + credentials.toString());
                        bundle.putSerializable("bean", credentials);
                    } else {
                        bundle.putInt("type", 2);
                        TheraptisterHomeBean.DataBean.DoctorDetailsBean.CredentialsBean credentials = mData.getCredentials();
                        Log.d(TAG, "onClick:credentials " + credentials.toString());
                        bundle.putSerializable("bean", credentials);
                    }

                }
                fragment.setArguments(bundle);
                Log.d(TAG, "onClick:bundle 证件档案：" + bundle.toString());
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_putzhengjiandangan_fragment, fragment).commit();
            }
        });

    }


    /**
     * Subscriber method that EventBus calls for posted EventBusMessage objects. Its body is empty,
     * so such posts change nothing on this screen.
     */
    public void onEvent(EventBusMessage event) {

    }


    /**
     * Handles clicks from views that were given this activity as listener, finishing the activity
     * whatever the view.
     */
    @Override
    public void onClick(View v) {
        v.getId();
        finish();
    }
}
