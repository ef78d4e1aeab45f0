// Stand-in (see README) for the Bmob SDK (sign-in and user-data service), in memory.
package cn.bmob.v3.exception;

/**
 * Stand-in for Bmob's error (see cn.bmob.v3.BmobUser): it carries the message.
 */
public class BmobException extends Exception {
    public BmobException(String message) {
        super(message);
    }
}
