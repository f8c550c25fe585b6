/*
 * Response pairing an ActivityMember with a ParamCompleted value; both are plain references that
 * start null and are returned exactly as set, with no copying or checks.
 */
package ph.com.welmenix.lift.model.response;

import ph.com.welmenix.lift.model.ActivityMember;

public class AttendGoal {
    private ActivityMember activityMember;
    private ParamCompleted param;

    public ActivityMember getActivityMember() {
        return activityMember;
    }

    public void setActivityMember(ActivityMember activityMember) {
        this.activityMember = activityMember;
    }

    public ParamCompleted getParam() {
        return param;
    }

    public void setParam(ParamCompleted param) {
        this.param = param;
    }
}
