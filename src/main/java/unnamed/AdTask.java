package unnamed;

/**
 * Kind 3 is PremiumInterstitial's dismiss task, run every 30 minutes while an ad is up
 * (StartupTask 5): it lets the held interstitial go.
 */
public final class AdTask implements Runnable {
    public final int kind;

    public AdTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            PremiumInterstitial.interstitialAd = null;
        }
    }
}
