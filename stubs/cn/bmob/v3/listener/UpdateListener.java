// Stand-in (see README) for the Bmob SDK (sign-in and user-data service), in memory.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for Bmob's listener (see cn.bmob.v3.BmobUser): told null, or the error.
 */
public abstract class UpdateListener {
    public abstract void done(BmobException e);
}
