/*
 * Applies a pick from the power-fee filter popup to one of three cascading selectors, chosen by
 * PowerFareActivity.currentPopupType: 1 for type, 2 for campus and 3 for building. The picked
 * row's text goes on that selector's button. The static indices are updated, and the lower levels
 * are reset to 0 when a level changes. updateSelections then receives all three indices. Last, the
 * popup list gets a fresh adapter marking the picked row, and the popup closes.
 */
package brameza.schoolcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import brameza.schoolcard.adapter.LookUpAdapter;

final class PowerFareFilterItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The rows the popup shows; handed to each new LookUpAdapter together with the picked
     * position.
     */
    private final List dataList;
    final PowerFareActivity activity;

    private PowerFareFilterItemClickListener(PowerFareActivity activity, List list) {
        this.activity = activity;
        this.dataList = list;
    }

    PowerFareFilterItemClickListener(PowerFareActivity activity, List list, byte byte0) {
        this(activity, list);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read from the activity's static field, so it must name the level the popup shows before
        // the popup opens; any value other than 1, 2 or 3 changes no selection and only rebuilds
        // the list and closes the popup.
        long currentPopupType = PowerFareActivity.currentPopupType;
        // The shown name is taken from the clicked row's own view, trimmed, rather than from
        // dataList.
        TextView  textView = (TextView) view.findViewById(R.id.tv_searchtype_typename);
        String pickedName = textView.getText().toString().trim();
        if (currentPopupType == 1L) {
            this.activity.typesButton.setText(pickedName);
            // A different type resets campus and building to their first entries; for example,
            // moving from type 0 to 2 sets both to 0, while picking type 0 again keeps them.
            if (PowerFareActivity.typesIndex != position) {
                PowerFareActivity.campusIndex = 0;
                PowerFareActivity.buildingIndex = 0;
            }
            PowerFareActivity.typesIndex = position;
            this.activity.updateSelections(position, PowerFareActivity.campusIndex, PowerFareActivity.buildingIndex);
        } else if (currentPopupType == 2L) {
            this.activity.campusButton.setText(pickedName);
            if (PowerFareActivity.campusIndex != position) {
                PowerFareActivity.buildingIndex = 0;
            }
            PowerFareActivity.campusIndex = position;
            this.activity.updateSelections(PowerFareActivity.typesIndex, position, PowerFareActivity.buildingIndex);
        } else if (currentPopupType == 3L) {
            // Building is the last level, so nothing below it is reset.
            this.activity.buildingButton.setText(pickedName);
            PowerFareActivity.buildingIndex = position;
            this.activity.updateSelections(PowerFareActivity.typesIndex, PowerFareActivity.campusIndex, position);
        }
        // 更新适配器并选中选择的类别
        this.activity.popupAdapter = new LookUpAdapter(this.activity, this.dataList, position, activity.popupWindow);
        this.activity.popupListView.setAdapter(this.activity.popupAdapter);
        this.activity.popupWindow.dismiss();
    }

}
