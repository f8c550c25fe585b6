package ph.com.welmenix.lift.model.response;

import ph.com.welmenix.lift.model.ResponseHolderData;

/**
 * Sign-up reply {status, message, data}, with the new user and the welcome document as data.
 */
public class SignupRes extends ResponseHolderData<SignupResAndDoc> {
}
