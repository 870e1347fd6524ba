// Stand-in for the app's server (not served anywhere here): the in-memory state it works from.
// Public fields and lists so that tests can seed it and check what it now holds; take the lock
// (synchronized on this object) while the server is running.
package stubserver;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class State {

    public static class User {
        public String id, phone, password, invitation_code, invited_by = "";
        public int sms_amount, voice_remain;
        public String is_valid = "1", qq = "", is_open = "0", open_time = "";
        public final List<String> diy = new ArrayList<>();
    }

    /** purpose is "register" or "reset"; expires in epoch ms. */
    public static class VerifyCode {
        public String code, purpose;
        public long expires;
    }

    public static class SmsTemplate {
        public String id, title, content, user_id, signature_name, is_code, is_description, is_subscribe,
                template_status, time_submit, time_update, delivery_code;
    }

    public static class VoiceTemplate {
        public String id, title, duration, content_url, template_status;
        public transient String user_id;
    }

    public static class Upload {
        public String type;
        public byte[] bytes;
    }

    public static class Contact {
        public String phone, name, is_legal, remark;
        public transient String user_id;
    }

    /** send_status: 1 ok, -1 failed, 0 pending; time_submit "yyyy-MM-dd HH:mm:ss". */
    public static class SmsRecord {
        public String id, content, delivery_code, receive_content = "", receive_phones, send_status, time_submit, is_call = "0";
        public transient String user_id;
    }

    public static class VoiceRecord {
        public String id, content_url, delivery_code, receive_phones, send_status, template_id, time_submit, is_call = "0";
        public transient String user_id;
    }

    public static class WechatRecord {
        public String id, content, receive_phones, status, time_submit, is_call = "0";
        public transient String user_id;
    }

    public static class Reply {
        public String delivery_code, receive_content, receive_phones, receive_time;
        public transient String user_id;
    }

    /** One parcel per recipient of a send; type msg|voice|wechat, storetype 1 out, 2 in store, 3 refused. */
    public static class Parcel {
        public String id, type, phone, name, num, delivery, storetype, createtime, store_time;
        public transient String user_id, record_id;
    }

    /** A timed send; kind and form are the send it replays when due. */
    public static class Cron {
        public String id, process_id = "", user_id, phones, delivery, number, send_time, sms_template_id, voice_template_id,
                is_wechat, is_message, is_phone, is_send = "0", time_submit, time_update, return_msg = "", content;
        public transient String kind;
        public transient Map<String, String> form;
    }

    public static class Goods {
        public String id, type, goods_name, price, unit_price, num, is_enabled, is_activity;

        Goods(String id, String type, String name, String price, String unitPrice, String num, String activity) {
            this.id = id; this.type = type; goods_name = name; this.price = price; unit_price = unitPrice;
            this.num = num; is_enabled = "1"; is_activity = activity;
        }
    }

    /** status: 0 usable, 1 used, 2 on the road (the invitee has not recharged yet). */
    public static class RedPacket {
        public String id, status, money, expiration, time_submit, mobile, store_price;
        public transient String owner_id;
    }

    /** status: 0 unpaid, 1 paid. */
    public static class Payment {
        public String id, user_id, goods_id, pay_type, red_packet_ids, amount, status = "0";
    }

    public static class Notice {
        public String id, title, content, time_submit;
    }

    public static class Feedback {
        public String user_id, content, time_submit;
    }

    /** New SMS and voice templates are approved at once when set, otherwise they wait as "0". */
    public boolean autoApprove;
    /** What the inviter gets when an invitee registers with the inviter's code. */
    public String inviteRedMoney = "5";

    public final List<User> users = new ArrayList<>();
    public final Map<String, VerifyCode> verifyCodes = new LinkedHashMap<>();
    public final Map<String, User> tokens = new LinkedHashMap<>();
    public final List<SmsTemplate> smsTemplates = new ArrayList<>();
    public final List<VoiceTemplate> voiceTemplates = new ArrayList<>();
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    public final List<Contact> contacts = new ArrayList<>();
    public final List<SmsRecord> smsRecords = new ArrayList<>();
    public final List<VoiceRecord> voiceRecords = new ArrayList<>();
    public final List<WechatRecord> wechatRecords = new ArrayList<>();
    public final List<Reply> replies = new ArrayList<>();
    public final List<Parcel> parcels = new ArrayList<>();
    public final List<Cron> crons = new ArrayList<>();
    public final List<Goods> goods = new ArrayList<>();
    public final List<RedPacket> redPackets = new ArrayList<>();
    public final List<Payment> payments = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();

    final Random random = new Random();
    private int lastId;

    State() {
        goods.add(new Goods(newId(), "1", "短信1000条", "50.00", "5", "1000", "0"));
        goods.add(new Goods(newId(), "1", "短信5000条", "225.00", "4.5", "5000", "1"));
        goods.add(new Goods(newId(), "2", "语音500条", "50.00", "10", "500", "0"));
        Notice n = new Notice();
        n.id = newId(); n.title = "欢迎使用"; n.content = "充值后即可群发短信、微信和语音通知，取件码和运单尾号会自动填入模板。";
        n.time_submit = seconds(System.currentTimeMillis());
        notices.add(n);
    }

    /** Ids are unique across all tables, so an id names one row wherever it is looked up. */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    public synchronized User createAccount(String phone, String password, int smsAmount, int voiceRemain) {
        User u = new User();
        u.id = newId(); u.phone = phone; u.password = password; u.sms_amount = smsAmount; u.voice_remain = voiceRemain;
        do {
            u.invitation_code = Integer.toString(60466176 + random.nextInt(1000000000), 36).toUpperCase(Locale.ROOT);
        } while (userByCode(u.invitation_code) != null);
        users.add(u);
        return u;
    }

    public synchronized String issueToken(User u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(token, u);
        return token;
    }

    public synchronized User user(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    synchronized User userById(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    synchronized User userByCode(String code) {
        for (User u : users) {
            if (u.invitation_code.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    /** An incoming reply SMS: joined to the latest SMS record sent to that phone. */
    public synchronized Reply reply(String phone, String content) {
        for (int i = smsRecords.size() - 1; i >= 0; i--) {
            SmsRecord r = smsRecords.get(i);
            if (r.receive_phones.equals(phone)) {
                r.receive_content = content;
                Reply reply = new Reply();
                reply.user_id = r.user_id; reply.delivery_code = r.delivery_code; reply.receive_content = content;
                reply.receive_phones = phone; reply.receive_time = seconds(System.currentTimeMillis());
                replies.add(reply);
                return reply;
            }
        }
        return null;
    }

    static String seconds(long millis) {
        return String.valueOf(millis / 1000);
    }

    static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(millis);
    }

    static String money(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * Epoch ms of a time the app sends or the server wrote: digits are epoch seconds (13 digits:
     * ms); else a local date with optional time. A date alone means its start, or its end when
     * endOfDay. -1 when empty or unreadable.
     */
    static long millis(String text, boolean endOfDay) {
        if (text == null || text.trim().isEmpty()) {
            return -1;
        }
        String t = text.trim();
        if (t.matches("\\d+")) {
            long v = Long.parseLong(t);
            return t.length() >= 13 ? v : v * 1000;
        }
        t = t.replace('/', '-').replace('.', '-').replace('年', '-').replace('月', '-').replace("日", "");
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.ROOT);
                f.setLenient(false);
                long v = f.parse(t).getTime();
                return endOfDay && p.length() == 10 ? v + 24L * 3600 * 1000 - 1 : v;
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return -1;
    }
}
