/*
 * Handles the customer-service SDK's request-staff event by showing a yes/no dialog that contains
 * the request entry serialized to JSON. Choosing yes marks the event as intercepted and then makes
 * its own staff request, reporting the result in a toast. Choosing no hands the event back as not
 * processed. Without a context, only a log line is written.
 */
package cn.selvolix.commonbiz.support.qiyu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.EventService;
import com.qiyukf.unicorn.api.event.RequestStaffCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestStaffEntry;

public class DemoRequestStaffEvent implements UnicornEventBase<RequestStaffEntry> {

    @Override
    public void onEvent(final RequestStaffEntry requestStaffEntry, final Context context, final EventCallback<RequestStaffEntry> callback) {
        // With no context a dialog cannot be built, so the entry is only logged and the callback
        // is never invoked for this event.
        if (context == null) {
            Log.w("DemoRequestStaffEvent", "请求客服的信息为：" + requestStaffEntry);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("请求客服的信息为 \n" + new Gson().toJson(requestStaffEntry) + "\n是否拦截")
                .setPositiveButton("是",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // The event is flagged as intercepted first, and only then is the
                                // replacement staff request issued with its flag set to true.
                                callback.onInterceptEvent();
                                EventService.requestStaff(true, new RequestStaffCallback() {
                                    @Override
                                    public void onSuccess() {
                                        Toast.makeText(context, "请求成功", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        // The SDK's failure code is shown unchanged in the toast
                                        // text.
                                        Toast.makeText(context, "请求失败：" + code, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        })
                .setNegativeButton("否",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Declining leaves the event to the SDK by reporting it as not
                                // processed.
                                callback.onNotPorcessEvent();
                            }
                        }).create().show();
    }
}
