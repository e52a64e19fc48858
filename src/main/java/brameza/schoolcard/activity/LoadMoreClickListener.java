/*
 * On a click, shows the footer progress, raises pageNum by one and passes it with pageSize to
 * loadCards.
 */
package brameza.schoolcard.activity;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
    final NfixCard_ContentActivity activity;

    LoadMoreClickListener(NfixCard_ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 设置footview进度 可视
        this.activity.footerProgress.setVisibility(View.VISIBLE);
        // 更新PageNo
        this.activity.pageNum = this.activity.pageNum + 1;
        // loadCards receives the already increased number; for example, from page 1 the request is
        // for page 2.
        this.activity.loadCards(this.activity.pageNum, this.activity.pageSize);
    }

}
