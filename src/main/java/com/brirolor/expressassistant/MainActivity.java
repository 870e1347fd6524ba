/*
 * Hosts the app's bottom-tab screen, where four fragments (work place, recharge, mine, out-store
 * desk) share the frame_content container. A tab tap goes through onClick to showFragment, which
 * adds the fragment on its first visit. It then goes to switchTab, which hides the others, shows
 * the fragment and recolours every tab icon and label. The fragments list is the shared state: its
 * positions must match the tab id and icon arrays and the indexes used in onClick. onCreate also
 * calls presenter.getMeInfo with the stored token. An error reported through showError sets
 * hasError, which then blocks every tab switch.
 */
package com.brirolor.expressassistant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.account.TokenHelper;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.beans.MeInofoBean;
import com.brirolor.expressassistant.beans.MyPointShowEvent;
import com.brirolor.expressassistant.presenter.MeInfoPresenter;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.fragment.MineFragment;
import com.brirolor.expressassistant.fragment.OutStoreHouseFragment;
import com.brirolor.expressassistant.fragment.OutStoreManageFragmnet;
import com.brirolor.expressassistant.fragment.RechargeFragment;
import com.brirolor.expressassistant.fragment.WorkPlaceFragment;
import com.galvarix.dream.frame.utils.UtilToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing MeInfoView lets MeInfoPresenter report back through showLoading, hideLoading,
 * showMeInfo and showError.
 */
public class MainActivity extends BaseActivity implements BaseView.MeInfoView {
    private WorkPlaceFragment workPlaceFragment;
    private RechargeFragment rechargeFragment;
    private MineFragment mineFragment;
    private OutStoreHouseFragment outStoreHouseFragment;
    private ArrayList<Fragment> fragments;
    /**
     * The four tab arrays are indexed like the fragments list: 0 work place, 1 recharge, 2 mine, 3
     * out-store desk.
     */
    int[] tabImageViewIds = null;
    int[] tabIconResIds = null;
    int[] tabSelectedIconResIds = null;
    int[] tabTextViewIds = null;
    /**
     * Index of the last tab shown, written by switchTab.
     */
    private int currentTabIndex;
    @BindView(R.id.ll_work_place)
    public LinearLayout ll_work_place;
    @BindView(R.id.ll_recharge)
    public LinearLayout ll_recharge;
    @BindView(R.id.ll_me)
    public LinearLayout ll_me;
    @BindView(R.id.txt_round)
    public TextView txt_round;
    private String token = null;
    private LoadingDialog loadingDialog;
    /**
     * Set by showError and never reset in this class, so one failed info request disables all four
     * tabs for the life of the activity.
     */
    boolean hasError = false;
    private MeInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window when the soft keyboard opens, rather than resizing the
        // layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, since the binder looks views up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so MyPointShowEvent reaches onEvent only
        // while the activity exists.
        EventBus.getDefault().register(this);
        token = TokenHelper.getToken();
        fragments = new ArrayList<>(3);
        tabImageViewIds = new int[]{R.id.iv_workplacce, R.id.iv_ser, R.id.iv_me, R.id.iv_store};
        tabTextViewIds = new int[]{R.id.tv_workplace, R.id.tv_ser, R.id.tv_me, R.id.tv_store};
        // The out-store desk tab reuses the work place icons at index 3, in both the normal and
        // the selected arrays.
        tabIconResIds = new int[]{
                R.mipmap.icon_home,
                R.mipmap.icon_main_recharge,
                R.mipmap.icon_mine,
                R.mipmap.icon_home,};
        tabSelectedIconResIds = new int[]{
                R.mipmap.icon_selected,
                R.mipmap.icon_mian_recharge_selected,
                R.mipmap.icon_mine_selected,
                R.mipmap.icon_selected,};
        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));
        presenter = new MeInfoPresenter(this);
        // The request starts before the fragments exist; its outcome arrives later through the
        // MeInfoView callbacks.
        presenter.getMeInfo(token);
        // After recreation the fragment manager still holds the old fragments, so they are fetched
        // by the keys written in onSaveInstanceState rather than created again. A fragment that
        // was never added was not saved, comes back null and is created anew, so list positions
        // keep matching tab indexes.
        if (savedInstanceState != null) {
            workPlaceFragment = (WorkPlaceFragment) getSupportFragmentManager().getFragment(savedInstanceState, "workPlaceFragment");
            if (workPlaceFragment == null) {
                workPlaceFragment = WorkPlaceFragment.newInstance();
            }
            rechargeFragment = (RechargeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "rechargeFragment");
            if (rechargeFragment == null) {
                rechargeFragment = RechargeFragment.newInstance();
            }
            mineFragment = (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mineFragment");
            if (mineFragment == null) {
                mineFragment = MineFragment.newInstance();
            }
            outStoreHouseFragment = (OutStoreHouseFragment) getSupportFragmentManager().getFragment(savedInstanceState, "outStoreHouseFragment");
            if (outStoreHouseFragment == null) {
                outStoreHouseFragment = new OutStoreHouseFragment();
            }
            // No transaction runs on this path. Restored fragments are already attached, and ones
            // created anew are added by showFragment on their first tab tap.
            addFragment(workPlaceFragment);
            addFragment(rechargeFragment);
            addFragment(mineFragment);
            addFragment(outStoreHouseFragment);
        } else {
            initFragments();
        }
    }


    /**
     * Null is skipped, which would shift later list positions away from the tab indexes; onCreate
     * never passes null.
     */
    public void addFragment(Fragment fragment) {
        if (fragment != null) {
            fragments.add(fragment);
        }
    }

    /**
     * init fragments
     */
    public void initFragments() {
        workPlaceFragment = WorkPlaceFragment.newInstance();
        rechargeFragment = RechargeFragment.newInstance();
        mineFragment = MineFragment.newInstance();
        fragments.add(workPlaceFragment);
        fragments.add(rechargeFragment);
        fragments.add(mineFragment);
        outStoreHouseFragment = new OutStoreHouseFragment();
        fragments.add(outStoreHouseFragment);
        // Only fragments.get(0) is added now; the other three stay detached until showFragment
        // adds them on their first tap.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 默认显示第一页
        fragmentTransaction.add(R.id.frame_content, fragments.get(0));
        fragmentTransaction.commit();
    }

    /**
     * Hides the other fragments, highlights the tab at index and shows target.
     */
    private void switchTab(int index, final Fragment target) {
        // Tab icons and texts are looped over the fragments list, so the list must keep the same
        // order as the tab id arrays (work place, recharge, mine, out-store desk).
        int len = fragments.size();
        for (int i = 0; i < len; i++) {
            Fragment fragment = fragments.get(i);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Each hide is its own transaction. The selected fragment is left out here and is
            // shown by one more transaction after the loop.
            if (index != i) {
                fragmentTransaction.hide(fragment).commit();
            }
            ImageView img = ((ImageView) findViewById(tabImageViewIds[i]));
            // For example, index 1 sets iv_ser to icon_mian_recharge_selected and tv_ser to
            // cpb_blue_dark, while the other three tabs get their plain icons and black text.
            if (index == i) {
                int idSelect = tabSelectedIconResIds[i];
                img.setImageDrawable(getResources().getDrawable(idSelect));
                ((TextView) findViewById(tabTextViewIds[i])).setTextColor(getResources().getColor(R.color.cpb_blue_dark));
            } else {
                int id = tabIconResIds[i];
                img.setImageDrawable(getResources().getDrawable(id));
                ((TextView) findViewById(tabTextViewIds[i])).setTextColor(getResources().getColor(R.color.black));
            }
        }
        getSupportFragmentManager().beginTransaction().show(target).commit();
        currentTabIndex = index;
    }

    /**
     * Adds the fragment at idx if needed and switches to its tab.
     */
    private void showFragment(int idx) {
        Fragment fragment = fragments.get(idx);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hide and show do not run fragment lifecycle callbacks, so an already added fragment has
        // onResume called directly each time its tab is tapped.
        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            ft.add(R.id.frame_content, fragment);
        }
        // ft holds only the add for a first visit, and it is committed after switchTab has
        // committed its hide and show transactions.
        switchTab(idx, fragment);
        ft.commit();
    }

    @OnClick({R.id.ll_work_place, R.id.ll_recharge, R.id.ll_me, R.id.ll_store})
    public void onClick(View view) {
        // Once the info request has failed, a tap only shows a toast and no tab changes.
        if (hasError) {
            UtilToast.showToast(this, "数据或网络异常");
            return;
        }
        // Each tab id maps to its list position; the default branch is not reached by the four
        // bound ids.
        switch (view.getId()) {
            case R.id.ll_work_place:
                showFragment(0);
                break;
            case R.id.ll_recharge:
                showFragment(1);
                break;
            case R.id.ll_me:
                showFragment(2);
                break;
            case R.id.ll_store:
                showFragment(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    public void onDataLoaded(Object o) {
    }

    @Override
    public void showMeInfo(MeInofoBean meInofoBean) {

    }

    @Override
    public void showError(String s) {
        UtilToast.showToast(this, s);
        hasError = true;
    }

    @Override
    public void onBackPressed() {
        // Launching the home screen instead of calling super sends the task to the background, so
        // back never finishes this activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * The desk's scan without camera permissions starts PermissionActivity from this activity, so
     * its result arrives here and is handed on to the desk.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an added desk fragment has child fragments to search; each OutStoreManageFragmnet
        // found among them receives the result.
        if (outStoreHouseFragment.isAdded()) {
            for (Fragment fragment : outStoreHouseFragment.getChildFragmentManager().getFragments()) {
                if (fragment instanceof OutStoreManageFragmnet) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the badge view may be touched
     * whatever thread posted it. Nothing in this class hides the badge again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyPointShowEvent event) {
        txt_round.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // putFragment needs a fragment attached to the manager, hence the isAdded checks. If only
        // the work place tab was ever opened, only its key is written and the other three are
        // created anew in onCreate.
        if (workPlaceFragment != null && workPlaceFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "workPlaceFragment", workPlaceFragment);
        }
        if (rechargeFragment != null && rechargeFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "rechargeFragment", rechargeFragment);
        }
        if (mineFragment != null && mineFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mineFragment", mineFragment);
        }
        if (outStoreHouseFragment != null && outStoreHouseFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "outStoreHouseFragment", outStoreHouseFragment);
        }
        super.onSaveInstanceState(outState);
    }
}
