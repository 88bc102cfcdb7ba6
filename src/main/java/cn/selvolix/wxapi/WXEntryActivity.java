package cn.selvolix.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

// 微信分享页面回调 Activity
public class WXEntryActivity extends WXCallbackActivity {

}
