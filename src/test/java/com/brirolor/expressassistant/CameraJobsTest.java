/*
 * Drives the OCR camera screen through Robolectric against the server that AppTestSupport starts.
 * Phone numbers are typed into edt_phone rather than read from frames, and each test checks the
 * list on screen, the contacts the server holds, or the result the screen returns. setUp fakes
 * mounted storage, a back camera and granted permissions, then creates an account, its token and a
 * known contact. Robolectric only records a started activity, so tests build each next screen from
 * the recorded intent and hand results back with receiveResult.
 */
package com.brirolor.expressassistant;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.activity.PermissionAutoActivity;
import com.brirolor.expressassistant.activity.PreviewActivityAuto;
import com.brirolor.expressassistant.activity.SendMsgMainActivity;
import com.brirolor.expressassistant.beans.TemplateBean;
import com.kernal.smartvision.ocr.CameraActivity;
import com.kernal.smartvision.ocr.PhoneBean;
import com.kernal.smartvision.ocr.PhoneListBean;
import com.pelrofen.exp.sdk.ISCardScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Numbers scanned or typed into the OCR camera screen, and the list going back. */
public class CameraJobsTest extends AppTestSupport {

    /**
     * These are granted in setUp, so PermissionAutoActivity asks nothing and goes straight on to
     * PreviewActivityAuto, as the first test asserts.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * The token of the account setUp creates; the camera intents and TokenHelper carry it, so the
     * screens' server calls act for that account.
     */
    private String token;

    @Before
    public void setUp() {
        // Mounted external storage and a back camera at id 0 are faked so the scan screens find
        // both.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(PERMISSIONS);
        // The server state is changed under its lock, because the server serves requests on its
        // own threads.
        synchronized (server.state) {
            State.User user = server.state.createAccount("13900000001", "123456", 100, 100);
            token = server.state.issueToken(user);
            // A contact with is_legal "0" for the second number the first test types; the first
            // number typed there is unknown to the server.
            State.Contact known = new State.Contact();
            known.user_id = user.id;
            known.phone = "13800000002";
            known.name = "张三";
            known.is_legal = "0";
            known.remark = "";
            server.state.contacts.add(known);
        }
    }

    /**
     * Builds the intent the composer or the desk uses to open the camera. letter A prefixes each
     * code (A1, A2), templateId 7 keys the list kept between visits, and from picks the result;
     * for example, outstorefragment returns result 10 with scan_result.
     */
    private Intent cameraIntent(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("token", token);
        intent.putExtra("letter", "A");
        intent.putExtra("templateId", "7");
        intent.putExtra("is_code", "1");
        intent.putExtra("isRepeat", "1");
        return intent;
    }

    /**
     * The screen acts on the text alone, with no button; an invalid number shows a toast instead
     * of adding a row.
     */
    private static void type(Activity camera, String phone) {
        EditText edit = (EditText) camera.findViewById(R.id.edt_phone);
        edit.setText(phone);
    }

    /** Types a number and waits until the list shows count numbers. */
    private static void typeAndWait(final Activity camera, String phone, int count) throws Exception {
        type(camera, phone);
        // The header counts the numbers listed, for example 本次已经识别2条 after two; waitFor polls it
        // because the server lookup answers on a background thread.
        final String shown = "本次已经识别" + count + "条";
        waitFor(() -> visibleTexts(camera).contains(shown));
    }

    /**
     * Runs the full chain of composer, permission screen, preview, camera and back. Two typed
     * numbers, one unknown and one the known contact, get codes A1 and A2 and the marks 新 and 黑名单,
     * and result 104 carries both back to the composer.
     */
    @Config(qualifiers = "w360dp-h640dp")
    @Test
    public void typedNumbersAreLookedUpCodedAndGoBackToTheComposer() throws Exception {
        // The composer gets no token extra, so the token is set through TokenHelper.
        TokenHelper.setToken(token);
        TemplateBean template = new TemplateBean();
        template.setId("7");
        template.setContent("您的快递到了，取件码N");
        template.setIs_code("1");
        template.setIs_description("1");
        Intent compose = new Intent(RuntimeEnvironment.getApplication(), SendMsgMainActivity.class);
        compose.putExtra("templateBean", template);
        SendMsgMainActivity composer = Robolectric.buildActivity(SendMsgMainActivity.class, compose).setup().get();
        composer.findViewById(R.id.img_scan).performClick();
        // Each recorded intent is kept, because receiveResult later needs the same intent to match
        // the request it answers.
        Intent permIntent = shadowOf(composer).getNextStartedActivityForResult().intent;
        ActivityController<PermissionAutoActivity> perm = Robolectric.buildActivity(PermissionAutoActivity.class, permIntent).setup();
        Intent previewIntent = shadowOf(perm.get()).getNextStartedActivityForResult().intent;
        assertEquals(PreviewActivityAuto.class.getName(), previewIntent.getComponent().getClassName());
        ActivityController<PreviewActivityAuto> preview = Robolectric.buildActivity(PreviewActivityAuto.class, previewIntent).setup();
        Intent camIntent = shadowOf(preview.get()).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camIntent.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, camIntent).setup().get();

        typeAndWait(camera, "13800000001", 1);
        typeAndWait(camera, "13800000002", 2);
        List<String> texts = visibleTexts(camera);
        // Numbers are shown grouped 3-4-4, so 13800000001 appears as 138-0000-0001.
        assertTrue(texts.toString(), texts.contains("138-0000-0001"));
        assertTrue(texts.contains("新"));
        assertTrue(texts.contains("黑名单"));
        assertTrue(texts.contains("A1"));
        assertTrue(texts.contains("A2"));
        assertTrue(texts.contains("本次已经识别2条"));

        // Importing finishes the camera with result 104; each screen then passes the code and data
        // up one level, with the preview and the permission screen finishing in turn.
        camera.findViewById(R.id.btn_import).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(104, shadowOf(camera).getResultCode());
        shadowOf(preview.get()).receiveResult(camIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertTrue(preview.get().isFinishing());
        shadowOf(perm.get()).receiveResult(previewIntent, shadowOf(preview.get()).getResultCode(), shadowOf(preview.get()).getResultIntent());
        assertTrue(perm.get().isFinishing());
        assertEquals(104, shadowOf(perm.get()).getResultCode());
        // scandata holds both rows, and entry 0 carries the known contact's name, so the rows come
        // back newest first.
        ArrayList<PhoneBean> scanned = shadowOf(perm.get()).getResultIntent().getParcelableArrayListExtra("scandata");
        assertEquals(2, scanned.size());
        assertEquals("张三", scanned.get(0).getName());
        shadowOf(composer).receiveResult(permIntent, shadowOf(perm.get()).getResultCode(), shadowOf(perm.get()).getResultIntent());
        // A waitFor with an always-true condition idles the main looper once, letting the composer
        // apply the returned numbers.
        waitFor(() -> true);
        texts = visibleTexts(composer);
        assertTrue(texts.toString(), texts.contains("13800000002") && texts.contains("A2"));
    }

    /**
     * The composer's code field reads 21 with one number already listed; the camera continues
     * after it, so its first typed number gets A22.
     */
    @Test
    public void scannedNumbersGoOnAfterTheListedCodes() throws Exception {
        TokenHelper.setToken(token);
        TemplateBean template = new TemplateBean();
        template.setId("7");
        template.setIs_code("1");
        Intent compose = new Intent(RuntimeEnvironment.getApplication(), SendMsgMainActivity.class);
        compose.putExtra("templateBean", template).putExtra("phones", "13800000009");
        SendMsgMainActivity composer = Robolectric.buildActivity(SendMsgMainActivity.class, compose).setup().get();
        ((EditText) composer.findViewById(R.id.edt_input_code)).setText("21");
        composer.findViewById(R.id.img_scan).performClick();
        Intent permIntent = shadowOf(composer).getNextStartedActivityForResult().intent;
        PermissionAutoActivity perm = Robolectric.buildActivity(PermissionAutoActivity.class, permIntent).setup().get();
        Intent previewIntent = shadowOf(perm).getNextStartedActivityForResult().intent;
        PreviewActivityAuto preview = Robolectric.buildActivity(PreviewActivityAuto.class, previewIntent).setup().get();
        Intent camIntent = shadowOf(preview).getNextStartedActivityForResult().intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, camIntent).setup().get();
        typeAndWait(camera, "13800000001", 1);
        assertTrue(visibleTexts(camera).toString(), visibleTexts(camera).contains("A22"));
    }

    @Test
    public void deskGetsTheNewestNumberAndTheListIsKeptAcrossVisits() throws Exception {
        // The first screen is destroyed after one number and a new one is built; the new screen
        // shows that number again, so the list is kept.
        ActivityController<CameraActivity> first = Robolectric.buildActivity(CameraActivity.class, cameraIntent("outstorefragment")).setup();
        typeAndWait(first.get(), "13800000001", 1);
        first.pause().stop().destroy();

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent("outstorefragment")).setup().get();
        // One idle of the main looper lets the reloaded list reach the screen.
        waitFor(() -> true);
        assertTrue(visibleTexts(camera).contains("138-0000-0001"));
        typeAndWait(camera, "13800000003", 2);
        camera.findViewById(R.id.btn_import).performClick();
        // From outstorefragment the import returns result 10, with the newest number, 13800000003,
        // in scan_result.
        assertEquals(10, shadowOf(camera).getResultCode());
        assertEquals("13800000003", shadowOf(camera).getResultIntent().getStringExtra("scan_result"));
    }

    @Test
    public void anEmptyListGoesBackToTheDeskWithNothing() throws Exception {
        // With no number listed, import finishes the screen with RESULT_CANCELED.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent("outstorefragment")).setup().get();
        waitFor(() -> true);
        camera.findViewById(R.id.btn_import).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }

    @Test
    public void anImportKeepsTheListsOfOtherTemplates() throws Exception {
        // Template 8 gets its own list: importing under template 7 leaves it alone, and a new
        // screen for template 8 still shows its number.
        Intent other = cameraIntent("sendmsgmainactivity").putExtra("templateId", "8");
        ActivityController<CameraActivity> first = Robolectric.buildActivity(CameraActivity.class, other).setup();
        typeAndWait(first.get(), "13800000001", 1);
        first.pause().stop().destroy();

        ActivityController<CameraActivity> second = Robolectric.buildActivity(CameraActivity.class, cameraIntent("sendmsgmainactivity")).setup();
        typeAndWait(second.get(), "13800000003", 1);
        second.get().findViewById(R.id.btn_import).performClick();
        second.pause().stop().destroy();

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, other).setup().get();
        waitFor(() -> true);
        assertTrue(visibleTexts(camera).contains("138-0000-0001"));
    }

    /**
     * Edits the name of a listed number and removes a row; the rename reaches the server's
     * contacts and the removal outlasts the screen.
     */
    @Test
    public void anEditedNameGoesToThePhoneBookAndARemovedNumberStaysRemoved() throws Exception {
        ActivityController<CameraActivity> first = Robolectric.buildActivity(CameraActivity.class, cameraIntent("sendmsgmainactivity")).setup();
        CameraActivity camera = first.get();
        typeAndWait(camera, "13800000001", 1);
        typeAndWait(camera, "13800000004", 2);

        // findViewById returns the first match in the tree, which the checks below show is the row
        // of the number typed last.
        camera.findViewById(R.id.recycler_view).findViewById(R.id.txt_phone).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.name)).setText("李四");
        edit.findViewById(R.id.save).performClick();
        // The save toast is awaited before the server state is read, because the save goes to the
        // server.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            // Looks up the contact saved for the edited number; its name must now be the one typed
            // in the dialog.
            State.Contact saved = null;
            for (State.Contact c : server.state.contacts) {
                if (c.phone.equals("13800000004")) {
                    saved = c;
                }
            }
            assertEquals("李四", saved.name);
        }

        // Deleting asks for confirmation; the positive button removes the newest row.
        camera.findViewById(R.id.recycler_view).findViewById(R.id.img_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertTrue(visibleTexts(camera).contains("本次已经识别1条"));
        // The two numbers took A1 and A2; removing the newest gives its code back, so the running
        // number field reads 2.
        assertEquals("2", ((EditText) camera.findViewById(R.id.edt_input_code)).getText().toString());
        first.pause().stop().destroy();

        // A fresh screen for the same template still lists the first number but not the removed
        // one.
        CameraActivity again = Robolectric.buildActivity(CameraActivity.class, cameraIntent("sendmsgmainactivity")).setup().get();
        waitFor(() -> true);
        List<String> texts = visibleTexts(again);
        assertTrue(texts.contains("138-0000-0001"));
        assertFalse(texts.toString(), texts.contains("138-0000-0004"));
    }

    @Test
    public void anInvalidNumberIsRefused() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent("sendmsgmainactivity")).setup().get();
        // The second digit is 2; a rule of 1 followed by 3 to 9, as in UtilRegex.checkMobile,
        // rejects it.
        type(camera, "12345678901");
        waitFor(() -> true);
        assertEquals("无效的手机号", ShadowToast.getTextOfLatestToast());
        // The refused number adds no row, so the count stays at 0.
        assertTrue(visibleTexts(camera).contains("本次已经识别0条"));
    }

    @Test
    public void aRepeatIsFlaggedAndKeepsItsCode() throws Exception {
        Intent intent = cameraIntent("sendmsgmainactivity");
        ArrayList<PhoneListBean> sent = new ArrayList<>();
        // A number already sent with code B5 is passed in phoneListBeans; typing it again lists it
        // as 重复 with its old code.
        sent.add(new PhoneListBean(null, "13800000005", "B5"));
        intent.putParcelableArrayListExtra("phoneListBeans", sent);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        typeAndWait(camera, "13800000005", 1);
        List<String> texts = visibleTexts(camera);
        assertTrue(texts.contains("重复"));
        assertTrue(texts.contains("B5"));
        // A repeat takes no new code, so the running number stays at 1.
        assertEquals("1", ((EditText) camera.findViewById(R.id.edt_input_code)).getText().toString());
    }

    @Test
    public void theRunningNumberWrapsAfter999999() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent("sendmsgmainactivity")).setup().get();
        ((EditText) camera.findViewById(R.id.edt_input_code)).setText("999999");
        // The code field set to 999999 is used as A999999, then the next code wraps back to 1.
        typeAndWait(camera, "13800000006", 1);
        assertTrue(visibleTexts(camera).contains("A999999"));
        assertEquals("1", ((EditText) camera.findViewById(R.id.edt_input_code)).getText().toString());
    }

    @Test
    public void aTemplateWithWaybillNumbersOpensTheWaybillScanner() throws Exception {
        Intent intent = cameraIntent("sendmsgmainactivity");
        // delivery_code 1 makes the camera open ISCardScanActivity after a number is taken,
        // passing the app key through unchanged.
        intent.putExtra("delivery_code", "1");
        intent.putExtra(ISCardScanActivity.EXTRA_KEY_APP_KEY, "YOUR_APP_KEY");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        typeAndWait(camera, "13800000007", 1);
        Intent scan = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(ISCardScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("YOUR_APP_KEY", scan.getStringExtra(ISCardScanActivity.EXTRA_KEY_APP_KEY));
        // the scanner refuses the placeholder app key, and the camera screen says the waybill was not read
        Robolectric.buildActivity(ISCardScanActivity.class, scan).setup();
        // waitFor idles the looper and polls for up to ten seconds until the toast appears.
        waitFor(() -> "解析运单号条码失败".equals(ShadowToast.getTextOfLatestToast()));
        // held sideways, the tip turns with the phone
        scan.putExtra(ISCardScanActivity.EXTRA_KEY_ORIENTATION, ISCardScanActivity.ORIENTATION_VERTICAL);
        ISCardScanActivity sideways = Robolectric.buildActivity(ISCardScanActivity.class, scan).setup().get();
        // tipTextView is read by name through ReflectionHelpers; with ORIENTATION_VERTICAL its
        // rotation is exactly 90 degrees.
        assertEquals(90f, ((View) ReflectionHelpers.getField(sideways, "tipTextView")).getRotation(), 0f);
    }
}
