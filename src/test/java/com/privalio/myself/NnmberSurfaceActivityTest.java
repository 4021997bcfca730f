/*
 * Tests the bound-accounts screen: its list of the phone and any WeChat binding, unbinding WeChat,
 * and changing the phone with a code sent to the new number. openBindings waits for the list to
 * reach an expected row count. enterPhone taps the first row's action and submits a number on the
 * ReportPersonMessageActivity it opens. A phone change goes from that form to
 * PrivateYanToTakeMoneyActivity with type 5. Confirming there starts NnmberSurfaceActivity again,
 * after which the outcome shows in a toast, the list and the store.
 */
package com.privalio.myself;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.privalio.AppHost;
import com.privalio.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the app opens the bindings screen: it is opened here as its code expects. */
public class NnmberSurfaceActivityTest extends AppHost {

    private static NnmberSurfaceActivity openBindings(int rows) {
        NnmberSurfaceActivity bindings = Robolectric.buildActivity(NnmberSurfaceActivity.class).setup().get();
        // The row count is the ready signal, since rows appear only once the list has loaded.
        waitUntil(() -> Ui.count(bindings, R.id.rlv) == rows);
        return bindings;
    }

    private static View row(NnmberSurfaceActivity bindings, int i) {
        return Ui.row(bindings.<RecyclerView>findViewById(R.id.rlv), i);
    }

    /** Taps "更新" and enters the phone on the screen it opens; returns that screen. */
    private static ReportPersonMessageActivity enterPhone(NnmberSurfaceActivity bindings, String phone) {
        // Row 0 holds the phone, so its action opens the phone form.
        row(bindings, 0).findViewById(R.id.tv_whichone).performClick();
        ReportPersonMessageActivity enter = Ui.open(ReportPersonMessageActivity.class, shadowOf(bindings).getNextStartedActivity());
        ((EditText) enter.findViewById(R.id.et_content)).setText(phone);
        enter.findViewById(R.id.tv_sure).performClick();
        return enter;
    }

    @Test
    public void theListShowsThePhoneAndWeChatAndWeChatIsUnbound() throws Exception {
        loginAs("13800000002");
        // A WeChat binding for u2 is added straight into the store, so the list has two rows with
        // the phone first.
        server.store().add("bindings", Ui.json("{uid:'u2',sitetype:'wechat',openid:'wx-u2',nickname:'芳芳'}"));
        NnmberSurfaceActivity bindings = openBindings(2);
        assertEquals("13800000002", Ui.text(row(bindings, 0), R.id.tv_phone));
        assertEquals("更新", Ui.text(row(bindings, 0), R.id.tv_whichone));
        View weChat = row(bindings, 1);
        assertEquals("wechat", Ui.text(weChat, R.id.tv_name));
        assertEquals("芳芳", Ui.text(weChat, R.id.tv_phone));
        // Unbinding from the row finishes the screen with result code 222 and removes every
        // binding of u2.
        weChat.findViewById(R.id.tv_whichone).performClick();
        waitUntil(bindings::isFinishing);
        assertEquals(222, shadowOf(bindings).getResultCode());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().findAll("bindings", "uid", "u2").isEmpty());
    }

    @Test
    public void thePhoneIsChangedWithTheCodeSentToTheNewPhone() throws Exception {
        loginAs("13800000001");
        NnmberSurfaceActivity bindings = openBindings(1);
        ReportPersonMessageActivity enter = enterPhone(bindings, "13800000009");
        // The next screen is waited for, not read at once, because it starts only after the form's
        // request completes.
        waitUntil(() -> shadowOf(enter).peekNextStartedActivity() != null);
        Intent toCode = shadowOf(enter).getNextStartedActivity();
        // type 5 marks this code screen as a phone change.
        assertEquals(5, toCode.getIntExtra("type", 0));
        PrivateYanToTakeMoneyActivity code = Ui.open(PrivateYanToTakeMoneyActivity.class, toCode);
        // the code the server sent to the new phone is filled in; confirming hands it on
        assertEquals(server.smsCode("13800000009"), ((EditText) code.findViewById(R.id.edit_text_view)).getText().toString());
        // Confirming starts a fresh bindings screen. That screen must toast the change and list
        // the new phone as its only row, and u1's username changes in the store.
        code.findViewById(R.id.tv_sure).performClick();
        NnmberSurfaceActivity changed = Ui.open(NnmberSurfaceActivity.class, shadowOf(code).getNextStartedActivity());
        waitUntil(() -> ShadowToast.showedToast("手机号已更换"));
        waitUntil(() -> Ui.count(changed, R.id.rlv) == 1 && "13800000009".equals(Ui.text(row(changed, 0), R.id.tv_phone)));
        assertEquals("13800000009", server.store().user("u1").get("username").getAsString());
    }

    @Test
    public void theWeChatUnbindFormSendsTheBindingsId() throws Exception {
        loginAs("13900000012");
        // The binding's store id is passed as id. The form opened with data 2 unbinds it and ends
        // with result code 222.
        String id = server.store().add("bindings", Ui.json("{uid:'u12',sitetype:'wechat',openid:'wx-u12',nickname:'静静'}"))
                .get("id").getAsString();
        ReportPersonMessageActivity form = Ui.open(ReportPersonMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportPersonMessageActivity.class)
                        .putExtra("data", 2).putExtra("weichat", "静静").putExtra("id", id));
        ((EditText) form.findViewById(R.id.et_content)).setText("静静");
        form.findViewById(R.id.tv_sure).performClick();
        waitUntil(form::isFinishing);
        assertEquals(222, shadowOf(form).getResultCode());
        assertTrue(server.store().findAll("bindings", "uid", "u12").isEmpty());
    }

    @Test
    public void aWrongNumberATakenNumberAndAWrongCodeAreRefused() throws Exception {
        loginAs("13800000003");
        NnmberSurfaceActivity bindings = openBindings(1);
        // A too-short number is refused at once, with no wait. A number already registered is
        // refused only after the server answers.
        ReportPersonMessageActivity wrong = enterPhone(bindings, "1380000");
        assertEquals("请检查您的输入", ShadowToast.getTextOfLatestToast());
        ReportPersonMessageActivity taken = enterPhone(bindings, "13900000011");
        waitUntil(() -> "该手机号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertNull(shadowOf(taken).getNextStartedActivity());

        ReportPersonMessageActivity enter = enterPhone(bindings, "13800000008");
        waitUntil(() -> shadowOf(enter).peekNextStartedActivity() != null);
        PrivateYanToTakeMoneyActivity code = Ui.open(PrivateYanToTakeMoneyActivity.class, shadowOf(enter).getNextStartedActivity());
        ((EditText) code.findViewById(R.id.edit_text_view)).setText("000000");
        code.findViewById(R.id.tv_sure).performClick();
        NnmberSurfaceActivity refused = Ui.open(NnmberSurfaceActivity.class, shadowOf(code).getNextStartedActivity());
        waitUntil(() -> ShadowToast.showedToast("验证码错误"));
        waitUntil(() -> Ui.count(refused, R.id.rlv) == 1);
        assertEquals("13800000003", Ui.text(row(refused, 0), R.id.tv_phone));
        assertEquals("13800000003", server.store().user("u3").get("username").getAsString());
    }
}
