/*
 * Drives the customer tab of the payee picker through its advanced search, end to end against the
 * test backend. Groups and customers are first created through the settings presenters. The
 * picker's search button then starts SearchMgrActivity for a result, and that screen in turn
 * starts the group list for a result. Each activity is built on its own controller, so the test
 * hands every result back itself with receiveResult, under the intent that started it. The test
 * checks both the filter bean the search screen returns and the narrowed list that filter
 * produces.
 */
package cn.selvolix.commonbiz.ui.activity.search;

import static cn.selvolix.commonbiz.CommonSteps.rows;
import static cn.selvolix.commonbiz.CommonSteps.tapRow;
import static cn.selvolix.commonbiz.CommonSteps.waitListLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.CommonSteps;
import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.activity.pick.PickPayeeGroupListActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickPayeesActivity;
import cn.selvolix.commonbiz.ui.fragment.pick.PickPayeesFragment;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.contract.CustomerAddEditContract;
import cn.selvolix.module_setting.contract.CustomerGroupAddEditContract;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The advanced search of a list: SearchMgrActivity shows the list's search form and hands the filter back. */
@RunWith(AppTestRunner.class)
public class SearchMgrJobTest {

    /**
     * The Robolectric application, used as the context for the presenters and for the picker's
     * intent.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * groupId reads this book's id, so it must be set by signing in before any groupId call.
     */
    private BookInfo mBook;

    @Test
    public void customerSearchFormReturnsNameAndGroupFilterAndTheListShowsOnlyTheMatches() {
        // Every group and customer added below goes to the book this opens.
        mBook = CommonSteps.signInWithOpenBook();
        addGroup("批发");
        addGroup("零售");
        // Looked up only after both groups exist; this id goes to three customers and to the final
        // check that the filter carries it.
        String wholesale = groupId("批发");
        addCustomer("甲公司", wholesale);
        // 丁公司 matches the name text but sits in the other group, and 己商行 sits in the wholesale
        // group but lacks the name text; these two are the rows the filter must drop.
        addCustomer("丁公司", groupId("零售"));
        addCustomer("戊公司", wholesale);
        addCustomer("己商行", wholesale);

        // an income entry (BaseTigerAddEditActivity, bizType 202) opens the payee picker on the customer tab
        PickPayeesActivity picker = Robolectric.buildActivity(PickPayeesActivity.class,
                PickPayeesActivity.newIndexIntent(mApp, "202")).setup().get();
        PickPayeesFragment customers = customerTab(picker);
        RecyclerView list = customers.getView().findViewById(R.id.recycler_view);
        // Before any filter, all four rows show in the order the customers were created.
        assertEquals(Arrays.asList("甲公司", "丁公司", "戊公司", "己商行"), rows(list));

        customers.getView().findViewById(R.id.tv_super_search).performClick();
        // The captured request intent is reused later when the filter is fed back to the picker,
        // so the result matches this request.
        ShadowActivity.IntentForResult toSearch = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(SearchMgrActivity.class.getName(), toSearch.intent.getComponent().getClassName());
        SearchMgrActivity search = Robolectric.buildActivity(SearchMgrActivity.class, toSearch.intent).setup().get();
        assertEquals("高级搜索", search.getTitle().toString());

        ((SuperMenuItemView) search.findViewById(R.id.miv_name)).setCenterRightEditString("公司");
        SuperMenuItemView group = search.findViewById(R.id.miv_customer_group);
        // Before a group is picked, the row shows the all-groups label.
        assertEquals("全部分组", group.getCenterRightTextString());
        group.performClick();
        ShadowActivity.IntentForResult toGroups = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(PickPayeeGroupListActivity.class.getName(), toGroups.intent.getComponent().getClassName());
        Activity groups = Robolectric.buildActivity(PickPayeeGroupListActivity.class, toGroups.intent).setup().get();
        waitListLoaded(groups);
        RecyclerView groupList = groups.findViewById(R.id.recycler_view);
        // The group list leads with an all-groups row before the groups themselves.
        assertEquals(Arrays.asList("全部分组", "批发", "零售"), rows(groupList));
        tapRow(groupList, "批发");
        // The group list's result code and intent go back to the search screen under the intent
        // that started the group list, so the search screen's result handling sees them as the
        // reply to its own request.
        shadowOf(search).receiveResult(toGroups.intent, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        assertEquals("批发", group.getCenterRightTextString());

        // The bottom centre button confirms: the search screen finishes with RESULT_OK and puts
        // the filter into its result under "data".
        search.findViewById(R.id.bw_btn_center).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        ItemSearchBean filter = (ItemSearchBean) shadowOf(search).getResultIntent().getSerializableExtra("data");
        assertEquals("公司", filter.getParams().get("customerName"));
        // The group travels as its id, not its name.
        assertEquals(wholesale, filter.getParams().get("customerGroupId"));

        shadowOf(picker).receiveResult(toSearch.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // The reload after the filter runs asynchronously, so the test waits on the fragment's
        // view before reading the rows.
        waitListLoaded(customers.getView());
        assertEquals("批发", ((TextView) customers.getView().findViewById(R.id.tv_group)).getText().toString());
        // Worked case: 甲公司 and 戊公司 are both in the wholesale group and contain 公司. 丁公司 fails the
        // group test, and 己商行 fails the name test.
        assertEquals(Arrays.asList("甲公司", "戊公司"), rows(list));
    }

    /**
     * Finds the tab whose payeeType argument is "1" among the picker's fragments and waits for its
     * first load before returning it. It fails the test if no such tab exists.
     */
    private static PickPayeesFragment customerTab(PickPayeesActivity picker) {
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof PickPayeesFragment && "1".equals(f.getArguments().getString("payeeType"))) {
                waitListLoaded(f.getView());
                return (PickPayeesFragment) f;
            }
        }
        throw new AssertionError("no customer tab");
    }

    private void addGroup(String name) {
        // The one-slot array lets the view callback lambda flip a flag that Wait.until polls.
        final boolean[] done = new boolean[1];
        CustomerGroupAddEditContract.P p = new CustomerGroupAddEditContract.P();
        p.attachView(mApp, () -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupName", name);
        p.create(params);
        // Blocks until the presenter reports success, so later lookups and adds see the group.
        Wait.until(() -> done[0]);
    }

    private String groupId(String name) {
        // Scans the backend store's customer group records under this book's key, parsing each
        // record as JSON. The first record whose groupName matches wins, and if none matches the
        // test fails.
        for (Object o : (List<?>) Backend.get().store().all("book:" + mBook.getBookId(), "/setting/customerGroup")) {
            JsonObject g = JsonParser.parseString(o.toString()).getAsJsonObject();
            if (name.equals(g.get("groupName").getAsString())) {
                return g.get("customerGroupId").getAsString();
            }
        }
        throw new AssertionError("the backend keeps no group " + name);
    }

    /** A customer as the customer screen (CustomerAddEditActivity) posts it. */
    private void addCustomer(String name, String groupIds) {
        final boolean[] done = new boolean[1];
        CustomerAddEditContract.P p = new CustomerAddEditContract.P();
        p.attachView(mApp, () -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("customerName", name);
        params.put("customerType", "1");
        params.put("customerGroupIds", groupIds);
        params.put("isCommon", "0");
        params.put("authScope", "0");
        p.create(params);
        // Waits for the create callback, so the next customer and the picker's later load both see
        // this one.
        Wait.until(() -> done[0]);
    }
}
