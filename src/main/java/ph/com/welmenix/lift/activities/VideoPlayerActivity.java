/*
 * Plays a video from a path passed in the launching intent and reports back whether playback ran
 * without error. onCreate reads the link, then initViews sets up the VideoView. A spinner shows
 * until the player is prepared, an error clears isSuccessful, and completion returns RESULT_OK
 * with that flag under VIDEO_COMPLETED before finishing. Toolbar taps either close the screen or
 * switch between portrait and landscape.
 */
package ph.com.welmenix.lift.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import ph.com.welmenix.lift.R;

public class VideoPlayerActivity extends BaseActivity {

    /**
     * Intent extra keys shared with callers: VIDEO_LINK carries the path in, and VIDEO_COMPLETED
     * carries the success flag out.
     */
    public static String VIDEO_LINK = "video_link";
    public static String VIDEO_COMPLETED = "video_completed";

    private final String TAG = "VIDEO_PLAYER_ACTIVITY";

    @BindView(R.id.vv_video)
    VideoView vvVideo;
    @BindView(R.id.pb_circular)
    ProgressBar pbCrircular;
    @BindView(R.id.iv_rotate)
    ImageView ivRotate;

    private String videoLink;

    /**
     * Starts true and only ever goes to false, in the error listener; it is read once, when
     * playback completes.
     */
    private boolean isSuccessful = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        videoLink = i.getStringExtra(VIDEO_LINK);

        initViews();
    }

    private void initViews() {

        // Preparation is asynchronous, so the listeners attached below are in place before
        // onPrepared, onError or onCompletion can fire.
        vvVideo.setVideoPath(videoLink);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(vvVideo);

        vvVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Once prepared, the spinner hides and the rotate button appears, so rotation is
                // only offered once there is a video to show.
                pbCrircular.setVisibility(View.GONE);
                ivRotate.setVisibility(View.VISIBLE);
            }
        });

        vvVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                isSuccessful = false;
                // Returning false leaves the error unhandled, so the player goes on to call the
                // completion listener and the screen still returns a result, now carrying false.
                return false;
            }
        });

        vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Example: an error partway through sets isSuccessful to false, so the caller gets
                // RESULT_OK with VIDEO_COMPLETED false; a clean run gives true.
                Intent i = new Intent();
                i.putExtra(VIDEO_COMPLETED, isSuccessful);
                setResult(RESULT_OK, i);
                finish();
            }
        });

        vvVideo.setMediaController(mediaController);
        vvVideo.start();
    }


    /**
     * Back finishes without setting a result. Rotate checks only for portrait: any other requested
     * value, including unspecified, switches to portrait. So the first tap on a screen with no
     * fixed orientation goes to portrait, not landscape.
     */
    @OnClick({R.id.iv_back, R.id.iv_rotate})
    public void toolbarActionClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_rotate:
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
        }
    }

}
