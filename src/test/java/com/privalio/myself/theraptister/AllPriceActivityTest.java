/*
 * Tests the earnings screen, its withdraw screen and the code screen that confirms a withdrawal.
 * Each step takes the started-for-result intent from the Robolectric shadow and opens the next
 * screen by hand. Results flow back through Ui.returnResult once the answering screen has
 * finished. Cases cover balance and total formatting, bills paged by ten, and a frozen account.
 * They also cover a withdrawal confirmed with the texted code, which lowers the balance and adds a
 * bill and a cashouts row, and the refusals of empty, malformed, too small or unconfirmed input.
 */
package com.privalio.myself.theraptister;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.myself.PrivateYanToTakeMoneyActivity;
import com.privalio.myself.TakemoneyActivity;
import com.privalio.myself.Ui;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AllPriceActivityTest extends AppHost {

    /**
     * Waits until the balance text equals the given string, so the account reply has arrived
     * before the caller reads or taps anything.
     */
    private static AllPriceActivity openEarnings(String balance) {
        AllPriceActivity earnings = Robolectric.buildActivity(AllPriceActivity.class).setup().get();
        waitUntil(() -> balance.equals(Ui.text(earnings, R.id.tv_havemoney)));
        return earnings;
    }

    /** Taps "withdraw" and opens the withdraw screen the way it was asked for. */
    private static TakemoneyActivity openWithdraw(AllPriceActivity earnings) {
        // the balance shows 0.00 before the account arrives too, so tap until the account lets it through
        waitUntil(() -> earnings.findViewById(R.id.iv_take_money).performClick()
                && shadowOf(earnings).peekNextStartedActivityForResult() != null);
        // The peek above leaves the request in place, so it can be taken here and its intent
        // opened as the real withdraw screen.
        return Ui.open(TakemoneyActivity.class, shadowOf(earnings).getNextStartedActivityForResult().intent);
    }

    /** Enters the amount and confirms; returns the code screen it asks for. */
    private static ShadowActivity.IntentForResult submit(TakemoneyActivity take, String amount) {
        ((EditText) take.findViewById(R.id.et_yuan)).setText(amount);
        // Yields null when the screen refuses the amount before asking for a code, which the
        // refusal cases assert.
        take.findViewById(R.id.iv_takesure).performClick();
        return shadowOf(take).getNextStartedActivityForResult();
    }

    @Test
    public void totalsAndBillsShowPageByPageAndAFrozenAccountCannotWithdraw() throws Exception {
        loginAs("13900000011");
        AllPriceActivity earnings = openEarnings("560.00");
        // For u11, both the total income and the balance are shown with two decimals.
        assertEquals("1280.00", Ui.text(earnings, R.id.tv_all));
        RecyclerView bills = earnings.findViewById(R.id.rlv);
        waitUntil(() -> bills.getAdapter().getItemCount() == 2);
        View cash = Ui.row(bills, 0);
        // The first bill is the withdrawal, shown as a negative amount, above the +30 income.
        assertEquals("提现到alipay-zw@example.com", Ui.text(cash, R.id.tv_name));
        assertEquals("-200", Ui.text(cash, R.id.tv_upnum));
        assertEquals("+30", Ui.text(Ui.row(bills, 1), R.id.tv_upnum));

        // Ten more logs on top of the two bills make twelve: a refresh shows the first ten and
        // load-more adds the last two.
        for (int i = 0; i < 10; i++) {
            server.store().add("accountLogs", Ui.json("{uid:'u11',oid:'90010" + i + "',mark:'图文咨询收入',action:'add',price:30}"));
        }
        SmartRefreshLayout smart = earnings.findViewById(R.id.smart);
        smart.autoRefresh();
        shadowOf(earnings.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> bills.getAdapter().getItemCount() == 10);
        smart.autoLoadMore();
        shadowOf(earnings.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> bills.getAdapter().getItemCount() == 12);

        // An account stored with status 2 is expected to give the frozen toast on tapping withdraw
        // and to start nothing.
        server.store().add("accounts", Ui.json("{uid:'u21',totalIncome:300,amount:300,status:2}"));
        loginAs("13700000021");
        AllPriceActivity frozen = openEarnings("300.00");
        frozen.findViewById(R.id.iv_take_money).performClick();
        assertEquals("您的账户被冻结", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(frozen).getNextStartedActivity());
    }

    @Test
    public void aWithdrawalWithTheTextedCodeIsAppliedAndTheBillReloads() throws Exception {
        // The account, the Alipay binding and one earlier bill are stored before login, so the
        // screens find them on their first request.
        server.store().add("accounts", Ui.json("{uid:'u13',totalIncome:900,amount:560,status:1}"));
        server.store().add("accountBinds", Ui.json("{uid:'u13',bindType:'alipay',tPayAccount:'liuyang@example.com',uname:'刘洋'}"));
        server.store().add("accountLogs", Ui.json("{uid:'u13',oid:'900201',mark:'语音咨询收入',action:'add',price:50,createTime:1710000000000}"));
        loginAs("13900000013");
        AllPriceActivity earnings = openEarnings("560.00");
        earnings.findViewById(R.id.iv_take_money).performClick();
        ShadowActivity.IntentForResult toTake = shadowOf(earnings).getNextStartedActivityForResult();
        TakemoneyActivity take = Ui.open(TakemoneyActivity.class, toTake.intent);
        waitUntil(() -> Ui.count(take, R.id.rlv) == 1);
        View alipay = Ui.row(take.<RecyclerView>findViewById(R.id.rlv), 0);
        assertEquals("liuyang@example.com", Ui.text(alipay, R.id.tv_num));
        ((CheckBox) alipay.findViewById(R.id.cb_en)).setChecked(true);
        // Withdraw-all fills the field with the whole balance, shown as 560.0 rather than in the
        // balance's two-decimal form.
        take.findViewById(R.id.tv_takeall).performClick();
        assertEquals("560.0", Ui.text(take, R.id.et_yuan));

        ShadowActivity.IntentForResult toCode = submit(take, "200");
        PrivateYanToTakeMoneyActivity code = Ui.open(PrivateYanToTakeMoneyActivity.class, toCode.intent);
        // The code is read from the test server once it has sent one to this phone number.
        waitUntil(() -> server.smsCode("13900000013") != null);
        ((EditText) code.findViewById(R.id.edit_text_view)).setText(server.smsCode("13900000013"));
        code.findViewById(R.id.tv_sure).performClick();
        // The code screen answers the withdraw screen first, then the withdraw screen answers
        // earnings; in that order the success toast appears before earnings reloads.
        Ui.returnResult(take, toCode, code);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        Ui.returnResult(earnings, toTake, take);
        // 560 minus 200 leaves 360.00, and the withdrawal joins the earlier income as a second
        // bill.
        waitUntil(() -> "360.00".equals(Ui.text(earnings, R.id.tv_havemoney)) && Ui.count(earnings, R.id.rlv) == 2);
        assertEquals("-200.00", Ui.text(Ui.row(earnings.<RecyclerView>findViewById(R.id.rlv), 0), R.id.tv_upnum));
        assertEquals(1, server.store().findAll("cashouts", "uid", "u13").size());
    }

    @Test
    public void amountsUnderAHundredAndAMissingAccountOrCodeAreRefused() throws Exception {
        loginAs("13900000011");
        TakemoneyActivity take = openWithdraw(openEarnings("560.00"));
        waitUntil(() -> Ui.count(take, R.id.rlv) == 1);
        // An empty field is refused before any account is checked.
        take.findViewById(R.id.iv_takesure).performClick();
        assertEquals("请输入可提现金额", ShadowToast.getTextOfLatestToast());
        // A lone dot is not a number, so nothing is started and the same prompt shows again.
        assertNull(submit(take, "."));
        assertEquals("请输入可提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) take.findViewById(R.id.et_yuan)).setText("200");
        take.findViewById(R.id.iv_takesure).performClick();
        // A valid amount with no account ticked is refused next.
        assertEquals("请选择提现账户", ShadowToast.getTextOfLatestToast());

        // with a balance of 100 or more, an amount under 100 goes on and the server refuses it
        ((CheckBox) Ui.row(take.<RecyclerView>findViewById(R.id.rlv), 0).findViewById(R.id.cb_en)).setChecked(true);
        PrivateYanToTakeMoneyActivity code = Ui.open(PrivateYanToTakeMoneyActivity.class, submit(take, "50").intent);
        // Confirming with an empty code is refused on the code screen itself, before the code is
        // even awaited.
        code.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> server.smsCode("13900000011") != null);
        ((EditText) code.findViewById(R.id.edit_text_view)).setText(server.smsCode("13900000011"));
        code.findViewById(R.id.tv_sure).performClick();
        // The server's refusal arrives as a toast, and no cashouts row is written.
        waitUntil(() -> "提现金额不能少于100元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store().findAll("cashouts", "uid", "u11").size());

        // with no balance the withdraw screen is not opened
        loginAs("13900000012");
        AllPriceActivity empty = openEarnings("0.00");
        // Earlier starts are cleared so the null check below sees only what these taps started.
        shadowOf(empty).clearNextStartedActivities();
        // Tapping repeatedly covers the moment when the balance already reads 0.00 but the account
        // reply has not yet arrived.
        waitUntil(() -> empty.findViewById(R.id.iv_take_money).performClick()
                && "您的余额为0.0哦".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(empty).getNextStartedActivity());

        // with a balance under 100, an amount under 100 is refused on the spot
        server.store().find("accounts", "uid", "u12").addProperty("amount", 50);
        TakemoneyActivity poor = openWithdraw(openEarnings("50.00"));
        // With a balance under 100, an amount of 50 is refused locally and no code screen is asked
        // for, unlike the same amount sent on earlier.
        assertNull(submit(poor, "50"));
        assertEquals("可提现金额需大于100元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void totalsWithMoreThanTwoDecimalsShowRounded() throws Exception {
        // With these totals, 12.345 is expected to show as 12.35 and 100.005 as 100.01.
        server.store().add("accounts", Ui.json("{uid:'u2',totalIncome:100.005,amount:12.345,status:1}"));
        loginAs("13800000002");
        assertEquals("100.01", Ui.text(openEarnings("12.35"), R.id.tv_all));
    }
}
