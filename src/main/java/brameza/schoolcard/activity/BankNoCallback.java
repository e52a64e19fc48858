/*
 * Writes the bank number into the activity's bank number text view, using the CardInfo given at
 * construction.
 */
package brameza.schoolcard.activity;

import brameza.core.domain.CardInfo;

final class BankNoCallback implements CardInfoCallback {

	private final CardInfo info;
	final BasicInfoActivity activity;

	BankNoCallback(BasicInfoActivity basicInfoActivity, CardInfo info) {
		this.activity = basicInfoActivity;
		this.info = info;
	}

	@Override
	public void onCardInfo(CardInfo cardInfo) {
		// Reads the captured info, not the cardInfo argument, so the view shows the constructor's
		// card.
		activity.bankNoText.setText(info.getBankNo());
	}

}
