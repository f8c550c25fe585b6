/*
 * Drives the Classroom tab of MainActivity under Robolectric against the server inherited from
 * AppTestBase. Each test starts signed in with Google Fit as the step counter, the tab open and
 * its list filled. Helpers open an article, switch tabs and read the achievement dialog, which the
 * app adds under the fragment tag "fragment_edit_name". Points are checked in that dialog and on
 * the server, and offline runs clear the active network on the shadow ConnectivityManager.
 */
package ph.com.welmenix.lift.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.activities.VideoPlayerActivity;
import ph.com.welmenix.lift.utils.ApplicationSessionHelper;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Classroom tab, reading, watching and the offline points queue. */
public class ClassroomTest extends AppTestBase {

    private static final String ANA = "ana.reyes@acme.example";
    private static final int CLASSROOM_TAB = 2;

    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openClassroomTab() {
        signIn(ANA, "1990-04-12");
        // The step counter is set before MainActivity is built, which is without an intent, so a
        // provider is already chosen when it starts.
        ApplicationSessionHelper.getInstance().setStepCounter("GOOGLE_FIT");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = showTab(CLASSROOM_TAB).findViewById(R.id.rv_list);
        // Waits for more than one row, since the tests use rows 0 and 1.
        waitFor(() -> list.getChildCount() > 1);
    }

    /** The list shows each classroom with its points and tags, unread ones in bold. */
    @Test
    public void browsesClassrooms() {
        assertEquals(3, list.getAdapter().getItemCount());
        View article = list.getChildAt(0);
        TextView title = article.findViewById(R.id.tv_title);
        assertEquals("Why 8,000 Steps?", title.getText().toString());
        // Bold marks the article as unread; readingAnArticleEarnsPointsOnce checks that it turns
        // normal once read.
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
        assertEquals("10", text(article, R.id.tv_points));
        TextView tag = (TextView) ((ViewGroup) article.findViewById(R.id.fl_tags)).getChildAt(0);
        assertEquals("Fitness", tag.getText().toString());
        // The colour is read from the tag's GradientDrawable background, so the chip's fill is
        // checked, not the text.
        assertEquals(Color.parseColor("#4CAF50"), ((GradientDrawable) tag.getBackground()).getColor().getDefaultColor());
        assertEquals("Desk Stretches in 5 Minutes", text(list.getChildAt(1), R.id.tv_title));
    }

    /** Reading an article to its end earns its points once; reading it again sends nothing. */
    @Test
    public void readingAnArticleEarnsPointsOnce() {
        readArticle();
        waitFor(() -> achievement() != null);
        assertEquals("Finished reading article!", dialogText(R.id.tv_dialog_title));
        assertEquals("10", dialogText(R.id.tv_points));
        assertTrue(server.hasRead(ANA, "class-walking"));
        assertEquals(10, server.totalPoints(ANA));

        achievement().dismiss();
        main.onBackPressed();
        // Back closes the article screen; waiting until its WebView is gone makes sure the list is
        // showing again before its row is checked.
        waitFor(() -> main.findViewById(R.id.wv_classroom_description) == null);
        assertEquals(Typeface.NORMAL, list.getChildAt(0).<TextView>findViewById(R.id.tv_title).getTypeface().getStyle());
        readArticle();
        // The check below is for no dialog, so there is nothing to wait on; waitFor gets a
        // condition that already holds.
        waitFor(() -> true);
        assertNull(achievement());
        assertEquals(10, server.totalPoints(ANA));
    }

    /** The video plays in VideoPlayerActivity; its completion earns the classroom's points. */
    @Test
    public void watchingAVideoEarnsPoints() {
        list.getChildAt(1).findViewById(R.id.rl_holder).performClick();
        waitFor(() -> main.findViewById(R.id.iv_play) != null);
        main.findViewById(R.id.iv_play).performClick();
        // The play button starts the player for a result, so the intent comes from the for-result
        // queue.
        Intent play = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("https://media.example/videos/desk-stretches.mp4", play.getStringExtra(VideoPlayerActivity.VIDEO_LINK));

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        VideoView video = player.findViewById(R.id.vv_video);
        // Robolectric plays no media, so completion is fired by hand through the registered
        // listener, given null in place of a MediaPlayer.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
        // The player's result is handed to MainActivity manually, since the two activities were
        // built separately.
        shadowOf(main).receiveResult(play, Activity.RESULT_OK, shadowOf(player).getResultIntent());

        waitFor(() -> achievement() != null);
        assertEquals("Finished watching video!", dialogText(R.id.tv_dialog_title));
        assertEquals("15", dialogText(R.id.tv_points));
        assertEquals(15, server.totalPoints(ANA));
    }

    /** Offline: the read is queued with a 0-point dialog, and sent when the tab's view is made again online. */
    @Test
    public void offlineReadIsQueuedAndSentLater() {
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection; the previous NetworkInfo is kept
        // so it can be restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        readArticle();
        waitFor(() -> achievement() != null);
        assertEquals("Finished reading article!", dialogText(R.id.tv_dialog_title));
        // With no connection the points row is hidden, so the dialog shows no points while the
        // read is queued.
        assertEquals(View.INVISIBLE, achievement().getDialog().findViewById(R.id.ll_points).getVisibility());
        assertEquals("class-walking", ProfileSessionHelper.getInstance().getUnsavedPoints());
        assertFalse(server.hasRead(ANA, "class-walking"));
        achievement().dismiss();
        main.onBackPressed();

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Switching to tab 0 and back makes the Classroom tab's view again, which is when the
        // queued read is sent.
        showTab(0);
        showTab(CLASSROOM_TAB);
        waitFor(() -> server.hasRead(ANA, "class-walking") && achievement() != null);
        assertEquals("10", dialogText(R.id.tv_points));
        assertEquals("", ProfileSessionHelper.getInstance().getUnsavedPoints());
    }

    /** Opens the article, lets its page finish loading and scrolls to its end after the 3 s wait. */
    private void readArticle() {
        list.getChildAt(0).findViewById(R.id.rl_holder).performClick();
        waitFor(() -> main.findViewById(R.id.wv_classroom_description) != null);
        WebView page = main.findViewById(R.id.wv_classroom_description);
        // Robolectric's WebView loads nothing, so page-finished is invoked directly on the
        // registered WebViewClient.
        shadowOf(page).getWebViewClient().onPageFinished(page, null);
        // Advances the main looper's clock by 3 seconds so work posted with that delay runs before
        // the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A 1000-pixel scroll takes the article to its end, where the read is counted.
        main.findViewById(R.id.scrollView).scrollTo(0, 1000);
    }

    private View showTab(int position) {
        TabLayout tabs = main.findViewById(R.id.tab_main);
        ((View) tabs.getTabAt(position).getCustomView().getParent()).performClick();
        waitFor(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassroomFragment) {
                return f.getView();
            }
        }
        return null;
    }

    private DialogFragment achievement() {
        // Null means no achievement dialog has been added.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
    }

    private String dialogText(int id) {
        return ((TextView) achievement().getDialog().findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
