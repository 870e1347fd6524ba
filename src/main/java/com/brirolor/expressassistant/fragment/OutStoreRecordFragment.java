/*
 * A screen for searching stored parcel orders by goods number, phone or waybill within a date
 * range and status, then acting on the ticked rows. onCreateView binds the views, creates four
 * presenters with this fragment as their callback view, sets default dates and starts the
 * user-info request. The query button, pull-to-refresh and the success callbacks all call
 * getOrderList with the stored filter fields. The results come back through showOrderList into
 * OrderListAdapter, whose position-keyed selectedMap holds the tick state. The popup actions read
 * that map to build comma-separated id or phone lists for status changes, messages and voice
 * calls.
 */
package com.brirolor.expressassistant.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.activity.AudioGroupCallActivity;
import com.brirolor.expressassistant.activity.SendMsgActivity;
import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.base.BaseFragment;
import com.brirolor.expressassistant.beans.MeInofoBean;
import com.brirolor.expressassistant.beans.OrderListBean;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.presenter.MeInfoPresenter;
import com.brirolor.expressassistant.presenter.OutStoreEditOrderStatusPresenter;
import com.brirolor.expressassistant.presenter.OutStoreRecordManagePresenter;
import com.brirolor.expressassistant.presenter.PhoneInfoRecordEditPresenter;
import com.brirolor.expressassistant.utils.DateUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galvarix.dream.frame.utils.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements four presenter view interfaces, so every presenter created in onCreateView reports
 * back through the callback methods near the end of this class.
 */
public class OutStoreRecordFragment extends BaseFragment implements BaseView.MeInfoView,BaseView.OutStoreEditView,BaseView.OutStoreRecordView,BaseView.PhoneInfoView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.query_result)
    EasyRecyclerView query_result;


    @BindView(R.id.txt_start_date)
    TextView txt_start_date;

    @BindView(R.id.txt_end_date)
    TextView txt_end_date;

    @BindView(R.id.search_content)
    EditText search_content;

    @BindView(R.id.btn_query)
    Button btn_query;

    @BindView(R.id.selectall)
    CheckBox selectall;

    @BindView(R.id.select_num)
    TextView select_num;

    @BindView(R.id.btn_outstore)
    Button btn_outstore;

    private Spinner statusSpinner;

    private ArrayAdapter statusAdapter;

    private ArrayAdapter searchTypeAdapter;

    @BindView(R.id.txt_search_type)
    Spinner txt_search_type;


    private Unbinder unbinder;

    /**
     * The order status code sent with each query. It is "0" to "3" by the status spinner position,
     * and the value before any spinner selection is "1".
     */
    String orderType="1";
    String startTime;
    String endTime;
    /**
     * Every query resets pageIndex to 1 and asks for up to 2000 rows, so one request fills the
     * list and no further pages are fetched.
     */
    int pageIndex=1;
    int pageSize=2000;

    private OutStoreRecordManagePresenter orderListPresenter;

    private PhoneInfoRecordEditPresenter phoneInfoPresenter;


    private OutStoreEditOrderStatusPresenter outStorePresenter;

    /**
     * Read once in onCreateView and reused for every presenter call except the name edit, which
     * reads the token again itself.
     */
    String token=null;
    OrderListAdapter orderAdapter;
    List<OrderListBean> orderBeans;
    /**
     * Set just before a reload so that showOrderList empties the adapter before adding rows.
     * showOrderList resets it once it has handled the result.
     */
    boolean refreshing=false;

    List<String> statusItems=null;

    List<String> searchTypeItems=null;

    // 0：搜索条件为货号，1：搜索条件为手机号，2：搜索条件为运单号
    int searchType=0;


    PopupWindow actionPopup;
    /**
     * The measured size of the popup content, used to place the popup above the out-store button.
     */
    int popupHeight;
    int popupWidth;

    private LoadingDialog loadingDialog;

    /**
     * Filled asynchronously by showMeInfo and passed to the voice-call screen. It stays null until
     * that result arrives.
     */
    MeInofoBean userInfo;

    /**
     * At most one of these three holds the search text, according to searchType. The others are
     * null, and the reload callbacks reuse them.
     */
    String customerPhone=null;

    String deliveryCode=null;

    String waybillNo=null;

    private MeInfoPresenter meInfoPresenter;

    static final String[] permissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
            "android.permission.READ_PHONE_STATE",
            "android.permission.VIBRATE",
            "android.permission.INTERNET",
            "android.permission.FLASHLIGHT"};


    /**
     * Arguments are set to an empty Bundle, so getArguments() is non-null in this fragment.
     */
    public static OutStoreRecordFragment newInstance(){
        OutStoreRecordFragment outStoreRecordFragment=new OutStoreRecordFragment();
        Bundle bundle=new Bundle();

        outStoreRecordFragment.setArguments(bundle);
        return outStoreRecordFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_outstorerecord_layout,null);
        // The view must be inflated and bound before any @BindView field is used in the code
        // below.
        unbinder=ButterKnife.bind(this,view);
        token= TokenHelper.getToken();
        orderBeans=new ArrayList<>();


        // Seeds the filter field for the current searchType from the box's initial text, before
        // the user has typed anything.
        if(searchType==0){
            deliveryCode=search_content.getText().toString();
        }else if(searchType==1){
            customerPhone=search_content.getText().toString();
        }else{
            waybillNo=search_content.getText().toString();
        }



        // A one-pixel grey divider with 10-pixel side insets, drawn between rows only and not
        // under the last one.
        DividerDecoration divider=new DividerDecoration(Color.GRAY, 1, 10, 10);
        divider.setDrawLastItem(false);
        query_result.addItemDecoration(divider);
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        query_result.setLayoutManager(mLayoutManager);
        orderAdapter=new OrderListAdapter(getActivity());
        query_result.setAdapter(orderAdapter);
        orderListPresenter =new OutStoreRecordManagePresenter(this);

        phoneInfoPresenter=new PhoneInfoRecordEditPresenter(this);

        outStorePresenter=new OutStoreEditOrderStatusPresenter(this);

        loadingDialog=new LoadingDialog(getActivity(),getString(R.string.loading_data));

        meInfoPresenter=new MeInfoPresenter(this);

        // Requests the user profile early, so that userInfo is usually set before the user opens
        // the voice-call action.
        meInfoPresenter.getMeInfo(token);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh checks only that the box is not empty, then queries with the
                // filter fields set from the current text.
                String con=search_content.getText().toString();
                if("".equals(con)){
                    UtilToast.showToast(getContext(),"请输入搜索内容");
                    refreshlayout.finishRefresh(1000);
                    return ;
                }
                deliveryCode=null;
                customerPhone=null;
                waybillNo=null;
                if(searchType==0){
                    deliveryCode=con;
                }else if(searchType==1){
                    customerPhone=con;
                }else{
                    waybillNo=con;
                }
                startTime=txt_start_date.getText().toString();
                endTime= txt_end_date.getText().toString();
                // Padding the day strings with " 00:00:00" and " 23:59:59" makes the range cover
                // both end days in full. This requires the date boxes to hold yyyy-MM-dd text.
                String startTimeStr=startTime+" 00:00:00";
                String endTimeStr=endTime+" 23:59:59";
                startTime=DateUtil.formatToTimestamp(startTimeStr,"yyyy-MM-dd HH:mm:ss");
                endTime=DateUtil.formatToTimestamp(endTimeStr,"yyyy-MM-dd HH:mm:ss");

                pageIndex=1;
                refreshing=true;
                orderListPresenter.getOrderList(token,customerPhone,deliveryCode,orderType,startTime,endTime,""+pageIndex,""+pageSize,waybillNo);
                // The spinner is stopped one second after the request is sent, without waiting for
                // the result.
                refreshlayout.finishRefresh(1000);
            }
        });


        // The default range runs from two days before today to today. The boxes are filled first,
        // so the timestamps below are computed from exactly what is displayed.
        String dateBefore= DateUtil.getDateByOffset(-2);
        String currentDate=DateUtil.getDateByOffset(0);

        txt_start_date.setText(dateBefore);
        txt_end_date.setText(currentDate);

        startTime=txt_start_date.getText().toString();
        endTime= txt_end_date.getText().toString();

        String startTimeStr=startTime+" 00:00:00";
        String endTimeStr=endTime+" 23:59:59";
        startTime=DateUtil.formatToTimestamp(startTimeStr,"yyyy-MM-dd HH:mm:ss");
        endTime=DateUtil.formatToTimestamp(endTimeStr,"yyyy-MM-dd HH:mm:ss");

        // Makes the search box focusable and focused, then asks for the keyboard after a delay, so
        // the user can start typing at once.
        search_content.setClickable(true);
        search_content.setFocusable(true);
        search_content.setFocusableInTouchMode(true);
        search_content.requestFocus();
        showSoftKeyboard(search_content);

        // Spinner setup runs after the default dates are set. Choosing a status rewrites the date
        // boxes, but startTime and endTime change only on the next query or refresh.
        initStatusSpinner(view);
        initSearchType(view);
        initPopupWindow();

        return view;
    }

    @OnClick({R.id.txt_start_date,R.id.txt_end_date,
            R.id.btn_query,R.id.selectall,R.id.btn_outstore})
    public void onClick(View view) {
        // One handler serves the five views the binder wires up, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.txt_start_date:
                // The picker receives 29 when orderType is "0" and 0 otherwise. This matches the
                // 29-day-back start date that initStatusSpinner sets for "0".
                if("0".equals(orderType)){
                    DateUtil.showStartDatePicker(getActivity(), AlertDialog.THEME_HOLO_LIGHT, txt_start_date,txt_end_date, Calendar.getInstance(),29);
                }else if("1".equals(orderType)){
                    DateUtil.showStartDatePicker(getActivity(), AlertDialog.THEME_HOLO_LIGHT, txt_start_date,txt_end_date, Calendar.getInstance(),0);
                }else if("2".equals(orderType)){
                    DateUtil.showStartDatePicker(getActivity(), AlertDialog.THEME_HOLO_LIGHT, txt_start_date,txt_end_date, Calendar.getInstance(),0);
                }else{
                    DateUtil.showStartDatePicker(getActivity(), AlertDialog.THEME_HOLO_LIGHT, txt_start_date,txt_end_date, Calendar.getInstance(),0);
                }

                break;
            case R.id.txt_end_date:
                if("0".equals(orderType)){
                    DateUtil.showEndDatePicker(getActivity(), AlertDialog.THEME_HOLO_LIGHT, txt_start_date,txt_end_date,Calendar.getInstance(),29);
                }else if("1".equals(orderType)){
                    DateUtil.showEndDatePicker(getActivity(), AlertDialog.THEME_HOLO_LIGHT, txt_start_date,txt_end_date,Calendar.getInstance(),0);
                }else if("2".equals(orderType)){
                    DateUtil.showEndDatePicker(getActivity(), AlertDialog.THEME_HOLO_LIGHT, txt_start_date,txt_end_date,Calendar.getInstance(),0);
                }else{
                    DateUtil.showEndDatePicker(getActivity(), AlertDialog.THEME_HOLO_LIGHT, txt_start_date,txt_end_date,Calendar.getInstance(),0);
                }

                break;
            case R.id.btn_query:
                // The list and its ticks are cleared before validation, so a rejected query still
                // leaves the list empty.
                orderAdapter.clear();
                orderAdapter.clearSelection();
                // 搜索条件
                String delivery_code=null;
                String customerPhone=null;
                String waybillNo=null;
                String searchCon=search_content.getText().toString();
                // An empty search is refused only for status "0". A goods-number search under
                // other statuses may be empty, while phone and waybill searches need at least 4
                // characters.
                if("0".equals(orderType)&&"".equals(searchCon)){
                    UtilToast.showToast(getContext(),"订单类型为'全部'时搜索条件不能为空");
                    return ;
                }


                if(searchType==0){
                    delivery_code=search_content.getText().toString();
                }else if(searchType==1){
                    customerPhone=search_content.getText().toString();
                    if(customerPhone.length()<4){
                        UtilToast.showToast(getContext(),"长度不能小于4");
                        return ;
                    }
                }else{
                    waybillNo=search_content.getText().toString();
                    if(waybillNo.length()<4){
                        UtilToast.showToast(getContext(),"长度不能小于4");
                        return ;
                    }
                }

                String startTimeStr=txt_start_date.getText().toString();
                String endTimeStr= txt_end_date.getText().toString();
                // If the start box is empty, startTime and endTime keep the values from the last
                // query, refresh or onCreateView.
                if(!TextUtils.isEmpty(startTimeStr)){
                    startTime=DateUtil.formatToTimestamp(startTimeStr+" 00:00:00","yyyy-MM-dd HH:mm:ss");
                    endTime=DateUtil.formatToTimestamp(endTimeStr+" 23:59:59","yyyy-MM-dd HH:mm:ss");

                }

                // Parsing and printing back the end timestamp normalises it, so "0012" becomes
                // "12". A value that is not a decimal long throws NumberFormatException here.
                endTime=String.valueOf(Long.parseLong(endTime));
                pageIndex=1;
                // The search terms are also stored in the fields so that later reloads reuse them.
                this.deliveryCode=delivery_code;
                this.customerPhone=customerPhone;
                this.waybillNo=waybillNo;
                orderListPresenter.getOrderList(token,customerPhone,delivery_code,orderType,startTime,endTime,""+pageIndex,""+pageSize,waybillNo);
                break;
            case R.id.selectall:
                // The checkbox has already toggled when the click arrives, so isChecked gives the
                // new state. Unticking hides the counter directly instead of calling
                // updateSelectedCount.
                boolean isSelectAll=selectall.isChecked();
                if(isSelectAll){
                    selectAll(view);
                    this.updateSelectedCount();
                    select_num.setVisibility(View.VISIBLE);
                }else{
                    orderAdapter.clearSelection();
                    select_num.setVisibility(View.GONE);
                }

                break;
            case R.id.btn_outstore:
                // updateSelectedCount also refreshes the counter text, and its return value
                // decides whether the action popup may open.
                int len=this.updateSelectedCount();
                if(len==0){
                    UtilToast.showToast(getActivity(), getString(R.string.select_order));
                    return;
                }
                int[] location=new int[2];
                view.getLocationOnScreen(location);

                // Puts the popup's top edge popupHeight + 30 px above the button. For example, a
                // button at y=1500 with a 400 px popup shows the popup at y=1070.
                actionPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]-popupHeight-30);
                break;
            default:
                break;
        }
    }


    /**
     * The view argument is unused. Only the adapter's selection map changes.
     */
    public void selectAll(View view){
        orderAdapter.selectAll();
    }

    public void invertSelection(View view){
        orderAdapter.invertSelection();
    }

    /**
     * Spinner positions 0, 1 and 2 map directly to searchType 0, 1 and 2. These are the same
     * values the query and refresh branches test.
     */
    public void initSearchType(View view) {
        searchTypeItems=new ArrayList<>();
        searchTypeItems.add("货号");
        searchTypeItems.add("手机号");
        searchTypeItems.add("运单号");

        // The field is already bound by ButterKnife, and this lookup uses the same id.
        txt_search_type= (Spinner) view.findViewById(R.id.txt_search_type);

        searchTypeAdapter=new ArrayAdapter(getActivity(),android.R.layout.simple_gallery_item,searchTypeItems);

        searchTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        txt_search_type.setAdapter(searchTypeAdapter);

        txt_search_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the type updates only searchType and the hint. The stored filter fields
                // are updated on the next query or refresh.
                if(position==0){
                    searchType=0;
                    search_content.setHint("请输入货号");
                }else if(position==1){
                    searchType=1;
                    search_content.setHint("请输入手机号");
                }else{
                    searchType=2;
                    search_content.setHint("请输入运单号");
                }

                search_content.setClickable(true);
                search_content.setFocusable(true);
                search_content.setFocusableInTouchMode(true);
                search_content.requestFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Selects position 0 without waiting for user input, so searchType starts at 0.
        txt_search_type.setSelection(0,true);
        txt_search_type.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the action popup once. Each of the five actions dismisses it first, then acts on the
     * rows currently ticked.
     */
    public void initPopupWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_do_layout,null,false);
        // The width is a fixed 270 px and the height wraps the content. Passing true makes the
        // popup focusable, so a tap outside it or the back key closes it.
        actionPopup = new PopupWindow(contentView, 270, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        actionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        actionPopup.setOutsideTouchable(true);

        actionPopup.setTouchable(true);
        // Measuring with unspecified constraints gives the content's natural size before it is
        // ever shown. btn_outstore needs that height to place the popup.
        contentView.measure(0, 0);

        popupHeight=contentView.getMeasuredHeight();
        popupWidth=contentView.getMeasuredWidth();

        TextView undoOutStore=contentView.findViewById(R.id.undo_outstore);
        TextView  outstore=contentView.findViewById(R.id.outstore);
        TextView refuse=contentView.findViewById(R.id.refuse);
        TextView send_msg=contentView.findViewById(R.id.send_msg);
        TextView send_voice=contentView.findViewById(R.id.send_voice);

        // The three status actions differ only in the code they send: "2" from this view, "1" from
        // outstore and "3" from refuse. Each sends the ticked ids split by order type into three
        // comma lists.
        undoOutStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionPopup.dismiss();
                String ids=getMsgOrderIds();
                String vids=getVoiceOrderIds();
                String wids=getWechatOrderIds();
                outStorePresenter.editOrderStatus(ids,vids,wids,"2",token);
            }
        });

        outstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionPopup.dismiss();
                String ids=getMsgOrderIds();
                String vids=getVoiceOrderIds();
                String wids=getWechatOrderIds();
                outStorePresenter.editOrderStatus(ids,vids,wids,"1",token);
            }
        });

        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionPopup.dismiss();
                String ids=getMsgOrderIds();
                String vids=getVoiceOrderIds();
                String wids=getWechatOrderIds();

                outStorePresenter.editOrderStatus(ids,vids,wids,"3",token);
            }
        });

        // The message and voice actions both send every ticked row's phone, whatever its type, as
        // one comma-separated extra.
        send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionPopup.dismiss();
                String phones=getSelectedPhones();
                Intent intentMsg=new Intent();
                intentMsg.setClass(getContext(),SendMsgActivity.class);
                intentMsg.putExtra("from","outstorerecordfragment");
                intentMsg.putExtra("phones",phones);
                startActivity(intentMsg);
            }
        });

        send_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionPopup.dismiss();
                String phones=getSelectedPhones();
                Intent intentVoice=new Intent();
                intentVoice.setClass(getContext(),AudioGroupCallActivity.class);
                intentVoice.putExtra("from","outstorerecordfragment");
                intentVoice.putExtra("phones",phones);
                // This is null if showMeInfo has not been called yet.
                intentVoice.putExtra("meInofoBean",userInfo);
                startActivity(intentVoice);
            }
        });
    }



    /**
     * Returns the comma-joined ids of the ticked rows whose type is "msg", or an empty string if
     * none match. The ids come in selectedMap iteration order, not in list order.
     */
    public String getMsgOrderIds(){
        int len=0;
        Map<Integer,Boolean> map_=orderAdapter.selectedMap;
        int total=orderAdapter.getCount();

        List<OrderListBean> beans=orderAdapter.getAllData();

        Set<Map.Entry<Integer,Boolean>> entries=map_.entrySet();
        StringBuffer sb=new StringBuffer();
        // Each map key is a row position and indexes into getAllData. For example, ticked rows 0
        // (msg, id 7), 1 (voice) and 3 (msg, id 12) give "7,12".
        for(Map.Entry<Integer,Boolean> entry:entries){
            boolean isChecked=entry.getValue();
            int position=entry.getKey();
            if(isChecked){
                len++;
                OrderListBean orderListBean=beans.get(position);
                String id=orderListBean.getId();
                String type=orderListBean.getType();
                if("msg".equals(type)){
                    // Ids are joined with commas, with none after the last one.
                    if(sb.length()>0){
                        sb.append(",");
                    }
                    sb.append(id);
                }
            }
        }

        return sb.toString();
    }


    /**
     * Same walk as getMsgOrderIds, but it keeps only rows whose type is "voice".
     */
    public String getVoiceOrderIds(){
        int len=0;
        Map<Integer,Boolean> map_=orderAdapter.selectedMap;
        int total=orderAdapter.getCount();

        List<OrderListBean> beans=orderAdapter.getAllData();

        Set<Map.Entry<Integer,Boolean>> entries=map_.entrySet();
        StringBuffer sb=new StringBuffer();
        for(Map.Entry<Integer,Boolean> entry:entries){
            boolean isChecked=entry.getValue();
            int position=entry.getKey();
            if(isChecked){
                len++;
                OrderListBean orderListBean=beans.get(position);
                String id=orderListBean.getId();
                String type=orderListBean.getType();
                if("voice".equals(type)){
                    // Ids are joined with commas, with none after the last one.
                    if(sb.length()>0){
                        sb.append(",");
                    }
                    sb.append(id);
                }
            }
        }

        return sb.toString();
    }

    /**
     * Same walk as getMsgOrderIds, but it keeps only rows whose type is "wechat".
     */
    public String getWechatOrderIds(){
        int len=0;
        Map<Integer,Boolean> map_=orderAdapter.selectedMap;
        int total=orderAdapter.getCount();

        List<OrderListBean> beans=orderAdapter.getAllData();

        Set<Map.Entry<Integer,Boolean>> entries=map_.entrySet();
        StringBuffer sb=new StringBuffer();
        for(Map.Entry<Integer,Boolean> entry:entries){
            boolean isChecked=entry.getValue();
            int position=entry.getKey();
            if(isChecked){
                len++;
                OrderListBean orderListBean=beans.get(position);
                String id=orderListBean.getId();
                String type=orderListBean.getType();
                if("wechat".equals(type)){
                    // Ids are joined with commas, with none after the last one.
                    if(sb.length()>0){
                        sb.append(",");
                    }
                    sb.append(id);
                }
            }
        }

        return sb.toString();
    }



    /**
     * Collects the phone of every ticked row with no type filter and no removal of duplicates. Two
     * ticked rows with one number give that number twice.
     */
    public String getSelectedPhones(){
        int len=0;
        Map<Integer,Boolean> map_=orderAdapter.selectedMap;
        orderAdapter.getCount();

        List<OrderListBean> beans=orderAdapter.getAllData();

        Set<Map.Entry<Integer,Boolean>> entries=map_.entrySet();
        StringBuffer sb=new StringBuffer();
        for(Map.Entry<Integer,Boolean> entry:entries){
            boolean isChecked=entry.getValue();
            int position=entry.getKey();
            if(isChecked){
                len++;
                OrderListBean orderListBean=beans.get(position);
                String phone=orderListBean.getPhone();
                // 多个手机号以逗号分隔
                if(sb.length()>0){
                    sb.append(",");
                }
                sb.append(phone);
            }
        }

        return sb.toString();
    }

    /**
     * Position 0 sets orderType "0" with a range from 29 days ago to today. Positions 1 to 3 set
     * "1" to "3" with today as both ends.
     */
    public void initStatusSpinner(View view) {
        statusItems=new ArrayList<>();
        statusItems.add("全部");
        statusItems.add("已出库");
        statusItems.add("未出库");
        statusItems.add("拒收");

        statusSpinner= (Spinner) view.findViewById(R.id.txt_status);

        statusAdapter=new ArrayAdapter(getActivity(),android.R.layout.simple_gallery_item,statusItems);

        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statusSpinner.setAdapter(statusAdapter);

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    orderType="0";
                    String stime= DateUtil.getDateByOffset(-29);
                    String endTime= DateUtil.getDateByOffset(0);
                    txt_start_date.setText(stime);
                    txt_end_date.setText(endTime);
                }else if(position==1){
                    orderType="1";
                    String stime= DateUtil.getDateByOffset(0);
                    String endTime= DateUtil.getDateByOffset(0);
                    txt_start_date.setText(stime);
                    txt_end_date.setText(endTime);
                }else if(position==2){
                    orderType="2";
                    String stime= DateUtil.getDateByOffset(0);
                    String endTime= DateUtil.getDateByOffset(0);
                    txt_start_date.setText(stime);
                    txt_end_date.setText(endTime);
                }else {
                    orderType="3";
                    String stime= DateUtil.getDateByOffset(0);
                    String endTime= DateUtil.getDateByOffset(0);
                    txt_start_date.setText(stime);
                    txt_end_date.setText(endTime);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Selects "全部" (position 0) at setup.
        statusSpinner.setSelection(0,true);
        statusSpinner.setVisibility(View.VISIBLE);
    }


    /**
     * Counts the true entries in selectedMap and shows "ticked/total". For example, 3 ticked out
     * of 10 rows shows "3/10". The counter is hidden when nothing is ticked.
     */
    public int updateSelectedCount(){
        int len=0;
        Map<Integer,Boolean> map_=orderAdapter.selectedMap;
        int total=orderAdapter.getCount();
        Set<Map.Entry<Integer,Boolean>> entries=map_.entrySet();
        for(Map.Entry<Integer,Boolean> entry:entries){
            boolean isChecked=entry.getValue();
            if(isChecked){
                len++;
            }
        }

        String numStr=len+"/"+total;
        select_num.setText(numStr);

        if(len>0){
            select_num.setVisibility(View.VISIBLE);
        }else{
            select_num.setVisibility(View.GONE);
        }

        return len;
    }

    /**
     * Formats epoch milliseconds in the device's default time zone as yyyy/MM/dd HH:mm.
     */
    public String formatTime(long timeInMillis){
        Calendar cal=Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);

        Date date=cal.getTime();


        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm");

        return dateFormat.format(date);
    }

    /**
     * Opens a dialog for renaming a row's contact. The phone box is shown but disabled.
     */
    public void showEditPhoneDialog(final Context context, final OrderListBean orderListBean){


        View view= LayoutInflater.from(context).inflate(R.layout.modify_phoneinfo,null);

        TextView save=view.findViewById(R.id.save);

        TextView delete=view.findViewById(R.id.delete);

        final EditText nameEdit=view.findViewById(R.id.name);

        final   EditText phoneEdit=view.findViewById(R.id.phone);

        phoneEdit.setEnabled(false);

        String phoneStr=orderListBean.getPhone();

        String nameStr=orderListBean.getName();

        phoneEdit.setText(phoneStr);
        nameEdit.setText(nameStr);


        final Dialog dialog=new Dialog(context);

        dialog.setContentView(view);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone sent comes from the bean, not from the edit box. A fresh token is read
                // at save time, and the request goes out before the dialog closes.
                String phone=orderListBean.getPhone();
                String name=nameEdit.getText().toString();
                String tokenVal= TokenHelper.getToken();

                phoneInfoPresenter.editPhoneInfo(phone,name,"1","",tokenVal);

                dialog.cancel();
            }
        });


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        dialog.show();
        // The size is set after show(), at three quarters of the screen width and three tenths of
        // its height. A 1080×1920 screen gives a dialog of 810×576.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (displayWidth * 0.75);
        layoutParams.height = (int) (displayHeight * 0.3);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(layoutParams);
    }



    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
       loadingDialog.dismiss();
    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void handleData(Object data) {

    }

    /**
     * After a status change succeeds, the list is reloaded from page 1 with the stored filters.
     * The waybill argument here is "" rather than waybillNo.
     */
    @Override
    public void onOperationSuccess() {
        UtilToast.showToast(getActivity(),"操作成功");
        if(loadingDialog!=null) {
            loadingDialog.dismiss();
        }
        refreshing=true;
        pageIndex=1;
        orderListPresenter.getOrderList(token,customerPhone,deliveryCode,orderType,startTime,endTime,""+pageIndex,""+pageSize,"");
    }

    @Override
    public void showMessage(String msg) {
        UtilToast.showToast(getActivity(),msg);
    }


    @Override
    public void showOrderList(List<OrderListBean> orderBeans) {
        // An empty result shows the no-more footer; after a refresh or an action it also empties
        // the rows and their ticks. A non-empty one replaces them and clears the selection.
        if(orderBeans.size()==0){
            if(refreshing){
                orderAdapter.clear();
                orderAdapter.clearSelection();
                updateSelectedCount();
                refreshing=false;
            }
            orderAdapter.setNoMore(R.layout.nomore_layout);
        }else{
            if(refreshing){
                orderAdapter.clear();
                refreshing=false;
            }
            // The rows are copied into the fragment's own list before being added, so later
            // changes to the caller's list do not reach the adapter.
            this.orderBeans.clear();
            this.orderBeans.addAll(orderBeans);
            orderAdapter.addAll(this.orderBeans);
            orderAdapter.notifyDataSetChanged();
            // Every new result set starts with no ticks and an unticked select-all box.
            orderAdapter.clearSelection();
            selectall.setChecked(false);
            updateSelectedCount();
        }

        // The search box is emptied after every result, whether or not rows were found.
        search_content.setText("");
    }

    @Override
    public void showToast(String msg) {
        UtilToast.showToast(getContext(),msg);
    }

    /**
     * Reloads from page 1 with the stored filters, as onOperationSuccess does. The waybill
     * argument is again "".
     */
    @Override
    public void onUpdateSuccess() {
        if(loadingDialog!=null) {
            loadingDialog.dismiss();
        }
        refreshing=true;
        pageIndex=1;
        orderListPresenter.getOrderList(token,customerPhone,deliveryCode,orderType,startTime,endTime,""+pageIndex,""+pageSize,"");

        UtilToast.showToast(getContext(),getString(R.string.update_success));
    }

    /**
     * Reloads the list the same way after a delete succeeds, then shows the delete_success string.
     */
    @Override
    public void onDeleteSuccess() {
        if(loadingDialog!=null) {
            loadingDialog.dismiss();
        }
        refreshing=true;
        pageIndex=1;
        orderListPresenter.getOrderList(token,customerPhone,deliveryCode,orderType,startTime,endTime,""+pageIndex,""+pageSize,"");

        UtilToast.showToast(getContext(),getString(R.string.delete_success));
    }

    @Override
    public void showHint(String msg) {
        UtilToast.showToast(getContext(),msg);
    }

    @Override
    public void showError(String msg) {
        UtilToast.showToast(getContext(),msg);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onLoadFailed(String msg) {

    }


    /**
     * Waits 300 ms on a new java.util.Timer background thread, then calls showSoftInput with
     * SHOW_FORCED followed by toggleSoftInput. A new Timer is created on every call.
     */
    public static void showSoftKeyboard(final View v) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When the fragment becomes visible again after being hidden, the keyboard is requested again
     * for the search box.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            showSoftKeyboard(search_content);
        }
    }

    /**
     * This is the callback for getMeInfo. It only stores the profile for the voice-call action.
     */
    @Override
    public void showMeInfo(MeInofoBean meInofoBean) {
        this.userInfo=meInofoBean;
    }

    /**
     * Holds the order rows plus a tick map keyed by row position. The fragment's selection helpers
     * and the row checkboxes read and write that map.
     */
    public class OrderListAdapter extends RecyclerArrayAdapter<OrderListBean>{

        /**
         * Maps row position to ticked state. A missing key counts as unticked when a row is bound.
         */
        private HashMap<Integer,Boolean> selectedMap=null;

        public OrderListAdapter(Context context) {
            super(context);
            selectedMap=new HashMap<>();
        }

        /**
         * Adds an unticked entry under keys 0 to size-1 of the added collection. showOrderList
         * calls clearSelection right afterwards, which rebuilds the map for every row.
         */
        @Override
        public void addAll(Collection<? extends OrderListBean> collection) {
            super.addAll(collection);
            int len=collection.size();
            for(int i=0;i<len;i++){
                selectedMap.put(i,false);
            }
        }

        /**
         * Rebuilds the map with one false entry for each current row, so its keys are exactly 0 to
         * getCount()-1.
         */
        public void clearSelection(){
            int len=orderAdapter.getCount();
            selectedMap.clear();
            for(int i=0;i<len;i++){
                selectedMap.put(i,false);
            }

            this.notifyDataSetChanged();
        }

        /**
         * Ticks positions 0 to getCount()-1. Keys left over from an earlier, longer list stay as
         * they were.
         */
        public void selectAll(){
            int len=orderAdapter.getCount();

            for(int i=0;i<len;i++){
                selectedMap.put(i,true);
            }
            this.notifyDataSetChanged();
        }

        /**
         * Flips only the keys already in the map. A position with no entry stays unticked.
         */
        public void invertSelection(){
            Set<Map.Entry<Integer,Boolean>> entries=selectedMap.entrySet();
            for(Map.Entry<Integer,Boolean>  entry:entries){
                entry.setValue(!entry.getValue());
            }
            this.notifyDataSetChanged();
        }



        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new OrderListHoldView(parent);
        }

        /**
         * The click listeners capture this bind's position. Each change calls
         * notifyDataSetChanged, so rows are rebound with current positions.
         */
        @Override
        public void OnBindViewHolder(BaseViewHolder holder, final int position) {
            OrderListHoldView orderListHoldView=(OrderListHoldView)holder;

            List<OrderListBean> orderListBeans=this.getAllData();

            OrderListBean orderListBean=orderListBeans.get(position);
            String customerPhone=orderListBean.getPhone();
            String date=orderListBean.getCreatetime();
            String name=orderListBean.getName();
            final String code=orderListBean.getNum();
            String storeType=orderListBean.getStoretype();
            String delivery=orderListBean.getDelivery();
            String storeTime=orderListBean.getStore_time();
            // A timestamp shorter than 13 digits is treated as seconds, and three zeros make it
            // milliseconds. For example, "1500000000" becomes "1500000000000".
            if(date.length()<13){
                date=date+"000";
            }
            String date1=formatTime(Long.parseLong(date));

            orderListHoldView.customerPhoneView.setText(customerPhone);
            orderListHoldView.timeView.setText(date1);
            orderListHoldView.goodsNumView.setText(code);
            // An empty name, or the literal text "null", shows the 编辑姓名 placeholder instead. The
            // name view opens the edit dialog either way.
            if(TextUtils.isEmpty(name)||"null".equals(name)||"".equals(name)){
                orderListHoldView.nameView.setText("编辑姓名");
            }else{
                orderListHoldView.nameView.setText(name);
            }
            orderListHoldView.deliveryView.setText("");
            orderListHoldView.outstoreTimeView.setText("");
            // With no courier value ("-1", empty or "null"), the row shows its out-store time if
            // there is one. If there is no time either, the row hides that line. Otherwise the
            // courier value is shown.
            if("-1".equals(delivery)||"".equals(delivery)||"null".equals(delivery)){
                if("".equals(storeTime)||"null".equals(storeTime)||storeTime==null){
                    orderListHoldView.deliveryLayout.setVisibility(View.GONE);
                }else{
                    if(storeTime.length()<13){
                        storeTime=storeTime+"000";
                    }
                    String storeTime1=formatTime(Long.parseLong(storeTime));
                    orderListHoldView.deliveryLayout.setVisibility(View.VISIBLE);
                    orderListHoldView.outstoreTimeView.setText(storeTime1);
                }
            }else{
                orderListHoldView.deliveryLayout.setVisibility(View.VISIBLE);
                orderListHoldView.deliveryView.setText(delivery);
            }

            orderListHoldView.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<OrderListBean> orderListBeans=OrderListAdapter.this.getAllData();
                    OrderListBean orderListBean=orderListBeans.get(position);
                    showEditPhoneDialog(OrderListAdapter.this.getContext(),orderListBean);
                }
            });

            orderListHoldView.callPhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<OrderListBean> orderListBeans=OrderListAdapter.this.getAllData();
                    OrderListBean orderListBean=orderListBeans.get(position);
                    String phone=orderListBean.getPhone();
                    Intent broadIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    broadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(broadIntent);
                }
            });

            // The tick state comes only from selectedMap, so a recycled row view never shows a
            // stale tick.
            orderListHoldView.selectedCheckBox.setChecked(selectedMap.get(position)==null?false:selectedMap.get(position));


            // Flips this position's entry and refreshes the counter. A position with no entry
            // becomes ticked.
            orderListHoldView.selectedCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked=selectedMap.get(position)==null?false:selectedMap.get(position);
                    selectedMap.put(position,!checked);
                    updateSelectedCount();
                    notifyDataSetChanged();
                }
            });

            // storeType "1" shows green 已出库 and "2" shows black 未出库. Any other value, including
            // null, shows red 拒收.
            if("1".equals(storeType)){
                orderListHoldView.storeTypeView.setText("已出库");
                orderListHoldView.storeTypeView.setTextColor(getResources().getColor(R.color.green));
            }else if("2".equals(storeType)){
                orderListHoldView.storeTypeView.setText("未出库");
                orderListHoldView.storeTypeView.setTextColor(getResources().getColor(R.color.black));
            }else{
                orderListHoldView.storeTypeView.setText("拒收");
                orderListHoldView.storeTypeView.setTextColor(getResources().getColor(R.color.red));
            }
        }
    }

    /**
     * Looks up each row widget once, when the holder is created from
     * item_outstore_orderlist_layout. OnBindViewHolder then fills them for each position.
     */
    public class OrderListHoldView extends BaseViewHolder<OrderListBean>{
        private TextView customerPhoneView=$(R.id.customer_phone);
        private TextView timeView=$(R.id.time);

        private TextView dateView=$(R.id.date);

        private TextView nameView=$(R.id.name);

        private TextView goodsNumView=$(R.id.goods_num);
        private TextView storeTypeView=$(R.id.store_type);

        private CheckBox selectedCheckBox=$(R.id.checkbox_selected);

        private ImageView callPhoneView=$(R.id.call_phone);
        private RelativeLayout deliveryLayout=$(R.id.delivery_layout);
        private TextView deliveryView=$(R.id.txt_delivery);
        private TextView outstoreTimeView=$(R.id.outstore_time);


        public OrderListHoldView(ViewGroup itemView) {
            super(itemView, R.layout.item_outstore_orderlist_layout);

        }
    }
}
