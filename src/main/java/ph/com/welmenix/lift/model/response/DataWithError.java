package ph.com.welmenix.lift.model.response;

import java.util.List;

import ph.com.welmenix.lift.model.ResponseHolderData;

/**
 * Failed sign-up reply {status, message, data}, with the error codes (e.g. "EMAIL_ALREADY_TAKEN")
 * as data.
 */
public class DataWithError extends ResponseHolderData<List<String>> {
}
