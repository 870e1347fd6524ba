// Stand-in for the app's server (not served anywhere here): every endpoint the app posts to,
// each doing its work on State and answering in the app's envelope.
package stubserver;

import java.math.BigDecimal;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

import stubserver.State.Contact;
import stubserver.State.Cron;
import stubserver.State.Feedback;
import stubserver.State.Goods;
import stubserver.State.Parcel;
import stubserver.State.Payment;
import stubserver.State.RedPacket;
import stubserver.State.SmsRecord;
import stubserver.State.SmsTemplate;
import stubserver.State.Upload;
import stubserver.State.User;
import stubserver.State.VoiceRecord;
import stubserver.State.VoiceTemplate;
import stubserver.State.WechatRecord;

final class Api {

    static final String TOKEN_INVALID = "token无效";
    /** The app's own placeholder ids; the stand-in holds no merchant key and signs nothing with one. */
    private static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WECHAT_MCH_ID = "YOUR_WECHAT_MCH_ID";

    private static final String[][] COMPANIES = {{"B", "百世快递"}, {"D", "德邦快递"}, {"E", "EMS"}, {"J", "京东物流"},
            {"J", "极兔速递"}, {"S", "顺丰速运"}, {"S", "申通快递"}, {"T", "天天快递"}, {"Y", "圆通速递"}, {"Y", "韵达快递"},
            {"Y", "邮政快递包裹"}, {"Z", "中通快递"}, {"Z", "宅急送"}};
    private static final String[] HOT = {"中通快递", "圆通速递", "韵达快递", "申通快递", "顺丰速运"};

    /** The envelope: code 200 is success; msg is toasted; only some calls fill result or the counters. */
    static final class Answer {
        int code;
        String msg;
        Object data, result;
        String todayinstore, todayoutstore, totalstore;

        Answer(int code, String msg, Object data) {
            this.code = code; this.msg = msg; this.data = data;
        }
    }

    /** Form fields; a missing field reads as "", as the app leaves out null ones. */
    static final class Form extends LinkedHashMap<String, String> {
        Form() {
        }

        Form(Map<String, String> m) {
            super(m);
        }

        @Override
        public String get(Object key) {
            String v = super.get(key);
            return v == null ? "" : v;
        }
    }

    /** The file part of a multipart upload. */
    static final class Part {
        String name, filename, type;
        byte[] bytes;
    }

    /** One kind of send record, read through the names its bean gives them. */
    private static final class Table<T> {
        final List<T> rows;
        final Function<T, String> owner, id, phone, time, status;

        Table(List<T> rows, Function<T, String> owner, Function<T, String> id, Function<T, String> phone,
              Function<T, String> time, Function<T, String> status) {
            this.rows = rows; this.owner = owner; this.id = id; this.phone = phone; this.time = time; this.status = status;
        }

        List<T> select(User u, Form f) {
            long from = State.millis(f.get("start_time"), false), to = State.millis(f.get("end_time"), true);
            List<T> out = new ArrayList<>();
            for (T r : rows) {
                long t = State.millis(time.apply(r), false);
                if (u.id.equals(owner.apply(r)) && phone.apply(r).contains(f.get("phone"))
                        && !(from >= 0 && t < from) && !(to >= 0 && t > to) && statusIs(status.apply(r), f.get("status"))) {
                    out.add(r);
                }
            }
            Collections.reverse(out);
            out.sort(Comparator.comparingLong(r -> -State.millis(time.apply(r), false)));
            return out;
        }

        List<T> ofIds(User u, List<String> ids) {
            List<T> out = new ArrayList<>();
            for (T r : rows) {
                if (u.id.equals(owner.apply(r)) && ids.contains(id.apply(r))) {
                    out.add(r);
                }
            }
            return out;
        }

        /** {pending, ok, failed} counts of the user's records sent on the day starting at dayStart. */
        int[] day(User u, long dayStart) {
            int[] n = new int[3];
            for (T r : rows) {
                long t = State.millis(time.apply(r), false);
                if (u.id.equals(owner.apply(r)) && t >= dayStart && t < dayStart + 24L * 3600 * 1000) {
                    String st = status.apply(r);
                    n[statusIs(st, "0") ? 0 : "1".equals(st) ? 1 : 2]++;
                }
            }
            return n;
        }
    }

    private final State s;
    private final Table<SmsRecord> sms;
    private final Table<VoiceRecord> voice;
    private final Table<WechatRecord> wechat;

    Api(State s) {
        this.s = s;
        sms = new Table<>(s.smsRecords, r -> r.user_id, r -> r.id, r -> r.receive_phones, r -> r.time_submit, r -> r.send_status);
        voice = new Table<>(s.voiceRecords, r -> r.user_id, r -> r.id, r -> r.receive_phones, r -> r.time_submit, r -> r.send_status);
        wechat = new Table<>(s.wechatRecords, r -> r.user_id, r -> r.id, r -> r.receive_phones, r -> r.time_submit, r -> r.status);
    }

    /** base is "http://host:port" as the caller reached this server; file is the upload's file part. */
    Answer call(String path, Form f, Part file, String base) {
        try {
            return route(path, f, file, base);
        } catch (Refused e) {
            return fail(e.getMessage());
        }
    }

    private Answer route(String path, Form f, Part file, String base) {
        switch (path) {
            case "/home/login/signIn": return signIn(f);
            case "/home/login/signUp": return signUp(f);
            case "/home/login/getVerifyCode": return verifyCode(f.get("phone"), "register");
            case "/home/login/getForgetPwdCode": return verifyCode(f.get("phone"), "reset");
            case "/home/login/forgetPwd": return forgetPwd(f);
            default: break;
        }
        User u = s.tokens.get(f.get("token"));
        if (u == null) {
            return fail(401, TOKEN_INVALID);
        }
        switch (path) {
            case "/home/login/signOut": s.tokens.remove(f.get("token")); return ok(null);
            case "/home/Workbench/me": return ok(map("phone", u.phone, "sms_amount", "" + u.sms_amount, "voice_remain", "" + u.voice_remain,
                    "is_valid", u.is_valid, "invitation_code", u.invitation_code, "qq", u.qq, "about_us", base + "/about.html"));
            case "/home/Workbench/getUserInfo": return ok(map("is_open", u.is_open, "open_time", u.open_time));
            case "/home/Workbench/editUser": u.is_open = f.get("is_open"); u.open_time = f.get("open_time"); return ok(null);
            case "/home/Message/getTwoDayNotice": return twoDayNotice(u);
            case "/home/Workbench/queryMessage": return queryMessage(u, f);
            case "/home/Workbench/getNoticeList": return ok(newestFirst(s.notices, n -> true));
            case "/home/Workbench/feedback": return feedback(u, f);
            case "/home/Workbench/templateList": return ok(page(newestFirst(s.smsTemplates, t -> u.id.equals(t.user_id)
                    && t.title.contains(f.get("words"))), f.get("pageindex"), f.get("pagenum")));
            case "/home/Workbench/addTemplate": return addTemplate(u, f);
            case "/home/Workbench/removeTemplate": return remove(s.smsTemplates, t -> u.id.equals(t.user_id) && split(f.get("id")).contains(t.id), "模板不存在");
            case "/home/Workbench/getSignature": return signatures(u);
            case "/home/Workbench/addSignature": return addSignature(u, f);
            case "/home/Common/audioUpload": return upload(file, base);
            case "/home/Voice/addTemplate": return addVoiceTemplate(u, f);
            case "/home/Voice/templateList": return ok(newestFirst(s.voiceTemplates, t -> u.id.equals(t.user_id)));
            case "/home/Voice/removeTemplate": return remove(s.voiceTemplates, t -> u.id.equals(t.user_id) && split(f.get("id")).contains(t.id), "模板不存在");
            case "/home/mass/massMsg": return massSend(u, f, "msg");
            case "/home/mass/massWechat": return massSend(u, f, "wechat");
            case "/home/mass/massVoice": return massSend(u, f, "voice");
            case "/home/mass/reMassMsg": return resend(u, f, false);
            case "/home/mass/reMassVoice": return resend(u, f, true);
            case "/home/mass/cronList": return ok(ordered(s.crons, c -> u.id.equals(c.user_id) && "0".equals(c.is_send)));
            case "/home/mass/editCron": return editCron(u, f);
            case "/home/mass/applyCron": return applyCron(u, f);
            case "/home/Workbench/smsRecordList": return ok(page(sms.select(u, f), f.get("page"), f.get("page_size")));
            case "/home/Workbench/voiceRecordList": return ok(page(voice.select(u, f), f.get("page"), f.get("page_size")));
            case "/home/Workbench/wechatRecordList": return ok(page(wechat.select(u, f), f.get("page"), f.get("page_size")));
            case "/home/Workbench/smsStatistics": return stat(sms.day(u, dayStart(0)));
            case "/home/Workbench/voiceStat": return stat(voice.day(u, dayStart(0)));
            case "/home/Workbench/wechatStat": return stat(wechat.day(u, dayStart(0)));
            case "/home/Workbench/smsReceive": return replies(u, f);
            case "/home/Workbench/editOrderStatus": return markCalled(u, f);
            case "/home/Workbench/phoneList": return ok(page(newestFirst(s.contacts, c -> u.id.equals(c.user_id)
                    && (c.phone.contains(f.get("phone")) || c.name.contains(f.get("phone")))), f.get("pageindex"), f.get("pagenum")));
            case "/home/Workbench/editPhone": return editPhone(u, f);
            case "/home/Workbench/deletePhone": return remove(s.contacts, c -> u.id.equals(c.user_id) && split(f.get("phone")).contains(c.phone), "号码不存在");
            case "/home/Workbench/insertPhone": return insertPhones(u, f);
            case "/home/Workbench/queryPhone": return queryPhone(u, f);
            case "/home/Workbench/storeQuery": return storeQuery(u, f);
            case "/home/Workbench/editOrderInfo": return editOrderInfo(u, f);
            case "/home/Workbench/queryStore": return queryStore(u);
            case "/home/Workbench/goodsList": return ok(s.goods);
            case "/home/Workbench/payment": return payment(u, f);
            case "/home/Workbench/userRedList": return redList(u, f);
            default: return fail(404, "接口不存在");
        }
    }

    // ---- accounts

    private Answer verifyCode(String phone, String purpose) {
        refuse(!phone.matches("1[3-9]\\d{9}"), "手机号格式不正确");
        boolean known = s.user(phone) != null;
        refuse("register".equals(purpose) && known, "该手机号已注册");
        refuse("reset".equals(purpose) && !known, "该手机号未注册");
        State.VerifyCode c = new State.VerifyCode();
        c.code = String.format("%06d", s.random.nextInt(1000000)); c.purpose = purpose;
        c.expires = System.currentTimeMillis() + 10 * 60 * 1000;
        s.verifyCodes.put(phone, c);
        // the stand-in's SMS gateway: the code goes to the log instead of the phone
        System.out.println("stubserver: verify code for " + phone + " (" + purpose + "): " + c.code);
        return ok(null);
    }

    private boolean takeCode(String phone, String purpose, String code) {
        State.VerifyCode c = s.verifyCodes.get(phone);
        if (c == null || !c.purpose.equals(purpose) || !c.code.equals(code) || c.expires < System.currentTimeMillis()) {
            return false;
        }
        s.verifyCodes.remove(phone);
        return true;
    }

    private Answer signUp(Form f) {
        String phone = f.get("username");
        refuse(s.user(phone) != null, "该手机号已注册");
        refuse(f.get("password").isEmpty(), "请输入密码");
        User inviter = null;
        if (!f.get("invitation_code").isEmpty()) {
            inviter = s.userByCode(f.get("invitation_code"));
            refuse(inviter == null, "邀请码无效");
        }
        refuse(!takeCode(phone, "register", f.get("verify_code")), "验证码错误或已过期");
        User u = s.createAccount(phone, f.get("password"), 0, 0);
        if (inviter != null) {
            u.invited_by = inviter.id;
            long now = System.currentTimeMillis();
            RedPacket r = new RedPacket();
            r.id = s.newId(); r.owner_id = inviter.id; r.status = "2"; r.money = s.inviteRedMoney; r.mobile = phone;
            r.store_price = "0"; r.time_submit = State.seconds(now);
            r.expiration = State.seconds(now + 30L * 24 * 3600 * 1000);
            s.redPackets.add(r);
        }
        return ok(null);
    }

    private Answer signIn(Form f) {
        User u = s.user(f.get("username"));
        refuse(u == null || !u.password.equals(f.get("password")), "用户名或密码错误");
        return ok(map("token", s.issueToken(u)));
    }

    private Answer forgetPwd(Form f) {
        User u = s.user(f.get("username"));
        refuse(u == null, "该手机号未注册");
        refuse(f.get("new_password").isEmpty() || !f.get("new_password").equals(f.get("confirm_password")), "两次输入的密码不一致");
        refuse(!takeCode(u.phone, "reset", f.get("verify_code")), "验证码错误或已过期");
        u.password = f.get("new_password");
        return ok(null);
    }

    // ---- home, notices, feedback

    private Answer twoDayNotice(User u) {
        long today = dayStart(0);
        return ok(map("today", dayCounts(u, today), "yesterday", dayCounts(u, dayStart(-1)),
                "todaynotice", newestFirst(s.notices, n -> State.millis(n.time_submit, false) >= today)));
    }

    private Map<String, Object> dayCounts(User u, long day) {
        return map("message_sum", "" + sum(sms.day(u, day)), "voice_remain", "" + sum(voice.day(u, day)),
                "wechat_sum", "" + sum(wechat.day(u, day)));
    }

    private Answer queryMessage(User u, Form f) {
        long since = Math.max(0, State.millis(f.get("submit_time"), false));
        Answer a = ok(null);
        a.result = map("sms", flag(any(s.smsRecords, r -> u.id.equals(r.user_id) && "-1".equals(r.send_status) && State.millis(r.time_submit, false) > since)),
                "voice", flag(any(s.voiceRecords, r -> u.id.equals(r.user_id) && statusIs(r.send_status, "-1") && State.millis(r.time_submit, false) > since)),
                "wechat", flag(any(s.wechatRecords, r -> u.id.equals(r.user_id) && !"1".equals(r.status) && State.millis(r.time_submit, false) > since)),
                "sms_reply", flag(any(s.replies, r -> u.id.equals(r.user_id) && State.millis(r.receive_time, false) > since)),
                "notice", flag(any(s.notices, n -> State.millis(n.time_submit, false) > since)),
                "current_time", State.seconds(System.currentTimeMillis()));
        return a;
    }

    private Answer feedback(User u, Form f) {
        refuse(f.get("content").trim().isEmpty(), "请输入反馈内容");
        Feedback fb = new Feedback();
        fb.user_id = u.id; fb.content = f.get("content"); fb.time_submit = State.seconds(System.currentTimeMillis());
        s.feedback.add(fb);
        return ok(null);
    }

    // ---- templates and signatures

    private Answer addTemplate(User u, Form f) {
        String content = f.get("content");
        refuse(content.isEmpty() || f.get("title").isEmpty(), "请输入模板标题和内容");
        refuse(content.length() > 70, "模板内容不能超过70字");
        String now = State.seconds(System.currentTimeMillis());
        SmsTemplate t;
        if (f.get("id").isEmpty()) {
            t = new SmsTemplate();
            t.id = s.newId(); t.user_id = u.id; t.time_submit = now;
            s.smsTemplates.add(t);
        } else {
            t = find(s.smsTemplates, x -> x.id.equals(f.get("id")) && u.id.equals(x.user_id));
            refuse(t == null, "模板不存在");
        }
        t.title = f.get("title"); t.content = content; t.signature_name = f.get("signature_name");
        t.is_description = f.get("is_description"); t.is_code = f.get("is_code"); t.is_subscribe = f.get("is_subscribe");
        t.delivery_code = f.get("delivery_code"); t.template_status = s.autoApprove ? "1" : "0"; t.time_update = now;
        // data stays null: the app treats any data object here as a failed create
        return ok(null);
    }

    private Answer signatures(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            List<String> names = new ArrayList<>();
            for (String[] company : COMPANIES) {
                if (company[0].charAt(0) == c) {
                    names.add(company[1]);
                }
            }
            m.put(String.valueOf(c), names);
        }
        m.put("hot", Arrays.asList(HOT));
        m.put("diy", u.diy);
        return ok(m);
    }

    private Answer addSignature(User u, Form f) {
        String name = f.get("signature").trim();
        refuse(name.isEmpty(), "请输入签名");
        if (!u.diy.contains(name)) {
            u.diy.add(name);
        }
        return ok(null);
    }

    private Answer upload(Part file, String base) {
        refuse(file == null || !"audio".equals(file.name), "请上传音频文件");
        String path = "/uploads/" + s.newId() + "_" + file.filename.replaceAll("[^A-Za-z0-9._-]", "");
        Upload up = new Upload();
        up.type = file.type.isEmpty() ? "audio/x-wav" : file.type; up.bytes = file.bytes;
        s.uploads.put(path, up);
        return ok(map("resultPath", base + path));
    }

    private Answer addVoiceTemplate(User u, Form f) {
        refuse(!s.uploads.containsKey(URI.create(f.get("url")).getPath()), "音频文件不存在");
        refuse(f.get("title").isEmpty(), "请输入模板名称");
        VoiceTemplate t = new VoiceTemplate();
        t.id = s.newId(); t.user_id = u.id; t.title = f.get("title");
        t.duration = f.get("duration").isEmpty() ? "0" : f.get("duration"); t.content_url = f.get("url");
        t.template_status = s.autoApprove ? "1" : "0";
        s.voiceTemplates.add(t);
        return ok(null);
    }

    // ---- sends, resends, timers

    private Answer massSend(User u, Form f, String kind) {
        boolean isVoice = "voice".equals(kind);
        // a voice send adds SMS or WeChat only with an SMS template to fill them from
        boolean withTemplate = !isVoice || !f.get("sms_template_id").isEmpty();
        boolean isSms = "msg".equals(kind) || "1".equals(f.get("is_message")) && withTemplate;
        boolean isWechat = "wechat".equals(kind) || "1".equals(f.get("is_wechat")) && withTemplate;
        int n = split(f.get("phone")).size();
        refuse(n == 0, "请选择接收号码");
        SmsTemplate t = null;
        if (isSms || isWechat) {
            t = find(s.smsTemplates, x -> x.id.equals(f.get("sms_template_id")) && u.id.equals(x.user_id));
            refuse(t == null, "短信模板不存在");
            refuse(!"1".equals(t.template_status), "短信模板未通过审核");
        }
        VoiceTemplate vt = null;
        if (isVoice) {
            vt = find(s.voiceTemplates, x -> x.id.equals(f.get("voice_template_id")) && u.id.equals(x.user_id));
            refuse(vt == null, "语音模板不存在");
            refuse(!"1".equals(vt.template_status), "语音模板未通过审核");
        }
        refuse(isSms && u.sms_amount < n, "短信余额不足，请充值");
        refuse(isVoice && u.voice_remain < n, "语音余额不足，请充值");
        long now = System.currentTimeMillis();
        if (!f.get("send_time").isEmpty()) {
            long at = State.millis(f.get("send_time"), false);
            refuse(at < 0, "发送时间格式不正确");
            Cron c = new Cron();
            c.id = s.newId(); c.user_id = u.id; c.phones = f.get("phone"); c.delivery = f.get("delivery");
            c.number = f.get("number"); c.send_time = State.seconds(at); c.sms_template_id = f.get("sms_template_id");
            c.voice_template_id = f.get("voice_template_id"); c.is_wechat = flag(isWechat); c.is_message = flag(isSms);
            c.is_phone = flag(isVoice); c.time_submit = c.time_update = State.seconds(now);
            c.content = isVoice ? vt.title : t.content; c.kind = kind; c.form = new Form(f);
            c.form.remove("send_time");
            s.crons.add(c);
            return ok(null);
        }
        String[] phones = f.get("phone").split(",", -1), numbers = f.get("number").split(",", -1),
                codes = f.get("delivery_code").split(",", -1), waybills = f.get("delivery").split(",", -1);
        String time = State.dateTime(now);
        for (int i = 0; i < phones.length; i++) {
            String phone = phones[i].trim();
            if (phone.isEmpty()) {
                continue;
            }
            String code = item(codes, i), number = item(numbers, i).isEmpty() ? "1" : item(numbers, i);
            // the send screens pass the template's is_code flag as delivery: only a longer item is a waybill number
            String waybill = item(waybills, i).length() > 1 ? item(waybills, i) : "";
            String content = t == null ? "" : t.content.replace("{@}", code).replace("{N}", number)
                    .replace("{Y}", waybill.length() > 4 ? waybill.substring(waybill.length() - 4) : waybill);
            String smsId = null, voiceId = null, wechatId = null;
            if (isSms) {
                SmsRecord r = new SmsRecord();
                r.id = smsId = s.newId(); r.user_id = u.id; r.content = content; r.delivery_code = code;
                r.receive_phones = phone; r.send_status = "1"; r.time_submit = time;
                s.smsRecords.add(r);
                u.sms_amount--;
            }
            if (isWechat) {
                WechatRecord r = new WechatRecord();
                r.id = wechatId = s.newId(); r.user_id = u.id; r.content = content; r.receive_phones = phone; r.status = "1";
                r.time_submit = time;
                s.wechatRecords.add(r);
            }
            if (isVoice) {
                VoiceRecord r = new VoiceRecord();
                r.id = voiceId = s.newId(); r.user_id = u.id; r.content_url = vt.content_url; r.template_id = vt.id;
                r.delivery_code = code; r.receive_phones = phone; r.send_status = "1"; r.time_submit = time;
                s.voiceRecords.add(r);
                u.voice_remain--;
            }
            Contact known = find(s.contacts, c -> u.id.equals(c.user_id) && c.phone.equals(phone));
            Parcel p = new Parcel();
            p.id = s.newId(); p.user_id = u.id; p.type = kind;
            p.record_id = isVoice ? voiceId : "wechat".equals(kind) ? wechatId : smsId; p.phone = phone;
            p.name = known == null ? "" : known.name; p.num = code; p.delivery = waybill.isEmpty() ? "-1" : waybill;
            p.storetype = "2"; p.createtime = State.seconds(now); p.store_time = "";
            s.parcels.add(p);
        }
        return ok(null);
    }

    private Answer resend(User u, Form f, boolean isVoice) {
        List<String> ids = split(f.get("ids"));
        String time = State.dateTime(System.currentTimeMillis());
        if (isVoice) {
            List<VoiceRecord> rows = voice.ofIds(u, ids);
            refuse(rows.isEmpty(), "记录不存在");
            refuse(u.voice_remain < rows.size(), "语音余额不足，请充值");
            for (VoiceRecord r : rows) {
                r.send_status = "1"; r.time_submit = time;
                u.voice_remain--;
            }
            return ok(null);
        }
        List<SmsRecord> rows = sms.ofIds(u, ids);
        List<WechatRecord> wechatRows = wechat.ofIds(u, ids);
        refuse(rows.isEmpty() && wechatRows.isEmpty(), "记录不存在");
        refuse(u.sms_amount < rows.size(), "短信余额不足，请充值");
        for (SmsRecord r : rows) {
            r.send_status = "1"; r.time_submit = time;
            u.sms_amount--;
        }
        for (WechatRecord r : wechatRows) {
            r.status = "1"; r.time_submit = time;
        }
        return ok(null);
    }

    /** Sends every timed send that is due; the server runs this before each call. */
    void runDueCrons() {
        long now = System.currentTimeMillis();
        for (Cron c : new ArrayList<>(s.crons)) {
            if ("0".equals(c.is_send) && State.millis(c.send_time, false) <= now) {
                fire(c);
            }
        }
    }

    private void fire(Cron c) {
        try {
            c.return_msg = massSend(s.userById(c.user_id), new Form(c.form), c.kind).msg; c.is_send = "1";
        } catch (Refused e) {
            c.return_msg = e.getMessage(); c.is_send = "2";
        }
        c.time_update = State.seconds(System.currentTimeMillis());
    }

    private Answer editCron(User u, Form f) {
        Cron c = find(s.crons, x -> x.id.equals(f.get("id")) && u.id.equals(x.user_id) && "0".equals(x.is_send));
        refuse(c == null, "定时任务不存在");
        long at = State.millis(f.get("time"), false);
        refuse(at < 0, "发送时间格式不正确");
        c.send_time = State.seconds(at); c.time_update = State.seconds(System.currentTimeMillis());
        return ok(null);
    }

    /** type 0 cancels the timed sends, 1 sends them now. */
    private Answer applyCron(User u, Form f) {
        List<Cron> rows = ordered(s.crons, c -> u.id.equals(c.user_id) && "0".equals(c.is_send) && split(f.get("ids")).contains(c.id));
        refuse(rows.isEmpty(), "定时任务不存在");
        refuse(!"0".equals(f.get("type")) && !"1".equals(f.get("type")), "不支持的操作");
        for (Cron c : rows) {
            if ("0".equals(f.get("type"))) {
                s.crons.remove(c);
            } else {
                fire(c);
            }
        }
        return ok(null);
    }

    // ---- records, replies, call marks

    private static Answer stat(int[] day) {
        return ok(map("total_await", "" + day[0], "total_success", "" + day[1], "total_faild", "" + day[2], "amount", "" + sum(day)));
    }

    private Answer replies(User u, Form f) {
        long from = State.millis(f.get("start_time"), false), to = State.millis(f.get("end_time"), true);
        return ok(newestFirst(s.replies, r -> {
            long t = State.millis(r.receive_time, false);
            return u.id.equals(r.user_id) && r.receive_phones.contains(f.get("phone_number")) && !(from >= 0 && t < from) && !(to >= 0 && t > to);
        }));
    }

    /** type is_wechat marks WeChat records; is_msg marks SMS records and, from the voice screen, voice records. */
    private Answer markCalled(User u, Form f) {
        List<String> ids = split(f.get("id"));
        int n = 0;
        if ("is_wechat".equals(f.get("type"))) {
            for (WechatRecord r : wechat.ofIds(u, ids)) {
                r.is_call = f.get("status");
                n++;
            }
        } else {
            for (SmsRecord r : sms.ofIds(u, ids)) {
                r.is_call = f.get("status");
                n++;
            }
            for (VoiceRecord r : voice.ofIds(u, ids)) {
                r.is_call = f.get("status");
                n++;
            }
        }
        return n == 0 ? fail("记录不存在") : ok(null);
    }

    // ---- phone book

    private Answer editPhone(User u, Form f) {
        String phone = f.get("phone").trim();
        refuse(phone.isEmpty(), "请输入手机号");
        Contact c = find(s.contacts, x -> u.id.equals(x.user_id) && x.phone.equals(phone));
        if (c == null) {
            c = new Contact();
            c.user_id = u.id; c.phone = phone;
            s.contacts.add(c);
        }
        c.name = f.get("name"); c.is_legal = f.get("is_legal").isEmpty() ? "1" : f.get("is_legal");
        c.remark = f.get("remark");
        for (Parcel p : s.parcels) {
            if (u.id.equals(p.user_id) && p.phone.equals(phone)) {
                p.name = c.name;
            }
        }
        return ok(null);
    }

    private Answer insertPhones(User u, Form f) {
        for (String phone : split(f.get("phones"))) {
            if (find(s.contacts, x -> u.id.equals(x.user_id) && x.phone.equals(phone)) == null) {
                Contact c = new Contact();
                c.user_id = u.id; c.phone = phone; c.name = ""; c.is_legal = "1"; c.remark = "";
                s.contacts.add(c);
            }
        }
        return ok(null);
    }

    private Answer queryPhone(User u, Form f) {
        Contact c = find(s.contacts, x -> u.id.equals(x.user_id) && x.phone.equals(f.get("phone").trim()));
        return c == null ? fail(404, "新号码") : ok(map("name", c.name, "is_legal", c.is_legal));
    }

    // ---- parcels

    private Answer storeQuery(User u, Form f) {
        long from = State.millis(f.get("starttime"), false), to = State.millis(f.get("endtime"), true);
        String type = f.get("storetype");
        List<Parcel> rows = newestFirst(s.parcels, p -> {
            long t = State.millis(p.createtime, false);
            return u.id.equals(p.user_id) && (type.isEmpty() || "0".equals(type) || type.equals(p.storetype))
                    && p.phone.contains(f.get("customerphone")) && p.num.contains(f.get("delivery_code"))
                    && p.delivery.contains(f.get("delivery")) && !(from >= 0 && t < from) && !(to >= 0 && t > to);
        });
        long today = dayStart(0);
        Answer a = ok(page(rows, f.get("pageindex"), f.get("pagenum")));
        a.todayinstore = "" + ordered(s.parcels, p -> u.id.equals(p.user_id) && State.millis(p.createtime, false) >= today).size();
        a.todayoutstore = "" + ordered(s.parcels, p -> u.id.equals(p.user_id) && "1".equals(p.storetype)
                && State.millis(p.store_time, false) >= today).size();
        a.totalstore = "" + ordered(s.parcels, p -> u.id.equals(p.user_id) && "2".equals(p.storetype)).size();
        return a;
    }

    /** storetype 1 out, 2 back in store, 3 refused; ids, vids and wids name SMS, voice and WeChat parcels. */
    private Answer editOrderInfo(User u, Form f) {
        String type = f.get("storetype");
        refuse(!type.matches("[123]"), "不支持的操作");
        List<Parcel> rows = ordered(s.parcels, p -> u.id.equals(p.user_id) && (
                "msg".equals(p.type) && split(f.get("ids")).contains(p.id)
                || "voice".equals(p.type) && split(f.get("vids")).contains(p.id)
                || "wechat".equals(p.type) && split(f.get("wids")).contains(p.id)));
        refuse(rows.isEmpty(), "包裹不存在");
        for (Parcel p : rows) {
            p.storetype = type; p.store_time = "2".equals(type) ? "" : State.seconds(System.currentTimeMillis());
        }
        return ok(rows);
    }

    private Answer queryStore(User u) {
        TreeMap<Long, Integer> days = new TreeMap<>(Collections.reverseOrder());
        for (Parcel p : s.parcels) {
            if (u.id.equals(p.user_id)) {
                days.merge(dayOf(State.millis(p.createtime, false)), 1, Integer::sum);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : days.entrySet()) {
            rows.add(map("instoretime", State.seconds(e.getKey()), "instorenum", "" + e.getValue()));
        }
        return ok(rows);
    }

    // ---- billing and red packets

    private Answer payment(User u, Form f) {
        Goods g = find(s.goods, x -> x.id.equals(f.get("goods_id")) && "1".equals(x.is_enabled));
        refuse(g == null, "商品不存在");
        List<String> ids = split(f.get("red_packet_id"));
        refuse(ids.size() > 3, "最多使用3个红包");
        long now = System.currentTimeMillis();
        BigDecimal price = new BigDecimal(g.price), off = BigDecimal.ZERO;
        for (String id : ids) {
            RedPacket r = find(s.redPackets, x -> x.id.equals(id) && u.id.equals(x.owner_id));
            refuse(r == null || !"0".equals(r.status) || State.millis(r.expiration, false) < now, "红包不可用");
            off = off.add(new BigDecimal(r.money));
        }
        refuse(off.compareTo(price) > 0, "红包金额超过商品价格");
        refuse(!"0".equals(f.get("pay_type")) && !"1".equals(f.get("pay_type")), "不支持的支付方式");
        Payment p = new Payment();
        p.id = s.newId(); p.user_id = u.id; p.goods_id = g.id; p.pay_type = f.get("pay_type");
        p.red_packet_ids = String.join(",", ids); p.amount = State.money(price.subtract(off));
        s.payments.add(p);
        String timestamp = State.seconds(now);
        if ("1".equals(p.pay_type)) {
            // the order string Alipay's PayTask takes, unsigned: the stand-in holds no merchant key
            String biz = "{\"out_trade_no\":\"" + p.id + "\",\"total_amount\":\"" + p.amount + "\",\"subject\":\""
                    + g.goods_name + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            return ok("app_id=" + ALIPAY_APP_ID + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + timestamp + "&version=1.0");
        }
        TreeMap<String, String> req = new TreeMap<>();
        req.put("appid", WECHAT_APP_ID);
        req.put("partnerid", WECHAT_MCH_ID);
        // WeChat Pay hands out the prepay id from its unified order call. This stub makes one up
        // from the timestamp and the payment id instead, so WeChat holds no order behind it.
        req.put("prepayid", "wx" + timestamp + p.id);
        req.put("noncestr", Long.toHexString(s.random.nextLong()));
        req.put("timestamp", timestamp);
        req.put("package", "Sign=WXPay");
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : req.entrySet()) {
            plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        // WeChat's MD5 signature of the sorted fields, without the merchant key a stand-in has none of
        req.put("sign", md5(plain.toString()));
        return ok(req);
    }

    /** have_red sums packets earned (usable or used), road_red those waiting for the invitee's recharge. */
    private Answer redList(User u, Form f) {
        List<RedPacket> rows = newestFirst(s.redPackets, r -> u.id.equals(r.owner_id));
        BigDecimal all = BigDecimal.ZERO, road = BigDecimal.ZERO;
        for (RedPacket r : rows) {
            all = all.add(new BigDecimal(r.money));
            if ("2".equals(r.status)) {
                road = road.add(new BigDecimal(r.money));
            }
        }
        return ok(map("all_red", State.money(all), "have_red", State.money(all.subtract(road)), "road_red", State.money(road),
                "list", page(rows, f.get("pageindex"), f.get("pagenum"))));
    }

    // ---- helpers

    /** A call refused with a message (code 400), thrown before the call changes anything. */
    private static final class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg, null, false, false);
        }
    }

    private static void refuse(boolean when, String msg) {
        if (when) {
            throw new Refused(msg);
        }
    }

    static Answer ok(Object data) {
        return new Answer(200, "成功", data);
    }

    static Answer fail(String msg) {
        return fail(400, msg);
    }

    static Answer fail(int code, String msg) {
        return new Answer(code, msg, null);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** The non-empty trimmed items of a comma list. */
    static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String item : list == null ? new String[0] : list.split(",")) {
            if (!item.trim().isEmpty()) {
                out.add(item.trim());
            }
        }
        return out;
    }

    private static String item(String[] items, int i) {
        return i < items.length ? items[i].trim() : "";
    }

    /** Status filter: "" all, 1 ok, 0 pending (or unset), anything else failed. */
    static boolean statusIs(String value, String filter) {
        if (filter.isEmpty()) {
            return true;
        }
        boolean pending = value == null || value.isEmpty() || "0".equals(value);
        return "1".equals(filter) ? "1".equals(value) : "0".equals(filter) ? pending : !pending && !"1".equals(value);
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    private static int sum(int[] n) {
        return n[0] + n[1] + n[2];
    }

    /** Pages are 1-based; the app also asks for page 0, read as 1. */
    private static <T> List<T> page(List<T> rows, String index, String size) {
        int i = Math.max(1, parse(index, 1)), n = Math.max(1, parse(size, 20));
        int from = Math.min(rows.size(), (i - 1) * n);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + n)));
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static <T> T find(List<T> rows, Predicate<T> test) {
        for (T r : rows) {
            if (test.test(r)) {
                return r;
            }
        }
        return null;
    }

    private static <T> boolean any(List<T> rows, Predicate<T> test) {
        return find(rows, test) != null;
    }

    private static <T> List<T> ordered(List<T> rows, Predicate<T> test) {
        List<T> out = new ArrayList<>();
        for (T r : rows) {
            if (test.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    private static <T> List<T> newestFirst(List<T> rows, Predicate<T> test) {
        List<T> out = ordered(rows, test);
        Collections.reverse(out);
        return out;
    }

    private static <T> Answer remove(List<T> rows, Predicate<T> test, String missing) {
        return rows.removeIf(test) ? ok(null) : fail(missing);
    }

    /** Start of today plus days, in the server's time zone. */
    private static long dayStart(int days) {
        return dayOf(System.currentTimeMillis() + days * 24L * 3600 * 1000);
    }

    private static long dayOf(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
