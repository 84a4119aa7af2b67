package mediation;

/** A loaded ad whose show is reported; the waterfall loaders are it, and the revenue reporters read them back. */
public interface AdInfo {
}
