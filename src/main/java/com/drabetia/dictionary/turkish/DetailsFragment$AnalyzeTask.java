/*
 * Shows a blocking progress dialog, then polls MyDBHelper.getAnalyzePercentage in the background
 * until it reaches 100 or the task is cancelled. onPreExecute stores the dialog in the owner's
 * progressDialog, and doInBackground gives up at once if that field is null. Published progress
 * and the result go only to the superclass handlers.
 */
package com.drabetia.dictionary.turkish;

import android.app.ProgressDialog;
import android.os.AsyncTask;

final class DetailsFragment$AnalyzeTask extends AsyncTask<Void, Integer, Boolean> {
    final DetailsFragment owner;

    public DetailsFragment$AnalyzeTask(final DetailsFragment owner) {
        this.owner = owner;
    }

    protected final Boolean doInBackground(final Void... array) {
        if (SharedClass.dbConnect == null) {
            return false;
        }
        // Relies on onPreExecute having run on the UI thread first to set this field.
        if (this.owner.progressDialog == null) {
            return false;
        }
        try {
            while (true) {
                SharedClass.dbConnect.getClass();
                final float analyzePercentage = MyDBHelper.getAnalyzePercentage();
                // The cast truncates, so 99.9 is published as 99.
                this.publishProgress((int) analyzePercentage);
                if (this.isCancelled()) {
                    return false;
                }
                // Loops while below 100. For example, 99.5 continues, while 100.0 breaks and
                // returns true.
                if (Float.compare(analyzePercentage, 100.0f) < 0) {
                    continue;
                }
                break;
            }
        } catch (Exception ex) {
            SharedClass.appendLog(ex);
            return false;
        }
        return true;
    }

    protected final void onPostExecute(final Boolean b) {
        super.onPostExecute(b);
    }

    @Override
    protected final void onPreExecute() {
        this.owner.progressDialog = ProgressDialog.show(this.owner.getActivity(), "", this.owner.getString(R.string.analyzing), true);
    }

    protected final void onProgressUpdate(final Integer... array) {
        super.onProgressUpdate(array);
    }
}
