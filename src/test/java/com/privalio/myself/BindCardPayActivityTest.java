/*
 * Binds a bank card and then unbinds it through BindCardPayActivity, which is opened with the
 * extras its code reads. Type 2 opens it for a new card, and type 1 with a resultBean for an
 * existing one. After binding, the card is read back through the data service's bound-card list.
 * That first entry goes to the unbind screen, so both halves act on the same server record.
 */
package com.privalio.myself;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.data.okhttp.WADataService;
import com.privalio.myself.bindcard.HasBindCardBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the app opens this screen: it is opened here with the extras its code reads. */
public class BindCardPayActivityTest extends AppHost {

    @Test
    public void aBankCardIsBoundAndThenUnbound() throws Exception {
        loginAs("13900000012");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), BindCardPayActivity.class).putExtra("type", 2);
        BindCardPayActivity bind = Robolectric.buildActivity(BindCardPayActivity.class, add).setup().get();
        ((EditText) bind.findViewById(R.id.et_bankname)).setText("招商银行");
        ((EditText) bind.findViewById(R.id.et_name)).setText("陈静");
        ((EditText) bind.findViewById(R.id.et_cardnum)).setText("6225880112345678");
        bind.findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // Binding shows the success toast, moves on to PrivateYanToTakeMoneyActivity, and leaves a
        // card record for u12 in accountBinds.
        assertEquals(PrivateYanToTakeMoneyActivity.class.getName(), Ui.next(bind));
        JsonObject card = server.store().find("accountBinds", "uid", "u12");
        assertEquals("card", card.get("bindType").getAsString());
        assertEquals("招商银行", card.get("bankName").getAsString());

        // the bound card as the bound-account list gives it
        String list = WADataService.getService().getHasBindCardList().blockingFirst().string();
        HasBindCardBean.DataBean.ResultBean bound = new com.google.gson.Gson().fromJson(list, HasBindCardBean.class)
                .getData().getResult().get(0);
        Intent show = new Intent(RuntimeEnvironment.getApplication(), BindCardPayActivity.class)
                .putExtra("type", 1).putExtra("resultBean", bound);
        BindCardPayActivity unbind = Robolectric.buildActivity(BindCardPayActivity.class, show).setup().get();
        // In show mode the card number field is disabled. Unbinding finishes with result code 500
        // and removes every accountBinds row for u12.
        assertFalse(unbind.findViewById(R.id.et_cardnum).isEnabled());
        unbind.findViewById(R.id.tv_no).performClick();
        waitUntil(unbind::isFinishing);
        assertEquals(500, shadowOf(unbind).getResultCode());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().findAll("accountBinds", "uid", "u12").isEmpty());
    }
}
