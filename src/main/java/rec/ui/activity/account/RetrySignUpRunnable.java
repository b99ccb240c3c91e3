/*
 * Wraps a ShareLoginCallback so that its retrySignUp can be queued with runOnUiThread, which takes
 * a Runnable.
 */
package rec.ui.activity.account;

final class RetrySignUpRunnable implements Runnable {
    private final LoginActivity.ShareLoginCallback callback;

    private RetrySignUpRunnable(LoginActivity.ShareLoginCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(LoginActivity.ShareLoginCallback callback) {
        return new RetrySignUpRunnable(callback);
    }

    /**
     * Each run starts a full avatar upload and sign-up.
     */
    @Override public void run() {
        callback.retrySignUp();
    }
}
