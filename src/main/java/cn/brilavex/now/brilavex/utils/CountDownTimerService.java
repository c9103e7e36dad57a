package cn.brilavex.now.brilavex.utils;

import android.os.CountDownTimer;

/**
 * A countdown that reports each second to its listener; the time left is read with
 * getCountingTime(). Ticks arrive on the thread that calls startCountDown (the main thread).
 */
public class CountDownTimerService {

    private static final long INTERVAL = 1000;

    private CountDownTimerListener listener;
    private long total;
    private long countingTime;
    private CountDownTimer timer;

    private CountDownTimerService(CountDownTimerListener listener, long total) {
        this.listener = listener;
        this.total = total;
        this.countingTime = total;
    }

    private static CountDownTimerService instance;

    /** The one countdown: a running timer goes on, now reporting to this listener. */
    public static CountDownTimerService getInstance(CountDownTimerListener listener, long total) {
        if (instance == null) {
            instance = new CountDownTimerService(listener, total);
        }
        instance.listener = listener;
        instance.total = total;
        return instance;
    }

    public void startCountDown() {
        stopCountDown();
        timer = new CountDownTimer(total, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                countingTime = millisUntilFinished;
                listener.onChange();
            }

            @Override
            public void onFinish() {
                countingTime = 0;
                listener.onChange();
            }
        };
        timer.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        countingTime = total;
    }

    /** Milliseconds left. */
    public long getCountingTime() {
        return countingTime;
    }
}
