/*
 * Order status names as string constants, covering an order from creation through payment to
 * refund, refusal or cancellation.
 */
package com.cylaren.live.tablet.manager.constant;

public class IndentCons {

    /**
     * 订单状态,初始化、交易中、交易成功、退款审核中、已退款、已取消、拒绝(退款审核拒绝)、等待退款（退款审核同意）
     */

    public static final String INDENT_INIT = "INIT";//初始化
    public static final String INDENT_CHECKING = "CHECKING";//交易中
    public static final String INDENT_SUCCESS = "SUCCESS";//交易成功
    public static final String INDENT_REFUND = "REFUND";//已退款
    public static final String INDENT_CANCEL = "CANCEL";//已取消
    public static final String INDENT_REFUSE = "REFUSE";//拒绝(退款审核拒绝)
    public static final String INDENT_WAITREFUND = "WAITREFUND";//等待退款（退款审核同意）
}
