package helper;

/** Readies the notification store after NotificationHelper.initialize: opens the database on the calling thread. */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void prepare() {
        // database stays null until NotificationHelper.initialize has run, so calling prepare
        // earlier throws NullPointerException.
        NotificationHelper.database.getOpenHelper().getWritableDatabase();
    }
}
