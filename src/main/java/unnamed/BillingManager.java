/*
 * Wraps a BillingProcessor for the single product update_app_music and mirrors whether it is owned
 * into the boolean is_payment in the preference file APP_PAYMENT. Other code reads that flag
 * through the static isPro without building a manager, so it reflects the last sync done by a
 * constructor or a setPro call. purchase starts the flow, and activity results must be passed to
 * handleActivityResult so the processor can finish it. release frees the processor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.anjlab.android.iab.v3.BillingProcessor;

public final class BillingManager
{
    private Activity activity;
    private BillingProcessor billingProcessor;
    private SharedPreferences preferences;

    public BillingManager(Activity activity, BillingProcessor.IBillingHandler handler)
    {
        this.activity = activity;
        // A null handler is replaced by one whose callbacks do nothing, so the processor always
        // gets a listener.
        if (handler == null)
        {
            handler = new EmptyBillingHandler(this);
        }
        billingProcessor = new BillingProcessor(activity, "YOUR_LICENSE_KEY", handler);
        preferences = activity.getSharedPreferences("APP_PAYMENT", Context.MODE_PRIVATE);
        // Syncs the stored flag with the processor's answer at construction, so it is turned on
        // when the product reports as purchased and off when it does not.
        setPro(isUpdatePurchased());
    }

    public static boolean isPro(Activity activity)
    {
        final SharedPreferences preferences = activity.getSharedPreferences("APP_PAYMENT", Context.MODE_PRIVATE);
        return preferences.getBoolean("is_payment", false);
    }

    public void setPro(boolean pro)
    {
        preferences.edit()
                .putBoolean("is_payment", pro)
                .apply();
    }


    public boolean isUpdatePurchased()
    {
        return billingProcessor.isPurchased("update_app_music");
    }

    public void purchase()
    {
        billingProcessor.purchase(activity, "update_app_music");
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Returns whether the processor recognised and consumed this result.
        return billingProcessor.handleActivityResult(requestCode, resultCode, data);
    }

    public void release()
    {
        try
        {
            if (billingProcessor != null)
            {
                billingProcessor.release();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
