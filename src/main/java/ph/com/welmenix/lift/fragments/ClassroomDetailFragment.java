/*
 * Shows one classroom item taken from the fragment arguments: its image, title, description,
 * posted date, HTML content in a WebView, and tags. It also reports the item as read to the server
 * so the user earns points. For non-video items, once the page finishes loading and three seconds
 * pass, content that fits without scrolling is saved at once; otherwise a scroll listener saves it
 * when the bottom is reached. Videos are saved instead when VideoPlayerActivity returns with its
 * completed flag. saveEarnedPoints either queues the award offline or sends a readClassrooms
 * request, with isSending and isClassroomRead guarding against repeat sends and dialogs. On back
 * press, a read item's id is passed to the parent fragment.
 */
package ph.com.welmenix.lift.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.activities.VideoPlayerActivity;
import ph.com.welmenix.lift.model.Classroom;
import ph.com.welmenix.lift.model.request.ClassroomPayload;
import ph.com.welmenix.lift.model.request.RetrieveListReq;
import ph.com.welmenix.lift.model.response.ResponseListHolder;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.network.WellnessListCallbackSession;
import ph.com.welmenix.lift.utils.CustomViewsUtils;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.StringUtils;
import ph.com.welmenix.lift.utils.Utils;
import ph.com.welmenix.lift.widgets.FlowLayout;

import retrofit2.Call;

public class ClassroomDetailFragment extends BaseFragment
        implements NestedScrollView.OnScrollChangeListener {
    private final String TAG = "CLASSROOM_DETAILS";

    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.rl_description) RelativeLayout rlAticle;
    @BindView(R.id.backdrop) ImageView ivClassroomImage;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_classroom_short_description) TextView tvShortDesc;
    @BindView(R.id.tv_released_date) TextView tvReleasedDate;
    @BindView(R.id.wv_classroom_description) WebView wvContent;
    @BindView(R.id.fl_tags) FlowLayout fltags;
    @BindView(R.id.iv_play) ImageView ivPlay;

    @BindString(R.string.value_category_classroom_detail) String categoryName;
    @BindString(R.string.label_no_connection_classroom) String noConnectionClassroom;
    @BindString(R.string.label_offline_saving_points) String offlineSavingPoints;
    @BindString(R.string.label_dialog_classroom_detail_title) String dialogPointsTitle;
    @BindString(R.string.label_dialog_classroom_congrats) String congrats;
    @BindString(R.string.label_dialog_success_points) String baseSuccessMsg;
    @BindString(R.string.label_dialog_keep_going) String keepGoing;

    /**
     * Becomes true as soon as a points dialog has been requested, online or offline.
     * saveEarnedPoints uses it to stop repeats, and onBackPressed uses it to decide whether to
     * notify the parent.
     */
    private boolean isClassroomRead;
    private Classroom classroom;

    private final String MIME_TYPE_TEXT_HTML = "text/html; charset=utf-8";
    private final String CHAR_ENCODING_UTF_8 = "UTF-8";

    private final String ENTITY = "classMember";
    private final String PROCESS = "readClassrooms";

    /**
     * Milliseconds to wait after the page finishes before the layout heights are compared.
     */
    private final int DELAY = 3000;
    /**
     * Callers set this to true right after calling saveEarnedPoints, and the request callbacks
     * reset it to false. While it is true, later online saves return early.
     */
    private boolean isSending = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // classroom must be set before initClassroomDetails reads it, and both run before the base
        // class handles the view.
        initSelectedClassroom();
        initClassroomDetails();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initSelectedClassroom() {
        classroom = (Classroom) getArguments().getSerializable(ClassroomFragment.CLASSROOM);
        if (classroom == null) {
            onBackPressed();
        }
    }

    private void initClassroomDetails() {
        // The category is compared case-insensitively, and only "video" shows the play icon.
        ivPlay.setVisibility(classroom.getCategory().equalsIgnoreCase("video") ? View.VISIBLE : View.GONE);
        // A null or empty link falls back to a plain white image, so the backdrop never keeps
        // stale content.
        if (classroom.getImageLink() != null && !classroom.getImageLink().isEmpty()) {
            Glide.with(getContext()).load(classroom.getImageLink()).placeholder(R.color.white).into(ivClassroomImage);
        } else {
            Glide.with(getContext()).load(R.color.white).placeholder(R.color.white).into(ivClassroomImage);
        }

        tvTitle.setText(classroom.getTitle());
        tvShortDesc.setText(classroom.getDescription());
        tvReleasedDate.setText(Utils.getDate(classroom.getPostedDate(), "MMMM dd, yyyy"));
        // The content is loaded as UTF-8 HTML with no base URL, so it cannot resolve relative
        // links.
        wvContent.loadDataWithBaseURL(null, classroom.getContent(), MIME_TYPE_TEXT_HTML, CHAR_ENCODING_UTF_8, null);
        // Starting the timer from onPageFinished makes the measurement below cover the fully
        // rendered article.
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                initSendingPointsListener();
            }
        });
        CustomViewsUtils.populateTags(fltags, classroom.getTags(), getContext());
    }

    private void initSendingPointsListener() {
        // Only unread items that are not videos start the timer; videos are saved from
        // onActivityResult instead.
        if (!classroom.getClassMember().isRead() && !classroom.getCategory().equalsIgnoreCase("video")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: scrollView height 1000 with padding 16 and 16, and content height
                    // 900, gives 1000 > 932, so the content is not scrollable and is saved now.
                    // With content height 1200 the fragment waits for a scroll to the bottom.
                    boolean isNotScrollable = scrollView.getHeight() > rlAticle.getHeight() + scrollView.getPaddingTop() + scrollView.getPaddingBottom();
                    if (isNotScrollable) {
                        saveEarnedPoints();
                        // Set after the call, so that call still sends; any later online attempt
                        // returns early until a callback clears the flag.
                        isSending = true;
                    } else {
                        scrollView.setOnScrollChangeListener(ClassroomDetailFragment.this);
                    }
                }
            }, DELAY);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // diff is the last child's bottom minus the visible bottom edge. Example: child bottom
        // 2400, view height 800, scrollY 1600 gives diff 0, so the bottom has been reached.
        View view = v.getChildAt(v.getChildCount() - 1);
        int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));
        // The listener keeps firing after the bottom is reached, so the checks inside
        // saveEarnedPoints are what stop repeated saves.
        if (diff <= 0 && !classroom.getCategory().equalsIgnoreCase("video")) {
            saveEarnedPoints();
            isSending = true;
        }
    }

    private void saveEarnedPoints() {
        // Returns when the item is already marked read, or when a points dialog was already
        // requested in this fragment.
        if (classroom.getClassMember().isRead() || isClassroomRead)
            return;

        isClassroomRead = false;
        // With no connection, the classroom id is queued in the session helper for later. The
        // dialog shows 0 points and the item is marked read locally, so no request is sent now.
        if (getActivity() != null && !DeviceUtil.isConnected(getActivity())) {
            ProfileSessionHelper.getInstance().addUnsavedPointsForClassroom(classroom.getId());
            showModalSavingPoints(getModalTitle(classroom), getModalDesc(classroom, false), 0);
            classroom.getClassMember().setRead(true);
            isSending = false;
            return;
        }

        // Only the online path checks isSending; the offline path above ignores it.
        if (isSending)
            return;

        // On success the returned classrooms drive the dialogs and the read flag. On failure the
        // attempt is only logged and isSending is cleared, so a later scroll or video result can
        // retry.
        WellnessClient.getInstance().getWelmenixMDService().readClassrooms(getSaveReq())
                .enqueue(new WellnessListCallbackSession<Classroom>() {
                    @Override
                    public void onFailure(Call<ResponseListHolder<Classroom>> call, Throwable t) {
                        Log.d(TAG, "FAILED SAVING POINTS " + t.getMessage());
                        isSending = false;
                    }

                    @Override
                    public void onSuccess(List<Classroom> payload) {
                        Log.d(TAG, "SUCCESS SAVING POINTS FOR CLASSROOM");
                        checkForEarnedPoints(payload);
                        isSending = false;
                    }

                    // An expired session forces a logout through MainActivity, but only while the
                    // fragment is still attached.
                    @Override
                    public void onSessionFailure(String errMessage) {
                        if (isAdded() && getActivity() != null)
                            ((MainActivity) getActivity()).forceLogout(errMessage);
                    }
                });
    }

    /**
     * Builds a request with process "readClassrooms" and entity "classMember", whose payload is a
     * single entry pairing the stored user's id with this classroom's id.
     */
    private RetrieveListReq<ClassroomPayload> getSaveReq() {
        RetrieveRes user = ProfileSessionHelper.getInstance().getRetrieveRes();
        RetrieveListReq<ClassroomPayload> retrievePayload = new RetrieveListReq<>();
        retrievePayload.setProcess(PROCESS);
        retrievePayload.setEntity(ENTITY);

        List<ClassroomPayload> readClassrooms = new ArrayList<>();
        readClassrooms.add(getClassroomPayload(user.get_id()));
        retrievePayload.setPayload(readClassrooms);
        return retrievePayload;
    }

    private ClassroomPayload getClassroomPayload(String userId) {
        ClassroomPayload classroomPayload = new ClassroomPayload();
        classroomPayload.setUserDetailsId(userId);
        classroomPayload.setClassroomId(classroom.getId());
        return classroomPayload;
    }

    /**
     * One dialog is shown per returned classroom, with that classroom's points. Only the entry
     * whose id matches the displayed classroom marks it read locally.
     */
    private void checkForEarnedPoints(List<Classroom> payload) {
        if (payload == null || payload.size() <= 0)
            return;

        for (Classroom classroom : payload) {
            showModalSavingPoints(getModalTitle(classroom), getModalDesc(classroom, true), classroom.getPoints());
            if (classroom.getId().equals(this.classroom.getId())) {
                this.classroom.getClassMember().setRead(true);
            }
        }
    }

    /**
     * Example: category "Audio" gives "Finished listening to audio!". Any category other than
     * video or audio reads "Finished reading article!".
     */
    private String getModalTitle(Classroom classroom) {
        StringBuilder title = new StringBuilder();
        title.append("Finished ");
        title.append(classroom.getCategory().equalsIgnoreCase("video") ? "watching video!" :
                classroom.getCategory().equalsIgnoreCase("audio") ? "listening to audio!" : "reading article!");
        return title.toString();
    }

    /**
     * Unlike the title, this compares "article" case-sensitively, and every other category, audio
     * included, gets " watching ". Example: success with "video" gives baseSuccessMsg + " watching
     * this video. " + keepGoing. The offline text omits keepGoing.
     */
    private String getModalDesc(Classroom classroom, boolean isSuccess) {
        StringBuilder desc = new StringBuilder();
        desc.append(isSuccess ? baseSuccessMsg : offlineSavingPoints);
        desc.append(classroom.getCategory().equals("article") ? " reading " : " watching ");
        desc.append("this ");
        desc.append(classroom.getCategory()).append(". ");
        desc.append(isSuccess ? keepGoing : "");
        return desc.toString();
    }

    /**
     * isClassroomRead is set even when the fragment is detached and no dialog appears, so later
     * saves are still suppressed.
     */
    private void showModalSavingPoints(String title, String description, int points) {
        Context context = getContext();
        if (context != null && getActivity() != null) {
            ((MainActivity) getActivity()).showAchievementDialog(title,
                    R.drawable.ic_classroom_modal, description, "",
                    StringUtils.digitizeWithComma(points), null);
        }
        isClassroomRead = true;
    }

    public static final int VIDEO_PLAY_REQUEST = 1;

    /**
     * Bound to both the toolbar and the play icon; for non-video items a click does nothing.
     */
    @OnClick({R.id.toolbar, R.id.iv_play})
    public void playButtonClicked() {
        if (classroom.getCategory().equalsIgnoreCase("video")) {
            Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
            intent.putExtra(VideoPlayerActivity.VIDEO_LINK, classroom.getVideoLink());
            startActivityForResult(intent, VIDEO_PLAY_REQUEST);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_classroom_details;
    }

    @Override
    public boolean onBackPressed() {
        // Event 2 is sent and the parent is notified only while the fragment is attached and
        // visible. When read, the classroom id goes to the parent through onActivityResult with
        // CLASSROOM_CODE. Event 1 is always sent.
        if (isAdded() && isVisible()) {
            generateGoogleEvent(categoryName, 2);
            if (isClassroomRead) {
                Intent intent = new Intent();
                intent.putExtra("id", classroom.getId());
                getParentFragment().onActivityResult(ClassroomFragment.CLASSROOM_CODE, Activity.RESULT_OK, intent);
            }
        }
        generateGoogleEvent(categoryName, 1);
        return super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing VIDEO_COMPLETED extra defaults to false, so only a completed playback of an
        // unread video triggers a save.
        if (requestCode == VIDEO_PLAY_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra(VideoPlayerActivity.VIDEO_COMPLETED, false)) {
                if (!classroom.getClassMember().isRead()) {
                    saveEarnedPoints();
                    isSending = true;
                }
            }
        }
    }
}
