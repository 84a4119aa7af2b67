/*
 * Reports a cancelled score request as result 0 with an empty score string through deliverScores.
 */
package playgames;

import com.google.android.gms.tasks.OnCanceledListener;

public final class ScoreListCancelHandler implements OnCanceledListener {

  public ScoreListCancelHandler(PlayGamesManager manager) {}

  @Override
  public void onCanceled() {
    PlayGamesManager.deliverScores(0,"");
  }
}
