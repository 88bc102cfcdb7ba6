/*
 * Changes single fields of a posted income from its check screen. This is the route taken when the
 * entry already has a collection or has been approved, so more → 编辑 lists only the open fields.
 * Data is seeded by calling the same presenters the add screens use. Each presenter's view
 * callback flips a one-element boolean array that Wait.until polls, and the resulting records are
 * read back through TallyData.entries. Every edit screen is started from the intent the check
 * screen launched for a result. Its answer is passed back with TallyData.returnResult, and the
 * test then waits for the check screen's text to change before asserting on the stored record.
 */
package cn.selvolix.module_tally.ui.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.contract.LableAddEditContract;
import cn.selvolix.commonbiz.ui.activity.edit.BizFieldsAttachmentEditActivity;
import cn.selvolix.commonbiz.ui.activity.edit.BizFieldsEditActivity;
import cn.selvolix.commonbiz.ui.activity.edit.BizTagsEditActivity;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.module_setting.contract.ProjectAddEditContract;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.contract.IncomeAddContract;
import cn.selvolix.module_tally.contract.ShouHuiDebtAddContract;
import cn.selvolix.module_tally.ui.activity.changyong.IncomeCheckActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One field of a posted entry changed from its check screen (more → 编辑, when the server
 * gives the fields one by one): the amount in its dialog and the project in BizFieldsEditActivity,
 * the tags in BizTagsEditActivity and the attachments in BizFieldsAttachmentEditActivity.
 */
@RunWith(AppTestRunner.class)
public class PostedEntryEditTest {

    @Test
    public void amountAndProjectOfAPartlyCollectedIncome() {
        // Posted income of 1000 on 应收账款, then 400 collected into cash against its open item,
        // leaves it partly collected and therefore limited to field edits.
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 0);
        Account ar = TallyData.account("应收账款", 64, 0);
        Customer payee = TallyData.customer("甲公司");
        String projectId = project("华东项目");
        TallyData.income(ar, payee, "1000");
        String journalId = TallyData.lastJournalId("/tally/income");
        // The arapId of the income's open item ties the collection to this income.
        receive(cash, payee, TallyData.openItems(payee).get(0).get("arapId").getAsString(), 400);
        IncomeCheckActivity check = TallyData.check(IncomeCheckActivity.class, "202", journalId);

        // a collected entry is changed field by field; the amount dialog shows what was collected
        editField(check, "单据已有核销记录，只能修改以下内容", "修改金额");
        // The dialog reports the 400 already collected against the entry.
        assertTrue(TallyData.dialogText(), TallyData.dialogText().contains("已核销400.00"));
        ((EditText) TallyData.dialogView(R.id.et_amount)).setText("1200");
        TallyData.confirmDialog();
        // The check screen formats the new amount with a thousands separator, so 1200 shows as
        // 1,200.00.
        Wait.until(() -> TallyData.shownText(check).contains("1,200.00"));
        assertEquals(1200, TallyData.entries("/tally/income").get(0).get("amount").getAsDouble(), 0.001);

        // the project in its own screen, answered by the project picker
        editField(check, "单据已有核销记录，只能修改以下内容", "修改项目");
        // 修改项目 opens the generic field editor, titled after the field.
        BizFieldsEditActivity edit = TallyData.start(BizFieldsEditActivity.class, TallyData.startedForResult(check));
        assertEquals("修改项目", edit.getTitle().toString());
        // The Project carries both the name shown and the id saved.
        TallyData.pick(edit, edit.findViewById(R.id.miv_field), new Project("华东项目", projectId));
        assertTrue(TallyData.shownText(edit).contains("华东项目"));
        // The centre button saves and finishes at once, so isFinishing holds without a wait.
        edit.findViewById(R.id.bw_btn_center).performClick();
        assertTrue(edit.isFinishing());
        // Passes the editor's result back to the check screen, which then reloads.
        TallyData.returnResult(check, edit);
        Wait.until(() -> TallyData.shownText(check).contains("项目：华东项目"));
        // The stored record now carries the picked project's id.
        assertEquals(projectId, TallyData.entries("/tally/income").get(0).get("projectId").getAsString());
    }

    @Test
    public void tagsOfAnApprovedEntry() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 0);
        // The tag is created before the entry so the picker below can return it.
        TagsBean urgent = tag("加急");
        TallyData.income(cash, null, "80");
        IncomeCheckActivity check = approvedCheck();

        editField(check, "单据已审核通过，只能修改以下内容", "修改标签");
        BizTagsEditActivity edit = TallyData.start(BizTagsEditActivity.class, TallyData.startedForResult(check));
        edit.findViewById(R.id.atv_add_lable).performClick();
        // The add-label button opens the label picker for a result.
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertTrue(picker.intent.getComponent().getClassName().endsWith("PickLabelActivity"));
        ArrayList<TagsBean> picked = new ArrayList<>();
        picked.add(urgent);
        // The picker answers with the list under isPickedList, holding just 加急.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("isPickedList", picked));
        // Runs the queued main-looper work so the returned tag is drawn before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) edit.findViewById(R.id.ll_lable)).getChildCount());
        shadowOf(edit).clickMenuItem(R.id.action_yes);
        TallyData.returnResult(check, edit);

        Wait.until(() -> TallyData.shownText(check).contains("加急"));
        // Tags are stored as tag ids; with one tag this is just its id.
        assertEquals(urgent.getTagId(), TallyData.entries("/tally/income").get(0).get("tags").getAsString());
    }

    @Test
    public void attachmentsOfAnApprovedEntry() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 0);
        // Attachment keys are grouped under the open book's id and a day.
        String dir = "biz/" + UserInfo.getInstance().getBook().getBookId() + "/2024-05-06/";
        String kept = dir + "1714960000001/androidIMG_1.jpg";
        // Two stored keys joined by a comma form the entry's attachment list.
        incomeWithAttachments(cash, "90", dir + "1714960000000/androidIMG_0.jpg," + kept);
        IncomeCheckActivity check = approvedCheck();
        assertEquals("2", ((TextView) check.findViewById(R.id.tv_attachment_num)).getText().toString());

        editField(check, "单据已审核通过，只能修改以下内容", "修改附件");
        BizFieldsAttachmentEditActivity edit = TallyData.start(BizFieldsAttachmentEditActivity.class,
                TallyData.startedForResult(check));
        RecyclerView grid = edit.findViewById(R.id.rv_image);
        // Three cells: the two stored pictures plus the add cell, which is the last one (index 2).
        assertEquals(3, grid.getChildCount());

        // a picture from the album: the cloud storage can't be reached here, so the upload fails
        // the app's own way and the list stays as it was
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.getChildAt(2).findViewById(R.id.iv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TallyData.tapDialog("从相册选择");
        ShadowActivity.IntentForResult album = shadowOf(edit).getNextStartedActivityForResult();
        assertTrue(album.intent.getComponent().getClassName().endsWith("AlbumActivity"));
        // The album's selection is placed in ImagePicker before its result comes back, with the
        // content uri registered by picture().
        ImagePicker.getInstance().addSelectImage(ImageItem.create("IMG_2.png", picture(), false));
        shadowOf(edit).receiveResult(album.intent, Activity.RESULT_OK, new Intent());
        // The upload runs asynchronously, so wait for its failure toast.
        Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传失败"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("no upload service"));
        TallyData.layout(edit);
        // A failed upload adds nothing, so the grid still has its two pictures and the add cell.
        assertEquals(3, grid.getChildCount());

        // the first one is removed, the other is kept as it was stored
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        TallyData.layout(edit);
        // The kept picture plus the add cell remain.
        assertEquals(2, grid.getChildCount());
        shadowOf(edit).clickMenuItem(R.id.action_yes);
        TallyData.returnResult(check, edit);

        Wait.until(() -> "1".contentEquals(((TextView) check.findViewById(R.id.tv_attachment_num)).getText()));
        // Only the untouched second key is stored, exactly as it was.
        assertEquals(kept, TallyData.entries("/tally/income").get(0).get("attachments").getAsString());
    }

    // ---- helpers ----

    /** The check screen's more → 编辑, which lists the fields still open under the reason. */
    private static void editField(Activity check, String reason, String item) {
        // The reason text tells whether the entry is limited by collection or by approval; the
        // item is tapped only once the dialog shows it.
        TallyData.more(check, "编辑");
        Wait.until(() -> TallyData.dialogText().contains(reason));
        TallyData.tapDialog(item);
    }

    /** The check screen of the income recorded last, approved through its own menu. */
    private static IncomeCheckActivity approvedCheck() {
        // Looks up the check screen by the last income journal, so call it right after posting
        // that income.
        IncomeCheckActivity check = TallyData.check(IncomeCheckActivity.class, "202", TallyData.lastJournalId("/tally/income"));
        TallyData.more(check, "审核通过");
        TallyData.confirmDialog();
        // The audit stamp appears only once the approval has gone through.
        Wait.until(() -> check.findViewById(R.id.iv_audit_status).getVisibility() == View.VISIBLE);
        return check;
    }

    /** A project as the project add screen posts it; returns its id. */
    private static String project(String name) {
        // A one-element array lets the callback lambda set a flag that Wait.until can poll.
        final boolean[] done = new boolean[1];
        ProjectAddEditContract.P p = new ProjectAddEditContract.P();
        // The callback is the presenter's success view; it stays false if the request never
        // reports success.
        p.attachView(RuntimeEnvironment.getApplication(), () -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("projectName", name);
        params.put("startTime", "");
        params.put("endTime", "");
        params.put("ownerIds", "");
        params.put("remark", "");
        params.put("isCommon", "1");
        // Empty strings fill the fields the add screen sends even when they are left blank.
        p.create(params);
        Wait.until(() -> done[0]);
        // The create callback carries no id, so the project is found by name among the stored
        // records; with duplicate names the first match wins.
        for (JsonObject o : TallyData.entries("/setting/project")) {
            if (name.equals(o.get("projectName").getAsString())) {
                return o.get("projectId").getAsString();
            }
        }
        // Fails the test when no stored project has that name.
        throw new AssertionError("no project " + name);
    }

    /** A tag as the tag add screen posts it; returned as the tag picker returns it. */
    private static TagsBean tag(String name) {
        final boolean[] done = new boolean[1];
        LableAddEditContract.P p = new LableAddEditContract.P();
        p.attachView(RuntimeEnvironment.getApplication(), () -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("tagName", name);
        params.put("color", "red");
        p.add(params);
        Wait.until(() -> done[0]);
        for (JsonObject o : TallyData.entries("/common/tag")) {
            if (name.equals(o.get("tagName").getAsString())) {
                // Rebuilt with the same id, name and colour as posted, like the picker's result.
                TagsBean bean = new TagsBean(o.get("tagId").getAsString(), name);
                bean.setColor("red");
                return bean;
            }
        }
        throw new AssertionError("no tag " + name);
    }

    /** What the debt-receiving screen posts: {@code amount} into {@code cash} against one item. */
    private static void receive(Account cash, Customer payee, String arapId, double amount) {
        final boolean[] done = new boolean[1];
        ShouHuiDebtAddContract.P p = new ShouHuiDebtAddContract.P();
        p.attachView(RuntimeEnvironment.getApplication(), () -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        // The trade time is today, in yyyy-MM-dd.
        params.put("tradeTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        params.put("payeeId", payee.getPayeeId());
        params.put("subjectDr", cash.getSubjectId());
        // The total is sent as a string, while the per-item amount in araps is a JSON number; both
        // are the same value, so the whole sum goes to one item.
        params.put("amount", String.valueOf(amount));
        params.put("currencyId", "1");
        params.put("rate", "1");
        JsonArray araps = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("arapId", arapId);
        item.addProperty("amount", amount);
        araps.add(item);
        params.put("araps", araps);
        p.add(params);
        Wait.until(() -> done[0]);
    }

    /** An income as the add screen posts it after pictures were uploaded (their stored keys). */
    private static void incomeWithAttachments(Account account, String amount, String keys) {
        final boolean[] done = new boolean[1];
        IncomeAddContract.P p = new IncomeAddContract.P();
        // This presenter's callback receives a bean, which is ignored; only completion matters.
        p.attachView(RuntimeEnvironment.getApplication(), bean -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("payeeId", "");
        params.put("subjectDr", account.getSubjectId());
        params.put("tradeTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        params.put("currencyId", "1");
        params.put("rate", "1");
        params.put("remark", "");
        // An empty exinItems array posts an income without line items.
        params.put("exinItems", new JsonArray());
        params.put("productMode", "0");
        // The keys go in as already-uploaded storage keys, so no upload happens here.
        params.put("attachments", keys);
        p.add(params);
        Wait.until(() -> done[0]);
    }

    /** A small picture on the device: the content uri the album hands over. */
    private static String picture() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 PNG is enough for the image pipeline to decode.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/2");
        // Opening the uri through the content resolver now yields the PNG bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri.toString();
    }
}
