package cn.selvolix.lib_pay_base.bean;

public class TryAgainBean {
    /**
     * VIP到期重开支付接口：/free/tryAgain
     {
         "canTryAgain": "0"
     }  //0:不可支付; 1:可支付
     */
    public String canTryAgain;
}
