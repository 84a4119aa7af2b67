package types;

/** The key under which a resolved type is cached. */
public interface TypeKey {
}
