/*
 * Polls the shared database connection's analysis percentage on a background thread and mirrors it
 * into the owning Analyzer's progress bar and progress text. onPreExecute resets the bar to a
 * determinate zero, and doInBackground loops, reading the percentage and publishing each rise.
 * onProgressUpdate writes the integer value into both views, and onPostExecute sets both to 100
 * only when the loop finished with true.
 */
package com.drabetia.dictionary.turkish;

import android.os.AsyncTask;
import android.widget.TextView;

final class Analyzer$AnalyzeTask extends AsyncTask<Void, Integer, Boolean> {
    final Analyzer outer;

    public Analyzer$AnalyzeTask(Analyzer analyzer) {
        outer = analyzer;
    }

    @Override
    protected void onPreExecute() {
        outer.progress.setIndeterminate(false);
        outer.progress.setProgress(0);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        if(SharedClass.dbConnect == null) {
            return false;
        }
        if(outer.progress == null) {
            return false;
        }
        // Highest percentage published so far; only a strictly larger reading is published, so
        // polling 12.4 twice causes one UI update.
        float found = 0.0f;
        try {
            do {
                final float progress = SharedClass.dbConnect.getAnalyzePercentage();
                if (progress > found) {
                    // The cast truncates, so a reading of 37.9 is shown as 37.
                    publishProgress((int) progress);
                    found = progress;
                }
                // Checked on every pass, so cancel() ends the loop with false.
                if (isCancelled()) {
                    return false;
                }
            } while(found < 100.0f);
            return true;
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return false;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // The "$" placeholder in the string resource is replaced by the value plus a percent sign,
        // so 37 becomes "37%".
        if(outer.findViewById(R.id.progress_text) != null) {
            ((TextView) outer.findViewById(R.id.progress_text)).setText(outer.getString(R.string.analyzing_progress).replace("$", values[0] + "%"));
        }
        if(outer.progress != null) {
            outer.progress.setProgress(values[0]);
        }
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // On false (no connection, no bar, cancelled or an exception), the views keep their last
        // published value.
        if(result) {
            try {
                if(outer.progress != null) {
                    outer.progress.setProgress(100);
                }
                if(outer.findViewById(R.id.progress_text) != null) {
                    ((TextView) outer.findViewById(R.id.progress_text)).setText(outer.getString(R.string.analyzing_progress).replace("$", "100%"));
                }
            } catch (Exception e) {
                SharedClass.appendLog(e);
            }
        }
        super.onPostExecute(result);
    }
}
