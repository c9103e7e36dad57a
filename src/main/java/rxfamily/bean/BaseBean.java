package rxfamily.bean;

import java.io.Serializable;

/**
 * Common answer of the backend: a status code (200 is success) and a message for the user.
 */
public class BaseBean implements Serializable {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }
}
