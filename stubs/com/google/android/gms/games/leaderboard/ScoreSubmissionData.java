/* Stand-in for Play Games v2's ScoreSubmissionData: the answer to a score submit, which the SDK does not read. */
package com.google.android.gms.games.leaderboard;

public final class ScoreSubmissionData {
}
