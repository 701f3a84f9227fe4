/*
 * Holds one snapshot of a response transfer: bytes read so far, the total body length, the
 * transfer state and a speed value, with equality and hashing over all four fields.
 */
package com.welveno.http.download.multithread;

/**
 * 响应进度信息
 */
public class ProgressInfo {
    /**
     * 已经读取的字节数
     */
    public long bytesRead;
    /**
     * 响应体总字节数
     */
    public long contentLength;

    //传输状态
    public State state;
    //传输速度
    public long speed;

    /**
     * Stages a snapshot can report; equals compares them by identity.
     */
    public enum State {
        CONNECT, DOWNLOADING, STOPE, FINISHED
    }

    /**
     * speed is not set here and stays 0 until a caller assigns the public field.
     */
    public ProgressInfo(long bytesRead, long contentLength, State state) {
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProgressInfo info = (ProgressInfo) o;

        // Two snapshots are equal only when all four fields match, speed included.
        return contentLength == info.contentLength &&
                bytesRead == info.bytesRead &&
                speed == info.speed &&
                !(state != info.state);

    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high and low halves, then mixed with the 31
        // multiplier over the same fields equals compares.
        int result = (int) (contentLength ^ (contentLength >>> 32));
        result = 31 * result + (int) (bytesRead ^ (bytesRead >>> 32));
        result = 31 * result + state.hashCode();
        result = 31 * result + (int) (speed ^ (speed >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "contentLength = " + contentLength +
                "bytesRead = " + bytesRead +
                "mState = " + state +
                "speed = " + speed;
    }
}
