/*
 * Tests the general search screen. open builds the screen with a type extra and waits for the
 * therapist list's adapter. search types a query and fires the keyboard search action, count reads
 * a result tab's row count, and history decodes the stored search words. The tests cover hot words
 * and therapists, a query that fills the therapist, institution, question and wiki tabs, the
 * ten-word history cap, opening a question post, and a second search screen destroyed while the
 * first keeps working.
 */
package com.privalio.search;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.base.HistStrBean;
import com.privalio.proguard.WeiTiePivateActivity;
import com.privalio.search.sousuofragment.KangFuCenterFragment;
import com.privalio.search.sousuofragment.KangFuJiGouFragment;
import com.privalio.search.sousuofragment.KangFuShiFragment;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.privalio.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.privalio.home.Home_WebFragmentTest.next;
import static com.privalio.myself.Ui.row;
import static com.privalio.home.Home_WebFragmentTest.tab;
import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AllSearchActivityTest extends AppHost {

    static AllSearchActivity open(int type) {
        AllSearchActivity activity = Robolectric.buildActivity(AllSearchActivity.class,
                new android.content.Intent().putExtra("type", type)).setup().get();
        // Returns only once the therapist list has an adapter, so callers can read it straight
        // away.
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.kfs_view)).getAdapter() != null);
        return activity;
    }

    static void search(AllSearchActivity activity, String query) {
        EditText input = activity.findViewById(R.id.input);
        shadowOf(activity).setCurrentFocus(input);
        input.setText(query);
        // Fires the search the way the keyboard's search key would, through the editor action
        // rather than a button click.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static int count(AllSearchActivity activity, Class<? extends Fragment> cls) {
        View tab = tab(activity, cls);
        // Returns -1 while the tab's fragment has no view, which keeps "not shown yet" apart from
        // "shown but empty" (0) in polling conditions.
        return tab == null ? -1 : ((RecyclerView) tab.findViewById(R.id.rlv)).getAdapter().getItemCount();
    }

    static List<String> history() {
        String json = SPUtil.getString("histSearch", "");
        // An empty stored value yields an empty list instead of being parsed. Otherwise the JSON
        // is read as a HistStrBean and its word list is returned.
        return json.isEmpty() ? new ArrayList<String>() : new Gson().fromJson(json, HistStrBean.class).getStrList();
    }

    @Test
    public void hotWordsAndTherapistsShowAndAQueryFillsEveryTab() throws Exception {
        loginAs("13800000001");
        // The stored "wiki" flag is set to "Y", which goes with the wiki tab being asserted
        // visible below.
        SPUtil.putString("wiki", "Y");
        AllSearchActivity activity = open(0);
        GridView hot = activity.findViewById(R.id.grid_view);
        RecyclerView doctors = activity.findViewById(R.id.kfs_view);
        assertEquals(10, hot.getAdapter().getCount());
        assertEquals(3, doctors.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_wiki).getVisibility());
        row(doctors, 2).performClick();
        next(activity, ThersptiersPrivate_WebActivity.class);

        search(activity, "运动");
        assertEquals(View.GONE, activity.findViewById(R.id.view_init).getVisibility());
        // Both tabs must reach one row. The condition is polled because results arrive
        // asynchronously.
        waitUntil(() -> count(activity, KangFuShiFragment.class) == 1 && count(activity, KangFuJiGouFragment.class) == 1);
        activity.findViewById(R.id.tv_gcwt).performClick();
        waitUntil(() -> tab(activity, KangFuCenterFragment.class) != null
                && tab(activity, KangFuCenterFragment.class).findViewById(R.id.duf_tv).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_wiki).performClick();
        waitUntil(() -> count(activity, WikiCenterFragment.class) == 1);
        assertEquals(Arrays.asList("运动"), history());
    }

    @Test
    public void historyKeepsTheLastTenAndIsClearedAndABlankQueryIsRefused() {
        // Seeds a full history of ten words, 词0 to 词9, so the next query must exceed the cap.
        HistStrBean old = new HistStrBean();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            words.add("词" + i);
        }
        old.setStrList(words);
        SPUtil.putString("histSearch", new Gson().toJson(old));
        AllSearchActivity activity = open(0);
        RecyclerView shown = activity.findViewById(R.id.recy_view);
        assertEquals(10, shown.getAdapter().getItemCount());
        // A query of only spaces is refused with a toast. The size checks below show it was not
        // added to history.
        search(activity, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search(activity, "膝关节");
        List<String> kept = history();
        // With ten words stored, adding one drops the oldest. The list stays at ten, 词0 is gone so
        // 词1 comes first, and the new word is last at index 9.
        assertEquals(10, kept.size());
        assertEquals("词1", kept.get(0));
        assertEquals("膝关节", kept.get(9));
        assertEquals(10, shown.getAdapter().getItemCount());
        assertEquals("膝关节", text(row(shown, 9), R.id.tv_history));

        activity.findViewById(R.id.delete_iv).performClick();
        assertEquals(0, shown.getAdapter().getItemCount());
        assertEquals("", SPUtil.getString("histSearch", ""));
    }

    @Test
    public void aQuestionRowOpensThePost() {
        AllSearchActivity activity = open(0);
        search(activity, "颈椎");
        activity.findViewById(R.id.tv_gcwt).performClick();
        waitUntil(() -> count(activity, KangFuCenterFragment.class) == 1);
        RecyclerView questions = tab(activity, KangFuCenterFragment.class).findViewById(R.id.rlv);
        row(questions, 0).findViewById(R.id.item_ly).performClick();
        assertEquals("q2", next(activity, WeiTiePivateActivity.class).getStringExtra("id"));
    }

    @Test
    public void aSecondSearchScreenClosedLeavesTheFirstWorking() {
        AllSearchActivity first = open(0);
        // A second instance is built and destroyed to check that its teardown leaves the first
        // instance's search and question tab working.
        Robolectric.buildActivity(AllSearchActivity.class).setup().destroy();
        search(first, "颈椎");
        first.findViewById(R.id.tv_gcwt).performClick();
        waitUntil(() -> count(first, KangFuCenterFragment.class) == 1);
    }
}
