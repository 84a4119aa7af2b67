package crypto;

/** Marks a DRM crypto scheme. */
public interface DrmCrypto {
}
