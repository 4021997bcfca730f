/*
 * Walks an Alipay account through binding and unbinding from the withdraw screen. The bind screen
 * is opened from each started-for-result intent, and its result is returned with Ui.returnResult.
 * Checks cover the refusal of empty fields, the stored accountBinds row, and the bound account's
 * row with the bind button disabled. They also cover the read-only view of a bound account and its
 * removal.
 */
package com.privalio.myself.theraptister;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.myself.TakemoneyActivity;
import com.privalio.myself.Ui;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindAliPayActivityTest extends AppHost {

    @Test
    public void anAlipayAccountIsBoundShownOnTheWithdrawScreenAndUnbound() throws Exception {
        loginAs("13900000012");
        // the withdraw screen as the earnings screen opens it
        Intent withdraw = new Intent(RuntimeEnvironment.getApplication(), TakemoneyActivity.class)
                .putExtra("id", "ac").putExtra("amount", 0.0);
        // The intent carries an id and a zero amount, as the earnings screen would, so the
        // withdraw screen starts without going through earnings.
        TakemoneyActivity take = Robolectric.buildActivity(TakemoneyActivity.class, withdraw).setup().get();
        // The cl view is expected visible while no account is bound, here and again after
        // unbinding.
        waitUntil(() -> take.findViewById(R.id.cl).getVisibility() == View.VISIBLE);
        assertTrue(take.findViewById(R.id.iv_tobindalipay).isEnabled());

        take.findViewById(R.id.iv_tobindalipay).performClick();
        ShadowActivity.IntentForResult toBind = shadowOf(take).getNextStartedActivityForResult();
        BindAliPayActivity bind = Ui.open(BindAliPayActivity.class, toBind.intent);
        // Submitting with both fields empty toasts and keeps the bind screen open.
        bind.findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> "请填写完整的账户信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        ((EditText) bind.findViewById(R.id.et_bankname)).setText("chenjing@example.com");
        ((EditText) bind.findViewById(R.id.et_bindname)).setText("陈静");
        bind.findViewById(R.id.tv_ok).performClick();
        // Waits for the bind screen to finish, then feeds its result to the withdraw screen, which
        // shows the success toast and reloads its accounts.
        Ui.returnResult(take, toBind, bind);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("alipay", server.store().find("accountBinds", "uid", "u12").get("bindType").getAsString());
        RecyclerView accounts = take.findViewById(R.id.rlv);
        waitUntil(() -> accounts.getAdapter().getItemCount() == 1);
        assertEquals("用户名：陈静", Ui.text(Ui.row(accounts, 0), R.id.tv_which));
        // Once an account is bound, the bind button is disabled.
        assertFalse(take.findViewById(R.id.iv_tobindalipay).isEnabled());

        // Tapping the bound row opens the same screen read-only: the account field is disabled and
        // the confirm button is gone, leaving only unbind.
        Ui.row(accounts, 0).performClick();
        ShadowActivity.IntentForResult toUnbind = shadowOf(take).getNextStartedActivityForResult();
        BindAliPayActivity shown = Ui.open(BindAliPayActivity.class, toUnbind.intent);
        EditText account = shown.findViewById(R.id.et_bankname);
        assertEquals("chenjing@example.com", account.getText().toString());
        assertFalse(account.isEnabled());
        assertEquals(View.GONE, shown.findViewById(R.id.tv_ok).getVisibility());
        shown.findViewById(R.id.tv_no).performClick();
        Ui.returnResult(take, toUnbind, shown);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // After unbinding, the list must be empty and the cl view shown again before the store is
        // checked.
        waitUntil(() -> accounts.getAdapter().getItemCount() == 0 && take.findViewById(R.id.cl).getVisibility() == View.VISIBLE);
        assertEquals(0, server.store().findAll("accountBinds", "uid", "u12").size());
    }
}
