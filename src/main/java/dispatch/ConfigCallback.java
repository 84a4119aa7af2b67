package dispatch;

/** A callback told once the default ma2 config is in place (a_2.v is one). */
public interface ConfigCallback {
}
