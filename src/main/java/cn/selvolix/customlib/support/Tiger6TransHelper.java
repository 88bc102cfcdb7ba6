package cn.selvolix.customlib.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Runs after every login: decides from the login response's userExtraInfo whether the user's data
 * from the old version still has to be moved (transferStatus) or, after long inactivity, woken up
 * again (activeStatus).
 * <p>
 * Both are still needed, or in progress, or the move failed: the upgrade screen
 * /login/Tiger6TransActivity is opened with the two statuses (extras "transferStatus",
 * "activeStatus", and "isMaster" true because it is the user's own data) and the login flow stops
 * there. Anything else (empty, finished, never had old data) lets the login go on through
 * {@link CallBack#doEnterSystem()}. Activation is looked at first, because sealed data cannot be
 * moved.
 */
public class Tiger6TransHelper {

    /**
     * activeStatus: data sealed after long inactivity, the user must start the activation.
     */
    public static final String ACTIVE_WAIT = "0";
    /**
     * activeStatus: activation running (set after the activation request succeeded).
     */
    public static final String ACTIVE_ING = "2";

    /**
     * transferStatus: old data may be moved (允许转让, as BookUUserExtraInfo reads it; "0" means nothing to
     * move), the user must start the upgrade.
     */
    public static final String TRANSFER_WAIT = "1";
    /**
     * transferStatus: upgrade running (set after the transfer request succeeded).
     */
    public static final String TRANSFER_ING = "2";
    /**
     * transferStatus: the upgrade failed and can be started again.
     */
    public static final String TRANSFER_FAIL = "3";

    private final Context mContext;

    private Tiger6TransHelper(Context context) {
        mContext = context;
    }

    public static Tiger6TransHelper getInstance(Context context) {
        // Each call makes a new helper with no shared state. The context is held only as long as
        // that helper.
        return new Tiger6TransHelper(context);
    }

    public void doCheckStatus(String transferStatus, String activeStatus, CallBack callBack) {
        // Either status alone opens the upgrade screen. A null, empty or unknown status counts as
        // nothing pending.
        if (needActive(activeStatus) || needTransfer(transferStatus)) {
            Intent intent = ARouterHub.Utils.getIntent(mContext, ARouterHub.Path.Tiger6TransActivity);
            intent.putExtra("transferStatus", transferStatus);
            intent.putExtra("activeStatus", activeStatus);
            intent.putExtra("isMaster", true);
            // Starting an activity from a non-Activity context, such as the application or a
            // service, requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            // callBack is not called on this path, so the login stops here and the upgrade screen
            // takes over.
            return;
        }
        // A null callBack is allowed. The check then ends without doing anything.
        if (callBack != null) {
            callBack.doEnterSystem();
        }
    }

    private static boolean needActive(String activeStatus) {
        // Only "0" and "2" block the login. Every other value, including null, lets it go on.
        return TextUtils.equals(ACTIVE_WAIT, activeStatus) || TextUtils.equals(ACTIVE_ING, activeStatus);
    }

    private static boolean needTransfer(String transferStatus) {
        return TextUtils.equals(TRANSFER_WAIT, transferStatus)
                || TextUtils.equals(TRANSFER_ING, transferStatus)
                || TextUtils.equals(TRANSFER_FAIL, transferStatus);
    }

    public interface CallBack {
        /**
         * Nothing is pending: continue the login into the app.
         */
        void doEnterSystem();
    }
}
