package com.torletro.powerplayer.spark.powercinema.kernel;

/**
 * A task that can be told to stop. The stop flag stays set once raised (unlike
 * Thread.interrupted()), so the task sees it again wherever it checks; whoever runs the task
 * interrupts its thread as well to end a blocked read.
 */
public abstract class CLRunnable implements Runnable {
    private volatile boolean mInterrupted = false;

    public boolean isInterrupted() {
        return mInterrupted;
    }

    public void interrupt() {
        mInterrupted = true;
    }
}
