/*
 * Stand-in backend for the app's server, which can't be had here.
 * A handler answers one method + path; its return value becomes "returnData" of the envelope.
 */
package standin;

/**
 * One endpoint of the stand-in backend. Register it with {@link StandInBackend#on}. Return the
 * returnData (a JsonElement, a Map/List/bean that Gson can write, a String, or {@link Call#raw}
 * for a non-JSON body); refuse with {@link Call#refuse} (throws {@link Refusal}).
 */
public interface Handler {
    Object handle(Call call);
}
