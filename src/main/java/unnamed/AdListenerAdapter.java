/*
 * Forwards ad lifecycle callbacks to four handler objects supplied at construction. Dismissal and
 * reward go to the dismiss target, and failure and video dismissal go to the error target. Opened,
 * event and completed go to the event queue, and leaving the app goes to the click target. Shown,
 * started, impression and failed-reward callbacks do nothing.
 */
package unnamed;

public final class AdListenerAdapter extends AdListenerBase {
   public final ClickTarget clickHandler;
   public final EventQueue impressionHandler;
   public final DismissTarget dismissHandler;
   public final ErrorTarget errorHandler;

   @Override
   public final void onAdDismissed() {
      this.dismissHandler.onDismiss();
   }

   @Override
   public final void onAdDismissedVideo(ClientIdentity identity) {
      this.errorHandler.reset();
   }

   @Override
   public final void onAdShown(ClientIdentity identity) {
   }

   @Override
   public final void onAdStarted() {
   }

   @Override
   public final void onAdFailed(ClientIdentity identity) {
      // Every failure is reported with the same fixed code 4, whatever the identity.
      this.errorHandler.reportError(4);
   }

   @Override
   public final void onAdFailedReward(ClientIdentity identity, int code) {
   }

   @Override
   public final void onAdOpened(ClientIdentity identity) {
      // Opening posts a null record, unlike onAdEvent, which forwards the record it receives.
      this.impressionHandler.postRecord((EventRecord)null);
   }

   @Override
   public final void onAdImpression(ClientIdentity identity) {
   }

   @Override
   public final void onAdEvent(ClientIdentity identity, EventRecord record) {
      this.impressionHandler.postRecord(record);
   }

   @Override
   public final void onAdLeftApp(ClientIdentity identity) {
      this.clickHandler.onClick();
   }

   @Override
   public final void onAdRewarded(ClientIdentity identity) {
      // The reward goes through the dismiss target, tagged with RewardKind.REWARDED.
      this.dismissHandler.dismiss(RewardKind.REWARDED);
   }

   @Override
   public final void onAdCompleted(ClientIdentity identity) {
      this.impressionHandler.flush();
   }

   public AdListenerAdapter(AdOwner owner, ErrorTarget errorHandler, ClickTarget clickHandler, DismissTarget dismissHandler, EventQueue impressionHandler) {
      this.errorHandler = errorHandler;
      this.clickHandler = clickHandler;
      this.dismissHandler = dismissHandler;
      this.impressionHandler = impressionHandler;
   }
}
