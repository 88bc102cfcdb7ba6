/*
 * Exercises the service centre, which is opened only through its route: its tabs and banner, the
 * courses switch from the server, the question-and-answer pages, the featured lessons, courses,
 * and subsidy sign-up. Questions, answers, lessons and courses are put straight into the backend,
 * so each screen has known data to list. Pages inside the centre are fragments, sometimes nested,
 * so page() searches the fragment trees and waits until the page has a view before its lists are
 * read. Lists the backend keeps are read back as JSON to check what a screen sent.
 */
package cn.selvolix.zhangyouquan;

import static cn.selvolix.lib_pay_base.Screens.count;
import static cn.selvolix.lib_pay_base.Screens.find;
import static cn.selvolix.lib_pay_base.Screens.row;
import static cn.selvolix.lib_pay_base.Screens.start;
import static cn.selvolix.lib_pay_base.Screens.started;
import static cn.selvolix.lib_pay_base.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.MainActivity;
import cn.selvolix.commonbiz.contract.banner.GlobalBannerContract;
import cn.selvolix.customlib.bean.GlobalConfig;
import cn.selvolix.lib_pay_base.Screens;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.Wait;
import cn.selvolix.zhangyouquan.liuyan.LiuYanActivity;
import cn.selvolix.zhangyouquan.moreservice.MoreServiceDetailActivity;
import cn.selvolix.zhangyouquan.vp.CircleWenDaFragment;
import cn.selvolix.zhangyouquan.vp.JieShuiBuTieFragment;
import cn.selvolix.zhangyouquan.vp.MyAnswerListActivity;
import cn.selvolix.zhangyouquan.vp.MyQuestionAnswerWebActivity;
import cn.selvolix.zhangyouquan.vp.MyQuestionListActivity;
import cn.selvolix.zhangyouquan.vp.WoDeWenDaFragment;
import cn.selvolix.zhangyouquan.vp.ZhangWangJingXuanFragment;
import cn.selvolix.zhangyouquan.vp.ZhangYouWenDaListFragment;
import cn.selvolix.zhangyouquan.vp.kecheng.CircleKeChengFragment;
import cn.selvolix.zhangyouquan.vp.kecheng.KeChengActivity;
import cn.selvolix.zhangyouquan.vp.kecheng.KeChengDetailActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import standin.CircleRoutes;

/**
 * The service centre, opened through its route: the Mine tab's button for it is hidden
 * in every channel.
 */
@RunWith(AppTestRunner.class)
public class CircleJobsTest {

    /**
     * The centre is reached only through its route, because the Mine tab's button for it is
     * hidden.
     */
    private static CircleServiceActivity openCentre() {
        return start(CircleServiceActivity.class, Screens.route("/zhangYou/CircleServiceActivity"));
    }

    /** A page of the centre (or of one of its pages) by its class, once it has its view. */
    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> cls) {
        // A one-slot array carries the fragment out of the lambda, because a lambda cannot assign
        // a local variable.
        final Object[] found = new Object[1];
        Wait.until(() -> {
            found[0] = findFragment(activity.getSupportFragmentManager(), cls);
            // A fragment that is found but has no view yet keeps the wait going, so callers can
            // always read getView().
            return found[0] != null && ((Fragment) found[0]).getView() != null;
        });
        return cls.cast(found[0]);
    }

    /**
     * Depth-first search through the fragments of this manager and then their child managers; the
     * first instance of the class wins, and null is returned when none matches.
     */
    private static Fragment findFragment(FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
            // Child managers are searched only for fragments that are added.
            Fragment child = f.isAdded() ? findFragment(f.getChildFragmentManager(), cls) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static RecyclerView listOf(Fragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    /** Presses a ButtonWidget's button. */
    private static void press(Activity activity, int buttonWidgetId, String label) {
        // Finds the widget's child whose label matches, and fails with the label named in the
        // message when there is none.
        View button = find(activity.findViewById(buttonWidgetId), label);
        assertTrue("no '" + label + "' button", button != null);
        button.performClick();
    }

    /** Asks a question on the leave-a-message screen the centre opens. */
    private static void ask(CircleServiceActivity centre, String question) {
        // Opens the leave-a-message screen from the centre, types the question, submits it, and
        // waits until the screen closes, which marks a successful submit.
        centre.findViewById(R.id.atv_liuyan).performClick();
        LiuYanActivity liuYan = start(LiuYanActivity.class, started(LiuYanActivity.class));
        ((EditText) liuYan.findViewById(R.id.et_content)).setText(question);
        press(liuYan, R.id.bw_submit, "提交");
        Wait.until(liuYan::isFinishing);
    }

    /**
     * Turns the list's string form into a JsonArray, so it works only while the elements print as
     * JSON.
     */
    private static JsonArray json(List<?> keptByStandIn) {
        return JsonParser.parseString(String.valueOf(keptByStandIn)).getAsJsonArray();
    }

    /** The id of the question the stand-in keeps under this title. */
    private static String topicId(String title) {
        // Returns the first question whose title matches exactly, and fails the test when none
        // does.
        for (Object o : json(CircleRoutes.topics(Backend.get()))) {
            JsonObject t = (JsonObject) o;
            if (title.equals(t.get("title").getAsString())) {
                return t.get("topicId").getAsString();
            }
        }
        throw new AssertionError("no question " + title);
    }

    @Test
    public void c1_serviceCentreOpensWithItsTabsAndBanner() {
        Screens.signInWithOpenBook();
        // A banner with only a name and empty pictures and link is enough for the centre's banner
        // slot to fill.
        HashMap<String, String> banner = new HashMap<>();
        banner.put("name", "财税服务");
        banner.put("pic", "");
        banner.put("fullPic", "");
        banner.put("url", "");
        Backend.get().addBanner(GlobalBannerContract.APP_FRIEND_1, banner);

        CircleServiceActivity centre = openCentre();
        String shown = text(centre.findViewById(R.id.tbl));
        for (String tab : Arrays.asList("精选", "课程", "问答", "节税补贴")) {
            assertTrue(shown, shown.contains(tab));
        }
        // The root layout becomes visible only once the centre has loaded, so the tab clicks below
        // wait for it.
        Wait.until(() -> centre.findViewById(R.id.rl_root).getVisibility() == View.VISIBLE);

        ViewPager pager = centre.findViewById(R.id.view_pager);
        // Each tab button moves the pager to its page: 问答 to 2, 节税补贴 to 3, 课程 to 1; the pager
        // starts on 精选 at 0.
        assertEquals(0, pager.getCurrentItem());
        centre.findViewById(R.id.tv_wd).performClick();
        assertEquals(2, pager.getCurrentItem());
        centre.findViewById(R.id.tv_js).performClick();
        assertEquals(3, pager.getCurrentItem());
        centre.findViewById(R.id.tv_kc).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    /** The 课程 tab shows once the server's courses switch (home configs, loaded by the main screen) is open. */
    @Test
    public void coursesTabFollowsTheServersSwitch() {
        Screens.signInWithOpenBook();
        // The switch is turned off again in finally, so later tests in the same backend see the
        // course tab closed.
        Backend.get().setCoursesStatus("1");
        try {
            // Starting the main screen loads the home configs that carry the courses switch into
            // GlobalConfig.
            Robolectric.buildActivity(MainActivity.class).setup();
            Wait.until(() -> "1".equals(GlobalConfig.getInstance().getChengxieOpenStatus()));
            assertEquals(View.VISIBLE, openCentre().findViewById(R.id.ll_kc).getVisibility());
        } finally {
            Backend.get().setCoursesStatus("0");
        }
    }

    @Test
    public void c2_questionAndAnswerSquareOpensATopic() {
        String mobile = Screens.signInWithOpenBook();
        CircleServiceActivity centre = openCentre();
        ask(centre, "小规模纳税人季度免税额度是多少？");
        // The answer is filed under the asking user's mobile with the "(+86)" prefix the backend
        // keeps.
        CircleRoutes.addAnswer(Backend.get(), topicId("小规模纳税人季度免税额度是多少？"), "(+86)" + mobile, "季度30万以内免征增值税。");

        // A fresh centre is opened so the square loads with the answer already on the server.
        CircleServiceActivity again = openCentre();
        again.findViewById(R.id.tv_wd).performClick();
        RecyclerView square = listOf(page(again, ZhangYouWenDaListFragment.class));
        Wait.until(() -> count(square) > 0);
        View topic = row(square, "小规模纳税人季度免税额度是多少？");
        topic.performClick();
        Intent reader = started(MyQuestionAnswerWebActivity.class);
        assertEquals("小规模纳税人季度免税额度是多少？", reader.getStringExtra("title"));
        // The reader's URL must name the topic by the same id the backend keeps for that title.
        assertTrue(reader.getStringExtra("url"), reader.getStringExtra("url").contains("topicId=" + topicId("小规模纳税人季度免税额度是多少？")));
        start(MyQuestionAnswerWebActivity.class, reader);
    }

    @Test
    public void c3_myQuestionsAndMyAnswersListTheUsersOwn() {
        String mobile = Screens.signInWithOpenBook();
        CircleServiceActivity centre = openCentre();
        ask(centre, "发票丢了怎么入账？");
        // A second user signs in and asks a separate question, so the list checks below can show
        // only the first user's own entries.
        String other = Screens.signInWithOpenBook();
        CircleServiceActivity otherCentre = openCentre();
        ask(otherCentre, "员工报销需要哪些凭证？");
        // the first user answers the other's question, and is answered in turn
        CircleRoutes.addAnswer(Backend.get(), topicId("员工报销需要哪些凭证？"), "(+86)" + mobile, "发票和审批单。");
        CircleRoutes.addAnswer(Backend.get(), topicId("发票丢了怎么入账？"), "(+86)" + other, "取得对方证明后入账。");
        // Switches back to the first user before opening the centre.
        Screens.signInAgain(mobile);

        CircleServiceActivity mine = openCentre();
        mine.findViewById(R.id.tv_wd).performClick();
        WoDeWenDaFragment myPage = page(mine, WoDeWenDaFragment.class);
        myPage.getView().findViewById(R.id.miv_question).performClick();
        MyQuestionListActivity questions = start(MyQuestionListActivity.class, started(MyQuestionListActivity.class));
        RecyclerView asked = questions.findViewById(R.id.recycler_view);
        // Two questions exist on the server, but only the user's own one is listed.
        Wait.until(() -> count(asked) == 1);
        // An answered question shows 处理中, while a question not yet answered shows 新提问 in the next
        // test.
        assertTrue(text(row(asked, "发票丢了怎么入账？")).contains("处理中"));

        myPage.getView().findViewById(R.id.miv_answer).performClick();
        MyAnswerListActivity answers = start(MyAnswerListActivity.class, started(MyAnswerListActivity.class));
        RecyclerView answered = answers.findViewById(R.id.recycler_view);
        Wait.until(() -> count(answered) == 1);
        assertTrue(text(row(answered, "员工报销需要哪些凭证？")).contains("发票和审批单。"));
    }

    @Test
    public void c4_askedQuestionAppearsInMyQuestions() {
        Screens.signInWithOpenBook();
        CircleServiceActivity centre = openCentre();
        // The question has two lines, and the row is matched by its first line alone.
        ask(centre, "固定资产折旧年限怎么定？\n我们买了一台机器。");
        // The success toast is shown by the time the message screen finishes.
        assertEquals("提交成功，答复后可在“我的提问”中查看", ShadowToast.getTextOfLatestToast());

        centre.findViewById(R.id.tv_wd).performClick();
        page(centre, WoDeWenDaFragment.class).getView().findViewById(R.id.miv_question).performClick();
        MyQuestionListActivity questions = start(MyQuestionListActivity.class, started(MyQuestionListActivity.class));
        RecyclerView asked = questions.findViewById(R.id.recycler_view);
        Wait.until(() -> count(asked) == 1);
        assertTrue(text(row(asked, "固定资产折旧年限怎么定？")).contains("新提问"));
    }

    @Test
    public void c5_featuredLessonsListWhatTheServerHolds() {
        Screens.signInWithOpenBook();
        // Adds a lesson with an empty picture and a null last argument; the lesson id it returns
        // is checked in the reader's URL.
        String lessonId = CircleRoutes.addLesson(Backend.get(), "月末结账五步走", "对账、计提、结转、检查、出报表。", "", null);
        CircleServiceActivity centre = openCentre();
        RecyclerView lessons = listOf(page(centre, ZhangWangJingXuanFragment.class));
        // The featured page is the centre's first tab, so no tab is clicked before reading its
        // list.
        Wait.until(() -> text(lessons).contains("月末结账五步走"));
        row(lessons, "月末结账五步走").performClick();
        Intent reader = started(MyQuestionAnswerWebActivity.class);
        assertEquals("月末结账五步走", reader.getStringExtra("title"));
        assertTrue(reader.getStringExtra("url").endsWith("lessonId=" + lessonId));
    }

    @Test
    public void c6_coursesListSignUpAndOpenTheCourse() {
        Screens.signInWithOpenBook();
        // The duration is given in seconds: 45 * 60 = 2700, which the detail screen shows as 45分钟.
        String courseId = CircleRoutes.addCourse(Backend.get(), "老板必懂的三张报表", "王老师", 45 * 60, "2026-12-20 20:00",
                "", "资产负债表、利润表与现金流量表。", null, 0, Arrays.asList("http://127.0.0.1/ppt1.png"));
        CircleServiceActivity centre = openCentre();
        centre.findViewById(R.id.tv_kc).performClick();
        RecyclerView courses = listOf(page(centre, CircleKeChengFragment.class));
        Wait.until(() -> text(courses).contains("老板必懂的三张报表"));
        row(courses, "老板必懂的三张报表").performClick();

        KeChengDetailActivity detail = start(KeChengDetailActivity.class, started(KeChengDetailActivity.class));
        Wait.until(() -> text(detail.getWindow().getDecorView()).contains("立即报名"));
        String shown = text(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("讲师：王老师"));
        assertTrue(shown, shown.contains("时长：45分钟"));
        // Signing up changes the button from 立即报名 to 进入课程 and raises the count from 0 to 1.
        assertTrue(shown, shown.contains("0人已报名"));
        press(detail, R.id.bw_apply, "立即报名");
        Wait.until(() -> text(detail.getWindow().getDecorView()).contains("进入课程"));
        assertTrue(text(detail.getWindow().getDecorView()).contains("1人已报名"));

        press(detail, R.id.bw_apply, "进入课程");
        Intent course = started(KeChengActivity.class);
        // Entering the course passes the same id the backend returned when the course was added.
        assertEquals(courseId, course.getStringExtra("courseId"));
        KeChengActivity taking = start(KeChengActivity.class, course);
        Wait.until(() -> text(taking.getWindow().getDecorView()).contains("老板必懂的三张报表"));
    }

    @Test
    public void c7_subsidySignUpIsKept() {
        String mobile = Screens.signInWithOpenBook();
        CircleServiceActivity centre = openCentre();
        centre.findViewById(R.id.tv_js).performClick();
        // The 补贴 image on the tax-and-subsidy page opens the sign-up form; the refusal test below
        // uses the 避税 image instead.
        page(centre, JieShuiBuTieFragment.class).getView().findViewById(R.id.iv_butie).performClick();
        MoreServiceDetailActivity signUp = start(MoreServiceDetailActivity.class, started(MoreServiceDetailActivity.class));
        assertTrue(text(signUp.getWindow().getDecorView()).contains("补贴申报"));
        ((EditText) signUp.findViewById(R.id.et_name)).setText("张会计");
        ((EditText) signUp.findViewById(R.id.et_mobile)).setText("13812345678");
        ((EditText) signUp.findViewById(R.id.et_company)).setText("星辰贸易");
        press(signUp, R.id.bw_submit, "立即报名");
        Wait.until(signUp::isFinishing);
        // The form finishes before the toast is read, so this is the success message.
        assertEquals("报名成功，顾问会尽快与您联系", ShadowToast.getTextOfLatestToast());

        // Scans every sign-up and keeps the last one that has this mobile and belongs to the
        // signed-in user.
        JsonObject kept = null;
        for (Object o : json(CircleRoutes.signups(Backend.get()))) {
            JsonObject s = (JsonObject) o;
            if ("13812345678".equals(s.get("mobile").getAsString()) && Backend.get().user("(+86)" + mobile).uUserId.equals(s.get("uUserId").getAsString())) {
                kept = s;
            }
        }
        assertTrue(kept != null);
        assertEquals("2", kept.get("serviceType").getAsString());
        assertEquals("张会计", kept.get("name").getAsString());
        assertEquals("星辰贸易", kept.get("companyName").getAsString());
    }

    @Test
    public void emptyQuestionAndIncompleteSignUpAreRefusedWithTheScreensMessages() {
        Screens.signInWithOpenBook();
        // Counted before the attempt, so the count after it proves that nothing was sent.
        int before = CircleRoutes.topics(Backend.get()).size();
        CircleServiceActivity centre = openCentre();
        centre.findViewById(R.id.atv_liuyan).performClick();
        LiuYanActivity liuYan = start(LiuYanActivity.class, started(LiuYanActivity.class));
        ((EditText) liuYan.findViewById(R.id.et_content)).setText("  \n ");
        press(liuYan, R.id.bw_submit, "提交");
        assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast());
        assertFalse(liuYan.isFinishing());
        assertEquals(before, CircleRoutes.topics(Backend.get()).size());

        int signUps = CircleRoutes.signups(Backend.get()).size();
        // The message screen is closed by hand, because a refused submit leaves it open.
        liuYan.finish();
        centre.findViewById(R.id.tv_js).performClick();
        page(centre, JieShuiBuTieFragment.class).getView().findViewById(R.id.iv_bishui).performClick();
        MoreServiceDetailActivity signUp = start(MoreServiceDetailActivity.class, started(MoreServiceDetailActivity.class));
        // The fields are checked in order: name first, then mobile, then whether the mobile is
        // valid; the first one that fails sets the toast.
        press(signUp, R.id.bw_submit, "立即报名");
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) signUp.findViewById(R.id.et_name)).setText("李四");
        press(signUp, R.id.bw_submit, "立即报名");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) signUp.findViewById(R.id.et_mobile)).setText("2381234567");
        press(signUp, R.id.bw_submit, "立即报名");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(signUp.isFinishing());
        // No refused submit reaches the backend, so the sign-up count is unchanged.
        assertEquals(signUps, CircleRoutes.signups(Backend.get()).size());
    }
}
