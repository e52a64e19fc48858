package brameza.schoolcard.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Reacts only to what = 1 by calling showStatistics; every other code is ignored.
 */
final class StatisticsHandler extends Handler {
    final StatisticalAnalysisActivity activity;
    StatisticsHandler(StatisticalAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.showStatistics();
                break;
        }
    }
}
