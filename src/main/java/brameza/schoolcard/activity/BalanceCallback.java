/*
 * Writes the bank balance into the activity's bank account text view, using the CardInfo captured
 * when the callback was built.
 */
package brameza.schoolcard.activity;

import brameza.core.domain.CardInfo;

final class BalanceCallback implements CardInfoCallback {

	private final CardInfo info;
	final BasicInfoActivity activity;

	BalanceCallback(BasicInfoActivity basicInfoActivity, CardInfo info) {
		this.activity = basicInfoActivity;
		this.info = info;
	}

	@Override
	public void onCardInfo(CardInfo cardInfo) {
		// The balance comes from the captured info, not the argument; appending "" turns it into a
		// String for setText.
		activity.bankAccText.setText(info.getBankBalance() + "");
	}

}
