/*
 * Event object that pairs an int type, fixed at construction, with an optional payload that stays
 * null under the one-argument constructor and can be replaced through setmMsg.
 */
package com.evsato.android.app;

/**
 * EventBus 消息：what 为消息类型，mMsg 为可选的附带数据。
 */
public class Message2 {
    private int what;
    private Object mMsg;

    public Message2(int what) {
        this.what = what;
    }

    public Message2(int what, Object msg) {
        this.what = what;
        this.mMsg = msg;
    }

    public int getWhat() {
        return what;
    }

    public Object getMsg() {
        return mMsg;
    }

    public void setmMsg(Object msg) {
        this.mMsg = msg;
    }
}
