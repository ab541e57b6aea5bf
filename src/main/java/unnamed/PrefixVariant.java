/*
 * Six named constants in two groups of three: code 0 for the LEGACY_ ones and code 1 for the rest,
 * each group using the labels TINK, CRUNCHY and NO_PREFIX. As an Acceptor, it sends the label and
 * a result callback to a remote service in transaction 5. As a PrefixApplier, it hands the label
 * to a Setter.
 */
package unnamed;

import android.os.Parcel;

public final class PrefixVariant implements Acceptor, PrefixApplier {
  // Tells the two groups of constants below apart.
  public final int code;
  public final String label;

  public PrefixVariant(int code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * equals is not overridden, so a LEGACY_ constant differs from the same-labelled one only by
   * code and identity.
   */
  public static final PrefixVariant LEGACY_TINK = new PrefixVariant(0, "TINK");

  public static final PrefixVariant LEGACY_CRUNCHY = new PrefixVariant(0, "CRUNCHY");

  public static final PrefixVariant LEGACY_NO_PREFIX = new PrefixVariant(0, "NO_PREFIX");

  public static final PrefixVariant TINK = new PrefixVariant(1, "TINK");

  public static final PrefixVariant CRUNCHY = new PrefixVariant(1, "CRUNCHY");

  public static final PrefixVariant NO_PREFIX = new PrefixVariant(1, "NO_PREFIX");

  @Override
  public void accept(Object client, Object completion) {
    CompletionHolder completionHolder = (CompletionHolder) completion;
    BaseClient baseClient = (ServiceClient) client;
    int serviceCode = RemoteConstants.CODE;
    ResultCallback resultCallback = new ResultCallback(completionHolder);
    BinderProxy proxy = (RemoteProxy) baseClient.getService();
    Parcel parcel = proxy.createParcel();
    BinderParcels.writeBinder(parcel, resultCallback);
    parcel.writeString(label);
    // The binder is written before the label, and a parcel is read in write order, so this order
    // must stay.
    proxy.transactVoid(parcel, 5);
  }

  @Override
  public void applyPrefix(Object target) {
    ((Setter) target).set(label);
  }

  @Override
  public String toString() {
    switch (this.code) {
      case 0:
      case 1:
        return this.label;
      default:
        // Reached only for codes other than 0 and 1, which none of the six constants use.
        return super.toString();
    }
  }
}
