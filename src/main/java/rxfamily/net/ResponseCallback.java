package rxfamily.net;

/**
 * Answer of one network call: the parsed body whatever its code, or the failure's message.
 */
public interface ResponseCallback<T> {
    void onSuccess(T result);

    void onFaild(String msg);
}
