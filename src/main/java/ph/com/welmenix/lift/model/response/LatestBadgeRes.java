package ph.com.welmenix.lift.model.response;

import ph.com.welmenix.lift.model.Badge;

/**
 * The user's most recent badge; only params.badgeCode is read.
 */
public class LatestBadgeRes extends Badge {
}
