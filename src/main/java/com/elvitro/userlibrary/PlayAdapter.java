/*
 * Binds each OrderBean to an item_play row by writing its title into tv_title. BaseQuickAdapter
 * handles the list and row reuse.
 */
package com.elvitro.userlibrary;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The payment ways on the VIP screen.
 */
public class PlayAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    /**
     * Public and mutable; its single label reads "WeChat Pay".
     */
    public static String[] titles = new String[]{
            "微信支付",
    };

    public PlayAdapter() {
        super(R.layout.item_play);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderBean orderBean) {
        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
        tv_title.setText(orderBean.getTitle());
    }
}
