/*
 * Drives the recharge tab, the red-packet picker, the tariff page and the referral screen under
 * Robolectric against the stub server held by AppTestSupport. Each test seeds an account and red
 * packets straight into server.state, then checks what the screens show, which toasts appear and
 * which payment rows the server records. Every read or write of server.state is done inside
 * synchronized(server.state). The helpers find views by text or id and tick packet rows. Results
 * between separately built activities are handed back by hand with receiveResult.
 */
package com.brirolor.expressassistant;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.activity.PayExplainActivity;
import com.brirolor.expressassistant.activity.RedPackageActivity;
import com.brirolor.expressassistant.activity.RedbagActivity;
import com.brirolor.expressassistant.beans.GoodListBean;
import com.brirolor.expressassistant.beans.RedPackageBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge with red packets, the tariff page and the referral rewards. */
public class RechargeJobsTest extends AppTestSupport {

    /**
     * Static, so numbering goes on across JUnit's fresh test instances and each login gets a phone
     * number no earlier test used; the first call gives "13800000000".
     */
    private static int phones;

    /**
     * Creates the account with password "123456" and both numeric arguments at 0, then installs
     * its token through TokenHelper so the app's requests act as this user; the returned user is
     * the owner for seeded packets.
     */
    private State.User login() {
        synchronized (server.state) {
            // The post-increment means the suffix of this call is the old value, so numbering
            // starts at 0.
            State.User user = server.state.createAccount("1380000000" + phones++, "123456", 0, 0);
            TokenHelper.setToken(server.state.issueToken(user));
            return user;
        }
    }

    /** A packet of the user, as an invitee's registration (status 2) and first recharge (0) make it. */
    private String addRedPacket(State.User owner, String money, String status) {
        // Builds the packet by hand under the lock so the app sees it on its next request; tests
        // compare the returned id against the payment's red_packet_ids.
        synchronized (server.state) {
            State.RedPacket r = new State.RedPacket();
            r.id = server.state.newId(); r.owner_id = owner.id; r.status = status; r.money = money;
            // The mobile and store price are what referralRewards expects to see on the referral
            // rows ("13900000000", "充值50.00元").
            r.mobile = "13900000000"; r.store_price = "50.00";
            // Times are Unix seconds; the expiry is 30 × 24 × 3600 = 2,592,000 s later, and the L
            // keeps that product in long arithmetic.
            r.time_submit = String.valueOf(System.currentTimeMillis() / 1000);
            r.expiration = String.valueOf(System.currentTimeMillis() / 1000 + 30L * 24 * 3600);
            server.state.redPackets.add(r);
            return r.id;
        }
    }

    /** Clicks the clickable view that holds the text (a list row, a button). */
    private static void click(View root, String text) {
        // If no TextView has the text, find returns null and the loop fails with a
        // NullPointerException.
        View view = find(root, text);
        // The matched TextView often has no listener of its own, so the walk climbs to the nearest
        // ancestor that does, such as the row or button that owns it.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first, parent before children, in child order; the first TextView whose whole text
     * equals the argument wins, so partial matches never count.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The 充值 tab with its goods and red-packet label loaded. */
    private MainActivity rechargeTab() throws Exception {
        // setup() takes the activity through create, start and resume before the tab is switched.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_recharge).performClick();
        // "225.00元" is one of the goods prices, so seeing it means the goods list has arrived from
        // the server.
        waitFor(() -> visibleTexts(main).contains("225.00元"));
        return main;
    }

    /**
     * Opens the picker for a good carrying only a price, the value the picker weighs the ticked
     * packets against.
     */
    private RedPackageActivity redPackages(String price) throws Exception {
        // The price is spliced raw into the JSON text, so it must be a plain number string with no
        // quote marks.
        GoodListBean good = new Gson().fromJson("{\"price\":\"" + price + "\"}", GoodListBean.class);
        final RedPackageActivity screen = Robolectric.buildActivity(RedPackageActivity.class,
                new Intent().putExtra("goodListBean", good)).setup().get();
        waitFor(() -> recycler(screen).getAdapter().getItemCount() > 0);
        return screen;
    }

    private static RecyclerView recycler(android.app.Activity activity) {
        // The recycler_view id sits on a container, and the list is that container's first child,
        // as the cast shows.
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.recycler_view)).getChildAt(0);
    }

    /**
     * getChildAt counts attached rows, not adapter positions, so this only works while every row
     * is laid out. Each click toggles, so naming a ticked position again unticks it.
     */
    private static void check(RedPackageActivity screen, int... positions) throws Exception {
        for (int position : positions) {
            recycler(screen).getChildAt(position).findViewById(R.id.checkbox_redpackage).performClick();
            waitFor(() -> true);
        }
    }

    /** Opens the packet list from the 充值 tab, ticks the 5元 packet and hands the choice back. */
    private static void pickTheFivePacket(MainActivity main) throws Exception {
        // Tapping the packet label starts the picker; getNextStartedActivity takes that intent so
        // the picker can be built with the same extras.
        main.findViewById(R.id.redpackage_layout).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        final RedPackageActivity redPackages = Robolectric.buildActivity(RedPackageActivity.class, pick).setup().get();
        waitFor(() -> visibleTexts(redPackages).contains("5元红包"));
        // findViewById returns the first checkbox in the tree, which is the first row's.
        redPackages.findViewById(R.id.checkbox_redpackage).performClick();
        redPackages.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> redPackages.isFinishing());
        // Robolectric does not route the picker's result back on its own, so receiveResult feeds
        // it to the recharge tab's onActivityResult.
        shadowOf(main).receiveResult(pick, shadowOf(redPackages).getResultCode(), shadowOf(redPackages).getResultIntent());
    }

    /**
     * Pays for the 225.00 good with one 5-yuan packet. The server must record 225 − 5 = 220, the
     * packet id and an unpaid status.
     */
    @Test
    public void recharge() throws Exception {
        State.User user = login();
        String packet = addRedPacket(user, "5", "0");
        final MainActivity main = rechargeTab();
        waitFor(() -> visibleTexts(main).contains("红包支付"));
        assertTrue(visibleTexts(main).containsAll(List.of("短信5000条", "500条")));
        click(main.getWindow().getDecorView(), "225.00元");
        pickTheFivePacket(main);
        assertTrue(visibleTexts(main).contains("5元红包"));

        // WeChat Pay needs the WeChat app, which is not installed
        main.findViewById(R.id.wechat_txt).performClick();
        waitFor(() -> true);
        main.findViewById(R.id.btn_pay).performClick();
        assertEquals("此版本微信不支持支付功能！", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        main.findViewById(R.id.alipay_txt).performClick();
        waitFor(() -> true);
        // Clearing the toast makes the wait below see only the toast raised by this payment
        // attempt.
        ShadowToast.reset();
        main.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // the Alipay SDK cannot pay here: the order stays unpaid
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The screen showed "5元红包" before the attempt; after the failure it shows "无" again.
        assertTrue(visibleTexts(main).contains("无"));
        synchronized (server.state) {
            // The newest payment is the last element of the list.
            State.Payment p = server.state.payments.get(server.state.payments.size() - 1);
            // Alipay was the last method tapped, and "1" is what the app sends for it.
            assertEquals("1", p.pay_type);
            assertEquals(packet, p.red_packet_ids);
            assertEquals("220", p.amount);
            assertEquals("0", p.status);
        }
    }

    /**
     * After a packet is picked for the 225.00 good, switching to the 50.00 good must send the full
     * 50 with an empty packet list.
     */
    @Test
    public void packetsPickedForOneGoodAreNotSentWithAnother() throws Exception {
        State.User user = login();
        addRedPacket(user, "5", "0");
        final MainActivity main = rechargeTab();
        waitFor(() -> visibleTexts(main).contains("红包支付"));
        click(main.getWindow().getDecorView(), "225.00元");
        pickTheFivePacket(main);

        click(main.getWindow().getDecorView(), "50.00元");
        assertTrue(visibleTexts(main).contains("无"));
        main.findViewById(R.id.alipay_txt).performClick();
        waitFor(() -> true);
        ShadowToast.reset();
        main.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        synchronized (server.state) {
            State.Payment p = server.state.payments.get(server.state.payments.size() - 1);
            assertEquals("", p.red_packet_ids);
            assertEquals("50", p.amount);
        }
    }

    /**
     * The hint text on the recharge tab opens the tariff page, whose second visible text starts
     * with the first rule.
     */
    @Test
    public void tariffPage() throws Exception {
        login();
        MainActivity main = rechargeTab();
        main.findViewById(R.id.txt_hint).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PayExplainActivity.class.getName(), intent.getComponent().getClassName());
        PayExplainActivity page = Robolectric.buildActivity(PayExplainActivity.class, intent).setup().get();
        assertTrue(visibleTexts(page).contains("资费说明"));
        assertTrue(visibleTexts(page).get(1).startsWith("1. 短信按条计费"));
    }

    /**
     * Four usable 5-yuan packets and a 12-yuan good. Ticking all four gives the 3-packet limit.
     * Unticking row 3 leaves 15 > 12, the over-price toast. Unticking row 2 leaves 10 ≤ 12, so the
     * screen finishes with two packets.
     */
    @Test
    public void redPacketRules() throws Exception {
        State.User user = login();
        for (int i = 0; i < 4; i++) {
            addRedPacket(user, "5", "0");
        }
        // Statuses "1" and "2" must not be offered, which the count of 4 below checks.
        addRedPacket(user, "8", "1");
        addRedPacket(user, "9", "2");
        RedPackageActivity screen = redPackages("12");
        // only usable packets are offered
        assertEquals(4, recycler(screen).getAdapter().getItemCount());
        assertFalse(visibleTexts(screen).contains("8元红包") || visibleTexts(screen).contains("9元红包"));

        screen.findViewById(R.id.confirm_button).performClick();
        assertEquals("请选择红包", ShadowToast.getTextOfLatestToast());
        check(screen, 0, 1, 2, 3);
        screen.findViewById(R.id.confirm_button).performClick();
        assertEquals("一次只能使用3个红包", ShadowToast.getTextOfLatestToast());
        check(screen, 3);
        screen.findViewById(R.id.confirm_button).performClick();
        assertEquals("红包金额大于商品价格,请重新选择", ShadowToast.getTextOfLatestToast());
        check(screen, 2);
        waitFor(() -> true);
        screen.findViewById(R.id.confirm_button).performClick();
        assertTrue(screen.isFinishing());
        ArrayList<RedPackageBean> chosen = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("redpackages");
        assertEquals(2, chosen.size());
    }

    /**
     * Row 1, the older packet, is ticked. After the refresh only that packet remains, now at
     * position 0, and position 1 no longer exists. Confirm must report that nothing is picked
     * rather than act on the old tick.
     */
    @Test
    public void refreshDropsChecksOfGoneRows() throws Exception {
        State.User user = login();
        addRedPacket(user, "5", "0");
        addRedPacket(user, "5", "0");
        final RedPackageActivity screen = redPackages("50");
        check(screen, 1);
        synchronized (server.state) {
            // the newest packet (row 0) was used meanwhile
            server.state.redPackets.get(server.state.redPackets.size() - 1).status = "1";
        }
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshlayout)).autoRefresh();
        waitFor(() -> recycler(screen).getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.confirm_button).performClick();
        assertEquals("请选择红包", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** A server that answers the payment with no order data and passes every other call on. */
    @Test
    public void emptyPaymentReply() throws Exception {
        login();
        // Port 0 takes a free loopback port, read back below to build the relay's address.
        HttpServer relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        relay.createContext("/", ex -> {
            byte[] answer;
            // Only requests whose path ends in /payment get a success code with null data; every
            // other request goes on to the real stub.
            if (ex.getRequestURI().getPath().endsWith("/payment")) {
                answer = "{\"code\":200,\"msg\":\"成功\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            } else {
                // Forwards method, content type and, for POST, the body unchanged, so login and
                // goods requests behave as they would against the stub.
                HttpURLConnection c = (HttpURLConnection) new URL(server.url() + ex.getRequestURI()).openConnection();
                c.setRequestMethod(ex.getRequestMethod());
                c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
                if ("POST".equals(ex.getRequestMethod())) {
                    c.setDoOutput(true);
                    try (OutputStream out = c.getOutputStream(); InputStream in = ex.getRequestBody()) {
                        in.transferTo(out);
                    }
                }
                try (InputStream in = c.getInputStream()) {
                    answer = in.readAllBytes();
                }
            }
            // The reply is always sent with status 200 and its exact byte length; close() ends the
            // exchange.
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        relay.start();
        // Sets the server.url system property to the relay's address; finally sets it back to the
        // stub server's URL and stops the relay.
        System.setProperty("server.url", "http://127.0.0.1:" + relay.getAddress().getPort());
        try {
            MainActivity main = rechargeTab();
            click(main.getWindow().getDecorView(), "225.00元");
            waitFor(() -> true);
            ShadowToast.reset();
            main.findViewById(R.id.btn_pay).performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            // A success code with no order data must still end in the failure toast.
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("server.url", server.url());
            relay.stop(0);
        }
    }

    /**
     * Seeds 21 packets, so the first page shows 20 rows and a pull-up must add exactly one more.
     * Sharing to moments or QQ must report the missing app.
     */
    @Test
    public void referralRewards() throws Exception {
        State.User user = login();
        addRedPacket(user, "9", "2");
        for (int i = 0; i < 20; i++) {
            addRedPacket(user, "5", "0");
        }
        final RedbagActivity screen = Robolectric.buildActivity(RedbagActivity.class,
                new Intent().putExtra("invitationCode", user.invitation_code)).setup().get();
        waitFor(() -> recycler(screen).getAdapter().getItemCount() == 20);
        assertTrue(visibleTexts(screen).containsAll(List.of("100", "9", "13900000000", "充值50.00元", "红包￥5")));

        // pull up at the end of the list for page 2
        recycler(screen).scrollToPosition(19);
        waitFor(() -> true);
        View layout = screen.findViewById(R.id.refreshlayout);
        // A synthetic drag from 10 px above the bottom of the refresh layout, moving 60 px and
        // then 300 px up within 150 ms, is what makes it load the next page.
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y - 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, y - 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, y - 300, 0));
        waitFor(() -> recycler(screen).getAdapter().getItemCount() == 21);

        screen.findViewById(R.id.btn_share).performClick();
        // The share sheet is a PopupWindow, found through the application's shadow rather than the
        // activity's views.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.txt_moments).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        share.getContentView().findViewById(R.id.txt_zone).performClick();
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps share to WeChat while the lock on server.state is held, then checks the toast once the
     * lock is released.
     */
    @Test
    public void shareBeforeTheListLoads() throws Exception {
        State.User user = login();
        RedbagActivity screen;
        synchronized (server.state) {
            // the server holds its answer until the share is tapped
            screen = Robolectric.buildActivity(RedbagActivity.class,
                    new Intent().putExtra("invitationCode", user.invitation_code)).setup().get();
            screen.findViewById(R.id.btn_share).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.txt_weixin).performClick();
        }
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
