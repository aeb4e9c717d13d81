package defaultpackage;

import android.os.CountDownTimer;

/**
 * A task that runs when its countdown ends: start() counts down millisInFuture on the calling
 * thread's looper, then run() is called there.
 */
public abstract class CountDownTask extends CountDownTimer implements Runnable {

    public CountDownTask(long millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        run();
    }
}
