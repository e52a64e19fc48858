/*
 * Fills the card number text from the stored user's CardNo and ignores the CardInfo argument.
 */
package brameza.schoolcard.activity;

import brameza.core.domain.CardInfo;

final class CardNoCallback implements CardInfoCallback {

	final BasicInfoActivity activity;

	CardNoCallback(BasicInfoActivity basicInfoActivity) {
		this.activity = basicInfoActivity;

	}

	@Override
	public void onCardInfo(CardInfo cardInfo) {
		activity.cardNoText.setText(activity.getCardNo());
	}

}
