/*
 * Inflates the phone list layout, binds its recycler view and declares an adapter and a view
 * holder for PhoneListBean rows. The fragment registers with EventBus in onCreate and unregisters
 * in onDestroy. The view holder takes its phone, code and delete views from item_phone and passes
 * each row on to the base holder's setData.
 */
package com.brirolor.expressassistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.base.BaseFragment;
import com.kernal.smartvision.ocr.PhoneListBean;

import org.greenrobot.eventbus.EventBus;

public class PhoneListFragment extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with container for layout params but not attached, since the fragment manager
        // adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_phonelist, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recycler_view; it relies on onCreateView having set unbinder first.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Unregisters before calling super, the reverse of the order in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public class PhoneListAdapter extends RecyclerArrayAdapter<PhoneListBean>{

        PhoneListFragment fragment = PhoneListFragment.this;
        protected PhoneListAdapter() {
            // Passes a null Context to RecyclerArrayAdapter.
            super(null);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

            // Uses the fragment field to create the holder; that field refers to the enclosing
            // fragment.
            return fragment.new PhoneListViewHolder(parent);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            // Every holder comes from OnCreateViewHolder above, so this cast holds for rows built
            // by this adapter.
            PhoneListViewHolder holder1 = (PhoneListViewHolder)holder;
        }
    }
    public class PhoneListViewHolder extends BaseViewHolder<Object> {
        public TextView phoneText, codeText;
        public ImageView deleteIcon;
        /**
         * Inflates item_phone for parent and keeps the phone text, code text and delete icon from
         * it.
         */
        public PhoneListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_phone);
            phoneText = $(R.id.txt_phone);
            codeText = $(R.id.txt_code);
            deleteIcon = $(R.id.txt_delete);
        }

        @Override
        public void setData(Object o) {
            // Any value other than a PhoneListBean makes this cast throw ClassCastException.
            PhoneListBean phoneListBean = (PhoneListBean)o;
            bindPhone(phoneListBean);
        }

        public void bindPhone(PhoneListBean data) {
            // 开始绑定数据
            super.setData(data);

        }
    }

}
