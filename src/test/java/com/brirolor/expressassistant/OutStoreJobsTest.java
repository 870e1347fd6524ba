/*
 * Robolectric tests of the out-of-store tab: the desk page listing parcels in store, the records
 * page that filters and acts on parcels by status, and the daily totals. login seeds one account
 * and five parcels on the stub server, placed relative to a clamped now. openDesk opens
 * MainActivity's store tab, and page finds a fragment among MainActivity's fragments and their
 * children. Helpers read a RecyclerView through its adapter count and by scrolling to each row,
 * tick rows, and run searches through the spinners. Actions such as taking out, refusing and
 * undoing are checked by reading storetype back from server state.
 */
package com.brirolor.expressassistant;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.activity.AudioGroupCallActivity;
import com.brirolor.expressassistant.activity.SendMsgActivity;
import com.brirolor.expressassistant.beans.MeInofoBean;
import com.brirolor.expressassistant.fragment.MineFragment;
import com.brirolor.expressassistant.fragment.OutStoreManageFragmnet;
import com.brirolor.expressassistant.fragment.OutStoreRecordFragment;
import com.brirolor.expressassistant.fragment.StoreTotalFragment;
import com.brirolor.expressassistant.utils.DateUtil;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kernal.smartvision.ocr.CameraActivity;
import com.kernal.smartvisionocr.storage.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The out-of-store desk (出库 tab), its records and the daily in-store totals. */
public class OutStoreJobsTest extends AppTestSupport {

    /**
     * The account made by login; parcel and storetypes use its id to own and filter parcels.
     */
    private State.User user;
    /**
     * The reference time in seconds set by login; the parcels and the opening time are placed at
     * offsets before it.
     */
    private long now;

    /** A logged-in user whose store opened an hour ago, with three parcels in store since then,
     * one from before the opening and one taken out today. For an open store, "now" is 03:00
     * before 03:00, so that all of them lie within today. */
    private void login(String phone, String isOpen) {
        // Midnight today in local time, used for the 03:00 floor below.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        now = System.currentTimeMillis() / 1000;
        if ("1".equals(isOpen)) {
            // Clamps now to 03:00 today for an open store, because the oldest parcel sits two
            // hours before now. At 00:30, for example, that parcel would fall on yesterday without
            // the clamp; with it, it lands at 01:00 today.
            now = Math.max(now, midnight.getTimeInMillis() / 1000 + 3 * 3600);
        }
        synchronized (server.state) {
            user = server.state.createAccount(phone, "123456", 10, 10);
            TokenHelper.setToken(server.state.issueToken(user));
            user.is_open = isOpen;
            // The opening time is one hour before now, as seconds in a string; a closed store gets
            // the empty string.
            user.open_time = "1".equals(isOpen) ? "" + (now - 3600) : "";
            // The first parcel predates the opening, the next three are in store (storetype "2")
            // after it, and the last is taken out (storetype "1"). This is why the desk lists
            // three rows and today's counts read 5 in, 1 out and 4 in store.
            parcel("msg", "13800001111", "A1-1", "YT12345678", "2", now - 7200);
            parcel("msg", "13800001111", "A1-1", "YT12345678", "2", now - 1800);
            parcel("voice", "13900002222", "A1-2", "-1", "2", now - 1200);
            parcel("wechat", "13700003333", "B2-1", "SF99990000", "2", now - 600);
            parcel("msg", "13600004444", "B2-2", "-1", "1", now - 300);
        }
    }

    /**
     * Appends a parcel owned by the current user to server state; every caller holds
     * server.state's lock around this call. store_time is filled, with createtime, only for
     * storetype "1".
     */
    private void parcel(String type, String phone, String num, String waybill, String storetype, long createtime) {
        State.Parcel p = new State.Parcel();
        p.id = server.state.newId(); p.user_id = user.id; p.type = type; p.phone = phone; p.name = "";
        p.num = num; p.delivery = waybill; p.storetype = storetype; p.createtime = "" + createtime;
        p.store_time = "1".equals(storetype) ? "" + createtime : "";
        server.state.parcels.add(p);
    }

    /** storetype of the parcels of a phone, oldest first. */
    private List<String> storetypes(String phone) {
        // Follows insertion order in server.state.parcels; login adds each phone's parcels oldest
        // first.
        List<String> types = new ArrayList<>();
        synchronized (server.state) {
            for (State.Parcel p : server.state.parcels) {
                if (user.id.equals(p.user_id) && phone.equals(p.phone)) {
                    types.add(p.storetype);
                }
            }
        }
        return types;
    }

    /**
     * Clicks, then lets waitFor settle the click with a condition that is already true.
     */
    private static void tap(View view) throws Exception {
        view.performClick();
        waitFor(() -> true);
    }

    /** Opens the app and its 出库 tab; the desk page is page 0 of the tab's pager. */
    private static MainActivity openDesk() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settles start-up work before the store tab is tapped.
        waitFor(() -> true);
        tap(main.findViewById(R.id.ll_store));
        // Polls until the desk fragment inside the tab exists and has a view, since both appear
        // only after the tab is shown.
        waitFor(() -> desk(main) != null && desk(main).getView() != null);
        return main;
    }

    private static OutStoreManageFragmnet desk(MainActivity main) {
        return page(main, OutStoreManageFragmnet.class);
    }

    private static RecyclerView rows(View page) {
        // The result view is a wrapper whose first child is the RecyclerView.
        return (RecyclerView) ((ViewGroup) page.findViewById(R.id.query_result)).getChildAt(0);
    }

    /** The number of parcel rows (a "no more" footer is not one). */
    private static int count(View page) {
        // Reads the adapter's item count, which leaves out the footer.
        return ((RecyclerArrayAdapter<?>) rows(page).getAdapter()).getCount();
    }

    /** The row the user sees at a position once the list is scrolled to it (null while it is laid out). */
    private static View row(View page, int position) {
        RecyclerView list = rows(page);
        // Scrolls, then idles the main looper so the holder for that position is bound before it
        // is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The customer phones of the rows, top to bottom. */
    private static List<String> phones(View page) {
        List<String> shown = new ArrayList<>();
        // Calls count on each turn, so the list must not change while being read. A row not yet
        // laid out adds a null, which makes list comparisons fail instead of skipping the row.
        for (int i = 0; i < count(page); i++) {
            View row = row(page, i);
            shown.add(row == null ? null : text(row, R.id.customer_phone));
        }
        return shown;
    }

    private static String text(View view, int id) {
        return view == null ? null : ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void search(View page, int type, String content) throws Exception {
        ((Spinner) page.findViewById(R.id.txt_status)).setSelection(type);
        // Idles a second of main-looper time after choosing the search type, so the spinner's
        // selection callback runs before the query uses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) page.findViewById(R.id.search_content)).setText(content);
        tap(page.findViewById(R.id.btn_query));
    }

    /**
     * Seeds an open store and checks, in order, the desk list and counts, name editing, taking out
     * and refusing, and the scan button with and without permissions.
     */
    @Test
    public void deskListsTicksOutRefusesAndEditsNames() throws Exception {
        login("15600000001", "1");
        MainActivity main = openDesk();
        View page = desk(main).getView();
        waitFor(() -> count(page) == 3);
        // Newest first: the three in-store parcels after the opening, at now-600, now-1200 and
        // now-1800. The now-7200 parcel predates the opening and is left off.
        assertEquals(Arrays.asList("13700003333", "13900002222", "13800001111"), phones(page));
        assertEquals("5", text(page, R.id.today_in));
        assertEquals("1", text(page, R.id.today_out));
        // 4 is the 5 parcels in today less the 1 taken out.
        assertEquals("4", text(page, R.id.today_total));

        tap(row(page, 1).findViewById(R.id.name));
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("13900002222", text(edit.getWindow().getDecorView(), R.id.phone));
        ((TextView) edit.findViewById(R.id.name)).setText("李四");
        tap(edit.findViewById(R.id.save));
        waitFor(() -> "李四".equals(text(row(page, 1), R.id.name)));
        synchronized (server.state) {
            // The name saved from the dialog must be the last contact stored on the server.
            assertEquals("李四", server.state.contacts.get(server.state.contacts.size() - 1).name);
        }
        tap(row(page, 0).findViewById(R.id.checkbox_selected));
        tap(row(page, 2).findViewById(R.id.checkbox_selected));
        // Two ticked rows out of three listed.
        assertEquals("2/3", text(page, R.id.select_num));
        tap(page.findViewById(R.id.btn_outstore));
        waitFor(() -> storetypes("13700003333").equals(Arrays.asList("1")));
        // Only the newer 13800001111 parcel was listed and ticked, so its older parcel from before
        // the opening stays "2".
        assertEquals(Arrays.asList("2", "1"), storetypes("13800001111"));
        waitFor(() -> phones(page).equals(Arrays.asList("13900002222")));
        // today_out grows from 1 to 3 with the two parcels just taken out.
        assertEquals("3", text(page, R.id.today_out));

        tap(row(page, 0).findViewById(R.id.checkbox_selected));
        tap(page.findViewById(R.id.btn_refuse));
        waitFor(() -> storetypes("13900002222").equals(Arrays.asList("3")));
        waitFor(() -> count(page) == 0 && visibleTexts(page).contains("没有更多了"));
        // With no rows left, the selection count is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.select_num).getVisibility());

        tap(page.findViewById(R.id.scan));
        // Without granted permissions, the scan starts an activity for a result. Answering it with
        // request code 10 and a scan_result still fills the search box.
        Intent permission = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(permission, 10, new Intent().putExtra("scan_result", "13900002222"));
        assertEquals("13900002222", text(page, R.id.search_content));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.VIBRATE, Manifest.permission.INTERNET, Manifest.permission.FLASHLIGHT);
        tap(page.findViewById(R.id.scan));
        // Once the permissions are granted, the scan opens CameraActivity with the desk named as
        // its source.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("outstorefragment", camera.getStringExtra("from"));
        shadowOf(main).receiveResult(camera, 10, new Intent().putExtra("scan_result", "13700003333"));
        assertEquals("13700003333", text(page, R.id.search_content));
    }

    /**
     * Adds a fourth in-store parcel, so the desk lists 13500005555, 13700003333, 13900002222 and
     * 13800001111, then checks id lists by type, select-all and the search rules.
     */
    @Test
    public void deskSearchRulesAndIdLists() throws Exception {
        login("15600000003", "1");
        synchronized (server.state) {
            parcel("msg", "13500005555", "C3-1", "-1", "2", now - 60);
        }
        MainActivity main = openDesk();
        View page = desk(main).getView();
        waitFor(() -> count(page) == 4);

        tap(row(page, 0).findViewById(R.id.checkbox_selected));
        tap(row(page, 1).findViewById(R.id.checkbox_selected));
        tap(row(page, 3).findViewById(R.id.checkbox_selected));
        List<String> ids = new ArrayList<>();
        synchronized (server.state) {
            for (State.Parcel p : server.state.parcels) {
                if (user.id.equals(p.user_id)) {
                    ids.add(p.id);
                }
            }
        }
        // ids holds this user's parcels in insertion order: index 1 is 13800001111's in-store msg
        // parcel, 3 the wechat parcel of 13700003333, and 5 the new msg parcel. Ticking rows 0, 1
        // and 3 gives msg ids in row order (5 then 1), wechat id 3, and no voice id.
        assertEquals(ids.get(5) + "," + ids.get(1), desk(main).getMsgIds());
        assertEquals(ids.get(3), desk(main).getWechatIds());
        assertEquals("", desk(main).getVoiceIds());
        tap(page.findViewById(R.id.selectall));
        assertEquals("4/4", text(page, R.id.select_num));
        // A second select-all clears every tick, which hides the count.
        tap(page.findViewById(R.id.selectall));
        assertEquals(View.GONE, page.findViewById(R.id.select_num).getVisibility());

        tap(row(page, 0).findViewById(R.id.checkbox_selected));
        search(page, 1, "222");
        // Search text needs at least four characters, so "222" is refused with a toast.
        assertEquals("长度不能小于4", ShadowToast.getTextOfLatestToast());
        tap(page.findViewById(R.id.btn_refuse));
        // The refuse that follows reports no order, so the row ticked before the searches no
        // longer counts as selected.
        assertEquals(main.getString(R.string.no_order), ShadowToast.getTextOfLatestToast());
        search(page, 1, "2222");
        waitFor(() -> phones(page).equals(Arrays.asList("13900002222")));
        search(page, 2, "YT1");
        // Search type 2 with "YT1" must list nothing, while "9999", part of SF99990000, finds that
        // parcel below.
        assertEquals(0, count(page));
        search(page, 2, "9999");
        waitFor(() -> phones(page).equals(Arrays.asList("13700003333")));
        search(page, 0, "A1");
        // Type 0 with "A1" matches the A1-2 parcel and the in-store A1-1 parcel; the other A1-1
        // parcel predates the opening.
        waitFor(() -> phones(page).equals(Arrays.asList("13900002222", "13800001111")));
    }

    @Test
    public void closedStoreShowsTheTipAndNoParcels() throws Exception {
        login("15600000004", "0");
        MainActivity main = openDesk();
        View page = desk(main).getView();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // With is_open "0", the desk shows an alert pointing the user to the Mine tab, and queries
        // return nothing.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("请到'我的'界面打开"));
        tap(page.findViewById(R.id.btn_query));
        assertEquals(0, count(page));
        assertEquals("0", text(page, R.id.today_total));

        tap(main.findViewById(R.id.ll_work_place));
        tap(main.findViewById(R.id.ll_store));
        // Coming back to the store tab from another tab shows the tab-level tip instead.
        assertEquals("需要出入库功能，请在'我的'里打开", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Searches MainActivity's fragments plus one level of their child fragments, since the desk
     * and records pages live inside the store tab. It returns null when none matches, which lets
     * callers poll with waitFor.
     */
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        List<Fragment> fragments = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            fragments.addAll(f.getChildFragmentManager().getFragments());
        }
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Ticks rows, opens the action popup from btn_outstore and taps one of its actions. */
    private static void act(View page, int action, int... positions) throws Exception {
        // With no positions given, whatever rows are already ticked stay selected for the action.
        for (int position : positions) {
            tap(row(page, position).findViewById(R.id.checkbox_selected));
        }
        tap(page.findViewById(R.id.btn_outstore));
        // The popup is taken as the latest popup window recorded by the application shadow.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(action));
    }

    /** Picks a status and a search type (the spinners report a pick at their next layout), then searches. */
    private static void query(View page, int status, int type, String content) throws Exception {
        ((Spinner) page.findViewById(R.id.txt_status)).setSelection(status);
        ((Spinner) page.findViewById(R.id.txt_search_type)).setSelection(type);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) page.findViewById(R.id.search_content)).setText(content);
        tap(page.findViewById(R.id.btn_query));
    }

    /**
     * Walks the records page through status filters, taking out, undoing and refusing, search
     * rules and a date range, then the SMS and voice composers and name editing.
     */
    @Test
    public void recordsFilterActAndSendToTheComposers() throws Exception {
        login("15600000005", "1");
        MainActivity main = openDesk();
        tap(main.findViewById(R.id.rbs_main_outstorerecord));
        View page = page(main, OutStoreRecordFragment.class).getView();

        // Status 2 lists all four in-store parcels, including the one from before the opening.
        query(page, 2, 0, "");
        waitFor(() -> count(page) == 4);
        assertEquals("未出库", text(row(page, 0), R.id.store_type));
        // Rows 0 and 1 are 13700003333 and 13900002222, the two newest in store.
        act(page, R.id.outstore, 0, 1);
        waitFor(() -> storetypes("13700003333").equals(Arrays.asList("1")) && storetypes("13900002222").equals(Arrays.asList("1")));
        waitFor(() -> phones(page).equals(Arrays.asList("13800001111", "13800001111")));

        query(page, 1, 0, "");
        // Status 1 lists taken-out parcels newest first: now-300, now-600, now-1200.
        waitFor(() -> phones(page).equals(Arrays.asList("13600004444", "13700003333", "13900002222")));
        assertEquals("已出库", text(row(page, 1), R.id.store_type));
        act(page, R.id.undo_outstore, 1);
        waitFor(() -> storetypes("13700003333").equals(Arrays.asList("2")));
        waitFor(() -> phones(page).equals(Arrays.asList("13600004444", "13900002222")));
        // After the undo, row 1 is 13900002222, and it must not show the SF99990000 waybill of the
        // row it replaced.
        assertTrue(!visibleTexts(row(page, 1)).contains("SF99990000"));
        act(page, R.id.refuse, 1);
        waitFor(() -> storetypes("13900002222").equals(Arrays.asList("3")));
        waitFor(() -> phones(page).equals(Arrays.asList("13600004444")));
        act(page, R.id.refuse, 0);
        waitFor(() -> storetypes("13600004444").equals(Arrays.asList("3")));
        waitFor(() -> count(page) == 0);

        query(page, 0, 1, "");
        // With status 0, an empty search is refused.
        assertEquals("订单类型为'全部'时搜索条件不能为空", ShadowToast.getTextOfLatestToast());
        query(page, 0, 1, "1111");
        waitFor(() -> phones(page).equals(Arrays.asList("13800001111", "13800001111")));
        // Neither 13800001111 parcel has been taken out, so the out time is empty.
        assertEquals("", text(row(page, 0), R.id.outstore_time));
        ((TextView) page.findViewById(R.id.txt_start_date)).setText(DateUtil.getDateByOffset(-3));
        ((TextView) page.findViewById(R.id.txt_end_date)).setText(DateUtil.getDateByOffset(-1));
        ((TextView) page.findViewById(R.id.search_content)).setText("1111");
        // A range from three days back to one day back excludes every parcel, since all were
        // created today after login's clamp.
        tap(page.findViewById(R.id.btn_query));
        waitFor(() -> count(page) == 0 && visibleTexts(page).contains("没有更多了"));

        query(page, 2, 0, "");
        waitFor(() -> count(page) == 3);
        // Status 2 now holds 13700003333 (restored by the undo) and then the two 13800001111
        // parcels. Ticking rows 0 and 2 sends their phones to the SMS composer.
        act(page, R.id.send_msg, 0, 2);
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(SendMsgActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("outstorerecordfragment", sms.getStringExtra("from"));
        assertEquals("13700003333,13800001111", sms.getStringExtra("phones"));
        // No new ticks are made, so the voice composer gets the same two phones, showing the
        // selection outlives the SMS action. It also receives the account info carrying the user's
        // phone.
        act(page, R.id.send_voice);
        Intent voice = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioGroupCallActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals("13700003333,13800001111", voice.getStringExtra("phones"));
        assertEquals("15600000005", ((MeInofoBean) voice.getSerializableExtra("meInofoBean")).getPhone());

        tap(row(page, 0).findViewById(R.id.name));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.name)).setText("赵六");
        tap(edit.findViewById(R.id.save));
        waitFor(() -> "赵六".equals(text(row(page, 0), R.id.name)));
    }

    /**
     * After a waybill search, a phone search must match by phone alone. If the "9999" waybill
     * filter were still applied, "1111" could not return 13800001111's parcels.
     */
    @Test
    public void recordsWaybillSearchDoesNotStick() throws Exception {
        login("15600000006", "1");
        MainActivity main = openDesk();
        tap(main.findViewById(R.id.rbs_main_outstorerecord));
        View page = page(main, OutStoreRecordFragment.class).getView();
        query(page, 2, 2, "9999");
        waitFor(() -> phones(page).equals(Arrays.asList("13700003333")));
        query(page, 2, 1, "1111");
        waitFor(() -> phones(page).equals(Arrays.asList("13800001111", "13800001111")));
    }

    /**
     * All five parcels were created today, so the one daily row shows today's MM/dd date and a
     * total of 5.
     */
    @Test
    public void dailyInStoreTotals() throws Exception {
        login("15600000007", "1");
        MainActivity main = openDesk();
        tap(main.findViewById(R.id.rbs_main_storetotal));
        View page = page(main, StoreTotalFragment.class).getView();
        RecyclerView list = (RecyclerView) ((ViewGroup) page.findViewById(R.id.recycler_view)).getChildAt(0);
        waitFor(() -> list.getChildCount() == 1);
        String today = new SimpleDateFormat("MM/dd").format(new Date());
        assertEquals(today, text(list.getChildAt(0), R.id.date));
        assertEquals("5", text(list.getChildAt(0), R.id.total_num));
    }

    @Test
    public void storeSwitchInMineAndOnTheDesk() throws Exception {
        login("15600000008", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.ll_me));
        waitFor(() -> page(main, MineFragment.class) != null && page(main, MineFragment.class).getView() != null);
        tap(page(main, MineFragment.class).getView().findViewById(R.id.store_switch));
        waitFor(() -> "1".equals(PrefsHelper.getString(main, "is_open", "")));
        String openTime;
        synchronized (server.state) {
            assertEquals("1", user.is_open);
            openTime = user.open_time;
            // The parcel is created at the opening time itself, so its listing below shows the
            // desk includes that boundary.
            parcel("msg", "13500005555", "C3-1", "-1", "2", Long.parseLong(openTime));
        }
        // The device stores the same opening time the server assigned.
        assertEquals(openTime, PrefsHelper.getString(main, "open_time", ""));

        tap(main.findViewById(R.id.ll_store));
        waitFor(() -> desk(main) != null && desk(main).getView() != null);
        View page = desk(main).getView();
        waitFor(() -> phones(page).equals(Arrays.asList("13500005555")));
        tap(main.findViewById(R.id.switch_store));
        assertTrue(PrefsHelper.getBoolean(main, "switch", false));
        // The first tap on the desk switch sets the switch preference and keeps a 10-character
        // opening time.
        assertEquals(10, PrefsHelper.getString(main, "open_time", "").length());
        tap(main.findViewById(R.id.switch_store));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定关闭出库吗？", shadowOf(confirm).getMessage().toString());
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the close stores open_time as empty (the "x" default shows it is present, not
        // missing) and empties the list.
        assertEquals("", PrefsHelper.getString(main, "open_time", "x"));
        assertEquals(0, count(page));

        tap(main.findViewById(R.id.ll_me));
        tap(page(main, MineFragment.class).getView().findViewById(R.id.store_switch));
        // The Mine switch then turns the store off both on the device and on the server.
        waitFor(() -> "0".equals(PrefsHelper.getString(main, "is_open", "")));
        synchronized (server.state) {
            assertEquals("0", user.is_open);
        }
    }
}
