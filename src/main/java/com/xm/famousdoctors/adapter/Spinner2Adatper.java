/*
 * Spinner adapter whose rows show the bank and the account number joined by two spaces, e.g. bank
 * X and account 123 give "X  123". getItem returns the account object.
 */
package com.xm.famousdoctors.adapter;

import android.content.Context;
import com.xm.famousdoctors.doctorui.bean.PayaccountBean;

import java.util.List;

/**
 * 下拉框：收款账户（银行 + 卡号），getItem 返回账户本身
 */
public class Spinner2Adatper extends TextListAdapter<PayaccountBean.Content> {

    public Spinner2Adatper(Context context, List<PayaccountBean.Content> list) {
        super(context, list);
    }

    @Override
    String text(PayaccountBean.Content item) {
        return item.getPayBank() + "  " + item.getPayAccount();
    }
}
