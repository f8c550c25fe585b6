/*
 * Lists the signed-in user's classrooms in a pull-to-refresh list, with empty-state, offline and
 * progress views, fetching them from the wellness service when the view is created and on each
 * refresh. Tapping an item adds a detail fragment as a child over rl_holder, and back presses go
 * to that child first. On creation it also sends any unsaved points, kept in the profile session
 * as comma-separated classroom ids, then refreshes the list and shows an achievement dialog for
 * each classroom returned. The network callbacks, the adapter and onActivityResult share the
 * classrooms list and selectedPosition.
 */
package ph.com.welmenix.lift.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.ClassroomRecyclerViewAdapter;
import ph.com.welmenix.lift.model.Classroom;
import ph.com.welmenix.lift.model.request.ClassroomPayload;
import ph.com.welmenix.lift.model.request.Payload;
import ph.com.welmenix.lift.model.request.RetrieveListReq;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.response.ResponseListHolder;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.network.WellnessListCallbackSession;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

import retrofit2.Call;

public class ClassroomFragment extends BaseFragment {

    @BindView(R.id.srl_refresh) SwipeRefreshLayout srlRefresh;

    @BindView(R.id.rv_list) RecyclerView rvClassroom;

    @BindView(R.id.ll_empty_state) LinearLayout llEmptyState;
    @BindView(R.id.ll_offline) LinearLayout llNoConnection;

    @BindView(R.id.pb_circular) ProgressBar pbClassroom;

    @BindView(R.id.iv_empty_state_image) ImageView ivEmptyStateImage;
    @BindView(R.id.tv_empty_state_title) TextView tvEmptyStateTitle;
    @BindView(R.id.tv_empty_state_description) TextView tvEmptyStateDescription;

    @BindString(R.string.label_no_classroom) String noClassroom;
    @BindString(R.string.label_no_classroom_description) String noClassroomDesc;

    @BindString(R.string.label_classroom) String titleClassroom;
    @BindString(R.string.label_dialog_classroom_congrats) String congrats;
    @BindString(R.string.label_dialog_success_points) String baseSuccessMsg;
    @BindString(R.string.label_dialog_keep_going) String keepGoing;

    private ClassroomRecyclerViewAdapter classroomAdapter;
    private BaseFragment classroomDetailFragment;
    private final String TAG = "CLASSROOM_FRAGMENT";

    private List<Classroom> classrooms = new ArrayList<>();
    /**
     * isFirstLoad stays true until retrieveClassrooms runs, and only then does firstClassroomLoad
     * fetch; if this instance gets its view again after a load, the automatic fetch is skipped.
     */
    private boolean isFirstLoad = true, isDetailsShown;

    /**
     * Index of the last tapped item, read by onActivityResult to mark that classroom as read.
     */
    private int selectedPosition;
    /**
     * Used only when building the points-saving request in getSaveReq.
     */
    private final String ENTITY = "classMember", PROCESS = "readClassrooms";

    /**
     * CLASSROOM is the bundle key for the chosen classroom; CLASSROOM_CODE is the request code
     * onActivityResult checks.
     */
    public static String CLASSROOM = "CLASSROOM";
    public static int CLASSROOM_CODE = 0;

    /**
     * Order matters: the adapter has to exist before any fetch starts, because the success
     * callbacks call classroomAdapter.swap, and the empty-state texts are set before that view can
     * become visible.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initEmptyState();
        initClassrooms();
        firstClassroomLoad();
        saveEarnedPoints();
    }

    private void initViews() {
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshClassrooms();
            }
        });
        srlRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
    }

    private void initClassrooms() {
        // The click callback records the position, then casts the clicked object to Classroom for
        // the detail view.
        classroomAdapter = new ClassroomRecyclerViewAdapter(getContext(), classrooms, new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
            @Override
            public void onClick(int position, Object object) {
                selectedPosition = position;
                openDetailActivity((Classroom) object);
            }
        });
        rvClassroom.setAdapter(classroomAdapter);
    }

    /**
     * Adds a ClassroomDetailFragment as a child over rl_holder with the classroom serialized under
     * CLASSROOM, and sets isDetailsShown so onBackPressed sends the next back press to it.
     */
    private void openDetailActivity(Classroom classroom) {
        isDetailsShown = true;
        Bundle bundle = new Bundle();
        bundle.putSerializable(CLASSROOM, classroom);
        classroomDetailFragment = new ClassroomDetailFragment();
        classroomDetailFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().add(R.id.rl_holder, classroomDetailFragment).commit();
    }

    private void initEmptyState() {
        ivEmptyStateImage.setImageResource(R.drawable.empty_classroom);
        tvEmptyStateTitle.setText(noClassroom);
        tvEmptyStateDescription.setText(noClassroomDesc);
    }

    /**
     * Offline: shows the offline view and stops the indicators without making a request. Online:
     * shows the circular progress and fetches.
     */
    private void firstClassroomLoad() {
        if (isFirstLoad) {
            if (!DeviceUtil.isConnected(getContext())) {
                llNoConnection.setVisibility(View.VISIBLE);
                onClassroomLoadComplete();
            } else {
                pbClassroom.setVisibility(View.VISIBLE);
                retrieveClassrooms();
            }
        }
    }

    /**
     * Clears isFirstLoad and hides the empty and offline views before the request, so a stale
     * state is not shown while loading.
     */
    private void retrieveClassrooms() {
        isFirstLoad = false;
        llEmptyState.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.GONE);

        WellnessClient.getInstance().getWelmenixMDService().retrieveClassrooms(getPayload()).enqueue(new WellnessListCallbackSession<Classroom>() {
            @Override
            public void onFailure(Call<ResponseListHolder<Classroom>> call, Throwable t) {
                Log.d(TAG, "FAILED TO FETCH CLASSROOM: " + t.getMessage());
                // A failed request shows the empty state, not the offline view.
                llEmptyState.setVisibility(View.VISIBLE);
                onClassroomLoadComplete();
            }

            @Override
            public void onSuccess(List<Classroom> payload) {
                Log.d(TAG, "SUCCESS TO FETCH CLASSROOM");
                // The empty state appears only for an empty list, so a result of 0 items shows it
                // and a result of 3 items hides it.
                llEmptyState.setVisibility(payload.size() == 0 ? View.VISIBLE : View.GONE);
                // Keeps the latest list so onActivityResult indexes into what the adapter is
                // showing.
                classrooms = payload;
                classroomAdapter.swap(payload);
                onClassroomLoadComplete();
            }

            @Override
            public void onSessionFailure(String message) {
                // The response can arrive after the fragment has detached, hence the null check;
                // the cast assumes MainActivity hosts this fragment.
                if (getActivity() != null) {
                    ((MainActivity)getActivity()).forceLogout(message);
                }
            }

        });
    }

    /**
     * Builds the list request for entity "classroom" and process "retrieveByUserDetailsId", filled
     * with the user id and client id from the profile session.
     */
    private RetrievePayload<Payload> getPayload() {
        RetrieveRes user = ProfileSessionHelper.getInstance().getRetrieveRes();

        RetrievePayload<Payload> retrievePayload = new RetrievePayload<>();
        retrievePayload.setEntity("classroom");
        retrievePayload.setProcess("retrieveByUserDetailsId");

        Payload payload = new Payload();
        payload.setUserDetailsId(user.get_id());
        payload.setClientId(user.getClientId());

        retrievePayload.setPayload(payload);

        return retrievePayload;
    }

    /**
     * Same connectivity branch as the first load, but without the circular progress, because the
     * swipe spinner is already showing; it is also called after points are saved.
     */
    private void refreshClassrooms() {
        if (!DeviceUtil.isConnected(getContext())) {
            llNoConnection.setVisibility(View.VISIBLE);
            onClassroomLoadComplete();
        } else {
            retrieveClassrooms();
        }
    }

    /**
     * Stops both indicators, whichever one the load started.
     */
    private void onClassroomLoadComplete() {
        pbClassroom.setVisibility(View.GONE);
        srlRefresh.setRefreshing(false);
    }

    /**
     * Sends nothing when offline or when there are no unsaved points. On success it refreshes the
     * list, shows the dialogs, and only then clears the unsaved ids so they are not sent again. On
     * failure the ids are kept, so the next onViewCreated tries again.
     */
    public void saveEarnedPoints() {
        if (DeviceUtil.isConnected(getActivity())) {
            if (!ProfileSessionHelper.getInstance().getUnsavedPoints().isEmpty()) {
                WellnessClient.getInstance().getWelmenixMDService().readClassrooms(getSaveReq()).enqueue(new WellnessListCallbackSession<Classroom>() {
                    @Override
                    public void onFailure(Call<ResponseListHolder<Classroom>> call, Throwable t) {
                        Log.d(TAG, "FAILED SAVING POINTS  v " + t.getMessage());
                    }

                    @Override
                    public void onSuccess(List<Classroom> payload) {
                        Log.d(TAG, "SUCCESS TO FETCH CLASSROOM");
                        refreshClassrooms();
                        checkForEarnedPoints(payload);
                        ProfileSessionHelper.getInstance().setUnsavedPoints("");
                    }

                    @Override
                    public void onSessionFailure(String message) {
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).forceLogout(message);
                        }
                    }
                });
            }
        }
    }

    /**
     * Splits the stored ids on commas and makes one payload per id for the current user; for
     * example, "a1,b2" gives two ClassroomPayload entries.
     */
    private RetrieveListReq<ClassroomPayload> getSaveReq() {
        ProfileSessionHelper sessionHelper = ProfileSessionHelper.getInstance();
        RetrieveRes user = sessionHelper.getRetrieveRes();
        String[] keySet = sessionHelper.getUnsavedPoints().split(",");

        RetrieveListReq<ClassroomPayload> retrievePayload = new RetrieveListReq<>();
        retrievePayload.setProcess(PROCESS);
        retrievePayload.setEntity(ENTITY);

        List<ClassroomPayload> readClassrooms = new ArrayList<>();
        for (String key : keySet) {
            readClassrooms.add(getClassroomPayload(user.get_id(), key));
        }
        retrievePayload.setPayload(readClassrooms);

        return retrievePayload;
    }

    private ClassroomPayload getClassroomPayload(String userId, String classroomId) {
        ClassroomPayload classroomPayload = new ClassroomPayload();
        classroomPayload.setUserDetailsId(userId);
        classroomPayload.setClassroomId(classroomId);
        return classroomPayload;
    }

    /**
     * Shows one achievement dialog per returned classroom, and none for a null or empty list.
     */
    private void checkForEarnedPoints(List<Classroom> payload) {
        if (payload != null && payload.size() > 0) {
            for (Classroom classroom : payload) {
                showModalSavingPoints(congrats, getModalDesc(classroom), classroom.getPoints());
            }
        }
    }

    /**
     * Produces baseSuccessMsg, then " reading " for category "article" or " watching " for any
     * other category, then the category, the title in quote marks and keepGoing.
     */
    private String getModalDesc(Classroom classroom) {
        StringBuilder desc = new StringBuilder();
        desc.append(baseSuccessMsg);
        desc.append(classroom.getCategory().equals("article") ? " reading " : " watching ");
        desc.append(classroom.getCategory());
        desc.append("\" ").append(classroom.getTitle()).append("\". ");
        desc.append(keepGoing);
        return desc.toString();
    }

    /**
     * Shows the dialog only while both a context and an activity are available; the points go in
     * as text, with an empty string and null for the two other arguments.
     */
    private void showModalSavingPoints(String title, String description, int points) {
        Context context = getContext();
        if (context != null) {
            if (getActivity() != null) {
                ((MainActivity)getActivity()).showAchievementDialog(title, R.drawable.ic_classroom_modal, description, "", String.valueOf(points), null);
            }
        }
    }

    @Override
    protected boolean isBackBtnVisible() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return titleClassroom;
    }

    /**
     * A shared list layout, so it has to contain every id that the binder requires.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_base_list;
    }

    /**
     * While details are shown, every back press is consumed. If the detail fragment does not
     * handle it, the detail fragment is removed and the flag is cleared. With no details shown, it
     * returns false so the host handles the press.
     */
    @Override
    public boolean onBackPressed() {
        boolean isHandled = false;
        if (isDetailsShown) {
            if (classroomDetailFragment != null && !classroomDetailFragment.onBackPressed()) {
                isDetailsShown = false;
                getChildFragmentManager().beginTransaction().remove(classroomDetailFragment).commit();
            }
            isHandled = true;
        }
        return isHandled;
    }

    /**
     * A RESULT_OK result that carries extras marks the classroom at selectedPosition as read and
     * redraws the list with swap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CLASSROOM_CODE) {
            if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                classrooms.get(selectedPosition).getClassMember().setRead(true);
                classroomAdapter.swap(classrooms);
            }
        }
    }
}
