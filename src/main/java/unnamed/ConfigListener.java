/*
 * Applies a JSON server response to AdConfig: each known key that is present overwrites its stored
 * value, and absent keys keep what was stored before. After all keys are written,
 * DailyTimePref.getInstance().saveTime() runs.
 */
package unnamed;

import com.drameza.android.http.ResponseListener;

import org.json.JSONObject;

final class ConfigListener implements ResponseListener
{
    /**
     * Failures are ignored, and stored values stay as they were.
     */
    @Override
    public void onFail(String error)
    {
    }

    @Override
    public void onSuccess(String response)
    {
        // Keys are written one at a time, so a failure partway through keeps the keys already
        // written but skips the rest and skips saveTime. Such a failure can be bad JSON, a value
        // of the wrong type, or AdConfig not yet initialized.
        try
        {
            final AdConfig config = AdConfig.getInstance();
            final JSONObject object = new JSONObject(response);
            if(object.has("banner_id"))
            {
                config.setBannerId(object.getString("banner_id"));
            }
            if(object.has("inter_id"))
            {
                config.setInterId(object.getString("inter_id"));
            }
            if(object.has("pub_id"))
            {
                config.setPubId(object.getString("pub_id"));
            }
            if(object.has("app_id"))
            {
                config.setAppId(object.getString("app_id"));
            }
            if(object.has("schedule"))
            {
                config.setSchedule(object.getBoolean("schedule"));
            }
            if (object.has("type"))
            {
                config.setType(object.getString("type"));
            }
            if (object.has("time_schedule"))
            {
                config.setTimeSchedule(object.getLong("time_schedule"));
            }
            DailyTimePref.getInstance().saveTime();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
