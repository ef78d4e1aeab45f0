/*
 * BaseQuickAdapter that binds each OrderBean to an item_order row. Each row shows the title, the
 * price followed by a currency sign, and a struck-through original price. curPos marks the one
 * selected row, and setCurPos moves the selection and redraws the list.
 */
package com.elvitro.userlibrary;

import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    public static String[] titles = new String[]{
            "3年VIP",
            "1年VIP",
            "1月VIP",
    };

    public static float[] money = new float[]{
            19.9f,
            15.9f,
            5.9f,
    };

    public static int[] dayNum = new int[]{
            1116,
            365,
            31,
            7,
    };
    public static float[] moneyBeforeDiscount = new float[]{
            129.9f,
            99.9f,
            29.9f,
            9.9f,
    };

    /**
     * Starts at 0 as the int default, so the first row is selected until setCurPos is called.
     */
    private int curPos;

    public OrderAdapter(){
        super(R.layout.item_order);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderBean orderBean) {
        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
        TextView tv_money = baseViewHolder.getView(R.id.tv_money);
        TextView tv_moneyBeforeDiscount = baseViewHolder.getView(R.id.tv_moneyBeforeDiscount);
        LinearLayout ll_layout = baseViewHolder.getView(R.id.ll_layout);

        tv_title.setText(orderBean.getTitle());
        tv_money.setText(orderBean.getMoney()+"\u00A5");
        // setFlags replaces the paint's flags with the strike-through flag alone.
        tv_moneyBeforeDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_moneyBeforeDiscount.setText("原价："+orderBean.getMoneyBeforeDiscount()+"\u00A5");
        // A row is selected only when its layout position equals curPos. setCurPos calls
        // notifyDataSetChanged, which rebinds every row, so the previous selection clears.
        ll_layout.setSelected(baseViewHolder.getLayoutPosition()==curPos);
    }

    public void setCurPos(int pos){
        curPos=pos;
        notifyDataSetChanged();
    }

    public int getCurPos(){
        return curPos;
    }
}
