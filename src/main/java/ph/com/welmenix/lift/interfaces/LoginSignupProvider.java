/*
 * Callbacks that a login or signup flow uses to drive its host screen. They cover messages,
 * validation results per access type with an optional error type, a loading dialog, button text,
 * and hand-off of the signup request, user id and fetched user.
 */
package ph.com.welmenix.lift.interfaces;

import ph.com.welmenix.lift.constants.ACCESS_TYPE;
import ph.com.welmenix.lift.constants.ERROR_TYPE;
import ph.com.welmenix.lift.model.request.RetrieveReq;
import ph.com.welmenix.lift.model.request.SignupReq;
import ph.com.welmenix.lift.model.response.RetrieveRes;

public interface LoginSignupProvider {
    /**
     * Interface fields are implicitly public static final, so every implementer shares this one
     * instance.
     */
    RetrieveReq retrieveReq = new RetrieveReq();
    void setMessage(String message);
    void validationDone(boolean result, ACCESS_TYPE access_type);
    void validationDone(boolean result, ERROR_TYPE errorType, ACCESS_TYPE access_type);
    void skipEmailValidation();
    void changeButtonString(final String message);
    void createLoadingDialog(String title, String text);
    SignupReq getSignupReq();
    ACCESS_TYPE getAccessType();
    void dismissDialog();
    void notifyChange(boolean addAction);
    void setUserID(String userID);
    void setUser(RetrieveRes retrieveRes);
}
