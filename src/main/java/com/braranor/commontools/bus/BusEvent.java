package com.braranor.commontools.bus;

/**
 * An event on AppBus: an int code telling what happened, and optional data.
 */
public class BusEvent {
    private final int code;
    private Object data;

    public BusEvent(int code) {
        this.code = code;
    }

    public BusEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
