package ph.com.welmenix.lift.model.response;

import java.util.List;

import ph.com.welmenix.lift.model.ResponseHolder;

/**
 * Reply envelope {status, message, payload} whose payload is a list.
 */
public class ResponseListHolder<K> extends ResponseHolder<List<K>> {
}
