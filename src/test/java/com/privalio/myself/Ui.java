package com.privalio.myself;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.MainActivity;
import com.privalio.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of the "Me" screens look at: list rows, texts, the screens a tap opens. */
public final class Ui {
    private Ui() {
    }

    /** A store row written as lenient JSON, e.g. {uid:'u1',amount:80}. */
    public static JsonObject json(String row) {
        return new Gson().fromJson(row, JsonObject.class);
    }

    /** Binds row i through the list's own adapter, as the list does when the row scrolls in. */
    public static View row(RecyclerView rv, int i) {
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
        rv.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The class name of the next screen the activity started, or null. */
    public static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Starts the screen that the activity asked for, with the intent it put. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the screen has finished and hands its result back to the screen that asked for it. */
    public static void returnResult(Activity caller, ShadowActivity.IntentForResult asked, Activity answered) {
        AppHost.waitUntil(answered::isFinishing);
        shadowOf(caller).receiveResult(asked.intent, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
    }

    /** On the app's main screen, opens the "Me" tab; returns the tab's view. */
    public static View openMe(MainActivity main) {
        main.findViewById(R.id.tab_myself).performClick();
        AppHost.settle();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySelfFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("the Me tab is not shown");
    }
}
