/*
 * Fixed set of VAST numeric error codes, each held as one shared instance. The private constructor
 * means only these constants exist, so they can be compared by identity. toString gives the bare
 * number as text.
 */
package ads.vast;

/**
 * VAST 数字错误码
 */
public class ErrorCode {

    public static final ErrorCode CODE_100 = new ErrorCode(100);
    public static final ErrorCode CODE_101 = new ErrorCode(101);
    public static final ErrorCode CODE_202 = new ErrorCode(202);
    public static final ErrorCode CODE_300 = new ErrorCode(300);
    public static final ErrorCode CODE_301 = new ErrorCode(301);
    public static final ErrorCode CODE_302 = new ErrorCode(302);
    public static final ErrorCode CODE_303 = new ErrorCode(303);

    public static final ErrorCode CODE_400 = new ErrorCode(400);
    public static final ErrorCode CODE_401 = new ErrorCode(401);
    public static final ErrorCode CODE_403 = new ErrorCode(403);
    public static final ErrorCode CODE_405 = new ErrorCode(405);

    public static final ErrorCode CODE_600 = new ErrorCode(600);

    public static final ErrorCode CODE_900 = new ErrorCode(900);


    private final int code;

    private ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Formats the int with %s, so CODE_303 prints as "303".
        return String.format("%s", code);
    }
}
