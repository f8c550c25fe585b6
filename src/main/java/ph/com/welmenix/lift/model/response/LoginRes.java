package ph.com.welmenix.lift.model.response;

import ph.com.welmenix.lift.model.ResponseHolderData;

/**
 * Login reply {status, message, data}, with the user's details as data.
 */
public class LoginRes extends ResponseHolderData<RetrieveRes> {
}
