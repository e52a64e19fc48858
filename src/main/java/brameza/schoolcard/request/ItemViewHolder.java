/*
 * One shared holder for many row layouts: it has public view fields only and no constructor or
 * methods, so every field starts null and an adapter uses just the fields its own row layout has.
 */
package brameza.schoolcard.request;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 功能：各列表项的控件，由各适配器的 getView 填充
 */
public final class ItemViewHolder {
	/**
	 * Fields are public and mutable so an adapter can assign them after inflating a row; any field
	 * the adapter does not assign stays null, and reading it calls for a null check.
	 */
	public TextView accountText;
	public TextView addressText;
	public TextView announcer;
	public TextView announcerView;
	public TextView bzTypeText;
	public TextView cardIdText;
	public TextView connectionView;
	public TextView contentView;
	public TextView dateText;
	public TextView dateTimeView;
	public TextView emailText;
	public TextView month;
	public TextView monthText;
	public TextView monthView;
	public TextView nameText;
	public TextView nameView;
	public TextView numView;
	public TextView number;
	public TextView readStateView;
	public TextView receiverNameView;
	public TextView senderNameView;
	public TextView snoText;
	public TextView systemNameText;
	public TextView telText;
	public TextView timeView;
	public TextView title;
	public TextView titleView;
	public TextView toIdNoText;
	public TextView tranAmountFText;
	public TextView tranAmountText;
	public TextView tranNameText;
	public TextView typeView;
	public TextView year;
	public TextView yearText;
	public TextView yearView;
	public RelativeLayout bottomLayout;
	public RelativeLayout leftLayout;
	public RelativeLayout rightLayout;
	public RelativeLayout statusLayout;
	public CheckBox checkBox;
	public ListView receiverListView;
}
