/*
 * Handles a click on the start screen, with behaviour fixed by the action code given at
 * construction. Action 1 opens the global settings dialog, and action 0 launches billing with the
 * source tag "main_screen_pro". Any other code builds a list of options for the activity and shows
 * it as a popup menu anchored on the clicked view.
 */
package unnamed;

import android.view.View;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.obritra.billing.BillingHelper;
import com.obritra.main.StartActivity;
import com.obritra.platform.AndroidUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.picquantmedia.grafika.R;

public final class MainClickListener implements View.OnClickListener
{
   public final StartActivity activity;
   public final int action;

   public MainClickListener( StartActivity activity, int choice )
   {
      action = choice;
      this.activity = activity;
   }

   @Override
   public final void onClick( View view )
   {
      final StartActivity activity = this.activity;

      switch ( action )
      {
         case 1:
            GlobalSettingsDialog dialog = new GlobalSettingsDialog();
            dialog.show( activity.getSupportFragmentManager(), null );
         break;
         case 0:
         {
            BillingHelper.launchBillingActivity( activity, "main_screen_pro" );
         }
         break;
         default:
            // Each ChoiceOption pairs an OptionAction code with a label and a third int, which is
            // 0 for Import, 1 for the middle entries and 2 for About.
            ArrayList<ChoiceOption> newValues = new ArrayList<>();
            ChoiceOption option = new ChoiceOption( new OptionAction( activity, 1 ), activity.getString( R.string.import_ ), 0, true );
            newValues.add( option );
            ChoiceOption option2 = new ChoiceOption( new OptionAction( activity, 2 ), activity.getString( R.string.privacy_policy ), 1, true );
            newValues.add( option2 );
            ChoiceOption option3 = new ChoiceOption( new OptionAction( activity, 3 ), activity.getString( R.string.terms_and_conditions ), 1, true );
            newValues.add( option3 );
            AtomicBoolean isVisible = PremiumInterstitial.isAdVisible;
            // The privacy settings entry appears only once consent status is OBTAINED, so the menu
            // holds five or six entries.
            if ( UserMessagingPlatform.getConsentInformation( activity ).getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED )
            {
               ChoiceOption option4 = new ChoiceOption( new OptionAction( activity, 4 ), activity.getString( R.string.privacy_settings ), 1, true );
               newValues.add( option4 );
            }
            ChoiceOption option5 = new ChoiceOption( new OptionAction( activity, 5 ), activity.getString( R.string.subscriptions ), 1, true );
            newValues.add( option5 );
            // About is listed last but uses action code 0; codes 1 to 5 belong to the other
            // entries.
            ChoiceOption option6 = new ChoiceOption( new OptionAction( activity, 0 ), activity.getString( R.string.about ), 2, true );
            newValues.add( option6 );

            AndroidUtils.showPopupMenuWithItems( view, newValues );
         break;
      }
   }
}
