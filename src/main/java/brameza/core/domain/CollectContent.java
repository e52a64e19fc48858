/*
 * Pairs a charge item's title with its fee. Both are kept as strings with no parsing, so the fee
 * text comes back exactly as it was set, or null if never set.
 */
package brameza.core.domain;

/**
 * Description: TODO(回访要收取的费用项目)
 */

public class CollectContent {
	/**
	 * 收费项目标题
	 */
	private String item_title;
	/**
	 * 收费费用
	 */
	private String item_fare;

	public String getItem_fare() {
		return item_fare;
	}

	public String getItem_title() {
		return item_title;
	}

	public void setItem_fare(String itemFare) {
		item_fare = itemFare;
	}

	public void setItem_title(String itemTitle) {
		item_title = itemTitle;
	}
}
