/*
 * Exercises the SMS template screens and the signature screens against server state that the tests
 * seed and inspect directly. Each test logs in a fresh account, and template rows are written
 * straight into server.state for that user. Activities are then built under Robolectric and driven
 * with taps, drags and faked activity results. The outcome is read both from the views and from
 * server.state, always while holding its monitor.
 */
package com.brirolor.expressassistant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.activity.CreateTemplateActivity;
import com.brirolor.expressassistant.activity.SendMsgActivity;
import com.brirolor.expressassistant.activity.SendMsgMainActivity;
import com.brirolor.expressassistant.activity.SignAddActivity;
import com.brirolor.expressassistant.activity.SignListActivity;
import com.brirolor.expressassistant.beans.TemplateBean;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS templates (browse, search, create, edit, delete) and signatures. */
public class TemplateJobsTest extends AppTestSupport {
    /**
     * Static, so the count survives JUnit's new instance per test and each login gets its own
     * phone number: the first is "13900000001". From 10000 on the suffix grows to five digits.
     */
    private static int users;
    private State.User user;

    @Before
    public void logIn() {
        synchronized (server.state) {
            // The account and its token are made under the same monitor that every other access to
            // server.state in this class holds.
            user = server.state.createAccount("1390000" + String.format("%04d", ++users), "pwd123", 10, 10);
            TokenHelper.setToken(server.state.issueToken(user));
        }
    }

    /**
     * Adds a template row for the current user with the given status and all flags "0". The new
     * id, as text, serves as both timestamps. The tests treat status "1" as usable and "0" as
     * pending review.
     */
    private State.SmsTemplate template(String title, String content, String status) {
        synchronized (server.state) {
            State.SmsTemplate t = new State.SmsTemplate();
            t.id = server.state.newId(); t.user_id = user.id; t.title = title; t.content = content;
            t.signature_name = "顺丰快递"; t.is_code = "0"; t.is_description = "0"; t.is_subscribe = "0";
            t.delivery_code = "0"; t.template_status = status; t.time_submit = t.time_update = "" + t.id;
            server.state.smsTemplates.add(t);
            return t;
        }
    }

    /** A tap; ButterKnife takes the next tap only after the main looper has run once. */
    static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity activity, int id) {
        // EasyRecyclerView wraps its RecyclerView; the first child is taken as that list.
        return (RecyclerView) ((EasyRecyclerView) activity.findViewById(id)).getChildAt(0);
    }

    private static int rows(Activity activity, int id) {
        return list(activity, id).getAdapter().getItemCount();
    }

    /** A pull (dy > 0, refresh) or push (dy < 0, load more) on the refresh layout. */
    private static void drag(View layout, float dy) {
        // Events go straight to onTouchEvent, skipping dispatch and interception. DOWN lands at
        // y=300, then MOVE and UP at 300+dy 10 ms apart; dy=-300 ends at y=0.
        long t = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(Activity activity) {
        return ((RecyclerArrayAdapter<String>) list(activity, R.id.recycler_view).getAdapter()).getAllData();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void browseTemplatesPagesRefreshesAndOpensTheComposer() throws Exception {
        // 51 templates in all, one more than a first page of 50 rows.
        for (int i = 1; i <= 50; i++) {
            template(i + "_模板" + i, "【顺丰快递】您的快递到了", "1");
        }
        template("51_新模板", "【顺丰快递】请来取件", "1");
        final SendMsgActivity activity = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.recycle_view) == 50);
        // "51_新模板" is on the first page because the largest numbered title sorts first. The 50
        // loaded rows are 51 down to 2.
        assertTrue(visibleTexts(activity).contains("51_新模板"));

        RecyclerView recycler = list(activity, R.id.recycle_view);
        // The last row has to be on screen for the push to count as load-more.
        recycler.scrollToPosition(49);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        drag(activity.findViewById(R.id.refreshlayout), -300);
        // Load-more appends the one remaining template, "1_模板1".
        waitFor(() -> rows(activity, R.id.recycle_view) == 51);

        // Added after loading, so it can only show once a refresh fetches the first page again.
        template("52_最新模板", "【顺丰快递】今天到了", "1");
        recycler.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        drag(activity.findViewById(R.id.refreshlayout), 300);
        // A refresh replaces the rows instead of adding to them: back to 50, now 52 down to 3.
        waitFor(() -> rows(activity, R.id.recycle_view) == 50);
        assertTrue(visibleTexts(activity).contains("52_最新模板"));

        // Row 0 is the newest template, so the composer should get it as the serializable
        // "templateBean" extra.
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendMsgMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("52_最新模板", ((TemplateBean) next.getSerializableExtra("templateBean")).getTitle());
    }

    @Test
    public void numberedTitlesComeFirstLargestNumberFirst() throws Exception {
        template("10_到货通知", "【顺丰快递】到货了", "1");
        template("取件通知", "【顺丰快递】请来取件", "1");
        template("3_催领通知", "【顺丰快递】请尽快取件", "1");
        final SendMsgActivity activity = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.recycle_view) == 3);
        List<String> titles = new ArrayList<>();
        for (Object bean : ((RecyclerArrayAdapter<?>) list(activity, R.id.recycle_view).getAdapter()).getAllData()) {
            titles.add(((TemplateBean) bean).getTitle());
        }
        // Numbered titles sort by number, not by text: "10" comes before "3", though "10" < "3" as
        // strings. Unnumbered titles come last.
        assertEquals(Arrays.asList("10_到货通知", "3_催领通知", "取件通知"), titles);
    }

    @Test
    public void pendingTemplateShowsItsStatusAndCannotBeUsed() throws Exception {
        template("1_待审模板", "【顺丰快递】您的快递到了", "0");
        final SendMsgActivity activity = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.recycle_view) == 1);
        assertTrue(visibleTexts(activity).contains("待审核"));

        // A pending row starts nothing; it only shows the please_check toast.
        list(activity, R.id.recycle_view).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.please_check), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchSuggestionNarrowsTheListAndLoadMoreKeepsIt() throws Exception {
        template("1_取件通知", "【顺丰快递】请来取件", "1");
        template("2_到货通知", "【顺丰快递】到货了", "1");
        final SendMsgActivity activity = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.recycle_view) == 2);

        // the user picks the first suggestion ("2_到货通知") from the drop-down
        AutoCompleteTextView search = activity.findViewById(R.id.edt_search);
        // The drop-down is faked with a ListView backed by the search box's adapter, and the item
        // listener is called on it directly at position 0.
        ListView dropDown = new ListView(activity);
        dropDown.setAdapter(search.getAdapter());
        search.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        waitFor(() -> rows(activity, R.id.recycle_view) == 1);
        assertTrue(visibleTexts(activity).contains("2_到货通知"));

        drag(activity.findViewById(R.id.refreshlayout), -300);
        // Waits for the loading dialog to close. The row count still being 1 shows that load-more
        // kept the search term.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, rows(activity, R.id.recycle_view));
    }

    @Test
    public void createTemplateSavesTagsAndFlagsAndTheListReloads() throws Exception {
        // The list screen is built first so that it is alive when creation succeeds; the wait on
        // its rows below shows it reloads.
        final SendMsgActivity list = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
        CreateTemplateActivity activity = Robolectric.buildActivity(CreateTemplateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_title)).setText("取件通知");
        EditText body = activity.findViewById(R.id.edt_input);
        body.setText("您的快递到了，");
        // The caret goes to the end, so the tag from the code checkbox is inserted after the typed
        // text.
        body.setSelection(body.length());
        click(activity.findViewById(R.id.checkbox_code));
        click(activity.findViewById(R.id.checkbox_wechat));
        click(activity.findViewById(R.id.btn_confirm));

        waitFor(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.create_success), ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            // New templates are appended, so the last entry is the one just saved.
            State.SmsTemplate t = server.state.smsTemplates.get(server.state.smsTemplates.size() - 1);
            // The saved title gains the prefix "1_" for this user's first template.
            assertEquals("1_取件通知", t.title);
            assertTrue(t.content, t.content.startsWith("【顺丰快递】您的快递到了，货号{@}"));
            assertEquals("顺丰快递", t.signature_name);
            assertEquals("1", t.is_code);
            // The wechat checkbox is stored as is_subscribe. A new template is saved as pending
            // ("0").
            assertEquals("1", t.is_subscribe);
            assertEquals("0", t.template_status);
        }
        waitFor(() -> rows(list, R.id.recycle_view) == 1);
        assertTrue(visibleTexts(list).contains("1_取件通知"));
    }

    @Test
    public void editTemplateWithAnotherSignatureSavesItAndOnlyTheBodysPieceCount() throws Exception {
        State.SmsTemplate t = template("3_取件通知", "【顺丰快递】您的快递{N}件到了", "1");
        TemplateBean bean = new TemplateBean();
        bean.setId(t.id); bean.setTitle(t.title); bean.setContent(t.content); bean.setSignature_name(t.signature_name);
        bean.setIs_code("0"); bean.setIs_description("1"); bean.setIs_subscribe("0"); bean.setDelivery_code("0");
        Intent intent = new Intent().putExtra("isEdit", true).putExtra("data", bean);
        CreateTemplateActivity activity = Robolectric.buildActivity(CreateTemplateActivity.class, intent).setup().get();
        // The edit box shows the body without the signature and with "{N}" as a bare "N".
        assertEquals("您的快递N件到了", text(activity, R.id.edt_input));

        // This click records a start-for-result. receiveResult below answers that pending request;
        // without it there is nothing to match.
        click(activity.findViewById(R.id.txt_other));
        assertEquals(SignListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).receiveResult(new Intent(activity, SignListActivity.class), 1,
                new Intent().putExtra("sign_name", "UNI快递"));
        assertEquals("【UNI快递】", text(activity, R.id.sign_name));
        click(activity.findViewById(R.id.btn_confirm));

        waitFor(() -> activity.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            // Saving puts the new signature in front and restores "{N}" in the stored content.
            assertEquals("【UNI快递】您的快递{N}件到了", t.content);
            assertEquals("UNI快递", t.signature_name);
            // The title keeps its number on edit instead of being renumbered.
            assertEquals("3_取件通知", t.title);
        }
    }

    @Test
    public void deleteTemplateAfterConfirm() throws Exception {
        template("1_取件通知", "【顺丰快递】请来取件", "1");
        final SendMsgActivity activity = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.recycle_view) == 1);
        list(activity, R.id.recycle_view).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除此模板？", shadowOf(confirm).getMessage().toString());
        // Only the dialog's positive button deletes; the row is not removed before it.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> rows(activity, R.id.recycle_view) == 0);
        assertEquals(activity.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            // server.state is shared with other tests' users, so the check is limited to this
            // user's templates.
            assertTrue(server.state.smsTemplates.stream().noneMatch(x -> user.id.equals(x.user_id)));
        }
    }

    @Test
    public void chooseASignatureAndAddOne() throws Exception {
        final SignListActivity activity = Robolectric.buildActivity(SignListActivity.class).setup().get();
        // The list starts with some preset names before anything is added.
        waitFor(() -> rows(activity, R.id.recycler_view) > 0);
        click(activity.findViewById(R.id.addsign));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignAddActivity.class.getName(), add.getComponent().getClassName());

        SignAddActivity signAdd = Robolectric.buildActivity(SignAddActivity.class, add).setup().get();
        ((EditText) signAdd.findViewById(R.id.edt_input)).setText("小区驿站");
        click(signAdd.findViewById(R.id.btn_confirm));
        assertTrue(signAdd.isFinishing());
        // Robolectric doesn't link the two activities, so the result of the add screen is handed
        // to the list screen by hand.
        shadowOf(activity).receiveResult(add, shadowOf(signAdd).getResultCode(), shadowOf(signAdd).getResultIntent());
        waitFor(() -> names(activity).contains("小区驿站"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertTrue(user.diy.contains("小区驿站"));
        }

        RecyclerView names = list(activity, R.id.recycler_view);
        // The added name is expected last. The list scrolls to it first because
        // findViewHolderForAdapterPosition gives null for rows that aren't laid out.
        int last = names.getAdapter().getItemCount() - 1;
        names.scrollToPosition(last);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        names.findViewHolderForAdapterPosition(last).itemView.performClick();
        assertTrue(activity.isFinishing());
        // Tapping a name finishes the list and returns that name as "sign_name".
        assertEquals("小区驿站", shadowOf(activity).getResultIntent().getStringExtra("sign_name"));
    }

    @Test
    public void bodyAndSignatureOverSeventyCharactersAreRefused() throws Exception {
        CreateTemplateActivity activity = Robolectric.buildActivity(CreateTemplateActivity.class).setup().get();
        // Opens the signature list, so the faked result below has a request to answer.
        click(activity.findViewById(R.id.txt_other));
        ((EditText) activity.findViewById(R.id.edt_title)).setText("长模板");
        StringBuilder body = new StringBuilder();
        // 64 body characters and the six-character name make 70, or 72 with the brackets shown
        // around the name. The save is still refused.
        for (int i = 0; i < 64; i++) {
            body.append("字");
        }
        ((EditText) activity.findViewById(R.id.edt_input)).setText(body);
        shadowOf(activity).receiveResult(new Intent(activity, SignListActivity.class), 1,
                new Intent().putExtra("sign_name", "中通快递股份"));
        click(activity.findViewById(R.id.btn_confirm));

        assertEquals("短信内容不能超过70字", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        synchronized (server.state) {
            // Nothing was stored for this user.
            assertTrue(server.state.smsTemplates.stream().noneMatch(x -> user.id.equals(x.user_id)));
        }
    }

    @Test
    public void emptyTitleOrContentIsRefused() throws Exception {
        CreateTemplateActivity activity = Robolectric.buildActivity(CreateTemplateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_input)).setText("您的快递到了");
        // The title is checked first: with a body but no title, the title prompt shows.
        click(activity.findViewById(R.id.btn_confirm));
        assertEquals(activity.getString(R.string.input_title), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_title)).setText("取件通知");
        ((EditText) activity.findViewById(R.id.edt_input)).setText("");
        click(activity.findViewById(R.id.btn_confirm));
        assertEquals(activity.getString(R.string.input_content), ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen.
        assertFalse(activity.isFinishing());
    }
}
