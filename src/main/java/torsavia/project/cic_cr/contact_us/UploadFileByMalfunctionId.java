/*
 * An AsyncTask that takes String parameters and returns a String. doInBackground defines the key
 * names for an upload tied to a malfunction id and returns null, and onPostExecute receives that
 * null.
 */
package torsavia.project.cic_cr.contact_us;

import android.content.Context;
import android.os.AsyncTask;

public class UploadFileByMalfunctionId extends AsyncTask<String, Void, String> {
    private final String TAG = getClass().getSimpleName();
    private Context context;
    public UploadFileByMalfunctionId(Context context){
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String[] keys = {"userId", "malfunctionId", "type", "currentFileBytes", "currentFileName", "clientType", "UserToken",};

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
