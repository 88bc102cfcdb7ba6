/*
 * Stand-in backend for the app's server, which can't be had here.
 * A refusal is answered as {"returnCode": code, "returnMsg": message}; the app shows the message
 * (or its own text for the codes it knows).
 */
package standin;

public class Refusal extends RuntimeException {

    public static final String NO_SESSION = "1001";
    public static final String BOOK_NOT_OPEN = "2002";
    public static final String VIP_EXPIRE = "3001";
    public static final String NOT_FOUND = "000404";
    public static final String BAD_REQUEST = "000039";

    private final String mCode;

    public Refusal(String code, String message) {
        super(message);
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
