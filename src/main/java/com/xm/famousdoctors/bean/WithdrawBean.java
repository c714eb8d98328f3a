/*
 * Gson target for a doctor's account: totals and the withdrawal rule at the top level, and a list
 * of records, each with an amount, a time and a state string.
 */
package com.xm.famousdoctors.bean;

import java.util.List;

/**
 * 医生账户：收入、提现记录（user2/getWithdrawdepositByUser2Code）
 */
public class WithdrawBean {
    private String totalIncome;// 总收入
    private String totaldeposit;// 累计提现
    private String depositRule;// 提现规则
    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public String getTotaldeposit() {
        return totaldeposit;
    }

    public String getDepositRule() {
        return depositRule;
    }

    public static class Content {
        private String opFare;// 金额
        private String planTime;// 时间
        /**
         * A string code; compare it as text with "1" through "4".
         */
        private String state;// 1申请中 2成功 3失败 4订单收入

        public String getOpFare() {
            return opFare;
        }

        public String getPlanTime() {
            return planTime;
        }

        public String getState() {
            return state;
        }
    }
}
