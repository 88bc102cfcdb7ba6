package cn.selvolix.module_setting.ui.activity.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.selvolix.commonbiz.ui.activity.pick.PickOtherBookActivity;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.module_setting.MineTab;
import cn.selvolix.module_setting.R;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.List;

import standin.Packages;
import standin.SettingRoutes;

/** Mine tab → 账套管理: create a book (copying another), edit it, delete it (M14–M16). */
@RunWith(AppTestRunner.class)
public class BookTest {

    private String mMobile;
    private String mBookId;

    @Before
    public void signIn() {
        mMobile = MineTab.signIn();
        mBookId = UserInfo.getInstance().getBook().getBookId();
    }

    /**
     * M14: 账套管理 → 新增账套, copying the open book: the new book is created with the copied customers and shows in
     * the list. The free edition allows one book, so the test's own call lifts it to a package with three.
     */
    @Test
    public void createBookByCopy() {
        Backend.get().setBookPackage(mBookId, Packages.VIP_STANDARD);
        SettingRoutes.keep(Backend.get(), mBookId, "/setting/customer", Collections.singletonMap("customerName", "老客户"));
        BookManagerActivity books = openBooks();
        books.findViewById(R.id.fl_add).performClick();
        MineTab.waitStarted(books);
        BookAddActivity add = MineTab.follow(books, BookAddActivity.class);
        MineTab.edit(add, R.id.miv_corp_name, "城南分店");
        add.findViewById(R.id.rl_copy_book).performClick();
        BookInfo copyFrom = UserInfo.getInstance().getBook();
        MineTab.answer(add, Activity.RESULT_OK, new Intent().putExtra("data", copyFrom));
        add.findViewById(R.id.bw_btn_center).performClick();
        MineTab.idle();
        MineTab.confirmDialog();
        MineTab.waitStarted(add);
        BookAddSuccessActivity success = MineTab.follow(add, BookAddSuccessActivity.class);
        assertTrue(((TextView) success.findViewById(R.id.tv_book_name)).getText().toString().contains("城南分店"));

        List<String> ids = Backend.get().bookIds(mMobile);
        String newBook = ids.get(ids.size() - 1);
        assertEquals("城南分店", Backend.get().book(newBook).name());
        assertEquals(Collections.singletonList("老客户"), SettingRoutes.values(Backend.get(), newBook, "/setting/customer", "customerName"));

        MineTab.returnResult(add, success);
        MineTab.waitFor(add::isFinishing);
        MineTab.returnResult(books, add);
        MineTab.waitShows(books, "城南分店");
    }

    /**
     * The currency picker of the new book lists the currencies by the pinyin of their names (the order its A~Z
     * index jumps in); the one picked is the new book's currency.
     */
    @Test
    public void currencyPickedByPinyinIndex() {
        Backend.get().setBookPackage(mBookId, Packages.VIP_STANDARD);
        BookManagerActivity books = openBooks();
        books.findViewById(R.id.fl_add).performClick();
        MineTab.waitStarted(books);
        BookAddActivity add = MineTab.follow(books, BookAddActivity.class);
        cn.selvolix.commonbiz.ui.activity.pick.PickCurrencyActivity picker =
                MineTab.click(add, R.id.miv_currency, cn.selvolix.commonbiz.ui.activity.pick.PickCurrencyActivity.class);
        MineTab.waitShows(picker, "英镑");
        String shown = MineTab.texts(picker);
        String[] byPinyin = {"澳门元", "港币", "美元", "欧元", "人民币", "日元", "新台币", "英镑"};
        for (int i = 1; i < byPinyin.length; i++) {
            assertTrue(shown, shown.indexOf(byPinyin[i - 1]) < shown.indexOf(byPinyin[i]));
        }
        MineTab.clickRow(picker, "美元");
        assertTrue(picker.isFinishing());
        MineTab.returnResult(add, picker);
        assertEquals("美元", ((cn.selvolix.customlib.widget.SuperMenuItemView) add.findViewById(R.id.miv_currency)).getCenterRightTextString().trim());

        MineTab.edit(add, R.id.miv_corp_name, "香港分公司");
        add.findViewById(R.id.bw_btn_center).performClick();
        MineTab.waitStarted(add);
        List<String> ids = Backend.get().bookIds(mMobile);
        assertEquals("2", SettingRoutes.bookField(Backend.get(), ids.get(ids.size() - 1), "currencyId"));
    }

    /** The free edition allows one book: adding a second one meets the upgrade prompt and opens nothing. */
    @Test
    public void secondBookOnFreeEditionRefused() {
        BookManagerActivity books = openBooks();
        MineTab.clearStarted(books);
        books.findViewById(R.id.fl_add).performClick();
        MineTab.waitFor(() -> MineTab.texts(MineTab.latestDialog().getWindow().getDecorView())
                .contains(books.getString(R.string.tips_book_add_exceed)));
        MineTab.idle();
        assertEquals(null, org.robolectric.Shadows.shadowOf(books).peekNextStartedActivity());
    }

    /** M15: 账套管理 → book → 编辑: the required company details are picked and the new name is saved and listed. */
    @Test
    public void editBook() {
        BookManagerActivity books = openBooks();
        MineTab.clickRow(books, "测试账本");
        MineTab.pickInDialog(books.getString(R.string.edit));
        BookEditActivity edit = MineTab.follow(books, BookEditActivity.class);
        MineTab.waitFor(() -> "测试账本".equals(((cn.selvolix.customlib.widget.SuperMenuItemView) edit.findViewById(R.id.miv_book_name)).getCenterRightEditString()));
        MineTab.edit(edit, R.id.miv_book_name, "总店账本");
        edit.findViewById(R.id.bw_btn_center).performClick();
        MineTab.idle();
        assertEquals(MineTab.notEmpty(((cn.selvolix.customlib.widget.SuperMenuItemView) edit.findViewById(R.id.miv_city))
                .getCenterLeftTextString()), MineTab.toast());
        assertFalse(edit.isFinishing());
        // the provinces load after the book; until then a tap only says it is loading (as a user would, tap again)
        MineTab.waitFor(() -> {
            edit.findViewById(R.id.miv_city).performClick();
            MineTab.idle();
            return edit.getWindow().getDecorView().findViewWithTag("submit") != null;
        });
        MineTab.submitPicker(edit);
        edit.findViewById(R.id.miv_inventory).performClick();
        MineTab.submitPicker(edit);
        edit.findViewById(R.id.miv_staff).performClick();
        MineTab.submitPicker(edit);
        MineTab.edit(edit, R.id.miv_business, "五金批发");
        MineTab.pressAndFinish(edit, R.id.bw_btn_center);

        assertEquals("总店账本", Backend.get().book(mBookId).name());
        assertEquals("北京市", SettingRoutes.bookField(Backend.get(), mBookId, "province"));
        MineTab.returnResult(books, edit);
        MineTab.waitShows(books, "总店账本");
    }

    /** M16: 账套管理 → book → 删除: confirmed with the SMS code sent to the master's mobile, the book is gone. */
    @Test
    public void deleteBook() {
        Backend.get().setBookPackage(mBookId, Packages.VIP_STANDARD);
        TestSession.createBook("旧账本");
        BookManagerActivity books = openBooks();
        MineTab.waitShows(books, "旧账本");
        MineTab.clickRow(books, "旧账本");
        MineTab.pickInDialog(books.getString(R.string.delete));
        BookDelActivity del = MineTab.follow(books, BookDelActivity.class);
        MineTab.waitFor(() -> Backend.get().lastRandCode() != null);
        ((TextView) del.findViewById(R.id.et_image_code)).setText(Backend.get().lastRandCode());
        del.findViewById(R.id.tv_msg_code).performClick();
        MineTab.waitFor(() -> Backend.get().lastSmsCode(mMobile) != null);
        ((TextView) del.findViewById(R.id.et_msg_code)).setText(Backend.get().lastSmsCode(mMobile));
        MineTab.pressAndFinish(del, R.id.btn_confirm);

        assertEquals(Collections.singletonList(mBookId), Backend.get().bookIds(mMobile));
        MineTab.returnResult(books, del);
        MineTab.waitSwap(books, "测试账本", "旧账本");
    }

    private BookManagerActivity openBooks() {
        Activity host = MineTab.open();
        BookManagerActivity books = MineTab.click(host, R.id.miv_book_manager, BookManagerActivity.class);
        MineTab.waitShows(books, "测试账本");
        return books;
    }
}
