/*
 * Receives the WeChat payment result. The WeChat API dispatches the launching intent to this
 * activity's onReq and onResp callbacks, and onResp turns the error code into UI. On success, a
 * one-button dialog appears whose button restarts the app, falling back to the login screen if the
 * restart throws. Cancel, denial, unsupported and unknown codes each show a long toast and close
 * the activity. Both onCreate and onNewIntent create the api object on first use, so either entry
 * point works.
 */
package cn.selvolix.customlib.support.tencent.weixin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ViewUtil;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付之后的回调页面，不可以随意更改。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(null == api){
			api = WXAPIFactory.createWXAPI(this, WeixinKey.WEIXIN_APP_ID, false);
		}
		try {
			// Exceptions here are only printed, so the activity stays open with no result shown.
			api.handleIntent(getIntent(), this);
		} catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntent reads getIntent(), so without setIntent the earlier intent would be handled
        // again.
        setIntent(intent);
		if(null == api){
			api = WXAPIFactory.createWXAPI(this, WeixinKey.WEIXIN_APP_ID, false);
		}
        try {
			api.handleIntent(getIntent(), this);
		} catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	@Override
	public void onReq(BaseReq req) {
		req.getType();
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			DialogUtil.showOne(WXPayEntryActivity.this, ViewUtil.getString(R.string.tips), ViewUtil.getString(R.string.pay_pay_success_tips),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								AppUtil.restartPackage(WXPayEntryActivity.this);
							}catch (Exception e){
								UserManager.getInstance().intoLogin(WXPayEntryActivity.this);
							}
						}
					});
			// The success branch does not finish the activity; the dialog button decides what
			// happens next.
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(this, R.string.errcode_cancel, Toast.LENGTH_LONG)
					.show();
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this, R.string.errcode_deny, Toast.LENGTH_LONG)
					.show();
			finish();
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			Toast.makeText(this, R.string.errcode_unsupported,
					Toast.LENGTH_LONG).show();
			finish();
			break;
		default:
			Toast.makeText(this, R.string.errcode_unknown, Toast.LENGTH_LONG)
					.show();
			finish();
			break;
		}
	}
}
