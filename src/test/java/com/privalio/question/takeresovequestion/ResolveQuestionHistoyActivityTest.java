/*
 * Robolectric tests of the finished-consultation history list and of the rating screen.
 * endedConsultation creates an order through PayActivityTest.newOrder and then edits its stored
 * record to payStatus 4 and status 11. Rating is reached either from a history row, where the
 * rating screen hands its result back through startActivityForResult, or by opening it directly
 * with a caseId. The tests check the rows the history shows, what the server stores in evaluations
 * and the order's status after a rating.
 */
package com.privalio.question.takeresovequestion;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.question.PayActivityTest;
import com.privalio.theraptiesterhome.bean.DataBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The history of finished consultations, and rating one. */
public class ResolveQuestionHistoyActivityTest extends AppHost {

    /** A consultation of the logged-in patient with d1 that the therapist has ended, not yet rated. */
    private static String endedConsultation() throws Exception {
        // newOrder only makes the order; the two fields below are written on the server's stored
        // record so the next load sees them.
        String id = PayActivityTest.newOrder().getId();
        JsonObject order = server.store().find("orders", "id", id);
        order.addProperty("payStatus", 4);
        order.addProperty("status", 11);
        return id;
    }

    /**
     * Robolectric runs no layout on its own; measuring and laying out the list at 1080 by 5000
     * pixels binds its rows, so findViewByPosition can return the row at this position.
     */
    private static View laidOutRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void historyListsFinishedConsultationsAndItsRateButtonHandsTheRatingBack() throws Exception {
        loginAs("13800000001");
        String ended = endedConsultation();
        // A second order, left as newOrder makes it, is also listed, so the count is two.
        PayActivityTest.newOrder();
        ResolveQuestionHistoyActivity history = Robolectric.buildActivity(ResolveQuestionHistoyActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rlv_history);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is expected to be the ended consultation, as its caseId below confirms.
        View row = laidOutRow(list, 0);
        assertEquals("张伟", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        row.findViewById(R.id.tv_result).performClick();
        // The rate button starts the rating screen for a result, passing type history_list and the
        // row's caseId.
        ShadowActivity.IntentForResult request = shadowOf(history).getNextStartedActivityForResult();
        assertEquals("history_list", request.intent.getStringExtra("type"));
        assertEquals(ended, request.intent.getStringExtra("caseId"));

        // The rating screen is built from that same intent, since Robolectric only records the
        // start.
        ResolveQuestionSayThinksActivity rating = Robolectric.buildActivity(ResolveQuestionSayThinksActivity.class,
                request.intent).setup().get();
        ((RatingBar) rating.findViewById(R.id.rb_core)).setRating(4);
        ((EditText) rating.findViewById(R.id.et_content)).setText("很耐心");
        rating.findViewById(R.id.tv_ok).performClick();
        assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
        // Result code 2 is what the rating screen sets on success; handing it to receiveResult
        // lets the history update its row without a reload.
        assertEquals(2, shadowOf(rating).getResultCode());
        shadowOf(history).receiveResult(request.intent, 2, shadowOf(rating).getResultIntent());
        DataBean.ResultBean bean = ((RlvHistoryResolveQuestionAdapter) list.getAdapter()).mList.get(0);
        // The updated bean holds status 5, the 4 stars as the string "4", and the typed text.
        assertEquals(5, bean.getStatus());
        assertEquals("4", bean.getScore());
        assertEquals("很耐心", bean.getContent());
    }

    @Test
    public void ratingFromAnOrderSavesTheChosenStarsTagsAndTextOnce() throws Exception {
        loginAs("13800000002");
        String ended = endedConsultation();
        // Each pass builds a fresh rating screen for the same caseId, so the second save reaches
        // the server as a repeat.
        for (int attempt = 0; attempt < 2; attempt++) {
            ResolveQuestionSayThinksActivity rating = Robolectric.buildActivity(ResolveQuestionSayThinksActivity.class,
                    new Intent().putExtra("caseId", ended)).setup().get();
            ((RatingBar) rating.findViewById(R.id.rb_core)).setRating(4);
            ((RatingBar) rating.findViewById(R.id.rb_stupid)).setRating(3);
            // Tapping the tag at position 1 appends it to the text box with two leading spaces.
            laidOutRow((RecyclerView) rating.findViewById(R.id.rlv_thinks), 1).findViewById(R.id.tv_sign).performClick();
            EditText text = rating.findViewById(R.id.et_content);
            assertEquals("  态度友善", text.getText().toString());
            rating.findViewById(R.id.tv_ok).performClick();
            // The first save is accepted and finishes the screen; the second is refused by the
            // server and the screen stays open.
            String said = attempt == 0 ? "评价成功" : "您已评价过该咨询";
            waitUntil(() -> said.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(attempt == 0, rating.isFinishing());
        }
        JsonObject saved = server.store().find("evaluations", "caseId", ended);
        // Stored values are twice the stars: 4 stars on rb_core give score 8 and 3 stars on
        // rb_stupid give speed 6.
        assertEquals(8, saved.get("score").getAsInt());
        assertEquals(6, saved.get("speed").getAsInt());
        assertEquals("态度友善", saved.getAsJsonArray("tags").get(0).getAsString());
        // Trimmed because the tag was inserted with leading spaces.
        assertEquals("态度友善", saved.get("content").getAsString().trim());
        // A saved rating leaves the order at status 15.
        assertEquals(15, server.store().find("orders", "id", ended).get("status").getAsInt());
    }

    @Test
    public void aRefreshAfterAnEmptyHistoryShowsTheNewConsultation() throws Exception {
        loginAs("13812340077");
        ResolveQuestionHistoyActivity history = Robolectric.buildActivity(ResolveQuestionHistoyActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rlv_history);
        // This patient has no orders yet, so the history first shows the empty picture.
        waitUntil(() -> history.findViewById(R.id.iv_nullpic).getVisibility() == View.VISIBLE);
        endedConsultation();
        ((SmartRefreshLayout) history.findViewById(R.id.smart)).autoRefresh();
        // autoRefresh goes through the refresh layout's own timing, so the main looper is advanced
        // two seconds for the reload to run.
        shadowOf(history.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.iv_nullpic).getVisibility());
    }

    @Test
    public void aConsultationOfAnotherStatusIsLeftOutOfTheHistory() throws Exception {
        loginAs("13812340078");
        String ended = endedConsultation();
        ResolveQuestionHistoyActivity history = Robolectric.buildActivity(ResolveQuestionHistoyActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rlv_history);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        RlvHistoryResolveQuestionAdapter adapter = (RlvHistoryResolveQuestionAdapter) list.getAdapter();
        // A Gson round trip copies the bean, so setting status 20 on the copy leaves the original
        // row untouched.
        DataBean.ResultBean unpaid = new Gson().fromJson(new Gson().toJson(adapter.mList.get(0)), DataBean.ResultBean.class);
        unpaid.setStatus(20);
        adapter.mList.add(unpaid);
        adapter.notifyDataSetChanged();
        // The first layout binds the rows, settle runs pending work, and the second layout gives
        // the final row; after it the adapter still counts one, so the status-20 copy is not
        // listed.
        laidOutRow(list, 0);
        settle();
        View row = laidOutRow(list, 0);
        assertEquals(1, adapter.getItemCount());
        assertEquals(ended, adapter.mList.get(0).getCaseId());
        assertEquals("张伟", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void ratingWithNoStarsAndNoTextIsNotSent() throws Exception {
        loginAs("13800000003");
        String ended = endedConsultation();
        ResolveQuestionSayThinksActivity rating = Robolectric.buildActivity(ResolveQuestionSayThinksActivity.class,
                new Intent().putExtra("caseId", ended)).setup().get();
        ((RatingBar) rating.findViewById(R.id.rb_core)).setRating(0);
        // With no stars and an empty text box the click only shows a toast: the screen stays open
        // and nothing is stored in evaluations.
        rating.findViewById(R.id.tv_ok).performClick();
        settle();
        assertEquals("你还没有评价哦", ShadowToast.getTextOfLatestToast());
        assertFalse(rating.isFinishing());
        assertNull(server.store().find("evaluations", "caseId", ended));
    }
}
