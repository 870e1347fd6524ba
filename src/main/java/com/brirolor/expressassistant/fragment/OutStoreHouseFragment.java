/*
 * Hosts a three-page pager with a matching radio tab bar and three underline strips, plus a switch
 * that turns outbound (出库) mode on or off. Tab checks and page selections drive each other:
 * onCheckedChanged moves the pager, and onPageSelected checks the matching radio button and
 * highlights one strip. The switch state is kept in PrefsHelper under "switch", with the opening
 * time under "open_time"; turning the switch on, or confirming the close dialog, sends page 0 a
 * message through its clearHandler with what 1 or 0. The switch can also be set from outside
 * through the public handler and through SwitchEvent posts on EventBus.
 */
package com.brirolor.expressassistant.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.base.BaseFragment;
import com.brirolor.expressassistant.beans.SwitchEvent;
import com.brirolor.expressassistant.widget.NoScrollViewPager;
import com.kernal.smartvisionocr.storage.PrefsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 仓库fragment
 */
public class OutStoreHouseFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private Unbinder unbinder;
    @BindView(R.id.vp_main_page)
    public NoScrollViewPager vpMainPage;
    @BindView(R.id.rg_main_bar)
    RadioGroup rbMainTab;
    AdapterMainFm pagerAdapter;

    @BindView(R.id.line_one)
    View line_one;
    @BindView(R.id.line_two)
    View line_two;
    @BindView(R.id.line_three)
    View line_three;
    @BindView(R.id.addsign)
    ImageView addSign;
    @BindView(R.id.main_toolbar)
    Toolbar main_toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.switch_store)
    Switch switch_store;
    boolean storeSwitchOn = false;  //开关状态，默认为关
    /**
     * Raised only while restoreSwitch sets the switch from code, so the checked listener skips
     * saving and notifying page 0 for that change.
     */
    private boolean restoringSwitch = false;
    public Handler handler;

    {
        // Created in an instance initializer, so it exists before onCreateView and can be handed
        // to the adapter in initViews; it uses the looper of the thread that constructs the
        // fragment.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:

                        // Message what 0 checks the switch, which runs the same checked listener
                        // as a user tap: if the switch was off, prefs are saved and page 0 is
                        // notified.
                        switch_store.setChecked(true);
                        break;
                }
            }
        };
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_out_main_layout, null);
        // Binding must come before initViews, which uses every bound view; the Unbinder is kept so
        // onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchEvent switchEvent){
        // Events can arrive after onDestroyView has nulled the views but before onDestroy
        // unregisters, and this check skips them.
        if (switch_store == null) {
            return;
        }
        // Setting the switch runs the checked listener: true saves state and notifies page 0 if it
        // was off, false opens the close confirmation.
        switch_store.setChecked(switchEvent.isSwitch());
    }


    public void initViews(){
        // The only message this fragment's handler reacts to is what 0, which checks the switch.
        pagerAdapter = new AdapterMainFm(getChildFragmentManager(), handler);
        // A limit of 3 keeps the pages around the current one alive, so instantiateItem(vpMainPage, 0)
        // below returns the live page 0.
        vpMainPage.setOffscreenPageLimit(3); //设置viewPager的预加载的页面个数

        vpMainPage.setAdapter(pagerAdapter);
        vpMainPage.addOnPageChangeListener(this);
        rbMainTab.setOnCheckedChangeListener(this);
        // Read from prefs, with false for a missing key, before the listener is attached, so
        // setting the initial state below neither saves nor notifies.
        storeSwitchOn = PrefsHelper.getBoolean(getContext(), "switch", false);

        switch_store.setChecked(storeSwitchOn);
        switch_store.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on saves true and the opening time and sends what 1 to page 0; turning
                // off only opens the dialog, and prefs change only if the user confirms.
                if(isChecked){
                    // Skips the re-check after a cancelled close, so open_time keeps the original
                    // opening time and page 0 gets no second open message.
                    if (restoringSwitch) {
                        return;
                    }
                    //打开出库，保存开关状态和开启时间
                    PrefsHelper.saveBoolean(getContext(), "switch", true);
                    // Integer division keeps whole seconds, for example 1234567 ms becomes 1234.
                    long tamp = System.currentTimeMillis() / 1000;
                    String tampStr = String.valueOf(tamp);
                    // The opening time is stored as epoch seconds in decimal text, as MineFragment
                    // and the desk page store it.
                    PrefsHelper.saveString(getContext(), "open_time", tampStr);
                    //通知出库管理页开启
                    OutStoreManageFragmnet outStoreManageFragmnet = (OutStoreManageFragmnet)pagerAdapter.instantiateItem(vpMainPage, 0);
                    Message msgOpen = Message.obtain();
                    msgOpen.what = 1;
                    // what 1 signals opening here, and the confirm button below sends what 0 for
                    // closing.
                    outStoreManageFragmnet.clearHandler.sendMessage(msgOpen);


                }else{
                    //关闭出库
                    showCloseConfirm(!isChecked);
                }
            }
        });

        //设置toolbar
        main_toolbar.setTitle("");
        toolbar_title.setText("出库");

        vpMainPage.setCurrentItem(0, false);

    }
    //弹出关闭确认框
    public void showCloseConfirm(final boolean isChecked){
        // Until a button is pressed, the switch shows off while prefs still say on.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle("提示");
        builder.setMessage("确定关闭出库吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming clears the saved state, with switch false and open_time empty, then
                // tells page 0 to close with what 0.
                PrefsHelper.saveBoolean(getContext(), "switch", false);
                PrefsHelper.saveString(getContext(), "open_time", "");
                //通知出库管理页关闭
                OutStoreManageFragmnet outStoreManageFragmnet = (OutStoreManageFragmnet)pagerAdapter.instantiateItem(vpMainPage, 0);
                Message msg = Message.obtain();
                msg.what = 0;
                outStoreManageFragmnet.clearHandler.sendMessage(msg);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel restores the switch to on and keeps the stored open_time.
                restoreSwitch(isChecked);
            }
        });
        // Back press or a touch outside counts as cancel, so the switch is restored the same way
        // as with the negative button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                restoreSwitch(isChecked);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * setChecked calls the checked listener synchronously, so the flag is set only around that
     * call; with checked true this re-checks the switch without saving a new open_time.
     */
    private void restoreSwitch(boolean checked){
        restoringSwitch = true;
        switch_store.setChecked(checked);
        restoringSwitch = false;
    }
    //提示去“我的”里打开功能
    public void showHintDialog(){
        // Informational only: its single button closes the dialog and changes no state.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle("提示");
        builder.setMessage("需要出入库功能，请在'我的'里打开");
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than onCreateView, so it stays registered while the view
        // is destroyed and recreated, and onEvent guards against the unbound views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until onCreateView binds again.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0, 1 and 2 map to the three radio buttons and strips; the selected strip gets
        // cmbkb_choose_text_color and the other two white. Any other position changes nothing.
        switch(position){
            case 0:
                // Checking the radio button calls onCheckedChanged, which sets the same page
                // again; ViewPager returns early for the current page, so the exchange stops
                // there.
                rbMainTab.check(R.id.rbs_main_outstoremanage);
                line_one.setBackgroundColor(getResources().getColor(R.color.cmbkb_choose_text_color));
                line_two.setBackgroundColor(getResources().getColor(R.color.white));
                line_three.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 1:
                rbMainTab.check(R.id.rbs_main_outstorerecord);
                line_two.setBackgroundColor(getResources().getColor(R.color.cmbkb_choose_text_color));
                line_one.setBackgroundColor(getResources().getColor(R.color.white));
                line_three.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 2:
                rbMainTab.check(R.id.rbs_main_storetotal);
                line_three.setBackgroundColor(getResources().getColor(R.color.cmbkb_choose_text_color));
                line_one.setBackgroundColor(getResources().getColor(R.color.white));
                line_two.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    //在每次fragment重新展示的时候
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On every reshow, unless prefs is_open equals "1", the hint dialog appears; a missing key
        // defaults to "0" and so shows it.
        if(!hidden){
            String is_open = PrefsHelper.getString(getContext(), "is_open", "0");
            if(!"1".equals(is_open)){
                showHintDialog();
            }

        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int position = vpMainPage.getCurrentItem();
        // Each tab id maps to page 0, 1 or 2 with no smooth scroll; an unknown id leaves the pager
        // where it is.
        switch (checkedId){
            case R.id.rbs_main_outstoremanage:
                vpMainPage.setCurrentItem(0, false);
                break;
            case R.id.rbs_main_outstorerecord:
                vpMainPage.setCurrentItem(1, false);
                break;
            case R.id.rbs_main_storetotal:
                vpMainPage.setCurrentItem(2, false);
                break;
        }
    }
}
