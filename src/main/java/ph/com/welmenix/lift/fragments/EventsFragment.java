/*
 * Shows the user's stored event goals in a swipe-to-refresh list with an empty-state panel, and
 * syncs them from the server. onViewCreated wires the refresh gesture, fills the empty-state panel
 * and builds the adapter over a Realm query. A swipe fetches events through the API; on success
 * updateEvents upserts them in a Realm transaction and deletes stored events the server did not
 * return, then hands the adapter a fresh query. Tapping a row opens a detail fragment in a child
 * container, which onBackPressed closes.
 */
package ph.com.welmenix.lift.fragments;

import android.app.Activity;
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

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.EventRecyclerViewAdapter;
import ph.com.welmenix.lift.model.Goal;
import ph.com.welmenix.lift.model.request.GoalPayload;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.response.ActivityGoalsRes;
import ph.com.welmenix.lift.model.response.ResponseListHolder;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.network.WellnessListCallbackSession;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.RealmController;

import retrofit2.Call;

public class EventsFragment extends BaseFragment {

    /**
     * Tag under which the detail fragment is added to the child fragment manager.
     */
    private final String EVENT_TAG = "EVENT_TAG";
    private final String TAG = "EVENTSFRAGMENT";

    /**
     * Request code that onActivityResult matches before reloading the list.
     */
    private final int EVENT_CODE = -2;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    @BindView(R.id.rv_list)
    RecyclerView rvEvents;

    @BindView(R.id.ll_empty_state)
    LinearLayout llEmptyState;

    @BindView(R.id.pb_circular)
    ProgressBar pbEvent;

    @BindView(R.id.iv_empty_state_image)
    ImageView ivEmptyStateImage;

    @BindView(R.id.tv_empty_state_title)
    TextView tvEmptyStateTitle;

    @BindView(R.id.tv_empty_state_description)
    TextView tvEmptyStateDescription;

    @BindString(R.string.label_no_events)
    String noEvents;

    @BindString(R.string.label_no_events_description)
    String noEventsDesc;

    @BindString(R.string.label_events)
    String titleEvents;


    /**
     * The query result the change listener is attached to and removed from; getEvents builds
     * separate queries for display.
     */
    private RealmResults<Goal> events;
    private EventRecyclerViewAdapter eventAdapter;
    /**
     * Set when a detail fragment is added and cleared when onBackPressed removes it; it decides
     * whether back presses are consumed here.
     */
    private boolean isDetailsShown;
    private BaseFragment eventDetailFragment;
    private RealmChangeListener<RealmResults<Goal>> eventsListener;
    private boolean isListening;


    @Override
    protected int getLayout() {
        return R.layout.fragment_base_list;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The three init steps dereference the bound view fields, so they run after the parent's
        // onViewCreated; initEmptyState fills the panel before initEvents first decides its
        // visibility.
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initEmptyState();
        initEvents();
    }

    @Override
    protected String getToolbarTitle() {
        return titleEvents;
    }

    @Override
    protected boolean isBackBtnVisible() {
        return false;
    }

    private void initViews(){
        /**
         Swipe to refresh layout
         */
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swiping runs the API fetch; the spinner is stopped through onEventsLoadComplete
                // in the failure and save callbacks.
                refreshEvents();
            }
        });
        srlRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);

    }

    private void initEvents(){
        eventAdapter = new EventRecyclerViewAdapter(getContext(), getEvents(), new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
            @Override
            public void onClick(int position, Object object) {
                openDetailActivity((Goal) object);
            }
        });
        rvEvents.setAdapter(eventAdapter);

        events = RealmController.with(this).getEvents();
        eventsListener = new RealmChangeListener<RealmResults<Goal>>() {
            @Override
            public void onChange(RealmResults<Goal> results) {
                // Hands the adapter a new query rather than the listener's results, then
                // re-evaluates the empty state.
                eventAdapter.swap(getEvents());
                checkIfNoEvent();
            }
        };

        // The listener is used only when the stored list is empty at start-up, so the first
        // save rebuilds the list and empty state. A non-empty start relies on the explicit swap
        // calls instead. It is attached in onStart and removed in onStop.
        isListening = events.size() == 0;


        checkIfNoEvent();
    }

    /**
     * Changes saved while the fragment was stopped are shown as it attaches the listener again.
     */
    @Override
    public void onStart(){
        super.onStart();
        if(isListening){
            events.addChangeListener(eventsListener);
            // events and eventsListener are set in initEvents, which runs from onViewCreated
            // before onStart, so both are non-null here.
            eventsListener.onChange(events);
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        // The listener is removed only while the controller and its realm exist and the realm is
        // still open; otherwise nothing is detached.
        if(RealmController.getInstance() != null && RealmController.getInstance().getRealm() != null
                && !RealmController.getInstance().getRealm().isClosed()){
            events.removeChangeListener(eventsListener);
        }
    }

    /**
     * Each call makes a new query result; the events field keeps the one the listener is on.
     * Returns an empty list when the controller or the results are null, so callers can always
     * call size().
     */
    private List<Goal> getEvents(){
        if(RealmController.with(this) != null) {
            RealmResults<Goal> results = RealmController.with(this).getEvents();
            if (results != null)
                return results;
        }
        return new ArrayList<>();
    }

    /**
     * Retrieve Event Transaction via API
     * If Success, update realm
     */
    private void retrieveEvents(){

        // Hidden while the request runs; the failure and success callbacks set it again.
        llEmptyState.setVisibility(View.GONE);

        WellnessClient.getInstance().getWelmenixMDService().retrieveGoals(retrieveEventPayload())
                .enqueue(new WellnessListCallbackSession<ActivityGoalsRes>() {
                    @Override
                    public void onFailure(Call<ResponseListHolder<ActivityGoalsRes>> call, Throwable t) {
                        // On a network failure the spinners stop and the empty state follows what
                        // is already stored, so previously saved events stay visible.
                        Log.d(TAG, "FAILED TO FETCH EVENTS: " + t.getMessage());
                        onEventsLoadComplete();
                        checkIfNoEvent();
                    }

                    @Override
                    public void onSuccess(List<ActivityGoalsRes> payload) {

                        // An empty response shows the empty state and stops the spinners at once,
                        // yet still goes to updateEvents: with no ids collected, every stored goal
                        // of category event is deleted. For a non-empty response the spinners stop
                        // in the transaction callbacks instead.
                        if(payload.size() == 0) {
                            llEmptyState.setVisibility(View.VISIBLE);
                            onEventsLoadComplete();
                        }
                        else llEmptyState.setVisibility(View.GONE);

                        updateEvents(payload);

                    }

                    @Override
                    public void onSessionFailure(String message) {
                        // A session error logs the user out through the host activity, which must
                        // be a MainActivity; nothing happens when the fragment is detached, and
                        // the spinners are not stopped on this path.
                        if(getActivity() != null)
                            ((MainActivity)getActivity()).forceLogout(message);
                    }
                });
    }

    private void checkIfNoEvent(){
        // Uses a fresh query, so the result reflects the latest stored data rather than the events
        // field.
        if(getEvents().size() == 0) llEmptyState.setVisibility(View.VISIBLE);
        else llEmptyState.setVisibility(View.GONE);
    }

    /**
     *
     *
     * @return a retrieve event payload
     */
    private RetrievePayload<GoalPayload> retrieveEventPayload(){
        RetrievePayload<GoalPayload> payload = new RetrievePayload<>();
        payload.setProcess("retrieve");
        payload.setEntity("activity");
        payload.setPayload(getGoalsPayload());
        return payload;
    }

    /**
     *
     *
     * @return goal payload
     */
    private GoalPayload getGoalsPayload(){
        // The profile session's id wins; only a null or empty id falls back to the host
        // MainActivity's user id.
        String userID = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
        if(userID == null || userID.length() == 0) {
            userID = ((MainActivity) getActivity()).getUserID();
        }

        GoalPayload payload = new GoalPayload();
        // Type goal and category event select the event goals; the category matches the one
        // removeNotExistingEventFromRealm filters on.
        payload.setType("goal");
        payload.setCategory("event");
        payload.setUserDetailsId(userID);

        return payload;
    }

    /**
     * Opens up Event Details Page
     */
    private void openDetailActivity(Goal goal){

        // Set before the transaction so onBackPressed routes the next back press to the detail
        // fragment.
        isDetailsShown = true;

        Bundle bundle = new Bundle();
        bundle.putString("GOAL_ID", goal.getId());

        eventDetailFragment = new EventGoalDetailFragment();
        eventDetailFragment.setArguments(bundle);

        // add rather than replace leaves the list in place underneath; the rl_holder container
        // must be inside this fragment's view for the child manager to find it.
        getChildFragmentManager().beginTransaction()
                .add(R.id.rl_holder, eventDetailFragment, EVENT_TAG).commit();
    }


    /**
     * If retrieve transaction via API is success
     * this method will handle the update of Realm objects
     *
     * @param payload
     */
    private void updateEvents(final List<ActivityGoalsRes> payload) {
        if(getActivity() != null) {
            RealmController.with(this).setAndExecuteTransaction(new Realm.Transaction() {
                                                                @Override
                                                                public void execute(Realm bgRealm) {
                                                                    // Keys and values are both the server id, so the map
                                                                    // works as a set of the ids returned in this
                                                                    // response.
                                                                    HashMap<String, String> eventIds = new HashMap<String, String>();
                                                                    for (ActivityGoalsRes payloadEvent : payload) {
                                                                        // Upsert by id: an existing row is updated in place,
                                                                        // otherwise a new one is created, and both go
                                                                        // through generateEvent. Example: a stored id X and
                                                                        // a response with X and Y update X and create Y.
                                                                        Goal event = bgRealm.where(Goal.class).equalTo("id", payloadEvent.get_id()).findFirst();
                                                                        if (event == null) {
                                                                            event = bgRealm.createObject(Goal.class);
                                                                            generateEvent(event, payloadEvent);
                                                                        } else
                                                                            generateEvent(event, payloadEvent);

                                                                        eventIds.put(payloadEvent.get_id(), payloadEvent.get_id());

                                                                    }
                                                                    // Pruning runs after all upserts in the same
                                                                    // transaction, so the id set is complete when rows
                                                                    // are compared.
                                                                    removeNotExistingEventFromRealm(bgRealm, eventIds);
                                                                }
                                                            }, new Realm.Transaction.OnSuccess() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    Log.d(TAG, "SAVE EVENT TO REALM, SUCCESS");
                                                                    onEventsLoadComplete();
                                                                    // Success and error both stop the spinners and hand
                                                                    // the adapter a fresh query, so on error the list
                                                                    // shows whatever is stored.
                                                                    eventAdapter.swap(getEvents());
                                                                }
                                                            },
                    new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.e(TAG, "SAVE EVENT TO REALM, FAILED: " + error.getMessage());
                            onEventsLoadComplete();
                            eventAdapter.swap(getEvents());

                        }
                    });
        }
    }


    /**
     * This is the actual mapping
     * the values is from response to realm object.
     *
     * @param event - actual POJO object
     * @param payloadEvent - response POJO object
     */
    private void generateEvent(Goal event, ActivityGoalsRes payloadEvent) {
        event.setId(payloadEvent.get_id());
        event.setTitle(payloadEvent.getTitle());
        event.setGoalDescripption(payloadEvent.getDescription());
        // The Events tab selects its rows by category, so it is stored here too.
        event.setCategory(payloadEvent.getCategory());
        event.setParam(payloadEvent.getParams());
        event.setStartDate(payloadEvent.getStartDate());
        event.setEndDates(payloadEvent.getEndDates());
        event.setColorHex(payloadEvent.getParams().getColorHex());
        event.setRewardPoints(payloadEvent.getParams().getPoints());
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, which ends
        // execute with an exception.
        event.setReqProg(Integer.parseInt(payloadEvent.getMaxValue()));
        event.setDerivative("attended");
    }

    /**
     * Post processing of Realm
     * This segment of codes handles the removal of Events Objects that no longer exist
     * on the BE
     *
     * @param bgRealm
     * @param eventIds
     */
    private void removeNotExistingEventFromRealm(Realm bgRealm, HashMap<String, String> eventIds){
        // Example: stored events A, B and C with a response of A and C leave B missing from
        // eventIds, so B is deleted. Goals of other categories are never touched.
        RealmResults<Goal> events = bgRealm.where(Goal.class).equalTo("category", "event").findAll();
        for(Goal savedEvent : events){
            if(!eventIds.containsKey(savedEvent.getId()))
                savedEvent.deleteFromRealm();
        }
    }

    private void initEmptyState(){
        ivEmptyStateImage.setImageResource(R.drawable.empty_events);
        tvEmptyStateTitle.setText(noEvents);
        tvEmptyStateDescription.setText(noEventsDesc);
    }

    private void refreshEvents(){
        retrieveEvents();
    }


    /**
     * Hides the progress bar and stops the swipe indicator; called from the failure,
     * empty-response and save-callback paths.
     */
    void onEventsLoadComplete(){
        pbEvent.setVisibility(View.GONE);
        srlRefresh.setRefreshing(false);
    }

    @Override
    public boolean onBackPressed() {

        // With a detail shown the press is always consumed: the detail fragment gets it first, and
        // only when it returns false is it removed and the flag cleared.
        if(isDetailsShown){

            if(eventDetailFragment != null && !eventDetailFragment.onBackPressed()) {
                isDetailsShown = false;
                getChildFragmentManager().beginTransaction().remove(eventDetailFragment).commit();
            }

            return true;
        } else return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a matching request code with RESULT_OK reloads the list; other results are ignored.
        if(requestCode == EVENT_CODE && resultCode == Activity.RESULT_OK)
            eventAdapter.swap(getEvents());
    }


}
