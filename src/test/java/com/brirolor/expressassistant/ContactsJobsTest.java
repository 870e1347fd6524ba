/*
 * Drives ContactsActivity under Robolectric against the shared stub server, seeding contacts
 * straight into server.state and then checking both the rendered rows and the stored records after
 * each UI action. login seeds an account, its token and its contacts; open builds the activity and
 * waits for the first page. phones and row scroll the RecyclerView to read each row, and pullUp
 * fakes an upward drag to load the next page. tap and dialogFromTap let the main looper run after
 * a click so the next click is accepted. Seeding and lookups hold the lock on server.state.
 */
package com.brirolor.expressassistant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.activity.ContactsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer phone book (ContactsActivity). */
public class ContactsJobsTest extends AppTestSupport {

    /** A logged-in user whose phone book holds count numbers 1380000xxxx (and two of 1391111xxxx). */
    private State.User login(String phone, int count) {
        // The lock covers the whole seeding, so the account, its token and all its contacts appear
        // together.
        synchronized (server.state) {
            State.User u = server.state.createAccount(phone, "123456", 0, 0);
            // Requests the activity makes from now on carry this user's token.
            TokenHelper.setToken(server.state.issueToken(u));
            for (int i = 0; i < count; i++) {
                // %04d zero-pads the index: i = 7 gives 13800000007, which stays 11 digits for any
                // index up to 9999.
                add(u, String.format("1380000%04d", i), "客户" + i);
            }
            // The two extra numbers are added last; the tests expect them at the top, since the
            // list shows the newest contacts first.
            add(u, "13911110001", "老王");
            add(u, "13911110002", "");
            return u;
        }
    }

    /**
     * Not synchronized itself, so callers must already hold the server.state lock, as login does.
     * is_legal "1" is the non-blacklisted value, since the add test expects "0" after ticking the
     * blacklist box.
     */
    private static void add(State.User u, String phone, String name) {
        State.Contact c = new State.Contact();
        c.user_id = u.id; c.phone = phone; c.name = name; c.is_legal = "1"; c.remark = "";
        server.state.contacts.add(c);
    }

    /**
     * Returns the first contact of this user with this phone, or null, which is how deletions are
     * confirmed.
     */
    private static State.Contact contact(State.User u, String phone) {
        synchronized (server.state) {
            for (State.Contact c : server.state.contacts) {
                if (u.id.equals(c.user_id) && c.phone.equals(phone)) {
                    return c;
                }
            }
            return null;
        }
    }

    private static RecyclerView rows(ContactsActivity screen) {
        // The view with id recycler_view is a container whose first child is the actual
        // RecyclerView.
        return (RecyclerView) ((ViewGroup) screen.findViewById(R.id.recycler_view)).getChildAt(0);
    }

    /** The row the user sees at a position once the list is scrolled to it (null while it is laid out). */
    private static View row(ContactsActivity screen, int position) {
        RecyclerView list = rows(screen);
        // Scrolling and then idling the main looper binds the row at that position; without it,
        // off-screen rows have no view holder.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The numbers of all rows, top to bottom. */
    private static List<String> phones(ContactsActivity screen) {
        List<String> shown = new ArrayList<>();
        // The item count is read again on each pass, and rows that could not be laid out are
        // recorded as null.
        for (int i = 0; i < rows(screen).getAdapter().getItemCount(); i++) {
            View row = row(screen, i);
            shown.add(row == null ? null : ((TextView) row.findViewById(R.id.txt_phone)).getText().toString());
        }
        return shown;
    }

    private static View row(ContactsActivity screen, String phone) {
        int position = phones(screen).indexOf(phone);
        // Fails with the missing number in the message instead of scrolling to position -1.
        assertTrue("no row " + phone, position >= 0);
        return row(screen, position);
    }

    private static ContactsActivity open(int expectedRows) throws Exception {
        final ContactsActivity screen = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // Polls until the adapter holds exactly the expected count, so the first page has loaded
        // before the test goes on.
        waitFor(() -> rows(screen).getAdapter().getItemCount() == expectedRows);
        return screen;
    }

    /** Pulls the list up past its end, as a user asks for the next page. */
    private static void pullUp(ContactsActivity screen) throws Exception {
        RecyclerView list = rows(screen);
        // The list must sit at its last item, or the drag below is not read as a pull past the
        // end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Lets pending main-looper work, such as the scroll, run before the gesture, as in tap.
        waitFor(() -> true);
        View layout = screen.findViewById(R.id.refreshlayout);
        // The finger goes down at y = 400 and moves to 300 and then 100 over 30 ms before lifting:
        // a 300-pixel upward drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** A tap; ButterKnife's debouncing takes the next tap only once the main looper has run. */
    private static void tap(View view) throws Exception {
        view.performClick();
        waitFor(() -> true);
    }

    private static Dialog dialogFromTap(View view) throws Exception {
        tap(view);
        // The dialog Robolectric saw last, which is the one the tap just opened.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the text straight on the field found inside the dialog; no key events are sent.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void phoneBookListsAddsEditsDeletesAndDials() throws Exception {
        // 23 seeded numbers plus the two extras make 25 contacts: a first page of 20, then 5 more
        // after pullUp.
        State.User u = login("15500000001", 23);
        ContactsActivity screen = open(20);
        // 13911110002 was added last, so it heads the list.
        assertEquals("13911110002", phones(screen).get(0));
        pullUp(screen);
        waitFor(() -> rows(screen).getAdapter().getItemCount() == 25);

        Dialog add = dialogFromTap(screen.findViewById(R.id.addsign));
        type(add, R.id.phone, "13722223333");
        type(add, R.id.name, "张三");
        type(add, R.id.edt_remark, "二楼");
        ((CheckBox) add.findViewById(R.id.btn_isblacklist)).setChecked(true);
        add.findViewById(R.id.save).performClick();
        waitFor(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
        State.Contact added = contact(u, "13722223333");
        assertEquals("张三", added.name);
        assertEquals("二楼", added.remark);
        assertEquals("0", added.is_legal);
        waitFor(() -> phones(screen).contains("13722223333"));
        assertEquals(View.VISIBLE, row(screen, "13722223333").findViewById(R.id.txt_blacklist).getVisibility());

        // Clears the add's success toast, so the wait below sees the edit's own toast rather than
        // the old one.
        ShadowToast.reset();
        // Tapping a row's name opens an edit dialog prefilled with that contact.
        Dialog edit = dialogFromTap(row(screen, "13911110001").findViewById(R.id.txt_name));
        assertEquals("老王", ((TextView) edit.findViewById(R.id.name)).getText().toString());
        type(edit, R.id.name, "王师傅");
        edit.findViewById(R.id.save).performClick();
        waitFor(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("王师傅", contact(u, "13911110001").name);
        waitFor(() -> "王师傅".equals(((TextView) row(screen, "13911110001").findViewById(R.id.txt_name)).getText().toString()));

        // Delete first asks for confirmation; only the positive button removes the contact.
        row(screen, "13911110001").findViewById(R.id.txt_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until both the server record and the visible row are gone.
        waitFor(() -> contact(u, "13911110001") == null && !phones(screen).contains("13911110001"));

        // The phone icon starts ACTION_DIAL with a tel: URI, which opens the dialer rather than
        // placing the call.
        row(screen, "13911110002").findViewById(R.id.phone_img).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13911110002", dial.getDataString());
    }

    @Test
    public void searchStaysOnLoadMoreEditAndDelete() throws Exception {
        // 30 numbers plus the two extras; the search below matches only the 30 that start
        // 13800000.
        State.User u = login("15500000002", 30);
        ContactsActivity screen = open(20);
        ((TextView) screen.findViewById(R.id.search_content)).setText("13800000");
        tap(screen.findViewById(R.id.search_layout));
        // The search result starts with the newest match, 13800000029.
        waitFor(() -> phones(screen).size() > 0 && phones(screen).get(0).equals("13800000029"));
        pullUp(screen);
        waitFor(() -> rows(screen).getAdapter().getItemCount() == 30);
        // The full result runs from newest to oldest: i = 0 gives 13800000029, i = 29 gives
        // 13800000000.
        for (int i = 0; i < 30; i++) {
            assertEquals(String.format("1380000%04d", 29 - i), phones(screen).get(i));
        }

        Dialog edit = dialogFromTap(row(screen, "13800000005").findViewById(R.id.txt_name));
        type(edit, R.id.name, "改名");
        edit.findViewById(R.id.save).performClick();
        // Waits for the rename to reach the server while the activity stays open and shows a
        // toast.
        waitFor(() -> "改名".equals(contact(u, "13800000005").name) && !screen.isFinishing()
                && ShadowToast.getTextOfLatestToast() != null);
        // After the edit the list reloads to one page of 20 and still leaves out 13911110001, so
        // the search filter survives the edit.
        waitFor(() -> rows(screen).getAdapter().getItemCount() == 20 && !phones(screen).contains("13911110001"));

        row(screen, "13800000029").findViewById(R.id.txt_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the delete, 13800000028 moves to the top of the filtered list.
        waitFor(() -> contact(u, "13800000029") == null && phones(screen).get(0).equals("13800000028"));
        assertFalse(phones(screen).contains("13911110001"));
    }

    @Test
    public void dialogAndSearchChecks() throws Exception {
        State.User u = login("15500000003", 1);
        // 1 seeded number plus the two extras make 3 rows.
        ContactsActivity screen = open(3);

        Dialog add = dialogFromTap(screen.findViewById(R.id.addsign));
        type(add, R.id.name, "无号码");
        add.findViewById(R.id.save).performClick();
        // An empty phone is refused with a toast before any request, and the dialog stays open.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        type(add, R.id.phone, "138000000011234");
        // The phone field keeps only the first 11 of the 15 typed digits.
        assertEquals("13800000001", ((TextView) add.findViewById(R.id.phone)).getText().toString());

        Dialog edit = dialogFromTap(row(screen, "13911110001").findViewById(R.id.txt_name));
        type(edit, R.id.phone, "");
        edit.findViewById(R.id.save).performClick();
        // The edit dialog refuses an empty phone with a different toast from the add dialog, and
        // the contact is left unchanged.
        waitFor(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("老王", contact(u, "13911110001").name);

        ((TextView) screen.findViewById(R.id.search_content)).setText("");
        // An empty search is refused with a toast instead of running a query.
        tap(screen.findViewById(R.id.search_layout));
        assertEquals("请输入搜索条件", ShadowToast.getTextOfLatestToast());
        // The truncated number typed into the add dialog was never saved, because save was not
        // pressed again.
        assertNull(contact(u, "13800000001"));
    }
}
