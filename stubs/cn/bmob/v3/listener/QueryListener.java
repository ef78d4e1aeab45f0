// Stand-in (see README) for the Bmob SDK (sign-in and user-data service), in memory.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for Bmob's listener (see cn.bmob.v3.BmobUser): told the result, or the error.
 */
public abstract class QueryListener<T> {
    public abstract void done(T result, BmobException e);
}
